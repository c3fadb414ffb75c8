/*
 * Routes a click on the homework cover to the screen that matches the homework's type code, but
 * only when the student's homework status is 1; any other status shows the locked tip. Types 1, 9
 * and 4 share the content screen, 3 and 5 first request record permission, and any unlisted code
 * shows an unsupported-type message.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HomeworkEntryClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    HomeworkEntryClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.studentHomework.status == 1) {
            byte type = activity.homework.type;
            if (type != 1 && type != 9) {
                if (type == 10) {
                    VerticalReadActivity.start(activity, activity.studentHomework, activity.homework);
                } else if (type == 4) {
                    HwContentActivity.start(activity, activity.studentHomework, activity.homework);
                } else if (type == 3 || type == 5) {
                    // Navigation here waits on the permission listener, which is built around this
                    // object to reach the activity.
                    activity.requestPermissions(new RecordPermissionListener(this));
                } else if (activity.homework.type == 6) {
                    ClickReadActivity.startWithStudentHomework(activity, activity.studentHomework, activity.homework);
                } else if (activity.homework.type == 11) {
                    HwSelectActivity.startActivityWithAnswers(activity, activity.studentHomework, activity.homework);
                } else {
                    activity.showMessage("暂不支持的作业类型");
                }
            } else {
                HwContentActivity.start(activity, activity.studentHomework, activity.homework);
            }
        } else {
            activity.showLockedTip();
        }
    }
}
