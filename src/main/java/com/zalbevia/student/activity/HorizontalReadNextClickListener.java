/*
 * Moves the horizontal reader to the next page on click, but only when auto play is off.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HorizontalReadNextClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    HorizontalReadNextClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Manual paging is ignored during auto play.
        if(!activity.autoPlaying){
            if(!activity.homeworkManager.isLastQuestion()){
                activity.nextButton.setSelected(false);
                activity.audioFileManager.stop();
                activity.homeworkManager.nextQuestion();
                activity.playAudio();
                activity.refresh();
            }else{
                // On the last page the button is only marked selected; the page and audio stay as
                // they are.
                activity.nextButton.setSelected(true);
            }
        }
    }
}
