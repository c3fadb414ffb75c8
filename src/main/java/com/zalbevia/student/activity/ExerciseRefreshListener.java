/*
 * Pull-to-refresh handler that reloads the list from its first page and makes no other view
 * changes.
 */
package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

class ExerciseRefreshListener implements PullListView.RefreshListener {
    final ExerciseListActivity activity;

    ExerciseRefreshListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
