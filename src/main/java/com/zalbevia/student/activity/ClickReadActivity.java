/*
 * Drives a paged read-along screen on top of HomeworkSpeechActivity. The embedded
 * ClickReadFragment shows the pages, and homeworkManager tracks the current topic and question.
 * Event-bus messages select a question, refresh the controls or report that playback has ended.
 * The int type picks the layout: 2 shows a play button and plays question audio, while 1 shows
 * record or review controls chosen by studentHomework.status. Auto-advance runs through
 * waitingAutoNext, tryAdvance and the handler-posted autoNextRunnable, and onStop sets stopped and
 * removes any pending runnable.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.event.holder.AudioCompleteHolder;
import com.zalbevia.student.holder.QuestionHolder;
import com.zalbevia.student.event.holder.RefreshHolder;
import com.zalbevia.student.fragment.ClickReadFragment;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业点读页面
 */
public class ClickReadActivity extends HomeworkSpeechActivity {

    /**
     * Launches with a Homework only. The intent comes from the HomeworkSpeechActivity helper, with
     * this class as the target.
     */
    public static void start(Context context, Homework homework) {
        Intent intent = HomeworkSpeechActivity.createIntentForHomework(context, ClickReadActivity.class, homework);
        context.startActivity(intent);
    }

    /**
     * Same launch path, but it also passes the StudentHomework, whose status drives the buttons
     * and the playback choice when type is 1.
     */
    public static void startWithStudentHomework(Context context, StudentHomework studentHomework, Homework homework) {
        Intent intent = HomeworkSpeechActivity.createIntentForStudentHomework(context, ClickReadActivity.class, studentHomework, homework);
        context.startActivity(intent);
    }

    /**
     * Moves homeworkManager to the tapped question before playing and refreshing, because
     * playCurrentAudio and updateControls both read the current question. The fragment then
     * highlights it.
     */
    @Subscribe
    public void onEventMainThread(QuestionHolder holder) {
        Question currentQuestion = holder.getQuestion();
        homeworkManager.seekToQuestion(currentQuestion);

        playCurrentAudio();
        updateControls();

        fragment.updateSelection(true);
    }

    ClickReadFragment fragment;
    Handler handler;
    Runnable autoNextRunnable;
    int lastPosition;
    /**
     * stopped is set in onStop and makes tryAdvance do nothing. waitingAutoNext marks that
     * auto-play is running and gates the refresh and audio-complete handlers.
     */
    boolean stopped, waitingAutoNext, ready;
    ImageView playButton;
    View recordContainer;
    ImageView recordImage;
    TextView recordText;
    View rerecordContainer;
    TextView nextButton, prevButton;
    View maskView;
    RelativeLayout bottomLayout;
    private View startHwContainer;

    /**
     * Re-highlights the question only while auto-play runs, so the fragment's selection follows
     * each advance. The buttons are refreshed on every event.
     */
    @Subscribe
    public void onEventMainThread(RefreshHolder holder) {
        if (waitingAutoNext) {
            fragment.updateSelection(true);
        }
        updateControls();
    }

    /**
     * Playback has finished. It moves on only during auto-play, so a single manual play simply
     * ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioCompleteHolder holder) {
        if (waitingAutoNext) {
            tryAdvance();
        }
    }

    /**
     * Runs initFragment before bindViews, and it needs the fragment, not the views. updateControls
     * touches the bound views and is first called from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the student listens or records.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_clickread);

        // Created in onCreate on the main thread, so the delayed autoNextRunnable runs on the UI
        // thread.
        handler = new Handler();
        autoNextRunnable = new ClickReadPlayTask(this);

        initFragment();
        setupTopButton();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and controls are recomputed from homeworkManager on every resume rather than
        // cached.
        updateTitle();
        updateControls();
    }

    @Override
    protected void onPause() {
        // Only playback stops on pause. Evaluation and the pending auto-advance are stopped in
        // onStop.
        super.onPause();

        //音频播放控制
        audioFileManager.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets stopped and removes the queued runnable, so neither an audio-complete event nor an
        // already posted advance moves the page once the screen is stopped.
        stopEvaluating();
        stopped = true;
        handler.removeCallbacks(autoNextRunnable);
    }

    /**
     * Looks up the fragment and wires its page listener and read mode. It must run before anything
     * else uses fragment.
     */
    private void initFragment() {
        fragment = (ClickReadFragment) getFragmentManager().findFragmentById(R.id.clickread_frag_click);
        fragment.setPageChangeListener(new ClickReadPageChangeListener(this));
        fragment.setReadMode(type);
    }

    /**
     * When type is 2, a mode button appears only if gotoModeTypeAndMode exists. Otherwise, with
     * auto evaluation the button opens the evaluation unless status is 1, where it is hidden.
     * Without evaluation it becomes a submit button only when status is 1.
     */
    private void setupTopButton() {
        if (type == 2) {
            setActionBarTitle("点读课本");
            if (gotoModeTypeAndMode != null) {
                getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
                getRightButton().setText(gotoModeTypeAndMode.name);
                getRightButton().setTextColor(getResources().getColor(R.color.white));
                getRightButton().setOnClickListener(new ClickReadStartClickListener(this));
            }
        } else {
            if (homework.enableAutoEvaluation) {
                if (studentHomework.status != 1) {
                    getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
                    getRightButton().setText("查看测评");
                    getRightButton().setTextColor(getResources().getColor(R.color.white));
                    getRightButton().setOnClickListener(new ClickReadEvaluateClickListener(this));
                } else {
                    getRightButton().setVisibility(View.GONE);
                }
            } else {
                if (studentHomework.status == 1) {
                    getRightButton().setText("提交");
                    getRightButton().setOnClickListener(new ClickReadSubmitClickListener(this));
                }
            }
        }
        initActionBar();
    }

    private void bindViews() {
        playButton = (ImageView) findViewById(R.id.clickread_playbtn);
        playButton.setOnClickListener(new ClickReadAutoPlayClickListener(this));
        recordContainer = findViewById(R.id.clickread_record_container);
        recordImage = (ImageView) findViewById(R.id.clickread_record_img);
        recordText = (TextView) findViewById(R.id.clickread_record_text);
        recordContainer.setOnClickListener(new ClickReadRecordClickListener(this));
        rerecordContainer = findViewById(R.id.clickread_rerecord_container);
        rerecordContainer.setOnClickListener(new DeleteRecordClickListener(this));
        prevButton = (TextView) findViewById(R.id.clickread_prevbtn);
        prevButton.setOnClickListener(new ClickReadPrevClickListener(this));
        nextButton = (TextView) findViewById(R.id.clickread_nextbtn);
        nextButton.setOnClickListener(new ClickReadNextClickListener(this));
        maskView = findViewById(R.id.clickread_mask);
        bottomLayout = (RelativeLayout) findViewById(R.id.clickread_bottom);
        startHwContainer = findViewById(R.id.clickread_starthw_container);
        startHwContainer.setOnClickListener(new ClickReadModeClickListener(this));
    }

    /**
     * Acts only when type is 1. With status 1 the title shows progress, for example 3 recorded of
     * 10 questions gives "已完成3/10". In non-evaluation mode the right button turns blue when
     * checkRecordingFiles returns null and black otherwise.
     */
    final void updateTitle() {
        if (type == 1) {
            if (studentHomework.status == 1) {
                setActionBarTitle("已完成" + homeworkManager.countRecordedFiles() + "/" + homeworkManager.getQuestionCount());

                //非测评模式，更新状态
                if (!homework.enableAutoEvaluation) {
                    getRightButton().setTextColor(getResources().getColor(R.color.white));
                    if (homeworkManager.checkRecordingFiles() == null) {
                        getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
                    } else {
                        getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_black);
                    }
                }
            } else {
                setActionBarTitle("点读作业");
            }
        }
    }

    /**
     * Prev is greyed and unclickable only at the first question of the first topic. Next is greyed
     * and unclickable only at the last question of the last topic.
     */
    public void updateControls() {
        //更新按钮状态
        if (homeworkManager.isFirstQuestion() && homeworkManager.isFirstTopic()) {
            prevButton.setTextColor(getResources().getColor(R.color.gray_a));
            prevButton.setClickable(false);
        } else {
            prevButton.setTextColor(getResources().getColor(R.color.blue_c));
            prevButton.setClickable(true);
        }
        if (homeworkManager.isLastQuestion() && homeworkManager.isLastTopic()) {
            nextButton.setTextColor(getResources().getColor(R.color.gray_a));
            nextButton.setClickable(false);
        } else {
            nextButton.setTextColor(getResources().getColor(R.color.blue_c));
            nextButton.setClickable(true);
        }

        if (type == 1) {
            // Statuses 2 and 3 are review states: recording is hidden, and the play button appears
            // only when there is a current question.
            if (studentHomework.status == 2 || studentHomework.status == 3) {
                if (homeworkManager.getCurrentQuestion() == null) {
                    recordContainer.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                } else {
                    recordContainer.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            } else {
                // With auto evaluation the start container replaces the record button. Without it
                // the record button shows.
                if (homework.enableAutoEvaluation) {
                    startHwContainer.setVisibility(View.VISIBLE);
                    recordContainer.setVisibility(View.GONE);
                } else {
                    startHwContainer.setVisibility(View.GONE);
                    recordContainer.setVisibility(View.VISIBLE);
                }
                playButton.setVisibility(View.GONE);

                if (homeworkManager.getCurrentQuestion() == null) {
                    recordContainer.setVisibility(View.GONE);
                    rerecordContainer.setVisibility(View.GONE);
                } else {
                    String answerPath = homeworkManager.getCurrentAnswerPath();
                    // When answerPath is null, the record button keeps the visibility set just
                    // above. Otherwise a recording already on disk swaps the record button for the
                    // re-record one.
                    if (answerPath != null) {
                        File answerFile = new File(answerPath);
                        if (answerFile == null || !answerFile.exists()) {
                            recordContainer.setVisibility(View.VISIBLE);
                            rerecordContainer.setVisibility(View.GONE);
                        } else {
                            recordContainer.setVisibility(View.GONE);
                            rerecordContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (type == 2) {
            // Listening-only mode always offers playback and never recording.
            playButton.setVisibility(View.VISIBLE);
            recordContainer.setVisibility(View.GONE);
            startHwContainer.setVisibility(View.GONE);
        }
    }

    /**
     * When reviewing, or when the current answer file exists, the question area gets the finished
     * drawable. Otherwise it gets the plain zoom drawable. A path whose file is missing counts as
     * unrecorded, and type 2 leaves the background unchanged.
     */
    final void updateBackground() {
        if (type == 1) {
            if (studentHomework.status == 2 || studentHomework.status == 3) {
                if (homeworkManager.getCurrentQuestion() != null)
                    fragment.setQuestionBackground(homeworkManager.getCurrentQuestion(), R.drawable.bg_clickread_zoom_finish);
            } else {
                if (homeworkManager.getCurrentAnswerPath() == null) {
                    if (homeworkManager.getCurrentQuestion() != null)
                        fragment.setQuestionBackground(homeworkManager.getCurrentQuestion(), R.drawable.bg_clickread_zoom);
                } else {
                    File answerFile = new File(homeworkManager.getCurrentAnswerPath());
                    if (answerFile == null || !answerFile.exists()) {
                        fragment.setQuestionBackground(homeworkManager.getCurrentQuestion(), R.drawable.bg_clickread_zoom);
                    } else {
                        fragment.setQuestionBackground(homeworkManager.getCurrentQuestion(), R.drawable.bg_clickread_zoom_finish);
                    }
                }
            }
        }
    }

    /**
     * Picks the sound source in this order. Type 2 plays the question audio. Type 1 with status
     * other than 1 plays the stored answer media. With status 1, an existing recording is played.
     * A null, empty or missing recording falls back to the question audio, so a path whose file
     * was deleted plays the question.
     */
    final void playCurrentAudio() {
        if (type == 2) {
            playQuestionAudio();

        } else {
            if (studentHomework.status != 1) {

                playOriginalAudio();
            } else {
                String answerPath = homeworkManager.getCurrentAnswerPath();
                if (answerPath == null || answerPath.length() <= 0) {
                    playQuestionAudio();
                } else {
                    File answerFile = new File(answerPath);
                    if (answerFile == null || !answerFile.exists()) {
                        playQuestionAudio();
                    } else {
                        playRecordedAudio();
                    }
                }
            }
        }
    }

    /**
     * Maps the question's audioUrl to its local path and plays it with the question's timeline.
     * With no question or no audio, playback is stopped so the previous sound does not continue.
     */
    private void playQuestionAudio() {
        Question currentQuestion = homeworkManager.getCurrentQuestion();
        if (currentQuestion != null && currentQuestion.audioUrl != null) {
            String audioUri = homeworkManager.getLocalPath(currentQuestion.audioUrl);
            boolean success = audioFileManager.play(audioUri, currentQuestion.timeline);
            if (!success) {
                showToast("音频播放失败");
            }
        } else {
            audioFileManager.stop();
        }
    }

    /**
     * Plays the student's own recording. A null path does nothing, and a failed play shows a
     * toast.
     */
    final void playRecordedAudio() {
        if (homeworkManager.getCurrentAnswerPath() != null) {
            boolean success = audioFileManager.play(homeworkManager.getCurrentAnswerPath());
            if (!success) {
                showToast("音频播放失败");
            }
        }
    }

    /**
     * Plays the answer media used in the review states. A null path is skipped silently.
     */
    private void playOriginalAudio() {
        if (homeworkManager.getCurrentAnswerMediaPath() != null) {
            boolean success = audioFileManager.play(homeworkManager.getCurrentAnswerMediaPath());
            if (!success) {
                showToast("音频播放失败");
            }
        }
    }

    /**
     * At the last question of the last topic, auto-play ends: the flag is cleared, the play button
     * is unselected, the fragment is set ready and the controls are refreshed. Otherwise
     * autoNextRunnable is posted to run 1000 ms later. Nothing happens once stopped.
     */
    final void tryAdvance() {
        if (!stopped) {
            if (homeworkManager.isLastQuestion() && homeworkManager.isLastTopic()) {
                waitingAutoNext = false;
                playButton.setSelected(false);
                fragment.setReady(true);
                updateControls();
            } else {
                handler.postDelayed(autoNextRunnable, 1000);
            }
        }
    }

    /**
     * These are filled by goToHomework as a snapshot of where the student left the read-along.
     */
    public Topic currentTopic;
    public List<Topic> topics;
    public Integer currentIndex;

    /**
     * Stops audio and records the current topic, the topic list and the global question index. The
     * index is null when the topic has no questions, and getCurrentTopic must return non-null
     * here. It then opens HwContentActivity at that index, passing studentHomework unless type is
     * 2.
     */
    final void goToHomework() {
        //停止播放音频
        audioFileManager.stop();
        currentTopic = homeworkManager.getCurrentTopic();
        topics = homework.topics;
        if (currentTopic.questions != null && currentTopic.questions.size() > 0) {
            currentIndex = homeworkManager.getGlobalQuestionIndex();
        } else {
            currentIndex = null;
        }
        if (type == 2) {
            HwContentActivity.start(ClickReadActivity.this, homework, homeworkManager.getGlobalQuestionIndex());
        } else {
            HwContentActivity.start(ClickReadActivity.this, studentHomework, homework, homeworkManager.getGlobalQuestionIndex());
        }
    }
}
