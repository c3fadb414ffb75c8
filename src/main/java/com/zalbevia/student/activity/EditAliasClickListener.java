/*
 * Opens the info editing screen for the first-login user info, passing 2 as its edit type.
 */
package com.zalbevia.student.activity;

import android.view.View;

class EditAliasClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    EditAliasClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateInfoActivity.start(activity, 2, activity.info);
    }
}
