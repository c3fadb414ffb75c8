/*
 * Runnable that dismisses a dialog when posted, doing nothing if the dialog is null or no longer
 * showing.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
    final BaseActivity owner;
    final Dialog dialog;

    DismissDialogRunnable(BaseActivity activity, Dialog dialog) {
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Guards against dismissing a dialog that was closed before this ran.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
