// Stand-in for the voice recognition SDK (a service not rebuilt here): a recognition error with its code.
package com.qq.wx.voice.recognizer;

public class RecognizerException extends Exception {
    private final int errorCode;

    public RecognizerException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public RecognizerException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
