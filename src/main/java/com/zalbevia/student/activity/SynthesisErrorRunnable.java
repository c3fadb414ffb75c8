/*
 * Runs on the handler's thread after mixing fails: clears isSynthesizing, dismisses loading,
 * prints the stack trace and shows the exception message as a toast.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.exception.StudentRuntimeException;

class SynthesisErrorRunnable implements Runnable {
    final DubSynthesisRunnable host;
    final StudentRuntimeException error;

    SynthesisErrorRunnable(final DubSynthesisRunnable host, final StudentRuntimeException error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public void run() {
        this.host.activity.isSynthesizing = false;
        this.host.activity.dismissLoading();
        this.error.printStackTrace();
        this.host.activity.showToast(this.error.getMessage());
    }
}
