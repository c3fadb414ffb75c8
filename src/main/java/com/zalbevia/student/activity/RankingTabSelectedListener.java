/*
 * Keeps the ranking ViewPager in step with the TabLayout. Selecting a tab scrolls the pager
 * smoothly to that tab's index, leaving a tab only logs, and reselecting a tab scrolls the pager
 * again and re-centres the tab strip. Each callback logs the tab position under the "TabLayout"
 * tag.
 */
package com.zalbevia.student.activity;

import android.support.design.widget.TabLayout;
import android.util.Log;

class RankingTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final RankingActivity activity;

    RankingTabSelectedListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d("TabLayout", "select "+tab.getPosition());
        // The tab position is used directly as the page index, so tabs and pages must be in the
        // same order.
        activity.viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.d("TabLayout", "un select "+tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("TabLayout", "re select "+tab.getPosition());
        activity.viewPager.setCurrentItem(tab.getPosition(), true);
        // An offset of 0f puts the indicator exactly on the reselected tab rather than partway
        // toward a neighbour.
        activity.tabLayout.setScrollPosition(tab.getPosition() ,0f, true);
    }

}
