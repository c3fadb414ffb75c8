/*
 * Stands in for the upload listener of the Aliyun OSS Android SDK
 * (com.alibaba.sdk.android.oss.callback.SaveCallback, not served by a registry in this form).
 * Called on the upload's worker thread.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class SaveCallback {

    /** The object stored under key was uploaded. */
    public abstract void onSuccess(String key);

    /** done of total bytes of the object were sent. */
    public abstract void onProgress(String key, int done, int total);

    /** The upload of key failed. */
    public abstract void onFailure(String key, OSSException error);
}
