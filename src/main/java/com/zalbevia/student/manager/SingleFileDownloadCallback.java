/*
 * Reports the end of one download to an optional listener after clearing the owner's downloading
 * flag, and forwards raw progress to it.
 */
package com.zalbevia.student.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.DownloadListener;

import java.io.File;

/**
 * Download of a single file outside a batch: ends the manager's busy state and reports.
 */
class SingleFileDownloadCallback implements DownloadListener {
    final HomeworkManager owner;
    final HomeworkManager.ProgressListener listener;

    SingleFileDownloadCallback(HomeworkManager manager, HomeworkManager.ProgressListener listener) {
        this.owner = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        // The flag is cleared before the listener runs, so onFinished already sees the manager as
        // not downloading.
        owner.downloading = false;
        if (listener != null) {
            // Success still passes the owner's shared error list, which may hold errors from
            // earlier work.
            listener.onFinished(true, owner.errors);
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        owner.errors.add(e);
        owner.downloading = false;
        if (listener != null) {
            listener.onFinished(false, owner.errors);
        }
    }

    @Override
    public void onProgress(float progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }
}
