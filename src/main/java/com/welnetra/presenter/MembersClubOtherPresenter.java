/*
 * Sends member-club requests through MembersClubManager and turns each JSON reply into a call on
 * the one view this presenter was built for. Each public method starts a request and names one of
 * the callback fields below, and that callback later reads the reply. Replies are expected to hold
 * a "Body" object with "Data" and, for some requests, "Message". Each constructor sets just one
 * view field. The callbacks either skip the views that are null or require the matching
 * constructor to have been used.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MembersClubManager;
import com.belrotec.activity.MembersClub.FreeTicket.FreeTicketBean;
import com.belrotec.activity.MembersClub.FreeTicket.UnclaimedFreeTicketActivity;
import com.belrotec.activity.MembersClub.FreeTicket.UnclaimedFreeTicketAdapter;
import com.belrotec.activity.MembersClub.MyInfo.Activity_MembersClub_MyInfo;
import com.belrotec.activity.MembersClub.MyInfo.MyInfoBean;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize_Detail;
import com.belrotec.activity.MembersClub.MyPrivilege.CusSizeBean;
import com.belrotec.android.activity.member.MyAccountActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen or adapter builds its own instance with the constructor for its type, so the instance
 * only ever reports to that one view.
 */
public class MembersClubOtherPresenter {

    /**
     * Only one of these six fields is non-null per instance, because each constructor assigns
     * exactly one of them and nothing else writes them.
     */
    private MyAccountActivity mMyAccountActivity;
    private Activity_MembersClub_MyInfo mActivity_MembersClub_MyInfo;
    private Activity_Modify_CusSize mActivity_Modify_CusSize;
    private Activity_Modify_CusSize_Detail mActivity_Modify_CusSize_Detail;
    private UnclaimedFreeTicketActivity mUnclaimedFreeTicketActivity;
    private UnclaimedFreeTicketAdapter mUnclaimedFreeTicketAdapter;

    public MembersClubOtherPresenter(MyAccountActivity view) {
        mMyAccountActivity = view;
    }

    public MembersClubOtherPresenter(Activity_MembersClub_MyInfo mActivity_MembersClub_MyInfo) {
        this.mActivity_MembersClub_MyInfo = mActivity_MembersClub_MyInfo;
    }

    public MembersClubOtherPresenter(UnclaimedFreeTicketActivity mUnclaimedFreeTicketActivity) {
        this.mUnclaimedFreeTicketActivity = mUnclaimedFreeTicketActivity;
    }

    public MembersClubOtherPresenter(UnclaimedFreeTicketAdapter mUnclaimedFreeTicketAdapter) {
        this.mUnclaimedFreeTicketAdapter = mUnclaimedFreeTicketAdapter;
    }

    public MembersClubOtherPresenter(Activity_Modify_CusSize mActivity_Modify_CusSize) {
        this.mActivity_Modify_CusSize = mActivity_Modify_CusSize;
    }

    public MembersClubOtherPresenter(Activity_Modify_CusSize_Detail mActivity_Modify_CusSize_Detail) {
        this.mActivity_Modify_CusSize_Detail = mActivity_Modify_CusSize_Detail;
    }

    /**
     * 获取会员当前尺寸
     */
    public void getCusSize(Context context, String userName) {
        // The reply goes to mGetCusSizeCallBack, which reports to Activity_Modify_CusSize or
        // MyAccountActivity, whichever this instance holds.
        MembersClubManager.GetCusSize(context, userName, mGetCusSizeCallBack);
    }

    /**
     * 获取会员个人信息
     */
    public void getMyInfo(Context context, String userName) {
        // Only an instance built for Activity_MembersClub_MyInfo gets a result, because
        // mGetMyInfoCallBack checks that field and ignores the others.
        MembersClubManager.GetMyInfo(context, userName, mGetMyInfoCallBack);
    }

    /**
     * 更新会员尺寸
     */
    public void updateCusSize(Context context, String userName) {
        // Only userName is sent, and the callback reports success or failure without passing any
        // size data back.
        MembersClubManager.UpdateCusSize(context, userName, mUpdateCusSizeCallBack);
    }

    /**
     * 尺寸更新完成后，获取当前尺寸
     */
    public void getCusSizeUpdateAfter(Context context, String userName) {
        // Makes the same request as getCusSize, but mCusSizeUpdateAfterCallBack calls the
        // CusSize-suffixed methods on Activity_Modify_CusSize without a null check, so the
        // instance must come from that constructor.
        MembersClubManager.GetCusSize(context, userName, mCusSizeUpdateAfterCallBack);
    }

    /**
     * 获取未领取的优惠券
     */
    public void getUnclaimedFreeTicket(Context context, String userName) {
        MembersClubManager.GetUnclaimedFreeTicket(context, userName, mGetUnclaimedFreeTicketCallBack);
    }

    /**
     * 领取优惠券
     */
    public void getFreeTicket(Context context, String param) {
        // param is handed to the manager as is, and the result goes to the adapter through
        // mGetFreeTicketCallBack.
        MembersClubManager.GetFreeTicket(context, param, mGetFreeTicketCallBack);
    }

    /**
     * Calls mUnclaimedFreeTicketAdapter without checking it for null, so it needs an instance
     * built with the adapter constructor.
     */
    FinalAjaxCallBack mGetFreeTicketCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A transport failure has no server message, so an empty string is passed as the
            // message.
            mUnclaimedFreeTicketAdapter.onLoadFailGetFreeTicket("");
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                // A true boolean at Body.Data means the ticket was claimed, and Body.Message is
                // forwarded either way; a missing or non-boolean Data throws JSONException.
                if (mJsonObject.getJSONObject("Body").getBoolean("Data")) {
                    mUnclaimedFreeTicketAdapter.onLoadSuccessGetFreeTicket(mJsonObject.getJSONObject("Body").getBoolean("Data"), mJsonObject.getJSONObject("Body").getString("Message"));
                } else {
                    mUnclaimedFreeTicketAdapter.onLoadFailGetFreeTicket(mJsonObject.getJSONObject("Body").getString("Message"));
                }
            } catch (JSONException e) {
                // On a parse error the stack trace is only printed and the adapter gets no call,
                // so it is not told that the claim ended.
                e.printStackTrace();
            }
        }
    };


    /**
     * Calls mUnclaimedFreeTicketActivity without a null check, so it needs the
     * UnclaimedFreeTicketActivity constructor.
     */
    FinalAjaxCallBack mGetUnclaimedFreeTicketCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mUnclaimedFreeTicketActivity.onLoadFailGetFreeTicket();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                // The list sits at Body.Data.FreeTickets.Data and is read with getString, which
                // yields its JSON text; an empty string counts as no tickets and reports failure.
                if (!TextUtils.isEmpty(mJsonObject.getJSONObject("Body").getJSONObject("Data").getJSONObject("FreeTickets").getString("Data"))) {

                    Gson gson = new Gson();
                    // Gson parses that text into the ticket list, and the anonymous TypeToken
                    // subclass keeps the generic element type.
                    ArrayList<FreeTicketBean> ticketsBeans = gson.fromJson(mJsonObject.getJSONObject("Body").getJSONObject("Data").getJSONObject("FreeTickets").getString("Data"), new TypeToken<ArrayList<FreeTicketBean>>() {
                    }.getType());
                    // RecordCount comes from the FreeTickets object, next to the list, so the
                    // activity gets the server's count together with the tickets and Body.Message.
                    mUnclaimedFreeTicketActivity.onLoadSuccessGetFreeTicket(ticketsBeans, mJsonObject.getJSONObject("Body").getJSONObject("Data").getJSONObject("FreeTickets").getInt("RecordCount") ,mJsonObject.getJSONObject("Body").getString("Message"));
                } else {
                    mUnclaimedFreeTicketActivity.onLoadFailGetFreeTicket();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mUnclaimedFreeTicketActivity.onLoadFailGetFreeTicket();
            }
        }
    };

    FinalAjaxCallBack mCusSizeUpdateAfterCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Modify_CusSize.onLoadFailCusSize();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                Gson gson = new Gson();
                // Both tests are needed because getString renders a JSON null as the text "null",
                // which is not empty.
                if (!TextUtils.isEmpty(mJsonObject.getJSONObject("Body").getString("Data"))
                        && !mJsonObject.getJSONObject("Body").getString("Data").equals("null")) {
                    CusSizeBean mCusSizeBean = gson.fromJson(mJsonObject.getJSONObject("Body").getString("Data"), new
                            TypeToken<CusSizeBean>() {
                            }.getType());
                    // Reports to onLoadSuccessCusSize, unlike mGetCusSizeCallBack, which uses
                    // onLoadSuccess on the same activity.
                    mActivity_Modify_CusSize.onLoadSuccessCusSize(mCusSizeBean);
                } else {
                    mActivity_Modify_CusSize.onLoadFailCusSize();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_Modify_CusSize.onLoadFailCusSize();
            }
        }
    };

    /**
     * Notifies whichever of the detail activity or the account activity is set, and skips the null
     * one.
     */
    FinalAjaxCallBack mUpdateCusSizeCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mActivity_Modify_CusSize_Detail != null) {
                mActivity_Modify_CusSize_Detail.onLoadFailUpdateCusSize();
            }
            if (mMyAccountActivity != null) {
                mMyAccountActivity.onLoadFailUpdateCusSize();
            }

        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);

                // Success only means Data is present and not null; its content is never read, so a
                // value such as {} or false still counts as success.
                if (!TextUtils.isEmpty(mJsonObject.getJSONObject("Body").getString("Data")) &&
                        !mJsonObject.getJSONObject("Body").getString("Data").equals("null")) {

                    if (mActivity_Modify_CusSize_Detail != null) {
                        mActivity_Modify_CusSize_Detail.onLoadSuccessUpdateCusSize();
                    }
                    if (mMyAccountActivity != null) {
                        mMyAccountActivity.onLoadSuccessUpdateCusSize();
                    }

                } else {
                    if (mActivity_Modify_CusSize_Detail != null) {
                        mActivity_Modify_CusSize_Detail.onLoadFailUpdateCusSize();
                    }
                    if (mMyAccountActivity != null) {
                        mMyAccountActivity.onLoadFailUpdateCusSize();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mActivity_Modify_CusSize_Detail != null) {
                    mActivity_Modify_CusSize_Detail.onLoadFailUpdateCusSize();
                }
                if (mMyAccountActivity != null) {
                    mMyAccountActivity.onLoadFailUpdateCusSize();
                }
            }
        }
    };


    /**
     * Every branch checks mActivity_MembersClub_MyInfo first, so an instance built for another
     * view ignores this reply.
     */
    FinalAjaxCallBack mGetMyInfoCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mActivity_MembersClub_MyInfo != null) {
                mActivity_MembersClub_MyInfo.onLoadFailMyInfo();
            }
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                Gson gson = new Gson();
                // getJSONObject throws JSONException when Data is absent or not an object, and the
                // catch below then reports failure.
                if (mJsonObject.getJSONObject("Body").getJSONObject("Data") != null &&
                        !mJsonObject.getJSONObject("Body").getJSONObject("Data").equals("null")) {

                    // SurveyData is read as text and parsed by Gson into a list; GrownValueTip is
                    // a sibling field in the same Data object.
                    ArrayList<MyInfoBean> mMyInfoBean = gson.fromJson(mJsonObject.getJSONObject("Body").getJSONObject("Data").getString("SurveyData"), new TypeToken<ArrayList<MyInfoBean>>() {
                    }.getType());

                    // If Gson yields null, for example for an empty SurveyData, neither success
                    // nor failure is reported.
                    if (mMyInfoBean != null) {
                        if (mActivity_MembersClub_MyInfo != null) {
                            mActivity_MembersClub_MyInfo.onLoadSuccessMyInfo(mJsonObject.getJSONObject("Body").getJSONObject("Data").getString("GrownValueTip"), mMyInfoBean);
                        }
                    }
                } else {
                    if (mActivity_MembersClub_MyInfo != null) {
                        mActivity_MembersClub_MyInfo.onLoadFailMyInfo();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mActivity_MembersClub_MyInfo != null) {
                    mActivity_MembersClub_MyInfo.onLoadFailMyInfo();
                }
            }
        }
    };


    /**
     * This is the callback for the plain getCusSize request, shared by Activity_Modify_CusSize
     * (onLoadSuccess/onLoadFail) and MyAccountActivity (CusSize-suffixed methods).
     */
    FinalAjaxCallBack mGetCusSizeCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mActivity_Modify_CusSize != null) {
                mActivity_Modify_CusSize.onLoadFail();
            }
            if (mMyAccountActivity != null) {
                mMyAccountActivity.onLoadFailCusSize();
            }
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                Gson gson = new Gson();
                // For example, Body {"Data":null} gives the text "null", which takes the failure
                // branch below.
                if (!TextUtils.isEmpty(mJsonObject.getJSONObject("Body").getString("Data")) &&
                        !mJsonObject.getJSONObject("Body").getString("Data").equals("null")) {
                    CusSizeBean mCusSizeBean = gson.fromJson(mJsonObject.getJSONObject("Body").getString("Data"), new TypeToken<CusSizeBean>() {
                    }.getType());
                    if (mActivity_Modify_CusSize != null) {
                        mActivity_Modify_CusSize.onLoadSuccess(mCusSizeBean);
                    }
                    if (mMyAccountActivity != null) {
                        mMyAccountActivity.onLoadSuccessCusSize(mCusSizeBean);
                    }
                } else {
                    if (mActivity_Modify_CusSize != null) {
                        mActivity_Modify_CusSize.onLoadFail();
                    }
                    if (mMyAccountActivity != null) {
                        mMyAccountActivity.onLoadFailCusSize();
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is treated like a failed request, so each view that is set
                // gets its failure call.
                e.printStackTrace();
                if (mActivity_Modify_CusSize != null) {
                    mActivity_Modify_CusSize.onLoadFail();
                }
                if (mMyAccountActivity != null) {
                    mMyAccountActivity.onLoadFailCusSize();
                }
            }
        }
    };
}
