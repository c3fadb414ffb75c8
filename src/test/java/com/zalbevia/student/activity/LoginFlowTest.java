/*
 * Checks password sign-in end to end against StubServer on port 8080. It fills the sign-in screen
 * with the seed phone and password and clicks the button. It then polls until the application
 * records a started activity, and expects that activity to be the tab screen, the sign-in screen
 * to be finishing and the session to hold a token. SignedIn.end settles leftover threads, signs
 * out and stops the server after the test.
 */
package com.zalbevia.student.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password sign-in against the stand-in server stores the session and opens the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
    }

    @After
    public void tearDown() {
        SignedIn.end();
    }

    @Test
    public void passwordSignInOpensTabs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();

        Intent next = null;
        // Polls up to 200 times with a 50 ms sleep, about 10 seconds in all. Each pass gives
        // background threads real time and then idles the main looper so whatever they posted
        // runs.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so the loop stops at the first
            // start recorded anywhere in the application.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNotNull(SessionManager.peekInstance().getToken());
    }
}
