/*
 * Handles a full reload of the book list. Both outcomes first hide the empty and loading views. On
 * success the adapter is emptied and refilled from the answer. On failure the error is reported
 * and the pull-to-refresh is marked failed.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.BookListResponse;

/**
 * Same as BookListCallback; its retry goes through BookListClassRetryClickListener.
 */
class BookListClassCallback implements ResponseCallback<BookListResponse> {

    final BookListActivity activity;

    BookListClassCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookListResponse data) {
        activity.hideEmptyView();
        activity.hideLoadingView(activity.loadingView);
        // Clearing before displayBooks makes the answer replace the list rather than extend it.
        activity.bookAdapter.clear();
        activity.displayBooks(data);
        activity.listView.refreshComplete();
        // When the answer added no rows, the no-books picture is shown with no click action, so
        // nothing can be retried from it.
        if (activity.bookAdapter.getCount() <= 0) {
            activity.showEmptyView(R.drawable.bg_nonebook, (View.OnClickListener) null);
        }
    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        activity.hideEmptyView();
        activity.hideLoadingView(activity.loadingView);
        activity.networkManager.handleError(error, debugInfo);
        activity.listView.refreshFailed();
        // The no-network view with a retry button appears only while the activity's response field
        // is null. Otherwise the adapter is left uncleared and its rows stay.
        if (activity.response == null) {
            activity.showEmptyView(R.drawable.bg_nonenet, new BookListClassRetryClickListener(this));
        }
    }

}
