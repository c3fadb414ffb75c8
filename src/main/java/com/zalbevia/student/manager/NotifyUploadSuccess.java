/*
 * Runs on the handler's thread after an OSS upload succeeds. It clears the uploader's
 * currentUpload and reports a response whose fileName is the key held by the UploadListener, not
 * the object key from the SDK callback.
 */
package com.zalbevia.student.manager;

import com.zalbevia.student.response.AliyunOssResponse;

class NotifyUploadSuccess implements Runnable {
   final UploadListener owner;

   NotifyUploadSuccess(UploadListener listener) {
      this.owner = listener;
   }

   @Override
   public void run() {
      this.owner.owner.currentUpload = null;
      AliyunOssResponse response = new AliyunOssResponse();
      response.fileName = this.owner.key;
      this.owner.callback.onSuccess(response);
   }
}
