/*
 * Holds a multi-line remarks input for a customized order and reports each finished edit to an
 * optional listener. A touch handler lets the box scroll its own text inside a scrolling parent.
 * While the text can still scroll, the parent is asked not to intercept the gesture, and the
 * request is lifted when the finger goes up.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;

/**
 * @func   备注信息视图
 */

public class CustomizedRemarksView extends AbstractCustomView implements View.OnTouchListener {
    private View rootView;
    private EditText remarksEt;

    public CustomizedRemarksView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        remarksEt = getChildView(R.id.layout_customized_et_remarks);
        remarksEt.setOnTouchListener(this);
        // Only afterTextChanged is forwarded. The listener receives the live Editable buffer of
        // the EditText rather than a snapshot of the text.
        remarksEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mOnTextChangedListener!=null) {
                    mOnTextChangedListener.afterTextChanged(editable);
                }
            }
        });
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_remarks, null);
        return rootView;
    }

    public void setRemarks(String remarks) {
        setTextViewText(R.id.layout_customized_et_remarks, remarks);
    }

    private OnTextChangedListener mOnTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mOnTextChangedListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This check makes the handler act only on the remarks box, even if it is attached to
        // other views.
        if (view.getId() == remarksEt.getId()) {
            if (canVerticalScroll(remarksEt)) {
                // Claiming the gesture keeps a scrolling parent from taking vertical drags away
                // from the box while its content can still move.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Releasing on ACTION_UP gives normal interception back to the parent for the
                    // next gesture.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        // Returning false lets the EditText handle the event as well, so cursor placement and its
        // own scrolling keep working.
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // A difference of zero means the content exactly fills the visible area, so there is
        // nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: content of 300 px with 200 px visible gives a difference of 100. At scrollY 0,
        // the second test holds (0 < 99); at scrollY 99, the first holds. If the content is only
        // 150 px, the difference is -50 and both tests fail at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    public interface OnTextChangedListener {
        void afterTextChanged(Editable editable);
    }
}
