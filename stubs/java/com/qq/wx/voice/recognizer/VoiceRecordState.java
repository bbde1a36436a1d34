// Stand-in for the voice recognition SDK (a service not rebuilt here): the recording state; no recording is made here, so none is ever reported.
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
}
