package com.zalbevia.student.activity;

import android.view.View;

/**
 * Retries the first tab's initial load from the error hint, showing the loading view first.
 */
class StudentHwFirstRetryListener implements View.OnClickListener {

    final StudentHwListActivity activity;

    StudentHwFirstRetryListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingView(activity.firstLoading);
        activity.loadFirstPage();
    }
}
