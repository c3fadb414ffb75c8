/*
 * Runs a two-step account flow on a pager the user cannot swipe. The first page takes a phone
 * number and an image captcha and requests an SMS code; the second takes that code and a new
 * password. The mode extra sets the title and chooses the account calls: REGISTER uses the
 * registration calls and any other mode uses the password-reset calls. requestTime, fixed at
 * creation, is sent with both the captcha image URL and the SMS request. A one-second timer runs
 * only between onResume and onPause.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

public class RegOrForgetPwdActivity extends BaseActivity {
    EditText passwordInput;
    private EditText phoneInput;
    private EditText captchaInput;
    private EditText smsCodeInput;
    Button resendSmsBtn;


    private String mode;
    /**
     * Set once in onCreate and reused by every captcha reload, so all captcha images and SMS
     * requests on this screen carry the same value.
     */
    private Long requestTime;
    private String phone;
    private String captcha;
    private String smsCode;
    private String password;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    Handler uiHandler;
    Long lastSendTime;
    /**
     * The wait between SMS sends, in seconds.
     */
    static final Long codeWaitSeconds = 60l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regorforgetpwd);
        uiHandler = new Handler();

        // launch must supply this extra, because mode is compared with equals right below and
        // again when requests are sent.
        mode = getIntent().getStringExtra("INTENT_RGISTER_OR_FORGET_PASSWORD");
        requestTime = System.currentTimeMillis();

        initTitleBar().setOnClickListener(new RegPwdBackClickListener(this));
        if (mode.equals("REGISTER")) {
            setHeaderTitle("注册");
        } else if (mode.equals("FORGET_PASSWORD")) {
            setHeaderTitle("找回密码");
        }else{
            setHeaderTitle("修改密码");
        }
        registerPager = (CustomViewPager) findViewById(R.id.register_viewpager);
        // Swiping is turned off, so moving between the two pages has to be done in code.
        registerPager.setPagingEnabled(false);
        // Constructing the adapter inflates both pages and assigns the input fields that
        // requestSmsCode and submitForm read.
        RegPagerAdapter adapter = new RegPagerAdapter();
        registerPager.setAdapter(adapter);
        registerPager.setCurrentItem(0, true);
    }

    CustomViewPager registerPager;


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh timer and onPause cancels it, so the two calls stay paired
        // and only one countdown runs at a time.
        startCountdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCountdown();
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new RegCaptchaCountdownTask(this);
        // The first tick fires immediately, then one follows every second.
        countdownTimer.scheduleAtFixedRate(countdownTask, 0, 1000);
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, RegOrForgetPwdActivity.class);
        intent.putExtra("INTENT_RGISTER_OR_FORGET_PASSWORD", type);
        context.startActivity(intent);
    }

    class RegPagerAdapter extends PagerAdapter {
        final RegOrForgetPwdActivity activity = RegOrForgetPwdActivity.this;
        /**
         * Pages are inflated once and kept here. Their views, and any text typed into them,
         * survive being removed from and re-added to the pager.
         */
        private ArrayList<View> pages = new ArrayList<>();

        public RegPagerAdapter() {
            addCaptchaPage();
            addMessagePage();
        }

        private void addCaptchaPage() {
            // Inflated without a parent; the pager attaches it to its container in
            // instantiateItem.
            View pageCaptcha = LayoutInflater.from(RegOrForgetPwdActivity.this).inflate(R.layout.item_regpic, null);
            phoneInput = (EditText) pageCaptcha.findViewById(R.id.item_regpic_phone);
            captchaInput = (EditText) pageCaptcha.findViewById(R.id.item_regpic_captchainput);
            captchaInput.setOnKeyListener(new RegEnterKeyListener(this));
            final ImageView mCaptchaImg = (ImageView) pageCaptcha.findViewById(R.id.item_regpic_captchaimg);
            // Loads the captcha right away using requestTime. The refresh listener on the image
            // receives this same view.
            loadCaptcha(mCaptchaImg);
            pageCaptcha.findViewById(R.id.item_regpic_sendsmscode).setOnClickListener(new RegNextClickListener(this));
            pageCaptcha.findViewById(R.id.item_regpic_captchaimg).setOnClickListener(new RegCaptchaRefreshClickListener(this, mCaptchaImg));
            pageCaptcha.setOnTouchListener(new RegTouchListener(this));
            pages.add(pageCaptcha);
        }

        private void addMessagePage() {
            View pageMessage = LayoutInflater.from(RegOrForgetPwdActivity.this).inflate(R.layout.item_regmsg, null);
            smsCodeInput = (EditText) pageMessage.findViewById(R.id.item_regmsg_captchainput);
            passwordInput = (EditText) pageMessage.findViewById(R.id.item_regmsg_passwd);
            passwordInput.setOnKeyListener(new RegForgetEnterKeyListener(this));
            resendSmsBtn = (Button) pageMessage.findViewById(R.id.item_regmsg_resendsmsbtn);
            resendSmsBtn.setOnClickListener(new RegCaptchaResetClickListener(this));
            Button submit = (Button) pageMessage.findViewById(R.id.register_btn);
            submit.setOnClickListener(new RegForgetNextClickListener(this));
            pageMessage.setOnTouchListener(new RegForgetTouchListener(this));
            pages.add(pageMessage);
        }

        @Override
        public int getCount() {
            return pages.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager remove and re-add every page on a data change.
            // instantiateItem then re-adds the same stored view.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }
    }

    final void requestSmsCode() {
        phone = phoneInput.getText().toString();
        captcha = captchaInput.getText().toString();
        // Validation stops at the first failure and shows one message. The empty branch relies on
        // checkNotEmpty having already shown its toast.
        if (!isValidPhone(phone)) {
            showToast("请输入正确的手机号码");
        } else if (!checkNotEmpty(captcha, "请输入图片中的字符")) {
        } else {
            showLoading(null);
            // Any mode other than REGISTER, including the change-password case, requests a reset
            // SMS code.
            if (mode.equals("REGISTER")) {
                AccountApi.sendRegisterSmsCode(phone, String.valueOf(requestTime), captcha, new RegSendCaptchaCallback(this));
            }else {
                AccountApi.sendResetPasswordSmsCode(phone, String.valueOf(requestTime), captcha, new RegForgetSendCaptchaCallback(this));
            }
        }
    }

    final void submitForm() {
        smsCode = smsCodeInput.getText().toString();
        password = passwordInput.getText().toString();
        // Same pattern as the first page: each failing check shows its own toast. Only when both
        // fields are filled does control go to register or resetPassword.
        if (!checkNotEmpty(smsCode, "请输入短信验证码")) {
        } else if (!checkNotEmpty(password, "请输入密码")) {
        } else {
            if (mode.equals("REGISTER"))
                register();
            else
                resetPassword();
        }
    }

    public void register() {
        showLoading(null);
        // Uses the phone value captured by requestSmsCode, so the first page must have been
        // submitted before this runs.
        AccountApi.register(phone, password, smsCode, new RegLoginCallback(this));
    }


    public void resetPassword() {
        showLoading(null);
        AccountApi.resetPassword(phone, password, smsCode, new ForgetPwdResetCallback(this));
    }

    /**
     * StringUtils.isEmpty is true for null and "", so a string of only spaces passes.
     */
    private boolean checkNotEmpty(String s, String errorMsg) {
        if (StringUtils.isEmpty(s)) {
            showToast(errorMsg);
            return false;
        }
        return true;
    }

    /**
     * Only the trimmed length is checked: 11 characters pass, while 10 or 12 fail.
     */
    private boolean isValidPhone(String phone) {
        if (phone.isEmpty() || phone.trim().length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * The captcha URL is built from requestTime, so each reload asks again with the same value.
     */
    void loadCaptcha(ImageView imageView) {
        String url = AccountApi.getCaptchaUrl(requestTime);
        ImageLoader.getInstance().displayImage(url, imageView);
    }


    /**
     * Push messages get no handling on this screen.
     */
    @Override
    protected void onPushReceived(BasePushResponse pushResponse) {

    }
}
