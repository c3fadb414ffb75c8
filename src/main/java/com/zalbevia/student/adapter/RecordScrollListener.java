/*
 * Keeps the activity's floating stop-recording button aligned with the row's stop area while the
 * question list scrolls. RecordClickListener installs it when a recording starts.
 */
package com.zalbevia.student.adapter;

import android.widget.AbsListView;

// 当listview滚动时更新录音结束按钮位置
class RecordScrollListener implements AbsListView.OnScrollListener {

    /** Click listener */
    final RecordClickListener clickListener;

    /** Constructor */
    RecordScrollListener(RecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The row's y position on screen changes as the list moves, so it is read again on every
        // scroll callback and copied to the overlay.
        int[] xy = new int[2];
        clickListener.holder.stopRecordContainer.getLocationOnScreen(xy);
        clickListener.adapter.activity.maskStopRecordContainer.setY(xy[1]);
    }

}
