/*
 * Tracks one request in a HomeworkManager batch: progress goes to the owner with this request's
 * index, and both success and failure release one semaphore permit for the waiting runnable to
 * count. A failure is passed to StudentApi.handleError; unlike DownloadCallback, it neither sets
 * completed nor adds to the owner's errors.
 */
package com.zalbevia.student.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ProgressResponseCallback;

import java.util.concurrent.Semaphore;

class RequestCallback implements ProgressResponseCallback<BaseResponse> {
   final HomeworkManager owner;
   final int index;
   final HomeworkManager.ProgressListener listener;
   final Semaphore semaphore;
   final StudentApi errorHandler;

   RequestCallback(HomeworkManager manager, int index, HomeworkManager.ProgressListener listener, Semaphore semaphore, StudentApi api) {
      this.owner = manager;
      this.index = index;
      this.listener = listener;
      this.semaphore = semaphore;
      this.errorHandler = api;
   }

   @Override
   public void onProgress(float progress) {
      this.owner.updateProgress(this.index, progress, this.listener);
   }

   @Override
   public void onSuccess(BaseResponse response) {
      this.semaphore.release();
   }

   @Override
   public void onFailure(BaseException e, Throwable throwable) {
      this.errorHandler.handleError(e, throwable);
      this.semaphore.release();
   }
}
