/*
 * Handles the book-detail response for BookDetailActivity. On success it stores the response and
 * fills the lesson list. On failure it reports the error and may show the no-network empty view.
 * Both paths end by hiding the loading indicator.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.BookDetailResponse;

class BookDetailCallback implements ResponseCallback<BookDetailResponse> {

    final BookDetailActivity owner;

    BookDetailCallback(BookDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BookDetailResponse response) {
        owner.bookDetailResponse = response;
        owner.lessonAdapter.setLessons(owner.bookDetailResponse.book.lessons);
        owner.hideLoading();
    }

    @Override
    public void onFailure(BaseException ex, Throwable t) {
        owner.errorHandler.handleError(ex, t);
        // A list that loaded earlier stays on screen, because the empty view appears only while no
        // response has ever been stored.
        if (owner.bookDetailResponse == null)
            owner.showEmptyView(R.drawable.bg_nonenet, owner.itemClickListener);
        owner.hideLoading();
    }
}
