/*
 * Handles the same book-detail response as BookDetailCallback, but fills the topic list instead.
 * On success, each lesson's topics go to the topic adapter, one addBooks call per lesson in lesson
 * order. Failure reports the error and shows the empty view only if nothing has loaded yet.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.vo.Lesson;

class BookTopicsCallback implements ResponseCallback<BookDetailResponse> {

    final BookDetailActivity owner;

    BookTopicsCallback(BookDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BookDetailResponse response) {
        owner.bookDetailResponse = response;
        for (Lesson l : owner.bookDetailResponse.book.lessons)
            owner.topicAdapter.addBooks(l.topics);
        owner.hideLoading();
    }

    @Override
    public void onFailure(BaseException ex, Throwable t) {
        owner.errorHandler.handleError(ex, t);
        if (owner.bookDetailResponse == null)
            owner.showEmptyView(R.drawable.bg_nonenet, owner.itemClickListener);
        owner.hideLoading();
    }
}
