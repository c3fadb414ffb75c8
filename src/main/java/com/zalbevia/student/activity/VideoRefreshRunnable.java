/*
 * Posted by the progress timer task so the activity's progress display is updated on the handler's
 * thread, not the timer's thread.
 */
package com.zalbevia.student.activity;

class VideoRefreshRunnable implements Runnable {
    final VideoProgressTimerTask task;

    VideoRefreshRunnable(VideoProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.updateProgress();
    }
}
