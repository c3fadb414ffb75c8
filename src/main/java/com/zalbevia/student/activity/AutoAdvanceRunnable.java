/*
 * One step of the reading screen's auto play. At the last question of the current topic it moves
 * the pager to the next topic. Otherwise it advances the manager to the next question and scrolls
 * the adapter there. It then plays that question's audio, or schedules the next step if the
 * question has none.
 */
package com.zalbevia.student.activity;

class AutoAdvanceRunnable implements Runnable {
    final VerticalReadActivity activity;

    AutoAdvanceRunnable(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: with 4 questions, indices 0 to 2 advance within the topic and index 3 (size -
        // 1) moves to the next page; the >= also sends any index past the end to the next page.
        if (activity.homeworkManager.getQuestionIndex() >= activity.homeworkManager.getCurrentTopic().questions.size() - 1) {
            // go to next page
            activity.viewPager.setCurrentItem(activity.homeworkManager.getTopicIndex(activity.homeworkManager.getCurrentTopic()) + 1, true);
        } else {
            // The manager is advanced before the scroll, so the audio check below reads the newly
            // current question.
            activity.homeworkManager.nextQuestion();
            activity.pageAdapter.scrollToNext(activity.homeworkManager.getCurrentTopic());
            if (activity.homeworkManager.getCurrentQuestion() != null && activity.homeworkManager.getCurrentQuestion().audioUrl != null) {
                activity.playAudio();
            } else {
                // Without audio the chain continues through scheduleNext after a fixed 3000 delay.
                activity.scheduleNext(3000);
            }
        }
    }
}
