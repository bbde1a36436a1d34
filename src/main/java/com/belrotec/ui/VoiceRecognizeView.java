/*
 * Shows a square popup that runs speech recognition through the shared VoiceRecognizer engine and
 * hands the recognized text to a caller-supplied listener. show() stores the listener in a static
 * field and builds an instance. The constructor initializes the engine first and builds the dialog
 * and starts recording only when init returned 0. The engine reports back through
 * mVoiceRecognizerListener. A result swaps the listening panel for the result panel, shows the
 * text, stops the engine, and after two seconds dismisses the dialog and calls the listener. An
 * error shows a message and may turn the microphone icon into a retry button. Cancelling the
 * dialog cancels recognition.
 */
package com.belrotec.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

/**
 * 语音识别UI界面
 */

public class VoiceRecognizeView {
    /**
     * Passed as the key argument to VoiceRecognizer.init; readiness depends only on that call
     * returning 0.
     */
    private static final String SECRET_KEY = "YOUR_WX_VOICE_APP_ID"; // 关于语音识别的信息
    private AlertDialog dialog;
    /**
     * True only when VoiceRecognizer.init returned 0, and the constructor builds the dialog only
     * in that case.
     */
    private boolean sdkReady;
    /**
     * Alternating panels: ll_before is visible while listening, ll_after replaces it once a result
     * or error arrives, and the retry click swaps them back.
     */
    private LinearLayout ll_before, ll_after;
    private TextView tv_voice_result;
    private Context context;
    private static final boolean DEBUG = true;
    AnimationDrawable mAnimation;
    /**
     * Static, so every instance shares it and each show() or setRecognizeResultListener call
     * replaces it; whichever listener was set last receives the next result.
     */
    private static RecognizeResultListener mRecognizeResultListener;
    TextView tv_search_tips;
    ImageView voiceImg, iv_recall;
    private RelativeLayout ll_main;

    /**
     * The new instance is not returned, so callers only hear from it through the listener passed
     * here.
     */
    public static void show(Context context, RecognizeResultListener mRecognizeResultListener) {
        VoiceRecognizeView.mRecognizeResultListener = mRecognizeResultListener;
        new VoiceRecognizeView(context);
    }

    /**
     * Order matters: the engine is set up before any view exists, so a failed init shows only a
     * toast and no dialog.
     */
    private VoiceRecognizeView(Context context) {
        this.context = context;
        initVoiceSDK();
        if (sdkReady)
            initView();
    }

    /**
     * Silence time and callback listener are applied to the shared engine before init; the
     * callbacks then drive this instance's views.
     */
    private void initVoiceSDK() {
        // 设置静音时间为1秒,即静音超过1秒后,语音识别将自动停止
        VoiceRecognizer.shareInstance().setSilentTime(1000);
        // 注册语音识别结果监听器,当语音识别成功结束或语音识别出错时,将会调用自定义的语音识别结果监听器
        VoiceRecognizer.shareInstance().setListener(mVoiceRecognizerListener);

        // 初始化语音识别引擎
        int result = VoiceRecognizer.shareInstance().init(context, SECRET_KEY);
        sdkReady = result == 0;

        // 如果初始化失败
        if (result != 0) {
            Toast.makeText(context, "初始化语音识别引擎失败，请检查网络是否正常", Toast.LENGTH_SHORT).show();
            if (dialog != null)
                dialog.dismiss();
        }
    }

    private void initView() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                showLog("cancel and stop the voice recognize");
                VoiceRecognizer.shareInstance().cancel();
            }
        });
        // An outside touch cancels the dialog, which runs the cancel listener above and so cancels
        // recognition as well.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The layout is installed on the window after show(), so every view lookup below runs
        // against the already shown window.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.voice_recognize_view);
        window.setGravity(Gravity.CENTER);
        ll_before = (LinearLayout) window.findViewById(R.id.ll_before);
        ll_after = (LinearLayout) window.findViewById(R.id.ll_after);
        tv_voice_result = (TextView) window.findViewById(R.id.tv_voice_result);
        tv_voice_result.setTextColor(context.getResources().getColor(R.color.c10));
        // 设置dialog宽高适用值
        double s =Tools.getScreenWidth1(context)*0.45;
        int w = (int) s;
        ll_main = (RelativeLayout) window.findViewById(R.id.ll_main);
        ll_main.getLayoutParams().width = w;
        ll_main.getLayoutParams().height = w;
        window.setLayout(w, w);
        tv_search_tips = (TextView) window.findViewById(R.id.tv_search_tips);
        voiceImg = (ImageView) window.findViewById(R.id.voice_anim);
        iv_recall = (ImageView) window.findViewById(R.id.iv_recall);
        // 设置语音动画
        voiceImg.setBackgroundResource(R.drawable.voice_loading);
        // The cast relies on voice_loading being an animation drawable; the animation starts
        // before recording begins.
        mAnimation = (AnimationDrawable) voiceImg.getBackground();
        mAnimation.start();
        // Recording starts only once the dialog and its animation are up; all outcomes arrive
        // through mVoiceRecognizerListener.
        VoiceRecognizer.shareInstance().start();
    }

    /**
     * Its callbacks touch views assigned in initView, so they expect that method to have run.
     */
    private VoiceRecognizerListener mVoiceRecognizerListener = new VoiceRecognizerListener() {
        /**
         * 回调函数,将识别结果返回给集成方
         * @param result 语音识别结果
         */
        @Override
        public void onGetResult(VoiceRecognizerResult result) {
            showLog("onGetResult");
            // Joins the text of every non-null word with all spaces removed; for example words
            // "hello world" and "tea" give "helloworldtea". A null result or word list gives an
            // empty string.
            String recognizerResult = "";
            if (result == null || result.words == null) {
                recognizerResult = "";
            } else {
                StringBuilder resultBuilder = new StringBuilder();
                int size = result.words.size();
                for (int i = 0; i < size; i++) {
                    VoiceRecognizerResult.Word item = (VoiceRecognizerResult.Word) result.words.get(i);
                    if (null == item || item.text == null) {
                        continue;
                    }
                    resultBuilder.append(item.text.replace(" ", ""));
                }
                recognizerResult = resultBuilder.toString();
            }
            // The recognized text is shown with "..." appended while the search tip is displayed.
            mAnimation.stop();
            ll_before.setVisibility(View.GONE);
            ll_after.setVisibility(View.VISIBLE);
            tv_search_tips.setText("正在为您搜索商品");
            tv_voice_result.setText(recognizerResult + "...");
            tv_voice_result.setTextColor(context.getResources().getColor(R.color.c10));
            voiceImg.setBackgroundResource(R.drawable.search_voice_btn);
            VoiceRecognizer.shareInstance().stop();
            VoiceRecognizer.shareInstance().cancel();
            // With no listener set, the dialog stays open on the result, because dismissal happens
            // only inside the delayed task.
            if (mRecognizeResultListener != null) {
                final String finalRecognizeResult = recognizerResult;
                // The 2000 ms delay keeps the recognized text on screen before closing; dismiss
                // runs before onResult, so the listener sees the dialog already closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        mRecognizeResultListener.onResult(finalRecognizeResult);
                    }
                }, 2000);
            }
        }

        /**
         * 回调函数,返回语音识别出错信息
         * @param error 语音识别引擎返回的错误码
         */
        @Override
        public void onGetError(int error) {
            // Error path: the same panel switch as for a result, but the engine is not stopped
            // here and the dialog stays open.
            mAnimation.stop();
            ll_before.setVisibility(View.GONE);
            ll_after.setVisibility(View.VISIBLE);
            // Chooses the message by whether the reported network type is an empty string; only
            // the other branch arms the retry click.
            if (Tools.getNetworkType(context).equals("")) {
                tv_search_tips.setText("识别失败或网络异常");
                tv_voice_result.setText("请检查网络再试试~");
                tv_voice_result.setTextColor(context.getResources().getColor(R.color.c10));
            } else {
                tv_search_tips.setText("未能识别您的话语");
                tv_voice_result.setText("点击话筒重说");
                tv_voice_result.setTextColor(context.getResources().getColor(R.color.c1));
                // Retry restores the listening panel and animation and starts the engine again on
                // the same dialog; each error replaces this click listener.
                iv_recall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_before.setVisibility(View.VISIBLE);
                        ll_after.setVisibility(View.GONE);
                        voiceImg.setBackgroundResource(R.drawable.voice_loading);
                        mAnimation.start();
                        VoiceRecognizer.shareInstance().start();
                    }
                });
            }
            // Runs in both branches and replaces the loading background; the retry click sets
            // voice_loading back.
            voiceImg.setBackgroundResource(R.drawable.search_voice_btn);
            showLog("onGetError");
        }

        /**
         * 通知集成方当前用户说话音量大小,集成方可根据音量变化为用户提供视觉反馈
         * @param volume   音量大小
         */
        @Override
        public void onVolumeChanged(int volume) {
            showLog("onVolumeChanged");
        }

        /**
         * 通知集成方当前语音录音状态
         * @param state    录音状态码
         */
        @Override
        public void onGetVoiceRecordState(VoiceRecordState state) {
            showLog("onGetVoiceRecordState");
        }
    };

    /**
     * Although an instance method, it writes the static field, so the change applies to every
     * instance.
     */
    public void setRecognizeResultListener(RecognizeResultListener mRecognizeResultListener) {
        VoiceRecognizeView.mRecognizeResultListener = mRecognizeResultListener;
    }

    private void showLog(String msg) {
        // Logs under the tag "VoiceRecognizeView" only while DEBUG is true.
        if (DEBUG) {
            LogUtils.d("VoiceRecognizeView", msg);
        }
    }

    /**
     * 销毁语音引擎
     */
    public void onDestroy() {
        // Destroys the engine obtained from shareInstance(), the same one every instance of this
        // view uses.
        VoiceRecognizer.shareInstance().destroy();
    }

    /**
     * 对外提供语音识别结果返回接口
     */
    public interface RecognizeResultListener {
        /**
         * Receives the space-stripped text, possibly empty, after the dialog has been dismissed.
         */
        void onResult(String result);
    }
}
