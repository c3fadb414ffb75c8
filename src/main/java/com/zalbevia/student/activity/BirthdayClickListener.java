/*
 * Forwards a click to the first-login screen, which opens its birthday dialog; the listener keeps
 * that screen for as long as it lives.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    BirthdayClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthdayDialog();
    }
}
