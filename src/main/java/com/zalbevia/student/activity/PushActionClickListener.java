/*
 * Click handler that keeps one push response and, when clicked, passes it with the owning activity
 * to the static BaseActivity.handlePush.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.receiver.vo.BasePushResponse;

class PushActionClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final BasePushResponse response;

    PushActionClickListener(BaseActivity owner, BasePushResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.handlePush(owner, response);
    }
}
