/*
 * initData runs when BaseFragment.load is called. It shows the loading view and calls loadData,
 * which requests page 1 of announcements through a first-page NoticeListCallback and calls refresh
 * for the credit row and unread counts. Pull to refresh repeats loadData. Load more works out the
 * next page from the number of rows already in the adapter. The callbacks write straight into this
 * fragment's view fields, so those fields must be set in onActivityCreated before any request
 * returns.
 */
package com.zalbevia.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.activity.TabActivity;
import com.zalbevia.student.adapter.OrgAnnouncementAdapter;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;

/**
 * "动态" tab: the school's announcements, page by page, under a row with the latest credit change
 * that opens the credit log. refresh() asks for the unread counts that light the tab's dot.
 */
public class NoticeFragment extends BaseFragment implements PullListView.RefreshListener, PullListView.LoadMoreListener {

    /**
     * Used both as the page size sent to the server and as the divisor that picks the next page
     * number.
     */
    static final int PAGE_SIZE = 15;

    View loadingView;
    View hintView;
    PullListView listView;
    View headerView;
    TextView creditTitleText;
    TextView creditTimeText;
    TextView creditText;
    OrgAnnouncementAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_notice, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views come from getView(), which is only available after onCreateView has returned.
        loadingView = getView().findViewById(R.id.loadingview);
        hintView = getView().findViewById(R.id.hintview);
        listView = (PullListView) getView().findViewById(R.id.pulllistview);

        PullListViewHelper.initPullList(getActivity(), listView);
        listView.setRefreshListener(this);
        listView.setMoreListener(this);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_studentnotice, null);
        creditTitleText = (TextView) headerView.findViewById(R.id.item_studentnotice_title_text);
        creditTimeText = (TextView) headerView.findViewById(R.id.item_studentnotice_ctime_text);
        creditText = (TextView) headerView.findViewById(R.id.item_studentnotice_credit_text);
        // This placeholder title stays until NoticeHomeCallback receives a credit log and writes
        // its message here.
        creditTitleText.setText("积分动态");
        headerView.setOnClickListener(new NoticeCreditClickListener(this));
        listView.addHeaderView(headerView);

        // The adapter starts with no rows. NoticeListCallback fills it, and the header is not
        // counted in adapter.getCount().
        adapter = new OrgAnnouncementAdapter(getActivity(), R.layout.item_orgnotice, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading(loadingView);
        loadData();
    }

    /**
     * Showing the tab counts as having seen its news.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() instanceof TabActivity)
            ((TabActivity) getActivity()).hideNoticeDot(true, true);
    }

    /**
     * Asks for the unread counts and the latest credit change.
     */
    public void refresh() {
        networkManager.getNoticeHome(new NoticeHomeCallback(this));
    }

    final void loadData() {
        // Page numbers start at 1, and the first-page flag makes the callback replace the rows
        // rather than append to them.
        networkManager.getOrgNoticeList(1, PAGE_SIZE, new NoticeListCallback(this, true));
        refresh();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        // For example, 30 rows loaded gives 30 / 15 + 1 = page 3.
        networkManager.getOrgNoticeList(adapter.getCount() / PAGE_SIZE + 1, PAGE_SIZE, new NoticeListCallback(this, false));
    }

    final void showNoNetwork() {
        // The retry listener hides this hint, shows the loading view again and calls loadData.
        showError(hintView, R.drawable.bg_nonenet, new NoticeNoNetworkClickListener(this));
    }
}
