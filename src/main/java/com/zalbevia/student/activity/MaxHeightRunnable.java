/*
 * Caps the question text view's height at one fifth of the default display height, so a
 * 1920-pixel-high display gives 384 and 1918 gives 383.
 */
package com.zalbevia.student.activity;

class MaxHeightRunnable implements Runnable {

    final HorizontalReadActivity activity;

    MaxHeightRunnable(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.questionText.setMaxHeight(activity.windowManager.getDefaultDisplay().getHeight() / 5);
    }
}
