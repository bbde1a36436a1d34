/*
 * Builds a JSON record of one share action and hands it to ShareManager along with the caller's
 * callback. The public string constants are the codes callers pass in. shareRecord copies its
 * arguments into fixed keys, adds a constant Platform value, and includes ShareChannel only when
 * one is given. A JSON error is reported to the callback as error -3, and nothing is sent.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.ShareManager;
import com.belrotec.android.entity.ShareRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePresenter extends BasePresenter{

    public static final String HOME = "1";// 首页
    public static final String SPECIAL = "2";// 专题
    public static final String PRODUCT = "3";// 商品
    public static final String BARGAIN = "4";// 秒杀
    public static final String RED_PACKET = "5";// 红包
    public static final String MYPLAN = "6";
    public static final String SALE = "7";// 商品列表
    public static final String SHOP = "8";// 品牌专区
    public static final String Moonzoone = "9";// 月亮社区
    public static final String FlipGame = "10";// 翻牌游戏
    public static final String EggGame = "11";//砸蛋游戏
    public static final String Registration = "12";//注册
    public static final String BABYMANAGE = "13";//宝贝管理
    public static final String MARKETING_CENTER_GIFT = "14";//营销中心，礼包递送页
    public static final String JOIN_GROUP = "15";//进群
    public static final String DRESS_COLLOCATION = "16";//穿衣搭配
    public static final String LIVE_SHARE = "17";//发现好货

    public static final String OTHER = "999";// 其它

    /**
     * The SHARE_ codes reuse the strings "1" to "6" that the page codes above already use, so a
     * value alone does not tell which set it came from.
     */
    public static final String SHARE_WECHAT = "1";
    public static final String SHARE_QQ = "2";
    public static final String SHARE_WEIBO = "3";
    public static final String SHARE_ALIPAY = "4";
    public static final String SHARE_MESSAGE = "5";
    public static final String SHARE_FRIEND_CIRCLE = "6";

    public void shareRecord(Context context, String cuscode, String shareLink, String shareType, String shareChannel, final BaseAjaxCallBack<ShareRecord> callBack) {
        JSONObject jsonStr = new JSONObject();
        try {
            jsonStr.put("CusCode", cuscode);
            jsonStr.put("ShareLink", shareLink);
            jsonStr.put("ShareType", shareType);
            jsonStr.put("Platform", "11");
            // An empty or null channel leaves the key out entirely rather than sending an empty
            // string.
            if (!TextUtils.isEmpty(shareChannel)) {
                jsonStr.put("ShareChannel", shareChannel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFailure(-3, e.getMessage());
            return;
        }
        ShareManager.shareRecord(context, jsonStr.toString(), callBack);
    }

}
