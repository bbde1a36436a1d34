/*
 * Fetches the paged list of live broadcasts, and the details of one broadcast room, for a
 * customer. PresenterImpl reads paging and customer values from the View, posts them through
 * LiveManager, and hands back a LiveListBean or LiveRoomInfoBean parsed by LiveDateParser. Each
 * request shows progress when it starts and hides it when it finishes. A transport failure is
 * reported through getJsonFailure.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public interface LiveListContract
{

    interface View
    {
        public Context getContexts();

        /**
         * 页数
         * @return
         */
        public String getPageIndex();

        /**
         * 每页数量
         * @return
         */
        public String getPageSize();

        /**
         * 客户号
         * @return
         */
        public String getCusCode();

        /**
         * 返回直播list
         * @param data
         */
        void onReturnLiveList(LiveListBean data);

        /**
         * Receives the parsed room details from getLiveRoomInfo.
         */
        void onReturnLiveRoomInfo(LiveRoomInfoBean data);

        void showProgress();

        void hideProgress();

        void getJsonFailure();
    }

    interface Presenter
    {
        void getLiveList();

        void getLiveRoomInfo(String roomid);
    }

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        @Override
        public void getLiveList() {
            JSONObject OBJ = new JSONObject();
            try {
                // Page index and size are sent as the strings the View returns. A JSONException is
                // only logged, and the request goes out with the fields already added.
                OBJ.put("pageIndex", mView.getPageIndex());
                OBJ.put("pageSize", mView.getPageSize());
                OBJ.put("CusCode", mView.getCusCode());
            } catch (JSONException e1) {
                LogUtils.e(e1);
            }

            LiveManager.LiveListRequest(mView.getContexts(), OBJ.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showProgress();
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // The list is delivered before progress is hidden, so onReturnLiveList runs
                    // while the indicator is still showing; if it throws, hideProgress is not
                    // reached.
                    LiveListBean liveListBean = LiveDateParser.parserMBSLiveList(mView.getContexts(), response);
                    mView.onReturnLiveList(liveListBean);
                    mView.hideProgress();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // On failure, the error is reported first and progress is hidden afterwards.
                    mView.getJsonFailure();
                    mView.hideProgress();
                }
            });
        }

        @Override
        public void getLiveRoomInfo(String roomid) {
            JSONObject jsonObject = new JSONObject();
            try {
                // This request spells the key Roomid.
                jsonObject.put("Roomid", roomid);
                jsonObject.put("CusCode", mView.getCusCode());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetDirectBroadcastingRoomRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showProgress();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.e(t);
                    LiveRoomInfoBean data = LiveDateParser.parserReturnLiveRoomInfo(mView.getContexts(), t);
                    // Unlike getLiveList, progress is hidden before the room details are
                    // delivered.
                    mView.hideProgress();
                    mView.onReturnLiveRoomInfo(data);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                    mView.hideProgress();
                }
            });
        }
    }
}
