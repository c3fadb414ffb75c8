/*
 * Shows the web page whose URL and title arrive as intent extras, with a progress bar and a header
 * close button. PageClient shows the close button while the page has back history, sends tel:
 * links to the dialer and hides the progress bar when a page finishes. The back key walks the web
 * history before leaving. onActivityResult hands a picked file or a captured photo to whichever
 * pending file-chooser callback field is set. createImageFile makes a temporary JPEG file in the
 * public Pictures directory.
 */
package com.zalbevia.student.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalbevia.student.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LexueWebViewActivity extends BaseActivity {
    static final String TAG = LexueWebViewActivity.class.getSimpleName();

    /**
     * Pending file-chooser callbacks: a single Uri for API levels below 21 and an array for 21 and
     * above.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;
    WebView webView;
    ProgressBar progressBar;

    private String url;
    String title;

    /**
     * Used as the result when the chooser returns no intent, as after a camera capture.
     */
    String photoPath;


    /**
     * The extra keys must match the ones read back in onCreate.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, LexueWebViewActivity.class);
        intent.putExtra("INTENT_WEB_URL", url);
        intent.putExtra("INTENT_TITLE", title);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestFeature has to come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_orgweb);
        url = this.getIntent().getStringExtra("INTENT_WEB_URL");
        title = this.getIntent().getStringExtra("INTENT_TITLE");
        setTitleText(title);

        getBackButton();
        getBackButton().setOnClickListener(new WebBackClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.activity_weborg_webview_progressbar);
        webView = (WebView) findViewById(R.id.activity_weborg_webview);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true); //启用js调用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//JS是否可以新开窗口
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true); //显示缩放工具
        webSettings.setDisplayZoomControls(false); //隐藏缩放按钮
        webSettings.setDomStorageEnabled(true);
        webView.requestFocusFromTouch();
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until onPageFinished hides it.
        webView.loadUrl(url);

        // The close button starts hidden until the page gains back history.
        setupCloseButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through web history first and leaves the screen only when there
        // is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 设置关闭按钮
     */
    public View setupCloseButton() {
        // Looks the button up again on each call, like the show and hide methods.
        View closeBtn = this.findViewById(R.id.header_close_btn);
        closeBtn.setOnClickListener(new WebCloseClickListener(this));
        closeBtn.setVisibility(View.GONE);
        return closeBtn;
    }

    /**
     * 显示关闭按钮
     */
    public void showCloseButton() {
        View closeBtn = this.findViewById(R.id.header_close_btn);
        closeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseButton() {
        View closeBtn = this.findViewById(R.id.header_close_btn);
        closeBtn.setVisibility(View.GONE);
    }

    public class PageClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Checked on every loaded resource as well as on page finish, so the close button
            // follows history changes as they happen.
            if (webView.canGoBack()) {
                showCloseButton();
            } else {
                hideCloseButton();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A tel: link opens the dialer with the number filled in and then reloads the page.
            // Returning true keeps the WebView from loading the tel: URL, while false lets it load
            // every other URL itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                view.reload();
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView.canGoBack()) {
                showCloseButton();
            } else {
                hideCloseButton();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.getSettings().setBuiltInZoomControls(true);
        // Releases the WebView once the activity is destroyed.
        webView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and above, results stays null unless the result is OK for request 100001. A
        // null intent falls back to photoPath, and otherwise the intent's data string is used.
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (requestCode == 100001) {
                    if (null == uploadMessageAboveL)
                        return;
                    if (null == intent) {
                        if(null != photoPath){
                            results = new Uri[]{Uri.parse(photoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};

                    }
                }
            }
            // A pending callback must always be answered and then cleared, even with null, or the
            // page's file input never fires again.
            if (uploadMessageAboveL != null)
                uploadMessageAboveL.onReceiveValue(results);
            // Clearing the field keeps a later result from reaching the same callback twice.
            uploadMessageAboveL = null;
        } else {
            // The legacy path answers only request 100001, sending null when the result failed or
            // no intent came back.
            if (requestCode == 100001) {
                if (null == uploadMessage)
                    return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 创建图片临时文件
     * **/
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp prefix, together with the random part that createTempFile adds, keeps file
        // names distinct.
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Throws IOException when the Pictures directory is missing or cannot be written.
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir      /* directory */
        );

        return imageFile;
    }
}
