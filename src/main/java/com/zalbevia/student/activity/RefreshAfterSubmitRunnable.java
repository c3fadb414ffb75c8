/*
 * Cleans up after a successful submit by deleting the homework's local files and its stored
 * evaluations; it is started on a separate thread.
 */
package com.zalbevia.student.activity;

class RefreshAfterSubmitRunnable implements Runnable {
    final SubmitResultCallback owner;

    RefreshAfterSubmitRunnable(SubmitResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.homeworkManager.deleteLocalFiles(owner.activity.homeworkManager.getHomework());
        owner.activity.evaluationDbManager.deleteEvaluations(owner.activity.homeworkManager.getHomework().id);
    }
}
