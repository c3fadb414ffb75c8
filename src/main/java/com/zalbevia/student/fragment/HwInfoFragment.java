/*
 * Home screen that shows the student's summary in the header of a pull-to-refresh list: portrait,
 * name, stars, check-in state, rotating tips, class, unfinished task count and a homework list.
 * onActivityCreated builds the list with an empty adapter and a hidden header, then requestData
 * fetches student info through HwInfoStudentInfoCallback. bindHeader reads the info from
 * SessionManager whenever a StudentInfoResponseHolder event arrives. Reload and refresh events
 * show the loading view and request again; the homework and data refresh events also set
 * needsRefresh. Tip rotation runs on a Timer every 5 s, started from bindHeader or onResume and
 * stopped in onStop and onDestroy.
 */
package com.zalbevia.student.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.HomeworkListAdapter;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HwInfoFragment extends BaseFragment {

    List<String> tips;
    TextView tipsText;
    TextView tipsAnimText;
    Animation tipsStartAnim;
    Animation tipsEndAnim;
    Integer counter = 0;
    protected Activity activity;
    boolean loaded = false;

    StudentInfoResponse studentInfo;

    View loadingView;
    View hintView;
    PullListView listView;

    private View headerView;

    private Timer tipTimer;
    private TimerTask tipTask;


    /**
     * Set by the homework and data refresh events, but not by the info reload event.
     */
    private boolean needsRefresh;

    @Subscribe
    public void onEventMainThread(Holders.StudentInfoResponseHolder event) {
        bindHeader();
    }

    @Subscribe
    public void onEventMainThread(Holders.HomeworkRefreshHolder event){
        needsRefresh = true;
        // The three reload handlers differ only in whether they set needsRefresh first.
        showLoading(loadingView);
        requestData();
    }

    @Subscribe
    public void onEventMainThread(Holders.InfoReloadHolder event){
        showLoading(loadingView);
        requestData();
    }

    @Subscribe
    public void onEventMainThread(Holders.DataRefreshHolder event){
        needsRefresh = true;
        showLoading(loadingView);
        requestData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_hwinfo, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingView = getView().findViewById(R.id.frag_loadingview);
        hintView = getView().findViewById(R.id.frag_hwinfo_hintview);
        listView = (PullListView) getView().findViewById(R.id.pulllistview);

        PullListViewHelper.initPullList(activity, listView);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hwinfo, null);
        listView.addHeaderView(headerView);
        listView.setMoreEnable(false);
        listView.setRefreshListener(new HwInfoRefreshListener(this));

        // Stays hidden until bindHeader finds student info in the session.
        headerView.setVisibility(View.INVISIBLE);

        // The adapter is empty, so its resource id 0 is never inflated and the header is the
        // list's only content.
        listView.setAdapter(new ArrayAdapter(getActivity(), 0));

        showLoading(loadingView);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts rotation that onStop cancelled. tips is null until the first bind, and it is
        // set together with tipsText, so tipsText is non-null here.
        if (tips != null && tips.size() > 0) {
            if (tips.size() == 1) {
                tipsText.setText(tips.get(0));
            } else {
                startTipRotation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTipRotation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTipRotation();
    }

    private void bindHeader() {

        // Reads the session's copy, not the event's payload, and does nothing at all when the
        // session has no info.
        final StudentInfoResponse studentInfo = SessionManager.getInstance(activity).getStudentInfo();
        if (studentInfo != null) {

            headerView.setVisibility(View.VISIBLE);

            //Student info
            ImageView studentPortraitImage = (ImageView) headerView.findViewById(R.id.header_hwinfo_student_portrait);
            TextView studentNameText = (TextView) headerView.findViewById(R.id.header_hwinfo_student_name);
            TextView studentLevelStarText = (TextView) headerView.findViewById(R.id.header_hwinfo_start_text);
            TextView studentLevelText = (TextView) headerView.findViewById(R.id.header_hwinfo_student_level);

            if (studentInfo.student != null) {
                ImageLoader.getInstance().display(studentInfo.student.portraitUrl, studentPortraitImage);
                studentNameText.setText(studentInfo.student.alias);

                // Integer division, e.g. a score of 95 shows 4 stars.
                studentLevelStarText.setText("" + studentInfo.student.score / 20);

                studentLevelText.setText(studentInfo.student.level);

            }

            // Check button
            TextView checkBtn = (TextView) headerView.findViewById(R.id.header_hwinfo_check_btn);

            // A missing student shows the not-yet-checked-in label and colour.
            if (studentInfo.student != null && studentInfo.student.isCheckin) {
                checkBtn.setText("已签到");
                checkBtn.setTextColor(getResources().getColor(R.color.black_a));
            } else {
                checkBtn.setText("签到");
                checkBtn.setTextColor(getResources().getColor(R.color.blue_a));
            }

            checkBtn.setOnClickListener(new HwInfoCheckInClickListener(this));

            // Tips
            tipsText = (TextView) headerView.findViewById(R.id.header_hwinfo_tips_show);
            tipsAnimText = (TextView) headerView.findViewById(R.id.header_hw_info_tips_anim);
            tips = studentInfo.tips;

            tipsStartAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_tips_start);
            tipsEndAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_tips_end);

            if (tips != null && tips.size() > 0) {
                if (tips.size() == 1) {
                    tipsText.setText(tips.get(0));
                } else {
                    startTipRotation();
                }
            }

            // Class name
            TextView classNameText = (TextView) headerView.findViewById(R.id.header_hwinfo_classname_text);

            Holders.OrganizationNameHolder orgHolder = new Holders.OrganizationNameHolder();
            Holders.OrganizationModeHolder modeHolder = new Holders.OrganizationModeHolder();

            // With an organization, its abbreviation is posted with mode 0; without one, the app
            // name is posted with mode 1. Both go out on the event bus for other listeners.
            if (studentInfo.organization != null) {
                orgHolder.setValue(studentInfo.organization.abbreviation);
                modeHolder.setValue(Integer.valueOf(0));
            } else {
                orgHolder.setValue(getResources().getString(R.string.app_name));
                modeHolder.setValue(Integer.valueOf(1));
            }

            EventBus.getInstance().post(orgHolder);
            EventBus.getInstance().post(modeHolder);

            if (studentInfo.clazz == null) {
                classNameText.setText("暂无班级");
            } else {
                String classInfo = "";
                if (studentInfo.clazz.info != null) {
                    classInfo = studentInfo.clazz.info;
                }
                String gradeInfo = "";
                if (studentInfo.gradeInfo != null) {
                    gradeInfo = studentInfo.gradeInfo;
                }
                // Grade and class are joined without a separator, e.g. "Grade 3" and "Class 2"
                // give "Grade 3Class 2"; if both are empty, the no-class text is shown.
                if (gradeInfo.equals("") && classInfo.equals("")) {
                    classNameText.setText("暂无班级");
                } else {
                    classNameText.setText(gradeInfo + classInfo);
                }
            }

            // Task num
            TextView taskNumText = (TextView) headerView.findViewById(R.id.header_hwinfo_homeworknum_text);

            // Zero unfinished shows a plain view-tasks label; otherwise the count is shown, e.g. 3
            // gives 新任务(3).
            if (studentInfo.hwUnfinishedCount == 0) {
                taskNumText.setText("查看任务");
            } else {
                taskNumText.setText("新任务(" + studentInfo.hwUnfinishedCount + ")");
            }

            taskNumText.setOnClickListener(new HwInfoHomeworkListClickListener(this));

            // Task List
            final ListView homeworkListView = (ListView) headerView.findViewById(R.id.header_hwinfo_homework_list);

            View noTaskContainer = headerView.findViewById(R.id.header_hwinfo_no_task_container);
            // A null or empty homework list shows the no-task container instead of the list.
            if (studentInfo.homeworkList != null && studentInfo.homeworkList.size() > 0) {
                noTaskContainer.setVisibility(View.GONE);
                homeworkListView.setVisibility(View.VISIBLE);

                HomeworkListAdapter homeworkAdapter = new HomeworkListAdapter(getActivity(), R.layout.item_hwinfo_homework, studentInfo.homeworkList);
                homeworkListView.setAdapter(homeworkAdapter);
                homeworkListView.setOnItemClickListener(new HwInfoHomeworkItemClickListener(this,homeworkAdapter, homeworkListView));
            } else {
                noTaskContainer.setVisibility(View.VISIBLE);
                homeworkListView.setVisibility(View.GONE);
            }
        }
    }


    final void requestData() {
       networkManager.getStudentInfo(new HwInfoStudentInfoCallback(this));
    }

    private void startTipRotation() {
        // Stopping first keeps a bind followed by a resume from stacking two timers.
        stopTipRotation();
        // The Handler binds to the calling thread's looper and is passed to the task, which itself
        // runs on the Timer's own thread.
        final Handler handler = new Handler();
        tipTask = new HwInfoBannerTimerTask(this,handler);
        tipTimer = new Timer();
        // The first tip change runs at once, then every 5000 ms. A cancelled Timer cannot be
        // rescheduled, so each start makes a new one.
        tipTimer.scheduleAtFixedRate(tipTask, 0, 5000);
    }

    private void stopTipRotation() {
        // Both fields are nulled, so a second call with nothing running does nothing.
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (tipTask != null) {
            tipTask.cancel();
            tipTask = null;
        }
    }

    final void showNoNetwork() {
        showError(hintView, R.drawable.bg_nonenet, new HwInfoRetryClickListener(this));
    }
}
