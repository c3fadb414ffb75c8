/*
 * Last step of the retry chain. It reaches the adapter and context through two parent links, so
 * parent.parent is the original BookListDetailCallback. The progress indicator is hidden on both
 * outcomes before the detail screen opens or the error is handled.
 */
package com.zalbevia.student.adapter;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.activity.BookDetailActivity;
import com.zalbevia.student.response.BookDetailResponse;

class BookDetailRetryResultCallback implements ResponseCallback<BookDetailResponse>{

    final BookDetailRetryCallback parent;

    BookDetailRetryResultCallback(BookDetailRetryCallback parent){
        this.parent = parent;
    }

    @Override
    public void onSuccess(BookDetailResponse response) {
        parent.parent.adapter.host.hideProgress();
        // Uses the context captured when the book was first tapped, not one belonging to this
        // callback.
        BookDetailActivity.start(parent.parent.context, response.book);
    }

    @Override
    public void onFailure(BaseException e, Throwable c) {
        parent.parent.adapter.host.hideProgress();
        parent.parent.adapter.bookManager.handleError(e, c);
    }
}
