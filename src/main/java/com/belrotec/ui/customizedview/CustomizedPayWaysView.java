/*
 * Wraps a PayWayView choice for a customized order and relays the chosen option to a single
 * listener registered on this class. viewCreate looks up the PayWayView and subscribes to it, so
 * setSelected and showPayWayView work only after viewCreate has run. showPayWayView hides the
 * whole block unless the deposit flag equals 1. When it is 1, it labels the deposit choice with
 * the per-piece deposit times the quantity.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.ui.radioview.PayWayView;

import java.text.NumberFormat;

/**
 * @func   支付方式
 */

public class CustomizedPayWaysView extends AbstractCustomView implements PayWayView.OnPayWayViewSelectedListener {
    private View rootView;
    private PayWayView payWayView;

    public CustomizedPayWaysView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        payWayView = getChildView(R.id.layout_customized_pay_ways_pv);
        payWayView.setOnPayWayViewSelectedListener(this);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_pay_ways, null);
        return rootView;
    }

    @Override
    public void onSelected(int selected) {
        // Selections made before a listener is set are not replayed later.
        if (mOnPayWayViewSelectedListener != null) {
            mOnPayWayViewSelectedListener.onSelected(selected);
        }
    }

    public void setSelected(int type) {
        payWayView.setSelected(type);
    }

    public void showPayWayView(int payDepositAll, double payDepositPrd, int payDepositQty) {
        // Any flag value other than 1, including 0 and 2, removes the block from the layout with
        // GONE.
        getChildView(R.id.layout_customized_pay_ways_ll_root)
                .setVisibility(payDepositAll == 1 ? View.VISIBLE : View.GONE);
        if (payDepositAll == 1 ) {
            NumberFormat numberInstance = NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(2);
            numberInstance.setMinimumFractionDigits(2);
            // The template is filled with the two-decimal total. For example, deposit 80.0 and
            // quantity 2 give 160.00. When the flag is not 1, the label keeps its earlier text.
            payWayView.setDownPaymentText(String.format(getString(R.string.down_payment),
                    numberInstance.format(payDepositPrd * payDepositQty)));
        }
    }

    /**
     * Only one listener is held. Each call to the setter replaces it, and passing null stops the
     * relay.
     */
    private OnPayWayViewSelectedListener mOnPayWayViewSelectedListener;

    public void setOnPayWayViewSelectedListener(OnPayWayViewSelectedListener listener) {
        mOnPayWayViewSelectedListener = listener;
    }

    public interface OnPayWayViewSelectedListener {
        void onSelected(int selected);
    }
}
