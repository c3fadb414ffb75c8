package com.zalbevia.student.manager;

import android.os.Handler;

import com.zalbevia.network.ProgressResponseCallback;

class UploadListener extends com.a.a.a.b.a.c_2 {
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
    public void a(String objectKey) {
        handler.post(new NotifyUploadSuccess(this));
    }

    @Override
    public void a(String objectKey, int done, int total) {
        handler.post(new NotifyUploadProgress(this, done, total));
    }

    @Override
    public void a(String objectKey, com.a.a.a.b.b.e error) {
        handler.post(new NotifyUploadError(this, error));
    }
}
