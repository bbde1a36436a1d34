/*
 * Builds each size row as a code-made RadioButton showing SpecName, styled from the item's
 * IsSelect flag. Every check change is forwarded to the OnSelectSpecListener. The buttons are not
 * in a RadioGroup, so only the listener's updates to IsSelect, followed by a redraw, keep the
 * choice single.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.StyleSpecListBean;

import java.util.List;

/**
 * Standard sizes as radio buttons; checking one reports it to the OnSelectSpecListener, which
 * clears the others.
 */
public class SelectCustomizedSizeAdapter extends BaseQuickAdapter<StyleSpecListBean, BaseViewHolder> {

    private OnSelectSpecListener mOnSelectSpecListener;

    public SelectCustomizedSizeAdapter(@Nullable List<StyleSpecListBean> data) {
        super(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the library's default item type 0 gets the code-built button; other types keep the
        // base handling.
        if (viewType != 0) return super.onCreateViewHolder(parent, viewType);
        mContext = parent.getContext();
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setGravity(Gravity.CENTER);
        // Hides the radio circle, so the border and text colour alone show which size is checked.
        radioButton.setButtonDrawable(null);
        radioButton.setBackgroundResource(R.drawable.shape_1dp_c7_c10_bg);
        radioButton.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = mContext.getResources().getDimensionPixelSize(R.dimen.space_10);
        radioButton.setPadding(pad, pad, pad, pad);
        return createBaseViewHolder(radioButton);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StyleSpecListBean item) {
        final RadioButton radioButton = (RadioButton) helper.itemView;
        // Detached before setChecked, so rebinding a recycled button does not fire the earlier
        // item's listener with a change it never made.
        radioButton.setOnCheckedChangeListener(null);
        radioButton.setText(item.SpecName);
        // Checked state, text colour and border all follow IsSelect: c1 with the c1 border when
        // selected, c5 with the c7 border otherwise.
        radioButton.setChecked(item.IsSelect);
        radioButton.setTextColor(mContext.getResources().getColor(item.IsSelect ? R.color.c1 : R.color.c5));
        radioButton.setBackgroundResource(item.IsSelect ? R.drawable.shape_1dp_c1_c10_bg : R.drawable.shape_1dp_c7_c10_bg);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A tap on an already checked RadioButton does not uncheck it, so re-tapping the
                // selected size reports nothing.
                if (mOnSelectSpecListener != null) {
                    // The position is read when the change happens and is RecyclerView.NO_POSITION
                    // if the row is being removed.
                    mOnSelectSpecListener.onSpecChanged(SelectCustomizedSizeAdapter.this, item, radioButton,
                            helper.getAdapterPosition(), buttonView, isChecked);
                }
            }
        });
    }

    public void setOnSelectSpecListener(OnSelectSpecListener onSelectSpecListener) {
        this.mOnSelectSpecListener = onSelectSpecListener;
    }

    public interface OnSelectSpecListener {
        void onSpecChanged(BaseQuickAdapter adapter, StyleSpecListBean item, RadioButton radioButton, int position,
                           CompoundButton buttonView, boolean isChecked);
    }
}
