/*
 * Adds one product to the shopping cart. The View supplies the customer code, ware code, quantity
 * and a Context, and PresenterImpl posts them through RiSenBusinessManager.getAddToCart. The reply
 * is reduced to a success flag and a message, which go back through onAddToCartCallback. A
 * transport failure goes to getJsonFailure instead.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;
import com.belrotec.R;
import com.belrotec.utils.LogUtils;

import org.json.JSONObject;

public interface AddCatContract
{

    interface View
    {
        public Context getContexts();

        String getCusCode();

        String getWareCode();

        String getQty();

        /**
         * Receives true with a null message on success, or false with the server's or a generic
         * message otherwise.
         */
        void onAddToCartCallback(boolean isSuccess, String Message);

        String getIp();

        void getJsonFailure();
    }

    interface Presenter
    {
        void addToCartProduct();
    }

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        @Override
        public void addToCartProduct() {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cuscode",mView.getCusCode());
                jsonObject.put("wareCode", mView.getWareCode());
                jsonObject.put("Qty", mView.getQty());
                // iszb is always sent as the string "1" by this presenter.
                jsonObject.put("iszb","1");

                RiSenBusinessManager.getAddToCart(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        boolean isSuccess = false;
                        String Message = null;
                        try
                        {
                            JSONObject jsonObject = new JSONObject(t);
                            // Success requires a Body whose Code is the string "1". A reply
                            // without Body reports false with a null message. Any other Code
                            // reports false with Body.Message.
                            if (!jsonObject.isNull("Body")) {
                                if ("1".equals(jsonObject.getJSONObject("Body").getString("Code"))) {
                                    isSuccess = true;
                                } else {
                                    Message = jsonObject.getJSONObject("Body").getString("Message");
                                }
                            }
					    }
                        catch (Exception e)
                        {
                            // A malformed reply, or a Body lacking Code or Message, ends here and
                            // reports the generic errorContent string.
                            LogUtils.e(e);
                            Message = mView.getContexts().getString(R.string.errorContent);
                        }

                        mView.onAddToCartCallback(isSuccess, Message);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        mView.getJsonFailure();
                    }
                });

            }
            catch (Exception e)
            {
                // Failures while building the request or starting the call are reported as a
                // failed add with the generic error text.
                LogUtils.e(e);
                mView.onAddToCartCallback(false, mView.getContexts().getString(R.string.errorContent));
            }
        }
    }
}
