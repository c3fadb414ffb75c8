/*
 * Runnable that reaches the activity through its task, pauses the player and unselects the play
 * button.
 */
package com.zalbevia.student.activity;

class VideoEndRunnable implements Runnable {
    final VideoProgressTimerTask task;

    VideoEndRunnable(VideoProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.pausePlayer();
        task.activity.playButton.setSelected(false);
    }
}
