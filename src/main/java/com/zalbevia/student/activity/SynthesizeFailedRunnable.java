/*
 * Posted to the handler when video synthesis throws: it clears the submitting flag, hides loading,
 * prints the stack trace and shows the exception's message.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.exception.StudentRuntimeException;

class SynthesizeFailedRunnable implements Runnable {
    final SynthesizeVideoRunnable owner;
    final StudentRuntimeException exception;

    SynthesizeFailedRunnable(SynthesizeVideoRunnable owner, StudentRuntimeException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        owner.activity.submitting = false;
        owner.activity.hideLoading();
        exception.printStackTrace();
        owner.activity.showMessage(exception.getMessage());
    }
}
