// Stand-in for the voice recognition SDK (a service not rebuilt here): an encoder error with its code.
package com.qq.wx.voice.vad;

public class TRAmrException extends Exception {
    private final int errorCode;

    public TRAmrException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
