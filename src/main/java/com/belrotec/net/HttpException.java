package com.belrotec.net;

/**
 * A reply whose HTTP status is not 2xx; carries the status code and message.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
