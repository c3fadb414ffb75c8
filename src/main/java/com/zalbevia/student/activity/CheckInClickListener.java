/*
 * Check-in button handler: it sends the check-in request, and the callback reaches the activity
 * through this listener.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CheckInClickListener implements View.OnClickListener {

    final CheckInActivity activity;

    CheckInClickListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.networkManager.checkin(new CheckinCallback(this));
    }

}
