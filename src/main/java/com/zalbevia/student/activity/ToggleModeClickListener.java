/*
 * Toggles between translated and untranslated question text each time the translate button is
 * clicked.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ToggleModeClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    ToggleModeClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.translateButton.setSelected(!activity.translateButton.isSelected());
        // The flag is read after the flip so it matches the button, and updateQuestionText runs
        // last to render the new setting.
        activity.showNativeText = activity.translateButton.isSelected();
        activity.updateQuestionText();
    }
}
