package com.zalbevia.student.activity;

import android.view.View;

/**
 * Opens the school home page from the home button of the homework tab.
 */
class HomeClickListener implements View.OnClickListener {
    final TabActivity activity;

    HomeClickListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts OrgHomeActivity from the tab activity with no extra data.
        OrgHomeActivity.start(activity);
    }
}
