/*
 * Posted by the idle timer task so that hiding the video controls runs on the handler's thread.
 */
package com.zalbevia.student.activity;

class VideoIdleRunnable implements Runnable {
    final VideoIdleTimerTask task;

    VideoIdleRunnable(VideoIdleTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.hideControls();
    }
}
