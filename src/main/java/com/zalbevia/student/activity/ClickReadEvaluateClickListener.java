/*
 * Evaluate button handler for the click-read screen: it hands control to the activity's
 * goToHomework.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClickReadEvaluateClickListener implements View.OnClickListener {

    final ClickReadActivity activity;

    ClickReadEvaluateClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToHomework();
    }

}
