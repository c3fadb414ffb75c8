package com.zalbevia.student.activity;

import android.view.View;

/**
 * Retries the second tab's initial load from the error hint, showing the loading view first.
 */
class StudentHwSecondRetryListener implements View.OnClickListener {

    final StudentHwListActivity activity;

    StudentHwSecondRetryListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingView(activity.secondLoading);
        activity.loadSecondPage();
    }
}
