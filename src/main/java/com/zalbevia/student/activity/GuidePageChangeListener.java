/*
 * Keeps the guide's radio-button indicator in step with the pager and animates the launch control
 * when the fourth page is selected. Only onPageSelected does any work; the two scroll callbacks
 * are empty. Positions 0 to 3 each check one indicator button, and any other position changes
 * nothing.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalbevia.student.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final UserGuideActivity activity;
    final UserGuideActivity.GuidePagerAdapter adapter;

    GuidePageChangeListener(UserGuideActivity activity, UserGuideActivity.GuidePagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            activity.indicatorGroup.check(R.id.userguide_rbtn1);
        } else if (i == 1) {
            activity.indicatorGroup.check(R.id.userguide_rbtn2);
        } else if (i == 2) {
            activity.indicatorGroup.check(R.id.userguide_rbtn3);
        } else if (i == 3) {
            activity.indicatorGroup.check(R.id.userguide_rbtn4);
            // The page view is fetched from the adapter by position, so the adapter must already
            // hold a view for index 3. The launch view inside it is found by id and gets the
            // userguide_go animation each time page 3 is selected.
            View current = adapter.getView(i);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.userguide_go);
            current.findViewById(R.id.item_userguide_launch).startAnimation(anim);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
