/*
 * Retry action for NoticeListActivity after a failed load. It resets state, shows the loading view
 * and calls loadData again, the same three steps as the reload listener.
 */
package com.zalbevia.student.activity;

import android.view.View;

class NoticeRetryClickListener implements View.OnClickListener {

    final NoticeListActivity activity;

    NoticeRetryClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetState();
        activity.showLoadingView(activity.loadingView);
        activity.loadData();
    }
}
