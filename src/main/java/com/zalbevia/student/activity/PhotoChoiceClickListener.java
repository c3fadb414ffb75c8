/*
 * Offers the two photo sources in a list dialog when clicked, with the choice handled by a
 * separate item listener.
 */
package com.zalbevia.student.activity;

import android.app.AlertDialog;
import android.view.View;

class PhotoChoiceClickListener implements View.OnClickListener {

    final FirstLoginActivity activity;

    PhotoChoiceClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] items = { "拍照", "从相册中选择" };
        // The item listener gets this listener, and through it the activity; the picked index is 0
        // for taking a photo and 1 for the album.
        builder.setItems(items, new PhotoChoiceItemClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
