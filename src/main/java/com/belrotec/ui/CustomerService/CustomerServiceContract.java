/*
 * Defines an MVP contract for a customer-service screen. View supplies paging, customer identity
 * and device values and receives the parsed results. PresenterImpl reads those values
 * synchronously, builds a JSONObject for one list and passes it to CustomerServiceBusinessManager
 * with a dedicated callback. Each callback parses the response with Gson into a typed ResultBean
 * and hands it to the matching View method. Request-building errors, network failures and parse
 * errors all end in View.onFailure.
 */
package com.belrotec.ui.CustomerService;

import android.content.Context;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.android.entity.CartGroupEntity;
import com.belrotec.android.entity.FavoriteEntity;
import com.belrotec.android.entity.HistoryEntity;
import com.belrotec.android.entity.OrderEntity;
import com.belrotec.android.entity.result.ListBodyBean;
import com.belrotec.android.entity.result.ResultBean;
import com.belrotec.utils.LogUtils;

import org.json.JSONObject;

public interface CustomerServiceContract {

    /**
     * Every getter is called again each time a request is built. getPageIndex receives a tag
     * naming the list being requested, so one view can answer for all four lists.
     */
    interface View {

        String getPageSize();

        String getPageIndex(String tag);

        String getCusCode();

        String getEnCusCode();

        String getPlatform();

        String getGuid();

        String getCusGradeId();

        String getNetworkType();

        Context getContext();

        void onFailure(Throwable t);

        void onGetHistory(ResultBean<ListBodyBean<HistoryEntity>> m);

        void onGetFavorite(ResultBean<ListBodyBean<FavoriteEntity>> m);

        void onGetCart(ResultBean<CartGroupEntity> m);

        void onGetOrder(ResultBean<ListBodyBean<OrderEntity>> m);

        void showToast(String text);
    }

    interface Presenter {

        void getHistory();

        void getFavorite();

        void getCart();

        void getOrder();
    }

    /**
     * Keeps only a strong reference to the view, which every pending callback also reaches through
     * the outer instance.
     */
    final class PresenterImpl implements Presenter {

        private View mView;

        public PresenterImpl(View v) {
            mView = v;
        }

        @Override
        public void getHistory() {
            // Key spelling differs per request: pageSize here, pagesize in favorites, CusCode in
            // orders. Check the keys when copying one request body to another.
            try {
                JSONObject json = new JSONObject();
                json.put("pageSize", mView.getPageSize());
                json.put("pageIndex", mView.getPageIndex("我的足迹"));
                json.put("cusCode", mView.getCusCode());
                json.put("guid", mView.getGuid());
                json.put("Platform", mView.getPlatform());

                CustomerServiceBusinessManager.getHistory(mView.getContext(), json.toString(), new GetHistoryCallback());
            } catch (Exception e) {
                mView.onFailure(e);
            }
        }

        public void getFavorite() {
            try {
                JSONObject json = new JSONObject();
                json.put("pagesize", mView.getPageSize());
                json.put("pageindex", mView.getPageIndex("我的收藏"));
                json.put("cusCode", mView.getCusCode());
                // Favorites send both the plain and the encrypted customer code.
                json.put("encryptCusCode", mView.getEnCusCode());
                json.put("Platform", mView.getPlatform());

                CustomerServiceBusinessManager.getFavorite(mView.getContext(), json.toString(), new GetFavoriteCallback());
            } catch (Exception e) {
                mView.onFailure(e);
            }
        }

        public void getCart() {
            try {
                JSONObject json = new JSONObject();
                // The cart request has no paging fields, and the platform value is sent under
                // carttype.
                json.put("cuscode", mView.getCusCode());
                json.put("carttype", mView.getPlatform());
                json.put("cusgradeid", mView.getCusGradeId());
                json.put("network", mView.getNetworkType());

                CustomerServiceBusinessManager.getCart(mView.getContext(), json.toString(), new GetCartCallback());
            } catch (Exception e) {
                mView.onFailure(e);
            }
        }

        public void getOrder() {
            try {
                JSONObject json = new JSONObject();
                json.put("CusCode", mView.getCusCode());
                json.put("EncryptCusCode", mView.getEnCusCode());
                json.put("pageIndex", mView.getPageIndex("我的订单"));
                json.put("pageSize", mView.getPageSize());
                // orderType and keyword are constants, so this presenter cannot ask for a filtered
                // order list.
                json.put("orderType", "All");
                json.put("keyword", "");
                json.put("orderSource", mView.getPlatform());

                CustomerServiceBusinessManager.getOrders(mView.getContext(), json.toString(), new GetOrderCallback());
            } catch (Exception e) {
                mView.onFailure(e);
            }
        }

        private final class GetHistoryCallback extends FinalAjaxCallBack {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                mView.onFailure(t);
            }

            @Override
            public void onSuccess(String t) {
                try {

                    // The nested Type built by ResultBean.getType and ListBodyBean.getType lets
                    // Gson fill the generic list with HistoryEntity objects. A plain class token
                    // would leave the generic fields as maps.
                    ResultBean<ListBodyBean<HistoryEntity>> res = new Gson().fromJson(t, ResultBean.getType(ListBodyBean.getType(HistoryEntity.class)));
                    // Only the history response is logged after parsing.
                    LogUtils.d(res.toString());
                    mView.onGetHistory(res);
                } catch (Exception e) {
                    // Parse errors reuse this callback's own onFailure with error number 0, so the
                    // view sees one failure path for network and parse errors alike.
                    onFailure(e, 0, e.getMessage());
                }
            }
        }

        private final class GetFavoriteCallback extends FinalAjaxCallBack {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                mView.onFailure(t);
            }

            @Override
            public void onSuccess(String t) {
                try {
                    ResultBean<ListBodyBean<FavoriteEntity>> res = new Gson().fromJson(
                            t,
                            ResultBean.getType(ListBodyBean.getType(FavoriteEntity.class)));

                    mView.onGetFavorite(res);
                } catch (Exception e) {
                    onFailure(e, 0, e.getMessage());
                }
            }
        }

        private final class GetCartCallback extends FinalAjaxCallBack {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                mView.onFailure(t);
            }

            @Override
            public void onSuccess(String t) {
                try {

                    // The cart result is a single CartGroupEntity, not a paged list body.
                    ResultBean<CartGroupEntity> res = new Gson().fromJson(t, ResultBean.getType(CartGroupEntity.class));

                    mView.onGetCart(res);
                } catch (Exception e) {
                    onFailure(e, 0, e.getMessage());
                }
            }
        }

        private final class GetOrderCallback extends FinalAjaxCallBack {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                mView.onFailure(t);
            }

            @Override
            public void onSuccess(String t) {
                try {

                    ResultBean<ListBodyBean<OrderEntity>> res = new Gson().fromJson(
                            t,
                            ResultBean.getType(ListBodyBean.getType(OrderEntity.class)));

                    mView.onGetOrder(res);
                } catch (Exception e) {
                    onFailure(e, 0, e.getMessage());
                }
            }
        }
    }
}
