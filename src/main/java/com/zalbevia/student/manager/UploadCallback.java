/*
 * Second step of an audio upload: once the server replies with a file name and bucket, it starts
 * the upload of the local path through AudioUploader.upload with the same caller callback. On
 * failure it logs the message under "NetworkManager" and passes the error to the caller unchanged.
 */
package com.zalbevia.student.manager;

import android.util.Log;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.AliyunOssResponse;

class UploadCallback implements ResponseCallback<AliyunOssResponse> {
    final AudioUploader owner;
    final String path;
    final ProgressResponseCallback callback;

    UploadCallback(AudioUploader uploader, String path, ProgressResponseCallback callback) {
        this.owner = uploader;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AliyunOssResponse response) {
        owner.upload(this.path, response.fileName, response.bucketName, callback);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        Log.d("NetworkManager", e.message);
        callback.onFailure(e, throwable);
    }
}
