/*
 * Click listener that sends the text typed into an EditText as a code for the given book through
 * the owner's errorHandler, with the result going to the supplied callback.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalbevia.network.ResponseCallback;

 class EditTextSubmitClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final int bookId;
    final EditText text;
    final ResponseCallback callback;
    final Dialog dialog;

    EditTextSubmitClickListener(BaseActivity owner, int bookId, EditText text, ResponseCallback callback, Dialog dialog) {
        this.owner = owner;
        this.bookId = bookId;
        this.text = text;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is shown before the request goes out, and the input dialog is
        // dismissed only after its text has been read and passed on.
        this.owner.showProgressDialog(null);
        this.owner.errorHandler.consumeBookCode(bookId, text.getText().toString(), callback);
        this.dialog.dismiss();
    }
}
