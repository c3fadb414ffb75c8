/*
 * Shows three ranking tabs in a ViewPager linked to a TabLayout, with a two-button header that
 * switches between a school scope and a class scope. onCreate must build the cache and the tag
 * list before initViews, because the pager adapter is constructed with both. The same rankingCache
 * map is passed to every adapter instance, so loaded responses survive refreshAdapter.
 * refreshAdapter rebuilds the adapter and returns to the tab remembered for the current scope.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.RankingTagPagerAdapter;
import com.zalbevia.student.response.RankingListResponse;
import com.zalbevia.student.response.vo.RankingCacheKey;
import com.zalbevia.student.response.vo.RankingTag;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingActivity extends BaseActivity {

    private View headerIndicatorContainer;
    TextView headerIndicatorLeft;
    TextView headerIndicatorRight;

    /**
     * Responses are keyed and shared with the pager adapter. The map is created empty in onCreate
     * and kept for the activity's lifetime, so rebuilding the adapter does not discard loaded
     * data.
     */
    public Map<RankingCacheKey,RankingListResponse> rankingCache;

    private RankingTagPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;

    List<RankingTag> rankingTags;

    int selectedScope = 2;  // 2: 学校
    /**
     * Holds the last tab position for each scope. refreshAdapter reads the one that matches
     * selectedScope.
     */
    int schoolTabItem = 0;
    int classTabItem = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        rankingCache = new HashMap<>();
        initTags();
        initTitleBar();
        initViews();
    }

    /**
     * Builds the fixed tag list in display order. Every tag starts with scope 2, the same value
     * selectedScope starts with.
     */
    private void initTags() {
        rankingTags = new ArrayList<>();
        RankingTag tag = new RankingTag();
        tag.name = "星榜";
        tag.order = 1;
        tag.scope = 2;
        rankingTags.add(tag);

        tag = new RankingTag();
        tag.name = "学霸榜";
        tag.order = 2;
        tag.scope = 2;
        rankingTags.add(tag);

        tag = new RankingTag();
        tag.name = "明星榜";
        tag.order = 3;
        tag.scope = 2;
        rankingTags.add(tag);
    }

    private void initViews() {
        headerIndicatorContainer = findViewById(R.id.header_indicator_container);
        headerIndicatorContainer.setVisibility(View.VISIBLE);
        headerIndicatorLeft = (TextView) findViewById(R.id.header_indicator_left);
        headerIndicatorLeft.setText("学校");
        // The left (school) label starts selected, matching the initial selectedScope of 2.
        headerIndicatorLeft.setSelected(true);
        headerIndicatorLeft.setOnClickListener(new RankingSecondScopeClickListener(this));
        headerIndicatorRight = (TextView) findViewById(R.id.header_indicator_right);
        headerIndicatorRight.setText("班级");
        headerIndicatorRight.setOnClickListener(new RankingFirstScopeClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.ranking_viewPager);
        pagerAdapter = new RankingTagPagerAdapter(this, getSupportFragmentManager(), rankingTags,rankingCache);
        viewPager.setAdapter(pagerAdapter);
        // With three tags, a limit of 2 keeps every page alive, so swiping between tabs never
        // tears one down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new RankingPageChangeListener(this));
        tabLayout = (TabLayout) findViewById(R.id.ranking_tablayout);
        tabLayout.setupWithViewPager(viewPager);
        // Must run after setupWithViewPager, because that call creates the tab views restyled
        // here.
        styleTabs(this, tabLayout);

        tabLayout.setOnTabSelectedListener(new RankingTabSelectedListener(this));
    }

    /**
     * Replacing the adapter recreates the pages from the same tags and cache. setCurrentItem then
     * returns to schoolTabItem when selectedScope is 2, and to classTabItem for any other value.
     */
    final void refreshAdapter() {
         pagerAdapter = new RankingTagPagerAdapter(this, getSupportFragmentManager(), rankingTags, rankingCache);
         viewPager.setAdapter(pagerAdapter);
        if (selectedScope == 2)
            viewPager.setCurrentItem(schoolTabItem);
        else
            viewPager.setCurrentItem(classTabItem);
    }

    /**
     * Reads TabLayout's private tab strip by reflection and gives each tab an equal share of the
     * width with fixed side margins.
     */
    private void styleTabs(Context context, TabLayout tabs) {
        Field field = null;
        Class<?> tabLayout = tabs.getClass();
        try {
            field =  tabLayout.getDeclaredField("mTabStrip");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            LinearLayout mTabStrip = null;
            // If the field lookup failed, mTabStrip stays null and the loop below throws. The
            // outer catch prints that, leaving the tabs with their default layout.
            if (field != null)  mTabStrip = (LinearLayout) field.get(tabs);

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View v = mTabStrip.getChildAt(i);
                v.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the strip equally among the tabs, so three tabs get
                // a third each.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 1);

                // setMarginStart and setMarginEnd exist only from API 17, so older devices get
                // equal widths with no 42dp margins.
                if (Build.VERSION.SDK_INT >= 17) {
                    llp.setMarginStart(DensityUtil.dpToPx(context, 42));
                    llp.setMarginEnd(DensityUtil.dpToPx(context, 42));
                }
                v.setLayoutParams(llp);
                v.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
