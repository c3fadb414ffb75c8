/*
 * Moves an HwSelectActivity to the next topic. It hides the mask, stops audio and advances
 * homeworkManager, then refreshes the screen state and the navigation buttons, in that order.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectNextClickListener implements View.OnClickListener {
    final HwSelectActivity activity;

    SelectNextClickListener(final HwSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same steps as SelectPrevClickListener but moves to the next topic.
        this.activity.maskView.setVisibility(View.GONE);
        this.activity.audioFileManager.stop();
        // Audio is stopped before advancing, so the old topic's sound does not carry over to the
        // new one.
        this.activity.homeworkManager.nextTopic();
        this.activity.refreshState();
        this.activity.updateNavVisibility();
    }
}
