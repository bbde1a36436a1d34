/*
 * Loads one page of a news list. The presenter reads the list type and paging values from the
 * View, posts them through GrassManager.GetGetNewsListRequest and parses the reply with
 * GrassDateParser.parserNewList. It hands the resulting GrassNewBean to onReturnNewList.
 * Tools.dialog runs on start and Tools.ablishDialog on success or failure, with failures reported
 * through getJsonFailure.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.entity.GrassNewBean;
import com.belrotec.activity.grass.net.GrassDateParser;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface GrassNewListContract {


    interface Presenter{
        void getNewList();

    }

    interface View{

        String getInfoType();
        /**
         * Paging values are Strings and go into the body as JSON strings, not numbers. For
         * example, pageIndex "1" and pageSize "10" give {"pageIndex":"1","pageSize":"10",...}.
         */
        String getPageIndex();
        String getPageSize();
        Context getContexts();
        void getJsonFailure();
        void onReturnNewList(GrassNewBean bean);
    }

    final class PresenterImpl implements Presenter{
        private View mView;

        public PresenterImpl(View view) {

            this.mView = view;}

        @Override
        public void getNewList() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageIndex", mView.getPageIndex());
                jsonObject.put("pageSize", mView.getPageSize());
                jsonObject.put("type", mView.getInfoType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.GetGetNewsListRequest(mView.getContexts(),jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    Tools.ablishDialog();
                    // The presenter keeps no page state, so the View must advance getPageIndex
                    // between calls to fetch the next page.
                    GrassNewBean bean = GrassDateParser.parserNewList(mView.getContexts(), responsetStr);
                    mView.onReturnNewList(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }
    }
}
