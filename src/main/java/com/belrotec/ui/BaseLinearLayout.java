package com.belrotec.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

/**
 * Linear layout 批量绑定xml属性
 */
public abstract class BaseLinearLayout extends LinearLayout {

    /**
     * Only the constructors that take an AttributeSet call initUI, so a view built in code alone
     * gets no attribute-driven setup.
     */
    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initUI runs after super, so the LinearLayout is fully built before subclasses read their
        // xml attributes.
        initUI(attrs);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(attrs);
    }

    /**
     * 由子类根据 xml 属性初始化界面
     */
    public abstract void initUI(AttributeSet attrs);

    /**
     * 封装获取 string ，注意要配合 obtainStyledAttributes，未设置时返回空串
     */
    @Nullable
    public String getTextString(TypedArray typedArray, @StyleableRes int resId) {
        // A missing attribute gives "" rather than null. A present attribute can still yield null
        // from getString, which the @Nullable allows for.
        return typedArray.hasValue(resId) ? typedArray.getString(resId) : "";
    }

    /**
     * 封装获取 Resource Id ，注意要配合 obtainStyledAttributes
     *
     * @param typedArray   The array to retrieve the indexed value from.
     * @param resId        The index of the value to retrieve.
     * @param defaultValue A resource identifier to return if the index is not found or not a resource.
     */
    @AnyRes
    public int getResId(TypedArray typedArray, @StyleableRes int resId, int defaultValue) {
        return typedArray.getResourceId(resId, defaultValue);
    }

    /**
     * 封装获取 Integer ，注意要配合 obtainStyledAttributes
     *
     * @param typedArray   The array to retrieve the value from.
     * @param resId        The desired attribute's index.
     * @param defaultValue The value to return if the attribute is not defined or not a
     *                     resource.
     */
    public int getInteger(TypedArray typedArray, @StyleableRes int resId, int defaultValue) {
        return typedArray.getInt(resId, defaultValue);
    }

    /**
     * 封装获取 Float ，注意要配合 obtainStyledAttributes
     *
     * @param typedArray   The array to retrieve the value from.
     * @param resId        The desired attribute's index.
     * @param defaultValue The value to return if the attribute is not defined or not a
     *                     resource.
     */
    public float getFloat(TypedArray typedArray, @StyleableRes int resId, float defaultValue) {
        return typedArray.getFloat(resId, defaultValue);
    }

    /**
     * 封装获取 dimen ，注意要配合 obtainStyledAttributes
     *
     * @param typedArray   The array to retrieve the value from.
     * @param resId        The desired attribute's index.
     * @param defaultValue The value to return if the attribute is not defined or not a
     *                     resource.
     */
    public int getDimensionPixelSize(TypedArray typedArray, @StyleableRes int resId, int defaultValue) {
        return typedArray.getDimensionPixelSize(resId, defaultValue);
    }

    /**
     * 封装获取 Drawable ，引用资源、图片资源，注意要配合 obtainStyledAttributes
     */
    @Nullable
    public Drawable getDrawable(TypedArray typedArray, @StyleableRes int resId) {
        return typedArray.getDrawable(resId);
    }

    /**
     * 封装获取 Boolean，注意要配合 obtainStyledAttributes
     */
    @Nullable
    public boolean getBoolean(TypedArray typedArray, @StyleableRes int resId, boolean defaultValue) {
        return typedArray.getBoolean(resId, defaultValue);
    }

    /**
     * 封装获取 ColorStateList ，注意要配合 obtainStyledAttributes
     */
    @Nullable
    public ColorStateList getColorStateList(TypedArray typedArray, @StyleableRes int resId) {
        return typedArray.getColorStateList(resId);
    }

    /**
     * 封装获取 Color 资源 ，注意要配合 obtainStyledAttributes，未设置时返回白色
     */
    @ColorInt
    public int getTextColor(TypedArray typedArray, @StyleableRes int resId) {
        // The fallback is opaque white (0xffffffff), both when the attribute is absent and when it
        // cannot be read as a colour.
        return typedArray.hasValue(resId) ? typedArray.getColor(resId, 0xffffffff) : 0xffffffff;
    }

    /**
     * 封装获取 LayoutDimension 资源 ，注意要配合 obtainStyledAttributes
     * <p>
     * 支持  wrap_content，match_parent
     */
    @Nullable
    public int getLayoutDimension(TypedArray typedArray, @StyleableRes int resId, int defaultValue) {
        // Unlike getDimensionPixelSize, this also accepts the wrap_content and match_parent
        // constants, returned as their negative LayoutParams values.
        return typedArray.getLayoutDimension(resId, defaultValue);
    }

    /**
     * 封装获取 view
     *
     * @param resId : R.id.xxx
     */
    public <V extends View> V findById(@IdRes int resId) {
        // Unchecked cast: a wrong V type fails with ClassCastException at the caller's assignment,
        // not here.
        return (V) findViewById(resId);
    }


    /**
     * weight 作用的方向
     */
    public enum Position {
        WIDTH, HEIGHT
    }

    /**
     * 设置orientation 属性
     */
    protected void onSetLayoutOrientation(LinearLayout linearLayout, int orientation) {
        linearLayout.setOrientation(orientation);
    }

    /**
     * 设置visibile 属性
     *
     * @param visible : 0 可见，1 不可见，2 隐藏
     */
    protected void onSetVisible(View view, int visible) {
        // Any value other than 0, 1 or 2 leaves the visibility unchanged.
        switch (visible) {
            case 0: {
                view.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                view.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                // 隐藏，不占位置
                view.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * 设置 width height 属性
     *
     * @param width  : 单位 px，-10 表示不修改
     * @param height : 单位 px，-10 表示不修改
     */
    protected void onSetLinearLayoutLayoutParams(View view, int width, int height) {
        // The view must already have LayoutParams, normally from being added to a parent, or this
        // dereferences null.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // -10 is the "keep current" marker. It is chosen so it cannot clash with MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2), which can still be passed through.
        if (-10 != width) {
            layoutParams.width = width;
        }
        if (-10 != height) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置 LinearLayout weight 属性
     *
     * @param weight : > 0
     */
    protected void onSetLinearLayoutWeight(View view, Position position, float weight) {
        // The cast requires the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // 防止过界
        if (weight <= 0) {
            return;
        }
        switch (position) {
            case WIDTH: {
                // The weighted axis is set to the space_0 dimension so the weight alone decides
                // the size along that axis.
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.space_0);
                break;
            }
            case HEIGHT: {
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.space_0);
                break;
            }
        }
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置文字颜色
     */
    protected <V extends TextView> void onSetTextColor(V textView, ColorStateList colorStateList) {
        if (colorStateList == null) {
            return;
        }
        textView.setTextColor(colorStateList);
    }

    /**
     * 设置文字大小
     *
     * @param textSize : > 0，单位 px
     */
    protected <V extends TextView> void onSetTextSize(V textView, float textSize) {
        // 防止过界
        if (textSize <= 0) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置四个 padding 属性，小于 0 的保持原值
     */
    protected <V extends View> void onSetPadding(V view, int left, int top, int right, int bottom) {
        // Each side is checked on its own, so -1 keeps only that side's padding. For example, (-1,
        // 8, -1, 8) changes just top and bottom.
        left = (left < 0) ? view.getPaddingLeft() : left;
        top = (top < 0) ? view.getPaddingTop() : top;
        right = (right < 0) ? view.getPaddingRight() : right;
        bottom = (bottom < 0) ? view.getPaddingBottom() : bottom;
        view.setPadding(left, top, right, bottom);
    }
}
