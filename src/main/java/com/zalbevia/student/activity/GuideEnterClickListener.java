/*
 * Handles the enter control on the guide. It opens the tab screen for a logged-in student, or the
 * login screen otherwise, and then finishes the guide in both cases.
 */
package com.zalbevia.student.activity;

import android.view.View;

class GuideEnterClickListener implements View.OnClickListener {
    final UserGuideActivity.GuidePagerAdapter adapter;
    final UserGuideActivity activity;

    GuideEnterClickListener(UserGuideActivity.GuidePagerAdapter adapter, UserGuideActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The login state and both start calls go through the adapter's activity, not this
        // listener's activity field.
        if (adapter.activity.studentManager.isLoggedIn()) {
            TabActivity.start(adapter.activity);
        } else {
            LoginActivity.start(adapter.activity);
        }
        adapter.activity.finish();
    }
}
