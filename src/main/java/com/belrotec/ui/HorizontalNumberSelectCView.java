/*
 * Shows an integer between a minus and a plus button, steps it by one inside a minimum and
 * maximum, and reports every press to an optional listener. Construction inflates the layout into
 * this view, reads the styled attributes, binds the child views, attaches click handling and then
 * loads the starting number and the bounds. Clicks go through onClick to add or minus, which
 * update the text and switch the minus icon between its black and gray images. The public setters
 * change the number or the bounds directly, without checking them against each other.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;

public class HorizontalNumberSelectCView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout minusRl;
    private RelativeLayout addRl;
    private TextView centerTv;
    private ImageView minIv;
    /**
     * Current value shown in centerTv; replaced by the attribute value in initData during
     * construction.
     */
    private int number = 1;
    private int minNum = 1;
    private int maxNum = Integer.MAX_VALUE;
    private OnOptListener mOnOptListener;
    /**
     * Kept as a field because init obtains it and initData reads from it later in the same
     * construction.
     */
    private TypedArray typedArray;

    /**
     * Called after each plus or minus press with the current value, even when a bound stopped the
     * change.
     */
    public interface OnOptListener {
        void onOpt(int number);
    }

    public HorizontalNumberSelectCView(Context context) {
        this(context, null);
    }

    public HorizontalNumberSelectCView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalNumberSelectCView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflation must come first: initView looks the children up with findViewById, and they
        // exist only after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_horizontal_number_select_cview, this);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalNumberSelectCView);
        // Views are bound before listeners are attached and before initData writes to centerTv;
        // reordering these calls would hit null fields.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        minusRl = (RelativeLayout) findViewById(R.id.layout_number_rl_minus);
        addRl = (RelativeLayout) findViewById(R.id.layout_number_rl_add);
        centerTv = (TextView) findViewById(R.id.layout_number_tv_number);
        minIv = (ImageView) findViewById(R.id.layout_number_iv_minus);
    }

    private void initListener() {
        minusRl.setOnClickListener(this);
        addRl.setOnClickListener(this);
    }

    private void initData() {
        // The starting number and the minimum default to 1, the maximum to Integer.MAX_VALUE.
        // The start is not clamped to the range.
        number = typedArray.getInteger(R.styleable.HorizontalNumberSelectCView_HorizontalNumberSelectCView_number, 1);
        minNum = typedArray.getInteger(R.styleable.HorizontalNumberSelectCView_HorizontalNumberSelectCView_minNum, 1);
        maxNum = typedArray.getInteger(R.styleable.HorizontalNumberSelectCView_HorizontalNumberSelectCView_maxNum, Integer.MAX_VALUE);
        // Only the text is refreshed here; the minus icon is not touched until the first press or
        // a setNumber call.
        centerTv.setText(String.valueOf(number));
    }

    @Override
    public void onClick(View view) {
        // Only minusRl and addRl use this listener, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.layout_number_rl_minus:
                minus();
                break;
            case R.id.layout_number_rl_add:
                add();
                break;
            default:
                break;
        }
    }

    /**
     * Example: with maxNum 3 and number 3, the branch is skipped and the listener still receives
     * 3. With number 2, it becomes 3 and the minus icon turns black, since the value is now above
     * the minimum.
     */
    private void add() {
        if (number < maxNum) {
            number++;
            centerTv.setText(String.valueOf(number));
            minIv.setImageResource(R.drawable.btn_minus_black);
        }

        if (mOnOptListener != null) {
            mOnOptListener.onOpt(number);
        }
    }

    /**
     * Example: with minNum 1 and number 2, the value drops to 1 and the icon turns gray. A second
     * press changes nothing, sets gray again and still reports 1.
     */
    private void minus() {

        if (number > minNum) {
            number--;
            centerTv.setText(String.valueOf(number));
        }

        // Checked after the decrement, so the icon turns gray on the press that reaches the
        // minimum, not on the one after.
        if (number <= minNum) {
            minIv.setImageResource(R.drawable.btn_minus_gray);
        }

        if (mOnOptListener != null) {
            mOnOptListener.onOpt(number);
        }
    }

    /**
     * The value is not clamped to minNum or maxNum. The icon only changes to black, so a value at
     * or below the minimum keeps whichever icon was last set.
     */
    public void setNumber(int number) {
        this.number = number;
        centerTv.setText(String.valueOf(number));
        if (number > minNum) {
            minIv.setImageResource(R.drawable.btn_minus_black);
        }
    }

    /**
     * Neither bound setter refreshes the text or the icon, or moves a number already outside the
     * new range.
     */
    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getNumber() {
        return number;
    }

    public int getMinNum() {
        return minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Replaces any earlier listener; null turns notifications off.
     */
    public void setOnOptListener(OnOptListener onOptListener) {
        mOnOptListener = onOptListener;
    }
}
