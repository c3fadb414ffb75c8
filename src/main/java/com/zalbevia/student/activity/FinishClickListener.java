package com.zalbevia.student.activity;

import android.view.View;

/**
 * Finishes the activity of the SubmitTextClickListener that asked for confirmation.
 */
class FinishClickListener implements View.OnClickListener {
    final SubmitTextClickListener owner;

    FinishClickListener(SubmitTextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.owner.finish();
    }
}
