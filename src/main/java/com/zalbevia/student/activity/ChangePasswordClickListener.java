/*
 * Opens the registration-or-forgot-password screen from the about screen in change-password mode,
 * chosen by the string key passed to launch.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ChangePasswordClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegOrForgetPwdActivity.launch(activity, "CHANGE_PASSWORD");
    }
}
