package com.zalbevia.util;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to a WeChat chat or to Moments.
 */
public class ShareHelper {

    /** Side of the square thumbnail sent with the message. */
    private static final int THUMB_SIZE = 100;

    /** False when WeChat does not take the request. */
    public static boolean share(IWXAPI api, String url, boolean timeline, Bitmap thumb, String title, String desc) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Scaled to 100x100 whatever the aspect ratio. PNG ignores the quality value.
            Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.PNG, 100, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time makes each transaction name distinct, at one per millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // timeline sends to Moments, otherwise to a chat.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
