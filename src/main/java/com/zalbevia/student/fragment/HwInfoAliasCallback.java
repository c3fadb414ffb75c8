/*
 * Receives the result of the push alias registration made in HwInfoStudentInfoCallback and takes
 * no action on the code, alias or tags.
 */
package com.zalbevia.student.fragment;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class HwInfoAliasCallback implements TagAliasCallback {
    final HwInfoStudentInfoCallback callback;

    HwInfoAliasCallback(HwInfoStudentInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {

    }
}
