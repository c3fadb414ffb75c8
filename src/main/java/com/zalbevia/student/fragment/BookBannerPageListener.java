package com.zalbevia.student.fragment;

import android.support.v4.view.ViewPager;

import com.zalbevia.student.R;

/**
 * Keeps the banner's indicator spots in step with the selected page.
 */
class BookBannerPageListener implements ViewPager.OnPageChangeListener {
    final BookHomeFragment fragment;

    BookBannerPageListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // With no spots yet, nothing is marked, so a page change before the spots exist is
        // harmless.
        if (fragment.spotContainer != null && fragment.spotContainer.getChildCount() > 0) {
            // Exactly the spot whose index equals the page is selected; all others are cleared.
            for (int i2 = 0; i2 < fragment.spotContainer.getChildCount(); i2++) {
                if (i2 == i) {
                    fragment.spotContainer.getChildAt(i2).findViewById(R.id.item_loopimage_spot_img).setSelected(true);
                } else {
                    fragment.spotContainer.getChildAt(i2).findViewById(R.id.item_loopimage_spot_img).setSelected(false);
                }
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
