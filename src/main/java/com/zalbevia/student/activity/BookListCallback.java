/*
 * Handles the result of a full reload of the book list. On success it clears the adapter, shows
 * the returned books and ends the pull-to-refresh state. On failure it reports the error and ends
 * the refresh as failed.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.BookListResponse;

class BookListCallback implements ResponseCallback<BookListResponse> {

    final BookListActivity activity;

    BookListCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookListResponse data) {
        activity.hideEmptyView();
        activity.hideLoadingView(activity.loadingView);
        // The adapter is cleared before displayBooks, so the new page replaces the old rows
        // instead of being added to them.
        activity.bookAdapter.clear();
        activity.displayBooks(data);
        activity.listView.refreshComplete();
        // An empty result shows the no-books image with no click action.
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
        // The retry screen appears only while activity.response is null; otherwise the list
        // already on screen stays as it is.
        if (activity.response == null) {
            activity.showEmptyView(R.drawable.bg_nonenet, new BookListRetryClickListener(this));
        }
    }

}
