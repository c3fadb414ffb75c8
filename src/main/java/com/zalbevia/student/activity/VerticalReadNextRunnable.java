package com.zalbevia.student.activity;

/**
 * Posted to play the current slide's audio.
 */
class VerticalReadNextRunnable implements Runnable {
    final VerticalReadActivity activity;

    VerticalReadNextRunnable(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playAudio();
    }
}
