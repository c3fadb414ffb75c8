/*
 * Click handler that asks the credit activity to reload its content through refresh.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CreditRefreshClickListener implements View.OnClickListener {
    final DuiBaCreditActivity activity;

    CreditRefreshClickListener(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
