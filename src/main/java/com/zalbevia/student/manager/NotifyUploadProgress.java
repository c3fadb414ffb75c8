/*
 * Turns the OSS SDK's done and total counts into a fraction clamped to the range 0 to 1 and hands
 * it to the caller on the handler's thread.
 */
package com.zalbevia.student.manager;

class NotifyUploadProgress implements Runnable {
    final UploadListener owner;
    final int done;
    final int total;

    NotifyUploadProgress(UploadListener listener, int done, int total) {
        this.owner = listener;
        this.done = done;
        this.total = total;
    }

    @Override
    public void run() {
        // For example, done 512 and total 1024 give 0.5, and 1536 over 1024 gives 1.5, which is
        // clamped to 1.0.
        float progress = (float) this.done / this.total;
        progress = Math.min(1.0F, progress);
        progress = Math.max(0.0F, progress);
        owner.callback.onProgress(progress);
    }
}
