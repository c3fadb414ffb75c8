/*
 * Signs the student in. onCreate binds the fields and listeners and loads a fresh picture code
 * whose id is taken from the clock. submitLogin picks the SMS route when codeSent and hasCodeInput
 * are both true, and otherwise the password route; both report to FastLoginCallback. codeSent,
 * hasCodeInput and lastSendTime are never assigned in this class; the listeners built in onCreate
 * receive the activity. startCountdown reads lastSendTime to lock the send button for 60 seconds.
 */
package com.zalbevia.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;

import org.apache.commons.lang.StringUtils;

/**
 * Sign-in with phone and password, or with phone and an SMS code sent after the picture code is
 * answered. Links to SMS quick login, registration and password reset.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seconds the send button stays locked after a code is sent.
     */
    static final long COUNTDOWN_SECONDS = 60;

    EditText phoneEdit, passwordEdit, codeEdit, smsEdit;
    ImageView captchaImage;
    Button sendCodeButton, loginButton;
    View codeLine;

    // Timestamp sent with the picture code, both when loading it and when asking for the SMS.
    long captchaId;
    /**
     * Clock time in milliseconds of the last send; startCountdown measures from it.
     */
    long lastSendTime;
    boolean codeSent, hasCodeInput;

    /**
     * Bound to the thread that creates the activity; it drives the one-second countdown ticks.
     */
    private Handler handler = new Handler();
    /**
     * Wraps startCountdown in one instance, so it can be posted and later removed by identity.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            startCountdown();
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText("登录");
        getBackButton().setVisibility(View.GONE);

        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        codeEdit = (EditText) findViewById(R.id.login_captcha_edit);
        captchaImage = (ImageView) findViewById(R.id.login_captcha_img);
        smsEdit = (EditText) findViewById(R.id.login_code_edit);
        sendCodeButton = (Button) findViewById(R.id.login_sendcode_btn);
        codeLine = findViewById(R.id.login_code_line);
        loginButton = (Button) findViewById(R.id.login_btn);

        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        smsEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        smsEdit.addTextChangedListener(new LoginTextWatcher(this));
        sendCodeButton.setOnClickListener(new LoginSendCodeClickListener(this));
        findViewById(R.id.login_forget).setOnClickListener(new LoginForgetClickListener(this));
        captchaImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_fastlogin).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);

        // A picture code is loaded at start, so one is ready before any code is requested.
        refreshCaptcha();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick, so the countdown does not touch views after destroy.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Views kept in fields are matched by identity, and the others by id.
        if (v == captchaImage) {
            refreshCaptcha();
        } else if (v == loginButton) {
            submitLogin();
        } else if (v.getId() == R.id.login_fastlogin) {
            startActivity(new Intent(this, FastLoginActivity.class));
        } else if (v.getId() == R.id.login_register) {
            RegOrForgetPwdActivity.launch(this, "REGISTER");
        }
    }

    /**
     * Signs in with the SMS code once one was sent and typed, otherwise with the password.
     */
    final void submitLogin() {
        String phone = phoneEdit.getText().toString();
        // The phone check runs first, and a bad phone stops both routes.
        if (!isValidPhone(phone)) {
            showToast("您输入的手机号不正确");
        } else if (codeSent && hasCodeInput) {
            showProgressDialog(null);
            accountApi.fastLogin(phone, smsEdit.getText().toString(), new FastLoginCallback(this));
        } else if (checkImageCode(passwordEdit.getText().toString(), "请输入密码")) {
            showProgressDialog(null);
            accountApi.login(phone, passwordEdit.getText().toString(), new FastLoginCallback(this));
        }
    }

    final void openForgetPassword() {
        RegOrForgetPwdActivity.launch(this, "FORGET_PASSWORD");
    }

    /**
     * Exactly 11 characters after trimming.
     */
    final boolean isValidPhone(String phone) {
        // Counts characters, not digits, so any 11 characters pass, including ones with inner
        // spaces, and leading or trailing spaces are ignored.
        return phone.trim().length() == 11;
    }

    /**
     * False, with the toast, when the text is empty.
     */
    final boolean checkImageCode(String text, String toast) {
        // StringUtils.isEmpty is true for null and for the empty string, so text made only of
        // spaces passes.
        if (StringUtils.isEmpty(text)) {
            showToast(toast);
            return false;
        }
        return true;
    }

    final void refreshCaptcha() {
        // Each refresh takes a new id from the clock, so a new image URL is built each time.
        captchaId = System.currentTimeMillis();
        ImageLoader.getInstance().loadImage(accountApi.getCaptchaUrl(captchaId), captchaImage);
    }

    /**
     * Shows the seconds left before another code may be sent, once a second, from lastSendTime.
     */
    final void startCountdown() {
        // Any pending tick is dropped first, so repeated calls never run two countdowns at once.
        handler.removeCallbacks(countdownRunnable);
        // Integer division truncates: a code sent 12.7 s ago gives 60 - 12 = 48 seconds left.
        long left = COUNTDOWN_SECONDS - (System.currentTimeMillis() - lastSendTime) / 1000;
        // At zero or below, the button is unlocked and relabeled, and no further tick is posted.
        if (left > 0) {
            sendCodeButton.setText(left + "s");
            sendCodeButton.setClickable(false);
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            sendCodeButton.setText("重新获取");
            sendCodeButton.setClickable(true);
        }
    }
}
