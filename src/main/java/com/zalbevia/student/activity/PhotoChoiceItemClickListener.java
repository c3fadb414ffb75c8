/*
 * Handles the choice from the photo-source dialog for the activity held by the parent
 * PhotoChoiceClickListener. Android delivers both outcomes to that activity's onActivityResult
 * under the two request codes.
 */
package com.zalbevia.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalbevia.student.manager.ImageLoader;

import java.io.File;

/**
 * Item 0 opens the camera writing to the temp portrait path (request 10001); item 1 opens the
 * album (request 10002).
 */
class PhotoChoiceItemClickListener implements DialogInterface.OnClickListener {

    final PhotoChoiceClickListener parent;

    PhotoChoiceItemClickListener(PhotoChoiceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 takes the album branch, not only 1.
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT, the camera app saves the full picture to this file rather than
            // returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageLoader.getInstance().getTempPortraitPath())));
            parent.activity.startActivityForResult(intent, 10001);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            parent.activity.startActivityForResult(intent, 10002);
        }
    }
}
