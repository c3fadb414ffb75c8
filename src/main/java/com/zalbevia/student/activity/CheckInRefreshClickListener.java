/*
 * Reload action for the check-in screen: it hides the empty view and requests the check-in info
 * again.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CheckInRefreshClickListener implements View.OnClickListener {

    final CheckInActivity activity;

    CheckInRefreshClickListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmptyView();
        activity.loadCheckinInfo();
    }

}
