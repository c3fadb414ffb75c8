/*
 * Runs on a background thread, acquiring one permit per expected download and then posting
 * NotifyFinished to the handler. An interrupt is printed and that round ends without a permit, so
 * the loop can finish before every download has released.
 */
package com.zalbevia.student.manager;

import android.os.Handler;

import java.util.concurrent.Semaphore;

class WaitThenFinish implements Runnable {
   final HomeworkManager owner;
   final int count;
   final Semaphore semaphore;
   final Handler handler;
   final HomeworkManager.ProgressListener callback;

   WaitThenFinish(HomeworkManager manager, int count, Semaphore semaphore, Handler handler, HomeworkManager.ProgressListener callback) {
      this.owner = manager;
      this.count = count;
      this.semaphore = semaphore;
      this.handler = handler;
      this.callback = callback;
   }

   @Override
   public void run() {
      // With count 3, the post happens only after three releases, for example two successes and
      // one failure.
      for(int i = 0; i < this.count; ++i) {
         try {
            this.semaphore.acquire();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      this.handler.post(new NotifyFinished(this));
   }
}
