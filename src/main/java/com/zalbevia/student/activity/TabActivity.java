/*
 * Main screen with five tabs, each backed by a fragment declared in the layout and hidden at
 * start-up. initTab wires each tab button with its index as the view tag. selectTab shows or hides
 * the matching fragment, loads it when it asks to be loaded, and switches the home button.
 * EventBus handlers store pending messages and counts and pass push types 1, 2 and 7 to
 * handlePush. A dot on tab 3 reflects two notice flags. Back must be pressed twice within 3
 * seconds to exit.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.fragment.BaseFragment;
import com.zalbevia.student.fragment.BookHomeFragment;
import com.zalbevia.student.fragment.HwInfoFragment;
import com.zalbevia.student.fragment.MyInfoFragment;
import com.zalbevia.student.fragment.NoticeFragment;
import com.zalbevia.student.fragment.ShowFragment;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.receiver.vo.BasePushResponse;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class TabActivity extends PermissionActivity {
    /**
     * Events
     */
    @Subscribe
    public void onEventMainThread(Holders.MessageHolder holder){

        // Kept in pendingMessage and also shown at once.
        pendingMessage = holder.getValue().toString();
        showMessage(holder.getValue().toString());
    }
    @Subscribe
    public void onEventMainThread(Holders.PendingCountHolder holder){

        // The value is cast to Integer, so this event must carry an Integer.
        pendingCount = (Integer)holder.getValue();
    }

    @Subscribe
    public void onEventMainThread(Holders.PushResponseHolder holder){
        BasePushResponse pushResponse = (BasePushResponse) holder.getValue();
        if(pushResponse!=null){
            // Null pushes and push types other than 1, 2 and 7 are ignored here.
            if(pushResponse.type==1|| pushResponse.type ==2 || pushResponse.type ==7) {
                handlePush(TabActivity.this, pushResponse);
            }
        }


    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab);

        // Both lists must exist before initTabs fills them.
        tabViews = new ArrayList<View>();
        fragments = new ArrayList<BaseFragment>();


        initTabs();

        currentTab = 0;
        // Only tab 0 is shown at start; initTab has already hidden every fragment.
        selectTab(currentTab, true);

        requestPermissions(new TabPermissionCallback(this));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the inherited check reports new notices, both flags are set to false, which makes
        // showNoticeDot show the dot.
        if(needsNoticeUpdate(this)) showNoticeDot(false, false);

    }

    @Override
    protected void onResume() {
        // The notice fragment refreshes on every resume, before the base class resumes.
        noticeFragment.refresh();
        super.onResume();
    }

    private void initTabs() {
        hwInfoFragment = (HwInfoFragment) getFragmentManager().findFragmentById(R.id.tab_mytask);
        // The fragments are added in tab order, because initTab and selectTab use the same index
        // to look up fragments and tabViews.
        fragments.add(hwInfoFragment);

        bookFragment = (BookHomeFragment) getFragmentManager().findFragmentById(R.id.tab_mybook);
        fragments.add(bookFragment);

        showFragment =(ShowFragment) getFragmentManager().findFragmentById(R.id.tab_myshow);
        fragments.add(showFragment);

        noticeFragment = (NoticeFragment) getFragmentManager().findFragmentById(R.id.tab_myclass);
        fragments.add(noticeFragment);

        myInfoFragment = (MyInfoFragment) getFragmentManager().findFragmentById(R.id.tab_myinfo);
        fragments.add(myInfoFragment);





        // One shared listener serves all five buttons and tells them apart by the index stored as
        // each button's tag.
        tabClickListener = new TabClickListener(this);

        tabViews.add(initTab(R.id.tab_btnhw, R.drawable.tab_hw, "作业", 0));
        tabViews.add(initTab(R.id.tab_btnbook, R.drawable.tab_book, "学习", 1));
        tabViews.add(initTab(R.id.tab_btnshow, R.drawable.tab_show, "口语秀", 2));

        tabViews.add(initTab(R.id.tab_btnclass, R.drawable.tab_class, "动态", 3));

        tabViews.add(initTab(R.id.tab_btnme, R.drawable.tab_me, "我", 4));


    }

    private View initTab(int resId, int drawableResId, String text, int index) {
        View button = findViewById(resId);
        button.setOnClickListener(tabClickListener);
        button.setTag(index);

        ImageView image = (ImageView)button.findViewById(R.id.item_tab_image);
        TextView title = (TextView)button.findViewById(R.id.item_tab_title);

        // Only the tab at index 3 has a notice dot.
        if(index==3) {
            noticeDot = (ImageView) button.findViewById(R.id.item_tab_notice);
        }

        image.setImageResource(drawableResId);
        title.setText(text);


        BaseFragment fragment = fragments.get(index);
        // Each fragment is hidden as its tab is set up, so only the one that selectTab later shows
        // is visible.
        getFragmentManager().beginTransaction().hide(fragment).commit();


        return button;
    }


    void selectTab(int index, boolean selected) {

        ImageButton homeButton = getHomeButton();
        // Selecting tab 0 shows the school home button, and selecting tabs 1 to 4 hides it;
        // deselecting a tab leaves it unchanged.
        if(index == 0&&selected) {
            homeButton.setVisibility(View.VISIBLE);
            homeButton.setImageResource(R.drawable.ic_school_home);
            homeButton.setOnClickListener(new HomeClickListener(this));
        }else if((index == 1|| index==2||index==3||index==4)&&selected){
            homeButton.setVisibility(View.GONE);
        }

        View button = tabViews.get(index);
        ImageView image = (ImageView)button.findViewById(R.id.item_tab_image);
        TextView title = (TextView)button.findViewById(R.id.item_tab_title);
        image.setSelected(selected);
        title.setSelected(selected);

        BaseFragment fragment = fragments.get(index);
        if (selected) {
            getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            // A fragment is loaded the first time it is shown, and again whenever it reports
            // needsLoad.
            if(fragment.needsLoad()) fragment.load();
        }else {
            getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 重置返回键，防止误点退出
     */
    private long lastBackTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only shows a toast and records the time. A second press within
            // 3000 ms finishes the activity, e.g. presses at 0 ms and 2500 ms exit, while 0 ms and
            // 3500 ms show the toast again.
            if(System.currentTimeMillis() - lastBackTime > 3000) {
                lastBackTime = System.currentTimeMillis();
                showToast("再按一次退出程序");
                return false;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    String pendingMessage;
    int pendingCount;



    /**
     * A null argument keeps the current flag. The dot is shown when either flag is false, e.g.
     * showNoticeDot(false, false) shows it.
     */
    public void showNoticeDot(Boolean hwNoticeNew, Boolean classNoticeNew) {
        tabsShown = true;
        if(hwNoticeNew!=null) hasHwNotice = hwNoticeNew;
        if(classNoticeNew!=null) hasClassNotice = classNoticeNew;
        if(!hasHwNotice||!hasClassNotice) if(noticeDot!=null) noticeDot.setVisibility(View.VISIBLE);
    }

    /**
     * A null argument keeps the current flag. The dot is hidden only when both flags end up true.
     */
    public void hideNoticeDot(Boolean hwNoticeUnviewed, Boolean classNoticeUnviewed) {
        tabsShown = false;
        if(hwNoticeUnviewed!=null) hasHwNotice = hwNoticeUnviewed;
        if(classNoticeUnviewed!=null) hasClassNotice = classNoticeUnviewed;
        if(hasHwNotice&&hasClassNotice) if(noticeDot!=null) noticeDot.setVisibility(View.GONE);
    }

    private boolean hasHwNotice;
    private boolean hasClassNotice;
    private ImageView noticeDot;

    private boolean tabsShown;

    int currentTab;
    private View.OnClickListener tabClickListener;

    private HwInfoFragment hwInfoFragment;
    private BookHomeFragment bookFragment;
    private ShowFragment showFragment;
    private NoticeFragment noticeFragment;
    private MyInfoFragment myInfoFragment;

    private ArrayList<BaseFragment> fragments;
    private ArrayList<View> tabViews;

    public static void start(Context context) {
        Intent intent = new Intent(context, TabActivity.class);
        // With CLEAR_TOP, an existing instance is brought forward and the activities above it are
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startNewTask(Context context) {
        // Clears the current task and starts this screen as the root of a new one.
        context.startActivity(new Intent(context, TabActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }



}
