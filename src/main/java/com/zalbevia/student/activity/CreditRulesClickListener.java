/*
 * Opens the credit rules page in LexueWebViewActivity with a fixed URL and title, using the credit
 * activity as context.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CreditRulesClickListener implements View.OnClickListener {
    final DuiBaCreditActivity activity;

    CreditRulesClickListener(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LexueWebViewActivity.start(activity, "http://m.learning.example/49/90/p35565054397e06", "积分规则");
    }
}
