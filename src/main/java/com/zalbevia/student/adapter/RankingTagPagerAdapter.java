/*
 * Backs a fragment pager with one RankingTagFragment page per RankingTag, titled by the tag's
 * name. Every fragment receives its tag plus the same params map shared across all pages.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zalbevia.student.fragment.RankingTagFragment;
import com.zalbevia.student.response.vo.RankingTag;

import java.util.List;
import java.util.Map;

public class RankingTagPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private Context context;
    private List<RankingTag> tags;
    private Map params;

    public RankingTagPagerAdapter(Context context, android.support.v4.app.FragmentManager fm, List<RankingTag> tags, Map params) {
        super(fm);
        this.context = context;
        this.tags = tags;
        this.params = params;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so the
        // tag is set here before the fragment is returned.
        RankingTagFragment fragment = new RankingTagFragment();
        fragment.setRankingTag(tags.get(position), params);
        return fragment;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).name;
    }
}
