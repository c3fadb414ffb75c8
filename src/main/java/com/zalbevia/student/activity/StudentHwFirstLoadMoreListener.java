package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

/**
 * Requests another page only while fewer rows are shown than the server's totalCount.
 */
class StudentHwFirstLoadMoreListener implements PullListView.LoadMoreListener {

    final StudentHwListActivity activity;

    StudentHwFirstLoadMoreListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.firstResponse != null && activity.firstResponse.totalCount > activity.firstAdapter.getCount()) {
            activity.loadMore(1);
        } else {
            // Otherwise marks the list as finished and closes the footer so it does not stay
            // spinning.
            activity.firstList.setNoMore(true);
            activity.showToast("没有更多作业了");
            activity.firstList.moreComplete();
        }
    }
}
