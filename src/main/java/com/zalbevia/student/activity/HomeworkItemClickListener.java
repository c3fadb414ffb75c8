/*
 * Opens the detail page of a ranking list row in the web view screen, or shows a message when that
 * row has no detail page URL.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.response.vo.StudentHomeworkBrief;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
    final HwCoverActivity activity;

    HomeworkItemClickListener(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        // Assumes the ranking adapter holds StudentHomeworkBrief items at every position.
        StudentHomeworkBrief shb = (StudentHomeworkBrief) activity.rankingAdapter.getItem(position);
        if (shb.detailPageUrl != null) {
            LexueWebViewActivity.start(v.getContext(), shb.detailPageUrl, "");
        } else {
            activity.showMessage("暂时不能查看该题型的作业");
        }
    }
}
