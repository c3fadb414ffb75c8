package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppInfo;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.manager.StudentApi;
import com.zalbevia.student.response.ClassListResponse;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.zalbevia.student.activity.SignedIn.request;
import static com.zalbevia.student.activity.SignedIn.signIn;
import static com.zalbevia.student.activity.SignedIn.texts;
import static com.zalbevia.student.activity.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About (update check, clear cache, log out), the name change, joining a class and the teacher, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.end();
    }

    @Test
    public void aboutChecksUpdateClearsCacheAndLogsOut() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_checkupdate).performClick();
        // Polls until the update check's answer appears as a toast.
        waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A file in the homework directory, which clearing the cache must delete.
        File cached = new File(AppInfo.getHwDir(), "old.wav");
        assertTrue(cached.createNewFile());
        about.findViewById(R.id.about_clearcache).performClick();
        // Clearing asks for confirmation first; the OK button of the newest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        // Clearing finishes later; this waits until the row no longer shows its in-progress text.
        waitFor(() -> !texts(about.findViewById(R.id.about_clearcache)).contains("清理中"));
        assertFalse(cached.exists());
        // Clearing the cache must leave the student signed in.
        assertTrue(SessionManager.peekInstance().isLoggedIn());

        about.findViewById(R.id.about_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        // Checked right after the click, so signing out must take effect synchronously.
        assertFalse(SessionManager.peekInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // the cache row carries its title alone, as the other rows
        assertEquals("清除缓存|", texts(about.findViewById(R.id.about_clearcache)));
    }

    @Test
    public void nameChangeGoesToServerAndCache() throws Exception {
        StudentApi api = new StudentApi(app);
        // The edit screen fills its input from the cached student info, so that info is fetched
        // from the server first.
        SessionManager.peekInstance().setStudentInfo((StudentInfoResponse) request(StudentInfoResponse.class, api::getStudentInfo));
        UpdateInfoActivity update = Robolectric.buildActivity(UpdateInfoActivity.class,
                new Intent(app, UpdateInfoActivity.class).putExtra("INTENT_OPTION", 0)).setup().get();
        assertEquals("李明", update.input.getText().toString());
        update.input.setText("李小明");
        update.getRightButton().performClick();
        waitFor(update::isFinishing);
        assertEquals("李小明", SessionManager.peekInstance().getStudentInfo().student.name);
        // The new name must be in the cache and also in a fresh read from the server.
        assertEquals("李小明", ((StudentInfoResponse) request(StudentInfoResponse.class, api::getStudentInfo)).student.name);
    }

    @Test
    public void profileKeepsTheSexOnRecord() throws Exception {
        StudentApi api = new StudentApi(app);
        // Puts sex 1 on the server, then caches the info that the profile screen reads.
        request(com.zalbevia.network.BaseResponse.class, cb -> api.updateStudentInfo(null, null, (byte) 1, null, cb));
        SessionManager.peekInstance().setStudentInfo((StudentInfoResponse) request(StudentInfoResponse.class, api::getStudentInfo));
        FirstLoginActivity profile = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        // Sex 1 shows as the female choice being selected.
        assertTrue(profile.findViewById(R.id.firstlogin_sex_female).isSelected());
        profile.findViewById(R.id.firstlogin_confirm).performClick();
        SignedIn.next(profile);
        // Confirming without touching the choice must leave 1 on the server.
        assertEquals(Byte.valueOf((byte) 1), ((StudentInfoResponse) request(StudentInfoResponse.class, api::getStudentInfo)).student.sex);
    }

    @Test
    public void joinClassAsksForACodeThenJoins() throws Exception {
        SetMyClassActivity join = Robolectric.buildActivity(SetMyClassActivity.class).setup().get();
        join.findViewById(R.id.setmyclass_btn).performClick();
        // An empty code is refused with a toast, before any join.
        assertEquals("请输入班级邀请码", ShadowToast.getTextOfLatestToast());
        join.classCodeInput.setText("ZB2001");
        join.findViewById(R.id.setmyclass_btn).performClick();
        waitFor(join::isFinishing);
        StudentApi api = new StudentApi(app);
        // After the join, the server's class list holds two classes.
        assertEquals(2, ((ClassListResponse) request(ClassListResponse.class, api::getClassList)).clazzList.size());
    }

    @Test
    public void teacherScreenShowsTheStudentsTeacher() throws Exception {
        // The teacher screen reads from the cached student info, so it is loaded first.
        SessionManager.peekInstance().setStudentInfo((StudentInfoResponse) request(StudentInfoResponse.class, new StudentApi(app)::getStudentInfo));
        TeacherInfoActivity teacher = Robolectric.buildActivity(TeacherInfoActivity.class).setup().get();
        // Expected strings list each text followed by "|".
        assertEquals("王老师.Ms Wang|", texts(teacher.findViewById(R.id.teacherinfo_name)));
        assertEquals("Zalbevia 外语学校|", texts(teacher.findViewById(R.id.teacherinfo_org)));
    }
}
