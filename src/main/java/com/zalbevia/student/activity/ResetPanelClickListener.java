package com.zalbevia.student.activity;

import android.view.View;

/**
 * Saves the info entered on the activity when tapped.
 */
class ResetPanelClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    ResetPanelClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveInfo();
    }
}
