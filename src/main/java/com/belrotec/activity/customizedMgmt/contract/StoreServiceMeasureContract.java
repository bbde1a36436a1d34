/*
 * Handles district selection and nearby offline-store lookup for measuring in a store. One
 * presenter method asks for the district list for a shop and style. The other asks for offline
 * shops linked to the online shop code, filtered by coordinates and province, city and district
 * codes. Each request is sent as a JSON string through CustomizedMgmtBusinessManager to its own
 * reused callback, which shows progress on start, hides it on finish and forwards the parsed list
 * or a failure notice.
 */
package com.belrotec.activity.customizedMgmt.contract;

import android.content.Context;

import com.welnetra.net.CustomizedMgmtBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.CustomizedParser;
import com.belrotec.android.entity.AllSelectAddressResultBean;
import com.belrotec.android.entity.OffLineStoreBean;
import com.belrotec.android.entity.OffLineStoreResultBean;
import com.belrotec.android.entity.SelectProvinceBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface StoreServiceMeasureContract {

    /**
     * Gives the shop, style, place names and codes, and coordinates used by the two requests.
     * Latitude and longitude are declared as int, so any fractional part must be dropped before
     * reaching the request.
     */
    interface View {

        Context getContext();

        int getType();

        String getShopCode();

        String getCityName();

        String getDistrictName();

        void showProgress();

        void hideProgress();

        void onSuccessSelectAddress(List<SelectProvinceBean> provinces);

        void onFailSelectAddress();

        int getLatitude();

        int getLongitude();

        String getProvinceCode();

        String getCityCode();

        String getDistrictCode();

        void onSuccessOffLineStore(List<OffLineStoreBean> data);

        void onFailOffLineStore();

        String getStyleCode();

        String getCusCode();

        String getEncryptCusCode();

    }

    interface Presenter {
        void loadCustomizedDistrict();

        void loadOffLineShopByOnlineShopCode();
    }

    /**
     * Each of the two callbacks is built once here and reused for every request of its kind.
     */
    final class PresenterImpl implements Presenter {

        private View mView;
        private FinalAjaxCallBack mSelectAddress;
        private FinalAjaxCallBack mOffLineStore;

        public PresenterImpl(View view) {
            mView = view;
            mSelectAddress = new SelectAddressCallback();
            mOffLineStore = new OffLineStoreCallback();
        }

        @Override
        public void loadCustomizedDistrict() {
            // This matches the home-measure district request but also sends StyleCode, so the
            // district list is tied to the style being customized.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", mView.getType());
                jsonObject.put("shopCode", mView.getShopCode());
                jsonObject.put("CityName", mView.getCityName());
                jsonObject.put("DistrictName", mView.getDistrictName());
                jsonObject.put("StyleCode", mView.getStyleCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getCustomizedDistrict(mView.getContext(), jsonObject.toString(), mSelectAddress);
        }

        @Override
        public void loadOffLineShopByOnlineShopCode() {
            // The store request combines position (latitude, longitude) with region codes. Which
            // of these the server relies on is not decided here, so all of them are sent every
            // time.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shopCode", mView.getShopCode());
                jsonObject.put("Latitude", mView.getLatitude());
                jsonObject.put("Longitude", mView.getLongitude());
                jsonObject.put("ProvinceCode", mView.getProvinceCode());
                jsonObject.put("CityCode", mView.getCityCode());
                jsonObject.put("DistrictCode", mView.getDistrictCode());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getOffLineShopByOnlineShopCode(mView.getContext(), jsonObject.toString(), mOffLineStore);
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
                // Only the result and its Body are checked here, not Data. onSuccessSelectAddress
                // can therefore be called with a null province list, and the view must handle
                // that.
                if (Tools.isNotNull(resultBean) && Tools.isNotNull(resultBean.Body)) {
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

        private final class OffLineStoreCallback extends FinalAjaxCallBack {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A transport failure shows a toast and calls onFailOffLineStore, so the view
                // leaves its loading state.
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
                mView.onFailOffLineStore();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                OffLineStoreResultBean resultBean = CustomizedParser.parseOffLineStore(mView.getContext(), s);
                // Data is checked directly for null. An empty store list still goes to
                // onSuccessOffLineStore, so the view has to handle the no-stores case itself.
                if (Tools.isNotNull(resultBean) && Tools.isNotNull(resultBean.Body) && resultBean.Body.Data != null) {
                    List<OffLineStoreBean> data = resultBean.Body.Data;
                    mView.onSuccessOffLineStore(data);
                } else {
                    mView.onFailOffLineStore();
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
