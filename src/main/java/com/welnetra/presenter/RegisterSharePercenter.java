/*
 * Fetches the share data for the registration share screen and hands the response body to the
 * RegisterShare given at construction. getNetData posts the customer code and its encrypted form
 * through DreamPlanManager. mFinalAjaxCallBack parses the reply with GsonTools and calls
 * loadMessageSuccess or loadMessageFail. Two unit helpers convert dp to pixels and read the screen
 * width.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.DreamPlanManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.DreamPlan.Other.RegisterShare;
import com.belrotec.activity.DreamPlan.Other.RegisterShareBean;
import com.belrotec.activity.bargain.GsonTools;
import com.belrotec.utils.Tools;

public class RegisterSharePercenter {


    private RegisterShare mRegisterShare;

    public RegisterSharePercenter(RegisterShare registerShare){
        this.mRegisterShare = registerShare;
    }

    public void getNetData(String cusCode, String encryptCusCode){
        JSONObject jsonParam = new JSONObject();
        // Built with fastjson's JSONObject, so toJSONString yields a JSON object body with the
        // keys cusCode and EncryptCusCode.
        jsonParam.put("cusCode",cusCode);
        jsonParam.put("EncryptCusCode",encryptCusCode);
        DreamPlanManager.getDreamPlanShareUrl(mRegisterShare,jsonParam.toJSONString(),mFinalAjaxCallBack);
    }


    private FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mRegisterShare.loadMessageFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
             // Success needs a non-null reply, a parsed bean, IsError false and a non-null body. A
             // set error flag or a null body calls loadMessageFail, while a bean that fails to
             // parse leads to no call at all.
             if(t != null){
                 RegisterShareBean data = GsonTools.getGoods(t, RegisterShareBean.class);
                 if(data != null){
                     boolean isError = data.getIsError();
                     if(!isError){
                         RegisterShareBean.RegisterBody body = data.getBody();
                         if(body != null){
                             mRegisterShare.loadMessageSuccess(body);
                         }else {
                             mRegisterShare.loadMessageFail();
                         }
                     }else {
                         mRegisterShare.loadMessageFail();
                     }
                 }
             }else {
                 Tools.ablishDialog();
             }
        }
    };


    public int dp2px(Context context,int dp){
        // applyDimension multiplies dp by the display density and the cast truncates, so 3dp at
        // density 1.5 is 4.5 and returns 4.
        return (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dp,
                        context.getResources().getDisplayMetrics());
    }
    public int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
