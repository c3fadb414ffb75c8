package com.zalbevia.student.activity;

import android.view.View;

/**
 * Opens UpdateInfoActivity with option 0 and the activity's current info.
 */
class UpdateInfoOption0ClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    UpdateInfoOption0ClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateInfoActivity.start(activity, 0, activity.info);
    }
}
