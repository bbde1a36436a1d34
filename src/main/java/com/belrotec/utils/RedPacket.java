/*
 * Checks whether a search keyword triggers a red packet; if so, it shows a dialog whose confirm
 * button claims the packet through a second request. Each request opens a dialog through
 * Tools.dialog before sending and closes it with Tools.ablishDialog in its callback's onFinish.
 * Replies are parsed with JsonUtil into a CommonResult and checked with isCodeOne before their
 * Body is used.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.live.entity.OpenRedPacketRequest;
import com.belrotec.activity.live.entity.RedPacketData;
import com.belrotec.activity.live.entity.RedPacketRequest;
import com.belrotec.activity.live.ui.SearchRedPacketDialog;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.entity.CommonResult;

public class RedPacket {
    /**
     * Sends the keyword with platform "11" and the app version code; the reply's IsRedBag flag
     * decides whether any dialog appears.
     */
    public static void matchRedPacket(final Context context,String value) {
        RedPacketRequest request = new RedPacketRequest();
        request.query=new RedPacketRequest.RootEntity();
        request.query.keyword=value;
        request.query.platform="11";
        request.query.version= Tools.getVersionCode(context);
        Tools.dialog(context);
        SearchBusinessManager.AppSearchScreenKey(context,request.toString(),new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The body is parsed as one RedPacketData object. An isCodeOne reply whose
                // IsRedBag is false shows nothing at all.
                CommonResult<RedPacketData> result = JsonUtil.parser(t, RedPacketData.class, JsonUtil.tType_Object);
                if(JsonUtil.isCodeOne(result)){
                    try {
                        // A null Body or Data throws here and is only printed, so the user gets no
                        // message in that case.
                        final RedPacketData redPacketData = result.Body.Data;
                        if(redPacketData.IsRedBag){
                            new SearchRedPacketDialog(context).setOnDialogBtnClickListener(new SearchRedPacketDialog.OnDialogBtnClickListener() {
                                @Override
                                public void sureClick() {
                                    // Confirming passes this reply's RedBagCode to openRedPacket;
                                    // cancelling sends no request.
                                    openRedPacket(context,redPacketData.RedBagCode);
                                }

                                @Override
                                public void cancelClick() {

                                }
                            }).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // Any reply that fails isCodeOne shows the server's message as a toast.
                    ToastUtil.alert(context, JsonUtil.getMessage(result));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Tools.ablishDialog();
            }
        });

    }
    /**
     * Claims the packet using the plain and encrypted customer codes supplied by Tools, together
     * with the bag code, platform and version.
     */
    public static void openRedPacket(final Context context,String bagCode){
        OpenRedPacketRequest request = new OpenRedPacketRequest();
        request.CusCode=Tools.getCuscode(context);
        request.EncryptCusCode=Tools.getEnCuscode(context);
        request.Platform="11";
        request.Version=Tools.getVersionCode(context);
        request.BagCode=bagCode;
        Tools.dialog(context);
        SearchBusinessManager.OpenRedPacket(context,request.toString(),new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Request failures show a fixed toast rather than any server message.
                ToastUtil.alert(context,"亲，领取失败，有可能网络异常哦~");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try{
                    // Body.Data is read as a Float holding the amount, used only when the server
                    // sends no message of its own.
                    CommonResult<Float> result = JsonUtil.parser(t, Float.class, JsonUtil.tType_Object);
                    if(JsonUtil.isCodeOne(result)){
                        if(JsonUtil.isCodeOne(result)){
                            // A non-empty server message takes precedence. Otherwise the toast is
                            // built from string resources: with Data 5.0 it reads the success_get
                            // text, then 5.0, then the yuan and redPackage strings.
                            if(!TextUtils.isEmpty(JsonUtil.getMessage(result))){
                                ToastUtil.alert(context,JsonUtil.getMessage(result));
                            }else{
                                ToastUtil.alert(context,context.getString(R.string.success_get)+result.Body.Data+context.getString(R.string.yuan)+context.getString(R.string.redPackage));
                            }
                        }else{
                            if(!TextUtils.isEmpty(JsonUtil.getMessage(result))){
                                ToastUtil.alert(context,JsonUtil.getMessage(result));
                            }else{
                                ToastUtil.alert(context,context.getString(R.string.success_get)+context.getString(R.string.failed));
                            }
                        }
                    }else{
                        // A failed code shows the server message or, when that is empty, the
                        // success_get text followed by the failed string.
                        if(!TextUtils.isEmpty(JsonUtil.getMessage(result))){
                            ToastUtil.alert(context,JsonUtil.getMessage(result));
                        }else{
                            ToastUtil.alert(context,context.getString(R.string.success_get)+context.getString(R.string.failed));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Tools.ablishDialog();
            }
        });
    }

    /**
     * 跳转红包详情页面
     */
    private static void openRedPacketSuccess(Activity activity,String RedBagCode, String redPacketName){
        try {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(Urls.getCOOKIEHOST() + "/redpacket/detail?");
            urlBuilder.append("redpacketcuscode=" + LoginUtil.getCusCode(activity));
            urlBuilder.append("&redpacketcode=" + RedBagCode);
            urlBuilder.append("&redpacketname=" + redPacketName);

            BoutiqueActivity.launche(activity, urlBuilder.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
