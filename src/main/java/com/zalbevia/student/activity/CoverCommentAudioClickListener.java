/*
 * Starts the blue play animation on the cover's audio button, then asks the activity to play the
 * comment audio.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;

class CoverCommentAudioClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    CoverCommentAudioClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animHelper.startAnimation(activity.audioButton, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        activity.playCommentAudio();
    }
}
