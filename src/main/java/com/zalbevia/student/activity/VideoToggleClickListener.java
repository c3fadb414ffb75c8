package com.zalbevia.student.activity;

import android.view.View;

/**
 * Clicking shows the progress view.
 */
class VideoToggleClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoToggleClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
    }
}
