/*
 * Answers a pull-to-refresh gesture on the book home list by asking the fragment to load its data
 * again.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.view.pulllistview.PullListView;

class BookHomeRefreshListener implements PullListView.RefreshListener {
    final BookHomeFragment fragment;

    BookHomeRefreshListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
