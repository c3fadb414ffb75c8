/*
 * Finishes the first-login screen without submitting anything, so pressing Back from the tabs does
 * not reopen it.
 */
package com.zalbevia.student.activity;

import android.view.View;

//直接进入TabActivity
class FirstLoginSkipClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    FirstLoginSkipClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabActivity.start(activity);
        activity.finish();
    }
}
