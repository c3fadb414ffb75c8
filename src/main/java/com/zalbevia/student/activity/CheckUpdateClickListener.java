/*
 * Starts an update check on the about screen when clicked, passing true for both of checkUpdate's
 * flags.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {

    final AboutActivity activity;

    CheckUpdateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate(true, true);
    }

}
