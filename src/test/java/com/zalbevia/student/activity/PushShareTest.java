/*
 * Checks how the app reacts to push broadcasts and to the WeChat share callback for a signed-in
 * student. A Seen subscriber on the app's event bus counts refresh and share events. push() sends
 * the broadcast the push receiver listens for, with a JSON extra holding the message type and an
 * alert text, then idles the main looper so its handling runs. Registration follows signIn, which
 * clears EventBus's default instance, and tearDown unregisters before the session ends.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventManager;
import com.zalbevia.student.wxapi.WXEntryActivity;
import com.zalbevia.stubserver.StubServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.zalbevia.student.activity.SignedIn.signIn;
import static com.zalbevia.student.activity.SignedIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages of types 1, 2 and 7 reach the screens that handle them; the WeChat callback
 * posts a successful share.
 */
@RunWith(RobolectricTestRunner.class)
public class PushShareTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so both counters start at zero in
     * every test.
     */
    Seen seen = new Seen();

    public static class Seen {
        int refreshes;
        int shares;

        @Subscribe
        public void onEvent(Holders.HomeworkRefreshHolder event) {
            refreshes++;
        }

        @Subscribe
        public void onEvent(Holders.ShareSuccessEvent event) {
            shares++;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
        signIn();
        EventManager.getInstance().getBus().register(seen);
    }

    @After
    public void tearDown() throws Exception {
        EventManager.getInstance().getBus().unregister(seen);
        SignedIn.end();
    }

    /** What the push service hands the app: the message's JSON in the receiver's broadcast. */
    void push(int type) {
        // setPackage keeps the broadcast within this app, and the alert "push N" lets each
        // assertion find the dialog raised for type N.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + ",\"alert\":\"push " + type + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeworkPushesReachTheScreens() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Object shown = ShadowDialog.getLatestDialog();
        push(6);
        // A type-6 message must raise no dialog: the latest dialog is still the very object
        // recorded before the push.
        assertSame(shown, ShadowDialog.getLatestDialog());
        // Each of types 1, 2 and 7 must show a dialog whose visible texts, collected from its
        // window, include its own alert.
        for (int type : new int[]{1, 2, 7}) {
            push(type);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("push " + type));
        }
        // Confirming the last dialog must start the tab screen from the About screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(TabActivity.class).setup();
        int before = seen.refreshes;
        push(1);
        // Once a tab screen is set up, a type-1 push must post a HomeworkRefreshHolder. The count
        // is compared with the value taken just before, so events posted by earlier pushes don't
        // count.
        assertTrue(seen.refreshes > before);
    }

    @Test
    public void weChatCallbackPostsASuccessfulShare() throws Exception {
        WXEntryActivity ok = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(app, WXEntryActivity.class).putExtra("errCode", 0)).setup().get();
        // errCode 0 finishes the callback screen and posts exactly one ShareSuccessEvent.
        assertTrue(ok.isFinishing());
        assertEquals(1, seen.shares);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("errCode", -2)).setup();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // errCode -2 shows the failure toast and posts no share, so the count stays at one.
        assertEquals(1, seen.shares);
    }
}
