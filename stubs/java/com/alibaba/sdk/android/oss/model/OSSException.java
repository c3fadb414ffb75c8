/*
 * Stands in for the error type of the Aliyun OSS Android SDK
 * (com.alibaba.sdk.android.oss.model.OSSException, not served by a registry in this form).
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public OSSException(String message, Throwable cause) {
        super(message, cause);
    }
}
