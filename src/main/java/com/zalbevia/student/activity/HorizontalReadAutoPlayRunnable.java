/*
 * Performs one auto-play step: stop audio, move to the next question and redraw. Then play that
 * page's audio, or schedule the next step after 3000 ms when the page has none.
 */
package com.zalbevia.student.activity;

class HorizontalReadAutoPlayRunnable implements Runnable {
    final HorizontalReadActivity activity;

    HorizontalReadAutoPlayRunnable(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stopping first keeps the previous clip from running on over the new page.
        activity.audioFileManager.stop();
        activity.homeworkManager.nextQuestion();
        activity.refresh();
        if(activity.homeworkManager.getCurrentQuestion()!=null && activity.homeworkManager.getCurrentQuestion().audioUrl!=null){
            activity.playAudio();
        }else{
            HorizontalReadActivity.scheduleNext(activity, 3000);
        }
    }
}
