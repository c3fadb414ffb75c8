/*
 * Runs through the handler when an OSS upload fails. It clears the uploader's currentUpload,
 * prints the OSS error, and passes the caller an OssUploadException built with 10001 along with
 * the original error.
 */
package com.zalbevia.student.manager;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.zalbevia.student.exception.OssUploadException;

class NotifyUploadError implements Runnable {
   final UploadListener owner;
   final OSSException error;

   NotifyUploadError(UploadListener listener, OSSException error) {
      this.owner = listener;
      this.error = error;
   }

   @Override
   public void run() {
      this.owner.owner.currentUpload = null;
      this.error.printStackTrace();
      OssUploadException exception = new OssUploadException(10001);
      this.owner.callback.onFailure(exception, this.error);
   }
}
