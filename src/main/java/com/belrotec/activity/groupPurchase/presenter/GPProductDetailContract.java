/*
 * Defines the group-buy product detail contract and its presenter. The view supplies every request
 * field through getters and receives the results. PresenterImpl turns those fields into JSON with
 * GPParser, sends them through GPBusinessManager, and parses the replies back into beans. Each
 * request type uses one callback object kept for the presenter's lifetime, which shows progress on
 * start and hides it on success or failure.
 */
package com.belrotec.activity.groupPurchase.presenter;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.groupPurchase.GPShopBean;
import com.belrotec.activity.groupPurchase.entity.GPProductDetailBean;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.parser.GPParser;

public interface GPProductDetailContract {

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        /**
         * Shared by every details request; progress is hidden before parsing so it is cleared even
         * when parsing throws, and a thrown exception reaches the view as a fixed apology message.
         */
        private FinalAjaxCallBack mCallback = new FinalAjaxCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.hideProgress();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.hideProgress();
                try {
                    GPProductDetailBean bean = GPParser.parseAppGroupBuyingStyleDetails2Obj(s, GPProductDetailBean.class);
                    // A null bean is dropped silently: neither the view's success callback nor its
                    // failure callback is called.
                    if (null != bean) {
                        mView.onGetProductDetailBean(bean);
                    }
                } catch (Exception e) {
                    mView.onFailure("抱歉，未知异常，稍后再试");
                }
            }
        };

        /**
         * Same flow as mCallback, but parses the shop reply into a GPShopBean and calls
         * onGetShopBean.
         */
        private FinalAjaxCallBack mShopCallback = new FinalAjaxCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.hideProgress();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.hideProgress();
                try {
                    GPShopBean bean = GPParser.parseGetShopByStyleCode2Obj(s, GPShopBean.class);
                    if (null != bean) {
                        mView.onGetShopBean(bean);
                    }
                } catch (Exception e) {
                    mView.onFailure("抱歉，未知异常，稍后再试");
                }
            }
        };

        @Override
        public void getAppGroupBuyingStyleDetails() {
            // All eight view getters are read when the call is made; if building the JSON or
            // starting the request throws, the view gets onFailure("error") and the stack trace is
            // printed.
            try {
                String styleInfo = GPParser.parseAppGroupBuyingStyleDetails2Json(mView.getStyleFields(), mView.getWarePicPathFields(),
                        mView.getStyleCode(), mView.getImgType(), mView.getOrderSource(), mView.getPicType(), mView.getHighImgType(),
                        mView.getNetwork());
                GPBusinessManager.getAppGroupBuyingStyleDetails(mView.getContext(), styleInfo, mCallback);
            } catch (Exception e) {
                mView.onFailure("error");
                e.printStackTrace();
            }
        }

        @Override
        public void getShopByStyleCode() {
            // Only the style code is needed to look up the shop; errors are handled as in the
            // details request.
            try {
                String styleCode = GPParser.parseGetShopByStyleCode2Json(mView.getStyleCode());
                GPBusinessManager.getShopByStyleCode(mView.getContext(), styleCode, mShopCallback);
            } catch (Exception e) {
                mView.onFailure("error");
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the screen; its getters are read fresh on each presenter call rather than
     * cached.
     */
    interface View {
        Context getContext();

        /**
         * 展示加载进度条
         */
        void showProgress();

        /**
         * 隐藏进度条
         */
        void hideProgress();

        /**
         * Called with "error" when a request cannot be built or sent, or with a fixed message when
         * a reply fails to parse.
         */
        void onFailure(String msg);

        /**
         * 拼团信息
         */
        String getStyleFields();

        /**
         * 款色所有图片
         */
        String getWarePicPathFields();

        /**
         * StyleCode
         */
        String getStyleCode();

        /**
         * 是否返回所有图片
         */
        String getImgType();

        /**
         * 当前APP调用的类型
         */
        String getOrderSource();

        /**
         * 图片类型
         */
        String getPicType();

        /**
         * 图片尺寸标识
         */
        String getHighImgType();

        /**
         * 当前网络状态
         */
        String getNetwork();

        void onGetProductDetailBean(GPProductDetailBean bean);

        void onGetShopBean(GPShopBean bean);
    }

    interface Presenter {
        void getAppGroupBuyingStyleDetails();

        void getShopByStyleCode();
    }
}
