/*
 * Turns chat text typed in a live room into an optional red-packet lookup and claim.
 * messageIntercept picks a search key, either from a keyword-reply entry of the room info or from
 * an "mbs" prefix, and hands it to matchRedPacket. matchRedPacket posts the key to the search
 * service and, on a hit, shows a SearchRedPacketDialog whose confirm button calls openRedPacket to
 * claim the packet and toast the amount. The listener is answered directly by messageIntercept
 * when no lookup starts and otherwise from the search callback; every path shown passes it false.
 */
package com.belrotec.activity.live.model;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.live.entity.KeyWordBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.OpenRedPacketRequest;
import com.belrotec.activity.live.entity.RedPacketData;
import com.belrotec.activity.live.entity.RedPacketRequest;
import com.belrotec.activity.live.ui.SearchRedPacketDialog;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.entity.CommonResult;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.JsonUtil;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

/**
 * 播放器model类
 */
public class LivePlayerModel {
    /**
     * Callback through which the caller learns whether typed text was consumed; when a lookup
     * starts it fires later, from the network callback, not before messageIntercept returns.
     */
    public interface OnInterceptInputListener {
        void onInterceptResult(boolean isIntercept);
    }

    /**
     * 消息拦截
     *
     * @param content
     */
    public static void messageIntercept(String content, LiveRoomInfoBean liveroomInfo, Activity activity,
                                        final OnInterceptInputListener onInterceptInputListener) { //拦截消息 返回true表示拦截 false表示不拦截
        // Null, empty and whitespace-only input report false at once and start no request; e.g. "
        // " trims to "" and stops here.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            if (onInterceptInputListener != null) {
                onInterceptInputListener.onInterceptResult(false);
            }
            return;
        }

        // The trimmed text, with its case kept, is what gets compared to keywords and what the
        // prefix branch slices the key from.
        String textHasTrim = content.trim(); //去掉字符前后空格
        // The lowercase copy is used only for the "mbs" prefix test, so "MBS", "Mbs" and "mbs" all
        // match.
        String textLowercase = textHasTrim.toLowerCase(); //全部字符小写


        //判断是否命中关键字
        if (null != liveroomInfo && null != liveroomInfo.Data && null != liveroomInfo.Data.KeywordReplyList && liveroomInfo.Data.KeywordReplyList.size() > 0) {
            // The first entry whose KEYWORD equals the trimmed text exactly, case included, with
            // the red-packet PageType wins; later entries are not checked. An entry with a null
            // KEYWORD throws here.
            for (KeyWordBean keyWord : liveroomInfo.Data.KeywordReplyList) {
                //命中关键字且行为类型为红包
                if (null != keyWord && keyWord.KEYWORD.equals(textHasTrim)
                        && null != keyWord.Action && keyWord.Action.PageType == HomePageActionUtil.ACTION_GET_RED_PARCKET) {
                    //匹配红包
                    matchRedPacket(keyWord.Action.Url, activity, onInterceptInputListener);
                    // Returning here leaves the listener to matchRedPacket's callback, so it is
                    // not answered twice.
                    return;
                }
            }
            //没有命中关键字
            if (onInterceptInputListener != null) {
                // Reached when the list has entries but none matches, even if the text starts with
                // "mbs"; the prefix branch runs only when there is no keyword list at all.
                onInterceptInputListener.onInterceptResult(false);
            }
        } else {
            //    没有关键字列表数据
            if (textLowercase.startsWith("mbs") && textLowercase.length() > "mbs".length()) {
                matchRedPacket(textHasTrim.substring("mbs".length(), textHasTrim.length()), activity, onInterceptInputListener);
            } else {
                if (onInterceptInputListener != null) {
                    onInterceptInputListener.onInterceptResult(false);
                }
            }
        }
    }

    /**
     * 红包匹配
     *
     * @param key
     * @param activity
     */
    private static void matchRedPacket(String key, final Activity activity, final OnInterceptInputListener onInterceptInputListener) {
        RedPacketRequest request = new RedPacketRequest();
        request.query = new RedPacketRequest.RootEntity();
        request.query.keyword = key;
        request.query.platform = "11";
        request.query.version = Tools.getVersionCode(activity);

        Tools.dialog(activity);
        // The string form of request is the posted content, so RedPacketRequest's toString defines
        // what the server receives.
        SearchBusinessManager.AppSearchScreenKey(activity, request.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A transport failure is reported as not intercepted and shows no message, unlike
                // a reply without success code below.
                super.onFailure(t, errorNo, strMsg);
                if (onInterceptInputListener != null) {
                    onInterceptInputListener.onInterceptResult(false);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The reply is read as one object whose Body.Data is a RedPacketData; only a reply
                // that JsonUtil.isCodeOne accepts reaches the dialog logic.
                CommonResult<RedPacketData> data = JsonUtil.parser(t, RedPacketData.class, JsonUtil.tType_Object);
                if (JsonUtil.isCodeOne(data)) {
                    // A missing Body or Data makes the dereferences below throw; the catch turns
                    // that into a false result instead of a crash.
                    try {
                        final RedPacketData redPacketData = data.Body.Data;
                        if (redPacketData.IsRedBag) { //是否命中红包
                            // The listener is answered before the dialog is shown, so the caller
                            // gets the same false result whether or not the dialog appears.
                            if (onInterceptInputListener != null) {
                                onInterceptInputListener.onInterceptResult(false);
                            }
                            // A finishing activity, or on API 17 and later a destroyed one, gets
                            // no dialog, though the listener has already been answered.
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && activity.isDestroyed()) {
                                return;
                            }
                            new SearchRedPacketDialog(activity).setOnDialogBtnClickListener(new SearchRedPacketDialog.OnDialogBtnClickListener() {
                                @Override
                                public void sureClick() {
                                    // Only the confirm button claims, using the server-issued
                                    // RedBagCode; cancel does nothing, so the packet stays
                                    // unclaimed.
                                    openRedPacket(activity, redPacketData.RedBagCode, key);
                                }

                                @Override
                                public void cancelClick() {

                                }
                            }).show();
                        } else {
                            if (onInterceptInputListener != null) {
                                onInterceptInputListener.onInterceptResult(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onInterceptInputListener != null) {
                            onInterceptInputListener.onInterceptResult(false);
                        }
                    }
                } else {
                    // A reply without success code shows the server's message as a toast before
                    // reporting false.
                    ToastUtil.alert(activity, JsonUtil.getMessage(data));
                    if (onInterceptInputListener != null) {
                        onInterceptInputListener.onInterceptResult(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog that Tools.dialog opened before this request.
                Tools.ablishDialog();
            }
        });
    }

    /**
     * 红包领取
     *
     * @param activity
     * @param bagCode  红包code
     * @param content
     */
    public static void openRedPacket(final Activity activity, String bagCode, final String content) {
        // The claim names the customer by plain and encrypted customer code from Tools, with the
        // same platform "11" and version code as the search.
        OpenRedPacketRequest request = new OpenRedPacketRequest();
        request.CusCode = Tools.getCuscode(activity);
        request.EncryptCusCode = Tools.getEnCuscode(activity);
        request.Platform = "11";
        request.Version = Tools.getVersionCode(activity);
        request.BagCode = bagCode;

        Tools.dialog(activity);
        SearchBusinessManager.OpenRedPacket(activity, request.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A transport failure only toasts a fixed text; nobody else is notified, since
                // this method takes no callback.
                ToastUtil.alert(activity, "亲，领取失败，有可能网络异常哦~");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                CommonResult<Float> data = JsonUtil.parser(t, Float.class, JsonUtil.tType_Object);
                if (JsonUtil.isCodeOne(data)) {
                    if (!TextUtils.isEmpty(JsonUtil.getMessage(data))) {
                        ToastUtil.alert(activity, JsonUtil.getMessage(data));
                    } else {
                        // With no server message the toast is built around the Float amount, e.g.
                        // Data 5.0 gives success_get + "5.0" + yuan + redPackage from string
                        // resources.
                        ToastUtil.alert(activity, activity.getString(R.string.success_get) + data.Body.Data + activity.getString(R.string.yuan) + activity.getString(R.string.redPackage));
                    }
                } else {
                    if (!TextUtils.isEmpty(JsonUtil.getMessage(data))) {
                        ToastUtil.alert(activity, JsonUtil.getMessage(data));
                    } else {
                        // A failed reply without a message falls back to the same text as a
                        // transport failure.
                        ToastUtil.alert(activity, "亲，领取失败，有可能网络异常哦~");
                    }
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
     * 领取成功　跳转到领取结果页面
     *
     * @param code    领取成功的红包code
     * @param content 领取成功红包的名称
     */
    private static void openRedPacketSuccess(final Activity activity, String code, String content) {
        // Builds a query URL under the cookie host and opens it in BoutiqueActivity; e.g. code
        // "A1" and content "gift" give host +
        // "/redpacket/detail?redpacketcuscode=<cuscode>&redpacketcode=A1&redpacketname=gift", and
        // any exception while building or launching is printed and dropped.
        try {
            String liveBaseUrl = Urls.getCOOKIEHOST() + "/redpacket/detail?";
            String cuscode = "redpacketcuscode=" + LoginUtil.getCusCode(activity);
            String redpacketcode = "&redpacketcode=" + code;
            String redpackettype = "&redpacketname=" + content;
            String liveUrl = liveBaseUrl + cuscode + redpacketcode + redpackettype;
            BoutiqueActivity.launche(activity, liveUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
