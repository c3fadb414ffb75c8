/*
 * Keeps video playback within the current question's timeline: once the player passes the stop
 * point it pauses and moves the start position back to the timeline start.
 */
package com.zalbevia.student.activity;

class PlaybackLoopRunnable implements Runnable {
    final PlaybackProgressTask task;

    PlaybackLoopRunnable(PlaybackProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.homeworkManager.getCurrentQuestion().timeline != null && task.activity.videoView.player != null && task.activity.videoView.player.getCurrentPosition() >= task.activity.homeworkManager.getCurrentQuestion().timeline.stop) {
            task.activity.videoView.pause();
            task.activity.videoView.startPosition = task.activity.homeworkManager.getCurrentQuestion().timeline.start;
        }
    }
}
