/*
 * Click listener that passes its stored push-message response, together with the owner activity,
 * to BaseActivity's static push handler, so a tap acts on that message.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.receiver.vo.BasePushResponse;

class PushResponseClickListener implements View.OnClickListener {
    final BaseActivity owner;
    final BasePushResponse response;

    PushResponseClickListener(BaseActivity owner, BasePushResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.handlePushResponse(owner, response);
    }
}
