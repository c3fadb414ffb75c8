/*
 * Click handler for stepping back one topic. It hides the mask view, stops any audio, moves the
 * homework manager to the previous topic, then refreshes the screen state and the navigation
 * visibility.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectPrevClickListener implements View.OnClickListener {
    final HwSelectActivity activity;

    SelectPrevClickListener(final HwSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.maskView.setVisibility(View.GONE);
        this.activity.audioFileManager.stop();
        this.activity.homeworkManager.previousTopic();
        this.activity.refreshState();
        this.activity.updateNavVisibility();
    }
}
