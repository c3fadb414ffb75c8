package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

/**
 * A pull-to-refresh reloads the first page without showing the full loading view.
 */
class StudentHwFirstRefreshListener implements PullListView.RefreshListener {

    final StudentHwListActivity activity;

    StudentHwFirstRefreshListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
