/*
 * Opens the detail of the Book stored in a cover's tag. It passes true as loadBookDetail's flag
 * when the book type is 2 or 4, and false for any other type.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.View;

import com.zalbevia.student.response.vo.Book;

class BookHomeCoverClickListener implements View.OnClickListener {

    final BookHomeAdapter adapter;
    final Context context;

    BookHomeCoverClickListener(BookHomeAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Book book = (Book) v.getTag();
        if (book.type != 2 && book.type != 4) {
            adapter.loadBookDetail(book, context, false);
        } else {
            adapter.loadBookDetail(book, context, true);
        }
    }
}
