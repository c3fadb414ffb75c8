/*
 * Passes a click on the confirm control to the homework content activity, which runs its
 * confirmExit step.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HwContentConfirmExitClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwContentConfirmExitClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
