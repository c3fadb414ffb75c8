/*
 * Timer tick for the tips banner. It skips the tick when there are no tips, because
 * HwInfoBannerRunnable indexes the tips list; otherwise it posts that runnable to the handler.
 */
package com.zalbevia.student.fragment;

import android.os.Handler;

import java.util.TimerTask;

class HwInfoBannerTimerTask extends TimerTask {
    final HwInfoFragment fragment;
    final Handler handler;

    HwInfoBannerTimerTask(HwInfoFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (fragment.tips == null || fragment.tips.size() <= 0)
            return;
        handler.post(new HwInfoBannerRunnable(this));
    }
}
