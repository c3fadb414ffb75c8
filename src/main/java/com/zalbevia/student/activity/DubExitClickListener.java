/*
 * Hands a click on the dubbing screen's exit control to the activity, which shows its exit dialog.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DubExitClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubExitClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showExitDialog();
    }
}
