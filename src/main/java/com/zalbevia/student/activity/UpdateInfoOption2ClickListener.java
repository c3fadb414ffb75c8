package com.zalbevia.student.activity;

import android.view.View;

/**
 * Opens UpdateInfoActivity with option 2 and the activity's current info.
 */
class UpdateInfoOption2ClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    UpdateInfoOption2ClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateInfoActivity.start(activity, 2, activity.info);
    }
}
