package com.belrotec.utils;

import android.content.Context;
import android.widget.Toast;

import com.belrotec.R;
import com.qq.wx.voice.recognizer.VoiceRecognizerDialog;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;

public class VoiceRecognizerUtil {
	
	private VoiceRecognizerDialog mVoiceRecognizerDialog;
	private boolean sdkReady;
	
	public VoiceRecognizerUtil(Context context, VoiceRecognizerListener mVoiceRecognizerListener){
		// Silent time is 3000 ms. A non-zero return from init means the engine did not start; the
		// user gets a toast about it and show() then opens nothing.
		mVoiceRecognizerDialog = new VoiceRecognizerDialog(context, -1);
		mVoiceRecognizerDialog.setSilentTime(3000);
		//设置识别结果回调
		mVoiceRecognizerDialog.setOnRecognizerResultListener(mVoiceRecognizerListener);
		int ret = mVoiceRecognizerDialog.init(context.getResources().getString(R.string.APP_ID));
		sdkReady = ret == 0;
		if (ret != 0) {
			Toast.makeText(context, "无法初始化语音识别引擎", Toast.LENGTH_LONG).show();
		}
	}
	
	public void show(){
		if (sdkReady)
			mVoiceRecognizerDialog.show();
	}

}
