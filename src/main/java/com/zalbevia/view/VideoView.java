/*
 * A compound video view that inflates a surface plus a footer of controls (play button, time
 * labels, seek bar, window button) and drives a VideoPlayer built over a local file path.
 * setDataSource must run first, because the renderer builder reads mediaUrl when preparePlayer
 * creates the player. play prepares lazily; startPlayback starts the player and a 500 ms progress
 * timer; pause and pausePlayback stop it and post VideoPausedEvent. Playing, paused and position
 * updates go out on the EventManager bus. release frees the player and cancels both timers, and
 * setFullScreen moves the view into the activity content and back.
 */
package com.zalbevia.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.util.Util;
import com.zalbevia.player.ExtractorRendererBuilder;
import com.zalbevia.player.VideoPlayer;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.EventManager;
import com.zalbevia.student.response.vo.Media;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoView extends RelativeLayout {
    private View root;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    View footer;
    Button playButton;
    private TextView curTimeView;
    private TextView totalTimeView;
    private ImageView windowButton;
    /**
     * Its max is the duration from setDataSource, and updateProgress sets its progress from the
     * player's current position.
     */
    public SeekBar seekBar;

    /**
     * Null until preparePlayer runs and null again after release; play, startPlayback and seekTo
     * recreate it on demand.
     */
    public VideoPlayer player;
    String mediaUrl;
    private String title;
    private ExtractorRendererBuilder rendererBuilder;
    /**
     * True only between creating a player and calling prepare, so prepare runs once per player
     * instance.
     */
    private boolean needsPrepare;
    /**
     * Set by play(); preparePlayer applies it to the player, and when true it also selects the
     * button and starts the surface timer.
     */
    boolean playWhenReady;
    /**
     * Position a newly created player seeks to before prepare; it must be set before preparePlayer
     * to take effect.
     */
    public long startPosition;

    Context context;

    private String durationText;
    int duration;
    /**
     * When true, play() starts playback directly instead of preparing first.
     */
    boolean ready;
    long unusedPosition;
    boolean unusedFlag;

    // 定时器
    private Timer progressTimer;
    private TimerTask progressTask;
    private Timer surfaceTimer;
    private TimerTask surfaceTask;

    // 记录全屏前的父view及其布局参数，取消全屏时候直接复刻回去
    protected ViewGroup parentView;
    protected ViewGroup.LayoutParams savedLayoutParams;

    public VideoView(Context context) {
        super(context);

        this.context = context;
        // Inflating with this as root attaches the layout's children directly to this view.
        root = LayoutInflater.from(context).inflate(R.layout.videoview, this);

        initViews();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.videoview, this);

        initViews();
    }

    private void initViews() {
        initSurface();
        initControls();
    }

    private void initSurface() {
        surfaceView = (SurfaceView) root.findViewById(R.id.videoview_surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        surfaceHolder.addCallback(new SurfaceCallback(this));
        // The surface callback and touch listener each get this view as their target.
        surfaceView.setOnTouchListener(new VideoTouchListener(this));
    }

    private void initControls() {
        footer = root.findViewById(R.id.videoview_footer);

        playButton = (Button) root.findViewById(R.id.videoview_play_btn);
        playButton.setOnClickListener(new PlayClickListener(this));

        curTimeView = (TextView) root.findViewById(R.id.videoview_curtime);
        totalTimeView = (TextView) root.findViewById(R.id.videoview_totaltime);

        seekBar = (SeekBar) root.findViewById(R.id.videoview_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        windowButton = (ImageView) root.findViewById(R.id.videoview_window);
        windowButton.setOnClickListener(new WindowClickListener(this));
    }

    /**
     * 全屏/取消全屏
     * @param isFull
     */
    private void setFullScreen(boolean isFull) {
        // Entering full screen detaches the view from its parent and appends it to the activity's
        // android.R.id.content.
        if (isFull) {
            View content = getRootView().findViewById(android.R.id.content);
            ViewParent parent = this.getParent();


            if(parent instanceof ViewGroup){ //Parent is a ViewGroup.

                // The parent is recorded only the first time, so repeated full-screen calls keep
                // the original parent; the layout params are overwritten on each call.
                if (parentView == null)
                    parentView = (ViewGroup)parent;

                savedLayoutParams = this.getLayoutParams();
                parentView.removeView(this);
            }
            if(content instanceof ViewGroup) {
                ((ViewGroup)content).addView(this);
            }
        } else {
            ViewParent parent = this.getParent();
            if(parent instanceof ViewGroup){
                // Checked before removal: the view goes back only if the saved parent is still
                // attached to a hierarchy, otherwise it is just removed.
                boolean isRestored = parentView != null && parentView.getParent() != null;
                ((ViewGroup)parent).removeView(this);

                if (isRestored) {
                    // addView appends at the end of the parent's children, and the saved params
                    // then restore the original sizing.
                    parentView.addView(this);
                    setLayoutParams(savedLayoutParams);
                }
            }
        }
    }

    final void updateProgress() {
        // No-op until a player exists.
        if (player == null)
            return;

        long curTime = player.getCurrentPosition();
        // For example, a position of 65000 ms sets the progress to 65000 and the label to
        // TimeFormatter's text for that value.
        seekBar.setProgress((int)curTime);
        curTimeView.setText(TimeFormatter.formatTime(curTime));
    }

    final void showFooter() { footer.setVisibility(VISIBLE); }

    final void hideFooter() { footer.setVisibility(GONE); }

    public void hideWindowButton() { windowButton.setVisibility(GONE); }

    public void setData(String mediaUrl) {
        // Passing a null title keeps any title set earlier.
        setDataSource(mediaUrl, null);
    }

    public void setDataSource(String mediaUrl, String title) {
        this.mediaUrl = mediaUrl;

        // The same duration value feeds both the total-time label and the seek bar max.
        this.duration = AudioFileManager.getDuration(mediaUrl);
        durationText = TimeFormatter.formatTime(AudioFileManager.getDuration(this.mediaUrl));
        if (title != null)
            this.title = title;
        totalTimeView.setText(durationText);
        seekBar.setMax(duration);
    }

    /**
     * 开始播放，未就绪时先准备播放器
     */
    public void play() {
        // Records the intent to play, then either starts at once or prepares. The prepare path
        // selects the button and starts the surface timer, but not the progress timer or the
        // playing event.
        playWhenReady = true;
        if (ready) {
            startPlayback();
        } else {
            preparePlayer();
        }
    }

    /**
     * 正在播放时暂停并发出暂停通知
     */
    public void pause() {
        // Acts only while playing, and unlike pausePlayback it leaves the progress timer running
        // and the button selected.
        if (player != null && player.isPlaying()) {
            player.setPlayWhenReady(false);

            EventManager.getInstance().post(new Holders.VideoPausedEvent());
        }
    }

    public final void startPlayback() {
        // Prepares a player first if none exists.
        if (player == null) {
            preparePlayer();
        }

        if (player != null) {
            playButton.setSelected(true);
            player.getPlayerControl().start();
            startProgressTimer();

            // The event carries a Media of type VIDEO that references this view, so subscribers
            // can tell which view started playing.
            Holders.MediaPlayingEvent playingEvent = new Holders.MediaPlayingEvent();

            Media media =new Media();
            media.type= Media.VIDEO;
            media.videoView = this;
            playingEvent.setValue(media);

            EventManager.getInstance().post(playingEvent);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Always cancels the timer, deselects the button and posts the paused event, even when no
        // player exists.
        if (player != null)
            player.setPlayWhenReady(false);

        cancelProgressTimer();
        playButton.setSelected(false);

        EventManager.getInstance().post(new Holders.VideoPausedEvent());
    }

    /**
     * Defaults to rate 1.0 and resuming playback after the seek.
     */
    public void seekTo(long timeMillis) { seekTo(timeMillis, 1.0f); }

    public void seekTo(long timeMillis, float rate) {
        seekTo(timeMillis, rate, true);
    }

    /**
     * 跳到某个时间点，以倍速rate播放
     * @param timeMillis
     * @param rate
     */
    public void seekTo(long timeMillis, float rate, boolean playWhenReady) {
        if (player == null)
            preparePlayer();

        // rendererBuilder is set once getRendererBuilder has run. rate is sent to its player with
        // MSG_SET_VOLUME, and a failure is only printed so the seek still proceeds.
        if (rendererBuilder != null) {
            try {
                rendererBuilder.player.handleMessage(VideoPlayer.MSG_SET_VOLUME, rate);
            } catch (ExoPlaybackException e) {
                e.printStackTrace();
            }
        }

        if (player != null) {

            player.seekTo(timeMillis);
            // Pausing before starting restarts the progress timer cleanly; with false the video
            // stays paused at the new position.
            if (playWhenReady) {
                pausePlayback();
                startPlayback();
            } else {
                pausePlayback();
            }
            // Updates the bar and label right away instead of waiting for the next timer tick.
            updateProgress();
        }
    }

    /**
     * 发送当前时间进度
     */
    final void postCurrentPosition() {
        // Does nothing when no player exists.
        if (player != null) {
            Holders.PlayPositionEvent positionEvent = new Holders.PlayPositionEvent();
            positionEvent.setValue(player.getCurrentPosition());
            EventManager.getInstance().post(positionEvent);
        }
    }

    public void preparePlayer() {
        if (player == null) {
            player = new VideoPlayer(getRendererBuilder());
            // The new player seeks to startPosition before it is prepared.
            player.seekTo(startPosition);
            needsPrepare = true;
        }

        if (needsPrepare) {
            player.prepare();
            needsPrepare = false;
        }

        // The surface is re-attached on every call, so calling this again binds the player to the
        // holder's current surface.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
        if (playWhenReady) {
            playButton.setSelected(true);
            startSurfaceTimer();
            updateProgress();
        }
    }

    /**
     * Video类型可以采用ExtractorRendererBuilder解析视频地址
     */
    private VideoPlayer.RendererBuilder getRendererBuilder() {
        // mediaUrl is treated as a local file path; a null mediaUrl makes new File throw, so
        // setDataSource must come first.
        String userAgent = Util.getUserAgent(context, "MyExoPlayer");
        rendererBuilder = new ExtractorRendererBuilder(context, userAgent, Uri.fromFile(new File(mediaUrl)));
        return rendererBuilder;
    }

    /**
     * 彻底释放播放器
     */
    public void release() {
        // Timers are cancelled only when a player existed; afterwards play or preparePlayer builds
        // a fresh player.
        if (player != null) {
            player.release();
            player = null;

            cancelProgressTimer();
            cancelSurfaceTimer();
        }
    }

    private void startProgressTimer() {
        // Cancelling first ensures only one progress timer runs; the new one fires immediately and
        // then every 500 ms.
        cancelProgressTimer();

        // Handlers created here bind to the calling thread's Looper, so this must be called from a
        // thread that has one.
        progressTask = new ProgressTask(this, new Handler(), new Handler());
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(progressTask, 0, 500);
    }

    public void cancelProgressTimer() {
        // A cancelled Timer cannot be rescheduled, which is why each start creates a new Timer and
        // task.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    final void startSurfaceTimer() {
        // Keeps a single surface timer; it fires immediately and then every 500 ms, with its
        // Handler bound to the calling thread.
        cancelSurfaceTimer();

        surfaceTask = new SurfaceRefreshTask(this, new Handler());
        surfaceTimer = new Timer();
        surfaceTimer.scheduleAtFixedRate(surfaceTask, 0, 500);
    }

    final void cancelSurfaceTimer() {
        if (surfaceTimer != null) {
            surfaceTimer.cancel();
            surfaceTimer = null;
        }
        if (surfaceTask != null) {
            surfaceTask.cancel();
            surfaceTask = null;
        }
    }

}
