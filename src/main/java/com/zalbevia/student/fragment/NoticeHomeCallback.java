package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.TabActivity;
import com.zalbevia.student.response.NoticeHomeResponse;
import com.zalbevia.util.TimeFormatter;

/**
 * Shows the latest credit change and, while the tab is not shown, lights the tab's dot for unread
 * notices (the dot's flags say whether each kind has been seen).
 */
class NoticeHomeCallback implements ResponseCallback<NoticeHomeResponse> {
    final NoticeFragment fragment;

    NoticeHomeCallback(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NoticeHomeResponse response) {
        // The response can arrive after the fragment has left its activity, or before
        // onActivityCreated has built the header. In those cases nothing is touched.
        if (fragment.getActivity() == null || fragment.headerView == null)
            return;
        // With no credit log, the row keeps whatever it showed before.
        if (response.studentCreditLog != null) {
            fragment.creditTitleText.setText(response.studentCreditLog.message);
            fragment.creditTimeText.setText(TimeFormatter.formatDate(response.studentCreditLog.createTime));
            if (response.studentCreditLog.credit != null) {
                fragment.creditText.setVisibility(View.VISIBLE);
                int credit = response.studentCreditLog.credit;
                // Zero counts as a gain: it is shown green as "+0".
                fragment.creditText.setTextColor(fragment.getResources().getColor(credit >= 0 ? R.color.green_a : R.color.red_a));
                fragment.creditText.setText(credit >= 0 ? "+" + credit : "" + credit);
            } else {
                fragment.creditText.setVisibility(View.GONE);
            }
        }

        // Unread notices and unread credit logs form one flag. For example, 0 + 2 gives false.
        boolean hwSeen = response.unreadNoticeCount + response.unreadStudentCreditLogCount == 0;
        boolean classSeen = response.unreadAnnouncementCount == 0;
        // The dot is lit only while the tab is hidden and at least one kind is unread. Showing the
        // tab clears it in onHiddenChanged.
        if (fragment.isHidden() && fragment.getActivity() instanceof TabActivity && !(hwSeen && classSeen))
            ((TabActivity) fragment.getActivity()).showNoticeDot(hwSeen, classSeen);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        // The dot and the credit row stay as they were.
    }
}
