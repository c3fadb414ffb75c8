/*
 * Closes the given dialog with cancel rather than dismiss, so any cancel listener on the dialog
 * runs as well.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

class FirstLoginDialogCancelClickListener implements View.OnClickListener {

    final Dialog dialog;

    final FirstLoginActivity activity;

    FirstLoginDialogCancelClickListener(FirstLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
