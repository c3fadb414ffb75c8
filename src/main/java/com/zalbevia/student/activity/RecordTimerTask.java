/*
 * Fires on the Timer thread every 100 ms and hands each tick to the handler as a TimerTextUpdater,
 * so the counter and the TextView are changed only on the handler's thread.
 */
package com.zalbevia.student.activity;

import android.os.Handler;
import android.widget.TextView;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    final HomeworkSpeechActivity activity;
    final Handler handler;
    final TextView textView;

    RecordTimerTask(HomeworkSpeechActivity activity, Handler handler, TextView textView) {
        this.activity = activity;
        this.handler = handler;
        this.textView = textView;
    }

    @Override
    public void run() {
        handler.post(new TimerTextUpdater(this));
    }
}
