package com.zalbevia.student.activity;

import android.view.View;

class StudentHwFirstTabClickListener implements View.OnClickListener {

    final StudentHwListActivity activity;

    StudentHwFirstTabClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.leftTab.setSelected(true);
        activity.rightTab.setSelected(false);
        activity.pager.setCurrentItem(0, true);
        // This is a lazy load: it fetches only if the adapter exists and this tab has never had a
        // successful response.
        if (activity.firstAdapter != null && activity.firstResponse == null) {
            activity.showLoadingView(activity.firstLoading);
            activity.loadFirstPage();
        }
    }
}
