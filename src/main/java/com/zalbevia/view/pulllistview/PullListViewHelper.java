/*
 * Builds the header and footer a PullListView needs and hands both to its setup call, then
 * registers one listener that writes a state label into those texts. Each header or footer is a
 * centred TextView wrapped in its own FrameLayout, and setup receives the frame and its text
 * separately, followed by the final true flag. The same StateTextListener instance serves both the
 * header events and the footer events.
 */
package com.zalbevia.view.pulllistview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Gives a PullListView its header and footer: each is a text inside a FrameLayout, the text
 * growing with the pull and telling the state. The list loads more on its own at the bottom.
 */
public class PullListViewHelper {

    /**
     * Returns the same list it was given, now set up and listening.
     */
    public static PullListView initPullList(Activity activity, PullListView listView) {
        TextView headerText = stateText(activity);
        TextView footerText = stateText(activity);
        // stateText and frame are each called twice, so the header and footer own separate views;
        // a single view added to two frames would be given two parents, which addView rejects.
        listView.setup(activity, frame(activity, headerText), headerText, frame(activity, footerText), footerText, true);
        StateTextListener listener = new StateTextListener();
        listView.setRefreshStateListener(listener);
        listView.setMoreStateListener(listener);
        return listView;
    }

    private static TextView stateText(Activity activity) {
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private static FrameLayout frame(Activity activity, View child) {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(child);
        return frame;
    }

    /**
     * Every callback casts its view to TextView, so whatever view the list passes in must be a
     * TextView or the cast throws; each state only replaces the label.
     */
    static class StateTextListener implements PullListView.HeaderStateListener, PullListView.FooterStateListener {

        /**
         * The header's initial label and its pulling-back label are the same text, so a header
         * pulled back under the trigger looks as it did at rest.
         */
        @Override
        public void onHeaderInit(View header) {
            ((TextView) header).setText("下拉刷新");
        }

        @Override
        public void onHeaderPullingBack(View header) {
            ((TextView) header).setText("下拉刷新");
        }

        @Override
        public void onHeaderReadyToRefresh(View header) {
            ((TextView) header).setText("松开刷新");
        }

        @Override
        public void onHeaderRefreshing(View header) {
            ((TextView) header).setText("正在刷新…");
        }

        @Override
        public void onHeaderRefreshComplete(View header) {
            ((TextView) header).setText("刷新完成");
        }

        @Override
        public void onHeaderRefreshFailed(View header) {
            ((TextView) header).setText("刷新失败");
        }

        /**
         * Unlike the header, the footer's initial label differs from its pulling-back label.
         */
        @Override
        public void onFooterInit(View footer) {
            ((TextView) footer).setText("加载更多");
        }

        @Override
        public void onFooterPullingBack(View footer) {
            ((TextView) footer).setText("上拉加载更多");
        }

        @Override
        public void onFooterReadyToLoad(View footer) {
            ((TextView) footer).setText("松开加载更多");
        }

        @Override
        public void onFooterLoading(View footer) {
            ((TextView) footer).setText("正在加载…");
        }

        @Override
        public void onFooterLoadComplete(View footer) {
            ((TextView) footer).setText("加载完成");
        }

        @Override
        public void onFooterLoadFailed(View footer) {
            ((TextView) footer).setText("加载失败");
        }
    }
}
