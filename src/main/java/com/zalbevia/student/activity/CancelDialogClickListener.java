/*
 * Click listener that cancels the dialog it was built with, whichever view was clicked.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

 class CancelDialogClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final Dialog dialog;

    CancelDialogClickListener(BaseActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
