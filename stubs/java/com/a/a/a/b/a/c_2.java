/*
 * Stands in for the upload listener of the obfuscated cloud-storage client library
 * (com.a.a.a.b.a.c_2, served by no registry). Called on the upload's worker thread.
 */
package com.a.a.a.b.a;

public abstract class c_2 {

    /** The object stored under key was uploaded. */
    public abstract void a(String key);

    /** done of total bytes of the object were sent. */
    public abstract void a(String key, int done, int total);

    /** The upload of key failed. */
    public abstract void a(String key, com.a.a.a.b.b.e error);
}
