/*
 * Handles the reply to the book-detail request made by BookHomeAdapter.loadBookDetail. On success
 * it hides the progress and opens BookDetailActivity with the returned book. If the error code is
 * 101901, it calls joinClass with the book id and a ShelfAddCallback, which reads this object's
 * adapter, book, context and fromList to retry the request.
 */
package com.zalbevia.student.adapter;

import android.content.Context;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.activity.BookDetailActivity;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.vo.Book;

class BookDetailCallback implements ResponseCallback<BookDetailResponse> {

    final BookHomeAdapter adapter;
    final Context context;
    final Book book;
    final boolean fromList;

    BookDetailCallback(BookHomeAdapter adapter, Context context, Book book, boolean fromList) {
        this.adapter = adapter;
        this.context = context;
        this.book = book;
        this.fromList = fromList;
    }

    @Override
    public void onSuccess(BookDetailResponse response) {
        adapter.activity.hideProgress();
        BookDetailActivity.start(context, response.book);
    }

    @Override
    public void onFailure(BaseException e, Throwable error) {
        adapter.activity.hideProgress();
        // Progress is hidden before either branch, so the joinClass call runs with no progress
        // shown. Any other error goes to StudentApi.handleError.
        if (e.code == 101901) {
            adapter.activity.joinClass(book.id , new ShelfAddCallback(this));
        } else {
            adapter.bookManager.handleError(e, error);
        }
    }


}
