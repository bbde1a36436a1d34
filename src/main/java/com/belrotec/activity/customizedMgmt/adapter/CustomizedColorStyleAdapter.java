/*
 * Binds each color attribute to a row showing its name and the price of its selected color. It
 * reports row clicks through OnColorItemClickListener and price-text changes through
 * OnCheckInputInfoCompleteListener. The price TextView keeps its current TextWatcher as a view
 * tag, and convert swaps that watcher on every bind. Because convert writes the price text after
 * attaching the new watcher, each bind also sends the input listener the price it has just shown.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.ColorAttrListBean;
import com.belrotec.android.entity.StyleColorListBean;

import java.util.List;
import java.util.Locale;

/**
 * 颜色Adapter
 */
public class CustomizedColorStyleAdapter extends BaseQuickAdapter<ColorAttrListBean, BaseViewHolder> {

    /**
     * Receives clicks from the overridden setOnItemClick; while it is null, clicks are dropped
     * there.
     */
    private OnColorItemClickListener mOnColorItemClickListener;
    /**
     * Receives the trimmed price text after every change; while it is null, changes are dropped.
     */
    private OnCheckInputInfoCompleteListener mOnCheckInputInfoCompleteListener;

    public CustomizedColorStyleAdapter(@Nullable List<ColorAttrListBean> data) {
        super(R.layout.adapter_customized_style_item_layout, data);
    }

    /**
     * 自定义Item布局样式,加载数据
     *
     * @param helper 辅助类
     * @param item   item数据
     */
    @Override
    protected void convert(final BaseViewHolder helper, ColorAttrListBean item) {
        // Declared final so the anonymous watcher can pass this same view back to the listener.
        final TextView tv_style_price = (TextView) helper.getView(R.id.tv_style_price);
        // The watcher from an earlier bind is removed, so the reused TextView keeps a single
        // watcher, which reads the row's current position when the text changes.
        Object oldWatcher = tv_style_price.getTag(R.id.tv_style_price);
        if (oldWatcher instanceof TextWatcher) {
            tv_style_price.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        final TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnCheckInputInfoCompleteListener != null) {
                    // The position is read when the text changes, not at bind time, so it follows
                    // the row after insertions or removals; it is -1 if the holder has no adapter
                    // position at that moment.
                    mOnCheckInputInfoCompleteListener.onColorStyleCheck(tv_style_price, helper.getAdapterPosition(), s.toString().trim());
                }
            }
        };
        tv_style_price.addTextChangedListener(priceWatcher);
        tv_style_price.setTag(R.id.tv_style_price, priceWatcher);

        // Shows just the attribute name and an empty price first; a selected color below
        // overwrites them with name, color and price.
        helper.setText(R.id.tv_style_attribute_name, String.format(Locale.getDefault(), "%s", item.UDAName));
        // Resets the text left by an earlier item in this reused view; because the watcher is
        // already attached, the listener first receives an empty string.
        helper.setText(R.id.tv_style_price, "");
        /**Item数据*/
        List<StyleColorListBean> itemList = item.StyleColorList;
        // If several colors are marked selected, the last one wins; if none is, the row keeps the
        // bare name and empty price. A ColorCost of 12.5 shows as "+\t¥12.50" in a locale that
        // uses a decimal point.
        for (StyleColorListBean styleColorListBean : itemList) {
            if (styleColorListBean.IsSelect) {
                //设置颜色样式名称
                helper.setText(R.id.tv_style_attribute_name,
                        String.format(Locale.getDefault(), "%s：%s", item.UDAName, styleColorListBean.ColorName));
                //设置颜色价
                helper.setText(R.id.tv_style_price,
                        String.format(Locale.getDefault(), "+\t¥%.2f", styleColorListBean.ColorCost));

            }
        }
    }

    /**
     * Does not call super, unlike SelectAgeRangeAdapter; it forwards the click, with this adapter
     * as the source, to mOnColorItemClickListener.
     */
    @Override
    public void setOnItemClick(View view, int position) {
        if (mOnColorItemClickListener != null) {
            mOnColorItemClickListener.onColorItemClick(CustomizedColorStyleAdapter.this, view, position);
        }
    }

    public void setOnColorItemClickListener(OnColorItemClickListener onColorItemClickListener) {
        this.mOnColorItemClickListener = onColorItemClickListener;
    }

    public void setOnCheckInputInfoCompleteListener(OnCheckInputInfoCompleteListener onCheckInputInfoCompleteListener) {
        this.mOnCheckInputInfoCompleteListener = onCheckInputInfoCompleteListener;
    }

    public interface OnColorItemClickListener {
        void onColorItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * checkStr is trimmed only at its ends, so a bound price arrives as "+\t¥12.50", with the tab
     * kept.
     */
    public interface OnCheckInputInfoCompleteListener{
        void onColorStyleCheck(View view, int position, String checkStr);
    }

}
