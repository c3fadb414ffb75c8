/*
 * Forwards a click straight to LoginActivity.openForgetPassword.
 */
package com.zalbevia.student.activity;

import android.view.View;

class LoginForgetClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgetClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openForgetPassword();
    }
}
