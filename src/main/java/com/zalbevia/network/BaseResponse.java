package com.zalbevia.network;

/**
 * Fields every answer of the server carries: code 0 means success, any other code is an error
 * whose text is in message.
 */
public class BaseResponse {
    /**
     * ApiRequest checks this only when the response class extends BaseResponse.
     */
    public int code;
    public String message;
}
