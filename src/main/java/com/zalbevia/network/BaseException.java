package com.zalbevia.network;

/**
 * A failed request: a NetworkError code, or the error code and message the server answered with.
 */
public class BaseException extends Exception {
    /**
     * A NetworkError code, or the code the server answered with.
     */
    public int code;
    /**
     * Same text as getMessage(), since both come from the constructor.
     */
    public String message;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public BaseException(NetworkError error) {
        this(error.code, error.message);
    }
}
