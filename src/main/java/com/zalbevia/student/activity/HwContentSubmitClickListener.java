/*
 * Click listener that sends each tap to HwContentActivity.submitHomeworkDefault on the activity
 * given at construction.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HwContentSubmitClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwContentSubmitClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates entirely to the activity's submit.
        activity.submitHomeworkDefault();
    }
}
