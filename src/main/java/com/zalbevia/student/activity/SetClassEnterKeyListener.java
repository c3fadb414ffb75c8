/*
 * Swallows the Enter key in the class-code field, so pressing Enter triggers nothing.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class SetClassEnterKeyListener implements View.OnKeyListener {

    final SetMyClassActivity activity;

    SetClassEnterKeyListener(SetMyClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true; // 返回true，保持对事件的独占，不再向上层report事件
        }
        // Other keys, and the Enter key-up, return false so normal input still reaches the field.
        return false;
    }

}
