package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

/**
 * Requests another page only while fewer rows are shown than the server's totalCount.
 */
class StudentHwSecondLoadMoreListener implements PullListView.LoadMoreListener {

    final StudentHwListActivity activity;

    StudentHwSecondLoadMoreListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.secondResponse != null && activity.secondResponse.totalCount > activity.secondAdapter.getCount()) {
            activity.loadMore(2);
        } else {
            // Otherwise marks the list as finished and closes the footer so it does not stay
            // spinning.
            activity.secondList.setNoMore(true);
            activity.showToast("没有更多作业了");
            activity.secondList.moreComplete();
        }
    }
}
