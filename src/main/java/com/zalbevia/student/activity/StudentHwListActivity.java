/*
 * Shows the student's homework in two swipeable tabs: the first lists unfinished homework, the
 * second finished homework. Each page is a pull-to-refresh list with its own loading and hint
 * views, and both pages are held by one ViewPager. onCreate builds both pages but loads only the
 * first. Requests fetch 15 items, and loadMore works out the next page number from the adapter's
 * item count. A homework-submitted event only sets a flag, and both tabs reload on the next
 * onResume.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.StudentHomeworkAdapter;
import com.zalbevia.student.adapter.ViewPagerAdapter;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.response.StudentHwResponse;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class StudentHwListActivity extends BaseActivity {

    /**
     * Events
     */
    //更新作业列表
    @Subscribe
    public void onEventMainThread(Holders.HomeworkSubmittedEvent event){
        // This only flags that a refresh is needed; onResume reloads both tabs.
        needsRefresh = true;

    }

    /**
     * Set by the submission event and cleared in onResume just before both lists reload.
     */
    boolean needsRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so each batch of submissions causes one reload.
        if (needsRefresh) {
            needsRefresh = false;
            loadFirstPage();
            loadSecondPage();
        }
    }

    /**
     * Override
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studenthwlist);
        setupTitleBar();

        headerIndicator = findViewById(R.id.header_indicator_container);
        headerIndicator.setVisibility(View.VISIBLE);


        // One divider view, 10 dp tall, is inflated once and added as a non-selectable header to
        // both lists.
        divider = LayoutInflater.from(this).inflate(R.layout.divider, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 10));
        divider.setLayoutParams(params);

        inflater = getLayoutInflater();


        leftTab = (TextView)findViewById(R.id.header_indicator_left);
        // The left tab starts selected, matching page 0 of the pager.
        leftTab.setSelected(true);
        leftTab.setOnClickListener(new StudentHwFirstTabClickListener(this));
        rightTab = (TextView)findViewById(R.id.header_indicator_right);
        rightTab.setOnClickListener(new StudentHwSecondTabClickListener(this));

        // Both pages must exist before initPager adds them to the pager's page list.
        initFirstPage();

        initSecondPage();

        initPager();

        // 载入第1页

        showLoadingView(firstLoading);
        // Only the unfinished list is requested at start-up.
        loadFirstPage();
    }

    private void initFirstPage() {

        firstPage = (RelativeLayout)inflater.inflate(R.layout.item_studenthwlist_listview, null);

        firstLoading = firstPage.findViewById(R.id.loadingview);
        firstHint = firstPage.findViewById(R.id.hintview);


        firstList = (PullListView)firstPage.findViewById(R.id.pulllistview);
        // The list returned by the helper replaces the one found in the layout, and it is the one
        // wired up below.
        firstList = PullListViewHelper.initPullList(this, firstList);

        firstList.addHeaderView(divider,null,false);
        firstList.setRefreshListener(new StudentHwFirstRefreshListener(this));
        firstList.setMoreListener(new StudentHwFirstLoadMoreListener(this));

        // Starts empty, with tag 1 marking the unfinished tab; the second adapter uses 2.
        firstAdapter = new StudentHomeworkAdapter(this, R.layout.item_studenthw_list, new ArrayList<>(),1);
        firstList.setAdapter(firstAdapter);
        firstList.setOnItemClickListener(new StudentHwItemClickListener(this));




    }

    final void initSecondPage() {
        secondPage = (RelativeLayout) inflater.inflate(R.layout.item_studenthwlist_listview, null);

        secondHint = secondPage.findViewById(R.id.hintview);
        secondLoading = secondPage.findViewById(R.id.loadingview);
        secondList = (PullListView) secondPage.findViewById(R.id.pulllistview);
        secondList = PullListViewHelper.initPullList(this, secondList);
        secondList.addHeaderView(divider,null, false);
        secondList.setRefreshListener(new StudentHwSecondRefreshListener(this));
        secondList.setMoreListener(new StudentHwSecondLoadMoreListener(this));
        secondAdapter = new StudentHomeworkAdapter(this, R.layout.item_studenthw_list, new ArrayList<>(),2);
        secondList.setOnItemClickListener(new StudentHwSecondItemClickListener(this));
        secondList.setAdapter(secondAdapter);
    }






    private void initPager(){
        pager = (ViewPager)findViewById(R.id.studenthwlist_viewpager);
        pagerAdapter = new ViewPagerAdapter(pages);
        // The pages are added in tab order, so index 0 is unfinished homework and index 1 is
        // finished homework.
        pages.add(firstPage);
        pages.add(secondPage);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new StudentHwPageChangeListener(this));
    }

    final void loadFirstPage() {
        loadPage(1);
    }

    final void loadSecondPage() {
        loadPage(2);
    }

    /**
     * Always asks for page 1 with 15 items; 1 loads unfinished homework, 2 finished homework, and
     * any other value does nothing.
     */
    public void loadPage(int type) {
        // 向服务器发起请求
        if(type==1) {
            AccountApi.getUnfinishedHomework(1, 15, new StudentHwFirstLoadCallback(this));
        }else if(type==2) {
            AccountApi.getFinishedHomework(1, 15, new StudentHwSecondLoadCallback(this));
        }
    }


    public void loadMore(int type) {
        // 向服务器发起请求

        if(type==1) {

            // The next page number comes from the adapter count, e.g. 30 items give 1 + 30 / 15 =
            // 3. Any type other than 1 goes to the finished tab.
            int currentPage = 1 + firstAdapter.getCount() / 15;
            AccountApi.getUnfinishedHomework(currentPage, 15, new StudentHwFirstMoreCallback(this));
        }else{

            int currentPage = 1 + secondAdapter.getCount() / 15;
            AccountApi.getFinishedHomework(currentPage, 15, new StudentHwSecondMoreCallback(this));
        }
    }



    @Override
    public void stopRefreshing() {
        super.stopRefreshing();
        // Both list headers are animated, whichever tab started the refresh.
        secondList.animateHeaderToRefresh();
        firstList.animateHeaderToRefresh();

    }

    void showNetworkError(int type) {
        // Type 2 means the finished tab; any other value is treated as the first tab.
        if(type == 2) {
            hideLoadingView(secondLoading);
            showSecondHint(R.drawable.bg_nonenet, new StudentHwSecondRetryListener(this));
        }else{
            hideLoadingView(firstLoading);
            showFirstHint(R.drawable.bg_nonenet, new StudentHwFirstRetryListener(this));
        }
    }

    void showSecondHint(int imageResId, View.OnClickListener clickListener) {

        hideLoadingView(secondLoading);// 同时隐藏进度条
        secondHint.setVisibility(View.VISIBLE);
        // The hint is raised above the list, and tapping its image runs the given listener, such
        // as a retry.
        secondHint.bringToFront();
        ImageView hintImage = (ImageView) secondHint.findViewById(R.id.hintview_image);
        hintImage.setImageResource(imageResId);
        hintImage.setOnClickListener(clickListener);
    }

    final void showFirstHint(int resId, View.OnClickListener clickListener) {

        hideLoadingView(firstLoading);// 同时隐藏进度条
        firstHint.setVisibility(View.VISIBLE);
        firstHint.bringToFront();
        ImageView hintImage = (ImageView) firstHint.findViewById(R.id.hintview_image);
        hintImage.setImageResource(resId);
        hintImage.setOnClickListener(clickListener);
    }



    private RelativeLayout firstPage;
    PullListView firstList;
    StudentHomeworkAdapter firstAdapter;
    View firstLoading;
    View firstHint;

    private RelativeLayout secondPage;
    PullListView secondList;
    StudentHomeworkAdapter secondAdapter;
    View secondHint;
    View secondLoading;

    private ViewPagerAdapter pagerAdapter;
    private List<View> pages = new ArrayList<View>();
    ViewPager pager;

    private LayoutInflater inflater;

    StudentHwResponse firstResponse;
    StudentHwResponse secondResponse;

    private View headerIndicator;
    TextView leftTab;
    TextView rightTab;


    private View divider;



    public static void start(Context context) {
        Intent intent = new Intent(context, StudentHwListActivity.class);
        // With CLEAR_TOP, an instance already in the task is reused and the activities above it
        // are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


}
