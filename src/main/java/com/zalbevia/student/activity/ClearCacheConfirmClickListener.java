/*
 * Confirms a cache clear: the click reaches the activity held by the owning listener and runs its
 * clearCacheAsync step.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClearCacheConfirmClickListener implements View.OnClickListener {
    final ClearCacheClickListener owner;

    ClearCacheConfirmClickListener(ClearCacheClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.clearCacheAsync();
    }
}
