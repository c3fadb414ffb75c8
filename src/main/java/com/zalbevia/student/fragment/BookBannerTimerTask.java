/*
 * Timer task for banner auto-scroll. Each tick runs on the Timer's own thread, so it only posts a
 * BookBannerAdvanceRunnable to the handler, and that runnable moves the pager.
 */
package com.zalbevia.student.fragment;

import android.os.Handler;

import java.util.TimerTask;

class BookBannerTimerTask extends TimerTask {
    final BookHomeFragment fragment;
    final Handler handler;

    BookBannerTimerTask(BookHomeFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new BookBannerAdvanceRunnable(this));
    }
}
