/*
 * Links one resource download to a HomeworkManager batch. Every finished download, success or
 * failure, releases one semaphore permit, which a waiting runnable counts to know when the batch
 * is done. A failure also sets the owner's completed flag and records the error, and progress is
 * forwarded with this download's index.
 */
package com.zalbevia.student.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.DownloadListener;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * 下载资源回调
 */
class DownloadCallback implements DownloadListener {

    final HomeworkManager owner;
    final Semaphore semaphore;
    final int index;
    final HomeworkManager.ProgressListener listener;

    DownloadCallback(HomeworkManager manager, Semaphore semaphore, int index, HomeworkManager.ProgressListener listener) {
        this.owner = manager;
        this.semaphore = semaphore;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        semaphore.release();
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        owner.completed = true;
        owner.errors.add(e);
        semaphore.release();
    }

    @Override
    public void onProgress(float progress) {
        owner.updateProgress(index, progress, listener);
    }
}
