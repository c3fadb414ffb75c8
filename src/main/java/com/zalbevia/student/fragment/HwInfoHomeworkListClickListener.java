/*
 * Opens the full student homework list screen from the clicked view's context when its button is
 * tapped.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.activity.StudentHwListActivity;

class HwInfoHomeworkListClickListener implements View.OnClickListener {
    final HwInfoFragment fragment;

    HwInfoHomeworkListClickListener(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StudentHwListActivity.start(view.getContext());
    }
}
