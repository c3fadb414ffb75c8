/*
 * Second step of the book-detail retry chain, reached after the host's code request. On success it
 * asks for the book detail again, using the book id and withCheck flag kept by the parent. On
 * failure it hides progress and passes the error to the book manager.
 */
package com.zalbevia.student.adapter;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class BookDetailRetryCallback implements ResponseCallback<BaseResponse> {

    final BookListDetailCallback parent;

    BookDetailRetryCallback(BookListDetailCallback parent){
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse r) {
        // The new request's result goes to BookDetailRetryResultCallback, which reaches this
        // object's parent to get the adapter and context.
        parent.adapter.bookManager.getBookDetail(parent.book.id, parent.withCheck, new BookDetailRetryResultCallback(this));
    }

    @Override
    public void onFailure(BaseException e, Throwable c) {
        parent.adapter.host.hideProgress();
        parent.adapter.bookManager.handleError(e, c);
    }

}
