/*
 * Runnable posted when location permission is denied: it loads the book list without a location.
 */
package com.zalbevia.student.activity;

class LocationErrorTask implements Runnable {

    final LocationStarter callback;

    LocationErrorTask(LocationStarter callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadBookList();
    }

}
