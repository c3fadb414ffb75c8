package com.zalbevia.student.activity;

import android.view.View;

class StudentHwSecondTabClickListener implements View.OnClickListener {

    final StudentHwListActivity activity;

    StudentHwSecondTabClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.leftTab.setSelected(false);
        activity.rightTab.setSelected(true);
        activity.pager.setCurrentItem(1, true);
        // This is a lazy load: it fetches only if the adapter exists and this tab has never had a
        // successful response.
        if (activity.secondAdapter != null && activity.secondResponse == null) {
            activity.showLoadingView(activity.secondLoading);
            activity.loadSecondPage();
        }
    }
}
