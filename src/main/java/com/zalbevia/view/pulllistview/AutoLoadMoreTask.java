package com.zalbevia.view.pulllistview;

/**
 * Ends an auto load that has no listener to end it.
 */
class AutoLoadMoreTask implements Runnable {
    final PullListView listView;

    AutoLoadMoreTask(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Stands in for the listener that would otherwise end the load.
        listView.moreComplete();
    }
}
