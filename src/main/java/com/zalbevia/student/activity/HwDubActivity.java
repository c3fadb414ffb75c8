/*
 * Runs a dubbing homework screen in which a video plays each question's timeline segment while the
 * student records an answer over it, moves between questions, and finally synthesizes or previews
 * the mixed result. Event-bus subscribers handle question-play, seek, answer-tap and media events.
 * A seek maps a time to a global question index, and loadQuestion then replays that segment and
 * refreshes the answer, record and navigation controls. Recording shows a mask driven by a 100 ms
 * timer, media playback starts a 10 ms progress timer, and onStop cancels both and stops
 * recording, audio and the video. Listeners and runnables are built with this activity and reach
 * its package-private fields and methods.
 */
package com.zalbevia.student.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.DubQuestionPagerAdapter;
import com.zalbevia.student.event.holder.AnswerTapEvent;
import com.zalbevia.student.event.holder.MediaPlayEvent;
import com.zalbevia.student.event.holder.PlayQuestionEvent;
import com.zalbevia.student.event.holder.RecordingPlayEvent;
import com.zalbevia.student.event.holder.VideoSeekEvent;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.response.vo.Media;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;
import com.zalbevia.view.VideoView;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class HwDubActivity extends HomeworkSpeechActivity {

    /**
     * One video holds the media of the first topic; each question plays by seeking to its timeline
     * start rather than loading its own file.
     */
    VideoView videoView;

    JazzyViewPager questionViewPager;
    DubQuestionPagerAdapter questionAdapter;

    private View answerContainer;
    ImageView answerAudioImg;
    private TextView answerAudioLengthText;
    private View pageControlContainer;
    private View prevContainer;
    private ImageView prevImg;
    private TextView prevButtonText;
    private View nextContainer;
    private ImageView nextImg;
    private TextView nextButtonText;

    private ImageView recordBtn;
    private View rerecordContainer;
    private ImageView rerecordBtn;

    private View recordMaskContainer;
    private TextView maskForeignText;
    private ImageView maskRecAnimImg;
    private TextView maskStatusText;
    TextView maskRecordingTimeText;
    private TextView maskOriginTimeText;
    private ImageView maskRecordBtn;
    TextView maskTipText;

    private AnimationDrawable recAnimation;

    /**
     * Set true by jumpToTime just before loadQuestion, which sets it back to false.
     */
    boolean needsRefresh;
    /**
     * Guards submitDub so that a second call while a synthesis is running does not start another
     * thread.
     */
    boolean isSynthesizing;

    /**
     * Fixed once in initPlayMode. loadQuestion passes it to playQuestion, so the video always
     * seeks to the question but plays only when this is true.
     */
    private boolean playEnabled;
    private boolean pendingSeek;

    private Timer recordingTimer;
    private TimerTask timerTask;
    /**
     * Reset to 0 each time the recording timer starts.
     */
    double recordElapsed;

    private Timer mediaTimer;
    private TimerTask mediaTimerTask;

    /**
     * Created during field initialization on the activity's thread; used only for the delayed
     * media check.
     */
    Handler handler = new Handler();
    /**
     * Kept as a single instance so that removeCallbacks can cancel exactly the check that
     * postDelayed queued.
     */
    Runnable mediaCheckRunnable = new DubStopRunnable(this);

    @Subscribe
    public void onEventMainThread(PlayQuestionEvent event) {
        playQuestion(true);
    }

    @Subscribe
    public void onEventMainThread(VideoSeekEvent event) {
        // Pauses the video before searching so that it does not keep playing the old segment while
        // the new question loads.
        videoView.pausePlayback();
        // The value is cast to Long and unboxed when passed to jumpToTime; a null value would
        // throw there.
        Long seekTime = (Long) event.getValue();
        pendingSeek = false;
        jumpToTime(seekTime);
    }

    @Subscribe
    public void onEventMainThread(AnswerTapEvent event) {
        onAnswerTapped();
    }

    @Subscribe
    public void onEventMainThread(MediaPlayEvent event) {

        try {
            Media m = (Media) event.getValue();
            // Media of type 2 marks the adapter playing after 50 ms; any other media clears the
            // adapter's playing state and cancels a pending mark so it cannot fire on the new
            // media.
            if (m.type == 2)
                handler.postDelayed(mediaCheckRunnable, 50);
            else {
                questionAdapter.stopAudio();
                handler.removeCallbacks(mediaCheckRunnable);
            }
        } catch (Exception ex) {
            // ignored
        }

        // Runs even when the cast or the media read above throws, so the progress timer restarts
        // on every media play event. startMediaTimer cancels any earlier timer first, so repeated
        // events never stack timers.
        startMediaTimer();
    }

    @Subscribe
    public void onEventMainThread(RecordingPlayEvent event) {
        answerContainer.setSelected(false);
        questionAdapter.stopAudio();

        // Recording playback and question audio share the screen, so the answer highlight and
        // adapter playing state are cleared and the animations stopped before the recording plays.
        animationManager.stopAllAnimations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity is visible, for as long as the student watches
        // and records.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_hwdub);

        // Must run before initViews. It reads the homework config to set playEnabled and loads
        // saved scores before any question is played.
        initPlayMode();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reload runs 50 ms after resume on a fresh handler, so updateAnswerState below runs
        // first with the current question.
        new Handler().postDelayed(new DubReloadRunnable(this), 50);

        updateAnswerState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The timers are cancelled before recording and audio stop, so no timer task fires against
        // a stopped recorder.
        stopRecordingTimer();
        stopMediaTimer();

        audioFileManager.stopRecording();
        audioFileManager.stop();

        // The video is released here, not only paused, so its resources are freed while the
        // activity is stopped.
        if (videoView != null) {
            videoView.pausePlayback();
            videoView.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // For type 1 with status 1, Back opens the exit confirmation instead of reaching super, so
        // the activity is not closed directly.
        if (type == 1 && studentHomework.status == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initPlayMode() {

        // A studentHomework id of 0 always enables play. Otherwise play is disabled only when
        // hwConfig exists and its play value is not 1; a null hwConfig leaves play enabled.
        if (studentHomework.id != 0) {
            if (homework.hwConfig != null && homework.hwConfig.play != 1) {
                playEnabled = false;
            } else {
                playEnabled = true;
            }
        } else {
            playEnabled = true;
        }

        loadSavedScores(homework);
    }

    private void initViews() {
        initPreviewButton();
        initVideoView();
        initQuestionList();
        initAnswerViews();
        initRecordViews();
        initRecordMask();
    }

    private void initPreviewButton() {
        getLeftButton();
        // Only type 1 with status 1 gets the exit listener on the left button. That case and every
        // non-type-1 case grey out the preview button, while type 1 with any other status leaves
        // it untouched.
        if (type == 1) {
            if (studentHomework.status == 1) {
                getLeftButton()
                        .setOnClickListener(
                                new DubExitClickListener(this));
                disablePreviewButton();
            } else {
                getLeftButton();
            }
        } else {
            disablePreviewButton();
        }
    }

    private void disablePreviewButton() {
        ImageButton imageButton = getPreviewButton();
        // Greyed and made unclickable but still given a listener. updatePreviewButton can later
        // turn it blue and clickable again without attaching a new listener.
        imageButton.setImageResource(R.drawable.btn_previews_gray);
        imageButton.setClickable(false);
        imageButton.setOnClickListener(new DubPreviewClickListener(this));
    }

    final void showExitDialog() {
        // The exit message depends only on whether type is 2.
        String message = type == 2 ? "本次作品还未完成，确认退出？" : "本次任务还未完成，确认退出？";
        showExitConfirmDialog(message);
    }

    private void initVideoView() {
        videoView = (VideoView) findViewById(R.id.hwdub_videoview);
        videoView.hideWindowButton();

        // The source is the first topic's mediaUrl mapped to a local path, so topics must hold at
        // least one entry.
        String uri = homeworkManager.getLocalPath(homework.topics.get(0).mediaUrl);
        videoView.setData(uri);
    }

    private void initQuestionList() {
        questionViewPager = (JazzyViewPager) findViewById(R.id.hwdub_question_list_view);
        questionViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        questionViewPager.setPageMargin(0);

        // init question adapter
        questionAdapter = new DubQuestionPagerAdapter(this);

        questionViewPager.setAdapter(questionAdapter);
        questionViewPager.setOnPageChangeListener(new DubPageChangeListener(this));
    }

    private void initAnswerViews() {

        answerContainer = findViewById(R.id.hwdub_answer_container);
        answerAudioImg = (ImageView) findViewById(R.id.hwdub_answer_audio_img);
        answerAudioLengthText = (TextView) findViewById(R.id.hwdub_answer_audio_length_text);

        DubReplayClickListener replayClickListener = new DubReplayClickListener(this);
        answerContainer.setOnClickListener(replayClickListener);
    }

    private void initRecordViews() {
        recordBtn = (ImageView) findViewById(R.id.hwdub_record_btn);
        rerecordBtn = (ImageView) findViewById(R.id.hwdub_rerecord_btn);
        rerecordContainer = findViewById(R.id.hwdub_rerecord_btn_container);

        pageControlContainer = findViewById(R.id.hwdub_page_control_container);
        // Record and rerecord controls appear only for type 1 with status 1 and are hidden for
        // other type 1 statuses. Other types show the page controls instead and leave the record
        // buttons to updateAnswerState.
        if (type == 1) {
            if (studentHomework.status == 1) {
                recordBtn.setVisibility(View.VISIBLE);
                rerecordContainer.setVisibility(View.VISIBLE);
            } else {
                recordBtn.setVisibility(View.GONE);
                rerecordContainer.setVisibility(View.GONE);
            }
        } else {
            pageControlContainer.setVisibility(View.VISIBLE);
        }

        prevContainer = findViewById(R.id.hwdub_prev_container);
        prevImg = (ImageView) findViewById(R.id.hwdub_prev_img);
        prevButtonText = (TextView) findViewById(R.id.hwdub_prev_btn);
        // The click listeners go on the text views, not on the surrounding containers or the arrow
        // images.
        prevButtonText.setOnClickListener(new DubPrevClickListener(this));

        nextContainer = findViewById(R.id.hwdub_next_container);
        nextButtonText = (TextView) findViewById(R.id.hwdub_next_btn);
        nextImg = (ImageView) findViewById(R.id.hwdub_next_img);
        nextButtonText.setOnClickListener(new DubNextQuestionClickListener(this));

        recordBtn.setOnClickListener(new DubRecordClickListener(this));
        rerecordContainer.setOnClickListener(new DubDeleteClickListener(this));
    }

    private void initRecordMask() {
        recordMaskContainer = findViewById(R.id.hwdub_recordmask_container);
        maskForeignText = (TextView) findViewById(R.id.hwdub_recordmask_foreign_text);
        maskRecAnimImg = (ImageView) findViewById(R.id.hwdub_recordmask_recanim_img);
        maskStatusText = (TextView) findViewById(R.id.hwdub_recordmask_status_text);
        maskRecordingTimeText = (TextView) findViewById(R.id.hwdub_recordmask_recingtime_text);
        maskOriginTimeText = (TextView) findViewById(R.id.hwdub_recordmask_origintime_text);
        maskRecordBtn = (ImageView) findViewById(R.id.hwdub_recordmask_record_btn);
        maskRecordBtn.setOnClickListener(new DubStopClickListener(this));
        maskTipText = (TextView) findViewById(R.id.hwdub_record_maskkdxftip);
    }

    // load question with index in homeworkManager
    public void loadQuestion() {

        // Type 1 seeks and plays only while status is 1. Other types always call playQuestion, and
        // playEnabled still decides whether playback starts.
        if (type == 1) {
            if (studentHomework.status == 1) {
                playQuestion(playEnabled);
            }
        } else {
            playQuestion(playEnabled);
        }

        updatePreviewButton();

        if (questionViewPager != null) {
            // Scrolls the pager smoothly to the global question index, so the page matches the
            // question the manager now holds.
            questionViewPager.setCurrentItem(homeworkManager.getGlobalQuestionIndex(), true);
        }

        needsRefresh = false;

        questionAdapter.updateTranslateButton();

        updateAnswerState();
        showRecordControls();

        // Clears the spoken flag and marks the result valid for the new question, which sends
        // onAnswerTapped down its evaluation branch.
        hasSpoken = false;
        resultValid = true;
    }

    final void updatePreviewButton() {
        if (studentHomework.status == 1) {
            // The title shows the recorded count over the question count; for example, 3
            // recordings out of 10 questions give 3/10 after the prefix.
            setTitleText("已完成" + homeworkManager.countRecordedFiles() + "/" + homeworkManager.getQuestionCount());
            // The preview button turns blue and clickable only while no synthesized path exists.
            // Once one exists, only the image goes grey and clickability is left as it was.
            if (homeworkManager.getSynthesizedPath() == null) {
                getPreviewButton()
                        .setImageResource(R.drawable.btn_previews_blue);
                getPreviewButton()
                        .setClickable(true);
            } else {
                getPreviewButton()
                        .setImageResource(R.drawable.btn_previews_gray);
            }
        } else {
            setTitleText(homework.info);
        }
    }

    public void showRecordControls() {
        // The prev controls hide on the first question and the next controls on the last, so a
        // one-question homework shows neither.
        if (homeworkManager.isFirstQuestion()) {
            prevButtonText.setVisibility(View.GONE);
            prevImg.setVisibility(View.GONE);
        } else {
            prevButtonText.setVisibility(View.VISIBLE);
            prevButtonText.setTextColor(getResources().getColor(R.color.blue_c));
            prevImg.setVisibility(View.VISIBLE);
            prevImg.setSelected(false);
        }

        if (homeworkManager.isLastQuestion()) {
            nextButtonText.setVisibility(View.GONE);
            nextImg.setVisibility(View.GONE);
        } else {
            nextButtonText.setVisibility(View.VISIBLE);
            nextButtonText.setTextColor(getResources().getColor(R.color.blue_c));
            nextImg.setVisibility(View.VISIBLE);
            nextImg.setSelected(false);
        }
    }

    final void updateAnswerState() {
        Question q = homeworkManager.getCurrentQuestion();

        // For type 1 with status 2 or 3, the stored answer is shown. Any other type 1 status
        // checks for a local recording, and type 2 does the same only when an answer path exists.
        if (type == 1)

            if (studentHomework.status == 2 || studentHomework.status == 3) {
                answerContainer.setVisibility(View.VISIBLE);

                if (q.answer == null || q.answer.answerMediaData == null || q.answer.answerMediaData.length <= 0) {
                    answerAudioLengthText.setVisibility(View.GONE);
                } else {
                    // The value of answerMediaData.length is taken as milliseconds: 2500 gives 2.5
                    // followed by a quote mark.
                    int ms = q.answer.answerMediaData.length;
                    answerAudioLengthText.setText(String.format("%.1f \"", ms / 1000.0));
                    answerAudioLengthText.setVisibility(View.VISIBLE);
                }

            } else {
                File file = new File(homeworkManager.getCurrentAnswerPath());
                if (file == null || !file.exists()) {
                    answerContainer.setVisibility(View.GONE);
                    rerecordContainer.setVisibility(View.GONE);
                    recordBtn.setVisibility(View.VISIBLE);
                } else {
                    answerContainer.setVisibility(View.VISIBLE);
                    rerecordContainer.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);

                    // The duration in milliseconds comes from the recorded file itself; 4200
                    // displays as 4.2.
                    int length = AudioFileManager.getDuration(homeworkManager.getCurrentAnswerPath());
                    answerAudioLengthText.setText(String.format("%.1f \"", length / 1000.0));
                }
            }
        else if (type == 2) {
            // The null check is needed because new File throws on a null path.
            if (homeworkManager.getCurrentAnswerPath() != null) {
                File file = new File(homeworkManager.getCurrentAnswerPath());
                if (file == null || !file.exists()) {
                    answerContainer.setVisibility(View.GONE);
                    rerecordContainer.setVisibility(View.GONE);
                    recordBtn.setVisibility(View.VISIBLE);
                } else {
                    answerContainer.setVisibility(View.VISIBLE);
                    rerecordContainer.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);

                    int length = AudioFileManager.getDuration(homeworkManager.getCurrentAnswerPath());
                    answerAudioLengthText.setText(String.format("%.1f \"", length / 1000.0));
                }
            }
        }
    }

    /**
     * Puts the controls back to the no-answer state before opening the recording mask.
     */
    final void resetRecording() {
        recordBtn.setVisibility(View.VISIBLE);
        answerContainer.setVisibility(View.GONE);
        rerecordContainer.setVisibility(View.GONE);

        showRecordingMask();
    }

    private void showRecordingMask() {

        // setup animation
        maskRecAnimImg.setImageResource(R.drawable.rec_mic);
        // The cast depends on the rec_mic resource being an animation drawable. The reference is
        // kept so that hideRecordingMask can stop it later.
        recAnimation = (AnimationDrawable) maskRecAnimImg.getDrawable();
        recAnimation.start();

        recordMaskContainer.setVisibility(View.VISIBLE);
        recordMaskContainer.bringToFront();
        recordMaskContainer.setClickable(true);

        Question question = homeworkManager.getCurrentQuestion();
        maskForeignText.setText(question.foreignText);

        // Only homework type 4 shows the original sentence length, as stop minus start in seconds:
        // a timeline of 8500 to 12000 shows 3.5.
        if (homework.type == 4) {
            double time = (question.timeline.stop - question.timeline.start) / 1000.0;
            maskOriginTimeText.setText("原句用时" + (String.format("%.1f ", time)) + "s");
        } else {
            maskOriginTimeText.setVisibility(View.GONE);
        }

    }

    /**
     * Must follow showRecordingMask, which sets recAnimation; otherwise recAnimation.stop() finds
     * no animation.
     */
    final void hideRecordingMask() {
        recordBtn.setVisibility(View.GONE);

        // revert recording animation
        recAnimation.stop();
        maskRecAnimImg.setImageResource(R.drawable.mic_0);

        recordMaskContainer.setVisibility(View.GONE);

        stopRecordingTimer();
    }

    final void beginRecording() {
        // Playback is stopped and the video paused first, and recording starts 400 ms later
        // through a fresh handler.
        stopTimer();

        videoView.pausePlayback();

        new Handler().postDelayed(new DubRecordRunnable(this), 400);
    }

    /**
     * Stops the recording timer first. It then either shows loading and stops evaluation while
     * resultValid holds, or checks the record file and hands it a playback listener.
     */
    final void onAnswerTapped() {
        stopRecordingTimer();

        if (resultValid) {
            showLoading("正在评测");
            stopEvaluating();
        } else {

            Question q = homeworkManager.getCurrentQuestion();
            verifyRecordFile(q, new DubPlaybackListener(this));
        }
    }

    // selects the first question whose timeline ends at or after the given time
    private void jumpToTime(long time) {
        // Counts questions across every topic until the first one whose timeline stop is at or
        // after the time. Questions without a timeline are counted but never matched, and if
        // nothing matches, the index equals the total question count. Example: with stops 3000 and
        // 6000, a time of 4500 skips the first question and gives index 1.
        int index = 0;

        search:

        for (Topic topic : homeworkManager.getHomework().topics) {

            for (Question q : topic.questions) {
                if (q.timeline != null && time <= q.timeline.stop) {
                    break search;
                }
                index++;
            }
        }

        homeworkManager.seekToGlobalIndex(index);
        needsRefresh = true;
        loadQuestion();
    }

    private void playQuestion(boolean play) {
        Question q = homeworkManager.getCurrentQuestion();
        if (q != null) {

            // Answer audio is stopped before the seek so that it does not play over the question's
            // video segment.
            audioFileManager.stop();

            // restart video
            videoView.seekTo(q.timeline.start, 1.0f, play);

        }
    }

    final boolean playRecording() {
        // Seeks to the question start with 0.0f instead of the 1.0f used in playQuestion, then
        // posts RecordingPlayEvent, which this activity's own subscriber handles by clearing the
        // answer highlight and the animations.
        videoView.seekTo(homeworkManager.getCurrentQuestion().timeline.start, 0.0f);
        EventBus.getInstance().post(new RecordingPlayEvent());
        new Handler().postDelayed(new DubAnimationRunnable(this), 100);

        // Returns whatever audioFileManager.play reports for the current answer path.
        return audioFileManager.play(homeworkManager.getCurrentAnswerPath());
    }

    final void submitDub() {

        // A cached synthesized path is reused directly. Only homework type 4 synthesizes, and any
        // other type simply finishes the activity.
        if (isSynthesizing) return;

        String mixedFileUrl = homeworkManager.getSynthesizedPath();
        if (mixedFileUrl != null) {
            // Cached.. skip synthesis step
            onMixedFileReady(mixedFileUrl);

        } else if (homework.type == 4) {
            isSynthesizing = true;
            showLoading("配音合成中");
            Handler handler = new Handler();
            // Synthesis runs on a new thread. The handler is created here on the calling thread so
            // that the runnable can post results back to it.
            new Thread(new DubSynthesisRunnable(this, handler)).start();
        } else {
            finish();
        }

    }

    // Opens the mixed film as a preview, as a finished synthesis does.
    final void onMixedFileReady(String path) {
        // Passes mode 1 when studentHomework id is 0 and mode 2 otherwise.
        VideoActivity.startForHomework(this, path, "预览", true, studentHomework.id == 0 ? 1 : 2, studentHomework);
    }

    final void startRecordingTimer() {
        recordElapsed = 0;

        long startedAt;
        // Stays null when the question or its timeline is missing, so the task then gets no upper
        // limit.
        Integer maxDuration = null;

        startedAt = System.currentTimeMillis();
        Question question = homeworkManager.getCurrentQuestion();
        if (question != null && question.timeline != null) {
            // The limit is the segment length in milliseconds: a timeline of 8500 to 12000 gives
            // 3500.
            maxDuration = question.timeline.stop - question.timeline.start;
        }
        maskRecordingTimeText.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        timerTask = new DubTimerTask(this, handler, startedAt, maxDuration);

        recordingTimer = new Timer();
        // The first tick runs at once and then every 100 ms, on the Timer's own thread; the
        // handler created above on the calling thread is handed to the task.
        recordingTimer.scheduleAtFixedRate(timerTask, 0, 100);
    }

    final void stopRecordingTimer() {
        // Timer and task are nulled after cancel so stopping twice is harmless and
        // startRecordingTimer can create fresh ones.
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void startMediaTimer() {
        stopMediaTimer();

        Handler handler = new Handler();
        mediaTimerTask = new DubProgressTimerTask(this, handler);

        mediaTimer = new Timer();
        // A 10 ms period gives about 100 ticks per second. The handler passed to the task belongs
        // to the thread that called this method.
        mediaTimer.scheduleAtFixedRate(mediaTimerTask, 0, 10);
    }

    void stopMediaTimer() {
        // Same cancel-then-null pattern as stopRecordingTimer, so this can run from onStop and
        // from startMediaTimer without checks by the caller.
        if (mediaTimer != null) {
            mediaTimer.cancel();
            mediaTimer = null;
        }
        if (mediaTimerTask != null) {
            mediaTimerTask.cancel();
            mediaTimerTask = null;
        }
    }

}
