package com.zalbevia.student.activity;

/**
 * Stops playback at the end of the track and resets the cover and play button.
 */
class SongPlaybackStopper implements Runnable {

    final SongProgressTask task;

    SongPlaybackStopper(SongProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.audioFileManager.stop();

        task.activity.rotationAnimator.cancel();
        task.activity.coverImage.clearAnimation();
        task.activity.playButton.setSelected(false);
    }
}
