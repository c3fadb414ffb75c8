/*
 * Opens the book-list filter drawer.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {

    final BookListActivity activity;

    DrawerOpenClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawer is brought to the front first, so the opened panel is drawn above the other
        // views.
        activity.drawerLayout.bringToFront();
        activity.drawerLayout.openDrawer(activity.filterContainer);
    }

}
