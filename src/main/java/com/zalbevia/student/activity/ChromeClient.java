package com.zalbevia.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the page's load progress and answers the page's file inputs with a chooser (camera or
 * file), whose result comes back to the activity under request code 100001.
 */
class ChromeClient extends WebChromeClient {
    final LexueWebViewActivity activity;

    ChromeClient(LexueWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Only 100 hides the bar; any lower value, including 0, shows it.
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        super.onProgressChanged(view, newProgress);
    }

    // API 21 and above
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Stored on the activity so the result for request 100001 can be handed to this callback.
        activity.uploadMessageAboveL = filePathCallback;
        openChooser();
        // Returning true tells WebView that this callback will be answered later.
        return true;
    }

    // Below API 21 (not part of the public WebChromeClient API, called by the old WebView)
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadMessage = uploadMsg;
        openChooser();
    }

    private void openChooser() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");

        Intent chooser = Intent.createChooser(pick, "选择图片");
        // Cleared first, so a failed file creation leaves no photo path from an earlier chooser.
        activity.photoPath = null;
        try {
            File photo = activity.createImageFile();
            // The file: prefix makes the absolute path usable as a URI string.
            activity.photoPath = "file:" + photo.getAbsolutePath();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        } catch (IOException e) {
            // No place for a photo: only the file picker is offered.
        }
        activity.startActivityForResult(chooser, 100001);
    }
}
