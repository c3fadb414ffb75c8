/*
 * Starts the credit mall activity from the notice list, using a plain intent with no extras.
 */
package com.zalbevia.student.activity;

import android.view.View;

/**
 * Opens the credit mall.
 */
class CreditMallClickListener implements View.OnClickListener {
    final NoticeListActivity activity;

    CreditMallClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DuiBaCreditActivity.start(activity);
    }
}
