/*
 * Search header for shop pages, with a back button that finishes the host Activity, a text box, a
 * voice icon and a search button. Typed text reaches callers in two ways: through the search
 * button once setOnClickSearchListener has wired it, or through the Enter key, which reports to
 * the separate listener stored by setOnSearch. Voice input also has two routes. A recognizer is
 * created at construction when phone-state and audio permissions are both held, and its result
 * fills the box; the sound icon opens VoiceRecognizeView when audio permission is held. Both
 * routes hand the recognised text to the voice listener. Several handlers cast the context to
 * Activity, so the view must sit directly in one.
 */
package com.belrotec.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.businessadviser.utils.ToastUtils;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VoiceRecognizerUtil;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

import permissions.dispatcher.PermissionUtils;

public class ShopSearchView extends FrameLayout {

    /**
     * Created only when both permissions are granted at construction; otherwise it stays null for
     * the life of the view.
     */
    private VoiceRecognizerUtil util;
    private OnClickSearchListener onClickSearchListener;//监听点击搜索
    private OnVoiceListener onVoiceListener;//获取语音识别之后的文本

    private EditText edit_content;//搜索框
    private ImageView img_sound;//语音图标
    private ImageView back;//返回按钮
    private TextView txt_search;//搜索按钮

    public ShopSearchView(Context context) {
        super(context);
        initView(context);
    }

    public ShopSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void changeTextView() {
        // Replaces the button's word with an icon. The text is cleared and store_sort_icon is
        // drawn on the left with an 8 dp gap, converted to pixels for the screen density.
        txt_search.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.store_sort_icon);
        txt_search.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        txt_search.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 8));
    }


    public void setSearch(@NonNull String search) {
        // Null and empty input both clear the box.
        if (TextUtils.isEmpty(search)) {
            edit_content.setText("");
        } else {
            edit_content.setText(search);
        }
    }

    public interface OnClickSearchListener {
        void onClickSearch(View v, String content);
    }

    public interface OnVoiceListener {
        void voice(String content);
    }

    public void setOnSearch(OnClickSearchListener listener) {
        this.onClickSearchListener = listener;
    }

    public void setOnClickSearchListener(final OnClickSearchListener listener) {

        // Each call replaces the button's click handler. The keyboard is hidden after the listener
        // runs, using the clicked view's context as an Activity.
        txt_search.setOnClickListener(v -> {
            final Activity mContext = (Activity) v.getContext();//activity转化
            if (listener != null) {
                listener.onClickSearch(v, edit_content.getText().toString());
            }
            Tools.hideKeyBoard(mContext);//隐藏软件盘
        });
    }


    public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
        this.onVoiceListener = onVoiceListener;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_search, this, true);
        back = (ImageView) view.findViewById(R.id.back);//返回按钮
        edit_content = (EditText) view.findViewById(R.id.edit_content);
        img_sound = (ImageView) view.findViewById(R.id.img_sound);

        txt_search = (TextView) view.findViewById(R.id.txt_search);

        back.setOnClickListener(view1 -> ((Activity) view1.getContext()).finish());//返回按钮，关闭Activity

        //下面处理语音搜索 如果拥有权限则创建VoiceRecognizerUtil的工具对象
        if (PermissionUtils.hasSelfPermissions(context,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO
        )) {
            util = new VoiceRecognizerUtil(context, new VoiceRecognizerListener() {
                @Override
                public void onGetVoiceRecordState(VoiceRecordState voiceRecordState) {

                }

                @Override
                public void onVolumeChanged(int i) {

                }

                @Override
                public void onGetResult(VoiceRecognizerResult result) {//拿到语音识别的结果
                    // Joins each word's text with all spaces removed and skips null words. For
                    // example, "red " and " shoes" become "redshoes". Nothing further happens when
                    // the joined text is empty.
                    if (null != result && null != result.words) {
                        int size = result.words.size();
                        StringBuilder sb = new StringBuilder();//字符串拼接
                        for (int i = 0; i < size; i++) {
                            VoiceRecognizerResult.Word word = result.words.get(i);
                            if (null != word && null != word.text)
                                sb.append(word.text.replace(" ", ""));
                        }
                        String content = sb.toString();//语音识别的结果
                        if (!(TextUtils.isEmpty(content))) {
                            // Focus comes first so the text and caret land in this box; the caret
                            // then moves to the end. toggleSoftInput flips the keyboard, opening
                            // it if hidden and hiding it if shown.
                            edit_content.requestFocus();
                            edit_content.setText(content);
                            edit_content.setSelection(content.length());
                            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            //获取语音平台的内容
                            if (onVoiceListener != null) {
                                onVoiceListener.voice(content);
                            }

                        }

                    }
                }

                @Override
                public void onGetError(int i) {

                }

            });
        }

        img_sound.setOnClickListener(v -> {
            // Only audio permission is checked at tap time, so this path works even when the
            // recognizer above was not created. Without that permission, a toast says voice search
            // is unavailable.
            if (PermissionUtils.hasSelfPermissions(ShopSearchView.this.getContext(), Manifest.permission.RECORD_AUDIO)) {

                VoiceRecognizeView.show(ShopSearchView.this.getContext(), content -> {
                    if (onVoiceListener != null) {
                        onVoiceListener.voice(content);
                    }
                });
            } else {
                ToastUtils.show(ShopSearchView.this.getContext(), "您没有授权梦芭莎获得语音权限，因此不能使用语音搜索功能");
            }
        });

        //点击键盘的搜索键的操作
        edit_content.setOnKeyListener((v, keyCode, event) -> {
            Activity mContext = (Activity) ShopSearchView.this.getContext();
            // Only the key-down of Enter counts, so one press reports once rather than again on
            // release. Hiding the keyboard reads getCurrentFocus(), which must be non-null at that
            // moment.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//键盘回车键
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (null != onClickSearchListener) {
                    onClickSearchListener.onClickSearch(v, edit_content.getText().toString());
                }
            }
            // Returning false lets the EditText still handle every key, Enter included.
            return false;
        });

    }


}
