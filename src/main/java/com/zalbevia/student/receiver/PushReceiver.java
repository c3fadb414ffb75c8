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
        // Messages without extra JSON are ignored and nothing is posted.
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (extra != null) {
            // Gson can return null, for example for JSON null. The null check keeps the dot
            // unchanged for such messages.
            BasePushResponse response = JsonHelper.fromJson(extra, BasePushResponse.class);
            // Notices (every type other than the homework ones) light the notice dot on the tabs.
            if (response != null && response.type != BasePushResponse.TYPE_PUBLISH_HOMEWORK && response.type != BasePushResponse.TYPE_JUDGE_HOMEWORK
                    && response.type != BasePushResponse.TYPE_HOMEWORK_REJECT) {
                // This receiver only ever sets the flag. apply() writes asynchronously.
                context.getSharedPreferences("com_tiantian_student", Context.MODE_PRIVATE).edit().putBoolean("NOTICE_UPDATE", true).apply();
            }
            // The holder is posted even when response is null, so subscribers must handle a null
            // value.
            EventBus.getInstance().post(new Holders.PushResponseHolder().setValue(response));
        }
    }
}
