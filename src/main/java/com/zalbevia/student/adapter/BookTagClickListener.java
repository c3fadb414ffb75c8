/*
 * Opens BookListActivity for the BookTag captured when its home row was built, using the clicked
 * view's context.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.activity.BookListActivity;
import com.zalbevia.student.response.vo.BookTag;

class BookTagClickListener implements View.OnClickListener {

    final BookHomeAdapter adapter;
    final BookTag tag;

    BookTagClickListener(BookHomeAdapter adapter, BookTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        BookListActivity.start(v.getContext(), tag);
    }
}
