/*
 * initData, run through BaseFragment.load, shows the loading view and requests page 1 through
 * ShowListCallback. Pull to refresh repeats that request, and load more asks for the next page
 * through ShowMoreCallback. showEmpty and showError are the two hint states the callbacks can
 * switch to. Each offers a tap that runs its retry listener.
 */
package com.zalbevia.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.HomeworkBriefAdapter;
import com.zalbevia.student.response.ShowListResponse;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;

/**
 * Show tab: the shared homework of other students, page by page, with pull to refresh and load
 * more.
 */
public class ShowFragment extends BaseFragment implements PullListView.RefreshListener, PullListView.LoadMoreListener {

    /**
     * Sets both the request size and the divisor used to compute the next page.
     */
    static final int PAGE_SIZE = 15;

    View loadingView;
    View hintView;
    PullListView listView;
    HomeworkBriefAdapter adapter;
    ShowListResponse response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_show, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingView = getView().findViewById(R.id.loadingview);
        hintView = getView().findViewById(R.id.hintview);
        listView = (PullListView) getView().findViewById(R.id.pulllistview);

        PullListViewHelper.initPullList(getActivity(), listView);
        listView.setRefreshListener(this);
        listView.setMoreListener(this);

        // The adapter starts empty, and the request callbacks fill it.
        adapter = new HomeworkBriefAdapter(getActivity(), R.layout.item_showlist, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShowItemClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        showLoading(loadingView);
        loadData();
    }

    final void loadData() {
        networkManager.getShowList(1, PAGE_SIZE, new ShowListCallback(this));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The next page is rows / 15 + 1. For example, 15 rows asks for page 2.
        networkManager.getShowList(adapter.getCount() / PAGE_SIZE + 1, PAGE_SIZE, new ShowMoreCallback(this));
    }

    /**
     * Ends the pull-to-refresh state before showing the no-book hint, whose tap runs
     * ShowReloadClickListener.
     */
    final void showEmpty() {
        listView.refreshComplete();
        showHint(hintView, R.drawable.bg_nonebook, new ShowReloadClickListener(this));
    }

    /**
     * Shows the no-network picture, and a tap runs ShowRetryClickListener.
     */
    final void showError() {
        showError(hintView, R.drawable.bg_nonenet, new ShowRetryClickListener(this));
    }
}
