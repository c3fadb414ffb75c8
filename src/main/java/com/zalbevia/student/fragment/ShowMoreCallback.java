/*
 * Appends a further page to the show list and stops loading more once the adapter holds the
 * reported total.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.ShowListResponse;

class ShowMoreCallback implements ResponseCallback<ShowListResponse> {
    final ShowFragment fragment;

    ShowMoreCallback(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShowListResponse showListResponse) {
        fragment.listView.moreComplete();
        fragment.adapter.addAll(showListResponse.homeworkList);
        // With 20 items loaded, 5 more added and a total of 25, 25 >= 25 turns loading more off.
        fragment.listView.setNoMore(fragment.adapter.getCount() >= showListResponse.totalCount);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        fragment.errorHandler.handleError(e, throwable);
        fragment.listView.moreFailed();
    }
}
