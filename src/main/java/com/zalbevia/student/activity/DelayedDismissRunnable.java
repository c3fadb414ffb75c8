/*
 * Runnable that closes a dialog when it runs later, and does nothing if the dialog is null or no
 * longer showing.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;

class DelayedDismissRunnable implements Runnable {
    final BaseActivity owner;
    final Dialog dialog;

    DelayedDismissRunnable(BaseActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The isShowing check stops a delayed run from dismissing a dialog that was already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
