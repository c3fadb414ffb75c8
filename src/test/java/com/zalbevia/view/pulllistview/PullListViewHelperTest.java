package com.zalbevia.view.pulllistview;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list set up by PullListViewHelper goes IDLE -> REFRESH (listener called once) -> IDLE with
 * the header shown while refreshing and collapsed afterwards, also when no more rows remain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullListViewHelperTest {

    @Test
    public void refreshRunsListenerAndCollapsesHeaderAfterComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullListView listView = new PullListView(activity);
        PullListViewHelper.initPullList(activity, listView);
        final int[] refreshes = {0};
        listView.setRefreshListener(() -> refreshes[0]++);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(listView);
        TextView header = (TextView) listView.getRefreshHeaderView();
        // auto load: the footer keeps its height from the start
        assertEquals(-2, listView.getMoreFooterView().getLayoutParams().height);

        listView.animateHeaderToRefresh();
        // One second of looper time lets the header animation finish and start the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(PullListView.PullState.REFRESH, listView.state);
        assertEquals(1, refreshes[0]);
        assertEquals("正在刷新…", header.getText().toString());
        // While refreshing, the header is held at exactly triggerDistance.
        assertEquals(listView.triggerDistance, header.getLayoutParams().height);

        listView.refreshComplete();
        // Two seconds let the collapse animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(PullListView.PullState.IDLE, listView.state);
        // Completing the refresh must not call the listener again.
        assertEquals(1, refreshes[0]);
        assertEquals(0, header.getLayoutParams().height);
        assertEquals("下拉刷新", header.getText().toString());

        // a refresh that finds no more rows still ends and collapses its header
        listView.animateHeaderToRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No more rows is set between the start of the refresh and its end.
        listView.setNoMore(true);
        listView.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PullListView.PullState.IDLE, listView.state);
        assertEquals(0, header.getLayoutParams().height);
    }
}
