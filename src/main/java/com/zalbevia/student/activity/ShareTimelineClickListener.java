/*
 * Same flow as the share button, but the reply goes to the timeline callback: loading is shown,
 * then share info is requested for the saved student homework.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ShareTimelineClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    ShareTimelineClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(null);
        activity.api.getShareInfo(activity.homeworkManager.getSavedStudentHomework().id, new ShareTimelineResponseCallback(this));
    }
}
