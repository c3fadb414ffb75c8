/*
 * Receives the outcome of a portrait upload for the first-login activity: success loads the
 * returned image URL into the portrait view, and failure passes both exceptions to the activity's
 * error handler.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.PortraitUploadResponse;

class PortraitUploadCallback implements ResponseCallback<PortraitUploadResponse> {
    final FirstLoginActivity activity;

    PortraitUploadCallback(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PortraitUploadResponse entry) {
        ImageLoader.getInstance().displayImage(entry.portraitUrl,activity.portrait);
        // Progress is hidden on both the success and failure paths, each time after the result has
        // been shown or reported.
        activity.hideProgress();
    }


    @Override
    public void onFailure(BaseException throwable, Throwable rawThrowable) {
        activity.errorHandler.handleError( throwable, rawThrowable);
        activity.hideProgress();
    }
}
