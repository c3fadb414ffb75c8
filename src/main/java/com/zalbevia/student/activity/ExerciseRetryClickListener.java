/*
 * Retry button on the error view. It performs the same steps as ExerciseRefreshClickListener: hide
 * the error, show the list and loading view, and reload the first page.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ExerciseRetryClickListener implements View.OnClickListener {
    final ExerciseListActivity activity;

    ExerciseRetryClickListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideErrorView();
        activity.listView.setVisibility(View.VISIBLE);
        activity.showLoadingView(activity.loadingView);
        activity.loadFirstPage();
    }
}
