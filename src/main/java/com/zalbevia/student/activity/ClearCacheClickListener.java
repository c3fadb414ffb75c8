package com.zalbevia.student.activity;

import android.view.View;

/**
 * Asks for confirmation before clearing the local cache. ClearCacheConfirmClickListener does the deletion.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ClearCacheClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null negative action means cancel only closes the dialog.
        activity.showConfirmDialog("确定删除本地缓存文件？", new ClearCacheConfirmClickListener(this), null);
    }
}
