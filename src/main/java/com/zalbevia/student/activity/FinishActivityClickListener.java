/*
 * Click handler whose only effect is to finish the activity it was built with.
 */
package com.zalbevia.student.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
