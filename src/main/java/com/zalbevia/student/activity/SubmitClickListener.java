/*
 * Confirm action of the submit dialog. A student homework with id 0 has no server record yet, so
 * an exercise is created first and uploaded from its callback; otherwise upload starts directly.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.TextView;

class SubmitClickListener implements View.OnClickListener {
    final HomeworkSpeechActivity activity;
    final TextView view;

    SubmitClickListener(HomeworkSpeechActivity activity, TextView view) {
        this.activity = activity;

        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (activity.homeworkManager.getStudentHomework().id == 0) {
            activity.createExercise(view);
        } else {
            activity.uploadHomework(view);
        }
    }
}
