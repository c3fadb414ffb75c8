/*
 * Click handler that only dismisses its dialog, calling dismiss rather than the cancel used by the
 * confirm and action listeners.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final Dialog dialog;

    DialogDismissClickListener(BaseActivity a, Dialog d) {
        owner = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
