/*
 * Requests search-filter data for NewSearchSelectorActivityV2 through
 * SearchBusinessManager.AppSearchScreenKey and reports the outcome to that activity. The single
 * callback field turns a non-empty response with IsError false and a non-null parsed SearchScreen
 * into getSearchScreenDataSuccess. Every other outcome, including transport failure and JSON
 * errors, calls getSearchScreenDataFaile.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.parser.SearchScreenDataParser;
import com.belrotec.activity.search.NewSearchSelectorActivityV2;
import com.belrotec.android.entity.search.SearchScreen;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchScreenPresenter extends BasePresenter{
    private NewSearchSelectorActivityV2 mNewSearchSelectorActivityV2;

    public SearchScreenPresenter(NewSearchSelectorActivityV2 mNewSearchSelectorActivityV2) {
        this.mNewSearchSelectorActivityV2 = mNewSearchSelectorActivityV2;
    }

    public void getSearchScreenData(Context context,String data){
        SearchBusinessManager.AppSearchScreenKey(context,data,mSearchScreenCallBack);
    }

    FinalAjaxCallBack mSearchScreenCallBack=new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Transport failures and parse failures end in the same call, so the activity cannot
            // tell them apart.
            mNewSearchSelectorActivityV2.getSearchScreenDataFaile();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if(!"".equals(t)){
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    if(!jsonObject.getBoolean("IsError")){

                        // The whole response object goes to the parser; a null return is treated
                        // as failure rather than passed on.
                        SearchScreen searchScreen = SearchScreenDataParser.parseSearchScreenData(jsonObject);
                        if(searchScreen!=null){
                            mNewSearchSelectorActivityV2.getSearchScreenDataSuccess(searchScreen);
                        }else {
                            mNewSearchSelectorActivityV2.getSearchScreenDataFaile();
                        }
                    }else {
                        mNewSearchSelectorActivityV2.getSearchScreenDataFaile();
                    }
                } catch (JSONException e) {
                    mNewSearchSelectorActivityV2.getSearchScreenDataFaile();
                    e.printStackTrace();
                }
            }else {
                mNewSearchSelectorActivityV2.getSearchScreenDataFaile();
            }
        }
    };
}
