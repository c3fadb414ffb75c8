/*
 * Switches RankingActivity to scope 2, the mirror of the scope 1 listener. It sets the indicators
 * the other way, gives every tag scope 2 and rebuilds the adapter.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.RankingTag;

class RankingSecondScopeClickListener implements View.OnClickListener {

    final RankingActivity activity;

    RankingSecondScopeClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedScope = 2;
        // Scope 2 marks the left indicator as selected and the right one as not.
        activity.headerIndicatorLeft.setSelected(true);
        activity.headerIndicatorRight.setSelected(false);
        for (RankingTag item : activity.rankingTags) {
            item.scope = 2;
        }
        activity.refreshAdapter();
    }

}
