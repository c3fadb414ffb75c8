package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.CreditLogAdapter;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;

/**
 * The student's credit log, page by page; the title bar opens the credit mall.
 */
public class NoticeListActivity extends BaseActivity implements PullListView.LoadMoreListener {

    /**
     * Rows asked for per page. The same number is used to detect the last page.
     */
    static final int PAGE_SIZE = 20;

    CreditLogAdapter adapter;
    PullListView listView;
    View loadingView;
    StateView stateView;

    /**
     * Pages requested so far.
     */
    private int pageNumber;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticelist);
        initTitleBar();
        setTitleText("积分明细");
        getRightButton().setText("积分商城");
        getRightButton().setOnClickListener(new CreditMallClickListener(this));

        listView = (PullListView) findViewById(R.id.pulllistview);
        loadingView = findViewById(R.id.loadingview);
        stateView = new StateView(this, listView, loadingView, findViewById(R.id.hintview));

        PullListViewHelper.initPullList(this, listView);
        // Paging happens only through load-more, because pull-to-refresh is turned off.
        listView.setRefreshEnable(false);
        listView.setMoreListener(this);
        adapter = new CreditLogAdapter(this, R.layout.item_studentnotice, new ArrayList<>());
        listView.setAdapter(adapter);

        showLoadingView(loadingView);
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * Asks for the next page; the callback appends it.
     */
    final void loadData() {
        // Incremented before the request, so the first call asks for page 1. showError takes the
        // increment back if the request fails.
        pageNumber++;
        accountApi.getCreditLog(pageNumber, PAGE_SIZE, new CreditLogLoadCallback(this));
    }

    /**
     * Drops the rows shown and starts again from the first page.
     */
    final void resetState() {
        // Set back to 0 so that the next loadData asks for page 1.
        pageNumber = 0;
        adapter.clear();
        hideEmptyView();
    }

    /**
     * The list, its loading view and its error hint: content, error, or the empty screen when
     * there are no rows at all.
     */
    static final class StateView {
        final NoticeListActivity activity;
        final PullListView content;
        final View loading;
        final View hint;
        final View container;

        StateView(NoticeListActivity activity, PullListView content, View loading, View hint) {
            this.activity = activity;
            this.content = content;
            this.loading = loading;
            this.hint = hint;
            // The list's parent is the view hidden for the empty screen.
            this.container = (View) content.getParent();
        }

        void setVisibility(int visibility) {
            container.setVisibility(visibility);
        }

        void showContent() {
            loading.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
            content.moreComplete();
            // A short page is the last one.
            content.setNoMore(activity.adapter.getCount() < activity.pageNumber * PAGE_SIZE);
            if (activity.adapter.getCount() == 0) {
                // With no rows at all, the whole list container is hidden and the empty view takes
                // its place.
                setVisibility(View.GONE);
                activity.showEmptyView(R.drawable.bg_nonebook, new NoticeEmptyRetryClickListener(activity));
            }
        }

        void showError() {
            loading.setVisibility(View.GONE);
            // The page that failed is asked again next time.
            activity.pageNumber--;
            // When rows are already shown, only the list footer reports the failure. With no rows,
            // the full-screen hint offers a retry.
            if (activity.adapter.getCount() > 0) {
                content.moreFailed();
            } else {
                ((ImageView) hint.findViewById(R.id.hintview_image)).setImageResource(R.drawable.bg_nonenet);
                hint.setOnClickListener(new NoticeRetryClickListener(activity));
                hint.setVisibility(View.VISIBLE);
            }
        }
    }
}
