/*
 * Group-buy order confirmation contract: the presenter fetches payment details, then submits the
 * order, and the view gets the payment data, the trade number, or a close request.
 */
package com.belrotec.activity.groupPurchase.presenter;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.activity.groupPurchase.entity.GPOrderPaymentBean;

public interface GPConfirmOrderInterface {
    interface View extends BaseMVPView<Presenter> {
        void LoadOrderPayment(GPOrderPaymentBean bean);

        void LoadSubmitOrder(String tradeNo);

        void finishPage();
    }

    interface Presenter {
        void getGBuyingOrderPayment(String wareCode, String gbCode, int gbType, int qty);

        void submitGBuyingOrder(GPOrderPaymentBean bean, String gbCode, int gbType);
    }

}
