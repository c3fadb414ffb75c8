/*
 * Recovers from the error view: it hides the error, shows the list and loading view, then reloads
 * the first page.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ExerciseRefreshClickListener implements View.OnClickListener {
    final ExerciseListActivity activity;

    ExerciseRefreshClickListener(ExerciseListActivity activity) {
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
