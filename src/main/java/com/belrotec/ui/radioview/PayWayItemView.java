/*
 * Builds one selectable payment row from the item_customized_pay layout and reads its starting
 * selected flag and label from the PayWayItemView styled attributes. isSelected holds the state,
 * and initView draws it by showing the logo and checking the check box together; later changes go
 * through setSelected.
 */
package com.belrotec.ui.radioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrotec.R;

public class PayWayItemView extends BaseItemView {

    private CheckBox checkBox;

    private ImageView selectedIv;

    private TypedArray typedArray;

    private RelativeLayout rootViewRl;

    boolean isSelected = false;


    public PayWayItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the layout is inflated once per instance.
        init(attrs);
    }

    public PayWayItemView(Context context) {
        this(context, null);
    }

    public PayWayItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_customized_pay, this);
        checkBox = findViewById(R.id.item_customized_pay_way_cb_pay_tag);
        selectedIv = findViewById(R.id.item_customized_pay_way_iv_selected_logo);
        rootViewRl = findViewById(R.id.item_customized_pay_way_rl_root);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PayWayItemView);

        // Index 0 of the styleable is read as the initial selected flag and index 1 as the check
        // box label.
        isSelected = getViewSelected(typedArray, 0);
        setText(checkBox, typedArray, 1);

        // A non-clickable check box lets taps fall through to the row, so its checked state
        // changes only through setSelected.
        checkBox.setClickable(false);
        initView();


    }

    private void initView() {
        selectedIv.setVisibility(isSelected ? VISIBLE : GONE);
        checkBox.setChecked(isSelected);
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        initView();
    }

    public void setContentText(String header) {
        checkBox.setText(TextUtils.isEmpty(header) ? "" : header);
    }

}
