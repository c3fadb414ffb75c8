/*
 * Shows the cover of one homework. start writes a StudentHomework as JSON into the intent.
 * onCreate parses it back, wires the views and listeners, draws what that object already holds,
 * then calls loadData, which hands the result to HwInfoCallback. The progress, success and error
 * methods switch between the loading dialog, the progress bar and the retry view. The fields
 * homework, infoResponse and downloaded are package-private and shared with those callbacks, and
 * refreshViews reads homework and downloaded to decide which audio and video controls appear. The
 * start button opens the homework only while downloaded is true; otherwise it resets the state and
 * loads again.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.RankingAdapter;
import com.zalbevia.student.manager.AnimationManager;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.StudentHomeworkBrief;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.util.JsonHelper;

import java.util.ArrayList;

/**
 * Cover of one homework: loads its info, downloads all of its media, then shows the title, the
 * description audio, the teacher's comment, the ranking and the button that opens the homework.
 */
public class HwCoverActivity extends PermissionActivity {

    /**
     * The homework travels as a JSON string under INTENT_STUDENT_HOMEWORK, and onCreate reads that
     * same key back with JsonHelper.
     */
    public static void start(Context context, StudentHomework studentHomework) {
        Intent intent = new Intent(context, HwCoverActivity.class);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(studentHomework));
        context.startActivity(intent);
    }

    /**
     * Behaves exactly as start.
     */
    public static void openCover(Context context, StudentHomework studentHomework) {
        start(context, studentHomework);
    }

    HomeworkManager homeworkManager;
    /**
     * Result of the last info request; clearState sets it back to null before a reload.
     */
    HwInfoResponse infoResponse;
    /**
     * Never assigned in this class; while it is null, refreshViews shows only the StudentHomework
     * fields and hides the audio and video buttons.
     */
    Homework homework;
    StudentHomework studentHomework;
    /**
     * Set once every media file of the homework is on the device.
     */
    boolean downloaded;

    /**
     * Shared instance built from the application context; onStop stops it so playback does not run
     * on after the screen is hidden.
     */
    AudioFileManager mediaPlayer;
    AnimationManager animHelper;

    /**
     * Package-private, unlike the other views, so other classes in this package can reach it.
     */
    ImageView audioButton;
    private ImageView coverImage;
    private ImageView videoButton;
    private TextView titleText;
    private TextView descText;
    private TextView scoreText;
    private TextView commentText;
    private TextView startButton;
    private View teacherButton;
    private View shareContainer;
    private ProgressBar progressBar;
    /**
     * Starts empty; each refreshViews call clears it and refills it from finishedStudentsRanking.
     */
    RankingAdapter rankingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwcover);
        initTitleBar();

        homeworkManager = HomeworkManager.getInstance(this);
        mediaPlayer = AudioFileManager.getInstance(getApplicationContext());
        animHelper = AnimationManager.getInstance();
        // The extra written by start is required, because later methods read studentHomework
        // without a null check.
        studentHomework = JsonHelper.fromJson(getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK"), StudentHomework.class);
        setTitleText(studentHomework.title);

        coverImage = (ImageView) findViewById(R.id.hwcover_cover);
        videoButton = (ImageView) findViewById(R.id.hwcover_video_btn);
        titleText = (TextView) findViewById(R.id.hwcover_title);
        descText = (TextView) findViewById(R.id.hwcover_desc);
        audioButton = (ImageView) findViewById(R.id.hwcover_audio_btn);
        scoreText = (TextView) findViewById(R.id.hwcover_score);
        commentText = (TextView) findViewById(R.id.hwcover_comment);
        progressBar = (ProgressBar) findViewById(R.id.hwcover_progress);
        startButton = (TextView) findViewById(R.id.hwcover_start_btn);
        startButton.setOnClickListener(new CoverStartClickListener(this));
        teacherButton = findViewById(R.id.hwcover_teacher_btn);
        teacherButton.setOnClickListener(new TeacherListClickListener(this));
        shareContainer = findViewById(R.id.hwcover_share_container);
        findViewById(R.id.hwcover_share_wx).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.hwcover_share_timeline).setOnClickListener(new ShareTimelineClickListener(this));

        ListView rankingList = (ListView) findViewById(R.id.hwcover_ranking_list);
        rankingAdapter = new RankingAdapter(this, R.layout.item_ranking, new ArrayList<StudentHomeworkBrief>());
        rankingList.setAdapter(rankingAdapter);
        rankingList.setOnItemClickListener(new HomeworkItemClickListener(this));

        // refreshViews runs before loadData, so the title, cover, status, score, comment and
        // ranking from the intent show while the info loads.
        refreshViews();
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mediaPlayer and animHelper are shared instances, so they are stopped here rather than
        // left running after the screen leaves view.
        mediaPlayer.stop();
        animHelper.stopAllAnimations();
    }

    final void loadData() {
        // The loading dialog stays up until a callback dismisses it through onDownloadSuccess or
        // showLoadError.
        showLoading("正在加载作业...");
        // An exercise is looked up by its own id as well.
        api.getHomeworkInfo(studentHomework.id, studentHomework.isExercise ? studentHomework.id : null, new HwInfoCallback(this));
    }

    /**
     * Returns to the not-loaded state, so openHomework treats the homework as needing a fresh
     * load.
     */
    final void clearState() {
        hideErrorView();
        infoResponse = null;
        downloaded = false;
    }

    final void setDownloadProgress(float progress) {
        progressBar.setVisibility(View.VISIBLE);
        // Multiplies the fraction by 100 and truncates, so 0.376 sets the bar to 37.
        progressBar.setProgress((int) (progress * 100));
    }

    final void onDownloadSuccess() {
        dismissLoading();
        progressBar.setVisibility(View.GONE);
    }

    final void showLoadError() {
        dismissLoading();
        progressBar.setVisibility(View.GONE);
        // Tapping the error view goes through RetryClickListener.
        showErrorView(R.drawable.bg_nonenet, new RetryClickListener(this));
    }

    final void showLockedTip() {
        showMessage("该作业已提交，不能再做了");
    }

    /**
     * Starts the homework once its media is on the device, else loads it again.
     */
    final void openHomework() {
        // If the media is not yet on the device, a tap clears the state and reloads instead of
        // opening the homework.
        if (!downloaded) {
            clearState();
            loadData();
            return;
        }
        // Reuses the handling of HomeworkEntryClickListener, with startButton as the tapped view.
        new HomeworkEntryClickListener(this).onClick(startButton);
    }

    /**
     * Plays the teacher's spoken comment once it is downloaded.
     */
    final void playCommentAudio() {
        // The dialog is shown before the download starts; CommentAudioDownloadCallback receives
        // the result.
        showLoading(null);
        homeworkManager.downloadCommentAudio(api, false, new CommentAudioDownloadCallback(this));
    }

    /**
     * Shows what is known of the homework; called again when its media is downloaded.
     */
    final void refreshViews() {
        // A null title or cover URL leaves whatever the view already shows.
        if (studentHomework.title != null) {
            titleText.setText(studentHomework.title);
        }
        if (studentHomework.coverUrl != null) {
            ImageLoader.getInstance().loadImage(studentHomework.coverUrl, coverImage);
        }
        // Status 1 gets the start label; every other status gets the submitted label.
        startButton.setText(studentHomework.status == 1 ? "开始作业" : "已提交");
        // Shown only for an exercise that has no teacherId and whose status is not 1.
        teacherButton.setVisibility(studentHomework.isExercise && studentHomework.teacherId == null
                && studentHomework.status != 1 ? View.VISIBLE : View.GONE);
        // The share row appears only for status 2 or 3.
        shareContainer.setVisibility(studentHomework.status == 2 || studentHomework.status == 3 ? View.VISIBLE : View.GONE);

        if (studentHomework.score != null) {
            scoreText.setVisibility(View.VISIBLE);
            // A score of 85 shows as 85 followed by the 分 suffix.
            scoreText.setText(studentHomework.score + "分");
        } else {
            scoreText.setVisibility(View.GONE);
        }
        // A rejected homework shows rejectText in place of comment, and a null result hides the
        // view.
        String comment = studentHomework.isRejected ? studentHomework.rejectText : studentHomework.comment;
        commentText.setVisibility(comment != null ? View.VISIBLE : View.GONE);
        commentText.setText(comment);

        // Clearing first keeps repeated calls from stacking duplicate rows.
        rankingAdapter.clear();
        if (studentHomework.finishedStudentsRanking != null) {
            rankingAdapter.addAll(studentHomework.finishedStudentsRanking);
        }

        // Everything below needs the loaded homework.
        if (homework == null) {
            audioButton.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
            return;
        }
        // Once the homework is loaded, homework.info replaces the title taken from
        // studentHomework.
        titleText.setText(homework.info);
        descText.setText(homework.hwDesc);

        // One audio button plays the reject reason, the teacher's comment or the description.
        audioButton.setVisibility(View.VISIBLE);
        // The order is reject audio while rejected, then comment audio, then description audio.
        // Description audio also needs downloaded and a mediaUrl; if none of these apply, the
        // button hides.
        if (studentHomework.isRejected && studentHomework.audioRejData != null) {
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(null);
                    // The reject audio is fetched first, and AudioDownloadCallback gets the result
                    // while the loading dialog is still up.
                    homeworkManager.downloadRejectAudio(api, false, new AudioDownloadCallback(HwCoverActivity.this));
                }
            });
        } else if (studentHomework.audioCmtData != null) {
            audioButton.setOnClickListener(new CoverCommentAudioClickListener(this));
        } else if (downloaded && homework.audioDescData != null && homework.audioDescData.mediaUrl != null) {
            audioButton.setOnClickListener(new CoverDescAudioClickListener(this));
        } else {
            audioButton.setVisibility(View.GONE);
        }

        // Video homework shows its first topic's video from the local copy.
        Topic topic = homework.topics != null && homework.topics.size() > 0 ? homework.topics.get(0) : null;
        // Only types 4 and 5 whose first topic has a mediaUrl get video controls, and only after
        // download; otherwise the cover loses its click listener, so no earlier topic is played.
        if (downloaded && topic != null && topic.mediaUrl != null && (homework.type == 4 || homework.type == 5)) {
            videoButton.setVisibility(View.VISIBLE);
            videoButton.setOnClickListener(new CoverTopicPlayListener(this, topic));
            coverImage.setOnClickListener(new CoverTopicVideoListener(this, topic));
        } else {
            videoButton.setVisibility(View.GONE);
            coverImage.setOnClickListener(null);
        }
    }
}
