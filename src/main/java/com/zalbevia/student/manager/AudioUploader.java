package com.zalbevia.student.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.OSSUploader;
import com.zalbevia.network.ProgressResponseCallback;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Puts an answer file into the cloud storage: the server gives the stored name and bucket, then
 * the file is uploaded there, each request signed with a token the server gives.
 */
public class AudioUploader {

    final Activity activity;
    final StudentApi api;
    Future<?> currentUpload;

    public AudioUploader(Activity activity, StudentApi api) {
        this.activity = activity;
        this.api = api;
    }

    /**
     * On success the callback gets an AliyunOssResponse whose fileName is the stored name.
     */
    public void upload(String path, ProgressResponseCallback callback) {
        // Only the file name goes to the server. UploadCallback carries the local path so the
        // upload can go on once the stored name and bucket come back.
        api.getOssFileNameEncoded(new File(path).getName(), new UploadCallback(this, path, callback));
    }

    /**
     * This is the second step, called with the server's answer. key is the stored name that is
     * later reported as fileName.
     */
    void upload(String path, String key, String bucket, ProgressResponseCallback callback) {
        // A new client is built for each upload. Each of its requests gets a token through
        // SyncTokenFetcher, which is bound to this uploader.
        OSSUploader client = new OSSUploader(AppInfo.getBaseUrl(activity) + "oss/", new SyncTokenFetcher(this));
        // Only the latest upload is kept. A second call replaces the earlier Future without
        // touching it.
        currentUpload = client.upload(bucket, key, path, new UploadListener(this, new Handler(Looper.getMainLooper()), key, callback));
    }
}
