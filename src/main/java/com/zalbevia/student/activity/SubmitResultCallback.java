/*
 * Follows a homework submission from the speech screen. Progress goes to the activity's progress
 * display, and the finish event either handles success and leaves the screen or reports the
 * failure. On success it shows earned credit, posts a submitted event, clears local data on a
 * background thread and opens the tab and cover screens. Both outcomes re-enable the submit view,
 * clear the submitting flag and hide upload progress.
 */
package com.zalbevia.student.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.network.BaseException;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class SubmitResultCallback implements HomeworkManager.ProgressListener {
    final HomeworkSpeechActivity activity;
    final TextView view;

    SubmitResultCallback(HomeworkSpeechActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onProgress(float percent) {
        activity.setProgress(percent);
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        view.setClickable(true);

        if (success) {
            // No credit earned shows no toast.
            if (activity.homeworkManager.getCreditEarned() != 0) {
                String msg = "+" + activity.homeworkManager.getCreditEarned() + "积分";
                SpannableString ss = new SpannableString(msg);
                // Example: 5 credits gives "+5积分"; the color covers all of it, 30dp covers "+5"
                // and 12dp covers the last two characters.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd128")), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(activity, 30)), 0, msg.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(activity, 12)), msg.length() - 2, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Toast.makeText(activity, ss, Toast.LENGTH_SHORT).show();
            }

            EventBus.getInstance().post(new Holders.HomeworkSubmittedEvent());

            // Deletion runs off the UI thread; the navigation below does not wait for it.
            new Thread(new RefreshAfterSubmitRunnable(this)).start();
            TabActivity.start(activity);
            HwCoverActivity.openCover(activity, activity.homeworkManager.getStudentHomework());
        } else if (exceptions != null && exceptions.size() > 0) {
            activity.api.handleError(exceptions.get(0), null);
            activity.showMessage("提交作业失败");
        } else {
            activity.showMessage("提交作业失败");
        }

        activity.submitting = false;
        activity.hideUploadProgress();
    }
}
