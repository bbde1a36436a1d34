/*
 * Covers two lookups for at-home measuring: the customer's default address and the list of
 * selectable districts. Each presenter method builds a JSON request from View getters and sends it
 * through CustomizedMgmtBusinessManager to its own reused callback. Every callback shows progress
 * on start and hides it on finish. Success is reported only when the parsed result, its Body and
 * its Data are all present, and otherwise the view's failure method runs.
 */
package com.belrotec.activity.customizedMgmt.contract;

import android.content.Context;

import com.welnetra.net.CustomizedMgmtBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.CustomizedParser;
import com.belrotec.android.entity.AllSelectAddressResultBean;
import com.belrotec.android.entity.DefaultAddressBean;
import com.belrotec.android.entity.DefaultCustAddrResultBean;
import com.belrotec.android.entity.SelectProvinceBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface HomeServiceMeasureContract {

    /**
     * Supplies the customer codes for the address lookup, and the type, shop and place names for
     * the district lookup. It receives either the default address or the province list.
     */
    interface View {

        Context getContext();

        String getCusCode();

        String getEncryptCusCode();

        int getType();

        String getShopCode();

        String getCityName();

        String getDistrictName();

        void showProgress();

        void hideProgress();

        void onSuccessDefaultAddress(DefaultAddressBean data);

        void onFailDefaultAddress();

        void onSuccessSelectAddress(List<SelectProvinceBean> provinces);

        void onFailSelectAddress();
    }

    interface Presenter {
        void loadDefaultCustAddr();

        void loadCustomizedDistrict();
    }

    /**
     * Each callback is built once here and reused for every request of its kind.
     */
    final class PresenterImpl implements Presenter {

        private View mView;
        private FinalAjaxCallBack mDefaultCustAddr;
        private FinalAjaxCallBack mSelectAddress;

        public PresenterImpl(View view) {
            mView = view;
            mDefaultCustAddr = new DefaultCustAddrCallback();
            mSelectAddress = new SelectAddressCallback();
        }

        @Override
        public void loadDefaultCustAddr() {
            // Only the two customer codes are sent, so the default address is looked up per
            // customer.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getDefaultCustAddr(mView.getContext(), jsonObject.toString(), mDefaultCustAddr);
        }

        @Override
        public void loadCustomizedDistrict() {
            // Type, shop code and the current city and district names are sent. Note that the shop
            // key is written in lower case as shopCode, unlike the other keys.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", mView.getType());
                jsonObject.put("shopCode", mView.getShopCode());
                jsonObject.put("CityName", mView.getCityName());
                jsonObject.put("DistrictName", mView.getDistrictName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getCustomizedDistrict(mView.getContext(), jsonObject.toString(), mSelectAddress);
        }

        private final class DefaultCustAddrCallback extends FinalAjaxCallBack {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A transport failure shows a toast and also tells the view, matching the handling
                // in the parse-failure branch.
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
                mView.onFailDefaultAddress();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                DefaultCustAddrResultBean resultBean = CustomizedParser.parseDefaultCustAddr(mView.getContext(), s);
                // A reply missing the result, its Body or its Data is treated as failure, so
                // onSuccessDefaultAddress never receives null.
                if (Tools.isNotNull(resultBean) && Tools.isNotNull(resultBean.Body) && Tools.isNotNull(resultBean.Body.Data)) {
                    mView.onSuccessDefaultAddress(resultBean.Body.Data);
                } else {
                    mView.onFailDefaultAddress();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideProgress();
            }
        }

        private final class SelectAddressCallback extends FinalAjaxCallBack {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
                mView.onFailSelectAddress();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                AllSelectAddressResultBean resultBean = CustomizedParser.parseSelectAddress(mView.getContext(), s);
                // The same three-level null check guards the province list. A non-null but empty
                // list still counts as success.
                if (Tools.isNotNull(resultBean) && Tools.isNotNull(resultBean.Body) && Tools.isNotNull(resultBean.Body.Data)) {
                    mView.onSuccessSelectAddress(resultBean.Body.Data);
                } else {
                    mView.onFailSelectAddress();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideProgress();
            }
        }
    }

}
