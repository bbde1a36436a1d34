// Stand-in for the voice recognition SDK (a service not rebuilt here): receives results, errors, volume and recording state.
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {
    void onGetResult(VoiceRecognizerResult result);

    void onGetError(int errorCode);

    void onVolumeChanged(int volume);

    void onGetVoiceRecordState(VoiceRecordState state);
}
