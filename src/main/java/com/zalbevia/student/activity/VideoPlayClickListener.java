package com.zalbevia.student.activity;

import android.view.View;

/**
 * Clicking leaves the player, handing the position back.
 */
class VideoPlayClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoPlayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
