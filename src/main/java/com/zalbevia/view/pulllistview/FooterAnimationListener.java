package com.zalbevia.view.pulllistview;

import android.view.animation.Animation;

/**
 * A footer released past the trigger rolls back to triggerDistance; when it stops there the list
 * enters MORE and the load-more listener is called.
 */
class FooterAnimationListener implements Animation.AnimationListener {
    final PullListView.FooterAnimation animation;
    final PullListView listView;

    FooterAnimationListener(PullListView.FooterAnimation animation, PullListView listView) {
        this.animation = animation;
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        // Only a rollback that settled exactly at triggerDistance starts a load; a collapse to
        // zero or any other height leaves the state as it is.
        if (listView.state == PullListView.PullState.ROLLBACK && animation.currentHeight == listView.triggerDistance) {
            // The state switches to MORE before the listener runs, so the listener already sees
            // the list loading.
            listView.state = PullListView.PullState.MORE;
            listView.footerLoading();
            if (listView.loadMoreListener != null) {
                listView.loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
