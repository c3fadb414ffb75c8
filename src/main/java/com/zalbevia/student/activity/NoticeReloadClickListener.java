/*
 * Reload action for NoticeListActivity. The order is reset state, show the loading view, then
 * load, so the new data fills a cleared list.
 */
package com.zalbevia.student.activity;

import android.view.View;

class NoticeReloadClickListener implements View.OnClickListener {

    final NoticeListActivity activity;

    NoticeReloadClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetState();
        activity.showLoadingView(activity.loadingView);
        activity.loadData();
    }
}
