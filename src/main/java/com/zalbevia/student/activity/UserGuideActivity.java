/*
 * Launch gate: AppInfo.isNewVersion decides between the guide and going straight to AdActivity.
 * When the guide is chosen, the open version is saved before any page is built. The pager shares
 * its adapter with a GuidePageChangeListener.
 */
package com.zalbevia.student.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppInfo;

/**
 * Launcher. On the first start of a new version it shows the four guide pages; otherwise it goes
 * straight on to the splash screen.
 */
public class UserGuideActivity extends BaseActivity {

    RadioGroup indicatorGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() and the return stop onCreate before it builds a layout that would never be
        // shown.
        if (!AppInfo.isNewVersion(this)) {
            AdActivity.start(this);
            finish();
            return;
        }
        // Saved as soon as the guide is chosen, not when the launch button is pressed.
        AppInfo.saveLastOpenVersion(this);
        setContentView(R.layout.activity_userguide);

        indicatorGroup = (RadioGroup) findViewById(R.id.userguide_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.userguide_viewpager);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new GuidePageChangeListener(this, adapter));
    }

    /**
     * The four guide pages; the last one carries the launch button.
     */
    static class GuidePagerAdapter extends PagerAdapter {
        final UserGuideActivity activity;
        /**
         * Inflated once and kept for the adapter's life; instantiateItem and destroyItem only
         * attach and detach these same views.
         */
        private final View[] pages = new View[4];

        GuidePagerAdapter(UserGuideActivity activity) {
            this.activity = activity;
            for (int i = 0; i < pages.length; i++) {
                pages[i] = LayoutInflater.from(activity).inflate(R.layout.item_userguide, null);
                // Only the last page keeps the launch button.
                View button = pages[i].findViewById(R.id.item_userguide_launch);
                // For pages 0 to 2 the button is detached from its parent, so only page 3 still
                // has one for the lookup below.
                if (i < pages.length - 1)
                    ((ViewGroup) button.getParent()).removeView(button);
            }
            View launch = pages[3].findViewById(R.id.item_userguide_launch);
            launch.setVisibility(View.VISIBLE);
            launch.setOnClickListener(new GuideEnterClickListener(this, activity));
        }

        /**
         * Position must be 0 to 3; other values throw ArrayIndexOutOfBoundsException.
         */
        View getView(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page is its own key, because instantiateItem returns the view it adds, so
            // identity comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
