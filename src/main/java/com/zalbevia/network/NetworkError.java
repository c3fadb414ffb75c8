package com.zalbevia.network;

/**
 * Codes below NETWORK_STATUS_EEROR are failures of the connection; an HTTP status s is reported
 * as NETWORK_STATUS_EEROR.code + s, and a body that cannot be read falls in the same range.
 * Larger codes are the server's own error codes.
 */
public enum NetworkError {
    NETWORK_NO_CONNECTION(100, "网络连接失败，请检查网络设置"),
    NETWORK_TIMEOUT(101, "网络请求超时"),
    /**
     * An HTTP status s maps to 1000 + s, e.g. 500 becomes 1500.
     */
    NETWORK_STATUS_EEROR(1000, "服务器错误"),
    /**
     * Lies in the status range, but above any real HTTP status.
     */
    NETWORK_DATA_ERROR(1999, "数据解析错误");

    public final int code;
    public final String message;

    NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
