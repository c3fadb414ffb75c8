/*
 * Picture-reading screen driven by one main-thread Handler. VerticalReadPlayRunnable plays the
 * first question, AutoAdvanceRunnable performs each auto-play step, and PagingEnabledRunnable
 * re-enables swiping after a page change. Event-bus callbacks mark the current question while
 * audio plays. onPause turns auto-play off and stops audio.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.TopicPagerAdapter;
import com.zalbevia.student.event.holder.AudioCompleteHolder;
import com.zalbevia.student.event.holder.AudioPlayStartedEvent;
import com.zalbevia.student.event.holder.AudioPlayStoppedEvent;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.view.CompatibleViewPager;

import org.greenrobot.eventbus.Subscribe;

/**
 * 竖屏看图朗读：每页一个话题的图片，页内可左右切换题目，可逐题自动播放
 */
public class VerticalReadActivity extends HomeworkSpeechActivity {

    public static void start(Context context, Homework homework) {
        context.startActivity(createIntentForHomework(context, VerticalReadActivity.class, homework));
    }

    /**
     * This form also passes the student's homework record through the shared intent helper.
     */
    public static void start(Context context, StudentHomework studentHomework, Homework homework) {
        context.startActivity(createIntentForStudentHomework(context, VerticalReadActivity.class, studentHomework, homework));
    }

    CompatibleViewPager viewPager;
    TopicPagerAdapter pageAdapter;
    View toggleButton;
    View controlsView;
    private TextView gotoButton;

    Handler handler;
    Runnable autoAdvanceRunnable;
    private Runnable pagingEnabledRunnable;
    /**
     * While true, completed audio queues autoAdvanceRunnable and question changes start no audio;
     * onPause resets it to false.
     */
    boolean autoPlay;
    int lastPage;
    // 切换页面后短时间内不响应上一题
    private long busyUntil;

    @Subscribe
    public void onEventMainThread(AudioPlayStartedEvent event) {
        pageAdapter.setCurrentQuestionSelected(true);
    }

    @Subscribe
    public void onEventMainThread(AudioPlayStoppedEvent event) {
        pageAdapter.setCurrentQuestionSelected(false);
    }

    /**
     * 自动播放时，一题播完后 1 秒进入下一步
     */
    @Subscribe
    public void onEventMainThread(AudioCompleteHolder event) {
        if (autoPlay) {
            scheduleNext(1000);
        }
    }

    /**
     * 页内滑到另一题时播放该题
     */
    @Subscribe
    public void onEventMainThread(Holders.QuestionChangedEvent event) {
        if (!autoPlay) {
            playAudio();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON keeps the display awake only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_verticalread);
        // Created on the main thread, so every posted runnable runs there. The runnables below are
        // built once so that removeCallbacks can cancel them by identity.
        handler = new Handler();
        autoAdvanceRunnable = new AutoAdvanceRunnable(this);
        pagingEnabledRunnable = new PagingEnabledRunnable(this);

        viewPager = (CompatibleViewPager) findViewById(R.id.verticalread_viewpager);
        pageAdapter = new TopicPagerAdapter(this, viewPager);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ReadPageChangeListener(this));

        controlsView = findViewById(R.id.verticalread_mask);
        controlsView.setOnClickListener(new ReadAutoPlayClickListener(this));
        toggleButton = findViewById(R.id.verticalread_autoplay_img);
        toggleButton.setOnClickListener(new ReadControlToggleClickListener(this));
        findViewById(R.id.verticalread_play_container).setOnClickListener(new ReadPlayClickListener(this));
        findViewById(R.id.verticalread_prev).setOnClickListener(new ReadPrevClickListener(this));
        findViewById(R.id.verticalread_next).setOnClickListener(new ReadNextClickListener(this));

        gotoButton = (TextView) findViewById(R.id.verticalread_gotobtn);
        if (gotoModeTypeAndMode != null) {
            gotoButton.setVisibility(View.VISIBLE);
            gotoButton.setText(gotoModeTypeAndMode.name);
            gotoButton.setOnClickListener(new ReadModeClickListener(this));
        } else {
            gotoButton.setVisibility(View.GONE);
        }

        // Plays the first question half a second after creation. This runnable is not stored, so
        // neither onPause nor pausePaging removes it.
        handler.postDelayed(new VerticalReadPlayRunnable(this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The toggle button, controls and pending step are reset before audio stops, so no queued
        // auto-play step runs after pausing.
        autoPlay = false;
        toggleButton.setSelected(false);
        controlsView.setVisibility(View.GONE);
        handler.removeCallbacks(autoAdvanceRunnable);
        audioFileManager.stop();
    }

    /**
     * 播放当前题目的音频；没有音频的题目不播放
     */
    final void playAudio() {
        Question question = homeworkManager.getCurrentQuestion();
        if (question != null && question.audioUrl != null) {
            // A false return from play is the only case that shows a toast.
            if (!audioFileManager.play(homeworkManager.getCurrentQuestionAudioPath())) {
                showToast("音频播放失败");
            }
        }
    }

    /**
     * Removing before posting keeps at most one step queued; scheduleNext(0) followed at once by
     * scheduleNext(1000) leaves only the 1000 ms step.
     */
    final void scheduleNext(int delayMillis) {
        handler.removeCallbacks(autoAdvanceRunnable);
        handler.postDelayed(autoAdvanceRunnable, delayMillis);
    }

    /**
     * 换页时取消待执行的自动播放步骤，并在页内题目定位好之前暂停滑动
     */
    final void pausePaging() {
        handler.removeCallbacks(autoAdvanceRunnable);
        viewPager.setPagingEnabled(false);
        // busyUntil and the re-enable runnable use the same 500 ms, so isBusy turns false about
        // when swiping returns. A second call within that window restarts both.
        busyUntil = SystemClock.uptimeMillis() + 500;
        handler.removeCallbacks(pagingEnabledRunnable);
        handler.postDelayed(pagingEnabledRunnable, 500);
    }

    /**
     * Uptime is monotonic, and busyUntil starts at 0, so this is false until pausePaging first
     * runs.
     */
    final boolean isBusy() {
        return SystemClock.uptimeMillis() < busyUntil;
    }
}
