package com.zalbevia.view.pulllistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Claims a scroll only when it is more vertical than horizontal, so an intercepting list leaves
 * sideways swipes to its children.
 */
class PullGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PullListView listView;

    PullGestureListener(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Ties, including a scroll with no movement at all, count as horizontal and are not
        // claimed.
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
