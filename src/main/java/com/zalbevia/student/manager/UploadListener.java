/*
 * Adapts OSS SDK save callbacks to the app's ProgressResponseCallback. Each SDK event is wrapped
 * in a Notify runnable and posted to the handler, so the caller's callback runs on the handler's
 * thread, not the SDK's. The key held here is reported as fileName on success.
 */
package com.zalbevia.student.manager;

import android.os.Handler;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.zalbevia.network.ProgressResponseCallback;

class UploadListener extends SaveCallback {
    final AudioUploader owner;
    final Handler handler;
    final String key;
    final ProgressResponseCallback callback;

    UploadListener(AudioUploader uploader, Handler handler, String key, ProgressResponseCallback callback) {
        this.owner = uploader;
        this.handler = handler;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String objectKey) {
        handler.post(new NotifyUploadSuccess(this));
    }

    @Override
    public void onProgress(String objectKey, int done, int total) {
        handler.post(new NotifyUploadProgress(this, done, total));
    }

    @Override
    public void onFailure(String objectKey, OSSException error) {
        handler.post(new NotifyUploadError(this, error));
    }
}
