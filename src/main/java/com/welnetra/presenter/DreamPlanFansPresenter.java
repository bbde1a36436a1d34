/*
 * Sends Dream Plan requests through DreamPlanManager and hands each parsed JSON reply back to one
 * screen or fragment. Each constructor stores a single view reference, and each public request
 * method passes the manager a callback that is kept in a field. That callback reports only to the
 * view matching that request. Most callbacks treat Body.Code equal to 1 as success; they then read
 * Body.Data directly or turn it into beans with Gson, and call the view's success hook. Any other
 * code, a JSONException or a transport failure goes to the view's fail hook. A presenter should
 * therefore only run the requests whose callbacks report to the view it was built with.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.DreamPlanManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.DreamPlan.Fans.Activity_Dream_Plan_Fans;
import com.belrotec.activity.DreamPlan.Fans.DreamPlanFansBean;
import com.belrotec.activity.DreamPlan.Fans.DreamPlanFansCountBean;
import com.belrotec.activity.DreamPlan.Fans.FansFragment01;
import com.belrotec.activity.DreamPlan.Fans.FansFragment02;
import com.belrotec.activity.DreamPlan.Fans.FansFragment03;
import com.belrotec.activity.DreamPlan.Main.Activity_Dream_Agree;
import com.belrotec.activity.DreamPlan.Main.Activity_Dream_Plan_Main;
import com.belrotec.activity.DreamPlan.Main.DreamPlanMainCountBean;
import com.belrotec.activity.DreamPlan.Main.DreamPlanRecommendBean;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import com.belrotec.android.entity.ProductDetail.RecommendEntity;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callbacks are instance fields, so each presenter creates them once and reuses the same
 * callback objects for every repeated request.
 */
public class DreamPlanFansPresenter {
    private Activity_Dream_Plan_Main mActivity_Dream_Plan_Main;
    private Activity_Dream_Plan_Fans mActivity_Dream_Plan_Fans;
    private Activity_Dream_Agree mActivity_Dream_Agree;
    private FansFragment01 mFragment01;
    private FansFragment02 mFragment02;
    private FansFragment03 mFragment03;
    private NewPersonalCenterActivity mNewPersonalCenterActivity;
    /**
     * Sent to onLoadFailMaybeLike when a recommend reply parses but holds no items. A JSON parse
     * error sends 0 instead, and a transport failure sends the errorNo it received.
     */
    private final int NoMorePageError = 1;

    /**
     * Sets only mActivity_Dream_Plan_Main, leaving every other view field null. Use this presenter
     * for getDreamPlanCount and getDreamPlanRecommend, whose callbacks report to that activity.
     */
    public DreamPlanFansPresenter(Activity_Dream_Plan_Main activity) {
        this.mActivity_Dream_Plan_Main = activity;
    }

    /**
     * For getIsShowDreamPlan, getIsHaveAgreeShare and getMaybeLikeData, whose callbacks all report
     * to mNewPersonalCenterActivity.
     */
    public DreamPlanFansPresenter(NewPersonalCenterActivity activity) {
        this.mNewPersonalCenterActivity = activity;
    }

    /**
     * For getAgreeContent and toAgreeShare, whose callbacks report to mActivity_Dream_Agree.
     */
    public DreamPlanFansPresenter(Activity_Dream_Agree activity) {
        this.mActivity_Dream_Agree = activity;
    }

    /**
     * Each fragment constructor pairs with its own getDreamPlanFans01, 02 or 03 request, because
     * each callback writes to exactly one fragment field.
     */
    public DreamPlanFansPresenter(FansFragment01 fragment) {
        this.mFragment01 = fragment;
    }

    public DreamPlanFansPresenter(FansFragment02 fragment) {
        this.mFragment02 = fragment;
    }

    public DreamPlanFansPresenter(FansFragment03 fragment) {
        this.mFragment03 = fragment;
    }

    public void getIsShowDreamPlan(Context mContext, String userId) {
        // The reply is handled by mGetIsShowDreamPlanCallBack, which reports to
        // mNewPersonalCenterActivity.
        DreamPlanManager.getIsShowDreamPlan(mContext, userId, mGetIsShowDreamPlanCallBack);
    }

    /**
     * The success hook runs only when Code is 1 and Data is true. For example,
     * {"Body":{"Code":1,"Data":false}} calls onLoadFailDreamPlan, just as a non-1 code, malformed
     * JSON or a network failure would.
     */
    FinalAjaxCallBack mGetIsShowDreamPlanCallBack = new FinalAjaxCallBack(){

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                // getJSONObject and getInt throw JSONException when Body or Code is missing, so a
                // reply without them takes the catch branch.
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    if (object.getJSONObject("Body").getBoolean("Data")){
                        mNewPersonalCenterActivity.onLoadSuccessDreamPlan();
                    }else {
                        mNewPersonalCenterActivity.onLoadFailDreamPlan();
                    }
                } else {
                    mNewPersonalCenterActivity.onLoadFailDreamPlan();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mNewPersonalCenterActivity.onLoadFailDreamPlan();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mNewPersonalCenterActivity.onLoadFailDreamPlan();
        }
    };

    //是否允许分享
    public void getIsHaveAgreeShare(Context mContext, String userId) {
        DreamPlanManager.GetIsHaveAgreeShare(mContext, userId, mGetIsHaveAgreeShareCallBack);
    }

    FinalAjaxCallBack mGetIsHaveAgreeShareCallBack = new FinalAjaxCallBack(){

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    // With Code 1, the Data boolean is passed through as it is. A false value
                    // still counts as a successful load, and only a non-1 code or a parse error
                    // reaches onLoadFailAgreeShare.
                    mNewPersonalCenterActivity.onLoadSuccessAgreeShare(object.getJSONObject("Body").getBoolean("Data"));
                } else {
                    mNewPersonalCenterActivity.onLoadFailAgreeShare();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mNewPersonalCenterActivity.onLoadFailAgreeShare();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mNewPersonalCenterActivity.onLoadFailAgreeShare();
        }
    };

    public void getAgreeContent(Context mContext, String userId) {
        DreamPlanManager.GetAgreeContent(mContext, userId, mGetAgreeContentCallBack);
    }

    FinalAjaxCallBack mGetAgreeContentCallBack = new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                // This reply is judged only by Body.AdContent; Code is not read. A missing
                // AdContent key throws JSONException and ends in onLoadFailAgreeContent, and an
                // empty string takes the else branch.
                if (!TextUtils.isEmpty(object.getJSONObject("Body").getString("AdContent"))) {
                    mActivity_Dream_Agree.onLoadSuccessAgreeContent(object.getJSONObject("Body").getString("AdContent"));
                } else {
                    mActivity_Dream_Agree.onLoadFailAgreeContent();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_Dream_Agree.onLoadFailAgreeContent();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Dream_Agree.onLoadFailAgreeContent();
        }
    };

    public void toAgreeShare(Context mContext, String userId) {
        DreamPlanManager.ToAgreeShare(mContext, userId, mToAgreeShareCallBack);
    }

    FinalAjaxCallBack mToAgreeShareCallBack = new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                // onLoadSuccessAgreeShare is called only when Code is 1 and Data is true together.
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    if (object.getJSONObject("Body").getBoolean("Data")){
                        mActivity_Dream_Agree.onLoadSuccessAgreeShare();
                    }
                } else {
                    mActivity_Dream_Agree.onLoadFailAgreeShare();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_Dream_Agree.onLoadFailAgreeShare();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Dream_Agree.onLoadFailAgreeShare();
        }
    };

    public void getDreamPlanCount(Context mContext, String userId) {
        DreamPlanManager.getDreamPlanCount(mContext, userId, mGetDreamPlanMainCountCallBack);
    }

    FinalAjaxCallBack mGetDreamPlanMainCountCallBack = new FinalAjaxCallBack(){

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    Gson gson = new Gson();
                    // The Data object is written back to a JSON string so that Gson can map it
                    // onto DreamPlanMainCountBean. The anonymous TypeToken subclass supplies the
                    // target type.
                    DreamPlanMainCountBean bean = gson.fromJson(object.getJSONObject("Body").getJSONObject("Data").toString(),new TypeToken<DreamPlanMainCountBean>(){}.getType());
                    mActivity_Dream_Plan_Main.onLoadSuccessCount(bean);
                } else {
                    mActivity_Dream_Plan_Main.onLoadFailCount();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_Dream_Plan_Main.onLoadFailCount();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Dream_Plan_Main.onLoadFailCount();
        }
    };

    public void getDreamPlanRecommend(Context mContext, String userId) {
        DreamPlanManager.getDreamPlanRecommend(mContext, userId, mGetDreamPlanRecommendCallBack);
    }

    FinalAjaxCallBack mGetDreamPlanRecommendCallBack = new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    // Data must be a JSON array for mDreamPlanRecommendBeanList. RecordCount is
                    // read from the same Body and passed as the second argument, separate from the
                    // size of the parsed list.
                    mActivity_Dream_Plan_Main.onLoadSuccess(mDreamPlanRecommendBeanList(object
                            .getJSONObject("Body").getJSONArray("Data")), object.getJSONObject("Body").getInt("RecordCount"));
                } else {
                    mActivity_Dream_Plan_Main.onLoadFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_Dream_Plan_Main.onLoadFail();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Dream_Plan_Main.onLoadFail();
        }
    };

    /**
     * Converts the array by serialising it to a string and letting Gson build the ArrayList. An
     * empty array [] yields an empty list, not null. It is static, so it can be called without a
     * presenter instance.
     */
    public static ArrayList<DreamPlanRecommendBean> mDreamPlanRecommendBeanList(JSONArray jsonArray) {
        Gson gson = new Gson();
        ArrayList<DreamPlanRecommendBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<DreamPlanRecommendBean>>() {
        }.getType());
        return list;
    }

    public DreamPlanFansPresenter(Activity_Dream_Plan_Fans activity) {
        this.mActivity_Dream_Plan_Fans = activity;
    }

    public void getDreamPlanFansCount(Context mContext, String userId) {
        DreamPlanManager.getDreamPlanFansCount(mContext, userId, mGetDreamPlanFansCountCallBack);
    }

    FinalAjaxCallBack mGetDreamPlanFansCountCallBack = new FinalAjaxCallBack(){

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    Gson gson = new Gson();
                    DreamPlanFansCountBean bean = gson.fromJson(object.getJSONObject("Body").getJSONObject("Data").toString(),new TypeToken<DreamPlanFansCountBean>(){}.getType());
                    // Only the first-level and second-level totals from the bean are passed on.
                    // The activity never receives the bean itself.
                    mActivity_Dream_Plan_Fans.onLoadSuccess(bean.getCurrentTotalFirstLevel(), bean.getCurrentTotalSecondLevel());
                } else {
                    mActivity_Dream_Plan_Fans.onLoadFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_Dream_Plan_Fans.onLoadFail();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_Dream_Plan_Fans.onLoadFail();
        }
    };

    /**
     * The three fans requests call the same DreamPlanManager.getDreamPlanFans with the same
     * arguments. They differ only in which callback, and so which fragment, receives the reply.
     */
    public void getDreamPlanFans01(Context mContext, String userId) {
        DreamPlanManager.getDreamPlanFans(mContext, userId, mGetDreamPlanFansCallBack01);
    }

    FinalAjaxCallBack mGetDreamPlanFansCallBack01 = new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    // Data is first read as a string so that an empty value or a JSON null counts
                    // as no data. For example, {"Body":{"Code":1,"Data":null}} gives getString the
                    // text "null" and calls onLoadFail. A non-empty Data that is not an array
                    // makes getJSONArray throw, which also ends in onLoadFail.
                    if (!TextUtils.isEmpty(object.getJSONObject("Body").getString("Data")) && !object.getJSONObject("Body").getString("Data").equals("null")) {
                        mFragment01.onLoadSuccess(mGetDreamPlanFansList(object
                                .getJSONObject("Body").getJSONArray("Data")),object.getJSONObject("Body").getInt("RecordCount"));
                    } else {
                        mFragment01.onLoadFail();
                    }
                } else {
                    mFragment01.onLoadFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mFragment01.onLoadFail();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mFragment01.onLoadFail();
        }
    };

    public void getDreamPlanFans02(Context mContext, String userId) {
        DreamPlanManager.getDreamPlanFans(mContext, userId, mGetDreamPlanFansCallBack02);
    }

    FinalAjaxCallBack mGetDreamPlanFansCallBack02 = new FinalAjaxCallBack(){

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    // Same empty-or-"null" test on Data as in the first fans callback; only the
                    // receiving fragment differs.
                    if (!TextUtils.isEmpty(object.getJSONObject("Body").getString("Data")) && !object.getJSONObject("Body").getString("Data").equals("null")) {
                        mFragment02.onLoadSuccess(mGetDreamPlanFansList(object
                                .getJSONObject("Body").getJSONArray("Data")),object.getJSONObject("Body").getInt("RecordCount"));
                    } else {
                        mFragment02.onLoadFail();
                    }
                } else {
                    mFragment02.onLoadFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mFragment02.onLoadFail();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mFragment02.onLoadFail();
        }
    };

    public void getDreamPlanFans03(Context mContext, String userId) {
        DreamPlanManager.getDreamPlanFans(mContext, userId, mGetDreamPlanFansCallBack03);
    }

    FinalAjaxCallBack mGetDreamPlanFansCallBack03 = new FinalAjaxCallBack(){

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.getJSONObject("Body").getInt("Code") == 1) {
                    // Same Data test again, here reporting to mFragment03.
                    if (!TextUtils.isEmpty(object.getJSONObject("Body").getString("Data")) && !object.getJSONObject("Body").getString("Data").equals("null")) {
                        mFragment03.onLoadSuccess(mGetDreamPlanFansList(object
                                .getJSONObject("Body").getJSONArray("Data")),object.getJSONObject("Body").getInt("RecordCount"));
                    } else {
                        mFragment03.onLoadFail();
                    }
                } else {
                    mFragment03.onLoadFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mFragment03.onLoadFail();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mFragment03.onLoadFail();
        }
    };

    /**
     * Same Gson round trip as mDreamPlanRecommendBeanList, producing DreamPlanFansBean items; an
     * empty array gives an empty list.
     */
    public static ArrayList<DreamPlanFansBean> mGetDreamPlanFansList(JSONArray jsonArray) {
        Gson gson = new Gson();
        ArrayList<DreamPlanFansBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<DreamPlanFansBean>>() {
        }.getType());
        return list;
    }

    /**
     * Unlike the other callbacks, this one does not check Body.Code. RecommendEntity.parse reads
     * the whole reply, and the outcome depends only on the resulting RecommendList: a non-null,
     * non-empty list goes to onLoadSuccessMaybeLike, while a null or empty list reports
     * NoMorePageError.
     */
    FinalAjaxCallBack mMaybeLikeData = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                RecommendEntity entity = new RecommendEntity();
                entity.parse(object);
                if (entity.RecommendList != null && entity.RecommendList.size() > 0) {
                    mNewPersonalCenterActivity.onLoadSuccessMaybeLike(entity.RecommendList);
                } else {
                    mNewPersonalCenterActivity.onLoadFailMaybeLike(NoMorePageError);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be parsed reports 0, which keeps it distinct from the
                // empty-list case that reports NoMorePageError.
                mNewPersonalCenterActivity.onLoadFailMaybeLike(0);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The throwable, error number and message are logged under the DreamPlanFans tag
            // before the activity is given the raw errorNo.
            LogUtils.e("DreamPlanFans", t + "..." + errorNo + "..." + strMsg);
            mNewPersonalCenterActivity.onLoadFailMaybeLike(errorNo);
        }
    };

    /**
     * The result goes to mNewPersonalCenterActivity, so call this only on a presenter built from
     * NewPersonalCenterActivity.
     */
    public void getMaybeLikeData(Context mContext, String userId) {
        DreamPlanManager.getMaybeLike(mContext, userId, mMaybeLikeData);
    }

}
