/*
 * Same waiting pattern as WaitThenFinish, but after count permits it posts SubmitScoreRunnable,
 * which either reports failure or submits the homework score through the api carried here.
 */
package com.zalbevia.student.manager;

import android.os.Handler;

import java.util.concurrent.Semaphore;

class WaitThenSubmit implements Runnable {
   final HomeworkManager owner;
   final int count;
   final Semaphore semaphore;
   final Handler handler;
   final HomeworkManager.ProgressListener callback;
   final StudentApi api;

   WaitThenSubmit(HomeworkManager manager, int count, Semaphore semaphore, Handler handler, HomeworkManager.ProgressListener callback, StudentApi api) {
      this.owner = manager;
      this.count = count;
      this.semaphore = semaphore;
      this.handler = handler;
      this.callback = callback;
      this.api = api;
   }

   @Override
   public void run() {
      for(int i = 0; i < this.count; ++i) {
         try {
            this.semaphore.acquire();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      // Posting moves the scoring and callback work to the handler's thread, while the blocking
      // acquires stay on this background thread.
      this.handler.post(new SubmitScoreRunnable(this));
   }
}
