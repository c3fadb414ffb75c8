/*
 * Opens the info editing screen for the first-login user info, passing 0 as its edit type.
 */
package com.zalbevia.student.activity;

import android.view.View;

class EditNameClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    EditNameClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateInfoActivity.start(activity, 0, activity.info);
    }
}
