/*
 * Appends a further page to the list and ends the load-more state. On failure it reports the error
 * and marks the load as failed.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentHwResponse;

class HomeworkListMoreCallback implements ResponseCallback<StudentHwResponse> {
    final ExerciseListActivity activity;

    HomeworkListMoreCallback(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentHwResponse response) {
        // activity.response is not updated here, so load-more keeps comparing against the first
        // page's totalCount.
        activity.adapter.addAll(response.homeworkList);
        activity.adapter.notifyDataSetChanged();
        activity.listView.moreComplete();
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        activity.api.handleError(e, t);
        activity.listView.moreFailed();
    }
}
