/*
 * Runs a splash screen that shows a homepage image stored earlier on the device, then counts down.
 * onCreate first asks the account API for a new image, then reads the saved one. If there is no
 * response, no path or no file, it opens TabActivity when logged in or LoginActivity otherwise,
 * and finishes. The countdown is a Timer that fires every 100 ms. It is stopped in onStop and
 * started afresh in onRestart, and startTime records when the current run began.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.HomepageImageResponse;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends BaseActivity {

    /**
     * Wall-clock start of the latest countdown. It is reset by every startCountdown, so after
     * onRestart the elapsed time counts from the return to the screen.
     */
    long startTime;

    private ImageView adImage;

    private Timer countdownTimer;
    private TimerTask countdownTask;

    public static void start(Context context) {

        context.startActivity(new Intent(context, AdActivity.class));
    }

    /**
     * Empty override, so pushes arriving while the splash is shown trigger nothing here.
     */
    @Override
    protected void onPushReceived(BasePushResponse r) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView. Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        // The image fetched now is shown from the next start on.
        accountApi.getHomepageImages(new HomepageImageCallback(this));

        adImage = (ImageView) findViewById(R.id.ad_img);
        // The response or its path may be missing.
        HomepageImageResponse response = userManager.getHomepageImage();
        if (response != null && response.path != null) {
            File imageFile = new File(response.path);
            if (imageFile != null && imageFile.exists()) {
                ImageLoader.getInstance().loadLocalImage(this, response.path, adImage);
                startCountdown();
            } else {
                if (userManager.isLoggedIn()) {
                    TabActivity.start(this);
                } else {
                    LoginActivity.start(this);
                }
                finish();
            }
        } else {
            if (userManager.isLoggedIn()) {
                TabActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash stops the countdown, so it opens nothing behind the user's back.
        stopCountdown();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on the splash, the image is shown for three seconds again.
        startCountdown();
    }

    /**
     * Each call makes a new Timer and task without cancelling earlier ones, so it relies on onStop
     * having run stopCountdown before onRestart calls it again. The task first fires at once
     * (delay 0), then every 100 ms on the Timer's own thread. The Handler made here is bound to
     * the calling thread's looper.
     */
    private void startCountdown() {

        startTime = System.currentTimeMillis();
        Handler handler = new Handler();
        countdownTask = new AdTimerTask(this, handler);
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(countdownTask, 0, 100);
    }

    /**
     * Fields that are already null are skipped, so repeated calls do nothing further. Cancelling
     * both the Timer and the task stops every later run.
     */
    final void stopCountdown() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

}
