package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click; the activity reference is kept but not used here.
 */
class CancelDialogClickListener2 implements View.OnClickListener {

    final Dialog dialog;

    final FirstLoginActivity activity;

    CancelDialogClickListener2(FirstLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        dialog.cancel();
    }

}
