/*
 * Ends a homework submit once the completion call returns: success stores the earned credit on the
 * HomeworkManager, failure adds the error. Either way it clears the downloading flag and reports
 * to the submit's callback, if one is set, with all errors collected.
 */
package com.zalbevia.student.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.CreditResponse;

/**
 * The homework was marked complete: keeps the credit earned and ends the submit.
 */
class CompleteHomeworkCallback implements ResponseCallback<CreditResponse> {
    final SubmitScoreRunnable owner;

    CompleteHomeworkCallback(SubmitScoreRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onSuccess(CreditResponse response) {
        // The SubmitScoreRunnable's owner holds the callback, and that owner's own owner is the
        // HomeworkManager.
        HomeworkManager manager = owner.owner.owner;
        manager.creditEarned = response.credit;
        manager.downloading = false;
        if (owner.owner.callback != null) {
            owner.owner.callback.onFinished(true, manager.errors);
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        HomeworkManager manager = owner.owner.owner;
        manager.errors.add(e);
        manager.downloading = false;
        if (owner.owner.callback != null) {
            owner.owner.callback.onFinished(false, manager.errors);
        }
    }
}
