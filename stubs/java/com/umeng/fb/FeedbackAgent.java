/*
 * Stands in for the Umeng feedback SDK (com.umeng.fb, served by no registry). The feedback service
 * is not rebuilt: no feedback screen opens.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
