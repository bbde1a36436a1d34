// Stand-in for the voice recognition SDK (a service not rebuilt here): a recognition result: its words, or the raw server answer (type 1).
package com.qq.wx.voice.recognizer;

import org.json.JSONObject;

import java.util.List;

public class VoiceRecognizerResult {
    public int type;
    public byte[] httpRes;
    public List<Word> words;

    public static class Word {
        public String text;
        public JSONObject semantic;
    }
}
