package com.zalbevia.student.activity;

import android.view.View;

/**
 * Forwards the click to the right-button handler.
 */
class VideoReplayClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoReplayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitHomework(activity.rightButton);
    }
}
