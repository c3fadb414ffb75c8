/*
 * Click handler that starts ExerciseListActivity through its static start method, using the
 * context of the tapped view.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.activity.ExerciseListActivity;

/**
 * Opens the list of the student's own works.
 */
class MyInfoWorkClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoWorkClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ExerciseListActivity.start(view.getContext());
    }
}
