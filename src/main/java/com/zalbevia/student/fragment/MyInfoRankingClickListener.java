/*
 * Launches the ranking screen from the clicked view's context when the ranking entry is tapped.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.activity.RankingActivity;

class MyInfoRankingClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoRankingClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RankingActivity.launch(view.getContext());

    }
}
