package com.zalbevia.network;

/**
 * A ResponseCallback that is also told the share of the upload sent so far, from 0 to 1.
 */
public interface ProgressResponseCallback<T> extends ResponseCallback<T> {
    /**
     * Bytes sent divided by the total, called on the main thread.
     */
    void onProgress(float progress);
}
