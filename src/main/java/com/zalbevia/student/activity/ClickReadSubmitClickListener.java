/*
 * Submit button handler for click-read: it calls goToHomework, the same as the evaluate and mode
 * buttons.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClickReadSubmitClickListener implements View.OnClickListener {

    final ClickReadActivity activity;

    ClickReadSubmitClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToHomework();
    }

}
