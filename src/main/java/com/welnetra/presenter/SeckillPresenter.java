/*
 * Wraps the requests made through SeckillManager for three owners: the main list activity, the
 * reminder list activity and the will-sold adapter. Each constructor sets only the field for its
 * own owner. An instance should therefore be used only for that owner's requests:
 * getFashionSeckillPromote with the main activity, getCusPrmRemindList with the remind activity,
 * and setPromoteRemind or canCelPromoteRemind with the adapter. The list callbacks read Body.Data
 * as a JSON string and deserialise it with Gson into a typed list. The reminder set and cancel
 * callbacks check Body.Code and forward Body.Message on failure.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SeckillManager;
import com.belrotec.activity.Seckill.Activity_Seckill_Main;
import com.belrotec.activity.Seckill.Activity_Seckill_Remind;
import com.belrotec.activity.Seckill.SeckillBean;
import com.belrotec.activity.Seckill.SeckillRemindBean;
import com.belrotec.activity.Seckill.SeckillStyleWillSoldAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillPresenter {
    /**
     * Only the field matching the constructor used is assigned; the other two stay null.
     */
    private Activity_Seckill_Main mActivity_Seckill_Main;
    private Activity_Seckill_Remind mActivity_Seckill_Remind ;
    private SeckillStyleWillSoldAdapter mSeckillStyleWillSoldAdapter ;
    public SeckillPresenter(Activity_Seckill_Main activity_Seckill_Main) {
        mActivity_Seckill_Main = activity_Seckill_Main;
    }

    /**
     * Its callback reports to mActivity_Seckill_Main, so call it only on an instance built with
     * the main activity.
     */
    public void getFashionSeckillPromote(Context context,String data){
        SeckillManager.GetFashionSeckillPromote(context,data,mGetFashionSeckillPromoteCallBack);
    }

    //秒杀首页加载成功回调
    FinalAjaxCallBack mGetFashionSeckillPromoteCallBack=new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Seckill_Main.onLoadFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                Gson gson = new Gson(); //新建一个Gson对象
                // Body.Data is read as a string. An empty string, or the text "null" that
                // getString returns for a JSON null, is reported as a load failure before Gson
                // sees it.
                if(TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Data"))|| jsonObject.getJSONObject("Body").getString("Data").equals("null")){
                    mActivity_Seckill_Main.onLoadFail();
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic element type at run time, so
                // Gson builds SeckillBean objects rather than untyped maps.
                ArrayList<SeckillBean> promoteData = gson.fromJson(jsonObject.getJSONObject("Body").getString("Data"), new TypeToken<ArrayList<SeckillBean>>() {}.getType());
                mActivity_Seckill_Main.onLoadSuccess(promoteData);
            } catch (JSONException e) {
                // A missing Body or Data key lands here and is reported through the same
                // onLoadFail as an empty Data.
                e.printStackTrace();
                mActivity_Seckill_Main.onLoadFail();
            }
        }
    };

    //====================秒杀提醒页面==========================
    public SeckillPresenter(Activity_Seckill_Remind activity_Seckill_Remind) {
        mActivity_Seckill_Remind = activity_Seckill_Remind;
    }

    public void getCusPrmRemindList(Context context,String data){
        SeckillManager.GetCusPrmRemindList(context,data,mGetCusPrmRemindListCallBack);
    }

    FinalAjaxCallBack mGetCusPrmRemindListCallBack=new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Seckill_Remind.onLoadFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                Gson gson = new Gson(); //新建一个Gson对象
                // Applies the same empty or "null" check as the main list, here to the remind
                // list's Body.Data.
                if(TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Data"))||jsonObject.getJSONObject("Body").getString("Data").equals("null")){
                    mActivity_Seckill_Remind.onLoadFail();
                    return;
                }
                // Deserialised into SeckillRemindBean elements instead of SeckillBean.
                ArrayList<SeckillRemindBean> promoteData = gson.fromJson(jsonObject.getJSONObject("Body").getString("Data"), new TypeToken<ArrayList<SeckillRemindBean>>() {}.getType());
                mActivity_Seckill_Remind.onLoadSuccess(promoteData);
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_Seckill_Remind.onLoadFail();
            }
        }
    };



    //====================秒杀挂件==========================
    public SeckillPresenter(SeckillStyleWillSoldAdapter seckillStyleWillSoldAdapter) {
        mSeckillStyleWillSoldAdapter = seckillStyleWillSoldAdapter;
    }

    public void setPromoteRemind(Context context,String data){
        SeckillManager.SetPromoteRemind(context,data,mSetPromoteRemindCallBack);
    }
    //设置提醒返回结果回调
    FinalAjaxCallBack mSetPromoteRemindCallBack=new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A transport failure passes an empty message, so the adapter receives "" instead of
            // server text.
            mSeckillStyleWillSoldAdapter.onLoadFailSet("");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // Succeeds only when Body.Code is exactly "1"; e.g. "0" or "" calls onLoadFailSet
                // with Body.Message. If Message is missing, getString throws and the catch reports
                // an empty message instead.
                if(TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Code"))||!jsonObject.getJSONObject("Body").getString("Code").equals("1")){
                    mSeckillStyleWillSoldAdapter.onLoadFailSet(jsonObject.getJSONObject("Body").getString("Message"));
                    return;
                }
                mSeckillStyleWillSoldAdapter.onLoadSuccessSet();
            } catch (JSONException e) {
                e.printStackTrace();
                mSeckillStyleWillSoldAdapter.onLoadFailSet("");
            }
        }
    };

    public void canCelPromoteRemind(Context context,String data){
        SeckillManager.CanCelPromoteRemind(context,data,mCanCelPromoteRemindCallBack);
    }
    //取消提醒返回结果回调
    FinalAjaxCallBack mCanCelPromoteRemindCallBack=new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mSeckillStyleWillSoldAdapter.onLoadFailCancel("");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);

                // Same rule as setting a reminder: only Code "1" reaches onLoadSuccessCancel, and
                // anything else forwards Body.Message to onLoadFailCancel.
                if(TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Code"))||!jsonObject.getJSONObject("Body").getString("Code").equals("1")){
                    mSeckillStyleWillSoldAdapter.onLoadFailCancel(jsonObject.getJSONObject("Body").getString("Message"));
                    return;
                }
                mSeckillStyleWillSoldAdapter.onLoadSuccessCancel();
            } catch (JSONException e) {
                e.printStackTrace();
                mSeckillStyleWillSoldAdapter.onLoadFailCancel("");
            }
        }
    };
}
