/*
 * Implements the order-screen factory by building a fresh view per call around the given context.
 * The generic return type V is inferred from the caller's assignment. Because the cast is
 * unchecked and erased, assigning the result to a mismatched subclass throws ClassCastException in
 * the caller, not here.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;

import com.belrotec.activity.moonzone.view.AbstractCustomView;

/**
 * @func   定制订单布局工厂
 */

public class CustomizedOrderViewFactory implements CustomizedOrderViewIFactory {
    @Override
    public <V extends AbstractCustomView> V createOrderBottomConfirmView(Context context) {
        // Nothing is cached. Two calls to the same method give two separate instances.
        return (V) new CustomizedOrderBottomConfirmView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createAddressView(Context context) {
        return (V) new CustomizedAddressView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createOrderProductView(Context context) {
        return (V) new CustomizedOrderProductView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createOrderToDetailView(Context context) {
        return (V) new CustomizedOrderToDetailView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createOrderPayOptionView(Context context) {
        // The pay-option view is built from CustomizedOrderPayOptionView, which is a class of its
        // own and not the CustomizedPayWaysView used by the configuration factory.
        return (V) new CustomizedOrderPayOptionView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createOrderAccountInfoView(Context context) {
        return (V) new CustomizedOrderAccountInfoView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createOrderPayCalculationView(Context context) {
        return (V) new CustomizedOrderPayCalculationView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createOrderPayTipsView(Context context) {
        return  (V) new CustomizedOrderPayTipsView(context);
    }
}
