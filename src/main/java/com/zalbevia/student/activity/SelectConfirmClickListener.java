/*
 * Confirms the current topic on the selection screen by marking it confirmed and making the
 * activity read-only, then refreshes the adapter's results before notifying it so the redrawn list
 * shows them.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectConfirmClickListener implements View.OnClickListener {
    final HwSelectActivity activity;

    SelectConfirmClickListener(final HwSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.homeworkManager.getCurrentTopic().isConfirmed = true;
        this.activity.isReadOnly = true;
        this.activity.questionAdapter.refreshResults();
        this.activity.questionAdapter.notifyDataSetChanged();
    }
}
