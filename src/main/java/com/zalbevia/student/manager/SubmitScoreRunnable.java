package com.zalbevia.student.manager;

class SubmitScoreRunnable implements Runnable {
   final WaitThenSubmit owner;

   SubmitScoreRunnable(WaitThenSubmit waiter) {
      this.owner = waiter;
   }

   @Override
   public void run() {
      if(this.owner.owner.completed) {
         this.owner.owner.downloading = false;
         if(this.owner.callback != null) {
            this.owner.callback.onFinished(false, this.owner.owner.errors);
         }

      } else {
         if(this.owner.owner.homework.type == 11) {
            this.owner.owner.studentHomework.suggestScore = this.owner.owner.getChoiceAccuracy();
         } else if(this.owner.owner.getAverageMachineScore() != null) {
            double scaled = Math.pow(this.owner.owner.getAverageMachineScore() * 20.0D, 0.3333333333333333D);
            this.owner.owner.studentHomework.suggestScore = (int)Math.ceil(21.54D * scaled);
         }

         StudentApi api = this.owner.errorHandler;
         int homeworkId = this.owner.owner.studentHomework.id;
         CompleteHomeworkCallback completeCallback = new CompleteHomeworkCallback(this);
         api.completeHomework(homeworkId, this.owner.owner.studentHomework.suggestScore, completeCallback);
      }
   }
}
