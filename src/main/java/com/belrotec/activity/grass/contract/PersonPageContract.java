/*
 * Loads another user's profile as seen by the logged-in user, and sends a typed request from one
 * of the two users to the other. PresenterImpl reads both customer codes from the View on each
 * call and builds a small JSON body. It passes that body to a GrassManager request, parses the
 * response with GrassDateParser and reports through onReturnArtUser, onReturnAttentionResult or
 * getJsonFailure. Each request calls Tools.dialog in onStart and Tools.ablishDialog on success and
 * on failure.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.entity.AttentionOrCancelBean;
import com.belrotec.activity.grass.entity.GrassPersonInfoBean;
import com.belrotec.activity.grass.net.GrassDateParser;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface PersonPageContract {

    interface View {
        Context getContexts();

        String getusercuscode();

        String getlogincuscode();

        void onReturnArtUser(GrassPersonInfoBean mBeans);

        void onReturnAttentionResult(AttentionOrCancelBean message);

        void getJsonFailure();
    }

    interface Presenter {

        void GetArtUser();

        void SendAttention(String isfans);
    }

    final class PresenterImpl implements Presenter{
        private PersonPageContract.View mView;

        public PresenterImpl(PersonPageContract.View mView) {
            this.mView = mView;
        }


        /**
         * The body looks like {"usercuscode":"A","logincuscode":"B"}. A null code is left out of
         * the body by org.json instead of being sent as null.
         */
        @Override
        public void GetArtUser() {

            JSONObject object = new JSONObject() ;

            try {

                object.put("usercuscode", mView.getusercuscode());
                object.put("logincuscode", mView.getlogincuscode());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            GrassManager.GetArtUserRequest(mView.getContexts(), object.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Tools.ablishDialog();
                    GrassPersonInfoBean bean = GrassDateParser.parserGrassPersonInfo(mView.getContexts(), t);
                    mView.onReturnArtUser(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }

        /**
         * The codes take the opposite roles from GetArtUser: the logged-in user is from_cuscode
         * and the profile owner is to_cuscode. isfans is passed through unchanged as type. For
         * example, with login code B, profile A and isfans "1", the body is
         * {"from_cuscode":"B","to_cuscode":"A","type":"1"}.
         */
        @Override
        public void SendAttention( String isfans) {

            JSONObject object = new JSONObject() ;

            try {

                object.put("from_cuscode", mView.getlogincuscode());
                object.put("to_cuscode", mView.getusercuscode());
                object.put("type", isfans);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            GrassManager.SubFansRequest(mView.getContexts(), object.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.e(t);
                    // Here the response is parsed before Tools.ablishDialog is called, and on
                    // failure the view is told before the dialog call.
                    AttentionOrCancelBean bean = GrassDateParser.parserReturnResult(mView.getContexts(), t);
                    Tools.ablishDialog();
                    mView.onReturnAttentionResult(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                    Tools.ablishDialog();
                }
            });
        }
    }
}
