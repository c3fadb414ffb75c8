/*
 * Delayed step that turns paging back on in the reading pager. It then scrolls the page adapter to
 * the question index the manager currently holds.
 */
package com.zalbevia.student.activity;

class PagingEnabledRunnable implements Runnable {
    final VerticalReadActivity activity;

    PagingEnabledRunnable(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setPagingEnabled(true);
        // Scrolling to the manager's index keeps the shown question in line with the manager's
        // state.
        activity.pageAdapter.scrollToItem(activity.homeworkManager.getQuestionIndex());
    }
}
