/*
 * Logs out by saving a null login, opening LoginActivity and finishing the activity held by
 * ConfirmExitClickListener.
 */
package com.zalbevia.student.activity;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final ConfirmExitClickListener host;

    LogoutClickListener(final ConfirmExitClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.activity.sessionManager.saveLogin(null);
        LoginActivity.start(this.host.activity);
        this.host.activity.finish();
    }
}
