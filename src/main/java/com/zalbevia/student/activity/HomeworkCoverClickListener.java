/*
 * Click handler bound to one homework that opens the homework cover screen for it, using the
 * clicked view's context rather than the owner activity.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.StudentHomework;

class HomeworkCoverClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final StudentHomework homework;

    HomeworkCoverClickListener(BaseActivity owner, StudentHomework homework) {
        this.owner = owner;
        this.homework = homework;
    }

    @Override
    public void onClick(View v) {
        HwCoverActivity.start(v.getContext(), homework);
    }
}
