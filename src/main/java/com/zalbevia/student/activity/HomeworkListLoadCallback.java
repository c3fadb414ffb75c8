/*
 * Applies a first-page result: it replaces the list contents with the new homework, shows the
 * empty view when there is none, and ends pull-to-refresh.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentHwResponse;

class HomeworkListLoadCallback implements ResponseCallback<StudentHwResponse> {
    final ExerciseListActivity activity;

    HomeworkListLoadCallback(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentHwResponse response) {
        activity.hideLoadingView(activity.loadingView);
        // Stored so ExerciseLoadMoreListener can compare totalCount with the number of loaded
        // items.
        activity.response = response;
        activity.adapter.clear();
        if (response.homeworkList.size() == 0) {
            activity.showEmptyView();
        } else {
            activity.adapter.addAll(response.homeworkList);
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        activity.hideLoadingView(activity.loadingView);
        activity.api.handleError(e, t);
        activity.listView.refreshFailed();
        // The full-screen error appears only when nothing has ever loaded. After a failed refresh,
        // the previous list stays on screen.
        if (activity.response == null)
            activity.showNetworkError();
    }
}
