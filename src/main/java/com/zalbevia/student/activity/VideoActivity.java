/*
 * Full-screen player for a local video file, built on an ExoPlayer-based VideoPlayer. The static
 * start methods put the path, title, header-button type and start position into the intent;
 * onCreate reads them and wires the header, footer, seek bar and surface to separate listener
 * classes. Two java.util.Timers drive the screen: a position timer that runs while playing and a
 * hide timer. Leaving through back stops both timers and posts the last position and playing state
 * on the event bus before finishing. openPlayer creates the player lazily, and onStop releases it.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.util.Util;
import com.zalbevia.player.ExtractorRendererBuilder;
import com.zalbevia.player.VideoPlayer;
import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.EventManager;
import com.zalbevia.student.response.vo.EventVideo;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.JsonHelper;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.VideoView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends HomeworkSpeechActivity {

    /**
     * Intent extra keys shared by the start methods and onCreate. A key missing from the intent
     * falls back to the default given in onCreate.
     */
    private static final String INTENT_VIDEO_PATH = "INTENT_VIDEO_PATH";
    private static final String INTENT_RIGHT_EVENTTYPE = "INTENT_RIGHT_EVENTTYPE";
    private static final String INTENT_AUTOPLAY = "INTENT_AUTOPLAY";
    private static final String INTENT_PLAY_POSITION = "INTENT_PLAY_POSITION";
    private static final String INTENT_TITLE = "INTENT_TITLE";
    private static final String INTENT_HIDE_WINDOWVIEW = "INTENT_HIDE_WINDOWVIEW";

    private String title;
    /**
     * Defaults to true when the intent has no autoplay extra, so only startAtPosition can launch
     * without autoplay.
     */
    boolean autoPlay;
    private boolean hideWindowView;
    /**
     * Selects the header's right button: 1 is save, 2 is submit and 3 is the dubbing action. The
     * default, 0, leaves the button as the layout defines it.
     */
    private int rightButtonType;
    private String videoPath;
    /**
     * Start position in milliseconds, passed to player.seekTo. It is also the seek bar's progress
     * and the position posted on exit.
     */
    long playPosition;
    /**
     * Length reported by AudioFileManager for videoPath, used as the seek bar maximum.
     */
    int duration;

    private View headerView;
    private View footerView;

    private ImageButton leftButton;
    private ImageView windowButton;
    TextView rightButton;
    private TextView headerTitle;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    VideoPlayer player;
    /**
     * True from the creation of a player until its first prepare, so prepare runs once per player
     * instance.
     */
    private boolean playerNeedsPrepare;

    /**
     * Package-private fields like this one can be reached by the listener and timer classes in the
     * same package.
     */
    long idleTime;
    private Timer positionTimer;
    private Timer hideTimer;
    private TimerTask positionTimerTask;
    private TimerTask hideTimerTask;
    private TextView totalTimeView;
    private Integer rightButtonBackground;
    TextView currentTimeView;
    private SeekBar seekBar;
    Button playButton;

    boolean active = true;
    /**
     * Static, so it outlives any single activity instance. It is set through setSharedVideoView
     * and sent with the exit event.
     */
    private static VideoView sharedVideoView;

    protected HwTypeAndMode hwTypeAndMode;
    Homework dubHomework;


    /**
     * Plain playback with the window button shown and no right header button, through
     * startWithWindowOption and then startForHomework.
     */
    public static void start(Context context, String videoPath, String title) {
        startWithWindowOption(context,videoPath,title,false);
    }

    public static void startWithWindowOption(Context context, String videoPath, String title, boolean hideWindowView) {
        startForHomework(context,videoPath,title,hideWindowView,0,null);
    }

    /**
     * Every start method except startAtPosition ends here. Those launches always carry INTENT_TYPE
     * 1 and a JSON homework, and have no start position, so onCreate starts them at 0.
     */
    public static void startForHomework(Context context, String videoPath, String title, boolean hideWindowView,Integer rightEventType, StudentHomework studentHomework) {
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra(INTENT_VIDEO_PATH, videoPath);
        i.putExtra(INTENT_TITLE, title);
        i.putExtra(INTENT_RIGHT_EVENTTYPE, rightEventType);
        i.putExtra(INTENT_HIDE_WINDOWVIEW, hideWindowView);
        // 视频类型
        i.putExtra("INTENT_TYPE",1);
        i.putExtra("INTENT_STUDENT_HOMEWORK",JsonHelper.toJson(studentHomework));
        context.startActivity(i);
    }

    /**
     * Resume launch with an explicit position and autoplay flag. It sets no title and no window
     * option, so the default title is used and the window button stays visible.
     */
    public static void startAtPosition(Context context, String videoPath, long position, boolean autoPlay) {
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra(INTENT_VIDEO_PATH, videoPath);
        i.putExtra(INTENT_PLAY_POSITION, position);
        i.putExtra(INTENT_AUTOPLAY, autoPlay);
        context.startActivity(i);
    }

    public static void setSharedVideoView(VideoView videoView) {
        sharedVideoView = videoView;
    }

    /**
     * Back goes through exitActivity so the position event is posted. Returning true keeps the
     * default back handling from running as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.exitActivity();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video);
        videoPath = getIntent().getStringExtra(INTENT_VIDEO_PATH);
        playPosition = getIntent().getLongExtra(INTENT_PLAY_POSITION, 0);
        autoPlay = getIntent().getBooleanExtra(INTENT_AUTOPLAY, true);
        hideWindowView = getIntent().getBooleanExtra(INTENT_HIDE_WINDOWVIEW,false);
        title = getIntent().getStringExtra(INTENT_TITLE);
        rightButtonType = getIntent().getIntExtra(INTENT_RIGHT_EVENTTYPE,0);

        String totalTime = TimeFormatter.formatTime(AudioFileManager.getDuration(videoPath));
        // 视频的总时长
        duration = AudioFileManager.getDuration(videoPath);

        headerView = this.findViewById(R.id.video_header);
        leftButton = (ImageButton) headerView.findViewById(R.id.header_left_btn);
        if (rightButtonBackground != null && rightButtonBackground != 0) {
            leftButton.setBackgroundResource(rightButtonBackground);
        }
        leftButton.setOnClickListener(new VideoBackClickListener(this));

        rightButton = (TextView) headerView.findViewById(R.id.header_right_btn);
        // Types 1 and 2 also swap the back icon. Type 3 keeps the default icon and adds the
        // dubbing action only for answerable homework of type 4 that has a type and mode.
        if (rightButtonType == 1){
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(R.drawable.btn_backfix);
            rightButton.setText(" 保存 ");
            rightButton.setOnClickListener(new VideoSaveClickListener(this));
        }else if (rightButtonType == 2){
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(R.drawable.btn_backfix);
            rightButton.setText(" 提交 ");
            rightButton.setOnClickListener(new VideoSubmitClickListener(this));
        }else if (rightButtonType == 3){
            rightButton.setVisibility(View.VISIBLE);
            // dubHomework and hwTypeAndMode are not set anywhere in this class, so they must be
            // filled in before this point.
            if (dubHomework!=null&&dubHomework.canBeAnswered) {
                if (hwTypeAndMode!=null&&dubHomework.type==4){
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText("去配音");
                        rightButton.setOnClickListener(new VideoHwClickListener(this));
                }
            }
        }

        headerTitle = (TextView) headerView.findViewById(R.id.header_title);
        // A missing title extra, as from startAtPosition, falls back to the default title.
        if (title == null) {
            title = "视频";
        }
        headerTitle.setText(title);

        surfaceView = (SurfaceView) findViewById(R.id.video_surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        // The callback is registered before any player exists. openPlayer later draws on this
        // holder's surface.
        surfaceHolder.addCallback(new VideoSurfaceCallback(this));
        surfaceView.setOnTouchListener(new VideoTouchListener(this));

        footerView = this.findViewById(R.id.video_footer);
        playButton = (Button) this.findViewById(R.id.video_play_btn);
        playButton.setOnClickListener(new VideoPlayPauseClickListener(this));
        seekBar = (SeekBar) this.findViewById(R.id.video_seekbar);
        // Max and progress are set from duration and playPosition, so the bar starts at the
        // intent's position, which is 0 for most launches.
        seekBar.setMax(duration);
        seekBar.setProgress((int) playPosition);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        currentTimeView = (TextView) findViewById(R.id.video_curtime);
        currentTimeView.setText(TimeFormatter.formatTime(playPosition));
        totalTimeView = (TextView) findViewById(R.id.video_totaltime);
        totalTimeView.setText(totalTime);

        windowButton = (ImageView) findViewById(R.id.video_window);
        // 视频浮窗按钮
        if (hideWindowView) {
            windowButton.setVisibility(View.GONE);
        } else {
            windowButton.setVisibility(View.VISIBLE);
            windowButton.setOnClickListener(new VideoWindowClickListener(this));
        }
        // Only autoplaying launches start the hide timer here.
        if (autoPlay) {
            this.startHideTimer();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Both timers stop on pause so no task keeps running in the background. The player itself
        // is released later, in onStop.
        super.onPause();
        this.stopPositionTimer();
        this.stopHideTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After release, player is null, so postPositionUpdate, updateProgress, seekTo and
        // pausePlayer all treat it as absent.
        this.releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops both timers, posts the playback state and finishes the activity.
     */
    final void exitActivity() {
        // idleTime is reset, but the event carries playPosition.
        this.idleTime = 0;
        this.stopHideTimer();
        this.stopPositionTimer();
        // Must run before finish, because it reads the player's playing state.
        this.postPositionUpdate();
        finish();

    }


    /**
     * Builds an EventVideo from the last stored playPosition, the current playing state and the
     * shared video view, wraps it in a VideoEventHolder and posts it on the app event bus.
     */
    private void postPositionUpdate() {
        Holders.VideoEventHolder holder = new Holders.VideoEventHolder();
        Log.d("POST UPDATE POSITION", "POST UPDATE POSITION");
        EventVideo eventVideo = new EventVideo();
        eventVideo.curPosition = this.playPosition;
        // Not playing when there is no player yet, or it was released, for example after onStop.
        eventVideo.isPlaying = this.player != null && this.player.getPlayerControl().isPlaying();
        eventVideo.videoView = sharedVideoView;
        holder.setValue(eventVideo);
        EventManager.getInstance().post(holder);
    }

    /**
     * Sets the seek bar from playPosition and the time label from the player's own current
     * position. Nothing changes while there is no player.
     */
    final void updateProgress() {
        if (player != null) {

            long elapsedTime = player.getCurrentPosition();
            seekBar.setProgress((int) playPosition);
            currentTimeView.setText(TimeFormatter.formatTime(elapsedTime));
        }
    }

    /**
     * The header and footer always change visibility together, here and in hideControls.
     */
    final void showControls() {
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }

    final void hideControls() {
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Creates the player on first use, prepares it once, attaches it to the current surface, sets
     * play-when-ready and then seeks to playPosition. With an existing prepared player, only the
     * surface, play flag and seek are applied again. With autoPlay true, the play button is marked
     * selected and the position timer starts; with false, both are left as they were.
     */
    void openPlayer(boolean autoPlay) {
        if (player == null) {
            player = new VideoPlayer(createSource());
            playerNeedsPrepare = true;
        }
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(autoPlay);
        if (autoPlay) {
            playButton.setSelected(true);
            this.startPositionTimer();
        }
        // The seek comes last, so a launch through startAtPosition with position 30000 starts from
        // 30000 ms whether or not it autoplays.
        player.seekTo(playPosition);
    }

    private VideoPlayer.RendererBuilder createSource() {
        // ExoPlayer's Util.getUserAgent combines the given name with the app and device versions.
        // The source is always a local file URI built from videoPath.
        String userAgent = Util.getUserAgent(this, "MyExoPlayer");
        return new ExtractorRendererBuilder(this, userAgent, Uri.fromFile(new File(videoPath)));
    }

    // 回收播放器
    final void releasePlayer() {
        // With no player this does nothing, so onStop can call it repeatedly.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Restarts the position timer, seeks and then resumes playback, so a seek always leaves the
     * video playing. With no player the call is ignored.
     */
    void seekTo(long positionMs) {
        if (player != null) {
            this.startPositionTimer();
            player.seekTo(positionMs);
            player.getPlayerControl().start();
        }

    }

    // 暂停播放器
    final void pausePlayer() {
        // The timer stops first so no progress tick runs against a paused player.
        if (player != null) {
            this.stopPositionTimer();
            player.getPlayerControl().pause();
        }
    }

    /**
     * Any running timer is stopped first, so at most one progress timer exists. The Handlers are
     * made on the calling thread, so this must be called from the UI thread. Ticks run every 500
     * ms, the first 500 ms after the start, so each tick adds time that has passed and none runs
     * before the caller's seek.
     */
    final void startPositionTimer() {
        this.stopPositionTimer();
        Handler timerHandler = new Handler();
        Handler uiHandler = new Handler();
        positionTimerTask = new VideoProgressTimerTask(this, uiHandler, timerHandler);
        positionTimer = new Timer();
        positionTimer.scheduleAtFixedRate(positionTimerTask, 500, 500);
    }

    /**
     * Cancels both the Timer, which ends its thread, and the task, then clears them. A cancelled
     * Timer cannot be scheduled again, so startPositionTimer always builds new ones. With nothing
     * running this does nothing.
     */
    final void stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        if (positionTimerTask != null) {
            positionTimerTask.cancel();
            positionTimerTask = null;
        }
    }

    /**
     * Follows the same pattern as startPositionTimer, but uses a single Handler made on the
     * calling thread, runs its first tick at once and then every 500 ms.
     */
    final void startHideTimer() {
        this.stopHideTimer();
        Handler timerHandler = new Handler();
        hideTimerTask = new VideoIdleTimerTask(this, timerHandler);
        hideTimer = new Timer();
        hideTimer.scheduleAtFixedRate(hideTimerTask, 0, 500);
    }

    /**
     * Follows the same cancel-and-clear pattern as stopPositionTimer, so startHideTimer can create
     * a fresh Timer afterwards.
     */
    final void stopHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTimerTask != null) {
            hideTimerTask.cancel();
            hideTimerTask = null;
        }
    }
}
