package com.zalbevia.student.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventManager;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.manager.StudentApi;
import com.zalbevia.student.receiver.vo.BasePushResponse;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: the API and session objects, the title bar, toasts, loading and
 * confirm dialogs, the empty/error view, the update check, the book-code dialog and push
 * messages. It sets no content view; each screen sets its own layout.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Each screen gets its own StudentApi, made in onCreate.
     */
    public StudentApi accountApi;
    // The same StudentApi object under the other names the screens and helpers use.
    public StudentApi AccountApi, networkManager, errorHandler, requestManager, api;

    public SessionManager sessionManager;
    // The same SessionManager object under the other names the screens and helpers use.
    public SessionManager userManager, userSession, studentManager;

    // Set once an update download has started, so later checks do not offer it again.
    public boolean downloading;

    /**
     * At most one at a time. Each show call replaces it, and dismissLoading clears it.
     */
    private Dialog loadingDialog;
    private ImageView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which creates the fragments kept from a saved state; they read these.
        sessionManager = userManager = userSession = studentManager = SessionManager.getInstance(this);
        accountApi = AccountApi = networkManager = errorHandler = requestManager = api = new StudentApi(this);
        super.onCreate(savedInstanceState);
        // Push events reach this screen until onDestroy unregisters it.
        EventManager.getInstance().getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no push reaches a destroyed screen. The loading
        // dialog is closed so its window does not outlive the screen.
        EventManager.getInstance().getBus().unregister(this);
        dismissLoading();
        super.onDestroy();
    }

    // ========== push messages

    @Subscribe
    public void onPushEvent(Holders.PushResponseHolder holder) {
        // A holder without a value is ignored.
        BasePushResponse response = (BasePushResponse) holder.getValue();
        if (response == null)
            return;
        onPushReceived(response);
    }

    /**
     * Called for every push message while the screen exists; screens override it.
     */
    protected void onPushReceived(BasePushResponse response) {
    }

    /**
     * Shows the push message in a dialog; its confirm button acts on it through handlePush.
     */
    public static void handlePushResponse(BaseActivity activity, BasePushResponse response) {
        // Showing a dialog on a finishing screen can fail, so the message is dropped.
        if (activity.isFinishing() || response == null)
            return;
        activity.showDialog("消息", "查看", response.alert, new PushActionClickListener(activity, response), null);
    }

    /**
     * Acts on a homework push: the homework lists reload and the tabs come to the front.
     */
    public static void handlePush(BaseActivity activity, BasePushResponse response) {
        EventManager.getInstance().post(new Holders.HomeworkRefreshHolder());
        // When already on the tabs, the refresh event is enough.
        if (!(activity instanceof TabActivity)) {
            TabActivity.start(activity);
        }
    }

    /**
     * True once after a notice push arrived; the call clears the mark.
     */
    public static boolean needsNoticeUpdate(Context context) {
        // Whatever sets the mark must use this file name and the NOTICE_UPDATE key.
        SharedPreferences prefs = context.getSharedPreferences("com_tiantian_student", MODE_PRIVATE);
        boolean update = prefs.getBoolean("NOTICE_UPDATE", false);
        if (update)
            prefs.edit().putBoolean("NOTICE_UPDATE", false).apply();
        return update;
    }

    // ========== toasts and dialogs

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * A modal spinner with an optional message. One loading dialog is shown at a time; every
     * hide/dismiss name below closes it.
     */
    public void showLoading(String message) {
        // The previous dialog is closed first, so a second call never leaves two open.
        dismissLoading();
        loadingDialog = buildProgressDialog(message, false);
        loadingDialog.show();
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void showProgressOnTop(String message) {
        showLoading(message);
    }

    public void showProgressView(String message) {
        showLoading(message);
    }

    public void showProgressRealtime(String message) {
        showLoading(message);
    }

    /**
     * The loading dialog with a 0..100 progress bar and a message; the caller sets the progress.
     */
    public ProgressBar showProgressDialog(String message) {
        dismissLoading();
        loadingDialog = buildProgressDialog(message, true);
        loadingDialog.show();
        // Found by the id set in buildProgressDialog. Its range is 0 to 100.
        return (ProgressBar) loadingDialog.findViewById(R.id.base_progress_bar);
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    public void hideProgressDialog() {
        dismissLoading();
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Dismissed through runOnUiThread, so callers on other threads are allowed. The field
            // is cleared at once, so a show right after builds a new dialog.
            runOnUiThread(new DismissDialogRunnable(this, loadingDialog));
            loadingDialog = null;
        }
    }

    private Dialog buildProgressDialog(String message, boolean horizontal) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        // Not cancelable: the back key cannot close it, only dismissLoading can.
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(40, 40, 40, 40);
        ProgressBar bar = horizontal ? new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal) : new ProgressBar(this);
        // The id lets showProgressDialog find the bar again.
        bar.setId(R.id.base_progress_bar);
        bar.setMax(100);
        // A horizontal bar needs a width (500 px). The spinner keeps its own size.
        root.addView(bar, new LinearLayout.LayoutParams(horizontal ? 500 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(this);
            text.setText(message);
            root.addView(text);
        }
        dialog.setContentView(root);
        return dialog;
    }

    public void showConfirmDialog(String message, View.OnClickListener ok, View.OnClickListener cancel) {
        // No title, and the confirm button reads "确定".
        showDialog(null, null, message, ok, cancel);
    }

    public void showConfirm(String message, View.OnClickListener ok, View.OnClickListener cancel) {
        showConfirmDialog(message, ok, cancel);
    }

    /**
     * Confirm dialog whose confirm button closes the screen.
     */
    public void showExitConfirmDialog(String message) {
        showConfirmDialog(message, new FinishActivityClickListener(this), null);
    }

    /**
     * A message with a single button running the optional action.
     */
    public void showMessageDialog(String message, View.OnClickListener ok) {
        Dialog dialog = buildDialog(null, message);
        addDialogButton(dialog, R.id.base_dialog_ok, "确定", new DialogActionClickListener(this, ok, dialog));
        dialog.show();
    }

    /**
     * A dialog with an optional title, the message, a cancel button and a confirm button (labelled
     * okText, or "确定"); either button runs its optional action and closes the dialog.
     */
    public Dialog showDialog(String title, String okText, String message, View.OnClickListener ok, View.OnClickListener cancel) {
        Dialog dialog = buildDialog(title, message);
        addDialogButton(dialog, R.id.base_dialog_cancel, "取消", new DialogCancelClickListener(this, cancel, dialog));
        addDialogButton(dialog, R.id.base_dialog_ok, okText == null ? "确定" : okText, new DialogConfirmClickListener(this, ok, dialog));
        dialog.show();
        return dialog;
    }

    private Dialog buildDialog(String title, String message) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(0xffffffff);
        if (title != null) {
            TextView titleText = new TextView(this);
            titleText.setText(title);
            root.addView(titleText);
        }
        if (message != null) {
            TextView messageText = new TextView(this);
            messageText.setText(message);
            root.addView(messageText);
        }
        LinearLayout buttons = new LinearLayout(this);
        // addDialogButton and requestBookCode find this row by its id.
        buttons.setId(R.id.base_dialog_buttons);
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    private void addDialogButton(Dialog dialog, int id, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        ((LinearLayout) dialog.findViewById(R.id.base_dialog_buttons)).addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    // ========== book code

    /**
     * Asks for the code of the book; the code goes to the server and the result to callback.
     */
    public void requestBookCode(int bookId, ResponseCallback callback) {
        Dialog dialog = buildDialog("请输入课本激活码", null);
        EditText input = new EditText(this);
        input.setId(R.id.base_dialog_input);
        ((ViewGroup) dialog.findViewById(R.id.base_dialog_buttons).getParent()).addView(input, 1);
        addDialogButton(dialog, R.id.base_dialog_cancel, "取消", new DialogDismissClickListener(this, dialog));
        addDialogButton(dialog, R.id.base_dialog_ok, "确定", new EditTextSubmitClickListener(this, bookId, input, callback, dialog));
        dialog.show();
    }

    public void joinClass(int bookId, ResponseCallback callback) {
        requestBookCode(bookId, callback);
    }

    // ========== update

    public void checkUpdate(boolean showProgress, boolean showIfLatest) {
        if (showProgress)
            showProgress(null);
        accountApi.checkForUpdate(new UpdateCheckCallback(this, showIfLatest));
    }

    // ========== title bar (looked up in the screen's own layout)

    public View initTitleBar() {
        View back = getBackButton();
        // A layout without header_left_btn gets null back and no listener.
        if (back != null)
            back.setOnClickListener(new FinishActivityClickListener(this));
        return back;
    }

    public View setupTitleBar() {
        return initTitleBar();
    }

    public View initActionBar() {
        return initTitleBar();
    }

    public View initHeader() {
        return initTitleBar();
    }

    public void setTitleText(String title) {
        TextView titleText = (TextView) findViewById(R.id.header_title);
        if (titleText != null)
            titleText.setText(title);
    }

    public void setHeaderTitle(String title) {
        setTitleText(title);
    }

    public void setActionBarTitle(String title) {
        setTitleText(title);
    }

    public void setHeaderText(String title) {
        setTitleText(title);
    }

    public View getBackButton() {
        return findViewById(R.id.header_left_btn);
    }

    public View getLeftButton() {
        return getBackButton();
    }

    public ImageButton getHomeButton() {
        // Same view as getBackButton. The cast needs it to be an ImageButton.
        return (ImageButton) findViewById(R.id.header_left_btn);
    }

    public ImageButton getPreviewButton() {
        // The layout must contain header_preview_btn. Every call makes it visible.
        View button = findViewById(R.id.header_preview_btn);
        button.setVisibility(View.VISIBLE);
        return (ImageButton) button;
    }

    /**
     * The text button at the right of the title bar, made visible.
     */
    public TextView getRightButton() {
        // The layout must contain header_right_btn. Every call makes it visible.
        TextView button = (TextView) findViewById(R.id.header_right_btn);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public TextView getSubmitButton() {
        return getRightButton();
    }

    public TextView getRightTextView() {
        return getRightButton();
    }

    public TextView getTitleRightText() {
        return getRightButton();
    }

    public TextView getHeaderRightView() {
        return getRightButton();
    }

    // ========== loading, empty and error views

    public void showLoadingView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * Covers the screen below the title bar with the picture; a tap runs the optional retry.
     */
    public void showEmptyView(int drawable, View.OnClickListener retry) {
        // Made once per screen and reused. Later calls only change the picture and the tap action.
        if (statusView == null) {
            statusView = new ImageView(this);
            statusView.setId(R.id.base_status_view);
            statusView.setBackgroundColor(0xffffffff);
            statusView.setScaleType(ImageView.ScaleType.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The title bar stays uncovered.
            View header = findViewById(R.id.header);
            if (header != null)
                params.topMargin = Math.max(0, header.getLayoutParams().height);
            ((FrameLayout) findViewById(android.R.id.content)).addView(statusView, params);
        }
        statusView.setImageResource(drawable);
        statusView.setVisibility(View.VISIBLE);
        if (retry != null) {
            // The touch listener is removed so the tap reaches the click listener.
            statusView.setOnTouchListener(null);
            statusView.setOnClickListener(retry);
        } else {
            statusView.setOnClickListener(null);
            // Without a retry, touches go to ConsumeTouchListener instead of to a click action.
            statusView.setOnTouchListener(new ConsumeTouchListener(this));
        }
    }

    public void showErrorView(int drawable, View.OnClickListener retry) {
        showEmptyView(drawable, retry);
    }

    public void showRetryView(int drawable, View.OnClickListener retry) {
        showEmptyView(drawable, retry);
    }

    public void hideEmptyView() {
        // Hidden, not removed, so the next showEmptyView reuses it.
        if (statusView != null)
            statusView.setVisibility(View.GONE);
    }

    public void hideErrorView() {
        hideEmptyView();
    }

    // ========== misc

    /**
     * Hook for screens with pull-to-refresh lists; StudentHwListActivity extends it.
     */
    public void stopRefreshing() {
    }

    public void executeAsync(Runnable runnable) {
        // A new thread for every call, with no pool. The runnable must not touch views directly.
        new Thread(runnable).start();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
