/*
 * Handles a successful check-in. It marks today's entry in the week list as checked in and fills
 * in today's credit. It then shows a styled toast with the credit earned. Finally it refreshes the
 * sign view and posts a check-in event for other screens. On failure it only reports the error.
 */
package com.zalbevia.student.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventManager;
import com.zalbevia.student.response.CheckinInfoResponse;
import com.zalbevia.util.DensityUtil;

class CheckinCallback implements ResponseCallback<BaseResponse> {

    final CheckInClickListener callback;

    CheckinCallback(CheckInClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse data) {

        // Every entry whose weekday matches today is marked, so updateSignView below shows today
        // as done.
        if (callback.activity.checkinInfos != null) {
            for (CheckinInfoResponse.CheckinInfo info : callback.activity.checkinInfos) {
                if (info.weekday == callback.activity.todayWeekday) {
                    info.isCheckin = true;
                    // A credit already known from elsewhere is kept; only a zero is replaced by
                    // the entry's credit.
                    if (callback.activity.todayCredit == 0) {
                        callback.activity.todayCredit = info.credit;
                    }
                }
            }
        }

        // Example: a credit of 5 gives "+5积分", four characters long, in which the last two are the
        // unit.
        String value = "+" + callback.activity.todayCredit + "积分";
        SpannableString spannableString = new SpannableString(value);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffd128"));
        // The color covers the whole text, number and unit alike.
        spannableString.setSpan(colorSpan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // large number, smaller two-character unit suffix
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dpToPx(callback.activity, 30)), 0, value.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With "+5积分", 0 to 2 is "+5" at 30dp and 2 to 4 is the unit at 12dp; both sizes are
        // converted to pixels for the activity's screen.
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dpToPx(callback.activity, 12)), value.length() - 2, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Toast.makeText(
                callback.activity,
                spannableString,
                Toast.LENGTH_SHORT).show();

        // The view refresh comes after the list update above, so today's new state is shown.
        callback.activity.updateSignView();
        EventManager.getInstance().post(new Holders.CheckinEvent());
    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        callback.activity.networkManager.handleError(error, debugInfo);
    }

}
