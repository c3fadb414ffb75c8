/*
 * Retry handler for the homework info screen: it hides the hint view, shows the loading view and
 * requests the data again.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class HwInfoRetryClickListener implements View.OnClickListener {
    final HwInfoFragment fragment;

    HwInfoRetryClickListener(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideView(fragment.hintView);
        fragment.showView(fragment.loadingView);
        fragment.requestData();
    }
}
