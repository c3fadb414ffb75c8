/*
 * Runs on the handler's thread after WaitThenSubmit has taken its permits. If the owner's
 * completed flag is set, it clears downloading and reports failure with the collected errors.
 * Otherwise it sets suggestScore and sends completeHomework with a CompleteHomeworkCallback.
 */
package com.zalbevia.student.manager;

import com.zalbevia.student.response.vo.Homework;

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
         if(this.owner.owner.homework.type == Homework.TYPE_MIX_EXERCISE) {
            this.owner.owner.studentHomework.suggestScore = this.owner.owner.getChoiceAccuracy();
         } else if(this.owner.owner.getAverageMachineScore() != null) {
            // Example: an average of 5.0 gives 100, a cube root of about 4.642, times 21.54 is
            // about 99.98, ceiled to 100; an average of 1.0 gives 59. A null average leaves
            // suggestScore unchanged.
            double scaled = Math.pow(this.owner.owner.getAverageMachineScore() * 20.0D, 0.3333333333333333D);
            this.owner.owner.studentHomework.suggestScore = (int)Math.ceil(21.54D * scaled);
         }

         this.owner.api.completeHomework(this.owner.owner.studentHomework.id, this.owner.owner.studentHomework.suggestScore, new CompleteHomeworkCallback(this));
      }
   }
}
