package com.zalbevia.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.GridView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.Device;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.DensityUtil;
import com.zalbevia.util.JsonHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: signs the seed student in through the sign-in screen, opens homework the
 * way the cover and the book detail do, and lets the app's timers and network work run.
 */
class SignedIn {

    /**
     * Signs in the seed student 13800000001 through the sign-in screen and returns once a token
     * exists.
     */
    static void signIn() throws Exception {
        // a session left by an earlier test would pass the wait below before this sign-in is done
        signOut();
        // the app's database outlives a test: start each one with a fresh install's tables
        com.zalbevia.student.manager.DbManager.getInstance(RuntimeEnvironment.getApplication()).resetTables();
        // screens of earlier tests are never destroyed: drop their bus subscriptions and their playback
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // Stops playback that a screen from an earlier test may have left running.
        com.zalbevia.student.manager.AudioFileManager.getInstance(RuntimeEnvironment.getApplication()).stop();
        Device.install();
        // the clock starts again in each test: move it past the last tap of the tests before
        while (DensityUtil.isFastClick()) {
            // Each pass asks again and moves the clock on by an hour until the last tap no longer
            // counts as fast.
            ShadowSystemClock.advanceBy(1, TimeUnit.HOURS);
        }
        ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Only a non-null token ends this wait; the signOut above makes sure it starts out null.
        waitFor(() -> SessionManager.peekInstance().getToken() != null);
        // Drops the screens started by the sign-in, so a test's next() sees only the screens it
        // starts itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static void signOut() {
        // Saving a null login clears the session, so its token reads as null.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveLogin(null);
    }

    /** Opens the student's homework on its cover, waits for its media and taps start. */
    static Intent fromCover(int studentHomeworkId) throws Exception {
        StudentHomework sh = new StudentHomework();
        sh.id = studentHomeworkId;
        sh.status = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwCoverActivity.class);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(sh));
        HwCoverActivity cover = Robolectric.buildActivity(HwCoverActivity.class, intent).setup().get();
        // Start is tapped only after the cover reports its media downloaded.
        waitFor(() -> cover.downloaded);
        cover.findViewById(R.id.hwcover_start_btn).performClick();
        return next(cover);
    }

    /** Opens a lesson's homework of that type and mode from the book detail. */
    static Intent fromBook(int bookId, int lessonId, int topicId, int type, int mode) throws Exception {
        com.zalbevia.student.response.vo.Book book = new com.zalbevia.student.response.vo.Book();
        book.id = bookId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra("INTENT_BOOK", JsonHelper.toJson(book));
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // Loads the types of the given lesson and topic directly, without tapping through the
        // lesson list.
        detail.loadHwTypes(lessonId, topicId);
        GridView grid = (GridView) detail.findViewById(R.id.bookdetail_booktype_grid);
        waitFor(() -> grid.getAdapter() != null);
        // Every item with a matching type and mode is clicked; if none matches, nothing starts and
        // next() times out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            HwTypeAndMode typeAndMode = (HwTypeAndMode) grid.getAdapter().getItem(i);
            if (typeAndMode.type == type && typeAndMode.mode == mode) {
                grid.performItemClick(null, i, i);
            }
        }
        return next(detail);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        assertNotNull("nothing was started", intent);
        // The message shows the class that was actually started when it is not the one expected.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        Device.surfaces(c.get().getWindow().getDecorView());
        return c;
    }

    /**
     * Peeking waits without taking the intent; it is taken only once it exists.
     */
    static Intent next(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets the main looper and the network threads run for about ms milliseconds. */
    static void run(long ms) throws Exception {
        // Each step moves the looper's clock on by 50 ms but sleeps only 5 ms in real time:
        // run(300) is 6 steps, about 30 ms of wall time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** After a test: lets its threads settle, signs out and stops the stand-in server. */
    static void end() {
        settle();
        signOut();
        com.zalbevia.stubserver.StubServer.stop();
    }

    /**
     * Lets the network, image and worker threads that a test leaves running finish while the main
     * looper runs, and ends the timers of its screens (never paused here, some never cancel them),
     * so that nothing posts into the next test's looper before its app is set up.
     */
    @SuppressWarnings("deprecation")
    static void settle() {
        try {
            // Ends after 3 quiet passes in a row, or after 250 passes of at least 20 ms each,
            // about 5 s.
            for (int quiet = 0, i = 0; quiet < 3 && i < 250; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    // Only timer threads that are waiting are stopped; one that is in the middle
                    // of a tick is left to finish it.
                    if (t.getName().startsWith("Timer-") && t.getState() != Thread.State.RUNNABLE) {
                        t.stop();
                    }
                }
                quiet = workersBusy() ? 0 : quiet + 1;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and gives up settling.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A pool thread counts as busy only while RUNNABLE; a waiting pool thread counts as idle.
     */
    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if (t.getState() == Thread.State.RUNNABLE
                    && (name.startsWith("pool-") || name.startsWith("uil-pool-") || name.startsWith("AsyncTask"))) {
                return true;
            }
        }
        return false;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1500 tries of 20 ms, about 30 s; the last call in the assert makes a timeout
        // fail the test.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** Runs one StudentApi call to its end: the response, or the BaseException it failed with. */
    static <T> Object request(Class<T> type, Consumer<ResponseCallback<T>> call) throws Exception {
        // A one-element array lets the anonymous callback store the result in a local variable.
        final Object[] result = new Object[1];
        call.accept(new ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                result[0] = response;
            }

            @Override
            public void onFailure(BaseException e, Throwable throwable) {
                // A failure without an exception still produces a non-null result, so the wait
                // below always ends.
                result[0] = e != null ? e : new BaseException(-1, String.valueOf(throwable));
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** The texts of the shown text views under v, each followed by '|'. */
    static String texts(View v) {
        // A view that is not visible adds nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty text views add nothing, so visible texts stay joined as "a|b|" without empty
        // parts.
        StringBuilder s = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
