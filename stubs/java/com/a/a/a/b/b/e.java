/*
 * Stands in for the error type of the obfuscated cloud-storage client library
 * (com.a.a.a.b.b.e, served by no registry).
 */
package com.a.a.a.b.b;

public class e extends Exception {

    public e(String message, Throwable cause) {
        super(message, cause);
    }
}
