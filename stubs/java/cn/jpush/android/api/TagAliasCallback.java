/*
 * Stands in for the JPush push SDK's alias callback (cn.jpush.android.api, served by no registry).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
