/*
 * Runs the student homework screens with Robolectric against StubServer, with the Device.Recorder
 * and Device.Extractor shadows installed. setUp starts the server, signs in through SignedIn and
 * resets two statics; tearDown resets them again, stops audio and ends the session. Tests open
 * screens through SignedIn.fromCover or fromBook and drive them by clicks, sharing three helpers.
 * record clicks the record button twice 1.5 s apart and waits for a machine score. submit confirms
 * the dialog and waits until HwCoverActivity is started. finishedScore reads the score shown on
 * the finished tab. topicsWithoutQuestions drives HomeworkManager directly with a homework parsed
 * from JSON.
 */
package com.zalbevia.student.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbevia.student.Device;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.StudentApi;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.stubserver.StubServer;
import com.zalbevia.util.JsonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Homework lists, the cover, read-aloud with scoring, choice questions and submitting, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.Recorder.class, Device.Extractor.class})
public class HomeworkTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
        SignedIn.signIn();
        freshProcess();
    }

    /**
     * The clock starts again with each test, but the app's statics stay: the last click and the
     * screens left subscribed to the event bus of another test must not count.
     */
    private static void freshProcess() {
        // With lastClickTime at -500, a click near time zero is already 500 ms or more after the
        // last recorded click, so the first click of a test counts.
        ReflectionHelpers.setStaticField(com.zalbevia.util.DensityUtil.class, "lastClickTime", -500L);
        // With defaultInstance null, EventBus.getDefault builds a new bus with no subscribers, so
        // screens from earlier tests receive no events.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    @After
    public void tearDown() {
        freshProcess();
        // Stops any sentence or recording playback left running, so it does not carry into the
        // next test.
        AudioFileManager.getInstance(null).stop();
        SignedIn.end();
    }

    @Test
    public void lists() throws Exception {
        StudentHwListActivity list = Robolectric.buildActivity(StudentHwListActivity.class).setup().get();
        // The unfinished tab loads asynchronously; this test's account has seven unfinished
        // homeworks.
        SignedIn.waitFor(() -> list.firstAdapter.getCount() == 7);
        assertEquals("未完成|已完成|", SignedIn.texts(list.findViewById(R.id.header_indicator_container)));
        list.rightTab.performClick();
        SignedIn.waitFor(() -> list.secondAdapter.getCount() == 1);
        assertEquals(1, list.pager.getCurrentItem());
        // The position is offset by the header count, so the first data row is clicked.
        list.secondList.performItemClick(null, list.secondList.getHeaderViewsCount(), 0);
        assertEquals(HwCoverActivity.class.getName(), SignedIn.next(list).getComponent().getClassName());
    }

    @Test
    public void exerciseSavedToWorksThenSentToATeacher() throws Exception {
        // Each pass records the current question, waits a second for the answer to settle, then
        // moves on. The two passes cover both questions before saving.
        HwContentActivity a = SignedIn.open(HwContentActivity.class, SignedIn.fromBook(1, 101, 1001, 1, 2)).get();
        for (int i = 0; i < 2; i++) {
            record(a);
            SignedIn.run(1000);
            a.findViewById(R.id.hwcontent_next_btn).performClick();
            SignedIn.run(500);
        }
        submit(a);
        ExerciseListActivity works = Robolectric.buildActivity(ExerciseListActivity.class).setup().get();
        // The saved exercise appears as the only entry in the works list.
        SignedIn.waitFor(() -> works.adapter.getCount() == 1);
        works.listView.performItemClick(null, works.listView.getHeaderViewsCount(), 0);
        HwCoverActivity cover = SignedIn.open(HwCoverActivity.class, SignedIn.next(works)).get();
        SignedIn.waitFor(() -> cover.downloaded);
        cover.findViewById(R.id.hwcover_teacher_btn).performClick();
        TeacherListActivity teachers = SignedIn.open(TeacherListActivity.class, SignedIn.next(cover)).get();
        SignedIn.waitFor(() -> teachers.adapter.getCount() > 0);
        ((ListView) teachers.findViewById(R.id.teacherlist_listview)).performItemClick(null, 0, 0);
        teachers.getRightButton().performClick();
        SignedIn.waitFor(() -> teachers.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coverDownloadsAndOpensByType() throws Exception {
        assertEquals(HwContentActivity.class.getName(), SignedIn.fromCover(1).getComponent().getClassName());
        // Opening the cover downloads each question's media, and getLocalPath maps the URL to the
        // file saved on disk.
        assertTrue(new File(HomeworkManager.getInstance(null).getLocalPath("http://x/media/q10011.wav")).length() > 0);
        // Student homework 7 is a choice homework, so its cover opens HwSelectActivity instead of
        // the content screen.
        assertEquals(HwSelectActivity.class.getName(), SignedIn.fromCover(7).getComponent().getClassName());
    }

    @Test
    public void readAloudIsScored() throws Exception {
        HwContentActivity a = SignedIn.open(HwContentActivity.class, SignedIn.fromCover(1)).get();
        record(a);
        Question q = HomeworkManager.getInstance(null).getCurrentQuestion();
        assertNotNull(q.answer.machineScore);
        assertTrue(((android.widget.TextView) a.findViewById(R.id.hwcontent_record_score_text)).getText().length() > 0);
        assertTrue(new File(HomeworkManager.getInstance(null).getAacPathByIds(q.topicId, q.id)).length() >= 1024);
        // a scored recording that cannot be turned into the answer file is not shown as done
        SignedIn.run(1000);
        a.findViewById(R.id.hwcontent_next_btn).performClick();
        SignedIn.run(500);
        Question q2 = HomeworkManager.getInstance(null).getCurrentQuestion();
        // A directory named taken under the answer path turns that path into a directory, so the
        // recording cannot be written as the answer file even though it is scored.
        new File(HomeworkManager.getInstance(null).getAacPathByIds(q2.topicId, q2.id), "taken").mkdirs();
        a.recordButton.performClick();
        SignedIn.run(1500);
        a.recordButton.performClick();
        SignedIn.run(1000);
        assertEquals("录音失败，请重试！", ShadowToast.getTextOfLatestToast());
        // After the failure toast, the play button stays disabled because no answer file exists.
        assertFalse(a.recordPlayButton.isClickable());
    }

    @Test
    public void choiceSubmitRefusedUntilAnswered() throws Exception {
        HwSelectActivity a = SignedIn.open(HwSelectActivity.class, SignedIn.fromCover(7)).get();
        // Submitting before any answer is refused, and the toast names the first unanswered
        // question.
        a.getRightButton().performClick();
        assertEquals("你的第1题还没完成呢", ShadowToast.getTextOfLatestToast());
        // The first shown option answers question 1; the list is then scrolled to its last row so
        // the last question's options are laid out.
        shown(a, R.id.questionoption_root).get(0).performClick();
        ListView questions = (ListView) a.findViewById(R.id.select_questionlist);
        questions.setSelection(questions.getCount() - 1);
        SignedIn.run(100);
        List<View> options = shown(a, R.id.questionoption_root);
        options.get(options.size() - 1).performClick();
        a.findViewById(R.id.select_questionoption_next).performClick();
        SignedIn.run(500);
        // The question after the options needs a spoken answer, recorded for 1.5 s and stopped
        // from the mask view.
        a.findViewById(R.id.select_qa_record_button).performClick();
        SignedIn.run(1500);
        a.findViewById(R.id.select_maskview_stoprecord_container).performClick();
        SignedIn.run(500);
        submit(a);
        // With every choice and the recording answered, the finished list shows 100.
        assertEquals(100, finishedScore(7));
    }

    @Test
    public void readAloudSubmitted() throws Exception {
        HwContentActivity a = SignedIn.open(HwContentActivity.class, SignedIn.fromCover(1)).get();
        HomeworkManager manager = HomeworkManager.getInstance(null);
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            record(a);
            sum += manager.getCurrentQuestion().answer.machineScore;
            SignedIn.run(1000);
            a.findViewById(R.id.hwcontent_next_btn).performClick();
            SignedIn.run(500);
        }
        submit(a);
        // The expected score is ceil(21.54 × cbrt(mean × 20)). For example, a mean machine score
        // of 5 gives cbrt(100) ≈ 4.6416, times 21.54 ≈ 99.98, ceil 100.
        assertEquals((int) Math.ceil(21.54 * Math.cbrt(sum / 3 * 20)), finishedScore(1));
    }

    @Test
    public void confirmMarksTheQuestionOnEachRow() throws Exception {
        HwSelectActivity a = SignedIn.open(HwSelectActivity.class, SignedIn.fromBook(1, 105, 1007, 11, 3)).get();
        ListView questions = (ListView) a.findViewById(R.id.select_questionlist);
        // a row shown for the second question, then scrolled away and recycled for the first
        View row = a.questionAdapter.getView(1, null, questions);
        a.questionAdapter.getView(0, row, questions);
        a.findViewById(R.id.select_questionoption_confirm).performClick();
        assertEquals("A", ((android.widget.TextView) row.findViewById(R.id.select_questionoption_right)).getText().toString());
    }

    // Clicks submit and OK, then drains the started-activity queue on each poll, keeping every
    // class name. Other screens may start before the cover, and the wait ends once HwCoverActivity
    // is among them.
    private static void submit(BaseActivity a) throws Exception {
        a.getRightButton().performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        List<String> started = new ArrayList<>();
        SignedIn.waitFor(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(HwCoverActivity.class.getName());
        });
    }

    /** The score the finished list shows for the student homework. */
    private static int finishedScore(int studentHwId) throws Exception {
        // Expects exactly two finished entries and checks both; if neither has the id, it throws
        // AssertionError instead of returning a score.
        StudentHwListActivity list = Robolectric.buildActivity(StudentHwListActivity.class).setup().get();
        list.rightTab.performClick();
        SignedIn.waitFor(() -> list.secondAdapter.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            StudentHomework sh = (StudentHomework) list.secondAdapter.getItem(i);
            if (sh.id == studentHwId) {
                return sh.score;
            }
        }
        throw new AssertionError("not finished");
    }

    /** The shown views with this id under the activity's window, in tree order. */
    private static List<View> shown(android.app.Activity a, int id) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        return found;
    }

    // Any view that is not VISIBLE is skipped with its whole subtree, so matches under a hidden
    // parent are never collected; the walk is depth-first, parent before children.
    private static void collect(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    private static void record(HwContentActivity a) throws Exception {
        Question q = HomeworkManager.getInstance(null).getCurrentQuestion();
        a.recordButton.performClick();
        SignedIn.run(1500);
        a.recordButton.performClick();
        // The play button becomes clickable only after the answer file is ready, so waiting on it
        // as well as the score keeps the next step from racing the save.
        SignedIn.waitFor(() -> q.answer != null && q.answer.machineScore != null && a.recordPlayButton.isClickable());
    }

    /** Topics without questions: loading, the indexes, the last question, the media download. */
    @Test
    public void topicsWithoutQuestions() throws Exception {
        HomeworkManager m = HomeworkManager.getInstance(null);
        // Three topics, and only the middle one has questions, two of them.
        Homework h = JsonHelper.fromJson("{type:1,topics:[{type:1},{type:1,questions:[{type:1,answerType:1},"
                + "{type:1,answerType:1}]},{type:1}]}", Homework.class);
        m.setHomework(h);
        m.goToTopic(1, false);
        assertEquals(1, m.getGlobalQuestionIndex());
        // Setting the same homework again resets the current topic index to 0.
        m.setHomework(h);
        assertEquals(Integer.valueOf(0), m.getCurrentTopicIndex());
        m.goToTopic(1, true);
        assertFalse(m.isLastQuestion());
        assertTrue(m.isAutoMarkable());
        // There is no media to fetch; the wait on the private downloading flag shows the download
        // still ends and clears the flag.
        m.downloadAllMedia(new StudentApi(RuntimeEnvironment.getApplication()), false, null);
        SignedIn.waitFor(() -> !(Boolean) ReflectionHelpers.getField(m, "downloading"));
    }
}
