/*
 * Ends one SyncTokenFetcher wait. A success appends the server's token to the shared builder, and
 * both outcomes release the semaphore so generateToken can return. A failure appends nothing, so
 * the fetcher sees an empty builder and returns null.
 */
package com.zalbevia.student.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.AliyunOssResponse;

import java.util.concurrent.Semaphore;

class TokenCallback implements ResponseCallback<AliyunOssResponse> {
   final SyncTokenFetcher owner;

   final StringBuilder builder;
   final Semaphore semaphore;

   TokenCallback(SyncTokenFetcher fetcher, StringBuilder builder, Semaphore semaphore) {
      this.owner = fetcher;
      this.builder = builder;
      this.semaphore = semaphore;
   }

   @Override
   public void onSuccess(AliyunOssResponse aliyunOssResponse) {
      this.builder.append(aliyunOssResponse.token);
      this.semaphore.release();
   }

   @Override
   public void onFailure(BaseException e, Throwable throwable) {
      this.semaphore.release();
   }
}
