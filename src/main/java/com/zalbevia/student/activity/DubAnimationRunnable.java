/*
 * Starts the activity's animation manager on the answer audio image, passing the blue audio button
 * drawable and the blue play animation drawable.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.R;

class DubAnimationRunnable implements Runnable {
    final HwDubActivity activity;

    DubAnimationRunnable(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.animationManager.startAnimation(this.activity.answerAudioImg, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
    }
}
