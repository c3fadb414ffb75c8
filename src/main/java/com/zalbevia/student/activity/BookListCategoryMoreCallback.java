/*
 * Handles the result of loading one further page of books. On success the new books are added to
 * the list without clearing it. In either case the list view's load-more state is closed.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.BookListResponse;

class BookListCategoryMoreCallback implements ResponseCallback<BookListResponse> {

    final BookListActivity activity;

    BookListCategoryMoreCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookListResponse data) {
        // The adapter is not cleared here, so the new page is added after the rows already shown.
        activity.displayBooks(data);
        activity.listView.moreComplete();
    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        // The error is reported first. The list then marks the load-more as failed and keeps the
        // rows it already shows.
        activity.networkManager.handleError(error, debugInfo);
        activity.listView.moreFailed();
    }

}
