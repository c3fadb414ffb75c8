/*
 * Keeps the banner's dot indicators in step with the pager. When a page is selected, the spot at
 * the same index is marked selected and every other spot is cleared. The scroll callbacks take no
 * action.
 */
package com.zalbevia.student.fragment;

import android.support.v4.view.ViewPager;

import com.zalbevia.student.R;

class BookBannerPageListener implements ViewPager.OnPageChangeListener {
    final BookHomeFragment fragment;

    BookBannerPageListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each child of the spot container must hold a view with the spot image id, one child per
        // page; a position at or beyond the child count leaves every spot unselected.
        if (fragment.spotContainer != null && fragment.spotContainer.getChildCount() > 0) {
            for (int i = 0; i < fragment.spotContainer.getChildCount(); i++) {
                if (i == position) {
                    fragment.spotContainer.getChildAt(i).findViewById(R.id.item_loopimage_spot_img).setSelected(true);
                } else {
                    fragment.spotContainer.getChildAt(i).findViewById(R.id.item_loopimage_spot_img).setSelected(false);
                }
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
