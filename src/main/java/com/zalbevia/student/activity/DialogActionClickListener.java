/*
 * Click handler for a dialog button that first forwards the click to an optional wrapped listener
 * and then cancels the dialog, so the dialog closes whether or not a listener was given.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

class DialogActionClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final View.OnClickListener listener;
    final Dialog dialog;

    DialogActionClickListener(BaseActivity a, View.OnClickListener l, Dialog d) {
        owner = a;
        listener = l;
        dialog =  d;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onClick(v);
        // The cancel runs after the wrapped listener, so that listener runs while the dialog is
        // still open.
        dialog.cancel();
    }
}
