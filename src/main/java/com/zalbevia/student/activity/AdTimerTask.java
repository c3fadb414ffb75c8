/*
 * A timer task for the ad screen. Each run happens on the Timer's thread, so it only posts an
 * AdSkipRunnable to the given Handler, where the elapsed-time check and the navigation run.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

class AdTimerTask extends TimerTask {

    final AdActivity activity;

    final Handler handler;

    AdTimerTask(AdActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new AdSkipRunnable(this));
    }
}
