/*
 * Keeps the dubbing video inside the current question's timeline segment by pausing at
 * timeline.stop and setting the next start position to timeline.start.
 */
package com.zalbevia.student.activity;

class DubTimelineLoopRunnable implements Runnable {
    final DubProgressTimerTask host;

    DubTimelineLoopRunnable(final DubProgressTimerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Pause at the end of the current question's segment and rewind to its start
        if (this.host.activity.homeworkManager.getCurrentQuestion().timeline != null && this.host.activity.videoView.player != null && this.host.activity.videoView.player.getCurrentPosition() >= this.host.activity.homeworkManager.getCurrentQuestion().timeline.stop) {
            // Example: with timeline start 2000 and stop 5000, a position of 5000 or more pauses
            // and the next play starts at 2000; a null timeline or player skips the check.
            this.host.activity.videoView.pause();
            this.host.activity.videoView.startPosition = this.host.activity.homeworkManager.getCurrentQuestion().timeline.start;
        }
    }
}
