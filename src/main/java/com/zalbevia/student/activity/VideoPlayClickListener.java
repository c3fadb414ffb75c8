package com.zalbevia.student.activity;

import android.view.View;

/**
 * Clicking shows the progress view.
 */
class VideoPlayClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoPlayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
    }
}
