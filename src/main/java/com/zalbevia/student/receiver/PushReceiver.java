package com.zalbevia.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.util.JsonHelper;

/**
 * Receives the push messages: the message's extra JSON is read as a BasePushResponse and posted
 * on the event bus for the screen in front.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (extra != null) {
            BasePushResponse response = JsonHelper.fromJson(extra, BasePushResponse.class);
            EventBus.getInstance().post(new Holders.ObjectHolderR().setValue(response));
        }
    }
}
