/*
 * Plays one homework topic's media. Type 5 topics play audio through audioFileManager with a
 * spinning cover image, types 4 and 2 play in a VideoView, and lyrics are built from the topic's
 * questions. onCreate reads the duration from the local media file, collects the lyric questions,
 * builds the views, then calls updateProgress and playSong. playSong starts a 500 ms progress
 * timer. EventBus handlers for playing, paused, position and video events drive the play button,
 * seek bar, time text and lyric view, with state guarding the position and video handlers after
 * onDestroy. Back, onStop and onDestroy stop the service, the audio manager and the video.
 */
package com.zalbevia.student.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.util.JsonHelper;
import com.zalbevia.util.ScreenUtil;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.EventVideo;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.service.PlaybackService;
import com.zalbevia.view.VideoView;
import com.zalbevia.view.lrcview.LrcBuilder;
import com.zalbevia.view.lrcview.LrcLine;
import com.zalbevia.view.lrcview.LrcView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SongActivity extends HomeworkSpeechActivity {
    /**
     * Created only by startTimer, which cancels any earlier timer first, so at most one progress
     * timer runs at a time.
     */
    private Timer refreshTimer;
    /**
     * Only questions whose native or foreign text is non-empty, filled by collectQuestions before
     * initViews so that initLyrics can build lyric lines from them.
     */
    private List<Question> questions;
    /**
     * Built paused in initPlayerViews, replaced by an infinite linear animator each time playSong
     * runs for a type 5 topic, and cancelled on pause and on destroy.
     */
    ObjectAnimator rotationAnimator;
    /**
     * Set true by hasLyricsContent once any question has text, and never set back to false;
     * syncLyrics skips lyric seeking while it is false.
     */
    private boolean hasLyrics;
    private LinearLayout rootLayout;
    private View playerContainer;
    private View header;
    private ImageButton backButton;
    private TextView homeworkButton;
    private ImageButton shareButton;
    private TextView titleText;

    private View audioContainer;
    ImageView coverImage;
    ImageView playButton;
    SeekBar seekBar;
    TextView curTimeText;
    private TextView totalTimeText;

    private View videoContainer;
    private VideoView videoView;

    private LrcView lrcView;

    /**
     * Read once in onCreate from the local media file; it is the seek bar maximum and the total
     * time label, so positions shown on the seek bar use the same units.
     */
    int duration;
    /**
     * Start position for audio playback and the seek bar; updateProgress resets it to 0 once it
     * reaches duration.
     */
    int position = 0;
    /**
     * Base angle for both cover rotation animators: the first turns from startAngle - 360 to
     * startAngle, the one in playSong from startAngle to startAngle + 359.
     */
    float startAngle = 0;

    private TimerTask timerTask;

    enum ActivityState {
        RUN, DESTROYED
    }

    // RUN from onCreate until onDestroy, so events arriving after that are dropped.
    ActivityState state;





    /**
     * Builds the intent with the shared homework helper and also puts the homework, as JSON, under
     * "INTENT_HOMEWORK".
     */
    public static void start(Context context, Homework homework) {
        Intent intent = HomeworkSpeechActivity.createIntentForHomework(context, SongActivity.class, homework);
        intent.putExtra("INTENT_HOMEWORK", JsonHelper.toJson(homework));
        context.startActivity(intent);
    }

    /**
     * Events
     */
    @Subscribe
    public void onEventMainThread(Holders.MusicPlayingEvent event){
        // Marks the button as playing, redraws progress from position, then restarts playback
        // through playSong, which also restarts the progress timer.
        playButton.setSelected(true);
        updateProgress();
        playSong();

    }

    @Subscribe
    public void onEventMainThread(Holders.MusicPausedEvent event){
        // Pauses in the opposite order to playSong: the rotation stops, audio pauses, and
        // stopTimer halts progress updates until playback starts again.
        playButton.setSelected(false);
        rotationAnimator.cancel();
        coverImage.clearAnimation();
        audioFileManager.pause();
        stopTimer();

    }

    @Subscribe
    public void onEventMainThread(Holders.PlayPositionEvent event){
        // The event value is cast to Long, so it must hold a Long; the lyric view only follows it
        // while the activity is running.
        if(state==ActivityState.RUN&&lrcView!=null) {
            lrcView.seekToTime((Long) event.getValue());
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.VideoEventHolder holder){

        if(state == ActivityState.RUN) {
            EventVideo video = (EventVideo) (holder.getValue());

            Log.d("GET UPDATE POSITION", "GET UPDATE POSITION");

            // A position past the end is pulled back to one unit-second before it, e.g. duration
            // 60000 and cur 61000 give 59000.
            long cur = video.curPosition;
            if (cur > duration) cur = duration - 1000;
            // When playing, the video is paused, the timer restarted and the view sought to cur;
            // otherwise only pausePlayback runs. The seek bar and time text update in both cases.
            if (video.isPlaying) {
                videoView.pause();
                startTimer();
                videoView.seekTo(cur);
            } else {
                videoView.pausePlayback();
            }
            seekBar.setProgress((int) cur);
            curTimeText.setText(TimeFormatter.formatTime(cur));
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the activity's current resources rather than from newConfig.
        int orientation = this.getResources().getConfiguration().orientation;
        // In landscape the window goes full screen, the video is
        // sized to fill the rotated screen, and the header and title are hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// "横屏"
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            // The local names are swapped: the video view ends up with screenWidth as its width
            // and screenHeight as its height.
            float height = ScreenUtil.screenWidth(this);
            float width = ScreenUtil.screenHeight(this);
            videoView.getLayoutParams().height = (int) width;
            videoView.getLayoutParams().width = (int) height;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            // setMargins takes pixels, so the container loses the 50 px top margin that portrait
            // mode gives it.
            linearParams.setMargins(0, 0, 0, 0);
            videoContainer.setLayoutParams(linearParams);
            header.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//"竖屏"
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Clears only the fullscreen bit in the window attributes, then drops
            // FLAG_LAYOUT_NO_LIMITS as well.
            params.flags = params.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN); //去除全屏
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float height = ScreenUtil.screenWidth(this);
            // In portrait the video spans the screen width and is 200 dp tall, with a 50 px top
            // margin set below.
            float width = DensityUtil.dpToPx(this, 200);
            videoView.getLayoutParams().height = (int) width;
            videoView.getLayoutParams().width = (int) height;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            linearParams.setMargins(0, 50, 0, 0);
            videoContainer.setLayoutParams(linearParams);
            header.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Override
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view work so that events handled during startup are not dropped.
        state = ActivityState.RUN;
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_song);
        // Must run before initViews, because the seek bar maximum and the total time label are set
        // from duration.
        duration = AudioFileManager.getDuration(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().mediaUrl));
        // Has to come before initViews: initLyrics passes the collected questions to LrcBuilder.
        collectQuestions();
        initViews();
        updateProgress();
        playSong();
        if(homework.type == 8){
            // Posted to a main-thread Handler, so the runnable runs only after onCreate has
            // returned and the views are set up.
            new Handler().post(new SongPlaybackStartRunnable(this));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // videoView can be null here when onDestroy has already run.
        if(videoView!=null){
            videoView.pausePlayback();
            videoView.release();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DESTROYED makes the guarded event handlers ignore late events; stopPlayback must run
        // before videoView is nulled, since it pauses the view.
        state = ActivityState.DESTROYED;
        stopPlayback();
        videoView = null;
        stopTimer();
        rotationAnimator.cancel();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through goBack and is consumed, so the system never handles it
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 其他方法
     */

    // 横屏时返回竖屏，否则停止播放并关闭
    final void goBack(){
        if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            stopPlayback();
            finish();
        }



    }


    final void stopPlayback() {
        // Stops the playback service and the audio manager, and pauses the video only if the view
        // still exists.
        stopService(new Intent(this, PlaybackService.class));
        audioFileManager.stop();
        if(videoView!=null){
            videoView.pause();
        }
    }

    private void initViews() {

        rootLayout = (LinearLayout) findViewById(R.id.root);
        // Type 5 topics get the first illustration as their background; every other type gets the
        // second.
        if(homeworkManager.getCurrentTopic().type == 5) {
            rootLayout.setBackgroundResource(R.drawable.img_illustration_1);
        }else{
            rootLayout.setBackgroundResource(R.drawable.img_illustration_2);
        }
        playerContainer = findViewById(R.id.song_player_container);

        // All three must finish before onCreate calls updateProgress and playSong, which use the
        // seek bar, time text, cover image and video view.
        initLyrics();
        initButtons();
        initPlayerViews();

    }

    private void initButtons() {
        header = findViewById(R.id.song_header);
        backButton = (ImageButton)findViewById(R.id.song_back_btn);
        backButton.setOnClickListener(new SongBackClickListener(this));
        homeworkButton = (TextView)findViewById(R.id.song_dohw_btn);
        // The homework button stays at its layout default unless the homework can be answered,
        // gotoModeTypeAndMode is set and the homework type is 4.
        if(homework.canBeAnswered&&gotoModeTypeAndMode!=null&&homework.type == 4) {
            homeworkButton.setVisibility(View.VISIBLE);
            homeworkButton.setText(gotoModeTypeAndMode.name);
            homeworkButton.setOnClickListener(new SongHomeworkClickListener(this));
        }
        shareButton = (ImageButton)findViewById(R.id.song_share_btn);
        shareButton.setOnClickListener(new SongEmptyClickListener(this));
    }



    private void initPlayerViews() {
        titleText = (TextView)findViewById(R.id.song_title_text);
        titleText.setText(homeworkManager.getCurrentTopic().foreignTitle);
        audioContainer = findViewById(R.id.song_audio_container);
        coverImage = (ImageView)findViewById(R.id.song_cover_img);

        ImageLoader.getInstance().display(homeworkManager.getCurrentTopic().imgUrl, coverImage);

        // This animator is not started here; playSong replaces it with a looping one for type 5
        // topics.
        rotationAnimator = ObjectAnimator.ofFloat(coverImage, "rotation",
                new float[]{startAngle - 360f, startAngle });
        rotationAnimator.setDuration(10000);

        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);


        playButton = (ImageView)findViewById(R.id.song_play_btn);
        seekBar = (SeekBar)findViewById(R.id.song_seekbar);

        // Progress values written by updateProgress and the video handler are in the units of
        // duration.
        seekBar.setMax(duration);
        seekBar.setOnSeekBarChangeListener(new SongSeekBarListener(this));

        curTimeText = (TextView)findViewById(R.id.song_curtime_text);
        totalTimeText = (TextView)findViewById(R.id.song_totaltime_text);
        totalTimeText.setText(TimeFormatter.formatTime(duration));


        videoContainer = findViewById(R.id.song_video_container);
        videoView = (VideoView)findViewById(R.id.song_videoview);
        // Types 4 and 2 show the video, start it at once and raise its container; all other types
        // show the audio panel and get a play toggle.
        if(homeworkManager.getCurrentTopic().type == 4 || homeworkManager.getCurrentTopic().type == 2 ){
            videoContainer.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.GONE);
            videoView.setData(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().mediaUrl));
            videoView.startPlayback();
            videoContainer.bringToFront();

        } else{
            videoContainer.setVisibility(View.GONE);
            audioContainer.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new SongPlayToggleClickListener(this));
        }





    }


    private void initLyrics() {
        lrcView = (LrcView)findViewById(R.id.song_lrcview);
        // The lyric view stays empty when no question has any text, and syncLyrics then skips
        // lyric seeking because hasLyrics is false.
        if(hasLyricsContent()) {
            LrcBuilder builder = new LrcBuilder();
            List<LrcLine> rows;
            rows = builder.buildLines(questions); //  Get the parsed data.
            lrcView.setLrc(rows);
            lrcView.setListener(new SongLineSelectedListener(this));
        }
    }






    /**
     * Takes the current position from the audio manager, so it only tracks audio playback.
     */
    public void syncLyrics() {
        if (hasLyrics) {
            long position = audioFileManager.getPosition();
            lrcView.seekToTime(position);

        }
    }

    final void updateProgress() {
        // When playback has reached the end the display restarts from 0, e.g. position 60000 with
        // duration 60000 becomes 0.
        if (position >= duration) position = 0;
        seekBar.setProgress(position);
        curTimeText.setText(TimeFormatter.formatTime(position));
    }

    final void playSong() {
        // Type 5 starts a 10-second endless linear spin and plays the local audio from position;
        // other types resume the video. Either way the progress timer restarts.
        if(homeworkManager.getCurrentTopic().type == 5) {
            rotationAnimator = ObjectAnimator.ofFloat(coverImage, "Rotation", startAngle,
                    startAngle + 359f);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.setDuration(10000);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.addUpdateListener(new SongAnimatorUpdateListener(this));
            rotationAnimator.start();

            audioFileManager.play(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().mediaUrl),position);
            playButton.setSelected(true);
        }else{
            videoView.startPlayback();
        }
        startTimer();
    }




    private void collectQuestions() {
        // Rebuilt from scratch on each call; a missing topic, a null question list or an empty one
        // leaves it empty.
        questions = new ArrayList<Question>();


        // 1.载入题目
        if(homeworkManager.getCurrentTopic()!=null&&homeworkManager.getCurrentTopic().questions!=null&&homeworkManager.getCurrentTopic().questions.size()>0) { // 无题目的情况(例：视频)
            for (Question question : homeworkManager.getCurrentTopic().questions) {

                if ( (question.nativeText!=null && !question.nativeText.equals( "")) || (question.foreignText!=null &&  !question.foreignText.equals( ""))) {
                    questions.add(question);
                }
            }
        }

    }

    /**
     * Uses the same text test as collectQuestions but stops at the first match, so the lyric view
     * is filled only when questions holds at least one entry.
     */
    private boolean hasLyricsContent() {
        // 1.Load questions
        if(homeworkManager.getCurrentTopic()!=null&&homeworkManager.getCurrentTopic().questions!=null&&homeworkManager.getCurrentTopic().questions.size()>0) { // 无题目的情况(例：视频)
            for (Question question : homeworkManager.getCurrentTopic().questions) {

                if ( (question.nativeText!=null && !question.nativeText.equals( "")) || (question.foreignText!=null &&  !question.foreignText.equals( "") )) {
                    hasLyrics = true;
                    return hasLyrics;
                }
            }
        }

        return hasLyrics;


    }

    final void startTimer(){
        // Clears any running timer first, so repeated calls never stack timers.
        stopTimer();
        // The Handlers bind to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler refreshHandler = new Handler();
        final Handler textHandler =  new Handler();
        final Handler completionHandler = new Handler();
        timerTask = new SongProgressTask(this,textHandler,completionHandler,refreshHandler);

        refreshTimer = new Timer();
        // The first tick runs at once, then one every 500 ms on the Timer's own thread.
        refreshTimer.scheduleAtFixedRate(timerTask, 0, 500);
    }

    @Override
    public void stopTimer(){
        // Both fields are nulled after cancelling, so a second call does nothing.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }




}
