/*
 * Shows the current homework question over its topic's background image, with the question's text,
 * its audio, prev/next paging and an auto play mode. onCreate creates the main-thread handler and
 * the auto play runnable before building the views, then draws the question and starts its audio.
 * Question and topic state lives in homeworkManager, and refresh redraws the page buttons,
 * background and text from it. Audio start and stop events from the event bus switch the playing
 * look; while autoPlaying is set, each stop schedules autoPlayRunnable one second later until the
 * last question of the last topic. onPause ends auto play and stops audio.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.event.holder.AudioPlayStartedEvent;
import com.zalbevia.student.event.holder.AudioPlayStoppedEvent;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;

import org.greenrobot.eventbus.Subscribe;

/**
 * 横向看图
 */
public class HorizontalReadActivity extends HomeworkSpeechActivity {

    // Lets the runnable classes of this package reach the private scheduler
    static void scheduleNext(HorizontalReadActivity activity, int delayMillis) {
        // Bridges from same-package runnables to the private scheduleNext, which either ends
        // auto play or schedules the next step.
        activity.scheduleNext(delayMillis);
    }

    public static void start(Context c, Homework homework) {
        // The homework is packed into the intent by the inherited createIntentForHomework.
        c.startActivity(createIntentForHomework(c, HorizontalReadActivity.class, homework));
    }

    @Subscribe
    public void onEventMainThread(AudioPlayStartedEvent holder) {
        showPlaying();
    }

    @Subscribe
    public void onEventMainThread(AudioPlayStoppedEvent holder) {
        // Every stop drops the playing look; only in auto play does it go on, e.g. a stop on a
        // question that is not the final one posts autoPlayRunnable 1000 ms later.
        hidePlaying();

        if (autoPlaying) {
            scheduleNext(1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontalread);
        // Created in onCreate on the main thread, so posted runnables run on the UI thread; it and
        // the runnable must exist before playAudio, whose stop event may reach scheduleNext.
        handler = new Handler();
        autoPlayRunnable = new HorizontalReadAutoPlayRunnable(this);
        // Views must be found before refresh touches them; audio starts as soon as the screen
        // opens.
        initWindow();
        initViews();
        refresh();
        playAudio();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each return so a current question changed while away shows up; on first start
        // this repeats onCreate's refresh.
        refresh();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag first keeps the stop event from audioFileManager.stop() from scheduling
        // another auto play step while paused.
        autoPlaying = false;
        audioFileManager.stop();
    }

    /**
     * ==================声明部分================
     */

    private ImageView backButton;
    ImageView prevButton, nextButton, autoPlayButton;
    private TextView gotoButton;

    View maskView;

    private ImageView bgImage;

    /**
     * 底部面板
     */
    private RelativeLayout bottomLayout;
    private View playContainer;
    private ImageView playImage;
    TextView questionText;

    ImageView translateButton;

    WindowManager windowManager;

    Handler handler;
    Runnable autoPlayRunnable;

    /**
     * Picks nativeText over foreignText in updateQuestionText; false by default, so the foreign
     * text shows first.
     */
    boolean showNativeText;
    /**
     * Read by the stop event handler; cleared in onPause and when scheduleNext reaches the end.
     */
    boolean autoPlaying;

    /**
     * ==============声明部分==========================
     */

    /**
     * ===============初始化部分===========================
     */
    private void initWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    private void initViews() {
        maskView = findViewById(R.id.maskview);
        initTopViews();
        initBgViews();
        initBottomViews();
    }

    private void initTopViews() {
        backButton = (ImageView) findViewById(R.id.horizontalread_back);
        backButton.setOnClickListener(new HorizontalReadBackClickListener(this));

        prevButton = (ImageView) findViewById(R.id.horizontalread_prev);
        prevButton.setOnClickListener(new HorizontalReadPrevClickListener(this));

        nextButton = (ImageView) findViewById(R.id.horizontalread_next);
        nextButton.setOnClickListener(new HorizontalReadNextClickListener(this));

        gotoButton = (TextView) findViewById(R.id.horizontalread_gotobtn);
        // gotoModeTypeAndMode comes from the base class; the button shows its name only when it is
        // non-null.
        if (gotoModeTypeAndMode != null) {
            gotoButton.setVisibility(View.VISIBLE);
            gotoButton.setText(gotoModeTypeAndMode.name);
            gotoButton.setOnClickListener(new OpenContentClickListener(this));
        } else {
            gotoButton.setVisibility(View.GONE);
            // Without the goto button, the next button gets new params pinning it to the parent's
            // right edge with a 14 dp margin, converted to pixels by DensityUtil; these replace
            // any rules the layout file gave it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, DensityUtil.dpToPx(this, 14), 0);
            nextButton.setLayoutParams(params);
        }

        autoPlayButton = (ImageView) findViewById(R.id.horizontalread_autoplay_img);
        autoPlayButton.setOnClickListener(new HorizontalReadAutoPlayClickListener(this));
    }

    private void initBgViews() {
        bgImage = (ImageView) findViewById(R.id.horizontalread_bg_image);
    }

    private void initBottomViews() {
        bottomLayout = (RelativeLayout) findViewById(R.id.horizontalread_bottom);

        playContainer = findViewById(R.id.horizontalread_play_container);
        playImage = (ImageView) findViewById(R.id.horizontalread_play_img);
        playContainer.setOnClickListener(new PlayClickListener(this));

        questionText = (TextView) findViewById(R.id.horizontalread_question_text);
        // Lets long question text scroll inside the TextView.
        questionText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // This Handler binds to the main looper, so MaxHeightRunnable runs on the UI thread about
        // 100 ms later.
        new Handler().postDelayed(new MaxHeightRunnable(this), 100);

        translateButton = (ImageView) findViewById(R.id.horizontalread_translate);
        translateButton.setOnClickListener(new ToggleModeClickListener(this));
    }

    final void refresh() {
        updatePageButtons();
        loadBackground();
        updateQuestionText();
    }

    /**
     * Selected marks a disabled page button; on the first question prev cannot be clicked and on
     * the last next cannot, so a homework of one question disables both.
     */
    private void updatePageButtons() {
        if (homeworkManager.isFirstQuestion()) {
            prevButton.setSelected(true);
            prevButton.setClickable(false);
        } else {
            prevButton.setClickable(true);
            prevButton.setSelected(false);
        }

        if (homeworkManager.isLastQuestion()) {
            nextButton.setClickable(false);
            nextButton.setSelected(true);
        } else {
            nextButton.setClickable(true);
            nextButton.setSelected(false);
        }
    }

    private void loadBackground() {
        // With no topic or image URL nothing loads and bgImage keeps its previous image; otherwise
        // the URL is mapped to a local file through getLocalPath.
        if (homeworkManager.getCurrentTopic() != null && homeworkManager.getCurrentTopic().imgUrl != null)
            ImageLoader.getInstance().loadLocalImage(
                    this.getApplicationContext(),
                    homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().imgUrl),
                    bgImage);
    }

    final void updateQuestionText() {
        Question question = homeworkManager.getCurrentQuestion();
        // With no current question the whole bottom panel hides; a null or empty text in the
        // chosen language shows "暂无" instead.
        if (question != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            if (showNativeText) {
                if (question.nativeText != null && !question.nativeText.equals(""))
                    questionText.setText(question.nativeText);
                else {
                    questionText.setText("暂无");
                }
            } else {
                if (question.foreignText != null && !question.foreignText.equals(""))
                    questionText.setText(question.foreignText);
                else
                    questionText.setText("暂无");
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    final void playAudio() {
        // A question without audioUrl plays nothing and shows no toast; the toast appears only
        // when audioFileManager.play reports failure.
        if (homeworkManager.getCurrentQuestion() != null && homeworkManager.getCurrentQuestion().audioUrl != null) {
            if (!audioFileManager.play(homeworkManager.getCurrentQuestionAudioPath()))
                showToast("音频播放失败");
        }
    }

    public void showPlaying() {
        playContainer.setSelected(true);
        questionText.setTextColor(getResources().getColor(R.color.blue_c));
        animationManager.startAnimation(playImage, R.drawable.ic_trumpet,
                R.drawable.question_audio_play);
    }

    public void hidePlaying() {
        playContainer.setSelected(false);
        questionText.setTextColor(getResources().getColor(R.color.white));
        // Stops every animation held by animationManager, not only the one on playImage.
        animationManager.stopAllAnimations();
    }

    private void scheduleNext(int delayMillis) {

        // Auto play stops only when the last question has been played to its end; otherwise
        // autoPlayRunnable runs after delayMillis milliseconds.
        if (homeworkManager.isLastQuestion() && homeworkManager.isLastTopic()) {
            // Reached only when both the last question and the last topic are current; the last
            // question of an earlier topic still posts the runnable. Ending resets the auto play
            // button, hides the mask and redraws.
            autoPlaying = false;
            autoPlayButton.setSelected(false);
            maskView.setVisibility(View.GONE);
            refresh();
        } else {
            handler.postDelayed(autoPlayRunnable, delayMillis);
        }
    }


}
