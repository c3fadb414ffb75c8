/*
 * Forwards a click on the cover screen straight to HwCoverActivity.openHomework, with no
 * fast-click check or other guard of its own.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CoverStartClickListener implements View.OnClickListener {
    final HwCoverActivity activity;

    CoverStartClickListener(final HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openHomework();
    }
}
