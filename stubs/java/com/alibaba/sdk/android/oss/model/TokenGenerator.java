/*
 * Stands in for the request signer of the Aliyun OSS Android SDK
 * (com.alibaba.sdk.android.oss.model.TokenGenerator, not served by a registry in this form): the
 * app supplies the signature of each request.
 */
package com.alibaba.sdk.android.oss.model;

public abstract class TokenGenerator {

    /**
     * Returns the Authorization value for a request with these parts (resource is
     * "/bucket/key"), or null when none can be had. Called on the upload's worker thread.
     */
    public abstract String generateToken(String method, String md5, String type, String date, String headers, String resource);
}
