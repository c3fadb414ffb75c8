/*
 * Ends the upload of one answer, whether it is used directly or chained from MediaUploadCallback;
 * success and failure each release one permit.
 */
package com.zalbevia.student.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.student.response.EntityCreateResponse;

import java.util.concurrent.Semaphore;

/**
 * Upload of one answer: reports its progress in its slot and releases one permit when done.
 */
class UploadAnswerCallback implements ProgressResponseCallback<EntityCreateResponse> {
    final HomeworkManager owner;
    final int index;
    final HomeworkManager.ProgressListener listener;
    final Semaphore semaphore;

    UploadAnswerCallback(HomeworkManager manager, int index, HomeworkManager.ProgressListener listener, Semaphore semaphore) {
        this.owner = manager;
        this.index = index;
        this.listener = listener;
        this.semaphore = semaphore;
    }

    @Override
    public void onProgress(float progress) {
        owner.updateProgress(index, progress, listener);
    }

    @Override
    public void onSuccess(EntityCreateResponse response) {
        // Success adds no error and leaves completed unchanged.
        semaphore.release();
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        // Failure flags the owner completed and adds the error before releasing, so whoever
        // acquires the permit sees both.
        owner.completed = true;
        owner.errors.add(e);
        semaphore.release();
    }
}
