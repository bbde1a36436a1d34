/*
 * Declares the contract for the customization confirmation page. The view adds nothing beyond the
 * base context and loading hooks. The presenter receives the customization config bean and builds
 * the bottom and content sections into containers the view supplies. It is also told whether the
 * flow started from a product detail page, and the shown implementation needs both add calls
 * before initData.
 */
package com.welnetra.presenter.customized;

import android.view.ViewGroup;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.StyleCustomizedConfigBean;

/**
 * 定制信息确认单对应MVP中的Presenter层、M层使用公用对象
 */
public interface CustomizedInfoConfirmInterface {

    interface View extends BaseMVPView<Presenter> {

    }

    interface Presenter {
        /**
         * 初始化数据
         *
         * @param mStyleCustomizedConfigBean
         */
        void initData(StyleCustomizedConfigBean mStyleCustomizedConfigBean);

        /**
         * 添加定制信息确认页底部视图
         *
         * @param customizedContainerll
         */
        void addBottomView(ViewGroup customizedContainerll);

        /**
         * 添加定制信息确认页内容主体的视图
         *
         * @param contentView
         */
        void addContentView(ViewGroup contentView);

        /**
         * true表明是产品详情页定制流程，false反之
         *
         * @param isDetailPage
         */
        void setIsDetailPage(boolean isDetailPage);
    }

}
