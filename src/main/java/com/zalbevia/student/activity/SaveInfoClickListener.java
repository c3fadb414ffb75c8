/*
 * Click listener that calls saveInfo on the FirstLoginActivity it holds for each tap; the tapped
 * view is not used.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SaveInfoClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    SaveInfoClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveInfo();
    }
}
