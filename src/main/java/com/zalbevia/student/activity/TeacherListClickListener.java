/*
 * Opens the teacher list screen for the cover screen's student homework when clicked.
 */
package com.zalbevia.student.activity;

import android.view.View;

class TeacherListClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    TeacherListClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TeacherListActivity.start(activity, activity.studentHomework);
    }
}
