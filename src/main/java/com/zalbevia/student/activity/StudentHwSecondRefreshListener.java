package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

/**
 * A pull-to-refresh reloads the second page without showing the full loading view.
 */
class StudentHwSecondRefreshListener implements PullListView.RefreshListener {

    final StudentHwListActivity activity;

    StudentHwSecondRefreshListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadSecondPage();
    }
}
