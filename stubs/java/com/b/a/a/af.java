/*
 * Stands in for the synchronous client of the obfuscated HTTP client library (com.b.a.a.af, served
 * by no registry): the same as a_2, but the request runs on the calling thread and the listener is
 * called there, so a worker thread can wait for the answer.
 */
package com.b.a.a;

public class af extends a_2 {

    @Override
    void execute(Runnable task) {
        task.run();
    }

    @Override
    void deliver(Runnable result) {
        result.run();
    }
}
