/*
 * Shows a homework's questions one page at a time and lets the student record a spoken answer for
 * each one, get it scored, and play it back; for type 4 homework it also drives a video whose
 * question timelines tie playback positions to questions. The start methods put a starting
 * question index into the intent. onCreate drops empty topics, hands the homework to
 * homeworkManager, wires the views, and then loadQuestion refreshes the pager, header, record
 * controls and navigation for the current question. Event-bus handlers react to media start and
 * stop, video seek and replay, and stop-record requests. Two Timers drive the record countdown and
 * media progress, and they share state through flags such as resultValid, recordState and
 * seekPending.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.HwContentPagerAdapter;
import com.zalbevia.student.event.model.BackPressedEvent;
import com.zalbevia.student.event.model.MediaStartEvent;
import com.zalbevia.student.event.model.MediaStopEvent;
import com.zalbevia.student.event.model.StopRecordEvent;
import com.zalbevia.student.event.model.VideoReplayEvent;
import com.zalbevia.student.event.model.VideoSeekEvent;
import com.zalbevia.student.manager.EventManager;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Media;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.util.JsonHelper;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;
import com.zalbevia.view.VideoView;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields used here but not declared here, such as homework, studentHomework, homeworkManager,
 * audioFileManager, animationManager, resultValid, submitting, type and curTypeAndMode, come from
 * HomeworkSpeechActivity.
 */
public class HwContentActivity extends HomeworkSpeechActivity {

    /**
     * Intent extra key for the starting question index; prepareHomework reads it with a default of
     * 0.
     */
    private static final String INTENT_QUESTION_INDEX = "INTENT_QUESTION_INDEX";

    /**
     * 题目容器
     */
    JazzyViewPager questionPager;

    /**
     * Media events also set its audioPlaying flag and ask it to redraw the current question's
     * selection.
     */
    HwContentPagerAdapter pagerAdapter;

    /**
     * 题目数字显示框
     */
    private TextView numText;

    /**
     * 前一步按钮
     */
    private TextView prevButton;

    /**
     * 后一步按钮
     */
    private TextView nextButton;

    /**
     * Hidden when the record UI resets, when an answered state is shown, and when a recording
     * starts without automatic evaluation.
     */
    TextView kdxfText;

    /**
     * 视频容器
     */
    private View videoContainer;

    /**
     * 视频组件
     */
    public VideoView videoView;

    /**
     * 录音相关容器
     */
    private RelativeLayout recordContainer;

    /**
     * 录音按钮
     */
    ImageView recordButton;

    /**
     * 试听我的录音按钮
     */
    ImageView recordPlayButton;

    /**
     * 分数图标
     */
    private ImageView scoreImage;

    /**
     * 分数文字
     */
    private TextView scoreText;

    /**
     * 录音时间
     */
    TextView recordLengthText;

    /**
     * 录音蒙版
     */
    private View maskView;

    /**
     * 录音计时器
     */
    private Timer recordTimer;

    /**
     * Paired with recordTimer; stopRecordTimer cancels both and sets both to null.
     */
    private TimerTask recordCountdownTask;

    /**
     * 媒体计时器
     */
    private Timer mediaTimer;

    /**
     * Paired with mediaTimer; runs every 10 ms while media plays, until stopMediaTimer cancels it.
     */
    private TimerTask mediaTimerTask;

    /**
     * A deep copy of homework taken before filtering, so it still holds topics that have no
     * questions.
     */
    private Homework unfilteredHomework;

    /**
     * The student homework captured at creation; onResume puts it back into studentHomework and
     * the manager for type 4 homework.
     */
    private StudentHomework savedStudentHomework;

    /**
     * Passed to the manager once in prepareHomework, where it indexes the filtered topic list.
     */
    private int questionIndex;

    /**
     * Set to true when studentHomework.id is 0 or hwConfig.play is 1, and false otherwise.
     * loadQuestion uses it to decide whether the video plays after a seek, or whether audio is
     * synthesized for other types.
     */
    private boolean autoPlay;

    private boolean seeking;

    /**
     * Cleared by loadQuestion and by deleteRecording when a file was removed.
     */
    boolean speechStarted;

    /**
     * Set by seekToPosition just before it calls loadQuestion, and cleared at the end of that
     * load, so it is true only while a seek-triggered load runs.
     */
    boolean seekPending;

    /**
     * Cleared by MediaStopEvent only while recordState is 1.
     */
    boolean evaluating;

    /**
     * Whole seconds of the current question's timeline, set by startRecordTimer through integer
     * division, so 3500 ms gives 3.0.
     */
    double recordSeconds;

    /**
     * 录音状态
     * 1：录音
     * 2：播放试听
     */
    public int recordState = 1;

    /**
     * Created with the activity on the main thread, so the runnables posted to it run on the UI
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Posted 50 ms after a type 2 media item starts in type 4 homework, and removed when any other
     * media type starts.
     */
    Runnable progressUpdater = new UpdateQuestionRunnable(this);

    /**
     * Opens the homework at the first question, index 0.
     */
    public static void start(Context context, Homework homework) {
        start(context, homework, 0);
    }

    /**
     * Same as above, but also passes an existing student homework.
     */
    public static void start(Context context, StudentHomework studentHomework, Homework homework) {
        start(context, studentHomework, homework, 0);
    }

    /**
     * The superclass builds the intent that carries the homework; only the question index is added
     * here.
     */
    public static void start(Context context, Homework homework, int questionIndex) {
        Intent intent = HomeworkSpeechActivity.createIntentForHomework(context, HwContentActivity.class, homework);
        intent.putExtra(INTENT_QUESTION_INDEX, questionIndex);
        context.startActivity(intent);
    }

    /**
     * Same as above, but the intent also carries the student homework.
     */
    public static void start(Context context, StudentHomework studentHomework, Homework homework, int questionIndex) {
        Intent intent = HomeworkSpeechActivity.createIntentForStudentHomework(context, HwContentActivity.class, studentHomework, homework);
        intent.putExtra(INTENT_QUESTION_INDEX, questionIndex);
        context.startActivity(intent);
    }

    /**
     * Seeks the video back to the current question's timeline start and plays it.
     */
    @Subscribe
    public void onEventMainThread(VideoReplayEvent event) {
        this.seekVideo(true);
    }

    /**
     * Playback is paused before the jump. The event value is read as a millisecond position, and
     * seekToPosition turns it into a question index.
     */
    @Subscribe
    public void onEventMainThread(VideoSeekEvent event) {
        this.videoView.pausePlayback();
        Long time = (Long) event.getValue();
        this.seeking = false;
        this.seekToPosition(time);
    }

    /**
     * Stop requests from elsewhere go through the same path as a finished recording.
     */
    @Subscribe
    public void onEventMainThread(StopRecordEvent event) {
        this.finishRecording();
    }

    /**
     * For type 4 homework, a media item of type 2 schedules progressUpdater and any other type
     * cancels it. Any exception from reading the value, such as a value that is not a Media, is
     * swallowed, and then the media timer is restarted. Other homework types only mark audio as
     * playing, and only in record mode (recordState 1), so the pager can show it on the current
     * question.
     */
    @Subscribe
    public void onEventMainThread(MediaStartEvent event) {
        if (this.homework.type == 4) {
            try {
                Media media = (Media) event.getValue();
                if (media.type == 2) {
                    this.handler.postDelayed(progressUpdater, 50);
                } else {
                    this.handler.removeCallbacks(progressUpdater);
                }
            } catch (Exception e) {
                // 忽略
            }
            this.startMediaTimer();
        } else if (this.recordState == 1 && this.pagerAdapter != null) {
            this.pagerAdapter.audioPlaying = true;
            this.pagerAdapter.updateSelection(this.homeworkManager.getCurrentQuestion());
        }
    }

    /**
     * Logs the current topic and question, clears the playing mark, and stops every running
     * animation. evaluating is cleared only in record mode, not while an answer is being played
     * back.
     */
    @Subscribe
    public void onEventMainThread(MediaStopEvent event) {
        Log.d("HwContent", " topic " + this.homeworkManager.getCurrentTopic().foreignTitle);
        Log.d("HwContent", " question " + this.homeworkManager.getCurrentQuestion());
        this.pagerAdapter.audioPlaying = false;
        this.pagerAdapter.updateSelection(this.homeworkManager.getCurrentQuestion());
        this.animationManager.stopAllAnimations();
        if (this.recordState == 1) {
            this.evaluating = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_hwcontent);
        // prepareHomework must run before initViews, because the view setup reads the manager's
        // current topic and question.
        this.prepareHomework();
        this.initViews();
        // Type 4 skips the immediate load; onResume posts ReloadRunnable 50 ms later instead.
        if (this.homework.type != 4) {
            this.loadQuestion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume scrolls the pager back to the manager's global question index.
        this.questionPager.setCurrentItem(this.homeworkManager.getGlobalQuestionIndex(), true);
        if (this.homework.type == 4) {
            // The saved student homework is put back into the manager before the delayed reload is
            // posted.
            this.studentHomework = this.savedStudentHomework;
            this.homeworkManager.setStudentHomework(this.studentHomework);
            new Handler().postDelayed(new ReloadRunnable(this), 50);
        }
    }

    @Override
    protected void onStop() {
        // Stops recording and playback and releases the video player whenever the activity leaves
        // the screen.
        super.onStop();
        this.audioFileManager.stopRecording();
        this.audioFileManager.stopPlaying();
        if (this.videoView != null) {
            this.videoView.pausePlayback();
            this.videoView.release();
        }
    }

    @Override
    protected void onDestroy() {
        // The timers are cancelled here as well, so their tasks stop firing once the activity is
        // destroyed.
        super.onDestroy();
        this.audioFileManager.stopRecording();
        this.audioFileManager.stopPlaying();
        this.stopRecordTimer();
        this.stopMediaTimer();
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent keyEvent) {
        boolean returnVal = false;
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            this.confirmExit();
            EventManager.getInstance().post(new BackPressedEvent());
        } else {
            returnVal = super.onKeyDown(KeyCode, keyEvent);
        }
        return returnVal;
    }

    /**
     * Prepares the data: the loop below drops topics that have no
     * questions, so every later index counts only non-empty topics. Homework must be handed to the
     * manager before any view setup reads the current question or topic.
     */
    private void prepareHomework() {
        // A copy is taken through a JSON round trip before the topic list is replaced below, so
        // unfilteredHomework keeps the unfiltered topics.
        String json = JsonHelper.toJson(this.homework);
        this.unfilteredHomework = JsonHelper.fromJson(json, Homework.class);
        // Falls back to question 0 when the extra is absent.
        this.questionIndex = this.getIntent().getIntExtra(INTENT_QUESTION_INDEX, 0);
        this.savedStudentHomework = this.studentHomework;
        ArrayList<Topic> topics = new ArrayList<Topic>();
        // Keeps only topics whose question list is non-null and non-empty. For example, topics A
        // (2 questions), B (empty) and C (null) leave only A.
        for (Topic topic : this.homework.topics) {
            if (topic.questions != null && topic.questions.size() > 0) {
                topics.add(topic);
            }
        }
        this.homework.topics = topics;
        // The homework is set before the index, so the index counts questions in the filtered
        // topics.
        this.homeworkManager.setHomework(this.homework);
        this.homeworkManager.setQuestionIndex(this.questionIndex);
        // A student homework id of 0 turns autoplay on by itself. Otherwise autoplay needs
        // hwConfig with play set to 1, and a null hwConfig leaves it false.
        if (this.studentHomework.id == 0) {
            this.autoPlay = true;
        } else if (this.homework.hwConfig != null && this.homework.hwConfig.play == 1) { //是否播放配音
            this.autoPlay = true;
        }
        this.setHeaderTitle(this.homework.info);
    }

    /**
     * Every setup step must run before loadQuestion, which uses numText, the nav buttons, the
     * record views and pagerAdapter.
     */
    private void initViews() {
        this.maskView = this.findViewById(R.id.hwcontent_maskview);
        this.setupSubmitButton();
        if (this.homework.type == 4) {
            this.setupVideo();
        }
        this.setupQuestionPager();
        this.setupRecordViews();
        this.setupNavButtons();
    }

    /**
     * The screen is read-only when the status is not 1 and the mode is not 4: back simply leaves.
     * Otherwise back asks for confirmation, and type 4 gets the preview button while other types
     * get a "提交" submit button.
     */
    private void setupSubmitButton() {
        if (this.studentHomework.status != 1 &&
                (this.curTypeAndMode == null || this.curTypeAndMode.mode.byteValue() != 4)) {
            this.getBackButton().setOnClickListener(new BackOnClickListener(this));
        } else {
            this.getBackButton().setOnClickListener(new HwContentConfirmExitClickListener(this));
            if (this.homework.type == 4) {
                this.setupPreviewButton();
            } else {
                this.getSubmitButton().setText("提交");
                this.getSubmitButton().setBackgroundResource(R.drawable.shape_fiveradius_blacka);
                this.getSubmitButton().setOnClickListener(new HwContentSubmitClickListener(this));
            }
        }
    }

    /**
     * The preview button starts gray and unclickable; updateHeader enables it once no synthesized
     * path exists.
     */
    private void setupPreviewButton() {
        ImageButton imageButton = this.getPreviewButton();
        imageButton.setImageResource(R.drawable.btn_previews_gray);
        imageButton.setClickable(false);
        imageButton.setOnClickListener(new HwContentPreviewClickListener(this));
    }

    /**
     * The video source is the current topic's mediaUrl, mapped to a local path once at creation;
     * later question changes only seek within it.
     */
    private void setupVideo() {
        this.videoContainer = this.findViewById(R.id.hwcontent_video_container);
        this.videoContainer.setVisibility(View.VISIBLE);
        this.videoView = (VideoView) this.findViewById(R.id.hwcontent_videoview);
        this.videoView.hideWindowButton();
        String path = this.homeworkManager.getLocalPath(this.homeworkManager.getCurrentTopic().mediaUrl);
        this.videoView.setData(path);
    }

    private void setupQuestionPager() {
        this.questionPager = (JazzyViewPager) this.findViewById(R.id.hwcontent_question_viewpager);
        this.pagerAdapter = new HwContentPagerAdapter(this);
        this.questionPager.setAdapter(this.pagerAdapter);
        this.questionPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * The record button is shown and wired only when the status is 1. The play button always gets
     * its listener, but resetRecordUi and showAnsweredState decide whether it is clickable.
     */
    private void setupRecordViews() {
        this.recordContainer = (RelativeLayout) this.findViewById(R.id.hwcontent_record_container);
        this.recordButton = (ImageView) this.findViewById(R.id.hwcontent_record_btn);
        this.recordPlayButton = (ImageView) this.findViewById(R.id.hwcontent_record_play);
        this.scoreImage = (ImageView) this.findViewById(R.id.hwcontent_record_score_img);
        this.scoreText = (TextView) this.findViewById(R.id.hwcontent_record_score_text);
        this.recordLengthText = (TextView) this.findViewById(R.id.hwcontent_record_length);
        if (this.studentHomework.status != 1) {
            this.recordButton.setVisibility(View.INVISIBLE);
        } else {
            this.recordButton.setVisibility(View.VISIBLE);
            this.recordButton.setOnClickListener(new HwContentRecordClickListener(this));
        }
        this.recordPlayButton.setOnClickListener(new AnswerToggleClickListener(this));
    }

    private void setupNavButtons() {
        this.numText = (TextView) this.findViewById(R.id.hwcontent_num_text);
        this.kdxfText = (TextView) this.findViewById(R.id.hwcontent_kdxftext);
        this.prevButton = (TextView) this.findViewById(R.id.hwcontent_prev_btn);
        this.nextButton = (TextView) this.findViewById(R.id.hwcontent_next_btn);
        this.prevButton.setOnClickListener(new PrevStepClickListener(this));
        this.nextButton.setOnClickListener(new NextStepClickListener(this));
    }

    /**
     * Refreshes the page content, header, record controls and navigation for the current question.
     * For type 4, the pager is moved and the video is seeked; when type is 1, the seek happens
     * only if the status is 1. Other homework types synthesize audio only when autoPlay is on. The
     * flags are reset last, after any seek.
     */
    final void loadQuestion() {
        this.pagerAdapter.refreshQuestion(this.homeworkManager.getCurrentQuestion());
        this.updateHeader();
        this.checkRecording();
        this.updateNavState();
        if (this.homework.type == 4) {
            if (this.questionPager != null) {
                this.questionPager.setCurrentItem(this.homeworkManager.getGlobalQuestionIndex(), true);
            }
            if (this.type.intValue() == 1) {
                if (this.studentHomework.status == 1) {
                    this.seekVideo(this.autoPlay);
                }
            } else {
                this.seekVideo(this.autoPlay);
            }
        } else if (this.autoPlay) {
            this.synthesizeAudio();
        }
        this.seekPending = false;
        this.resultValid = true;
        this.speechStarted = false;
    }

    /**
     * Type 2 uses a different wording in the dialog; the cancel action has no listener.
     */
    final void confirmExit() {
        String text = "本次任务还未完成，确认退出？";
        if (this.type.intValue() == 2) {
            text = "本次作品还未完成，确认退出？";
        }
        this.showConfirmDialog(text, new ExitOnClickListener(this), null);
    }

    /**
     * Switches to record mode and runs PostDelayedRefreshRunnable on a new thread, with a Handler
     * made on the calling thread so that results can be posted back there.
     */
    private void synthesizeAudio() {
        this.recordState = 1;
        Handler handler = new Handler();
        new Thread(new PostDelayedRefreshRunnable(this, handler)).start();
    }

    /**
     * In read-only mode the header shows the total count, "共N题". Otherwise it shows progress such
     * as "已完成3/5". Type 4 turns the preview button blue and clickable when no synthesized path
     * exists; otherwise it turns it gray without changing whether it can be clicked. Other types
     * color the submit button blue once the recorded count reaches the question count, so 5/5
     * gives blue and 4/5 gives gray.
     */
    final void updateHeader() {
        if (this.studentHomework.status != 1 && (this.curTypeAndMode == null || curTypeAndMode.mode.byteValue() != 4)) {
            String text = "共" + this.homeworkManager.getQuestionCount() + "题";
            this.setHeaderText(text);
        } else {
            String text = "已完成" + this.homeworkManager.countRecordedFiles() + "/" + this.homeworkManager.getQuestionCount();
            this.setHeaderText(text);
            if (this.homework.type == 4) {
                if (this.homeworkManager.getSynthesizedPath() == null) {
                    this.getPreviewButton().setImageResource(R.drawable.btn_previews_blue);
                    this.getPreviewButton().setClickable(true);
                } else {
                    this.getPreviewButton().setImageResource(R.drawable.btn_previews_gray);
                }
            } else {
                this.getSubmitButton().setTextColor(this.getResources().getColor(R.color.white));
                if (this.homeworkManager.countRecordedFiles() >= this.homeworkManager.getQuestionCount()) {
                    this.getSubmitButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
                } else {//灰色透明背景
                    this.getSubmitButton().setBackgroundResource(R.drawable.shape_fiveradius_blacka);
                }
            }
        }
    }

    /**
     * Shows the answered state without autoplay only if an answer path exists and the file is on
     * disk; otherwise the controls are reset.
     */
    private void checkRecording() {
        String path = this.getAnswerFilePath();
        if (path == null) { //没有答案
            this.resetRecordUi();
        } else {
            File file = new File(path);
            if (file.exists()) { //答案存在
                this.showAnsweredState(false);
            } else { //没有答案
                this.resetRecordUi();
            }
        }
    }

    /**
     * The number is 1-based, so global index 0 shows "1". With a single question, both the
     * previous and next buttons are hidden.
     */
    private void updateNavState() {
        this.numText.setText("" + (this.homeworkManager.getGlobalQuestionIndex() + 1));
        if (this.homeworkManager.isFirstQuestion()) { //第一个
            this.prevButton.setVisibility(View.GONE);
        } else {
            this.prevButton.setVisibility(View.VISIBLE);
        }
        if (this.homeworkManager.isLastQuestion()) { //最后一个
            this.nextButton.setVisibility(View.GONE);
        } else {
            this.nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Questions that have both canUseKDXF and enableAutoEvaluation go to the evaluator with their
     * formatted foreign text. Otherwise resultValid is set to false, so finishRecording later
     * verifies the file instead of stopping an evaluation. If the permission check fails, the
     * controls are reset; otherwise recording starts, with a countdown for type 4.
     */
    final void evaluateAnswer() {
        this.stopTimer();
        if (this.videoView != null) {
            this.videoView.pausePlayback();
        }
        final Question question = this.homeworkManager.getCurrentQuestion();
        if (question.canUseKDXF && question.enableAutoEvaluation) { //启用讯飞测评
            String foreignText = JsonHelper.formatText(question.foreignText);
            this.startEvaluating(foreignText, new RecordCallback(this, question));
        } else {
            this.resultValid = false;
            this.kdxfText.setVisibility(View.INVISIBLE);
            if (!this.checkRecordPermission(this.homeworkManager.getCurrentQuestion())) {
                this.resetRecordUi();
            } else {
                this.showRecordingUi();
                if (this.homework.type == 4) {
                    this.startRecordTimer();
                }
            }
        }
    }

    /**
     * Timers and animations stop first. resultValid chooses between ending an evaluation and
     * verifying a plain recording.
     */
    final void finishRecording() {
        this.stopRecordTimer();
        this.recordLengthText.setVisibility(View.GONE);
        this.animationManager.stopAllAnimations();
        this.stopTimer();
        if (this.resultValid) {
            this.showMessage("正在评测");
            this.stopEvaluating();
        } else {
            this.verifyRecordFile(this.homeworkManager.getCurrentQuestion(), new PlaybackCallback(this));
        }
    }

    /**
     * The AAC file is found by topic id and question id. Only if it existed are the header,
     * answer, stored evaluation and flags updated. The record UI is reset in both cases.
     */
    public void deleteRecording(Question question) {
        File file = new File(this.homeworkManager.getAacPathByIds(question.topicId, question.id));
        if (file.exists()) {
            file.delete();
            this.updateHeader();
            question.answer = null;
            this.evaluationDbManager.deleteEvaluation(homework.id, question.id);
            this.resultValid = true;
            this.speechStarted = false;
        }
        this.resetRecordUi();
    }

    /**
     * Puts the controls into the unanswered state: navigation is enabled, playback is disabled,
     * and the score is blanked with the first score image. For type 4, the length text's
     * visibility is left to startRecordTimer and finishRecording.
     */
    final void resetRecordUi() {
        this.stopTimer();
        this.maskView.setVisibility(View.GONE);
        kdxfText.setVisibility(View.INVISIBLE);
        this.prevButton.setClickable(true);
        this.nextButton.setClickable(true);
        this.recordPlayButton.setSelected(false);
        this.recordPlayButton.setClickable(false);
        this.scoreImage.setImageResource(R.drawable.img_score_1);
        this.scoreText.setText("");
        this.pagerAdapter.updateSelection(this.homeworkManager.getCurrentQuestion());
        if (this.homework.type != 4) {
            this.recordLengthText.setVisibility(View.GONE);
        }
    }

    /**
     * The mask is raised over the other views, and navigation and the current question are
     * disabled, so the question cannot change while a recording is made.
     */
    final void showRecordingUi() {
        this.maskView.setVisibility(View.VISIBLE);
        this.maskView.bringToFront();
        this.prevButton.setClickable(false);
        this.nextButton.setClickable(false);
        this.animationManager.startAnimation(this.recordButton, R.drawable.ic_record, R.drawable.anim_recording);
        this.recordPlayButton.setSelected(false);
        this.recordPlayButton.setClickable(false);
        this.pagerAdapter.setQuestionClickable(this.homeworkManager.getCurrentQuestion(), false);
        if (this.homework.type != 4) {
            this.recordLengthText.setVisibility(View.VISIBLE);
            this.recordLengthText.setText("录音中...");
        }
    }

    /**
     * The autoPlay parameter hides the field of the same name. The score is shown only when both
     * the answer and its machineScore exist. With autoPlay set, the screen switches to playback
     * mode (recordState 2) and plays the answer.
     */
    void showAnsweredState(boolean autoPlay) {
        if (this.homework.type != 4) {
            this.recordLengthText.setVisibility(View.GONE);
        }
        this.maskView.setVisibility(View.GONE);
        this.kdxfText.setVisibility(View.INVISIBLE);
        this.prevButton.setClickable(true);
        this.nextButton.setClickable(true);
        this.recordPlayButton.setSelected(true);
        this.recordPlayButton.setClickable(true);
        this.pagerAdapter.setQuestionClickable(this.homeworkManager.getCurrentQuestion(), true);
        if (this.homeworkManager.getCurrentQuestion().answer == null ||
                this.homeworkManager.getCurrentQuestion().answer.machineScore == null) { //没有分数记录
            this.scoreText.setText("");
            this.scoreImage.setImageResource(R.drawable.img_score_1);
        } else {
            this.showScore(this.homeworkManager.getCurrentQuestion().answer.machineScore);
        }
        if (autoPlay) {
            this.recordState = 2;
            this.playAnswer(this.recordPlayButton);
        }
    }

    /**
     * Both the score and the thresholds go through scaleScore before comparing. A score above the
     * excellent threshold gets image 4 and a number. A score below the good threshold gets image 2
     * and no number. A score from good up to excellent, inclusive, gets image 3 and a number.
     */
    private void showScore(double score) {
        double d = this.scaleScore(score);
        if (d > this.scaleScore(this.homework.iflyExcellentThreshold)) {
            this.scoreText.setText("" + (int) d);
            this.scoreImage.setImageResource(R.drawable.img_score_4);
        } else if (d < this.scaleScore(this.homework.iflyGoodThreshold)) {
            this.scoreImage.setImageResource(R.drawable.img_score_2);
            this.scoreText.setText("");
        } else {
            this.scoreText.setText("" + (int) d);
            this.scoreImage.setImageResource(R.drawable.img_score_3);
        }
    }

    // 换算显示用的分数
    private double scaleScore(double value) {
        // Takes the cube root of 20 times the value, multiplies by 21.54 and rounds up. For 5: 100
        // gives about 4.6416, then 99.98, then 100. For 2.5: 50 gives about 3.684, then 79.35,
        // then 80.
        double score = 20.0 * value;
        return Math.ceil(Math.pow(score, 1.0 / 3.0) * 21.54);
    }

    /**
     * The video is paused first so the two sounds do not overlap. Nothing plays when there is no
     * answer path.
     */
    void playAnswer(ImageView imageView) {
        if (this.videoView != null) {
            this.videoView.pausePlayback();
        }
        if (this.getAnswerFilePath() != null) {
            this.audioFileManager.play(this.getAnswerFilePath());
            this.animationManager.startAnimation(imageView, R.drawable.btn_hw_answer, R.drawable.anim_playanswer);
        }
    }

    /**
     * With status 1, returns the local AAC path for the question even if that file does not exist
     * yet; checkRecording tests whether it exists. With any other status, it maps the answer's
     * mediaUrl to a local path, or returns null when there is no answer.
     */
    final String getAnswerFilePath() {
        Question question = this.homeworkManager.getCurrentQuestion();
        String path = null;
        if (this.homeworkManager.getStudentHomework().status == 1) {
            path = this.homeworkManager.getAacPathByIds(question.topicId, question.id);
        } else {
            if (question.answer != null) {
                path = this.homeworkManager.getLocalPath(question.answer.mediaUrl);
            }
        }
        return path;
    }

    /**
     * Walks the questions in filtered order, counting a global index, and stops at the first
     * question whose timeline ends at or after the position. Questions without a timeline are
     * counted but never matched. For example, with stops at 2000 and 5000, position 3000 gives
     * index 1. If the position is past every stop, the index ends as the total question count. The
     * load that follows seeks the video to the chosen question's start.
     */
    private void seekToPosition(long position) {
        int index = 0;
        boolean exist = false;
        for (Topic topic : this.homeworkManager.getHomework().topics) {
            for (Question question : topic.questions) {
                if (question.timeline == null) {
                    index++;
                    continue;
                }
                if (position <= question.timeline.stop) {
                    exist = true;
                    break;
                }
                index++;
            }
            if (exist) {
                break;
            }
        }
        this.homeworkManager.setQuestionIndex(index);
        this.seekPending = true;
        this.loadQuestion();
    }

    /**
     * Does nothing when there is no current question or it has no timeline. Answer playback is
     * stopped first so answer audio and video do not overlap.
     */
    private void seekVideo(boolean autoPlay) {
        Question question = this.homeworkManager.getCurrentQuestion();
        if (question != null && question.timeline != null) {
            this.audioFileManager.stopPlaying();
            this.videoView.seekTo(question.timeline.start, 1.0F, autoPlay);
        }
    }

    /**
     * The submitting flag stops a second synthesis from starting while one runs. An existing
     * synthesized file is played. Otherwise type 4 starts SynthesizeVideoRunnable on a background
     * thread, and other types close the activity.
     */
    final void handleCompletion() {
        if (this.submitting) {
            return;
        }
        String path = this.homeworkManager.getSynthesizedPath();
        if (path != null) { //播放已创建的影片
            this.audioFileManager.play(path);
        } else {
            if (this.homework.type == 4) { //准备生成影片
                this.submitting = true;
                this.showMessage("配音合成中");
                Handler handler = new Handler();
                new Thread(new SynthesizeVideoRunnable(this, handler)).start();
            } else {
                this.finish();
            }
        }
    }

    /**
     * The duration is the timeline's stop minus its start in ms, and it is null when there is no
     * timeline; that case also gives recordSeconds 0. The countdown task receives the start time
     * and duration and runs every 100 ms, beginning immediately.
     */
    final void startRecordTimer() {
        Integer duration;
        long startTime = System.currentTimeMillis();
        Question question = this.homeworkManager.getCurrentQuestion();
        if (question != null && question.timeline != null) {
            duration = question.timeline.stop - question.timeline.start;
            this.recordSeconds = duration / 1000;
        } else {
            duration = null;
            this.recordSeconds = 0;
        }
        this.recordLengthText.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        this.recordCountdownTask = new RecordCountdownTimerTask(this, handler, startTime, duration);
        this.recordTimer = new Timer();
        this.recordTimer.scheduleAtFixedRate(this.recordCountdownTask, 0, 100);
    }

    /**
     * Also deselects the record button. The null checks let it run when no timer exists, as
     * onDestroy does.
     */
    final void stopRecordTimer() {
        this.recordButton.setSelected(false);
        if (this.recordTimer != null) {
            this.recordTimer.cancel();
            this.recordTimer = null;
        }
        if (this.recordCountdownTask != null) {
            this.recordCountdownTask.cancel();
            this.recordCountdownTask = null;
        }
    }

    /**
     * Any running media timer is stopped first, so repeated MediaStartEvents leave only one task
     * ticking every 10 ms.
     */
    private void startMediaTimer() {
        this.stopMediaTimer();
        Handler handler = new Handler();
        this.mediaTimerTask = new PlaybackProgressTask(this, handler);
        this.mediaTimer = new Timer();
        this.mediaTimer.scheduleAtFixedRate(this.mediaTimerTask, 0, 10);
    }

    /**
     * Cancels the timer and its task and sets both to null, so startMediaTimer can schedule a
     * fresh pair.
     */
    private void stopMediaTimer() {
        if (this.mediaTimer != null) {
            this.mediaTimer.cancel();
            this.mediaTimer = null;
        }
        if (this.mediaTimerTask != null) {
            this.mediaTimerTask.cancel();
            this.mediaTimerTask = null;
        }
    }
}
