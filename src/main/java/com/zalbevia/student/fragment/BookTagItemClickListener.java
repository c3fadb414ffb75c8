/*
 * Opens the book list for the tag tapped in the tag grid, passing the tag and the fragment's
 * activity to BookListActivity.
 */
package com.zalbevia.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.activity.BookListActivity;
import com.zalbevia.student.response.vo.BookTag;

class BookTagItemClickListener implements AdapterView.OnItemClickListener {
    final BookHomeFragment fragment;

    BookTagItemClickListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position is used as the adapter index directly, with no header offset.
        BookTag item = fragment.tagAdapter.getItem(i);
        BookListActivity.start(fragment.getActivity(), item);
    }
}
