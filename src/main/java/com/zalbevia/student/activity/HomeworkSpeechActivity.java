/*
 * Base activity for spoken homework: it records each question's answer, times the recording,
 * scores it with the speech evaluator, colours the sentence by score, keeps scores in the local
 * database and submits the work. onCreate reads the homework and student homework from the intent
 * into HomeworkManager, which then supplies the current question and the file paths used by later
 * steps. A question's audio is recorded to its AAC path and evaluated into a WAV path, and the
 * evaluator listener converts the WAV back to AAC. Submission runs a confirm dialog, then exercise
 * creation when needed, then upload of all audio with a progress dialog.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.sunflower.FlowerCollector;
import com.zalbevia.evaluation.result.EvaluationResult;
import com.zalbevia.evaluation.result.entity.PhoneScore;
import com.zalbevia.evaluation.result.entity.WordSegment;
import com.zalbevia.evaluation.result.parser.ResultParser;
import com.zalbevia.util.DensityUtil;
import com.zalbevia.util.JsonHelper;
import com.zalbevia.student.R;
import com.zalbevia.student.callback.Lifecycle;
import com.zalbevia.student.callback.TextUpdater;
import com.zalbevia.student.db.Evaluation;
import com.zalbevia.student.manager.AnimationManager;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.AudioUploader;
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.vo.Answer;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwConfig;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.student.response.vo.WordScore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkSpeechActivity extends PermissionActivity {


    /**
     * Used as the analytics page name and as the log tag of the evaluator listener.
     */
    static String TAG = HomeworkSpeechActivity.class.getSimpleName();

    /**
     * Read from the homework in onCreate; a mode of 2 on curTypeAndMode turns a practice launch
     * into type 1.
     */
    protected HwTypeAndMode curTypeAndMode;
    protected HwTypeAndMode gotoModeTypeAndMode;


    /**
     * Set by startEvaluating and used by SpeechEvaluatorListener and notifyErrorCode to report
     * text and progress; null until the first evaluation starts.
     */
    protected TextUpdater resultListener;

    protected HomeworkManager homeworkManager;
    // 音频文件管理类
    protected AudioFileManager audioFileManager;

    // 动画效果
    protected AnimationManager animationManager;

    /**
     * 1 when a student homework is passed in the intent, 2 when only the homework is; a missing
     * extra counts as 2.
     */
    protected Integer type;
    protected Homework homework;
    protected StudentHomework studentHomework;

    private SpeechEvaluator speechEvaluator;
    protected AudioUploader audioUploader;


    // 保存评测结果
    String resultJson;
    // 录音计时
    private TimerTask recordTimerTask;
    private Timer timer;
    // 录音时间
    double recordedMillis;

    protected DbManager evaluationDbManager;
    private Evaluation evaluation;

    /**
     * Set by the listener when the evaluator detects the start of speech.
     */
    public boolean hasSpoken;
    /**
     * Cleared on an evaluator error and set again on the final result.
     */
    public boolean resultValid = true;
    /**
     * uploadHomework sets it to true, and submitHomework does nothing while it is true.
     */
    protected boolean submitting;


    /**
     * Bar of the current progress dialog, null when no dialog is shown.
     */
    protected ProgressBar progressBar;
    /**
     * Upload progress runs from 0 to 1 and is scaled to this bar maximum.
     */
    private final int maxProgress = 100;


    /**
     * Maps an evaluator error code, as a string, to the toast shown when a result is rejected;
     * buildScoreText uses a generic retry message for codes not in the map.
     */
    protected static HashMap<String, String> SCORE_ERROR_MESSAGES = new HashMap<String, String>();

    static {
        SCORE_ERROR_MESSAGES.put("0", "正常");
        SCORE_ERROR_MESSAGES.put("28673", "你的声音太小了， 请大点声哟");
        SCORE_ERROR_MESSAGES.put("28676", "你好像是说错了，再来一次吧");
        SCORE_ERROR_MESSAGES.put("28680", "在安静环境下录音，效果会更好");
        SCORE_ERROR_MESSAGES.put("28690", "声音太大了，正常音量就可以了");


    }

    /**
     * Practice launch: type 2 with only the homework, so onCreate builds a local student homework
     * with id 0.
     */
    public static Intent createIntentForHomework(Context context, Class cls, Homework homework) {
        Intent i = new Intent(context, cls);
        i.putExtra("INTENT_TYPE", 2);
        i.putExtra("INTENT_HOMEWORK", JsonHelper.toJson(homework));

        return i;
    }

    /**
     * Type 1 launch carrying both the student homework and its homework as JSON.
     */
    public static Intent createIntentForStudentHomework(Context context, Class cls, StudentHomework studentHomework, Homework homework) {
        Intent i = new Intent(context, cls);
        i.putExtra("INTENT_TYPE", 1);
        i.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(studentHomework));
        i.putExtra("INTENT_HOMEWORK", JsonHelper.toJson(homework));
        return i;
    }

    /**
     * Type 1 launch without a homework extra.
     */
    public static Intent createStudentIntent(Context context, Class cls, StudentHomework studentHomework) {
        Intent i = new Intent(context, cls);
        i.putExtra("INTENT_TYPE", 1);
        i.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(studentHomework));
        return i;
    }

    /**
     * Same extras as createStudentIntent plus FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from a context that is not an activity.
     */
    public static Intent createNewTaskIntent(Context context, Class cls, StudentHomework studentHomework) {
        Intent i = new Intent(context, cls).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("INTENT_TYPE", 1);
        i.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(studentHomework));
        return i;
    }

    @Override
    protected void onPushReceived(BasePushResponse pushResponse) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化管理类
        homeworkManager = HomeworkManager.getInstance(this);
        audioFileManager = AudioFileManager.getInstance(getApplicationContext());
        audioUploader = new AudioUploader(this, networkManager);
        // startEvaluating, stopEvaluating and onDestroy skip their work while this is null.
        speechEvaluator = SpeechEvaluator.createEvaluator(HomeworkSpeechActivity.this, null);
        evaluationDbManager = DbManager.getInstance(this);

        this.animationManager = AnimationManager.getInstance();

        // A missing INTENT_TYPE is treated as 2, the practice launch.
        type = getIntent().getIntExtra("INTENT_TYPE", 2);
        String jsonHomework = getIntent().getStringExtra("INTENT_HOMEWORK");
        homework = JsonHelper.fromJson(jsonHomework, Homework.class);


        // The type and mode come from the homework, and the manager holds the homework for all
        // later lookups.
        if (homework != null) {
            curTypeAndMode = homework.curTypeAndMode;
            gotoModeTypeAndMode = homework.gotoModeTypeAndMode;
            homeworkManager.setHomework(homework);
        }

        if (type == 1) {
            String jsonStudentHw = getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK");
            studentHomework = JsonHelper.fromJson(jsonStudentHw, StudentHomework.class);
        } else {
            // Practice: a placeholder student homework with id 0 marks work that has no server
            // record yet; SubmitClickListener creates the exercise for it before upload.
            if (studentHomework == null) {
                studentHomework = new StudentHomework();
                studentHomework.id = 0;
                studentHomework.status = 1;

                if (homework != null) {
                    studentHomework.homeworkId = homework.id;
                    studentHomework.type = homework.type;
                }
                studentHomework.isExercise = true;
            }

            // Mode 2 switches to type 1 and replaces the homework config with a fresh HwConfig.
            if (curTypeAndMode != null && curTypeAndMode.mode == 2) {
                type = 1;
                homework.hwConfig = new HwConfig();
            }
        }

        if (studentHomework != null) {
            homeworkManager.setStudentHomework(studentHomework);
        }

        // The manager is moved to topic 0 only when topics exist.
        if (homework != null && homework.topics != null) {
            //定位到第一题
            homeworkManager.goToTopic(0, true);
        }
    }


    @Override
    protected void onResume() {
        // Analytics page tracking; onPause closes the same page.
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(TAG);
        super.onResume();
    }

    @Override
    protected void onPause() {
        //移动数据统计分析
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends its periodic UI posts. The evaluator is destroyed and set to
        // null, so later calls skip it.
        stopTimer();
        if (null != speechEvaluator) {

            speechEvaluator.destroy();
            speechEvaluator = null;

        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         录音、 录音计时、 语音评测
    //
    //////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 录制
     */
    public boolean checkRecordPermission(Question question) {
        // Returns true only when recording has started; a null question records nothing and
        // returns false.
        boolean granted = false;

        // Any running timer is stopped before a new recording starts.
        stopTimer();

        // The default cap is 2 minutes, 120000 ms. Type 4 homework with a timeline uses stop minus
        // start, so a timeline from 3000 to 8000 gives 5000 ms.
        int maxDuration = 2 * 60 * 1000;
        if (homeworkManager.getHomework().type == 4 && question != null && question.timeline != null) {
            maxDuration = question.timeline.stop - question.timeline.start;
        }

        if (question != null) {

            String filePath = homeworkManager.getAacPathByIds(question.topicId, question.id);
            // A false return from startRecording is reported as missing record permission.
            if (!audioFileManager.startRecording(filePath, maxDuration)) {

                showToast("请在设置中打开应用的录音权限");
            } else {
                granted = true;

            }
        }


        return granted;

    }

    /**
     * 录制完成，检查文件
     */
    public void verifyRecordFile(Question question, final Lifecycle callback) {
        // Stops the timer and the recorder. A new thread then posts the file check back to a
        // handler on the calling thread after 100 ms, so the calling thread needs a Looper. The
        // callback gets start or stop from FileCheckTask.
        if (question != null) {
            stopTimer();

            audioFileManager.stopRecording();


            String filePath = homeworkManager.getAacPathByIds(question.topicId, question.id);
            if (filePath != null) {

                final File file = new File(filePath);


                /**延迟一点再检查文件**/
                final Handler handler = new Handler();
                Runnable verify = new RecordFileCheckRunnable(this, handler, file, callback);
                new Thread(verify).start();

            }
        }
    }

    /**
     * 重录，删除文件
     */
    public void deleteRecordFile(Question question) {
        // Deletes the question's AAC file and clears its answer so the question can be recorded
        // again; the question must not be null.
        stopTimer();

        File file = new File(homeworkManager.getAacPathByIds(question.topicId, question.id));
        if (file.exists()) {
            file.delete();
        }
        question.answer = null;


    }


    public void startTimer(TextView recordText) {
        startTimerUpdates(recordText);
    }

    /**
     * 开启计时
     */
    protected void startTimerUpdates(final TextView recordText) {
        // The counter restarts at zero, and TimerTextUpdater adds 100 ms per tick.
        recordedMillis = 0;

        final int period = 100;
        // The handler binds to the calling thread, where RecordTimerTask posts each tick.
        Handler handler = new Handler();
        recordTimerTask = new RecordTimerTask(this, handler, recordText);
        timer = new Timer();

        // The first tick runs at once, then one runs every 100 ms.
        timer.scheduleAtFixedRate(recordTimerTask, 0, period);
    }

    /**
     * 停止计时
     */
    protected void stopTimer() {
        // May be called when no timer runs; both fields are set to null so startTimerUpdates
        // creates new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
    }

    /**
     * One listener instance per activity, shared by every evaluation it starts.
     */
    protected EvaluatorListener evaluatorListener = new SpeechEvaluatorListener(this);


    protected void startEvaluating(final String foreignText,
                                   final TextUpdater resultListener) {

        if (null != speechEvaluator) {

            // Parameters are set on every start because the audio path depends on the current
            // question.
            setEvaluatorParameters();


            // Stored before starting so the listener's callbacks find it.
            this.resultListener = resultListener;

            speechEvaluator.startEvaluating(foreignText, null, evaluatorListener);
        }
    }

    protected void stopEvaluating() {

        if (null != speechEvaluator) {
            // Only an evaluation that is running is stopped.
            if (speechEvaluator.isEvaluating()) {
                speechEvaluator.stopEvaluating();
            }
        }

    }


    /**
     * Turns the stored evaluator JSON into the current question's machine score and word scores,
     * then into coloured sentence text; returns null when no result is stored.
     */
    protected SpannableStringBuilder buildScoreText() {
        SpannableStringBuilder resultText = null;
        if (!TextUtils.isEmpty(resultJson)) {
            ResultParser resultParser = new ResultParser();
            EvaluationResult result = resultParser.parse(resultJson);

            // A rejected result keeps its segments, but every score is set to zero except those of
            // the sil, silv and fil phones. A toast explains the error code.
            if (result.isRejected) {
                result.totalScore = 0;
                String errMsg = SCORE_ERROR_MESSAGES.get(result.errorCode) != null ? SCORE_ERROR_MESSAGES.get(result.errorCode)
                        : "录音失败请重试";
                showToast(errMsg);

                for (WordSegment wordSegment : result.segments) {
                    if (wordSegment != null) {
                        wordSegment.score = 0;
                        for (PhoneScore phone : wordSegment.phones) {
                            if (phone == null) {
                                continue;
                            }
                            if (phone.content.equals("sil") || phone.content.equals("silv") || phone.content.equals("fil")) {
                                continue;
                            }
                            phone.score = 0;
                        }
                    }
                }
            }

            // The current question's answer is created if absent, and its previous word scores are
            // replaced.
            Question q = homeworkManager.getCurrentQuestion();
            if (q.answer == null) {
                q.answer = new Answer();
            }
            q.answer.machineScore = result.totalScore;


            q.answer.wordScores = new ArrayList<>();
            // Each phone other than sil, silv and fil becomes one WordScore, with the phone's
            // content as the word, in result order, which is the order highlightWords searches in.
            for (WordSegment wordSegment : result.segments) {
                if (wordSegment != null) {
                    for (PhoneScore phone : wordSegment.phones) {
                        if (phone == null) {
                            continue;
                        }
                        if (phone.content.equals("sil") || phone.content.equals("silv") || phone.content.equals("fil")) {
                            continue;
                        }
                        WordScore wordScore = new WordScore();
                        wordScore.word = phone.content;
                        wordScore.score = phone.score;

                        q.answer.wordScores.add(wordScore);
                    }
                }
            }

            resultText = highlightWords(q.foreignText, q.answer.wordScores);

        }

        return resultText;
    }

    /**
     * Evaluation writes WAV audio to the current question's WAV path, which
     * SpeechEvaluatorListener later converts to the question's AAC path and then deletes.
     */
    protected void setEvaluatorParameters() {
        /* 参数设置 */
        // 设置语言
        speechEvaluator.setParameter( "language","en_us");
        // 设置评测题型
        speechEvaluator.setParameter("category", "read_sentence");
        //设置编码识别
        speechEvaluator.setParameter("text_encoding", "utf-8");
        // 设置首尾端的静音检测时间，即人声的前后采样沉默时间
        speechEvaluator.setParameter("vad_bos", 10000 + "");
        speechEvaluator.setParameter("vad_eos", 10000 + "");
        // 设置录音超时时间
        speechEvaluator.setParameter("speech_timeout", "-1");
        // 设置结果的返回等级
        speechEvaluator.setParameter("result_level", "complete");
        //音频格式
        speechEvaluator.setParameter("audio_format", "wav");
        //音频路径
        speechEvaluator.setParameter("ise_audio_path", homeworkManager.getWavPath(homeworkManager.getCurrentQuestion()));

    }

    /**
     * Stops the evaluation and reports progress 1 for 10205, 11401, 11402, 11406 and 11600 through
     * 11608, and 0 for any other code; resultListener must already be set by startEvaluating.
     */
    void notifyErrorCode(int errorCode) {
        int errorMsg = 0;
        List<Integer> listEvalException = new ArrayList<Integer>();
        listEvalException.add(10205);
        listEvalException.add(11401);
        listEvalException.add(11406);
        listEvalException.add(11402);
        for (int i = 11600; i <= 11608; i++) {
            listEvalException.add(i);
        }
        stopEvaluating();
        if (listEvalException.contains(errorCode)) {
            errorMsg = 1;
        }


        resultListener.setProgress(errorMsg);
    }


    /**
     * Rebuilds allWords with each scored word coloured: green at or above the excellent threshold,
     * red below the good threshold, yellow otherwise. Text between matches is copied plain.
     */
    public SpannableStringBuilder highlightWords(String allWords, List<WordScore> wordScores) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        boolean isFirst = true;
        int upperBound = 0;

        // Matching is case-insensitive on a lowercase copy while the output keeps the original
        // case; both strings keep equal length, so their indices line up.
        String copy = allWords.toLowerCase();
        for (WordScore word : wordScores) {

            // A word that is not found is skipped, and its text is copied plain with the next gap
            // or the tail.
            int lowerBound = copy.indexOf(word.word);
            if (lowerBound != -1) {

                if (isFirst) {
                    if (lowerBound > 0)
                        ssb.append(allWords.substring(0, lowerBound));
                    isFirst = false;
                } else {//两个单词之间的非高亮单词
                    if (lowerBound - upperBound > 0)
                        ssb.append(allWords.substring(upperBound, lowerBound));
                }

                upperBound = lowerBound + word.word.length();

                // Missing thresholds are written into the homework as 2.5 and 1.5, so later calls
                // find them set.
                if (homeworkManager.getHomework().iflyExcellentThreshold == null) {
                    homeworkManager.getHomework().iflyExcellentThreshold = 2.5;
                }


                if (homeworkManager.getHomework().iflyGoodThreshold == null) {
                    homeworkManager.getHomework().iflyGoodThreshold = 1.5;
                }
                if (word.score >= homeworkManager.getHomework().iflyExcellentThreshold) {//GOOD
                    ssb.append(DensityUtil.getColoredText(allWords.substring(lowerBound, lowerBound + word.word.length()), getResources().getColor(R.color.green_a)));
                } else if (word.score < homeworkManager.getHomework().iflyGoodThreshold) {//BAD
                    ssb.append(DensityUtil.getColoredText(allWords.substring(lowerBound, lowerBound + word.word.length()), getResources().getColor(R.color.red_a)));
                } else {//NORMAL
                    ssb.append(DensityUtil.getColoredText(allWords.substring(lowerBound, lowerBound + word.word.length()), getResources().getColor(R.color.yellow_d)));
                }


                // Replacing the matched word with the same number of spaces stops a repeated word
                // from matching the same spot again and keeps the indices unchanged.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < word.word.length(); i++) {

                    sb.append(" ");
                }

                copy = copy.replaceFirst(copy.substring(lowerBound, lowerBound + word.word.length()), sb.toString());
                allWords = allWords.replaceFirst(allWords.substring(lowerBound, lowerBound + word.word.length()), sb.toString());

            }
        }

        // Text after the last match is copied plain.
        if (allWords.length() - upperBound > 0) {
            ssb.append(allWords.substring(upperBound, allWords.length()));
        }

        return ssb;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         已存储的ASR结果
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    protected void loadSavedScores(Homework homework) {
        // For every question of every topic, a saved evaluation for the manager's current homework
        // id and the question id replaces the question's answer.
        if (homework.topics != null && homework.topics.size() > 0) {

            for (Topic topic : homework.topics) {
                if (topic.questions != null && topic.questions.size() > 0) {

                    for (Question question : topic.questions) {

                        // The field keeps only the last lookup.
                        evaluation = evaluationDbManager.getEvaluation(homeworkManager.getHomework().id, question.id);
                        if (evaluation != null) {//Get saved score to question
                            question.answer = new Answer();
                            String wordScoreJson = evaluation.getWordScoreList();
                            question.answer.wordScores = parseWordScores(wordScoreJson);
                            question.answer.machineScore = evaluation.getMachineScore();

                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the array written by buildWordScoreJson, where each element holds word and score. On a
     * parse error the loop stops and the entries read before it are kept, so the list may be
     * empty.
     */
    private List<WordScore> parseWordScores(String wordScoreJson) {
        List<WordScore> wordScores = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(wordScoreJson);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);
                WordScore wordScore = new WordScore();

                wordScore.score = obj.getDouble("score");
                wordScore.word = obj.getString("word");
                wordScores.add(wordScore);
            }

        } catch (Exception e) {
            Log.e("HwContentAdapter", e.getMessage());
        }
        return wordScores;
    }

    /**
     * Stores the current question's machine score and word scores under the homework id and
     * question id; the question's answer must be set, as buildScoreText does.
     */
    protected void saveEvaluation() {
        Question question = homeworkManager.getCurrentQuestion();

        Evaluation evaluation = new Evaluation();
        evaluation.setHomeworkId(homeworkManager.getHomework().id);
        evaluation.setQuestionId(question.id);

        evaluation.setMachineScore(question.answer.machineScore);

        evaluation.setWordScoreList(buildWordScoreJson());


        evaluationDbManager.saveEvaluation(evaluation);
    }

    /**
     * Serialises the current question's word scores as an array of word and score objects, the
     * format parseWordScores reads; an entry that fails is left out.
     */
    protected String buildWordScoreJson() {
        Question question = homeworkManager.getCurrentQuestion();


        JSONArray array = new JSONArray();


        int len = question.answer.wordScores.size();
        for (int i = 0; i < len; i++) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("word", question.answer.wordScores.get(i).word);
                obj.put("score", question.answer.wordScores.get(i).score);
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.toString();
    }


    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         提交作业
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    public void submitHomeworkDefault() {
        submitHomework(null);
    }

    /**
     * Does nothing while an upload runs. A failed file check shows its message; otherwise a
     * confirm dialog's SubmitClickListener continues the submit.
     */
    public void submitHomework(final TextView submitView) {


        if (!this.submitting) {
            //检查录音文件是否正确
            final String checkFilesResult = homeworkManager.checkRecordingFiles();
            // checkRecordingFiles returns null when all recordings pass.
            if(checkFilesResult != null){
                showToast(checkFilesResult);
            }else{
                String message = homeworkManager.getStudentHomework().isExercise ? "作品保存后不能修改，确认提交？" : "作业提交后不能修改，确认提交？";
                showConfirmDialog(message, new SubmitClickListener(this, submitView), null);
            }
        }
    }


    public void createExerciseDefault() {
        createExercise(null);
    }

    /**
     * Sends the book id, the homework type and every topic id; CreateEntityCallback stores the
     * returned id and then uploads. With no topics no request is sent, and a failure toast is
     * shown.
     */
    public void createExercise(final TextView submitView) {
        List<Topic> topics = homeworkManager.getHomework().topics;

        if (topics != null && topics.size() > 0) {
            List<Integer> topicIds = new ArrayList<>();
            for (Topic topic : topics) {
                topicIds.add(topic.id);
            }
            networkManager.createExercise(homeworkManager.getHomework().bookId, (int) homeworkManager.getHomework().type, topicIds,
                    new CreateEntityCallback(this, submitView));
        } else {
            showToast("创建练习失败");
        }

    }

    public void uploadDefault() {
        uploadHomework(null);
    }

    /**
     * Opens the progress dialog at 0, disables the submit view (using getRightTextView() when the
     * view is null), sets submitting and hands the upload to uploadAllAudio; SubmitResultCallback
     * receives the outcome.
     */
    public void uploadHomework(TextView submitView) {

        showProgress();
        setProgress(0.0F);
        if (submitView == null) {
            submitView = getRightTextView();
        }
        submitView.setClickable(false);

        this.submitting = true;

        homeworkManager.uploadAllAudio(networkManager, audioUploader, new SubmitResultCallback(this, submitView));


    }

    /**
     * Any open progress dialog is closed first, so only one exists.
     */
    private void showProgress() {
        hideUploadProgress();

        if (homeworkManager.getStudentHomework().isExercise) {
            progressBar = showProgressDialog("作品保存中...");
        } else {
            progressBar = showProgressDialog("作业上传中...");
        }
    }

    /**
     * Takes a fraction from 0 to 1: 0.5 sets 50 of maxProgress 100. It has no effect when no
     * dialog is open.
     */
    void setProgress(float progress) {
        if (progressBar != null) {
            progressBar.setProgress((int) (maxProgress * progress));
        }

    }

    /**
     * Fills the bar, dismisses the dialog and clears the field, so setProgress then does nothing.
     */
    void hideUploadProgress() {

        if (progressBar != null) {
            progressBar.setProgress(maxProgress);
            dismissProgressDialog();
            progressBar = null;
        }

    }

}
