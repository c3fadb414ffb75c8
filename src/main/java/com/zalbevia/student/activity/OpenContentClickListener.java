/*
 * Leaves the read activity for the homework content screen when clicked, after switching off the
 * auto-play button and hiding the mask.
 */
package com.zalbevia.student.activity;

import android.view.View;

class OpenContentClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    OpenContentClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autoPlayButton.setSelected(false);
        activity.maskView.setVisibility(View.GONE);
        // The activity's target mode becomes the homework's current mode, and the homework's own
        // pending target is cleared before the homework is handed on.
        activity.homework.curTypeAndMode = activity.gotoModeTypeAndMode;
        activity.homework.gotoModeTypeAndMode = null;
        HwContentActivity.start(v.getContext(),activity.homework);
    }
}
