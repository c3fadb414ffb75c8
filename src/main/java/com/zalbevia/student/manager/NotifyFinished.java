/*
 * Runs on the handler's thread after WaitThenFinish has taken its permits. It resets the owner's
 * question and topic indexes and the downloading flag, then reports success as the inverse of
 * completed together with the collected errors.
 */
package com.zalbevia.student.manager;

class NotifyFinished implements Runnable {
   final WaitThenFinish owner;

   NotifyFinished(WaitThenFinish waiter) {
      this.owner = waiter;
   }

   @Override
   public void run() {
      this.owner.owner.questionIndex = 0;
      this.owner.owner.topicIndex = 0;
      this.owner.owner.downloading = false;
      if(this.owner.callback != null) {
         this.owner.callback.onFinished(!this.owner.owner.completed, this.owner.owner.errors);
      }

   }
}
