package com.zalbevia.student.activity;

import android.view.View;

/**
 * Runs the activity's cache clearing, reached through the owning listener's activity field.
 */
class DelegateClickListener implements View.OnClickListener {
    final ClearCacheClickListener owner;

    DelegateClickListener(ClearCacheClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.clearCacheAsync();
    }
}
