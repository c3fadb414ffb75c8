package com.zalbevia.view.pulllistview;

/**
 * Collapses the footer after a failed load, the same way as after a complete one.
 */
class FooterFailTask extends FooterCompleteTask {

    /**
     * No override: any change to FooterCompleteTask.run also changes the failure path.
     */
    FooterFailTask(PullListView listView) {
        super(listView);
    }
}
