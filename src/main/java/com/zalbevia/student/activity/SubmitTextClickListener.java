/*
 * Click handler that asks for confirmation with the stored text, passing a FinishClickListener
 * built from this listener and null as the third argument.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SubmitTextClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final String text;

    SubmitTextClickListener(BaseActivity owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        owner.showConfirm(text, new FinishClickListener(this), null);
    }
}
