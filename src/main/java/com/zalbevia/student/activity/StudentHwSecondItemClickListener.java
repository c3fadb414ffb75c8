/*
 * Item click handler for the second homework list that passes the matching adapter item to
 * HwCoverActivity.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.response.vo.StudentHomework;

/**
 * Opens the cover screen for the tapped homework in the second list.
 */
class StudentHwSecondItemClickListener implements AdapterView.OnItemClickListener {

    final StudentHwListActivity activity;

    StudentHwSecondItemClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views, so they are subtracted; with one header, a tap at
        // position 3 opens adapter item 2.
        HwCoverActivity.start(activity, (StudentHomework) activity.secondAdapter
                .getItem(position - activity.secondList.getHeaderViewsCount()));
    }
}
