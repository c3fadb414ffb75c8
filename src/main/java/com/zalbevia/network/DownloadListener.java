package com.zalbevia.network;

import java.io.File;

/**
 * Result of a file download, called on the main thread; progress goes from 0 to 1.
 */
public interface DownloadListener {
    void onSuccess(File file);

    void onFailure(BaseException e, Throwable throwable);

    /**
     * Reported as 1 before onSuccess, also when an existing file is reused.
     */
    void onProgress(float progress);
}
