package com.welnetra.presenter.customized;

import android.content.Intent;
import android.view.ViewGroup;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.ui.ObservableScrollView;

/**
 * @describe 定制信息的订单确认页的MVP封装接口
 */
public interface CustomizedOrderConfirmInterface {

    /**
     * The view supplies the customization bean the order confirm page works on.
     */
    interface View extends BaseMVPView<Presenter> {
        /**
         * 获取定制相关信息
         */
        StyleCustomizedConfigBean getStyleCustomizedConfigBean();
    }

    /**
     * Order confirm contract: it builds the views, reacts to scrolling and child screen results,
     * loads payment info and submits the order.
     */
    interface Presenter {
        /**
         * 添加底部视图
         * @param rootView
         */
        void addBottomView(ViewGroup rootView);

        /**
         * 添加主体视图
         * @param content
         */
        void addContentView(ViewGroup content);

        /**
         * 滑动监听
         *
         * @param scrollView
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);

        /**
         * 回去子视图activity回调数据
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 获取支付信息
         */
        void getCustomizedOrderPaymentInfo();

        /**
         * 初始化数据
         */
        void initData();
        /**
         * 提交定制订单
         */
        void submitCustomizedOrder();
    }

}
