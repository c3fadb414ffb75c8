/*
 * Runnable posted after the province tags are saved: it loads the book list.
 */
package com.zalbevia.student.activity;

class ProvinceTagRefreshTask implements Runnable {

    final ProvinceTagCallback callback;

    ProvinceTagRefreshTask(ProvinceTagCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.receiver.starter.activity.loadBookList();
    }

}
