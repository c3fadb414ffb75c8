/*
 * Runnable posted after the province tag request fails: it loads the book list.
 */
package com.zalbevia.student.activity;

class ProvinceTagErrorTask implements Runnable {

    final ProvinceTagCallback callback;

    ProvinceTagErrorTask(ProvinceTagCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.receiver.starter.activity.loadBookList();
    }

}
