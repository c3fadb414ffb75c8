/*
 * Shows the week's check-in calendar and lets the user check in for today. onCreate reads today's
 * weekday, which the day-cell switch treats as 1 = Sunday up to 7 = Saturday, then builds the
 * views and requests the check-in info. updateSignView uses computeCheckinState to derive today's
 * and tomorrow's credit, whether today is checked and the week's count from checkinInfos, painting
 * each day cell along the way, then sets the button and the two text lines. The button only acts
 * while today is unchecked.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.events.holder.ObjectHolder;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.CheckinInfoResponse;
import com.zalbevia.util.DateUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class CheckInActivity extends BaseActivity {

    /**
     * Starts the screen with no extras; everything it shows comes from the check-in request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CheckInActivity.class);
        context.startActivity(intent);
    }

    /**
     * Forwards only push types 1, 2 and 7 to handlePushResponse and ignores the rest.
     */
    @Subscribe
    public void onEventMainThread(ObjectHolder result) {
        BasePushResponse pushResponse = (BasePushResponse) result.getValue();
        if (pushResponse != null && (pushResponse.type == 1 ||
                pushResponse.type == 2 ||
                pushResponse.type == 7)) {
            handlePushResponse(this, pushResponse);
        }
    }

    View container;

    //签到服务器数据
    CheckinInfoResponse response;
    /**
     * One entry per weekday; computeCheckinState reads it and skips all work when it is null or
     * empty.
     */
    List<CheckinInfoResponse.CheckinInfo> checkinInfos;

    //计算出来的数据
    int todayWeekday;
    /**
     * Set by computeCheckinState from the entry whose weekday equals todayWeekday.
     */
    int todayCredit;
    private int tomorrowCredit;
    /**
     * Gates the check-in button and selects which image and text updateSignView shows.
     */
    private boolean todayChecked;
    private int weekCheckinCount;

    private View btnContainer;
    private ImageView signButtonImage;
    private TextView daysText;
    private TextView pointsText;

    /**
     * One image and label per day; computeCheckinState maps weekday 1 to the Sunday views, 2 to
     * Monday and so on up to 7 for Saturday.
     */
    private ImageView monImage, tuesImage, wedImage, thuImage, friImage, satImage, sunImage;
    private TextView monText, tuesText, wedText, thuText, friText, satText, sunText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        // Read once here, so the screen keeps the same day for as long as it stays open.
        todayWeekday = DateUtil.getDayOfWeek();
        initViews();
        loadCheckinInfo();
    }

    private void initViews() {
        initHeader();
        setHeaderTitle("签到");
        container = findViewById(R.id.activity_checkin_container);
        // Stays hidden until the first check-in info arrives and CheckinInfoCallback reveals it.
        container.setVisibility(View.GONE);
        btnContainer = findViewById(R.id.activity_checkin_btn_container);
        signButtonImage = (ImageView) findViewById(R.id.activity_checkin_btn_img);
        daysText = (TextView) findViewById(R.id.activity_checkin_days_text);
        pointsText = (TextView) findViewById(R.id.activity_checkin_points_text);

        btnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping after today is checked does nothing.
                if (!todayChecked) {
                    new CheckInClickListener(CheckInActivity.this).onClick(v);
                }
            }
        });


        monImage = (ImageView) findViewById(R.id.activity_checkin_mon_img);
        monText = (TextView) findViewById(R.id.activity_checkin_mon_text);

        tuesImage = (ImageView) findViewById(R.id.activity_checkin_tues_img);
        tuesText = (TextView) findViewById(R.id.activity_checkin_tues_text);

        wedImage = (ImageView) findViewById(R.id.activity_checkin_wed_img);
        wedText = (TextView) findViewById(R.id.activity_checkin_wed_text);

        thuImage = (ImageView) findViewById(R.id.activity_checkin_thus_img);
        thuText = (TextView) findViewById(R.id.activity_checkin_thus_text);

        friImage = (ImageView) findViewById(R.id.activity_checkin_fri_img);
        friText = (TextView) findViewById(R.id.activity_checkin_fri_text);

        satImage = (ImageView) findViewById(R.id.activity_checkin_sat_img);
        satText = (TextView) findViewById(R.id.activity_checkin_sat_text);

        sunImage = (ImageView) findViewById(R.id.activity_checkin_sun_img);
        sunText = (TextView) findViewById(R.id.activity_checkin_sun_text);
    }


    final void loadCheckinInfo() {
        // Shows progress before the request; the response is handled by CheckinInfoCallback.
        showProgressView(null);
        networkManager.getCheckinInfo(new CheckinInfoCallback(this));
    }

    /**
     * computeCheckinState must run first because all three strings use the values it sets.
     */
    final void updateSignView() {
        computeCheckinState();
        SpannableString tString = new SpannableString("今日签到 +" + todayCredit + " 积分");
        // With a credit of 10 the text is "今日签到 +10 积分", and indices 5 to 7 are "+10", the part
        // coloured yellow.
        tString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd128")), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ttString = new SpannableString("明日签到 +" + tomorrowCredit + " 积分");
        ttString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd128")), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tttString = new SpannableString("你本周已签到 " + weekCheckinCount + " 天了");
        // Colours the single character at index 7, the count, for example "3".
        tttString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd128")), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        if (todayChecked) {
            signButtonImage.setImageResource(R.drawable.btn_havesign);
            // On Sunday (1), once today is checked, the tomorrow line is hidden; on other days it
            // shows tomorrow's credit.
            if (todayWeekday == 1) {
                pointsText.setVisibility(View.GONE);
            } else {
                pointsText.setVisibility(View.VISIBLE);
                pointsText.setText(ttString);
            }
        } else {
            signButtonImage.setImageResource(R.drawable.btn_sign);
            pointsText.setText(tString);
        }
        daysText.setText(tttString);
    }

    private void computeCheckinState() {
        // Only the count is reset here; todayCredit, todayChecked and tomorrowCredit keep their
        // earlier values when no entry matches.
        weekCheckinCount = 0;

        if (checkinInfos != null && checkinInfos.size() > 0) {
            for (CheckinInfoResponse.CheckinInfo info : checkinInfos) {
                if (info.weekday == todayWeekday) {
                    todayCredit = info.credit;
                    todayChecked = info.isCheckin;
                }
                ////统计明天
                if (todayWeekday == 7) {
                    // Saturday (7) wraps tomorrow to Sunday (1); on any other day tomorrow is
                    // today + 1, so 4 gives 5.
                    if (info.weekday == 1) {
                        tomorrowCredit = info.credit;
                    }
                } else {
                    if (info.weekday == todayWeekday + 1) {
                        tomorrowCredit = info.credit;
                    }
                }

                // Counts every checked entry in the list, whichever day it is.
                if (info.isCheckin) {
                    weekCheckinCount++;
                }

                // Each entry also repaints its own day cell; weekdays outside 1 to 7 leave no cell
                // changed.
                switch (info.weekday) {
                    case 1:
                        updateDayView(sunImage, sunText, R.drawable.img_signsunday_after, info);
                        break;
                    case 2:
                        updateDayView(monImage, monText, R.drawable.img_signmonday_after, info);
                        break;
                    case 3:
                        updateDayView(tuesImage, tuesText, R.drawable.img_signtuesday_after, info);
                        break;
                    case 4:
                        updateDayView(wedImage, wedText, R.drawable.img_signwednesday_after, info);
                        break;
                    case 5:
                        updateDayView(thuImage, thuText, R.drawable.img_signthursday_after, info);
                        break;
                    case 6:
                        updateDayView(friImage, friText, R.drawable.img_signfriday_after, info);
                        break;
                    case 7:
                        updateDayView(satImage, satText, R.drawable.img_signsaturday_after, info);
                        break;
                    default:
                        break;
                }

            }


        }
    }

    /**
     * A checked day shows the "after" image and its credit. An unchecked day shows blank when it
     * is today or later in the Monday-to-Sunday week. An earlier unchecked day shows "+0", so with
     * today = 4, day 2 unchecked shows "+0" and days 5 and 1 (Sunday) show blank.
     */
    private void updateDayView(ImageView imageView, TextView textView, int afterResId, CheckinInfoResponse.CheckinInfo info) {

        if (info.isCheckin) {
            imageView.setImageResource(afterResId);
            textView.setTextColor(getResources().getColor(R.color.yellow_c));
            textView.setText("+" + info.credit);
        } else {
            // Weekdays are placed Monday first: (weekday + 5) % 7 gives Monday 0 ... Sunday 6.
            if ((todayWeekday + 5) % 7 <= (info.weekday + 5) % 7) {
                textView.setText("");
            } else {
                // With today = 1 (Sunday) the left side is 6, the highest position, so every other
                // unchecked day counts as earlier and shows "+0".
                textView.setText("+0");
            }
        }
    }

    final void showNoNetwork() {
        // Shows the no-network image with a retry view whose clicks go to
        // CheckInRefreshClickListener.
        showRetryView(R.drawable.bg_nonenet, new CheckInRefreshClickListener(this));
    }


}
