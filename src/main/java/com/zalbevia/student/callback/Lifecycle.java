package com.zalbevia.student.callback;

/**
 * Outcome of checking a recorded answer file: start() when the file is usable, stop() when it is
 * missing or too short.
 */
public interface Lifecycle {
    /**
     * Called for a usable answer file. stop() covers both the missing and the too-short case.
     */
    void start();

    void stop();
}
