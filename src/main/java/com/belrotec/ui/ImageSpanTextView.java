/*
 * A text view that can show an image from a resource before its text. When an image resource is
 * set, "# " is put in front of the text and a CenterImageSpan covers the '#'. This applies to text
 * from XML at inflation and to text passed to setSpannableText. Without a resource, the text is
 * shown unchanged.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import com.belrotec.R;
import com.belrotec.utils.Tools;

import java.util.Locale;

public class ImageSpanTextView extends AppCompatTextView {

    /**
     * Holds -1 when no image is configured; both code paths test for that value.
     */
    private int mImageLeftResId;


    /**
     * This constructor skips init, so the resource id is set to -1 here and setSpannableText
     * falls back to plain text.
     */
    public ImageSpanTextView(Context context) {
        super(context);
        mImageLeftResId = -1;
    }

    public ImageSpanTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init( attrs);
    }

    public ImageSpanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( attrs);
    }

    private void init(AttributeSet attrs){

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageSpanTextView);
        // Defaults to -1 when the attribute is missing, which turns the image prefix off.
        mImageLeftResId = typedArray.getResourceId(R.styleable.ImageSpanTextView_ImageSpanTextView_ImageLeftResId,-1);
        // Only the id is kept, so the array is released right away.
        typedArray.recycle();
        if(mImageLeftResId!=-1&&Tools.isNotNull(getText())){
            CenterImageSpan imgSpan = new CenterImageSpan(getContext(), mImageLeftResId);
            SpannableString spanString = new SpannableString(String.format(Locale.getDefault(),"%s%s","# ", getText()));
            // The span covers index 0 up to 1, which is just the '#'. Example: "Sale" becomes "#
            // Sale", and the '#' is drawn as the image, with the space keeping it off the text.
            spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spanString);
        }
    }
    public void setSpannableText(String text){

        // When Tools.isNotNull rejects the text or no image id is set, the text is shown
        // unchanged, with no prefix.
        if(Tools.isNotNull(text)&&mImageLeftResId!=-1){
            CenterImageSpan imgSpan = new CenterImageSpan(getContext(), mImageLeftResId);
            SpannableString spanString = new SpannableString(String.format(Locale.getDefault(),"%s%s","# ", text));
            spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spanString);
        }else{
            setText(text);
        }
    }
}
