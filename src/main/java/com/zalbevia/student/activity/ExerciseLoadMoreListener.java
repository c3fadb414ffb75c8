/*
 * Loads the next page unless nothing is left. With no first response yet, or once the adapter
 * holds totalCount items, it marks the list finished, tells the user and ends load-more.
 */
package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

class ExerciseLoadMoreListener implements PullListView.LoadMoreListener {
    final ExerciseListActivity activity;

    ExerciseLoadMoreListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.response == null || activity.response.totalCount <= activity.adapter.getCount()) {
            activity.listView.setNoMore(true);
            activity.showToast("没有更多作品了");
            activity.listView.moreComplete();
            return;
        }

        activity.loadNextPage();
    }
}
