package com.zalbevia.student.activity;

class ToggleLoadRunnable implements Runnable {
    final ToggleClickListener owner;

    ToggleLoadRunnable(ToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Prepares recording after the delay. The outcome comes back through ToggleCallback.
        owner.activity.requestPermissions(new ToggleCallback(this));
    }
}
