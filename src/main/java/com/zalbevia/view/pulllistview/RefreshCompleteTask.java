package com.zalbevia.view.pulllistview;

/**
 * Collapses the header after a refresh has ended; the header animation returns the list to IDLE
 * when it reaches zero height.
 */
class RefreshCompleteTask implements Runnable {
    final PullListView listView;

    RefreshCompleteTask(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Starts from the header's current height so the collapse continues from wherever the
        // header is.
        PullListView.HeaderAnimation animation = listView.new HeaderAnimation(listView.headerView.getLayoutParams().height, false);
        // Uses the list's shared duration, the same as the footer collapse.
        animation.setDuration(listView.animationDuration);
        listView.startAnimation(animation);
    }
}
