/*
 * Stands in for the request signer of the obfuscated cloud-storage client library
 * (com.a.a.a.b.b.p, served by no registry): the app supplies the signature of each request.
 */
package com.a.a.a.b.b;

public abstract class p {

    /**
     * Returns the Authorization value for a request with these parts (resource is
     * "/bucket/key"), or null when none can be had. Called on the upload's worker thread.
     */
    public abstract String a(String method, String md5, String type, String date, String headers, String resource);
}
