/*
 * Retry handler for the cover screen: clears its state before loading data again, so the reload
 * starts from empty.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    RetryClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearState();
        activity.loadData();
    }
}
