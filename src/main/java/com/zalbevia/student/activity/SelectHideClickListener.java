/*
 * Hides the answer container with GONE, so unlike INVISIBLE it also gives up its layout space.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectHideClickListener implements View.OnClickListener {
    final HwSelectActivity activity;

    SelectHideClickListener(final HwSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.answerContainer.setVisibility(View.GONE);
    }
}
