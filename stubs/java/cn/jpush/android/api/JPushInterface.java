/*
 * Stands in for the JPush push SDK (cn.jpush.android.api, served by no registry). The push service
 * is not rebuilt: init does nothing, setAlias keeps the alias in the field alias and answers
 * success (code 0) at once. No message arrives unless something sends the broadcast
 * cn.jpush.android.intent.MESSAGE_RECEIVED with the message JSON in EXTRA_EXTRA.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** The alias last set. */
    public static String alias;

    public static void init(Context context) {
    }

    /**
     * Answers 0 at once; JPush answers later, after its server has set the alias.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
