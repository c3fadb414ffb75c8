/*
 * Profile screen filled from the session's cached StudentInfoResponse. bindInfo fills in portrait,
 * level progress, stats and navigation click targets, or shows the no-network hint when there is
 * no student data. A StudentInfoResponseHolder event with a value rebinds and hides the hint; with
 * a null value it hides the content and shows the error. A ClassInfoResponseHolder event shows the
 * activity's loading view and fetches student info again through MyInfoStudentInfoCallback.
 */
package com.zalbevia.student.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.BaseActivity;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.StudentInfoResponse;

import org.greenrobot.eventbus.Subscribe;

public class MyInfoFragment extends BaseFragment {

    private ScrollView scrollView;
    View hintView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_myinfo, null);
    }

    @Subscribe
    public void onEventMainThread(Holders.StudentInfoResponseHolder holder) {
        // bindInfo still reads the session, not the holder's value; the value only decides between
        // rebinding and the error.
        if (holder.getValue() != null) {
            bindInfo();
            hideHint(hintView);
        }else{
            scrollView.setVisibility(View.GONE);
            showNoNetwork();
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.ClassInfoResponseHolder event){
        ((BaseActivity) getActivity()).showLoading(null);
        networkManager.getStudentInfo(new MyInfoStudentInfoCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        scrollView = (ScrollView) getView().findViewById(R.id.myinfo_scroll);
        hintView = getView().findViewById(R.id.hintview);

        // bindInfo makes the scroll view visible again before checking the data, so it stays
        // visible next to the error hint when info is missing.
        scrollView.setVisibility(View.GONE);

        bindInfo();
    }

    final void bindInfo() {
        scrollView.setVisibility(View.VISIBLE);
        // Portrait
        StudentInfoResponse response = sessionManager.getStudentInfo();
        if (response == null || response.student == null) {
            showNoNetwork();
        } else {
            View portraitContainer = getView().findViewById(R.id.myinfo_portrait);
            ImageView portrait = (ImageView) portraitContainer.findViewById(R.id.item_myinfo_portrait_img);
            ImageLoader.getInstance().display(response.student.portraitUrl, portrait);

            TextView nameText = (TextView) portraitContainer.findViewById(R.id.item_myinfo_portrait_name);
            nameText.setText(response.student.alias);

            TextView levelText = (TextView) portraitContainer.findViewById(R.id.item_myinfo_portrait_level_text);
            levelText.setText(response.student.level);

            TextView expText = (TextView) portraitContainer.findViewById(R.id.item_myinfo_portrait_exp_text);
            expText.setText(response.student.currentExp + "/" + response.student.nextLevelExp);

            ProgressBar expBar = (ProgressBar) portraitContainer.findViewById(R.id.item_myinfo_portrait_exp_progressbar);
            // Percentage by integer division, e.g. 45 of 60 gives 75; a next-level value of 0
            // shows a full bar instead of dividing by zero.
            if (response.student.nextLevelExp != 0)
                expBar.setProgress(response.student.currentExp * 100 / response.student.nextLevelExp);
            else
                expBar.setProgress(100);

            TextView expTip = (TextView) portraitContainer.findViewById(R.id.item_myinfo_portrait_exp_tip);
            // A null tip leaves whatever text the layout already holds.
            if (response.student.levelTip != null)
                expTip.setText(response.student.levelTip);

            // Glory
            View gloryContainer = getView().findViewById(R.id.myinfo_glory);

            TextView starText = (TextView) gloryContainer.findViewById(R.id.item_myinfo_glory_star_text);
            // Integer division, e.g. a score of 95 shows 4.
            starText.setText("" + response.student.score / 20);

            TextView timeText = (TextView) gloryContainer.findViewById(R.id.item_myinfo_glory_time_text);
            // Integer division by 60000, e.g. 150000 shows 2.
            timeText.setText("" + response.student.answerLength / 60000);

            TextView goodText = (TextView) gloryContainer.findViewById(R.id.item_myinfo_glory_goodhw_text);
            goodText.setText("" + response.hwMedalCount);

            TextView praiseText = (TextView) gloryContainer.findViewById(R.id.item_myinfo_glory_praise);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共收到");
            // Only the like count is coloured; the surrounding text reads as received N likes.
            builder.append(DensityUtil.getColoredText("" + response.student.likeCount, getResources().getColor(R.color.yellow_d)));
            builder.append("个赞");
            praiseText.setText(builder);

            // Credit
            View creditContainer = getView().findViewById(R.id.myinfo_credit);
            // The credit block and the ranking row both use the same ranking listener.
            creditContainer.setOnClickListener(new MyInfoRankingClickListener(this));

            // Setting
            View settingContainer = getView().findViewById(R.id.myinfo_setting);
            settingContainer.findViewById(R.id.myinfo_setting_ranking_container).setOnClickListener(new MyInfoRankingClickListener(this));
            settingContainer.findViewById(R.id.myinfo_setting_work_container).setOnClickListener(new MyInfoWorkClickListener(this));
            settingContainer.findViewById(R.id.myinfo_setting_profile_container).setOnClickListener(new MyInfoProfileClickListener(this));
            settingContainer.findViewById(R.id.myinfo_setting_about_container).setOnClickListener(new MyInfoAboutClickListener(this));
        }

    }

    final void requestInfo() {
        networkManager.getStudentInfo(new MyInfoStudentInfoCallback(this));
    }

    private void showNoNetwork(){
        showError(hintView, R.drawable.bg_nonenet, new MyInfoNoNetworkClickListener(this));
    }
}
