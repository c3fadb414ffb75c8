/*
 * Replaces the show list with the first page of a reply and turns off loading more once every item
 * is present.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.ShowListResponse;

class ShowListCallback implements ResponseCallback<ShowListResponse> {
    final ShowFragment fragment;

    ShowListCallback(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShowListResponse showListResponse) {
        fragment.hideLoading(fragment.loadingView);
        // A null reply or a total of zero shows the empty view and returns before the stored
        // response or the adapter changes.
        if (showListResponse == null || showListResponse.totalCount == 0) {
            fragment.showEmpty();
            return;
        }
        fragment.response = showListResponse;
        fragment.adapter.clear();
        fragment.listView.refreshComplete();
        fragment.adapter.addAll(showListResponse.homeworkList);
        // For a total of 25 and a page of 10, 10 >= 25 is false, so the list keeps offering more.
        fragment.listView.setNoMore(fragment.adapter.getCount() >= showListResponse.totalCount);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        fragment.errorHandler.handleError(e, throwable);
        fragment.hideLoading(fragment.loadingView);
        fragment.listView.refreshFailed();
        fragment.showError();
    }
}
