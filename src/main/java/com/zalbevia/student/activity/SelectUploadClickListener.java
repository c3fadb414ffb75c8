/*
 * Upload click handler that first makes the submit button unclickable. A student homework with id
 * 0 has no exercise yet, so one is created; otherwise the homework is uploaded.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectUploadClickListener implements View.OnClickListener {
    final HwSelectActivity activity;

    SelectUploadClickListener(final HwSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.getSubmitButton().setClickable(false);
        if (this.activity.studentHomework.id == 0) {
            this.activity.createExerciseDefault();
            return;
        }
        this.activity.getSubmitButton().setClickable(false);
        this.activity.uploadDefault();
    }
}
