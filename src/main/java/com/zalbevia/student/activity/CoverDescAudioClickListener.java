/*
 * Animates the cover's audio button and plays the description audio. The file comes from the local
 * path that the homework manager gives for the description's media URL; nothing is downloaded
 * here.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;

class CoverDescAudioClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    CoverDescAudioClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animHelper.startAnimation(activity.audioButton, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        activity.mediaPlayer.play(activity.homeworkManager.getLocalPath(activity.homework.audioDescData.mediaUrl));
    }
}
