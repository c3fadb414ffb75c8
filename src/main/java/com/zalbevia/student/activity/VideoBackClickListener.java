package com.zalbevia.student.activity;

import android.view.View;

/**
 * Clicking leaves the player, handing the position back.
 */
class VideoBackClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoBackClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares exitActivity with VideoWindowClickListener, so both leave the same way.
        activity.exitActivity();
    }
}
