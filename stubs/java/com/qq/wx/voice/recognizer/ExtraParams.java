// Stand-in for the voice recognition SDK (a service not rebuilt here): extra query text appended to upload requests (none).
package com.qq.wx.voice.recognizer;

final class ExtraParams {
    static String suffix;
}
