/*
 * Loads the top tab navigation items of a shop decoration and saves an edited list of them.
 * Loading sends the content code, parses the reply into items and decodes each item's NavUrl JSON
 * string into its mNavUrl object before passing the list to the view. Saving first turns the list
 * into a fastjson payload of the form {contentCode, list}, checking each item on the way. The
 * first item that fails a check shows a tip and yields an empty string, which stops saveData
 * before any request is sent or loading is shown.
 */
package com.welnetra.presenter.mbs8;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.NavUrl;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TabNavigationItem;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.util.List;

public class TabNavigationEditPresenter extends MbsBasePresenter<TabNavigationEditInterface.View> implements TabNavigationEditInterface.Presenter{

    public TabNavigationEditPresenter(TabNavigationEditInterface.View view) {
        super(view);
    }

    @Override
    public void getShopDecorationPageData(String contentCode) {
        Mbs8BaseDecoration bang = new Mbs8BaseDecoration(contentCode);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetShopTopTabNav(mMVPView.getContext(), new Gson().toJson(bang), new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                List<Mbs8TabNavigationItem> lists = Mbs8ShopDecorationParser.LoadTabNavigationItemMobile(mMVPView.getContext(), t);
                // A null list skips the NavUrl decoding and is still passed to the view.
                if (lists != null) {
                    for (int i=0; i<lists.size(); i++) {
                        Gson gson = new Gson();
                        // NavUrl arrives as a JSON string inside the reply; Gson turns it into a
                        // NavUrl object stored in mNavUrl.
                        lists.get(i).mNavUrl = gson.fromJson(lists.get(i).NavUrl, NavUrl.class);
                    }
                }
                mMVPView.tabDataCallBack(lists);
                LogUtils.i(TAG, "getCarouselData    " + t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void saveData(List<Mbs8TabNavigationItem> mTabList, String mContentCode) {
        // A null or empty list sends nothing and only asks the user to edit first.
        if (mTabList != null && mTabList.size() > 0) {
            String requestStr = getSaveShopTopTabNavRequestStr(mTabList, mContentCode);
            // an empty request means validation failed and a tip was already shown
            if (TextUtils.isEmpty(requestStr)) {
                return;
            }
            mMVPView.loading(true);
            Mbs8ShopDecorationBusinessManager.SaveShopTopTabNav(mMVPView.getContext(),requestStr, new FinalAjaxCallBack() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                    mMVPView.loading(false);
                }

                @Override
                public void onSuccess(String t) {
                    LogUtils.i(TAG, "saveData    " + t);
                    // The view goes back and the success toast shows only when the parsed result
                    // is true; otherwise the screen stays open and only loading is cleared.
                    if (mMVPView != null && Mbs8ShopDecorationParser.getBooleanResult(mMVPView.getContext(), t)){
                        mMVPView.back();
                        ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.save_success));
                    }
                    mMVPView.loading(false);
                    super.onSuccess(t);
                }
            });
        } else {
            ToastUtil.alert(mMVPView.getContext(), "请编辑后保存");
        }
    }

    /**
     * Items are checked in list order, and each one in the order name, link, icon, so the tip
     * names the first problem found. For example, with three tabs where only the second lacks
     * ImgUrl, showTips(1, 2) runs and "" is returned without building the rest.
     */
    private String getSaveShopTopTabNavRequestStr(List<Mbs8TabNavigationItem> list,String contentCode) {
        JSONArray jsonArray = new JSONArray();
        for (int i =0; i<list.size(); i++) {
            JSONObject json = new JSONObject();
            if (TextUtils.isEmpty(list.get(i).TabName)) {
                showTips(i,0);
                return "";
            }

            // A missing Action or a PageType of 0 counts as no link chosen.
            if (list.get(i).Action == null || list.get(i).Action.PageType == 0){
                showTips(i,1);
                return "";
            }

            if (TextUtils.isEmpty(list.get(i).ImgUrl)) {
                showTips(i,2);
                return "";
            }
            json.put("TabName",list.get(i).TabName);
            json.put("ImgUrl",list.get(i).ImgUrl);
            // Action is non-null here because of the link check above, so every saved item carries
            // UrlData.
            if (list.get(i).Action != null){
                JSONObject jsonUrl = new JSONObject();
                jsonUrl.put("PageType",list.get(i).Action.PageType);
                // An IsKit of -1 means unset and is left out, as are empty Url, StyleCode and CN,
                // so UrlData holds only the fields that have values.
                if (list.get(i).Action.IsKit != -1){
                    jsonUrl.put("IsKit",list.get(i).Action.IsKit);
                }
                if (!TextUtils.isEmpty(list.get(i).Action.Url)){
                    jsonUrl.put("Url",list.get(i).Action.Url);
                }
                if (!TextUtils.isEmpty(list.get(i).Action.StyleCode)){
                    jsonUrl.put("StyleCode",list.get(i).Action.StyleCode);
                }
                if (!TextUtils.isEmpty(list.get(i).Action.CN)){
                    jsonUrl.put("CN",list.get(i).Action.CN);
                }
                json.put("UrlData",jsonUrl);
            }
            jsonArray.add(json);
        }
        // Resulting shape:
        // {"contentCode":...,"list":[{"TabName":...,"ImgUrl":...,"UrlData":{...}},...]}.
        JSONObject json = new JSONObject();
        json.put("contentCode",contentCode);
        json.put("list",jsonArray);
        return json.toString();
    }

    /**
     * 0 填写名称
     * 1 选择链接
     * 2 选择图标
     * @param position 位置
     * @param type 类型
     */
    private void showTips(int position, int type) {
        // An unknown type keeps these defaults, giving a generic tip to select content.
        String action = "选择";
        String valueS = "内容";
        switch (type) {
            case 0:
                valueS = "名称";
                action = "填写";
                break;
            case 1:
                valueS = "链接";
                action = "选择";
                break;
            case 2:
                valueS = "图标";
                action = "选择";
                break;
            default:
                break;
        }
        // The position is zero-based and is shown plus one, so showTips(0, 0) produces
        // "请填写第1个tab的名称".
        ToastUtil.alert(mMVPView.getContext(), "请" + action + "第" + (position + 1) + "个tab的" + valueS);
    }
}
