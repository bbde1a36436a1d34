/*
 * Fetches members-club data through MembersClubManager and hands the parsed result to whichever
 * screen built the presenter. Each constructor stores one view and leaves the other five view
 * fields null. Each public getter starts one request and pairs it with a fixed callback field. The
 * callbacks read the server's JSON envelope, mostly Body.Data, map it to beans with Gson, and call
 * a success or failure method on the view. Some callbacks null-check two view fields so they can
 * serve either of two screens. Others call a single view directly, so they only work on a
 * presenter built for that view.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MembersClubManager;
import com.belrotec.activity.MembersClub.Main.Activity_MembersClub_Main;
import com.belrotec.activity.MembersClub.Main.AwardBean;
import com.belrotec.activity.MembersClub.Main.MainAdvertisementBean;
import com.belrotec.activity.MembersClub.Main.MemberClubInfoBean;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_MyGrowth_Record;
import com.belrotec.activity.MembersClub.MyPrivilege.CusAdvertisementBean;
import com.belrotec.activity.MembersClub.MyPrivilege.Fragment_Growth_Value;
import com.belrotec.activity.MembersClub.MyPrivilege.Fragment_Privilege_Compare;
import com.belrotec.activity.MembersClub.MyPrivilege.Fragment_Privilege_Introduce;
import com.belrotec.activity.MembersClub.MyPrivilege.GrowthRecordBean;
import com.belrotec.activity.MembersClub.MyPrivilege.GrowthTaskBean;
import com.belrotec.activity.MembersClub.MyPrivilege.PrivilegeIntroduceBean;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MembersClubPresenter {
    /**
     * Only the field matching the constructor that was used is set; nothing else in the class
     * assigns these, so the other fields stay null for the presenter's whole life.
     */
    private NewPersonalCenterActivity mNewPersonalCenterActivity;
    private Activity_MembersClub_Main mActivity_MembersClub_Main;
    private Activity_MyGrowth_Record mActivity_MyGrowth_Record;

    private Fragment_Growth_Value mFragment_Growth_Value;
    private Fragment_Privilege_Introduce mFragment_Privilege_Introduce;
    private Fragment_Privilege_Compare mFragment_Privilege_Compare;

    /**
     * For the personal center screen; only mGetIsShowMembersClubCallBack reports to this view.
     */
    public MembersClubPresenter(NewPersonalCenterActivity newPersonalCenterActivity) {
        mNewPersonalCenterActivity = newPersonalCenterActivity;
    }

    /**
     * For the club main screen, which receives info, advertisement, award and privilege results.
     */
    public MembersClubPresenter(Activity_MembersClub_Main activity_membersClub_main) {
        mActivity_MembersClub_Main = activity_membersClub_main;
    }


    /**
     * For the growth record screen, which receives results from both the info request and the
     * growth value list request.
     */
    public MembersClubPresenter(Activity_MyGrowth_Record activity_myGrowth_record) {
        mActivity_MyGrowth_Record = activity_myGrowth_record;

    }

    /**
     * For the growth value fragment, which receives the task list and advertisement results.
     */
    public MembersClubPresenter(Fragment_Growth_Value fragment_growth_value) {
        mFragment_Growth_Value = fragment_growth_value;

    }

    /**
     * For the privilege introduce fragment; getPrivilegeIntroduce's callback reports to it.
     */
    public MembersClubPresenter(Fragment_Privilege_Introduce fragment_privilege_introduce) {
        mFragment_Privilege_Introduce = fragment_privilege_introduce;

    }

    /**
     * For the privilege compare fragment; only mPrivilegeCompareBack reports to it.
     */
    public MembersClubPresenter(Fragment_Privilege_Compare fragment_privilege_compare) {
        mFragment_Privilege_Compare = fragment_privilege_compare;

    }

    /**
     * Asks whether the members club should be shown; the answer reaches
     * mNewPersonalCenterActivity, so this needs the NewPersonalCenterActivity constructor.
     */
    public void getIsShowMembersClub(Context context, String memberId) {
        MembersClubManager.GetIsShowMembersClub(context, memberId, mGetIsShowMembersClubCallBack);

    }

    /**
     * Result goes to the growth record screen or the club main screen, whichever one this
     * presenter holds.
     */
    public void getCusGrowValueInfo(Context context, String memberId) {
        MembersClubManager.GetCusGrowValueInfo(context, memberId, mGetCusGrowValueInfoCallBack);
    }

    /**
     * Reports to mActivity_MembersClub_Main without a null check, so it needs the club main
     * constructor.
     */
    public void getMainAdvertisement(Context context, String memberId) {
        MembersClubManager.GetMainAdvertisement(context, memberId, mGetMainAdvertisementBack);
    }

    /**
     * Like the advertisement request, its callback calls the club main screen directly.
     */
    public void getAward(Context context, String memberId) {
        MembersClubManager.GetAward(context, memberId, mGetAwardCallBack);
    }

    /**
     * Result reaches the introduce fragment or the club main screen, whichever is set.
     */
    public void getPrivilegeIntroduce(Context context, String memberId) {
        MembersClubManager.GetPrivilegeIntroduce(context, memberId, mGetPrivilegeIntroduceCallBack);
    }

    /**
     * Its callback calls mFragment_Growth_Value directly, so the presenter must be built for that
     * fragment.
     */
    public void getCusGrowTaskList(Context context, String memberId) {
        MembersClubManager.GetCusGrowTaskList(context, memberId, mGetCusGrowTaskListCallBack);
    }

    /**
     * Uses the GetCusAdvertisement request and reports to the growth value fragment.
     */
    public void getCusGrowAdvertisement(Context context, String memberId) {
        MembersClubManager.GetCusAdvertisement(context, memberId, mGetCusGrowAdvertisementBack);
    }

    /**
     * Sends the same GetCusAdvertisement request as getCusGrowAdvertisement, but routes the reply
     * through mPrivilegeCompareBack to the compare fragment.
     */
    public void getPrivilegeCompare(Context context, String memberId) {
        MembersClubManager.GetCusAdvertisement(context, memberId, mPrivilegeCompareBack);
    }

    /**
     * Its callback calls mActivity_MyGrowth_Record directly, so the presenter must be built for
     * that screen.
     */
    public void getCusGrowValueList(Context context, String memberId) {
        MembersClubManager.GetCusGrowValueList(context, memberId, mGetCusGrowValueListCallBack);
    }

    /**
     * Every path in this callback ends in exactly one success or failure call on the personal
     * center screen.
     */
    FinalAjaxCallBack mGetIsShowMembersClubCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mNewPersonalCenterActivity.onLoadFailMembersClub();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                // Body.Data must be a boolean; org.json also accepts the strings true/false. A
                // missing Body or any other value throws, and the catch reports failure.
                if (jObj.getJSONObject("Body").getBoolean("Data")) {
                    mNewPersonalCenterActivity.onLoadSuccessMembersClub();
                } else {
                    mNewPersonalCenterActivity.onLoadFailMembersClub();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mNewPersonalCenterActivity.onLoadFailMembersClub();
            }
        }
    };

    /**
     * Shared by the growth record and club main screens; every outcome notifies whichever of the
     * two is non-null.
     */
    FinalAjaxCallBack mGetCusGrowValueInfoCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mActivity_MyGrowth_Record != null) {
                mActivity_MyGrowth_Record.onLoadFailMyInfo();
            }
            if (mActivity_MembersClub_Main != null) {
                mActivity_MembersClub_Main.onLoadFailMyInfo();
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                Gson gson = new Gson();
                // org.json's getString renders a JSON null as the text "null", so
                // {"Body":{"Data":null}} gives "null" and is treated like an empty Data. A missing
                // Data key throws instead and reaches the catch.
                if (TextUtils.isEmpty(jObj.getJSONObject("Body").getString("Data")) || jObj.getJSONObject("Body").getString("Data").equals("null")) {
                    if (mActivity_MyGrowth_Record != null) {
                        mActivity_MyGrowth_Record.onLoadFailMyInfo();
                    }
                    if (mActivity_MembersClub_Main != null) {
                        mActivity_MembersClub_Main.onLoadFailMyInfo();
                    }
                } else {
                    // For an object value, getString returns its JSON text, which Gson then maps
                    // onto MemberClubInfoBean.
                    MemberClubInfoBean memberInfoBean = gson.fromJson(jObj.getJSONObject("Body").getString("Data"), new TypeToken<MemberClubInfoBean>() {
                    }.getType());
                    if (mActivity_MyGrowth_Record != null) {
                        mActivity_MyGrowth_Record.onLoadSuccessMyInfo(memberInfoBean);
                    }
                    if (mActivity_MembersClub_Main != null) {
                        mActivity_MembersClub_Main.onLoadSuccessMyInfo(memberInfoBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mActivity_MyGrowth_Record != null) {
                    mActivity_MyGrowth_Record.onLoadFailMyInfo();
                }
                if (mActivity_MembersClub_Main != null) {
                    mActivity_MembersClub_Main.onLoadFailMyInfo();
                }
            }
        }
    };

    /**
     * In this reply Body itself holds the advertisement list, not an object with Data inside.
     */
    FinalAjaxCallBack mGetMainAdvertisementBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_MembersClub_Main.onLoadFailAdvertisement();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);

                // getJSONArray throws when Body is missing or is not an array, so such replies end
                // in the catch and report failure.
                if (jObj.getJSONArray("Body") != null) {
                    Gson gson = new Gson();
                    ArrayList<MainAdvertisementBean> data = gson.fromJson(jObj.getJSONArray("Body").toString(),
                            new TypeToken<ArrayList<MainAdvertisementBean>>() {
                            }.getType());
                    mActivity_MembersClub_Main.onLoadSuccessAdvertisement(data);
                } else {
                    mActivity_MembersClub_Main.onLoadFailAdvertisement();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_MembersClub_Main.onLoadFailAdvertisement();
            }
        }

    };

    /**
     * Reads the award list from Body.Data and reports only to the club main screen.
     */
    FinalAjaxCallBack mGetAwardCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_MembersClub_Main.onLoadFailAward();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                // Empty Data or JSON null counts as no awards and reports failure, not an empty
                // list.
                if (TextUtils.isEmpty(jObj.getJSONObject("Body").getString("Data")) || jObj.getJSONObject("Body").getString("Data").equals("null")) {
                    mActivity_MembersClub_Main.onLoadFailAward();
                } else {
                    Gson gson = new Gson();
                    ArrayList<AwardBean> data = gson.fromJson(jObj.getJSONObject("Body").getString("Data"),
                            new TypeToken<ArrayList<AwardBean>>() {
                            }.getType());
                    mActivity_MembersClub_Main.onLoadSuccessAward(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_MembersClub_Main.onLoadFailAward();
            }
        }
    };

    /**
     * Serves both the introduce fragment and the club main screen, mirroring the null checks of
     * the info callback.
     */
    FinalAjaxCallBack mGetPrivilegeIntroduceCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mFragment_Privilege_Introduce != null) {
                mFragment_Privilege_Introduce.onLoadFail();
            }
            if (mActivity_MembersClub_Main != null) {
                mActivity_MembersClub_Main.onLoadFailMyPrivilege();
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                // With {"Body":{"Data":""}} the empty-string test fires and both set views get
                // their failure call.
                if (TextUtils.isEmpty(jObj.getJSONObject("Body").getString("Data")) || jObj.getJSONObject("Body").getString("Data").equals("null")) {
                    if (mFragment_Privilege_Introduce != null) {
                        mFragment_Privilege_Introduce.onLoadFail();
                    }
                    if (mActivity_MembersClub_Main != null) {
                        mActivity_MembersClub_Main.onLoadFailMyPrivilege();
                    }
                } else {
                    Gson gson = new Gson();
                    ArrayList<PrivilegeIntroduceBean> data = gson.fromJson(jObj.getJSONObject("Body").getString("Data"),
                            new TypeToken<ArrayList<PrivilegeIntroduceBean>>() {
                            }.getType());
                    if (mFragment_Privilege_Introduce != null) {
                        mFragment_Privilege_Introduce.onLoadSuccess(data);
                    }
                    if (mActivity_MembersClub_Main != null) {
                        mActivity_MembersClub_Main.onLoadSuccessMyPrivilege(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mFragment_Privilege_Introduce != null) {
                    mFragment_Privilege_Introduce.onLoadFail();
                }
                if (mActivity_MembersClub_Main != null) {
                    mActivity_MembersClub_Main.onLoadFailMyPrivilege();
                }
            }
        }
    };

    /**
     * Task list for the growth value fragment; empty or null Data is reported as a load failure.
     */
    FinalAjaxCallBack mGetCusGrowTaskListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mFragment_Growth_Value.onLoadFailTaskList();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                if (TextUtils.isEmpty(jObj.getJSONObject("Body").getString("Data")) || jObj.getJSONObject("Body").getString("Data").equals("null")) {
                    mFragment_Growth_Value.onLoadFailTaskList();
                } else {
                    Gson gson = new Gson();
                    ArrayList<GrowthTaskBean> data = gson.fromJson(jObj.getJSONObject("Body").getString("Data"),
                            new TypeToken<ArrayList<GrowthTaskBean>>() {
                            }.getType());
                    mFragment_Growth_Value.onLoadSuccessTaskList(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mFragment_Growth_Value.onLoadFailTaskList();
            }
        }
    };

    /**
     * Maps the whole Body object, not Body.Data, onto CusAdvertisementBean.
     */
    FinalAjaxCallBack mGetCusGrowAdvertisementBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mFragment_Growth_Value.onLoadFailAdvertisement();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);

                // getJSONObject throws if Body is missing or not an object, so that case reaches
                // the catch rather than the else branch.
                if (jObj.getJSONObject("Body") != null) {
                    Gson gson = new Gson();
                    CusAdvertisementBean data = gson.fromJson(jObj.getJSONObject("Body").toString(),
                            new TypeToken<CusAdvertisementBean>() {
                            }.getType());
                    mFragment_Growth_Value.onLoadSuccessAdvertisement(data);
                } else {
                    mFragment_Growth_Value.onLoadFailAdvertisement();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mFragment_Growth_Value.onLoadFailAdvertisement();
            }
        }

    };

    /**
     * Parses the same Body shape as the growth advertisement callback, but hands the bean to the
     * compare fragment.
     */
    FinalAjaxCallBack mPrivilegeCompareBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mFragment_Privilege_Compare.onLoadFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);

                if (jObj.getJSONObject("Body") != null) {
                    Gson gson = new Gson();
                    CusAdvertisementBean data = gson.fromJson(jObj.getJSONObject("Body").toString(),
                            new TypeToken<CusAdvertisementBean>() {
                            }.getType());
                    mFragment_Privilege_Compare.onLoadSuccess(data);
                } else {
                    mFragment_Privilege_Compare.onLoadFail();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mFragment_Privilege_Compare.onLoadFail();
            }
        }

    };


    /**
     * Delivers one page of growth records together with the total record count.
     */
    FinalAjaxCallBack mGetCusGrowValueListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_MyGrowth_Record.onLoadFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                if (TextUtils.isEmpty(jObj.getJSONObject("Body").getString("Data")) || jObj.getJSONObject("Body").getString("Data").equals("null")) {
                    mActivity_MyGrowth_Record.onLoadFail();
                } else {
                    Gson gson = new Gson();
                    ArrayList<GrowthRecordBean> data = gson.fromJson(jObj.getJSONObject("Body").getString("Data"),
                            new TypeToken<ArrayList<GrowthRecordBean>>() {
                            }.getType());
                    // RecordCount is read after Gson has parsed the list. If the count is missing,
                    // getInt throws, the catch runs, and onLoadFail replaces the success call even
                    // though Data parsed.
                    mActivity_MyGrowth_Record.onLoadSuccess(data, jObj.getJSONObject("Body").getInt("RecordCount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_MyGrowth_Record.onLoadFail();
            }
        }
    };
}
