/*
 * Switches RankingActivity to scope 1. It updates the header indicators, stamps the scope onto
 * every ranking tag and rebuilds the pager adapter.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.RankingTag;

class RankingFirstScopeClickListener implements View.OnClickListener {

    final RankingActivity activity;

    RankingFirstScopeClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedScope = 1;
        // Scope 1 marks the right indicator as selected and the left one as not.
        activity.headerIndicatorLeft.setSelected(false);
        activity.headerIndicatorRight.setSelected(true);
        // Every tag must carry the new scope before refreshAdapter runs, because the rebuilt pages
        // are made from these tags.
        for (RankingTag item : activity.rankingTags) {
            item.scope = 1;
        }
        activity.refreshAdapter();
    }

}
