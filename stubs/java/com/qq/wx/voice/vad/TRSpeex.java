// Stand-in for the voice recognition SDK (a service not rebuilt here): the audio encoder. No codec is here: init answers
// NOT_AVAILABLE, so callers send raw audio, and encoding throws.
package com.qq.wx.voice.vad;

public class TRSpeex {
    public static final int NOT_AVAILABLE = -1;

    public int speexInit() {
        return NOT_AVAILABLE;
    }

    public byte[] speexEncode(byte[] data, int offset, int length) throws TRSpeexException {
        throw new TRSpeexException(NOT_AVAILABLE, "no encoder");
    }

    public void speexRelease() {
    }

}
