/*
 * Shows a member's club page: profile header, membership grade with growth progress, a row of
 * privileges, grade-specific advertisement images and a grid of popular products. The member's
 * codes come from the "user" shared preferences and are re-read on every resume. loadUserInfoData
 * fills the avatar, name and points through initData. toRequestMyInfo asks MembersClubPresenter
 * for grade data, and a successful result in onLoadSuccessMyInfo sends three more requests whose
 * results arrive in onLoadSuccessMyPrivilege, onLoadSuccessAdvertisement and onLoadSuccessAward.
 * The progress bar is animated by a worker thread that posts messages to mHandler, which applies
 * each step to the view.
 */
package com.belrotec.activity.MembersClub.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.GetUserInfoPresenter;
import com.welnetra.presenter.MembersClubPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_MembersClub_MyPrivilege;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Privilege_Introduce_Detail;
import com.belrotec.activity.MembersClub.MyPrivilege.PrivilegeIntroduceBean;
import com.belrotec.android.activity.member.WebRegistrationActivity;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.ui.CircleImageView;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.CircleImageViewFileSyncUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request goes through MembersClubPresenter with this activity passed in, and the public
 * onLoadSuccess/onLoadFail methods are the matching result handlers. Header buttons, the sign-in
 * text and the privilege row share the single onClick below.
 */
public class Activity_MembersClub_Main extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Activity_MembersClub_Main";
    private MembersClubPresenter mMembersClubPresenter;
    private MemberClubInfoBean mMemberClubInfoBean;

    /**
     * Holds the cusCode read from preference key "u_cuscode", or an empty string when absent, and
     * is sent as the customer code in the grade and privilege requests.
     */
    public String user_id;
    public String encryptCusCode;
    //顶部
    private ImageView iv_goback,iv_more;
    private TextView tv_title;

    private RelativeLayout myprivilege_layout; //我的特权
    private LinearLayout scrollbar_layout;

    private CircleImageView user_head;
    private ImageView bg_head_shade;//背景
    private ImageView banner_img;//banner
    private LinearLayout privilege_division_layout;//特权分区
    private ImageView privilege_img_1;
    private ImageView privilege_img_2;
    private LinearLayout special_events_layout;//特殊活动
    private ImageView special_img_1;
    private ImageView special_img_2;

    private LinearLayout award_product_layout;//人气商品;
    private MyGridView gridView; //人气商品
    private Award_Adapter mAward_Adapter;

    private TextView username;//用户名称
    private TextView rank;//会员等级
    private TextView integral;//积分
    private ProgressBar progressBar;//当前等级经验
    /**
     * Counts up toward currentMax in the animation thread; it is only incremented, so a second
     * load animates from where the previous one stopped rather than from zero.
     */
    private int currentProgress = 0;
    /**
     * A percentage from 0 to 100, computed in onLoadSuccessMyInfo from the current and remaining
     * growth values.
     */
    private int currentMax = 0;
    private TextView progressText;
    private TextView growth_value;//成长值
    private TextView growth_next;//下级成长值
    private TextView sign_in;//签到

    /**
     * These three start empty, take the launch extras in onCreate (null when the no-argument
     * launche is used) and are overwritten by server data in loadUserInfoData.
     */
    private String headUrl = "";//头像
    private String cusName = "";//名称
    private String integral_value = "";//积分

    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * The extra keys "headUrl", "cusName" and "integral" must match the ones read back in
     * onCreate.
     */
    public static void launche(Context from, String headUrl, String cusName, String integral_value) {
        Intent intent = new Intent();
        intent.setClass(from, Activity_MembersClub_Main.class);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("cusName", cusName);
        intent.putExtra("integral", integral_value);
        from.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void launche(Context from) {
        Intent intent = new Intent(from, Activity_MembersClub_Main.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membersclub_main);
        SharedPreferences userinfo = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = userinfo.getString("u_cuscode", "");//cusCode
        encryptCusCode = userinfo.getString("u_cusdes", "");

        // getStringExtra returns null for missing extras; initData tolerates that because it tests
        // with TextUtils.isEmpty.
        headUrl = getIntent().getStringExtra("headUrl");
        cusName = getIntent().getStringExtra("cusName");
        integral_value = getIntent().getStringExtra("integral");
        // The presenter must exist before initView installs the refresh listener, which calls
        // toRequestMyInfo and therefore uses it.
        mMembersClubPresenter = new MembersClubPresenter(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is loaded unless checkLogin(true) passes.
        if (checkLogin(true)) {
            alreadyLoadData = true;
            // Preferences are read again here so a login finished on another screen supplies fresh
            // codes before the requests below.
            SharedPreferences userinfo = getSharedPreferences("user", Context.MODE_PRIVATE);
            user_id = userinfo.getString("u_cuscode", "");//cusCode
            encryptCusCode = userinfo.getString("u_cusdes", "");
            // When the user is already logged in at creation, initView has also called
            // loadUserInfoData, so the first start sends that request twice.
            loadUserInfoData();
            toRequestMyInfo();//请求我的特权基础信息
        }
    }

    private NewUserInfo userInfo;

    //	获取App首页
    private void loadUserInfoData() {
        // Failure only runs the base handling, so the header keeps whatever the launch extras put
        // there.
        GetUserInfoPresenter.appIndex(Activity_MembersClub_Main.this, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject obj = new JSONObject(t);
                    // When parsing yields null, or the JSON is invalid and the exception is
                    // printed, the header fields stay unchanged.
                    userInfo = NewUserInfo.parseData(obj);
                    if (userInfo != null) {
                        headUrl = userInfo.getCustomer().getHeadPicPath();
                        cusName = userInfo.getCustomer().getCusName();
                        integral_value = userInfo.getIntegral();
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private String fileTemp;

    /**
     * Writes the cached header values into the views; each field is applied only when non-empty,
     * so blank server data leaves the earlier text. Example: integral_value "120" shows as
     * "120积分".
     */
    private void initData() {
        //头像
        if (!TextUtils.isEmpty(headUrl)) {
            // The avatar file is named after user_id; clearing it first makes the download run
            // again, so a changed avatar replaces the stale local copy.
            fileTemp = Tools.createImagePath(user_id + "_head_img.png");
            CircleImageViewFileSyncUtil.clearLocalFileCache(fileTemp);
            CircleImageViewFileSyncUtil.displayImgFile(user_head, headUrl, fileTemp);
        } else {
            user_head.setImageResource(R.drawable.new_user_icon);
        }
        //用户昵称
        if (!TextUtils.isEmpty(cusName)) {
            username.setText("" + cusName);
        }
        //积分
        if (!TextUtils.isEmpty(integral_value)) {
            integral.setText(integral_value + "积分");
        }
    }

    /**
     * Binds every view and installs click listeners on the back arrow, the more button, the
     * sign-in text and the privilege row.
     */
    private void initView() {
        //顶部
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("梦芭莎俱乐部");
        iv_goback.setOnClickListener(this);
        iv_more.setOnClickListener(this);

        myprivilege_layout = (RelativeLayout) findViewById(R.id.myprivilege_layout);
        myprivilege_layout.setOnClickListener(this);
        scrollbar_layout = (LinearLayout) findViewById(R.id.scrollbar_layout);

        user_head = (CircleImageView) findViewById(R.id.user_head);
        bg_head_shade = (ImageView) findViewById(R.id.bg_head_shade);//背景
        banner_img = (ImageView) findViewById(R.id.banner_img);//banner
        privilege_division_layout = (LinearLayout) findViewById(R.id.privilege_division_layout);//特权分区
        privilege_img_1 = (ImageView) findViewById(R.id.privilege_img_1);
        privilege_img_2 = (ImageView) findViewById(R.id.privilege_img_2);
        special_events_layout = (LinearLayout) findViewById(R.id.special_events_layout);//特殊活动
        special_img_1 = (ImageView) findViewById(R.id.special_img_1);
        special_img_2 = (ImageView) findViewById(R.id.special_img_2);

        award_product_layout = (LinearLayout) findViewById(R.id.award_product_layout);//人气商品;
        gridView = (MyGridView) findViewById(R.id.gridView);

        username = (TextView) findViewById(R.id.username);//用户名称
        rank = (TextView) findViewById(R.id.rank);//会员等级
        integral = (TextView) findViewById(R.id.integral);//积分
        progressBar = (ProgressBar) findViewById(R.id.progressBar);//当前等级经验
        progressText = (TextView) findViewById(R.id.progressText);
        growth_value = (TextView) findViewById(R.id.growth_value);//成长值
        growth_next = (TextView) findViewById(R.id.growth_next);//下级成长值
        sign_in = (TextView) findViewById(R.id.sign_in);//签到
        sign_in.setOnClickListener(this);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // Only pulling down is enabled, which is why the refresh listener checks for the header.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // If logged in at creation, the refresh header is shown after a 300 ms delay, and the
        // header fields are requested at once.
        if (isUserLogin()){
            alreadyLoadData = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //向下弹出
                    mPullRefreshScrollView.setRefreshing();
                }
            }, 300);
            loadUserInfoData();
        }
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull reloads only the grade data; onLoadSuccessMyInfo then chains the
                // privilege, advertisement and product requests, but the header fields are not
                // requested again.
                if (refreshView.isHeaderShown()) {
                    toRequestMyInfo();//请求我的特权基础信息
                }
            }
        });
    }

    public void toRequestMyInfo() {
        // Body sent as a JSON string: {"cusCode": user_id, "EncryptCusCode": encryptCusCode}.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("cusCode", user_id);
        jsonObject.put("EncryptCusCode", encryptCusCode);
        mMembersClubPresenter.getCusGrowValueInfo(this, jsonObject.toJSONString());
    }

    public void onLoadFailMyInfo() {
        // Closes the refresh header so it does not keep spinning after an error.
        mPullRefreshScrollView.onRefreshComplete();
        Toast.makeText(Activity_MembersClub_Main.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    /**
     * Grades are split into two groups. 37, 47 and 48 hide the bar and the next-grade text, while
     * 0, 3 and 1 show the animated bar. Any other grade changes only the rank text and leaves the
     * progress views as they were.
     */
    public void onLoadSuccessMyInfo(MemberClubInfoBean bean) {
        mPullRefreshScrollView.onRefreshComplete();
        mMemberClubInfoBean = bean;
        rank.setText(mMemberClubInfoBean.getCusGradeName());
        //37、47、48 等级不显示成长进度
        if (mMemberClubInfoBean.CusGradeId == 37 ||
                mMemberClubInfoBean.CusGradeId == 47 ||
                mMemberClubInfoBean.CusGradeId == 48) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            growth_next.setVisibility(View.GONE);
            growth_next.setText("");
            // Grades 47 and 48 show the fixed text "受邀" in place of a number, while 37 still shows
            // its growth value.
            if (mMemberClubInfoBean.CusGradeId == 47 || mMemberClubInfoBean.CusGradeId == 48) {
                growth_value.setText("成长值：受邀");
            } else {
                growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());
            }
        } else if (mMemberClubInfoBean.CusGradeId == 0
                || mMemberClubInfoBean.CusGradeId == 3
                || mMemberClubInfoBean.CusGradeId == 1) {
            progressBar.setVisibility(View.VISIBLE);
            // GrowValue arrives as a string and is parsed here; nextReGrowValue is numeric, and
            // their sum is the target of the current grade.
            long growValue = Long.parseLong(mMemberClubInfoBean.getGrowValue());
            long total = growValue + mMemberClubInfoBean.getNextReGrowValue();
            // Integer arithmetic truncates. Example: growValue 300 and 200 still to go give total
            // 500, currentMax = 30000 / 500 = 60, and the label "300/500". With 250 and 500, 25000
            // / 750 gives 33.
            currentMax = (int) (100 * growValue / total);
            // With zero growth no animation runs, so the bar keeps its current progress.
            if (growValue > 0){
                start();
            }
            progressText.setText(growValue+"/"+total);
            progressText.setVisibility(View.VISIBLE);
            growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());
            growth_next.setVisibility(View.VISIBLE);
            growth_next.setText("还差" + mMemberClubInfoBean.getNextReGrowValue() + "M值升级为" + mMemberClubInfoBean.getNextCusGradeName());
        }
        // The background matching the grade is applied one second later; grades outside the six
        // listed keep the current image.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mMemberClubInfoBean.CusGradeId == 0) {
                    bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m1);
                } else if (mMemberClubInfoBean.CusGradeId == 3) {
                    bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m2);
                } else if (mMemberClubInfoBean.CusGradeId == 1) {
                    bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m3);
                } else if (mMemberClubInfoBean.CusGradeId == 37) {
                    bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m4);
                } else if (mMemberClubInfoBean.CusGradeId == 47) {
                    bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m5);
                } else if (mMemberClubInfoBean.CusGradeId == 48) {
                    bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m6);
                }
            }
        }, 1000);
        // Info loaded successfully, so the privilege list, the ads for this grade and the popular
        // products are requested next. The pull-to-refresh header is already closed before they return.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // The privilege request carries the numeric grade id and the customer code.
        jsonObject.put("gradeid", mMemberClubInfoBean.CusGradeId);
        jsonObject.put("cusCode", user_id);
        mMembersClubPresenter.getPrivilegeIntroduce(this, jsonObject.toJSONString());
        // AppAdId from the grade data chooses which advertisement configuration is fetched, so the
        // ads differ by grade.
        toRequestAdvertisement(mMemberClubInfoBean.AppAdId);
        toRequestAward();
    }

    //---------------------------------------获取广告配置--------------------------------------------

    public void toRequestAdvertisement(int cmsid) {
        // The ad request uses fixed sesguid, appuser and sign fields plus the cmsid passed in.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("sesguid", "YOUR_SESGUID");
        jsonObject.put("appuser", "YOUR_APP_USER");
        jsonObject.put("sign", "YOUR_SIGN");
        jsonObject.put("cmsid", cmsid);
        mMembersClubPresenter.getMainAdvertisement(this, jsonObject.toJSONString());
    }

    /**
     * Unlike the privilege failure, an ad failure shows an error toast; the refresh header was
     * already closed by onLoadSuccessMyInfo.
     */
    public void onLoadFailAdvertisement() {
        Toast.makeText(Activity_MembersClub_Main.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each entry is routed by Sort: 1 is the banner at full width, 2 the privilege area with one
     * or two images at half width, 3 special events with one or two images at full width. Other
     * Sort values are ignored. In sorts 2 and 3, PicUrl is split on commas and AdHrefUrl on '|',
     * and the image counts apply only when both give 1 or both give 2. Otherwise the section
     * becomes visible but no image is set.
     */
    public void onLoadSuccessAdvertisement(ArrayList<MainAdvertisementBean> list) {
        for (int i = 0; i < list.size(); i++) {
            //--------------------banner------------------------------
            if (list.get(i).Sort == 1) {//banner
                banner_img.setVisibility(View.VISIBLE);
                int picWidth = Tools.getScreenResolution(UILApplication.application).widthPixels;
                // Dividing by 1 keeps the full screen width; mapAdvertisement derives the height
                // from it.
                mapAdvertisement(banner_img, list.get(i).PicUrl, list.get(i).AdHrefUrl, list.get(i).Sort, picWidth / 1);
            }

            //--------------------Privilege-------------------------------
            if (list.get(i).Sort == 2) {//特权分区
                privilege_division_layout.setVisibility(View.VISIBLE);
                String[] pic = list.get(i).PicUrl.split(",");
                // Each '|' segment is one link, itself of the form "type,value". For example
                // "webpage,a|5,b" yields two links, which mapAdvertisement splits again on the
                // comma.
                String[] url = list.get(i).AdHrefUrl.split("\\|");
                if (pic.length == 1 && url.length == 1) {
                    privilege_img_1.setVisibility(View.VISIBLE);
                    privilege_img_2.setVisibility(View.GONE);
                    int picWidth = Tools.getScreenResolution(UILApplication.application).widthPixels;
                    // Half the screen width per image, so two privilege images fit side by side.
                    mapAdvertisement(privilege_img_1, list.get(i).PicUrl.split(",")[0], list.get(i).AdHrefUrl.split("\\|")[0], list.get(i).Sort, picWidth / 2);
                }
                if (pic.length == 2 && url.length == 2) {
                    privilege_img_1.setVisibility(View.VISIBLE);
                    privilege_img_2.setVisibility(View.VISIBLE);
                    int picWidth = Tools.getScreenResolution(UILApplication.application).widthPixels;
                    mapAdvertisement(privilege_img_1, list.get(i).PicUrl.split(",")[0], list.get(i).AdHrefUrl.split("\\|")[0], list.get(i).Sort, picWidth / 2);
                    mapAdvertisement(privilege_img_2, list.get(i).PicUrl.split(",")[1], list.get(i).AdHrefUrl.split("\\|")[1], list.get(i).Sort, picWidth / 2);
                }
            }

            //---------------------Special events-----------------------------------
            if (list.get(i).Sort == 3) {//特殊活动

                special_events_layout.setVisibility(View.VISIBLE);
                String[] pic = list.get(i).PicUrl.split(",");
                String[] url = list.get(i).AdHrefUrl.split("\\|");
                if (pic.length == 1 && url.length == 1) {
                    special_img_1.setVisibility(View.VISIBLE);
                    special_img_2.setVisibility(View.GONE);
                    int picWidth = Tools.getScreenResolution(UILApplication.application).widthPixels;
                    mapAdvertisement(special_img_1, list.get(i).PicUrl.split(",")[0], list.get(i).AdHrefUrl.split("\\|")[0], list.get(i).Sort, picWidth / 1);
                }
                if (pic.length == 2 && url.length == 2) {
                    special_img_1.setVisibility(View.VISIBLE);
                    special_img_2.setVisibility(View.VISIBLE);
                    int picWidth = Tools.getScreenResolution(UILApplication.application).widthPixels;
                    mapAdvertisement(special_img_1, list.get(i).PicUrl.split(",")[0], list.get(i).AdHrefUrl.split("\\|")[0], list.get(i).Sort, picWidth / 1);
                    mapAdvertisement(special_img_2, list.get(i).PicUrl.split(",")[1], list.get(i).AdHrefUrl.split("\\|")[1], list.get(i).Sort, picWidth / 1);
                }
            }
        }
    }

    /**
     * Sizes the image by a fixed aspect ratio per sort, loads it, and makes it open the linked
     * target. Heights: sort 1 is width / 1080 × 200, so 1080 px gives 200; sort 2 is width / 490 ×
     * 348, so 540 px gives 383; sort 3 is width / 1010 × 532. Other sorts keep the existing layout
     * params.
     */
    public void mapAdvertisement(ImageView memberclub_adv, String picurl, final String url, int sort, int widthPixels) {
        //根据不同类型的图片赋予本地图片大小
        ViewGroup.LayoutParams params = null;
        if (sort == 1) {// banner ratio
            params = new LinearLayout.LayoutParams(widthPixels, (int) (widthPixels / 1080.0f * 200));
        } else if (sort == 2) {// 特权分区
            params = new LinearLayout.LayoutParams(widthPixels, (int) (widthPixels / 490.0f * 348f));
        } else if (sort == 3) {// 特殊活动
            params = new LinearLayout.LayoutParams(widthPixels, (int) (widthPixels / 1010.0f * 532f));
        }
        if (params != null) {
            memberclub_adv.setLayoutParams(params);
        }
        // Clearing the cache first makes the image download again, so a replaced picture at the
        // same URL is shown.
        UILApplication.mFinalBitmap.clearCache(picurl);//清理图片缓存
        UILApplication.mFinalBitmap.display(memberclub_adv, picurl);
        //点击跳转网址
        memberclub_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link's first field picks the target: "webpage" opens BoutiqueActivity with
                // the second field as "url", and "5" opens product details with it as
                // "productcode". Any other type does nothing on click.
                String[] urlref = url.split(",");
                if (urlref[0].equals("webpage")) {
                    Intent intent = new Intent();
                    intent.setClass(Activity_MembersClub_Main.this, BoutiqueActivity.class);
                    intent.putExtra("url", urlref[1]);
                    startActivity(intent);
                }
                if (urlref[0].equals("5")) {
                    Intent intent = new Intent();
                    intent.setClass(Activity_MembersClub_Main.this, NewProductDetailsActivity.class);
                    intent.putExtra("productcode", urlref[1]);
                    startActivity(intent);
                }
            }
        });
    }

    //----------------------------------------------------------人气商品--------------------------------------------------
    public void toRequestAward() {
        // Always asks for the first page of 10 items from a fixed cmsid, independent of grade.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("pageIndex", 1);
        jsonObject.put("pageSize", 10);
        jsonObject.put("cmsid", 8671);
        mMembersClubPresenter.getAward(this, jsonObject.toJSONString());
    }

    /**
     * A failed product request leaves the grid as it was and shows no message.
     */
    public void onLoadFailAward() {

    }

    public void onLoadSuccessAward(final ArrayList<AwardBean> beanList) {
        // A null or empty list hides the whole section; otherwise a new adapter replaces any
        // earlier one.
        if (beanList != null && beanList.size() > 0) {
            award_product_layout.setVisibility(View.VISIBLE);
            mAward_Adapter = new Award_Adapter(Activity_MembersClub_Main.this, beanList);
            gridView.setAdapter(mAward_Adapter);
        } else {
            award_product_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Increments currentProgress by one every 50 ms until it passes currentMax, so with currentMax
     * 60 it runs 61 steps (about three seconds) and stops at 61. The views are not touched on this
     * thread; each step only sends message 1.
     */
    private void start(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (currentProgress <= currentMax) {
                        currentProgress++;
                        // 发送一个刷新进度条的消息
                        mHandler.sendEmptyMessage(1);
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created with the activity, this Handler uses the looper of the thread that constructed the
     * activity, so setProgress runs there rather than on the worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressBar.setProgress(currentProgress);
            }
        }
    };

    /**
     * Closes the refresh header without a toast, leaving any privileges already shown.
     */
    public void onLoadFailMyPrivilege() {
        mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * An empty or null list returns early and keeps the previous items.
     */
    public void onLoadSuccessMyPrivilege(final ArrayList<PrivilegeIntroduceBean> beanList) {
        mPullRefreshScrollView.onRefreshComplete();
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        // Old items are removed first so a refresh replaces the row instead of appending
        // duplicates.
        scrollbar_layout.removeAllViews();
        View view;
        for (int i = 0; i < beanList.size(); i++) {
            view = View.inflate(Activity_MembersClub_Main.this, R.layout.item_my_privilege, null);
            ImageView privilege_img = (ImageView) view.findViewById(R.id.privilege_img);
            // The icon cache is cleared for the same reason as the ad images: a changed icon at
            // the same URL is fetched again.
            UILApplication.mFinalBitmap.clearCache(beanList.get(i).IconUrl);//清理icon的缓存
            UILApplication.mFinalBitmap.display(privilege_img, beanList.get(i).IconUrl);
            TextView tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            // The badge appears only when GiftCode is exactly "FREETICKET" and IsCanGetFreeTicket
            // is the string "true".
            if (!TextUtils.isEmpty(beanList.get(i).GiftCode) && beanList.get(i).GiftCode.equals("FREETICKET")) {
                if (!TextUtils.isEmpty(beanList.get(i).IsCanGetFreeTicket) && beanList.get(i).IsCanGetFreeTicket.equals("true")) {
                    tv_flag.setVisibility(View.VISIBLE);
                }
            }
            TextView tv_name = (TextView) view.findViewById(R.id.name);
            tv_name.setText(beanList.get(i).PriName);
            // A final copy of the index lets the click listener read the matching bean after the
            // loop has moved on.
            final int temp = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last argument tells the detail screen whether this privilege is the
                    // "FREETICKET" one.
                    if (!TextUtils.isEmpty(beanList.get(temp).GiftCode) && beanList.get(temp).GiftCode.equals("FREETICKET")) {
                        Activity_Privilege_Introduce_Detail.launche(Activity_MembersClub_Main.this, beanList.get(temp).PriName, beanList.get(temp).DesUrl, true);
                    } else {
                        Activity_Privilege_Introduce_Detail.launche(Activity_MembersClub_Main.this, beanList.get(temp).PriName, beanList.get(temp).DesUrl, false);
                    }
                }
            });
            scrollbar_layout.addView(view);
        }
    }

    /**
     * Opening the privilege page needs the grade data, so clicks on that row are ignored until
     * onLoadSuccessMyInfo has stored it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback://后退
                finish();
                break;
            case R.id.iv_more:
                Tools.showTopRightMorePop(Activity_MembersClub_Main.this, iv_more);
                break;
            case R.id.sign_in:
                WebRegistrationActivity.launche(Activity_MembersClub_Main.this);
                break;
            case R.id.myprivilege_layout:
                //我的特权
                if (mMemberClubInfoBean != null) {
                    Activity_MembersClub_MyPrivilege.launche(Activity_MembersClub_Main.this, headUrl, cusName, mMemberClubInfoBean);
                }
                break;
        }
    }
}
