/*
 * Click listener that first forwards the click to an optional wrapped listener and then cancels
 * the dialog.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final View.OnClickListener listener;
    final Dialog dialog;

    DialogCancelClickListener(BaseActivity owner, View.OnClickListener o, Dialog dialog) {
        this.owner = owner;
        this.listener = o;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null listener is allowed, and the dialog is still cancelled.
        if (this.listener != null)
            this.listener.onClick(v);
        this.dialog.cancel();
    }
}
