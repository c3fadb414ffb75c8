/*
 * Mode button handler for the click-read screen: like the evaluate and submit handlers, it calls
 * goToHomework.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClickReadModeClickListener implements View.OnClickListener {

    final ClickReadActivity activity;

    ClickReadModeClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToHomework();
    }

}
