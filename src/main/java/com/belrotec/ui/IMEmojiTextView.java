/*
 * A text view that prepares the shared JiaxinEmojiUtils instance in every constructor and shows
 * emoji-coded strings through setEmojiText.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belrotec.im.customize.JiaxinEmojiUtils;

public class IMEmojiTextView extends AppCompatTextView{

    public IMEmojiTextView(Context context) {
        super(context);
        JiaxinEmojiUtils.getInstance().init();
    }

    public IMEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        JiaxinEmojiUtils.getInstance().init();
    }

    public IMEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        JiaxinEmojiUtils.getInstance().init();
    }

    /**
     * The text passes through getEmojiMessage, and the result goes with this view to
     * doJiaxinEmoji. A plain setText call skips that step.
     */
    public void setEmojiText(String text){
        JiaxinEmojiUtils.doJiaxinEmoji(JiaxinEmojiUtils.getEmojiMessage(text),this);
    }
}
