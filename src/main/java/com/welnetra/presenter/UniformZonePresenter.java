/*
 * Holds helpers for the uniform zone: finding which SKU slot is still unselected, testing whether
 * a time window is over, and sending kit requests through UniformZoneManager. addPromoteKit wraps
 * the caller's callback so that a reply counts as success only when its Code is "1".
 * matchKitSubList passes the callback straight through. Both network methods report a JSON build
 * error as -3 and send nothing.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.UniformZoneManager;
import com.belrotec.android.entity.BaseBody;
import com.belrotec.android.entity.MatchKitSubListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniformZonePresenter extends BasePresenter{
    public static final String TAG = "UniformZonePresenter";

    /** Returns the key of the first entry without a value plus one, or -1 if every entry has a value. */
    public Integer checkSelected(LinkedHashMap<Integer, String> selectedSkuList) {
        Integer index = -1;
        // The map keeps insertion order, so the first empty entry found is the first one inserted,
        // which is not necessarily the lowest key.
        for (Map.Entry<Integer, String> entry : selectedSkuList.entrySet()) {
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                // For example, entries 0→"S", 1→"", 2→"" give 1 + 1 = 2.
                index = entry.getKey() + 1;
                break;
            }
        }
        return index;
    }

    public boolean isFuncitonEnd(String sDate, String eDate) {
        // Times are parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starting at true means an unparseable start or end date is treated as ended.
        boolean functionendflag = true;
        try {
            Long currentTime = System.currentTimeMillis();
            Long beginTime = simpleFormat.parse(sDate).getTime();
            Long endTime = simpleFormat.parse(eDate).getTime();
            // Only a moment strictly between start and end counts as running. With begin 1000 ms
            // and end 2000 ms, a current time of 1500 gives false, while 1000 or 2000 gives true.
            if (currentTime <= beginTime || currentTime >= endTime) {
                functionendflag = true;
            } else {
                functionendflag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return functionendflag;
    }

    public void addPromoteKit(Context context, String cusCode, String cartType, String promoteCode, String subKitWareCodes, String subKitWareCount, String kitWareCode, final BaseAjaxCallBack<BaseBody> callBack) {
        JSONObject params = new JSONObject();
        try {
            params.put("cuscode", cusCode);
            params.put("cartType", cartType);
            params.put("prmcode", promoteCode);
            params.put("subKitWareCodes", subKitWareCodes);
            params.put("subKitWareCount", subKitWareCount);
            params.put("kitWareCode", kitWareCode);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFailure(-3, e.getMessage());
            return;
        }
        UniformZoneManager.addPromoteKit(context, params.toString(), new BaseAjaxCallBack<BaseBody>(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onSuccess(BaseBody baseBody) {
                super.onSuccess(baseBody);
                // Any other Code is turned into an error number through Integer.parseInt, so Code
                // "0" with Message m becomes onFailure(0, m).
                if (baseBody.Code.equals("1")) {
                    callBack.onSuccess(baseBody);
                } else {
                    callBack.onFailure(Integer.parseInt(baseBody.Code), baseBody.Message);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }
        });
    }


    public void matchKitSubList(Context context, String prmCode, final BaseAjaxCallBack<MatchKitSubListBean> callBack) {
        JSONObject params = new JSONObject();
        try {
            params.put("prmCode", prmCode);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFailure(-3, e.getMessage());
            return;
        }
        UniformZoneManager.matchKitSubList(context, params.toString(), callBack);
    }
}
