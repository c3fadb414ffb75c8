package com.zalbevia.student.activity;

import android.view.View;

/**
 * Clicking leaves the player, handing the position back.
 */
class VideoWindowClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoWindowClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the same exit path as VideoBackClickListener.
        activity.exitActivity();
    }
}
