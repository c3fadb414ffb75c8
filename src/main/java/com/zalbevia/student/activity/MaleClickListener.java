/*
 * Click listener that passes true to FirstLoginActivity.setGender on each tap, using the activity
 * given at construction.
 */
package com.zalbevia.student.activity;

import android.view.View;

class MaleClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    MaleClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setGender(true);
    }
}
