package com.zalbevia.view.pulllistview;

/**
 * Collapses the header after a failed refresh, the same way as after a complete one.
 */
class HeaderFailTask extends RefreshCompleteTask {

    /**
     * No override: any change to RefreshCompleteTask.run also changes the failure path.
     */
    HeaderFailTask(PullListView listView) {
        super(listView);
    }
}
