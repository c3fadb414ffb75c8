/*
 * Handles the result of the first-login request. Success opens TabActivity and closes the setup
 * screen, while failure reports through accountApi and leaves the setup screen open.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class FirstLoginCallback implements ResponseCallback<BaseResponse> {
    final FirstLoginActivity activity;

    FirstLoginCallback(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        activity.hideProgressDialog();
        TabActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable cause) {
        activity.accountApi.handleError(e, cause);
        activity.hideProgressDialog();
    }
}
