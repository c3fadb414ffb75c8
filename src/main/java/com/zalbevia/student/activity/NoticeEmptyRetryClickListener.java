/*
 * Retry action for the empty state of NoticeListActivity. It clears the list state, makes the
 * state view visible again, shows the loading view and starts a new load.
 */
package com.zalbevia.student.activity;

import android.view.View;

class NoticeEmptyRetryClickListener implements View.OnClickListener {

    final NoticeListActivity activity;

    NoticeEmptyRetryClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetState();
        // This visibility call is the only step that differs from the other notice retry
        // listeners.
        activity.stateView.setVisibility(View.VISIBLE);
        activity.showLoadingView(activity.loadingView);
        activity.loadData();
    }
}
