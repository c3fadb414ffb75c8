package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.response.vo.StudentHomework;

class StudentHwItemClickListener implements AdapterView.OnItemClickListener {

    final StudentHwListActivity activity;

    StudentHwItemClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position includes the list's header views, so they are subtracted; with one
        // header, position 3 maps to adapter item 2.
        HwCoverActivity.start(activity, (StudentHomework) activity.firstAdapter
                .getItem(position - activity.firstList.getHeaderViewsCount()));
    }
}
