/*
 * Remembers which ranking page is shown for each scope, so the page position can be restored after
 * a scope switch.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

class RankingPageChangeListener implements ViewPager.OnPageChangeListener {

    final RankingActivity activity;

    RankingPageChangeListener(RankingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Scope 2 stores the page in schoolTabItem, and any other scope stores it in classTabItem.
        // For example, with selectedScope 1, swiping to page 3 sets classTabItem to 3.
        if(activity.selectedScope==2){
            activity.schoolTabItem =position;
        }else{
            activity.classTabItem =position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
