/*
 * Feedback button handler for the about screen: it opens the feedback library's screen.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;

class FeedbackClickListener implements View.OnClickListener {

    final AboutActivity activity;

    FeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The library gets this app's package name, taken from the R class, before the agent is
        // created.
        Res.setPackageName(R.class.getPackage().getName());
        FeedbackAgent agent = new FeedbackAgent(activity);
        agent.startFeedbackActivity();
    }

}
