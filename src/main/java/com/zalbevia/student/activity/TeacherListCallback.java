/*
 * Response handler for the teacher request made in TeacherListActivity.onCreate; both outcomes
 * first hide the list's loading view.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.TeacherListResponse;
import com.zalbevia.student.response.vo.Teacher;

/**
 * Fills the teacher list, checking the homework's current teacher.
 */
class TeacherListCallback implements ResponseCallback<TeacherListResponse> {
    final TeacherListActivity activity;

    TeacherListCallback(TeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TeacherListResponse response) {
        activity.hideLoadingView(activity.loadingView);
        // A null teacher list leaves the adapter empty and shows no error view.
        if (response.teachers != null) {
            for (Teacher teacher : response.teachers) {
                // A homework with a null teacherId leaves every row unchecked; otherwise only the
                // teacher whose id matches is checked.
                teacher.isChecked = activity.studentHomework.teacherId != null && activity.studentHomework.teacherId == teacher.id;
            }
            activity.adapter.addAll(response.teachers);
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        activity.hideLoadingView(activity.loadingView);
        // The api handles the error first, then the no-network picture is shown as the error view.
        activity.api.handleError(e, throwable);
        activity.showErrorView(R.drawable.bg_nonenet, null);
    }
}
