/*
 * Takes a new account through registration and the first-login profile. The codes a person would
 * read are taken straight from StubServer's state: the picture code is keyed by the screen's
 * private requestTime, and the SMS code by purpose and phone number. The profile screen is then
 * built from the intent the app started. A photo, sex, name, alias and birthday are filled in, and
 * a final getStudentInfo call checks that the server stored every one of them.
 */
package com.zalbevia.student.activity;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zalbevia.student.Device;
import com.zalbevia.student.R;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: picture code, SMS code sent by the stand-in server, then password; the new
 * account is signed in and fills its profile on the first-login screen, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
    }

    @After
    public void tearDown() {
        SignedIn.end();
    }

    @Test
    public void registerThenFillTheFirstLoginProfile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegOrForgetPwdActivity.class)
                .putExtra("INTENT_RGISTER_OR_FORGET_PASSWORD", "REGISTER");
        ActivityController<RegOrForgetPwdActivity> screen = Robolectric.buildActivity(RegOrForgetPwdActivity.class, intent).setup();
        RegOrForgetPwdActivity reg = screen.get();
        // requestTime is private, so reflection reads it; its string form is the key captchaCode
        // looks the picture code up by.
        Field time = RegOrForgetPwdActivity.class.getDeclaredField("requestTime");
        time.setAccessible(true);
        String timestamp = String.valueOf(time.get(reg));
        String captcha = null;
        // Polls up to 200 times, about 10 seconds, until the captcha request has reached the
        // server and a code exists for that key.
        for (int i = 0; i < 200 && captcha == null; i++) {
            idle();
            captcha = StubServer.state().captchaCode(timestamp);
        }
        ((EditText) reg.findViewById(R.id.item_regpic_phone)).setText("13800000099");
        ((EditText) reg.findViewById(R.id.item_regpic_captchainput)).setText(captcha);
        reg.findViewById(R.id.item_regpic_sendsmscode).performClick();
        String sms = null;
        // Waits until the server holds a register SMS code for this phone and the pager has also
        // moved to page 1, where the code and password fields live.
        for (int i = 0; i < 200 && (sms == null || reg.registerPager.getCurrentItem() != 1); i++) {
            idle();
            sms = StubServer.state().lastSmsCode("register", "13800000099");
        }
        assertEquals(1, reg.registerPager.getCurrentItem());

        ((EditText) reg.findViewById(R.id.item_regmsg_captchainput)).setText(sms);
        ((EditText) reg.findViewById(R.id.item_regmsg_passwd)).setText("secret1");
        reg.findViewById(R.id.register_btn).performClick();
        Intent next = null;
        // Registering must start the first-login screen; the intent is polled from the application
        // as in the sign-in test.
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(FirstLoginActivity.class.getName(), next.getComponent().getClassName());

        screen.pause(); // the next screen covers it: its countdown stops
        // the profile: a photo from the camera, sex, name and alias on their own screen, birthday
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class, next).setup().get();
        first.findViewById(R.id.firstlogin_portrait).performClick();
        // Item 0 of the chooser must be the camera: the next line expects an image-capture intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(first).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Device.camera(camera);
        shadowOf(first).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // The dialog shown after the photo result is awaited until it closes, so the portrait
        // upload is done before the next taps.
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        SignedIn.waitFor(() -> !uploading.isShowing());

        first.findViewById(R.id.firstlogin_sex_female).performClick();
        first.findViewById(R.id.firstlogin_name).performClick();
        // Name and alias are typed on UpdateInfoActivity screens opened from the intents the
        // profile screen starts, and each is confirmed with the right title button.
        UpdateInfoActivity name = SignedIn.open(UpdateInfoActivity.class, shadowOf(first).getNextStartedActivity()).get();
        ((EditText) name.findViewById(R.id.updateinfo_input)).setText("张小华");
        name.getRightButton().performClick();
        first.findViewById(R.id.firstlogin_alias).performClick();
        UpdateInfoActivity alias = SignedIn.open(UpdateInfoActivity.class, shadowOf(first).getNextStartedActivity()).get();
        ((EditText) alias.findViewById(R.id.updateinfo_input)).setText("Lucy");
        alias.getRightButton().performClick();
        assertTrue(alias.isFinishing());
        // The name typed on the other screen must now appear on the profile screen.
        assertTrue(SignedIn.texts(first.findViewById(R.id.firstlogin_name)).contains("张小华"));

        first.findViewById(R.id.firstlogin_birthday).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_yearpicker)).setValue(2015);
        ((NumberPicker) picker.findViewById(R.id.dialog_monthpicker)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.dialog_daypicker)).setValue(8);
        // The month picker counts from 1, so 3 must come back as Calendar.MARCH, which is 2 in
        // Calendar's zero-based months.
        picker.findViewById(R.id.dialog_confirm).performClick();

        first.findViewById(R.id.firstlogin_confirm).performClick();
        Intent tabs = SignedIn.next(first);
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());

        // request returns Object, either the response or a BaseException, so the cast fails if the
        // call failed.
        StudentInfoResponse info = (StudentInfoResponse) SignedIn.request(StudentInfoResponse.class, first.accountApi::getStudentInfo);
        assertEquals("张小华", info.student.name);
        assertEquals("Lucy", info.student.alias);
        // Choosing female must be stored as sex 1.
        assertEquals(Byte.valueOf((byte) 1), info.student.sex);
        assertTrue(info.student.portraitUrl, info.student.portraitUrl.contains("/upload/portrait/"));
        Calendar birthday = Calendar.getInstance();
        // The stored birthday is read in the default time zone, so year, month and day must match
        // what the pickers held.
        birthday.setTimeInMillis(info.student.birthday);
        assertEquals(2015, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
        assertEquals(8, birthday.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * One polling step: 50 ms of real time for background threads, then everything queued on the
     * main looper runs.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
