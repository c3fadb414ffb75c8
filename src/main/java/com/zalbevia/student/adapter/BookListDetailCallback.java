/*
 * Handles the first book-detail response for a tapped book. It keeps the adapter, context, book
 * and check flag so that a later retry can repeat the same request. On success it hides progress
 * and opens the detail screen.
 */
package com.zalbevia.student.adapter;

import android.content.Context;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.activity.BookDetailActivity;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.vo.Book;

class BookListDetailCallback implements ResponseCallback<BookDetailResponse> {

    final BookListAdapter adapter;

    final Context context;

    final Book book;

    /**
     * Passed unchanged to getBookDetail when BookDetailRetryCallback repeats the request.
     */
    final boolean withCheck;

    BookListDetailCallback(BookListAdapter adapter,Context context,Book book,boolean withCheck){
        this.adapter = adapter;
        this.context = context;
        this.book = book;
        this.withCheck = withCheck;
    }

    @Override
    public void onSuccess(BookDetailResponse r) {
        adapter.host.hideProgress();
        BookDetailActivity.start(context, r.book);
    }

    @Override
    public void onFailure(BaseException e, Throwable c) {
        adapter.host.hideProgress();
        // Error code 101901 does not go to handleError. Instead the host is asked for a book code
        // for this book id, and the returned BookDetailRetryCallback repeats the detail request.
        // Every other error code goes to handleError.
        if(e.code == 101901){
            adapter.host.requestBookCode(book.id,new BookDetailRetryCallback(this));
        }else{
            adapter.bookManager.handleError(e, c);
        }
    }
}
