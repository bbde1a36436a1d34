/*
 * Loads the weekly new-product list for WeeklyProductActivity and reports the outcome back to it.
 * loadWeeklyProduct shows a wait dialog and posts a fastjson body. The shared
 * loadWeeklyProductCallback then closes the dialog and checks the reply with BasePackageParser. It
 * either converts Body.Data into a WeeklyProductList with Gson or passes Body.Message to the
 * activity's fail method.
 */
package com.welnetra.presenter;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.android.activity.product.WeeklyProductActivity;
import com.belrotec.android.entity.WeeklyProductList;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周上新
 */
public class WeeklyProductPresenter {
    private WeeklyProductActivity aty;
    public WeeklyProductPresenter(WeeklyProductActivity activity) {
        aty=activity;
    }

    public void loadWeeklyProduct(String brand){
        Tools.dialog(aty);
        com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
        // Brand is optional: a null or empty value sends no Brand key, while Platform and Network
        // are always present.
        json.put("Platform", 11);
        if (brand != null && !brand.equals("")) {
            json.put("Brand", brand);
        }
        json.put("Network", Tools.getNetworkType(aty));
        FinalHttpClient.postJsonAPI7(aty,  Urls.WeeklyNewUrl,json.toJSONString(),
                aty.getString(R.string.spapiuser),aty.getString(R.string.spapipwd),Urls.APPSPProductApi,"WeeklyNew",loadWeeklyProductCallback);
    }

    /**
     * Created with the presenter, so it exists before any loadWeeklyProduct call uses it.
     */
    FinalAjaxCallBack loadWeeklyProductCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg)  {//连接异常
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            aty.loadWeeklyProductFail("亲，网络请求失败，请重新进入试试~");
        }

        @Override
        public void onSuccess(String t){
            Tools.ablishDialog();//连接正常
            if(BasePackageParser.getBasicResultWithoutToast(aty,t)) {
                try {
                    //拿到json 转实体 传回activity
                    JSONObject jsobj = new JSONObject(t).getJSONObject("Body").getJSONObject("Data");
                    WeeklyProductList entity = new Gson().fromJson(jsobj.toString(), WeeklyProductList.class);
                    aty.loadWeeklyProductSuccess(entity);
                } catch (JSONException e) {
                    // A reply that passes the check but lacks Body.Data is only printed. The
                    // activity is not told, and the dialog is already closed.
                    e.printStackTrace();
                }
            } else {
                //拿到Message 传回activity的失败方法参数
                try {
                    JSONObject jsobj =   new JSONObject(t).getJSONObject("Body");
                    String msg = jsobj.getString("Message");
                    if(msg==null)msg = "这里暂时没有数据耶~";
                    aty.loadWeeklyProductFail(msg);
                } catch (JSONException e) {
                    // Likewise, a failed reply without Body or Message leaves the activity without
                    // any callback.
                    e.printStackTrace();
                }
            }
        }
    };
}
