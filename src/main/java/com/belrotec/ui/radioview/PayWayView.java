/*
 * Inflates a two-option payment selector that holds a full-amount row and a down-payment row, both
 * PayWayItemView, and keeps one of them selected. Clicks on either row go through onClick, which
 * moves the selection and reports position 0 for full amount or 1 for down payment to the
 * registered listener. setSelected(int) moves the selection the same way from code but does not
 * call the listener.
 */
package com.belrotec.ui.radioview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrotec.R;

public class PayWayView extends LinearLayout implements View.OnClickListener {

    private PayWayItemView downPaymentView, fullAmountView;

    private OnPayWayViewSelectedListener mOnPayWayViewSelectedListener;

    public PayWayView(Context context) {
        this(context, null);
    }



    public PayWayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_customized_pay_way_select,this);
        fullAmountView = findViewById(R.id.layout_pay_way_full_amount);
        downPaymentView = findViewById(R.id.layout_pay_way_down_payment);

        fullAmountView.setOnClickListener(this);
        downPaymentView.setOnClickListener(this);

        // Full amount is the starting choice, matching position 0.
        fullAmountView.setSelected(true);
        downPaymentView.setSelected(false);

        if (mOnPayWayViewSelectedListener != null){
            mOnPayWayViewSelectedListener.onSelected(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Both rows share this listener, so the clicked row's id picks the branch; any other id
        // changes nothing.
        switch (view.getId()){
            case R.id.layout_pay_way_full_amount:
                fullAmountView.setSelected(true);
                downPaymentView.setSelected(false);

                if (mOnPayWayViewSelectedListener != null){
                    mOnPayWayViewSelectedListener.onSelected(0);
                }
                break;
            case R.id.layout_pay_way_down_payment:
                fullAmountView.setSelected(false);
                downPaymentView.setSelected(true);

                if (mOnPayWayViewSelectedListener != null){
                    mOnPayWayViewSelectedListener.onSelected(1);
                }
                break;
            default:
                break;
        }
    }

    public void setSelected(int position){
        // Only 0 selects full amount; every other value, including negatives and 2, selects down
        // payment, and no listener is called.
        if (position == 0){
            fullAmountView.setSelected(true);
            downPaymentView.setSelected(false);
        }else{
            fullAmountView.setSelected(false);
            downPaymentView.setSelected(true);
        }
    }

    public void setDownPaymentText(String msg){
        // Only the down-payment row's label has a setter here.
        downPaymentView.setContentText(msg);
    }

    public void setOnPayWayViewSelectedListener(OnPayWayViewSelectedListener listener){
        this.mOnPayWayViewSelectedListener = listener;
    }

    /**
     * Receives 0 for full amount and 1 for down payment.
     */
    public interface OnPayWayViewSelectedListener {
        void onSelected(int position);
    }

}
