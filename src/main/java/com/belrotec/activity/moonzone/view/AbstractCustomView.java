/*
 * A base for view controllers that are not Android views. The constructor builds the view once
 * through createView and then viewCreate. Subclasses override one of the createView overloads to
 * inflate a layout, and viewCreate to bind it. Both run from the superclass constructor, before
 * the subclass's own field initialisers, so they must not rely on those fields. The id-based
 * helpers act on children of the built view.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.utils.ImageLoaderHelper;

/**
 * A view controller: builds its view once in the constructor through createView and viewCreate,
 * and hands it out through getView.
 */
public abstract class AbstractCustomView {
    protected Context mContext;
    private View mView;
    protected OnCallBackListener mOnCallBackListener;

    public interface OnCallBackListener {
        void onCallBack(Object... args);
    }

    public AbstractCustomView(Context context) {
        this(context, null);
    }

    public AbstractCustomView(Context context, ViewGroup parent) {
        mContext = context;
        mView = createView(context, LayoutInflater.from(context), parent);
        // When createView returns null, viewCreate is skipped and getView returns null.
        if (mView != null)
            viewCreate(mView);
    }

    public View createView(Context context, LayoutInflater inflater) {
        return null;
    }

    /**
     * By default the parent is dropped and the two-argument overload is used, so a subclass may
     * override either one.
     */
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return createView(context, inflater);
    }

    public void viewCreate(View view) {
    }

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    public void setOnCallBackListener(OnCallBackListener listener) {
        mOnCallBackListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getChildView(int id) {
        // The caller's target type picks T. A view of another type fails with ClassCastException
        // where the result is assigned. This needs createView to have returned a view.
        return (T) mView.findViewById(id);
    }

    public void setTextViewText(int id, CharSequence text) {
        TextView tv = getChildView(id);
        // A missing id is ignored, so one controller can serve layouts that lack some children.
        if (tv != null)
            tv.setText(text);
    }

    public void setTextColor(int id, int colorRes) {
        TextView tv = getChildView(id);
        if (tv != null)
            tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
    }

    public void setVisibility(int id, int visibility) {
        View v = getChildView(id);
        if (v != null)
            v.setVisibility(visibility);
    }

    public void setImageWithBg(int id, String url, int placeholderRes) {
        ImageView iv = getChildView(id);
        if (iv != null)
            ImageLoaderHelper.setImageWithBg(iv, url, placeholderRes);
    }
}
