/*
 * Toggles a filter label's selected look on click. It copies the new state into the BookTag of the
 * FilterViewHolder stored in the label's tag, without notifying the adapter.
 */
package com.zalbevia.student.adapter;

import android.view.View;

class BookFilterItemClickListener implements View.OnClickListener {

    final BookFilterAdapter adapter;

    BookFilterItemClickListener(BookFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BookFilterAdapter.FilterViewHolder holder = (BookFilterAdapter.FilterViewHolder) v.getTag();
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            holder.tag.isSelected = true;
        } else {
            holder.tag.isSelected = false;
        }
    }
}
