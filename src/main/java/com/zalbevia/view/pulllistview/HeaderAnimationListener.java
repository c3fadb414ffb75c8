package com.zalbevia.view.pulllistview;

import android.view.animation.Animation;

/**
 * A header released past the trigger rolls back to triggerDistance; when it stops there the list
 * enters REFRESH and the refresh listener is called.
 */
class HeaderAnimationListener implements Animation.AnimationListener {
    final PullListView.HeaderAnimation animation;
    final PullListView listView;

    HeaderAnimationListener(PullListView.HeaderAnimation animation, PullListView listView) {
        this.animation = animation;
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        // Only a rollback that settled exactly at triggerDistance starts a refresh; a collapse to
        // zero or any other height leaves the state as it is.
        if (listView.state == PullListView.PullState.ROLLBACK && animation.currentHeight == listView.triggerDistance) {
            // The state switches to REFRESH before the listener runs, so the listener already sees
            // the list refreshing.
            listView.state = PullListView.PullState.REFRESH;
            listView.headerRefreshing();
            if (listView.refreshListener != null) {
                listView.refreshListener.onRefresh();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
