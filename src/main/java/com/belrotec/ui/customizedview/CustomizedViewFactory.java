/*
 * Builds the views of the customized-product configuration screen, creating one new instance per
 * call for the given context. Each method returns its concrete view through an unchecked cast to
 * the caller's inferred type V. Assigning the result to a mismatched subclass therefore fails with
 * ClassCastException in the caller, not here.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;

import com.belrotec.activity.moonzone.view.AbstractCustomView;

/**
 * @func   定制布局工厂
 */

public class CustomizedViewFactory implements CustomizedViewIFactory {
    @Override
    public <V extends AbstractCustomView> V createBottomConfirmView(Context context) {
        return (V) new CustomizedBottomConfirmView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createBaseInfoView(Context context) {
        return (V) new CustomizedBaseInfoView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createStyleInfoView(Context context) {
        return (V) new CustomizedStyleInfoView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createSizeInfoView(Context context) {
        return (V) new CustomizedSizeInfoView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createStyleNumberView(Context context) {
        return (V) new CustomizedStyleNumberView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createRemarksView(Context context) {
        return (V) new CustomizedRemarksView(context);
    }

    @Override
    public <V extends AbstractCustomView> V createPayWaysView(Context context) {
        // The pay-ways view reports selections through its own listener setter, not through the
        // shared callback listener the other views use.
        return (V) new CustomizedPayWaysView(context);
    }
}
