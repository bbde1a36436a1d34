/*
 * Loads one page of the user's recently browsed items and hands the list and the total count to
 * the view. downloadData reads page size, customer code, guid and platform from the view and posts
 * them with the page index to the member API. It also drives the view's dialog: shown when the
 * request starts, with hideDialog and downLoadFinish called on both success and failure.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.android.bll.BrowseHistoryAnalysis;
import com.belrotec.utils.JsonTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface RecentlyBrowseContract {
    interface RecentlyBrowseView {
        String getEncryptCusCode();

        String getCusCode();

        String getPlatform();

        String getGuid();

        int getPageSize();

        Context getContext();

        void hideDialog();

        void downLoadFinish();

        void returnDownloadData(List<BrowseHistoryAnalysis.BrowseHistoryEntity> browseHistoryEntities, int total);

        void returnDeleteRecordMsg(String msg);

        void onFailureTips(String tips);

        void showDialogByTime(int time);
    }

    interface RecentlyBrowsePresenter {
        void downloadData(int pageIndex);

        void deleteRecord(String styleCode);
    }

    final class RecentlyBrowsePresenterImp implements RecentlyBrowsePresenter {

        private RecentlyBrowseView mView;

        public RecentlyBrowsePresenterImp(RecentlyBrowseView mView) {
            this.mView = mView;
        }

        @Override
        public void downloadData(final int pageIndex) {
            Map<String, String> params = new HashMap<>();
            params.put("pageSize", "" + mView.getPageSize());
            params.put("pageIndex", "" + pageIndex);
            params.put("cusCode", mView.getCusCode());
            params.put("guid", mView.getGuid());
            params.put("Platform", mView.getPlatform());
            String url = Urls.BrowseHistoryListV2_Url;
            // The API user name and password come from string resources of the view's Context.
            FinalHttpClient.postJsonAPI7(mView.getContext(), url, params.toString(), mView.getContext().getString(R.string.spapiuser), mView.getContext().getString(R.string.spapipwd),
                    Urls.APPMemberApi, Urls.BrowseHistoryListV2_Method, new FinalAjaxCallBack() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The view's timed dialog opens as soon as the request starts.
                            mView.showDialogByTime(3);
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            // The dialog is closed and the list marked finished before any
                            // parsing, so a parse problem cannot leave the loading UI open.
                            mView.hideDialog();
                            mView.downLoadFinish();
                            // RecordCount is read from the Body object. If the text is not JSON or
                            // has no Body, the JSONException is printed and the total stays 0,
                            // while the list is still parsed from the full response.
                            int recordCount = 0;
                            try {
                                JSONObject jsonObject = (new JSONObject(t)).getJSONObject("Body");
                                recordCount = JsonTool.getInt(jsonObject, "RecordCount");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            List<BrowseHistoryAnalysis.BrowseHistoryEntity> result = WuHaoDataParser.parseRecentlyBrowseData(t);
                            mView.returnDownloadData(result, recordCount);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // The server's message text goes to the view as the failure tip before
                            // the loading UI is closed.
                            mView.onFailureTips(strMsg);
                            mView.downLoadFinish();
                            mView.hideDialog();
                        }
                    });
        }

        @Override
        public void deleteRecord(String styleCode) {
        }

    }
}
