/*
 * Apply button handler in the filter drawer: it closes the drawer and saves the adapter's
 * selection under the current tag.
 */
package com.zalbevia.student.activity;

import android.view.View;

class TagApplyClickListener implements View.OnClickListener {

    final BookListActivity activity;

    TagApplyClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.drawerLayout.closeDrawer(activity.filterContainer);
        // The save comes after the close call, in the same click.
        activity.bookTagCache.saveSelectedTags(activity.currentTag.id, activity.filterAdapter.getSelectedIds());
    }

}
