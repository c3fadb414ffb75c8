/*
 * Handles taps on book rows. It reads the Book stored as the clicked view's tag and asks the
 * adapter to open it, passing true as the last argument only for book types 2 and 4.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.View;

import com.zalbevia.student.response.vo.Book;

class BookClickListener implements View.OnClickListener{

    final BookListAdapter adapter;

    final Context context;

    BookClickListener(BookListAdapter adapter,Context context){
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The row view's tag must hold a Book; any other tag object makes this cast throw.
        Book b = (Book)v.getTag();
        if (b.type == 2 || b.type == 4) {
            adapter.openBook(b, context,true);
        } else {
            adapter.openBook(b, context,false);
        }
    }
}
