/*
 * Runnable posted once from VerticalReadActivity.onCreate to play the current question's audio
 * after a delay.
 */
package com.zalbevia.student.activity;

class VerticalReadPlayRunnable implements Runnable {
    final VerticalReadActivity activity;

    VerticalReadPlayRunnable(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playAudio();
    }
}
