package com.zalbevia.student.manager;

import com.zalbevia.student.exception.OssUploadException;

class NotifyUploadError implements Runnable {
   final UploadListener owner;
   final com.a.a.a.b.b.e error;

   NotifyUploadError(UploadListener listener, com.a.a.a.b.b.e error) {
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
