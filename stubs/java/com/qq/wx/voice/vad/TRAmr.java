// Stand-in for the voice recognition SDK (a service not rebuilt here): the audio encoder. No codec is here: init answers
// NOT_AVAILABLE, so callers send raw audio, and encoding throws.
package com.qq.wx.voice.vad;

public class TRAmr {
    public static final int NOT_AVAILABLE = -1;

    public int init() {
        return NOT_AVAILABLE;
    }

    public byte[] encode(byte[] data, int offset, int length) throws TRAmrException {
        throw new TRAmrException(NOT_AVAILABLE, "no encoder");
    }

    public void release() {
    }

    public void reset() {
    }
}
