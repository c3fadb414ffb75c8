/*
 * Answers a pull-to-refresh on the homework info list by asking the fragment to request its data
 * again.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.view.pulllistview.PullListView;

class HwInfoRefreshListener implements PullListView.RefreshListener {
    final HwInfoFragment fragment;

    HwInfoRefreshListener(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestData();
    }
}
