/*
 * Last step of the join-and-retry chain: it opens BookDetailActivity with the fetched book, or
 * passes a failure to handleError. It reaches the adapter and context through its two parent
 * callbacks.
 */
package com.zalbevia.student.adapter;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.activity.BookDetailActivity;
import com.zalbevia.student.response.BookDetailResponse;

class ShelfAddDetailCallback implements ResponseCallback<BookDetailResponse> {

    final ShelfAddCallback parent;

    ShelfAddDetailCallback(ShelfAddCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BookDetailResponse response) {
        // Progress is hidden on both outcomes, and it was already hidden by BookDetailCallback
        // before joinClass.
        parent.parent.adapter.activity.hideProgress();
        BookDetailActivity.start(parent.parent.context, response.book);
    }

    @Override
    public void onFailure(BaseException e, Throwable error) {
        parent.parent.adapter.activity.hideProgress();
        parent.parent.adapter.bookManager.handleError(e, error);
    }
}
