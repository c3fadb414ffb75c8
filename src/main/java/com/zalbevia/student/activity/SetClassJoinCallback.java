/*
 * Handles the reply to a class-join request. On success it posts a class-info event on the app's
 * EventBus and closes the screen. On failure it reports the error, then hides progress.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.response.ClassInfoResponse;

class SetClassJoinCallback implements ResponseCallback<ClassInfoResponse> {

    final SetClassJoinClickListener parent;

    SetClassJoinCallback(SetClassJoinClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ClassInfoResponse result) {
        parent.activity.hideProgress();
        // The event is posted before finish, so subscribers receive it while this screen is still
        // closing.
        EventBus.getInstance().post(new Holders.ClassInfoResponseHolder());
        parent.activity.finish();
    }

    @Override
    public void onFailure(BaseException error, Throwable e) {
        parent.activity.accountApi.handleError(error, e);
        parent.activity.hideProgress();
    }
}
