/*
 * Runs the homework content activity's completion handling when this control is clicked; nothing
 * else happens here.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HwContentPreviewClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwContentPreviewClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleCompletion();
    }
}
