/*
 * Hosts the made-to-measure order confirmation and forwards everything to
 * CustomizedOrderConfirmPresenter. onCreate reads the bean and builds the page around an
 * ObservableScrollView. It then hands the presenter its containers, calls initData, connects
 * scroll events and requests the payment info. The presenter reads the bean back through
 * getStyleCustomizedConfigBean and receives activity results through onActivityResult.
 */
package com.belrotec.activity.customized;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.ui.ObservableScrollView;
import com.belrotec.ui.ObservableScrollViewListener;
import com.belrotec.utils.Tools;
import com.welnetra.presenter.customized.CustomizedOrderConfirmInterface;
import com.welnetra.presenter.customized.CustomizedOrderConfirmPresenter;

/**
 * 订单确认 of a made-to-measure order: address, product, customization, payment and totals, built
 * by CustomizedOrderConfirmPresenter above its submit bar. The customization comes in the bundle
 * under "CUSTOMIZED_BEAN_KEY".
 */
public class CustomizedOrderConfirmActivity extends BaseFragmentActivity implements CustomizedOrderConfirmInterface.View {

    private CustomizedOrderConfirmPresenter mPresenter;
    private StyleCustomizedConfigBean mBean;

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomizedOrderConfirmActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBean is set before the presenter is built, so getStyleCustomizedConfigBean already
        // returns it when initData runs; a missing extra gives an empty bean.
        mBean = getIntent().getParcelableExtra("CUSTOMIZED_BEAN_KEY");
        if (mBean == null) mBean = new StyleCustomizedConfigBean();
        ObservableScrollView scrollView = new ObservableScrollView(this);
        CustomizedPage page = new CustomizedPage(this, "订单确认", scrollView);

        mPresenter = new CustomizedOrderConfirmPresenter(this);
        mPresenter.addContentView(page.content);
        mPresenter.addBottomView(page.bottom);
        mPresenter.initData();
        scrollView.setObservableScrollViewListener(new ObservableScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Every scroll position change is passed on unchanged.
                mPresenter.onScrollChanged(scrollView, l, t, oldl, oldt);
            }
        });
        // The payment info is requested last, after the page and the scroll listener are in place.
        mPresenter.getCustomizedOrderPaymentInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles the results of all screens started from here, whatever the request
        // code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public StyleCustomizedConfigBean getStyleCustomizedConfigBean() {
        return mBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loading(boolean b) {
        if (b) Tools.dialog(this, true);
        else Tools.ablishDialog();
    }
}
