/*
 * Load-more handler for the book list. It stops when all books are loaded and otherwise asks for
 * the next page.
 */
package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

class PullLoadMoreListener implements PullListView.LoadMoreListener {

    final BookListActivity activity;

    PullLoadMoreListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {

        // Example: totalCount 20 with 20 books loaded sets no-more, shows a toast and ends the
        // footer state without a request.
        if (activity.response.totalCount <= activity.bookAdapter.getBookCount()) {
            activity.listView.setNoMore(true);
            activity.showToast("没有更多了");
            activity.listView.moreComplete();
        } else {
            activity.loadMoreBooks();
        }

    }

}
