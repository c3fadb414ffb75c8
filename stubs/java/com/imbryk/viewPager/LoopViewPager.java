/*
 * Stands in for com.imbryk.viewPager.LoopViewPager (a looping ViewPager library served by no
 * registry). Only what the app calls: the adapter's pages repeat in both directions, so
 * setCurrentItem(getCurrentItem() + 1) past the last page shows the first again; the page-change
 * listener sees the adapter's own positions.
 */
package com.imbryk.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Paging stops count × 500 pages either way and getCurrentItem returns that inner index (2002 for
 * page 2 of 4); the library loops endlessly, returning 2.
 */
public class LoopViewPager extends ViewPager {
    /** How many times the pages repeat; the pager starts in the middle. */
    private static final int LOOPS = 1000;

    private PagerAdapter adapter;
    private OnPageChangeListener listener;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) listener.onPageScrolled(toReal(position), offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) listener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter());
        if (adapter != null && adapter.getCount() > 1) {
            super.setCurrentItem(adapter.getCount() * (LOOPS / 2), false);
        }
    }

    private int toReal(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        return count > 0 ? position % count : position;
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = adapter.getCount();
            return count > 1 ? count * LOOPS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
