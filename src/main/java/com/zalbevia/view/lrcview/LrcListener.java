/*
 * Groups the callback through which LrcView reports a highlighted row when triggerPlay is set.
 */
package com.zalbevia.view.lrcview;

public interface LrcListener {
    public interface LineSelectedListener {
        public void onLineSelected(int targetRow, LrcLine line);
    }
}
