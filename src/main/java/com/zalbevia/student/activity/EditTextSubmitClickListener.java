package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalbevia.network.ResponseCallback;

 /**
  * The progress dialog is shown before the submit request so it is visible until the callback
  * hides it; the input dialog is dismissed at once, without waiting for the result.
  */
 class EditTextSubmitClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final int type;
    final EditText text;
    final ResponseCallback callback;
    final Dialog dialog;

    EditTextSubmitClickListener(BaseActivity owner, int type, EditText text, ResponseCallback callback, Dialog dialog) {
        this.owner = owner;
        this.type = type;
        this.text = text;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.showProgressDialog(null);
        this.owner.errorHandler.consumeBookCode(Integer.valueOf(type), text.getText().toString(), callback);
        this.dialog.dismiss();
    }
}
