package com.zalbevia.view.pulllistview;

/**
 * Puts the footer back to its initial look once a load has ended.
 */
class AlwaysMoreNotifyTask implements Runnable {
    final PullListView listView;

    AlwaysMoreNotifyTask(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // The listener is optional; without one the footer keeps whatever it last showed.
        if (listView.footerStateListener != null) {
            listView.footerStateListener.onFooterInit(listView.footerView);
        }
    }
}
