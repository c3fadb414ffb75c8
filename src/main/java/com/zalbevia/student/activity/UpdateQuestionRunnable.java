/*
 * Redraws the current question's page in the pager adapter, using whichever question the homework
 * manager holds at run time.
 */
package com.zalbevia.student.activity;

class UpdateQuestionRunnable implements Runnable {
    final HwContentActivity activity;

    UpdateQuestionRunnable(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pagerAdapter.refreshQuestion(activity.homeworkManager.getCurrentQuestion());
    }
}
