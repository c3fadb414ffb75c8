/*
 * Shows a confirmation dialog on the about screen; confirming goes to a logout listener built
 * around this object, and no cancel action is passed.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ConfirmExitClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ConfirmExitClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog("确认退出？", new LogoutClickListener(this), null);
    }
}
