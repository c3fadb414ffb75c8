/*
 * Reset button handler in the filter drawer. It clears the saved selection for the current tag and
 * deselects every tag shown.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.BookTag;

class TagResetClickListener implements View.OnClickListener {

    final BookListActivity activity;

    TagResetClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A null selection is saved for the current tag; the book list is not reloaded here.
        activity.bookTagCache.saveSelectedTags(activity.currentTag.id, null);
        for (BookTag tag : activity.tags) {
            tag.isSelected = false;
        }
        // The adapter is rebuilt from the same tag objects, so the cleared flags are shown.
        activity.filterAdapter.clear();
        activity.filterAdapter.addAll(activity.tags);
        activity.filterAdapter.notifyDataSetChanged();
    }

}
