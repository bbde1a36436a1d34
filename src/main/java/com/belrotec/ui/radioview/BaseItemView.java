/*
 * Gives LinearLayout subclasses helpers that copy values from a TypedArray or from resources onto
 * child views found by id. Child lookups go through getChildView, which remembers each found view
 * in a SparseArray. Each setter that takes a view id catches any exception and only prints its
 * stack trace, so a missing view or one that is not a TextView leaves the screen unchanged instead
 * of crashing.
 */
package com.belrotec.ui.radioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

public class BaseItemView extends LinearLayout {

    /**
     * Cache of child views keyed by view id, filled lazily by getChildView.
     */
    private SparseArray<View> viewSparseArray = new SparseArray<>();

    public BaseItemView(Context context) {
        this(context, null);
    }


    public BaseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取选中状态
     */
    public boolean getViewSelected(TypedArray typedArray, @StyleableRes int index) {
        // Returns false when the attribute at index is not set.
        return typedArray.getBoolean(index, false);
    }

    public void setText(TextView textView, TypedArray typedArray, @StyleableRes int index) {
        // Unlike the id-based overloads, this one has no try block, so a null textView throws to
        // the caller.
        textView.setText(getTextString(typedArray, index));
    }

    public void setText(@IdRes int viewId, TypedArray typedArray, @StyleableRes int index) {
        try {
            ((TextView) getChildView(viewId)).setText(getTextString(typedArray, index));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(@IdRes int viewId, @StringRes int stringResId) {
        try {
            ((TextView) getChildView(viewId)).setText(getResources().getString(stringResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(@IdRes int viewId, String text) {
        try {
            ((TextView) getChildView(viewId)).setText(TextUtils.isEmpty(text) ? "" : text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextColor(@IdRes int viewId, TypedArray typedArray, @StyleableRes int index) {
        // When the attribute is unset, getColorRes falls back to the R.color.c4 resource.
        try {
            ((TextView) getChildView(viewId)).setTextColor(getResources().getColor(getColorRes(typedArray, index, R.color.c4)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextColor(@IdRes int viewId, @ColorRes int colorResId) {
        try {
            ((TextView) getChildView(viewId)).setTextColor(getResources().getColor(colorResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int getColorRes(TypedArray typedArray, @StyleableRes int index, int defaultValue) {
        return typedArray.getResourceId(index, defaultValue);
    }

    private String getTextString(TypedArray typedArray, @StyleableRes int index) {
        // An unset attribute gives an empty string rather than null.
        return typedArray.hasValue(index) ? typedArray.getString(index) : "";
    }

    public void setViewVisibility(@IdRes int viewId, TypedArray typedArray, @StyleableRes int index) {
        try {
            // The attribute must hold a visibility constant such as View.VISIBLE or View.GONE;
            // when it is unset the child is hidden with GONE.
            getChildView(viewId).setVisibility(typedArray.getInteger(index, View.GONE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取子View
     */
    public <V extends View> V getChildView(@IdRes int viewId) {
        // A cached non-null view is returned without searching the layout again.
        if (viewSparseArray.get(viewId) != null) {
            return (V) viewSparseArray.get(viewId);
        }

        // If findViewById finds nothing, null is stored, and because the check above treats null
        // as absent, the next call searches again.
        viewSparseArray.put(viewId, findViewById(viewId));
        return (V) viewSparseArray.get(viewId);
    }

}
