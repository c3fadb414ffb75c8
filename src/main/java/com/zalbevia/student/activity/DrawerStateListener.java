/*
 * Reacts to the filter drawer closing. It saves the adapter's current selection under the current
 * tag and reloads the book list. The other drawer events do nothing.
 */
package com.zalbevia.student.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {

    final BookListActivity activity;

    DrawerStateListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View v, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View v) {

    }

    @Override
    public void onDrawerClosed(View v) {

        // The loading view goes up before the reload starts.
        activity.showLoadingView(activity.loadingView);

        // The selection is saved before refreshData so the reload can use it.
        activity.bookTagCache.saveSelectedTags(activity.currentTag.id, activity.filterAdapter.getSelectedIds());
        activity.refreshData();
    }

    @Override
    public void onDrawerStateChanged(int status) {

    }

}
