/*
 * Shared by the pull-to-refresh and load-more requests. The firstPage flag decides whether rows
 * are replaced and which completion or failure call the list gets.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.OrgNoticeListResponse;

/**
 * A page of announcements: the first page replaces the rows, later pages are appended.
 */
class NoticeListCallback implements ResponseCallback<OrgNoticeListResponse> {
    final NoticeFragment fragment;
    final boolean firstPage;

    NoticeListCallback(NoticeFragment fragment, boolean firstPage) {
        this.fragment = fragment;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(OrgNoticeListResponse response) {
        fragment.hideLoading(fragment.loadingView);
        fragment.hideHint(fragment.hintView);
        if (firstPage) {
            // Clearing only after the response arrives keeps the old rows on screen while the
            // refresh is in flight.
            fragment.adapter.clear();
            fragment.listView.refreshComplete();
        } else {
            fragment.listView.moreComplete();
        }
        if (response.organizationAnnouncements != null)
            fragment.adapter.addAll(response.organizationAnnouncements);
        // For example, 15 rows against a totalCount of 15 turns load more off.
        fragment.listView.setNoMore(fragment.adapter.getCount() >= response.totalCount);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        fragment.hideLoading(fragment.loadingView);
        fragment.errorHandler.handleError(e, throwable);
        if (firstPage) {
            fragment.listView.refreshFailed();
            // The no-network hint appears only when there is nothing to show, so a failed refresh
            // leaves any old rows in place.
            if (fragment.adapter.getCount() == 0)
                fragment.showNoNetwork();
        } else {
            fragment.listView.moreFailed();
        }
    }
}
