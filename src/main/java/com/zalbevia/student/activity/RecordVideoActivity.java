/*
 * Records a short video into a temporary file, shows the elapsed time and caps the length, then
 * lets the user preview, retake or submit it as homework. startRecording starts a one-second timer
 * whose ticks drive updateDuration. stopRecording stops the recorder, takes a thumbnail and
 * cancels the timer; it also runs on every pause. Whether the temp file exists is the shared
 * signal that a take is pending: onResume, confirmExit and stopRecording all check it, and
 * onDestroy deletes it. A recording only starts once cameraReady is true.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.JsonHelper;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppInfo;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.response.vo.StudentHomework;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class RecordVideoActivity extends HomeworkSpeechActivity {

    /**
     * 1000 * 60 * 3 = 180000 ms, the three-minute cap enforced in updateDuration.
     */
    private final int maxDurationMs = 1000 * 60 * 3;

    String videoPath;
    String tempFilePath;
    /**
     * Because the name is fixed, each new take overwrites the previous one at the same path.
     */
    private final String tempFileName = "student_temp_record_video.mp4";

    SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private Bitmap thumbnail;
    private MediaPlayer player;
    boolean cameraReady;

    private SimpleDateFormat timeFormat;
    private Timer recordTimer;
    private TimerTask durationTask;
    private long recordStartTime;

    Button recordBtn;
    Button playBtn;

    TextView rightTextBtn;
    TextView cancelText;
    TextView durationText;
    ImageView videoThumbView;

    /**
     * The homework object travels as JSON in the intent and is decoded back in onCreate.
     */
    public static void launch(Context context, String videoPath, StudentHomework studentHomework) {
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("INTENT_TYPE", 1);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(studentHomework));
        intent.putExtra("INTENT_VIDEO_PATH", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is shown, so the screen does not dim during a
        // long take.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_recordvideo);
        studentHomework = JsonHelper.fromJson(getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK"), StudentHomework.class);
        initFields();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A surviving temp file means a take was stopped, for example by onPause. The preview
            // and submit controls and the thumbnail are then restored.
            if (new File(tempFilePath).exists()) {
                playBtn.setVisibility(View.VISIBLE);
                rightTextBtn.setVisibility(View.VISIBLE);
                videoThumbView.setImageBitmap(thumbnail);
                videoThumbView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("RecordVideoActivity", "on resume " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any take in progress ends when the activity leaves the foreground. This call also runs
        // when nothing was recorded.
        stopRecording();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The temp take is discarded with the activity, so an unsubmitted recording does not
        // outlive this screen.
        deleteTempFile();
    }

    private void initFields() {
        tempFilePath = AppInfo.getHwUploadDir() + tempFileName;

        // The pattern shows only minutes and seconds, which is enough for a take capped at three
        // minutes.
        timeFormat = new SimpleDateFormat("mm:ss");
        videoPath = getIntent().getStringExtra("INTENT_VIDEO_PATH");
        player = new MediaPlayer();
        player.setScreenOnWhilePlaying(true);
    }

    private void initViews() {
        cancelText = (TextView) findViewById(R.id.recordvideo_cancel_text);
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setOnClickListener(new RecordVideoCancelClickListener(this));

        videoThumbView = (ImageView) findViewById(R.id.recordvideo_videoimg);

        rightTextBtn = (TextView) findViewById(R.id.recordvideo_righttextbtn);
        rightTextBtn.setOnClickListener(new RecordVideoSubmitClickListener(this));

        surfaceView = (SurfaceView) findViewById(R.id.recordvideo_surface);
        setupSurface();

        durationText = (TextView) findViewById(R.id.recordvideo_recordduration);

        recordBtn = (Button) findViewById(R.id.recordvideo_recordbtn);
        recordBtn.setOnClickListener(new RecordVideoRecordClickListener(this));

        playBtn = (Button) findViewById(R.id.recordvideo_playbtn);
        playBtn.setOnClickListener(new RecordVideoPreviewClickListener(this));
    }

    final void updateDuration() {
        long millis = System.currentTimeMillis() - recordStartTime;
        durationText.setText(timeFormat.format(millis));
        // The check is strict. With ticks every 1000 ms, the tick at 180000 ms passes and the stop
        // happens on the next tick, at about 181000 ms.
        if (millis > maxDurationMs) {
            stopRecording();
            showMessageDialog("录制短片最长时间为3分钟",new RecordVideoRetakeClickListener(this));
        }

    }

    final void confirmExit() {
        // A pending take brings up a confirmation dialog before leaving. With no temp file, the
        // activity closes at once.
        if (new File(tempFilePath).exists()) {
            showConfirmDialog("您录制的短片未提交，确定退出？", new RecordVideoExitClickListener(this), null);
        } else {
            finish();
        }
    }

    final boolean startRecording() {
        boolean result = false;
        if (!cameraReady) {
            showToast("创建录像失败，请稍后重试");
            return result;
        }
        // Clearing the thumbnail makes stopRecording extract a fresh one from the new take.
        thumbnail = null;
        result = AudioFileManager.startRecord(tempFilePath, surfaceHolder);
        if (result) {
            recordStartTime = System.currentTimeMillis();
            // The Handler binds to the calling thread's looper and is handed to the timer task. So
            // this must be called on a thread that has a looper, such as the main thread.
            Handler handler = new Handler();
            durationTask = new RecordVideoTimerTask(this, handler);
            recordTimer = new Timer();
            // The first tick fires immediately, then one follows every 1000 ms.
            recordTimer.scheduleAtFixedRate(durationTask, 0, 1000);
        } else {
            showToast("请在设置中打开应用的录像和录音权限");
            // Clears the record button's selected state when the recorder could not start.
            recordBtn.setSelected(false);
        }
        return result;
    }

    final void stopRecording() {

        Log.d("RecordVideoActivity", "" + cameraReady);
        if (cameraReady) {
            // Gives the surface to the player so that a later preview can draw on it.
            player.setDisplay(surfaceHolder);
        }
        // Only the first stop after a take extracts a thumbnail; repeated stops reuse it.
        if (thumbnail == null) {
            thumbnail = AudioFileManager.getVideoThumbnail(tempFilePath);
        }
        rightTextBtn.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.VISIBLE);
        try {
            // Stopping is tried only when a take file exists. If it fails, the file is deleted and
            // the controls go back to the no-take state.
            if (new File(tempFilePath).exists())  {
                AudioFileManager.stopRecord();
            }
            playBtn.setVisibility(View.VISIBLE);
            recordBtn.setText("重录");
        } catch (Exception e) {
            Log.d("RecordVideoActivity", "stop error：" + e);
            deleteTempFile();
            rightTextBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.GONE);
            recordBtn.setText("");
            durationText.setText("00:00");
        }
        // Cancelling and nulling both timer objects makes repeated calls harmless, for example
        // onPause after a manual stop.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }
    }

    final void deleteTempFile() {
        File tempFile = new File(tempFilePath);
        if (tempFile.isFile() && tempFile.exists()) {
            tempFile.delete();
        }
    }

    /**
     * The callback added here reports surface events back to the activity. RGBA_8888 sets the
     * surface's pixel format.
     */
    private void setupSurface() {
        surfaceHolder = surfaceView.getHolder();
        RecordVideoSurfaceCallback callback = new RecordVideoSurfaceCallback(this);
        surfaceHolder.addCallback(callback);
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Restarts the camera preview after a 1000 ms delay.
     */
    final void runDelayed() {
        // The Handler uses the calling thread's looper, so the runnable runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new RecordVideoStartRecordingRunnable(this), 1000);
    }

    @Override
    public void submitHomeworkDefault() {
        // Checks the path passed in by launch, not the temp file. A null path and a missing file
        // give the same message; only an existing file leads to the upload confirmation.
        if (videoPath == null) {
            showToast("视频不能为空");
        } else {
            File file = new File(videoPath);
            if (!file.exists()) {
                showToast("视频不能为空");
            } else {
                showConfirmDialog("作业提交后不能修改，确认提交？", new RecordVideoUploadClickListener(this), null);
            }
        }
    }
}
