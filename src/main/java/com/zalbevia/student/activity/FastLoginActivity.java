/*
 * Phone-number quick login screen where the user enters a phone number, the text from a captcha
 * image and an SMS code. initViews attaches text watchers, key listeners and click listeners that
 * each receive this activity. The SMS button starts unclickable. Each captcha refresh stamps a new
 * captchaId, and the SMS resend countdown runs on a Timer between startCountdown and
 * stopCountdown. onDestroy calls stopCountdown so the timer does not outlive the screen.
 */
package com.zalbevia.student.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

public class FastLoginActivity extends BaseActivity {

    boolean smsEnabled, captchaValid, loginEnabled, codeSent;

    String phoneText, captchaText, smsText;

    EditText phoneEdit, captchaEdit, smsEdit;
    ImageView captchaImage;
    Button smsButton, loginButton;
    Handler handler = new Handler();

    /**
     * Length of the resend countdown, in seconds.
     */
    static final Long COUNTDOWN_SECONDS = 60l;
    Long lastSendTime;
    Long captchaId;
    Timer timer;
    TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobilefast);

        setActionBarTitle("手机号快速登录");
        initActionBar();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.mobilefast_phone);
        captchaEdit = (EditText) findViewById(R.id.mobilefast_captchaword);
        captchaImage = (ImageView) findViewById(R.id.mobilefast_captchaimage);
        smsEdit = (EditText) findViewById(R.id.mobilefast_smsword);
        smsButton = (Button) findViewById(R.id.mobilefast_smsbtn);
        loginButton = (Button) findViewById(R.id.mobilefast_loginbtn);

        //刷新验证码
        refreshCaptcha(captchaImage);

        smsButton.setOnClickListener(new SendCodeClickListener(FastLoginActivity.this));
        // The SMS button starts unselected and unclickable, so no code can be requested before the
        // inputs are filled.
        smsButton.setSelected(false);
        smsButton.setClickable(false);

        loginButton.setOnClickListener(new FastLoginClickListener(this));
        loginButton.setSelected(false);

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        captchaEdit.addTextChangedListener(new CodeTextWatcher(this));

        captchaEdit.setOnKeyListener(new EnterKeyListener(this));

        smsEdit.addTextChangedListener(new PasswordTextWatcher(this));

        smsEdit.setOnKeyListener(new PasswordEnterKeyListener(this));

        // Tapping the captcha image goes through its own listener rather than the SMS button's.
        captchaImage.setOnClickListener(new SendCodeViewClickListener(this));
    }

    /**
     * Checks only the length after trimming, not the characters, so 11 characters surrounded by
     * spaces pass. phone must be non-null.
     */
    final boolean isValidPhone(String phone) {
        return !phone.isEmpty() && phone.trim().length() == 11;
    }

    /**
     * StringUtils.isEmpty treats null and "" alike. Either shows the given toast and returns
     * false.
     */
    boolean checkNotEmpty(String s, String toast) {
        if (StringUtils.isEmpty(s)) {
            showToast(toast);
            return false;
        }
        return true;
    }

    /**
     * The current time is sent as the captcha key, and it is also stored in captchaId, so that
     * later requests can refer to the same captcha.
     */
    void refreshCaptcha(ImageView v) {
        captchaId = System.currentTimeMillis();
        ImageLoader.getInstance().loadImage(AccountApi.getCaptchaUrl(captchaId), v);
    }

    /**
     * The first tick runs at once (delay 0) and then every 1000 ms on the Timer's own background
     * thread. Each call creates a new Timer.
     */
    final void startCountdown() {
        timer = new Timer();
        timerTask = new CountdownTimerTask(FastLoginActivity.this);
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * Does nothing when no countdown is running. Both fields are nulled so the next startCountdown
     * builds fresh ones.
     */
    final void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
