/*
 * Template base for compound views built on LinearLayout. When the view is created from XML,
 * initUI reads the subclass's styleable attributes through onGetStyleable. It then inflates
 * onSetView() into this layout and calls doActionFindView and doActionSetResource in that order,
 * so attribute values are collected before the child views exist and applied after they are found.
 * The remaining methods are small helpers subclasses use to read TypedArray values and adjust
 * child views.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belrotec.R;

/**
 * @description
 * 如果继承LinearLayout是需要配置orientation属性的，否则不需要配置
 * layout_width/layout_height属性，否则必须要设置
 */
public abstract class BaseLLayout extends LinearLayout {

    /***
     * 设置视图
     **/
    protected abstract int onSetView();

    /***
     * 自定义视图
     **/
    protected abstract void doActionFindView();

    /***
     * 为自定义视图设置值
     **/
    protected abstract void doActionSetResource();

    /***
     * 设置属性从xml中，供外部View使用，比如这里设置的
     **/
    protected abstract int[] onSetStyleable();

    /***
     * 获取styleable对应的属性值
     **/
    protected abstract void onGetStyleable(TypedArray typedArray);

    /**
     * This constructor does not call initUI, so a view created in code gets no inflated content
     * unless the subclass calls initUI.
     */
    public BaseLLayout(Context context) {
        super(context);
    }

    public BaseLLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initUI runs inside the superclass constructor, so the subclass's field initializers have
        // not run yet when the abstract hooks are called. A value stored in onGetStyleable into a
        // field that has an initializer is overwritten once the subclass constructor continues.
        initUI(attrs);
    }

    public BaseLLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(attrs);
    }

    /***
     * @todo 初始化UI界面
     **/
    public void initUI(AttributeSet attrs) {
        // The attribute array comes from onSetStyleable. The TypedArray is recycled right after
        // onGetStyleable, so subclasses must copy values out rather than keep the array.
        TypedArray tArray = getContext().obtainStyledAttributes(attrs, onSetStyleable());
        onGetStyleable(tArray);
        tArray.recycle();
        onSetCustomView();
    }

    /***
     * @todo 设置自定义视图
     **/
    protected void onSetCustomView() {
        // Inflates with this as root and attaches the result, so findViewById works in
        // doActionFindView.
        View.inflate(getContext(), onSetView(), this);
        doActionFindView();
        doActionSetResource();
    }

    /**
     * ********************************************************************************************
     * ********************************************************************************************
     * 从xml中获取各种属性值 ********************************************
     */
    @Nullable
    public String getTextString(TypedArray typedArray, @StyleableRes int index) {
        // Returns "" rather than null when the attribute is absent.
        return typedArray.hasValue(index) ? typedArray.getString(index) : "";
    }

    @AnyRes
    public int getResId(TypedArray typedArray, @StyleableRes int index, int defaultVal) {
        // Returns defaultVal when the attribute is absent.
        return typedArray.getResourceId(index, defaultVal);
    }

    public int getInteger(TypedArray typedArray, @StyleableRes int index, int defaultVal) {
        return typedArray.getInt(index, defaultVal);
    }

    public float getFloat(TypedArray typedArray, @StyleableRes int index, float defaultVal) {
        return typedArray.getFloat(index, defaultVal);
    }

    public int getDimensionPixelSize(TypedArray typedArray, @StyleableRes int index, int defaultVal) {
        return typedArray.getDimensionPixelSize(index, defaultVal);
    }

    @Nullable
    public Drawable getDrawable(TypedArray typedArray, @StyleableRes int index) {
        return typedArray.getDrawable(index);
    }

    @Nullable
    public boolean getBoolean(TypedArray typedArray, @StyleableRes int index, boolean defaultVal) {
        return typedArray.getBoolean(index, defaultVal);
    }

    @Nullable
    public int getLayoutDimension(TypedArray typedArray, @StyleableRes int index, int defaultValue) {
        // Unlike getDimensionPixelSize, this also accepts match_parent and wrap_content and
        // returns their negative constants.
        return typedArray.getLayoutDimension(index, defaultValue);
    }

    /**
     * ********************************************************************************************
     * ******************************************************************************************** 设置属性
     */
    /***
     * 设置RadioButton的状态
     **/
    protected void onSetChecked(RadioButton rb, boolean isCheck) {
        rb.setChecked(isCheck);
    }

    /***
     * 设置LinearLayout的方向
     **/
    protected void onSetLayoutOrientation(LinearLayout ll, int orientation) {
        // Only positive values are applied: VERTICAL (1) is set, but HORIZONTAL (0) leaves the
        // current orientation unchanged.
        if (orientation > 0) ll.setOrientation(orientation);
    }

    /***
     * 设置显示/隐藏
     **/
    protected void onSetVisible(View view, int visible) {
        // Takes 0, 1 or 2, not the View constants; View.INVISIBLE (4) or View.GONE (8) match no
        // case and leave visibility as is.
        switch (visible) {
            // visible
            case 0:
                view.setVisibility(VISIBLE);
                break;
            // invisible
            case 1:
                view.setVisibility(INVISIBLE);
                break;
            // gone
            case 2:
                view.setVisibility(GONE);
                break;
        }
    }

    /***
     * 设置LinerLayout的宽高，-10表示不修改
     **/
    protected void onSetLinearLayoutLayoutParams(View view, int width, int height) {
        // The view must already have layout params. -10 keeps a dimension, so MATCH_PARENT (-1)
        // and WRAP_CONTENT (-2) can still be passed; for example, (view, -10, 100) sets only the
        // height, to 100 px.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width != -10) {
            layoutParams.width = width;
        }
        if (height != -10) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /***
     * 设置LinerLayout权重
     **/
    protected void onSetLinearLayoutWeight(View view, Position pos, float weight) {
        // The cast requires the view's params to be LinearLayout.LayoutParams and happens before
        // the weight check. A weight of 0 or less then returns without changes.
        LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();

        if (weight <= 0)
            return;

        // 设置父布局为LinearLayout的view
        switch (pos) {
            // 父类为width
            case WIDTH:
                // Along the weighted axis the size is replaced with the space_0 dimension before
                // the weight is applied.
                lp.width = getResources().getDimensionPixelSize(R.dimen.space_0);
                break;
            // 父类为height
            case HEIGHT:
                lp.height = getResources().getDimensionPixelSize(R.dimen.space_0);
                break;
        }

        lp.weight = weight;
        view.setLayoutParams(lp);
    }


    /**
     * Selects which dimension onSetLinearLayoutWeight replaces before setting the weight.
     */
    public enum Position {
        WIDTH, HEIGHT
    }
}
