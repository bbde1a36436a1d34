/*
 * A quantity control made of a minus button, a count text and a plus button, each of whose sizes
 * can be set from XML attributes. Six size fields are filled from the styleable array, the three
 * children are found in the inflated layout, and each child then gets LinearLayout parameters
 * built from those fields. The sizes must therefore be read before the resources are applied, or
 * every child receives zero.
 */
package com.belrotec.activity.returns.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.BaseLLayout;

public class AmountChangeView extends BaseLLayout {

    private Button mBtn_amount_minus, mBtn_amount_plus;
    private TextView mTv_amount;

    /**
     * Each field holds a size from the attributes or, when the attribute is absent, a LayoutParams
     * constant.
     */
    private int mBtn_minus_layout_width, mBtn_minus_layout_height;

    private int mBtn_plus_layout_width, mBtn_plus_layout_height;

    private int mTvMiddle_layout_width, mTvMiddle_layout_height;

    public AmountChangeView(Context context) {
        super(context);
    }

    public AmountChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onSetStyleable() {
        return R.styleable.AmountChangeView;
    }

    @Override
    protected void onGetStyleable(TypedArray ty) {

        // An unset width defaults to WRAP_CONTENT and an unset height to MATCH_PARENT, so by
        // default each part is as wide as its content and fills the control's height.
        mBtn_minus_layout_width = getLayoutDimension(ty, R.styleable.AmountChangeView_btn_minus_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBtn_minus_layout_height = getLayoutDimension(ty, R.styleable.AmountChangeView_btn_minus_layout_height, ViewGroup.LayoutParams.MATCH_PARENT);


        mBtn_plus_layout_width = getLayoutDimension(ty, R.styleable.AmountChangeView_btn_plus_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBtn_plus_layout_height = getLayoutDimension(ty, R.styleable.AmountChangeView_btn_plus_layout_height, ViewGroup.LayoutParams.MATCH_PARENT);

        // The count text between the two buttons uses the same defaults as the buttons.
        mTvMiddle_layout_width = getLayoutDimension(ty, R.styleable.AmountChangeView_tv_middle_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvMiddle_layout_height = getLayoutDimension(ty, R.styleable.AmountChangeView_tv_middle_layout_height, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    protected void doActionFindView() {
        // These lookups must succeed before doActionSetResource runs, since it uses all three
        // views.
        mBtn_amount_minus = (Button) findViewById(R.id.btn_amount_minus);
        mBtn_amount_plus = (Button) findViewById(R.id.btn_amount_plus);
        mTv_amount = (TextView) findViewById(R.id.tv_amount);
    }

    @Override
    protected void doActionSetResource() {

        // Applies the stored sizes; if the views found in doActionFindView were null, these calls
        // would have no target.
        onSetLinearLayoutLayoutParams(mBtn_amount_minus, mBtn_minus_layout_width, mBtn_minus_layout_height);
        onSetLinearLayoutLayoutParams(mBtn_amount_plus, mBtn_plus_layout_width, mBtn_plus_layout_height);
        onSetLinearLayoutLayoutParams(mTv_amount, mTvMiddle_layout_width, mTvMiddle_layout_height);

    }

    @Override
    protected int onSetView() {
        return R.layout.merge_amount_change_view_layout;
    }

}
