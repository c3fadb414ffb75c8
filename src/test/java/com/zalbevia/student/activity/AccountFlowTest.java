/*
 * Drives the account screens against a local StubServer: a password reset reached from the sign-in
 * screen's forgotten link or from About's change button, followed by a sign-in with the new
 * password, and a sign-out confirmed in a dialog. resetPassword and signInWith are shared steps.
 * Each opens a screen with the intent the previous screen produced, fills its fields, presses its
 * button and returns the next intent, so a test chains screens by passing intents along. Session
 * state is checked through SessionManager.peekInstance() after each step. The server is started
 * before every test and SignedIn.end() runs after it.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The password forgotten on the sign-in screen or changed from About, and signing out from About.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
    }

    @After
    public void tearDown() {
        SignedIn.end();
    }

    /** Answers the picture code, then the SMS code the server sent, with the new password; returns the screen opened next. */
    private static Intent resetPassword(Intent intent, String phone, String password) throws Exception {
        ActivityController<RegOrForgetPwdActivity> screen = SignedIn.open(RegOrForgetPwdActivity.class, intent);
        RegOrForgetPwdActivity reg = screen.get();
        // requestTime is private to the screen, so it is read by reflection. Its text is the key
        // under which the server stores the picture code it issued, which lets the test type the
        // answer without seeing the image.
        Field time = RegOrForgetPwdActivity.class.getDeclaredField("requestTime");
        time.setAccessible(true);
        String timestamp = String.valueOf(time.get(reg));
        // The picture code is fetched asynchronously, so wait until the server holds a code for
        // that key before reading it.
        SignedIn.waitFor(() -> StubServer.state().captchaCode(timestamp) != null);
        ((EditText) reg.findViewById(R.id.item_regpic_phone)).setText(phone);
        ((EditText) reg.findViewById(R.id.item_regpic_captchainput)).setText(StubServer.state().captchaCode(timestamp));
        reg.findViewById(R.id.item_regpic_sendsmscode).performClick();
        // The pager moving to page 1, the SMS page, marks the send as done, so
        // lastSmsCode("reset", phone) has a code to return on the next line.
        SignedIn.waitFor(() -> reg.registerPager.getCurrentItem() == 1);
        ((EditText) reg.findViewById(R.id.item_regmsg_captchainput)).setText(StubServer.state().lastSmsCode("reset", phone));
        ((EditText) reg.findViewById(R.id.item_regmsg_passwd)).setText(password);
        reg.findViewById(R.id.register_btn).performClick();
        // The intent the reset screen starts is handed back to the test, which opens the sign-in
        // screen with it.
        Intent next = SignedIn.next(reg);
        assertTrue(reg.isFinishing());
        screen.pause().stop().destroy(); // as the system does with a finished screen: its countdown stops
        return next;
    }

    /**
     * Opens LoginActivity with whatever intent the caller has, fills phone and password, and
     * returns the intent started by the login press.
     */
    private static Intent signInWith(Intent loginIntent, String phone, String password) throws Exception {
        LoginActivity login = SignedIn.open(LoginActivity.class, loginIntent).get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return SignedIn.next(login);
    }

    @Test
    public void forgottenPasswordIsResetThenSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        // The forgotten link's intent opens the reset screen, and the intent that screen ends with
        // opens sign-in again.
        Intent next = resetPassword(SignedIn.next(login), "13800000002", "fresh22");
        // A sign-in that succeeds starts TabActivity and leaves a token in the session.
        assertEquals(TabActivity.class.getName(), signInWith(next, "13800000002", "fresh22").getComponent().getClassName());
        assertNotNull(SessionManager.peekInstance().getToken());
    }

    @Test
    public void passwordChangedFromAboutSignsOutThenTheNewOneSignsIn() throws Exception {
        SignedIn.signIn();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_changepwd).performClick();
        Intent next = resetPassword(SignedIn.next(about), "13800000001", "changed1");
        // Changing the password clears the session at once: the token is already null before the
        // new sign-in.
        assertNull(SessionManager.peekInstance().getToken());
        assertEquals(TabActivity.class.getName(), signInWith(next, "13800000001", "changed1").getComponent().getClassName());
        assertNotNull(SessionManager.peekInstance().getToken());
    }

    @Test
    public void logoutFromAboutOpensSignInWithoutSession() throws Exception {
        SignedIn.signIn();
        // Signing in sets the push alias to "1", and signing out below resets it to "".
        assertEquals("1", JPushInterface.alias);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_logout).performClick();
        // The logout press only opens a confirmation dialog; the session is cleared only once its
        // OK button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.base_dialog_ok).performClick();
        Intent next = SignedIn.next(about);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(about.isFinishing());
        assertNull(SessionManager.peekInstance().getToken());
        assertNull(SessionManager.peekInstance().getStudentInfo());
        assertEquals("", JPushInterface.alias);
    }
}
