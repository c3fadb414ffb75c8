package com.zalbevia.student.activity;

import android.view.View;

/**
 * Finishes the activity held by the ActivityCallback.
 */
class FinishClickListener implements View.OnClickListener {
    final ActivityCallback owner;

    FinishClickListener(ActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.finish();
    }
}
