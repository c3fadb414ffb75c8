package com.zalbevia.student.activity;

/**
 * Runs on the main thread once the cache is cleared and restores the menu items.
 */
class AboutCacheDoneRunnable implements Runnable {
    final AboutCacheRunnable runnable;

    AboutCacheDoneRunnable(AboutCacheRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // Reaches the screen that asked for the clearing through the AboutCacheRunnable.
        runnable.activity.initMenuItems();
    }
}
