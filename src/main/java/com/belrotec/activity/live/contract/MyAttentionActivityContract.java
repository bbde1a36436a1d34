/*
 * MVP contract for unfollowing an anchor from the "my follows" screen. loadCancelFollow sends the
 * customer code, the encrypted customer code and the anchor code through
 * LivePresenter.cancelFollowAnchor. A single CancelFollowCallBack created in the constructor
 * handles every reply. Mbs8BasePackageParser decides success from the reply, and the View is told
 * through onSuccessCancelFollow or onFailCancelFollow. showProgress and hideProgress are part of
 * the View but are not called by this presenter.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.live.LivePresenter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注Presenter
 */
public interface MyAttentionActivityContract {
    interface View {
        void showProgress();
        void hideProgress();
        String getAnchorCuscode();

        Context getContext();
        String getCusCode();
        String getEncryptCusCode();
        void onSuccessCancelFollow();
        void onFailCancelFollow();

    }

    interface Presenter{
        void loadCancelFollow();
    }


    final class PresenterImpl implements Presenter{
        private View mView;
        /**
         * Built once per presenter and reused for every request, so overlapping calls report
         * through the same instance.
         */
        private FinalAjaxCallBack mCancelFollow;

        public PresenterImpl(View view) {
            mView = view;
            mCancelFollow = new CancelFollowCallBack();
        }

        @Override
        public void loadCancelFollow() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode",mView.getCusCode());
                jsonObject.put("EncryptCusCode",mView.getEncryptCusCode());
                jsonObject.put("AnchorCuscode",mView.getAnchorCuscode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The anchor to unfollow is read from the View at call time, so the View must already
            // expose it.
            LivePresenter.cancelFollowAnchor(mView.getContext(),jsonObject.toString(),mCancelFollow);
        }

        private final class CancelFollowCallBack extends FinalAjaxCallBack {
            /**
             * Overridden with an empty body and no super call, so nothing the base class does on
             * start runs here.
             */
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows a toast built from the error details before telling the View that the
                // unfollow failed.
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
                mView.onFailCancelFollow();
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                // getBooleanResultOld receives the app's success and failure strings from
                // resources and returns whether the server accepted the request, which picks the
                // View callback.
                if (Mbs8BasePackageParser.getBooleanResultOld(mView.getContext(), strResult, UILApplication.application.getString(R.string.cancel_follow_success), UILApplication.application.getString(R.string.cancel_follow_fail))) {
                    mView.onSuccessCancelFollow();
                } else {
                    mView.onFailCancelFollow();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }
    }
}
