/*
 * Pull-to-refresh handler: it reloads the book list from the start.
 */
package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

class PullRefreshListener implements PullListView.RefreshListener {

    final BookListActivity activity;

    PullRefreshListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        activity.refreshData();
    }

}
