/*
 * Shows the student's works in a pull-to-refresh list, loaded 15 per page through AccountApi. The
 * refresh, load-more, item-click, retry listeners and the load callbacks each receive this
 * activity. loadFirstPage fills the list, and loadNextPage derives the next page from the adapter
 * count. The activity also tracks one download progress dialog through showDownloadProgress,
 * setDownloadProgress and hideDownloadProgress. It handles push messages of type 1.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.ExerciseAdapter;
import com.zalbevia.student.event.holder.PushHolder;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.StudentHwResponse;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 作品列表页面
 */
public class ExerciseListActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ExerciseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only push responses with type 1 reach handlePushResponse. A null value is ignored.
     */
    @Subscribe
    public void onEventMainThread(PushHolder holder) {
        BasePushResponse response = (BasePushResponse) holder.getValue();
        if (response != null && response.type == 1)
            handlePushResponse(this, response);
    }

    PullListView listView;
    ExerciseAdapter adapter;
    View loadingView;
    HomeworkManager exerciseManager;
    StudentHwResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exerciselist);
        exerciseManager = HomeworkManager.getInstance(this);

        initActionBar();

        //初始化ActionBar
        setActionBarTitle("我的作品");

        //初始化作品列表
        listView = (PullListView) findViewById(R.id.pulllistview);
        PullListViewHelper.initPullList(this, listView);
        adapter = new ExerciseAdapter(this, R.layout.item_exercise, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setRefreshListener(new ExerciseRefreshListener(this));
        listView.setMoreListener(new ExerciseLoadMoreListener(this));
        listView.setOnItemClickListener(new ExerciseItemClickListener(this));

        loadingView = findViewById(R.id.loadingview);
        // The loading view stays up until a load callback replaces it.
        showLoadingView(loadingView);

        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the existing rows without reloading them from the server.
        adapter.notifyDataSetChanged();
    }

    final void loadFirstPage() {
        AccountApi.getExerciseList(1, 15, new HomeworkListLoadCallback(ExerciseListActivity.this));
    }

    public void loadNextPage() {
        // The page number comes from the rows already loaded, assuming each full page holds 15.
        // With 30 rows the request is page 3, and with 31 rows it is still page 3.
        int nextPage = (adapter.getCount() / 15) + 1;
        AccountApi.getExerciseList(nextPage, 15, new HomeworkListMoreCallback(ExerciseListActivity.this));
    }

    /**
     * Hides the list and shows the empty image with a retry listener. Unlike showNetworkError, it
     * leaves the loading view alone.
     */
    final void showEmptyView() {
        //显示空数据界面
        listView.setVisibility(View.GONE);
        showErrorView(R.drawable.bg_noneproduct, new ExerciseRetryClickListener(this));
    }

    final void showNetworkError() {
        hideLoadingView(loadingView);

        //显示网络错误界面
        listView.setVisibility(View.GONE);
        showErrorView(R.drawable.bg_nonenet, new ExerciseRefreshClickListener(this));
    }

    private ProgressBar progressBar;

    /**
     * Closes any earlier dialog first, so only one progress bar is tracked at a time.
     */
    final void showDownloadProgress() {
        hideDownloadProgress();
        //显示下载进度状态
        progressBar = showProgressDialog("课本下载中...");
    }

    /**
     * Takes a fraction and scales it to percent, so 0.42 gives 42. It is ignored when no dialog is
     * showing.
     */
    void setDownloadProgress(float progress) {
        if (progressBar != null)
            progressBar.setProgress((int) (progress * 100));
    }

    /**
     * Fills the bar to 100 before dismissing, and clears the field so later progress updates are
     * dropped. It does nothing when no dialog is showing.
     */
    final void hideDownloadProgress() {
        if (progressBar != null) {
            progressBar.setProgress(100);
            dismissProgressDialog();
            progressBar = null;
        }
    }
}
