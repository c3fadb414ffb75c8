/*
 * Second stage of a delayed replay: plays the current question's audio through the content
 * screen's audio manager, reached through the runnable that posted it.
 */
package com.zalbevia.student.activity;

class DelayedRefreshRunnable implements Runnable {
    final PostDelayedRefreshRunnable owner;

    DelayedRefreshRunnable(PostDelayedRefreshRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.audioFileManager.play(owner.activity.homeworkManager.getCurrentQuestionAudioPath());
    }
}
