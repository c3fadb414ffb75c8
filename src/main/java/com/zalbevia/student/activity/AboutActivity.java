/*
 * Runs the about screen. It shows a version line made from the app name and version name, and five
 * menu rows, each wired in onCreate to its own click listener, with titles filled in by
 * initMenuItems. Push events arriving on the event bus with type 1, 2 or 7 go to
 * handlePushResponse, and all other types are dropped. clearCacheAsync marks the cache row as busy
 * and starts a background thread, passing it a Handler bound to the calling thread.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppInfo;
import com.zalbevia.student.receiver.vo.BasePushResponse;

import org.greenrobot.eventbus.Subscribe;

public class AboutActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * Called for each PushResponseHolder posted on the bus. A null value, or any type other than
     * 1, 2 or 7, makes no change.
     */
    @Subscribe
    public void onEventMainThread(Holders.PushResponseHolder holder) {
        BasePushResponse r = (BasePushResponse)holder.getValue();
        if (r != null) {
            if (r.type == 1 || r.type == 2 || r.type == 7) {
                handlePushResponse(this, r);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar();
        setTitleText("关于");

        TextView tv = (TextView) findViewById(R.id.about_version);
        tv.setText(getResources().getString(R.string.app_name) + " " + AppInfo.getVersionName(this));
        // The long-press listener receives the TextView itself, so it can act on the version line
        // directly.
        tv.setOnLongClickListener(new VersionLongClickListener(this, tv));

        // Listeners are attached before initMenuItems fills the rows. The two steps touch
        // different parts of the same views, so their order does not matter.
        setMenuItemClick(R.id.about_checkupdate, new CheckUpdateClickListener(this));
        setMenuItemClick(R.id.about_feedback, new FeedbackClickListener(this));
        setMenuItemClick(R.id.about_clearcache, new ClearCacheClickListener(this));
        setMenuItemClick(R.id.about_changepwd, new ChangePasswordClickListener(this));
        setMenuItemClick(R.id.about_logout, new ConfirmExitClickListener(this));

        initMenuItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets every row to its title, empty data and a visible mark. It is package-private, so code
     * elsewhere in this package can call it to restore the cache row that clearCacheAsync changes.
     */
    final void initMenuItems() {
        setMenuItem(R.id.about_feedback, "意见反馈", "", true);
        setMenuItem(R.id.about_checkupdate, "检查更新", "", true);
        setMenuItem(R.id.about_clearcache, "清除缓存", "", true);
        setMenuItem(R.id.about_changepwd, "修改密码", "", true);

        setMenuItem(R.id.about_logout, "退出", "", true);
    }

    /**
     * Swaps the cache row's data for a busy label and hides its mark, then starts a new thread on
     * every call.
     */
    final void clearCacheAsync() {
        setMenuItem(R.id.about_clearcache, "清除缓存", "清理中", false);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        new Thread(new AboutCacheRunnable(this, handler)).start();
    }

    /**
     * resourceId must name a row layout containing item_myinfo_title, item_myinfo_data and
     * item_myinfo_mark; otherwise findViewById returns null and the next call throws.
     */
    private void setMenuItem(int resourceId, String title, String data, boolean mark) {

        View itemView = findViewById(resourceId);
        TextView titleText = (TextView)itemView.findViewById(R.id.item_myinfo_title);
        titleText.setText(title);
        TextView dataText = (TextView)itemView.findViewById(R.id.item_myinfo_data);
        dataText.setText(data);
        View markView = itemView.findViewById(R.id.item_myinfo_mark);

        // With mark false the view uses GONE rather than INVISIBLE, so it also gives up its space.
        if (mark) {
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }
    }

    private void setMenuItemClick(int resourceId, View.OnClickListener listener) {
        View itemView = findViewById(resourceId);
        itemView.setOnClickListener(listener);
    }

}
