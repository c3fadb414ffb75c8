/*
 * Scroller whose scrolls always last the duration given at construction, whatever duration a
 * caller such as ViewPager asks for.
 */
package com.zalbevia.student.fragment;

import android.content.Context;
import android.widget.Scroller;

/**
 * 始终使用固定时长滚动的Scroller
 */
class FixedDurationScroller extends Scroller {
    final BookHomeFragment fragment;
    final int duration;

    FixedDurationScroller(BookHomeFragment fragment, Context context, int duration) {
        super(context);
        this.fragment = fragment;
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored; this.duration selects the field over the parameter of
        // the same name.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
