/*
 * Click handler for a dialog's confirm button: it runs the optional wrapped listener, then cancels
 * the dialog; with a null listener the click only closes the dialog.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final Dialog dialog;
    final View.OnClickListener listener;

    DialogConfirmClickListener(BaseActivity a, View.OnClickListener l, Dialog d) {
        owner = a;
        listener = l;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onClick(view);
        // cancel is used rather than dismiss, so any cancel listener set on the dialog also fires.
        dialog.cancel();
    }
}
