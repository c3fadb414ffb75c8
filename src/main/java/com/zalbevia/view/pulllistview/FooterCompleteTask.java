package com.zalbevia.view.pulllistview;

/**
 * Collapses the footer after a pulled load has ended; the footer animation returns the list to
 * IDLE when it reaches zero height.
 */
class FooterCompleteTask implements Runnable {
    final PullListView listView;

    FooterCompleteTask(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Starts from the footer's current height so the collapse continues from wherever the
        // footer is.
        PullListView.FooterAnimation animation = listView.new FooterAnimation(listView.footerView.getLayoutParams().height, false);
        // Uses the list's shared duration, the same as the header collapse.
        animation.setDuration(listView.animationDuration);
        listView.startAnimation(animation);
    }
}
