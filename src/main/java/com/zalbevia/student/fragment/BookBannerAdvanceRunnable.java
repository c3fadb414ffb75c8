/*
 * Moves the banner pager one page forward with a smooth scroll; BookBannerTimerTask posts it so
 * that the pager is changed on the handler's thread.
 */
package com.zalbevia.student.fragment;

class BookBannerAdvanceRunnable implements Runnable {
    final BookBannerTimerTask task;

    BookBannerAdvanceRunnable(BookBannerTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.viewPager.setCurrentItem(task.fragment.viewPager.getCurrentItem() + 1, true);
    }
}
