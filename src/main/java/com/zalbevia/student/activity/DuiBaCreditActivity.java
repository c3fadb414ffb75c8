package com.zalbevia.student.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zalbevia.student.R;

/**
 * The credit mall: a web page opened with the signed login address the server hands out.
 */
public class DuiBaCreditActivity extends BaseActivity {

    /**
     * Told the current address when the page asks for a local refresh.
     */
    interface RefreshListener {
        void onRefresh(WebView webView, String url);
    }

    /**
     * Static, so a listener set here outlives any single activity instance.
     */
    static RefreshListener refreshListener;

    WebView webView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DuiBaCreditActivity.class));
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duibacredit);
        initTitleBar();
        setTitleText("积分商城");
        getRightButton().setText("积分规则");
        getRightButton().setOnClickListener(new CreditRulesClickListener(this));

        webView = (WebView) findViewById(R.id.duibacredit_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new CreditWebViewClient(this));
        webView.setWebChromeClient(new CreditChromeClient(this));

        refresh();
    }

    /**
     * Fetches a fresh signed address and loads it.
     */
    final void refresh() {
        // The empty view is hidden first, so a retry after a failure shows only the progress view.
        hideEmptyView();
        showProgress(null);
        accountApi.getDuiBaAutoLogin(new CreditAutoLoginCallback(this));
    }

    final void onReceivedWebTitle(WebView view, String title) {
        setTitleText(title);
    }

    /**
     * A tel: link opens the dialer; every other address loads in place.
     */
    final boolean shouldOverrideUrl(WebView view, String url) {
        // url must be non-null; startsWith is called on it without a check.
        if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            // The page reloads after the dialer opens, and returning true keeps the tel: address
            // out of the WebView.
            view.reload();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first; only at its start does the activity close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so nothing may touch webView after this.
        webView.destroy();
    }
}
