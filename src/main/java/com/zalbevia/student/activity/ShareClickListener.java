/*
 * Shows loading, then requests share info for the saved student homework; the callback built
 * around this listener hides loading and shares.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    ShareClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(null);
        activity.api.getShareInfo(activity.homeworkManager.getSavedStudentHomework().id, new ShareResponseCallback(this));
    }
}
