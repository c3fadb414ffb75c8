/*
 * Exercises SMS-code sign-in on FastLoginActivity and the error toasts of it and LoginActivity,
 * with StubServer started before each test and SignedIn.end run after it. openFastLogin goes from
 * LoginActivity to the quick-login screen. It then waits until the server has issued a picture
 * captcha for that activity's captchaId, so tests can read the expected code from
 * StubServer.state(). The first test signs in a new number and checks the 60 s countdown, the
 * session token, the push alias and the sex value saved from FirstLoginActivity. The second checks
 * that the refused inputs leave no token.
 */
package com.zalbevia.student.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in by SMS code on the quick-login screen, and the mistakes the sign-in screens answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FastLoginFlowTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before any activity is built, because the login screens
        // request the captcha as they open.
        StubServer.start(8080);
    }

    @After
    public void tearDown() {
        SignedIn.end();
    }

    private FastLoginActivity openFastLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_fastlogin).performClick();
        FastLoginActivity fast = SignedIn.open(FastLoginActivity.class, SignedIn.next(login)).get();
        // The captcha is fetched asynchronously; without this wait, typing StubServer's code for
        // the id would type null.
        SignedIn.waitFor(() -> StubServer.state().captchaCode(String.valueOf(fast.captchaId)) != null);
        return fast;
    }

    /**
     * setText sets the field directly, with no key events, which is enough for the screen's checks
     * that read the field text.
     */
    private static void type(FastLoginActivity fast, int id, String text) {
        ((EditText) fast.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeSignInOfANewStudentOpensFirstLogin() throws Exception {
        FastLoginActivity fast = openFastLogin();
        type(fast, R.id.mobilefast_phone, "13800000003");
        type(fast, R.id.mobilefast_captchaword, StubServer.state().captchaCode(String.valueOf(fast.captchaId)));
        fast.smsButton.performClick();
        // Waits for two things: the server has recorded the SMS for this number, and the button
        // has switched to countdown text ending in "s".
        SignedIn.waitFor(() -> StubServer.state().lastSmsCode("fast", "13800000003") != null && fast.smsButton.getText().toString().endsWith("s"));
        assertEquals("60s", fast.smsButton.getText().toString());
        // While the countdown runs, the button cannot be clicked again.
        assertTrue(!fast.smsButton.isClickable());
        // 25 rounds of 100 ms sleep plus 100 ms of looper time move both clocks about 2.5 s.
        // Starting from 60s, the label should then read 58s down to 50s; the wide range absorbs
        // scheduling delay.
        for (int i = 0; i < 25; i++) {
            // the countdown's timer ticks in real time, the app reads the device clock
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The label is passed as the failure message, so a mismatch shows the actual text.
        assertTrue(fast.smsButton.getText().toString(), fast.smsButton.getText().toString().matches("5[0-8]s"));

        type(fast, R.id.mobilefast_smsword, StubServer.state().lastSmsCode("fast", "13800000003"));
        // The login button becomes clickable once the SMS code field is filled.
        assertTrue(fast.loginButton.isClickable());
        fast.loginButton.performClick();
        Intent next = SignedIn.next(fast);
        assertEquals(FirstLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(fast.isFinishing());
        assertNotNull(SessionManager.peekInstance().getToken());
        // Sign-in also sets the push library's alias, here "3" for this new student.
        assertEquals("3", cn.jpush.android.api.JPushInterface.alias);
        // the profile as it opens, male selected, confirmed untouched: the server gets male
        FirstLoginActivity first = SignedIn.open(FirstLoginActivity.class, next).get();
        first.findViewById(R.id.firstlogin_confirm).performClick();
        SignedIn.next(first);
        // Confirming the profile untouched saves the default, read back through getStudentInfo as
        // sex byte 0.
        assertEquals(Byte.valueOf((byte) 0), ((StudentInfoResponse) SignedIn.request(StudentInfoResponse.class, first.accountApi::getStudentInfo)).student.sex);
    }

    @Test
    public void harmlessMistakesAnswerAsTheCodeSays() throws Exception {
        FastLoginActivity fast = openFastLogin();
        String captcha = StubServer.state().captchaCode(String.valueOf(fast.captchaId));
        // A seven-digit number is refused locally with a toast before any request is sent.
        type(fast, R.id.mobilefast_phone, "1380000");
        type(fast, R.id.mobilefast_captchaword, captcha);
        fast.smsButton.performClick();
        assertEquals("您输入的手机号不正确", ShadowToast.getTextOfLatestToast());

        type(fast, R.id.mobilefast_phone, "13800000001");
        type(fast, R.id.mobilefast_captchaword, "");
        fast.smsButton.performClick();
        assertEquals("请输入图片中的字符", ShadowToast.getTextOfLatestToast());
        // With the captcha empty, no SMS was requested, so the server holds no code for this
        // number.
        assertNull(StubServer.state().lastSmsCode("fast", "13800000001"));

        type(fast, R.id.mobilefast_captchaword, captcha);
        fast.smsButton.performClick();
        SignedIn.waitFor(() -> fast.codeSent);
        // Types a code that always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(fast, R.id.mobilefast_smsword, "000000".equals(StubServer.state().lastSmsCode("fast", "13800000001")) ? "111111" : "000000");
        fast.loginButton.performClick();
        SignedIn.waitFor(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong SMS code leaves the session without a token.
        assertNull(SessionManager.peekInstance().getToken());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong1");
        login.findViewById(R.id.login_btn).performClick();
        SignedIn.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SessionManager.peekInstance().getToken());
        // A wrong password opens no other screen: the application's started-activity queue is
        // empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
