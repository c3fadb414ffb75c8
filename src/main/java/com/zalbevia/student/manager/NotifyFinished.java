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
         HomeworkManager.ProgressListener listener = this.owner.callback;
         boolean success;
         if(!this.owner.owner.completed) {
            success = true;
         } else {
            success = false;
         }

         listener.onFinished(success, this.owner.owner.errors);
      }

   }
}
