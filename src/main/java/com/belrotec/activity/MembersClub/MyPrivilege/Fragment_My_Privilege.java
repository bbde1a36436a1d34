/*
 * Shows a member's privilege screen: a header with avatar, name, grade and growth progress, above
 * a six-page ViewPager that lists the privileges for each grade, with tabs and cursors marking the
 * current page. onCreateView runs initView, InitTextView and InitViewPager in that order, because
 * the pager setup reads the grade bean and the tab views that the first two steps fill in. Each
 * page's list is fetched asynchronously through MembersClubManager and filled in by its callback.
 * Page index, tab index and grade id are tied together: pages 0 to 5 belong to grade ids 0, 3, 1,
 * 37, 47 and 48, and the selectNN methods keep the tab highlight in step with the page.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MembersClubManager;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.Main.MemberClubInfoBean;
import com.belrotec.ui.CircleImageView;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.CircleImageViewFileSyncUtil;
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;

public class Fragment_My_Privilege extends Fragment {

    private static final String TAG = "Fragment_My_Privilege";

    public String encryptCusCode;
    /**
     * Public and assigned from outside this class; user_id is read in initView to build the local
     * file name for the head image.
     */
    public String user_id;

    private View main;
    private Context ctx;

    private ViewPager mPager;	//页卡内容
    /**
     * Holds the six page views in page order, which is also the order of tab01..tab06 and of the
     * grade ids 0, 3, 1, 37, 47, 48 passed to commonDataToView.
     */
    private ArrayList<View> viewList;// 所有页卡view

    private TextView username,rank,integral;
    private ProgressBar progressBar;
    private TextView progressText,growth_value,growth_next;
    private ImageView bg_head_shade;
    private CircleImageView user_head;

    /**
     * tabNN and cursorNN pairs share the page index minus one; after any selectNN call exactly one
     * cursor is visible and one tab shows its "_on" drawable.
     */
    private TextView tab01,tab02,tab03,tab04,tab05,tab06;
    private ImageView cursor01,cursor02,cursor03,cursor04,cursor05,cursor06;

    /**
     * Local image path derived from user_id in initView and handed to the avatar loader.
     */
    private String fileTemp;

    /**
     * Read from the host intent in initView; InitViewPager, the click listeners and every list
     * callback compare its CusGradeId against page grade ids.
     */
    private MemberClubInfoBean mMemberClubInfoBean;
    /**
     * Shared between the animation thread in start(), which increments it, and mHandler, which
     * copies it into the progress bar.
     */
    private int currentProgress=0;
    /**
     * Target percentage for the animation, set in initView from growValue and nextGradeTotal.
     */
    private int currentMax=0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there and the worker thread in start() never touches the ProgressBar
     * directly.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one sent, once per animation step, and it carries no data; the
            // value comes from the shared field.
            if(msg.what == 1) {
                progressBar.setProgress(currentProgress);
            }
        }
    };
    /**
     * Defaults to "" but initView overwrites it with the intent extra, which is null when the
     * extra is absent.
     */
    private String headUrl = "";
    private String cusName = "";

    /**
     * The framework recreates fragments through this public no-argument constructor; ctx then
     * stays null and onCreateView falls back to getActivity().
     */
    public Fragment_My_Privilege() {
    }

    /**
     * Lint flags fragments with non-default constructors because a recreated instance loses the
     * constructor argument; the null check in onCreateView covers that case.
     */
    @SuppressLint("ValidFragment")
    public Fragment_My_Privilege(Context ctx)
    {
        this.ctx = ctx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (ctx == null) {
            // Needed when the fragment was built with the no-argument constructor; the later casts
            // to Activity rely on ctx being the host activity.
            ctx = getActivity();
        }
        // Inflated with a null root, so the container is not used and the layout's root layout
        // params are not applied against it.
        main = View.inflate(ctx, R.layout.fragment_my_privilege, null);
        // The order matters: initView loads the grade bean and header views that InitViewPager
        // reads, and InitTextView binds the tabs that the selectNN calls in InitViewPager change.
        initView();
        InitTextView();
        InitViewPager();
        return main;
    }

    private void initView() {
        username = (TextView) main.findViewById(R.id.username);
        rank = (TextView) main.findViewById(R.id.rank);
        integral = (TextView) main.findViewById(R.id.integral);
        progressBar = (ProgressBar) main.findViewById(R.id.progressBar);
        progressText = (TextView) main.findViewById(R.id.progressText);
        growth_value = (TextView) main.findViewById(R.id.growth_value);
        growth_next = (TextView) main.findViewById(R.id.growth_next);

        // ctx must be the host Activity. Its intent supplies the head image URL, the name and the
        // member info bean. ctx comes from the constructor that takes a Context, or else from
        // getActivity().
        headUrl = ((Activity) ctx).getIntent().getStringExtra("headUrl");
        cusName = ((Activity) ctx).getIntent().getStringExtra("cusName");
        mMemberClubInfoBean = (MemberClubInfoBean) ((Activity) ctx).getIntent().getSerializableExtra("mMemberClubInfoBean");
        bg_head_shade = (ImageView) main.findViewById(R.id.bg_head_shade);
        user_head = (CircleImageView) main.findViewById(R.id.user_head);
        // The name is built by string concatenation at this moment, so it uses whatever user_id
        // holds now; a null user_id gives a name starting with "null".
        fileTemp = Tools.createImagePath(user_id + "_head_img.png");
        CircleImageViewFileSyncUtil.clearLocalFileCache(fileTemp);
        CircleImageViewFileSyncUtil.displayImgFile(user_head,headUrl,fileTemp);

        // With no bean the header keeps its layout defaults apart from the avatar; InitViewPager,
        // which runs next, still needs the bean to be non-null.
        if(mMemberClubInfoBean != null) {
            username.setText(cusName);
            rank.setText(mMemberClubInfoBean.getCusGradeName());
            integral.setVisibility(View.GONE);

            // Grades 37, 47 and 48 hide the progress bar, its text and the next-grade line; 47 and
            // 48 also replace the numeric grow value with a fixed label.
            if(mMemberClubInfoBean.CusGradeId == 37 || mMemberClubInfoBean.CusGradeId == 47 || mMemberClubInfoBean.CusGradeId == 48) {
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                growth_next.setVisibility(View.GONE);
                growth_next.setText("");

                if(mMemberClubInfoBean.CusGradeId == 47 || mMemberClubInfoBean.CusGradeId == 48) {
                    growth_value.setText("成长值：受邀");
                }
                else {
                    growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());
                }

            }
            else if(mMemberClubInfoBean.CusGradeId == 0 || mMemberClubInfoBean.CusGradeId == 3 || mMemberClubInfoBean.CusGradeId == 1) {
                progressBar.setVisibility(View.VISIBLE);
                // GrowValue must be a numeric string here, because Long.parseLong throws
                // NumberFormatException otherwise. nextGradeTotal is the total needed to reach the next grade,
                // so growValue/nextGradeTotal is progress towards it.
                long growValue = Long.parseLong(mMemberClubInfoBean.getGrowValue());
                // nextGradeTotal must be nonzero for the division below, since long division by
                // zero throws ArithmeticException; that happens when both values are 0.
                long nextGradeTotal = growValue + mMemberClubInfoBean.getNextReGrowValue();
                // Whole-number percentage, truncated. For example, grow value 300 and 200 still
                // needed give nextGradeTotal = 500 and 300 * 100 / 500 = 60, so the bar animates up to 60.
                long percent = growValue * 100 / nextGradeTotal;
                currentMax = (int) percent;

                // With a grow value of 0 the animation thread is not started and the bar is not
                // set here.
                if(growValue > 0) {
                    start();
                }

                // Shows raw counts rather than the percentage, for example "300/500" for the case
                // traced above.
                progressText.setText(growValue + "/" + nextGradeTotal);
                progressText.setVisibility(View.VISIBLE);
                growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());

                growth_next.setVisibility(View.VISIBLE);
                growth_next.setText("还差" + mMemberClubInfoBean.getNextReGrowValue() + "M值升级为" + mMemberClubInfoBean.getNextCusGradeName());
            }
        }
    }

    /**
     * Animates the bar by raising currentProgress by 1 every 50 ms on a background thread and
     * posting message 1 after each step. The loop test is <=, so with currentMax 60 it runs 61
     * steps, the last posting 61, over about three seconds. currentProgress is not reset, so a
     * second call continues from the previous value.
     */
    private void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (currentProgress <= currentMax) {
                        currentProgress = currentProgress + 1;
                        mHandler.sendEmptyMessage(1);
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the loop early and leaves the bar at the last posted
                    // value.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Binds the six tabs and cursors; each tab's listener carries the page index it should open.
     */
    private void InitTextView() {
        tab01 = (TextView) main.findViewById(R.id.tab01);
        tab02 = (TextView) main.findViewById(R.id.tab02);
        tab03 = (TextView) main.findViewById(R.id.tab03);
        tab04 = (TextView) main.findViewById(R.id.tab04);
        tab05 = (TextView) main.findViewById(R.id.tab05);
        tab06 = (TextView) main.findViewById(R.id.tab06);
        cursor01 = (ImageView) main.findViewById(R.id.cursor01);
        cursor02 = (ImageView) main.findViewById(R.id.cursor02);
        cursor03 = (ImageView) main.findViewById(R.id.cursor03);
        cursor04 = (ImageView) main.findViewById(R.id.cursor04);
        cursor05 = (ImageView) main.findViewById(R.id.cursor05);
        cursor06 = (ImageView) main.findViewById(R.id.cursor06);
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));
        tab04.setOnClickListener(new MyOnClickListener(3));
        tab05.setOnClickListener(new MyOnClickListener(4));
        tab06.setOnClickListener(new MyOnClickListener(5));
    }

    /**
     * Builds the six grade pages, starts one privilege request per page, then opens the user's own
     * grade page and highlights its tab.
     */
    private void InitViewPager() {
        mPager = (ViewPager) main.findViewById(R.id.am_vPager);
        viewList = new ArrayList<View>();

        View common_layout_1 = View.inflate(ctx, R.layout.diamond_layout_1, null);
        View common_layout_2 = View.inflate(ctx, R.layout.diamond_layout_2, null);
        View common_layout_3 = View.inflate(ctx, R.layout.diamond_layout_3, null);
        View common_layout_4 = View.inflate(ctx, R.layout.diamond_layout_4, null);
        View common_layout_5 = View.inflate(ctx, R.layout.diamond_layout_5, null);
        View common_layout_6 = View.inflate(ctx, R.layout.diamond_layout_6, null);

        // Each call fires its own asynchronous request, so the six lists can fill in any order
        // after this method returns.
        commonDataToView(common_layout_1,0);
        commonDataToView(common_layout_2,3);
        commonDataToView(common_layout_3,1);
        commonDataToView(common_layout_4,37);
        commonDataToView(common_layout_5,47);
        commonDataToView(common_layout_6,48);

        viewList.add(common_layout_1);
        viewList.add(common_layout_2);
        viewList.add(common_layout_3);
        viewList.add(common_layout_4);
        viewList.add(common_layout_5);
        viewList.add(common_layout_6);

        // MyViewAdapter receives viewList in the order built above, so page n is viewList.get(n).
        mPager.setAdapter(new MyViewAdapter(viewList));//设置页卡适配器
        // selectNN is called directly because the page-change listener is attached only
        // afterwards, so this first setCurrentItem raises no onPageSelected. A grade id outside
        // the six leaves page 0 showing with no tab highlighted.
        if(mMemberClubInfoBean.CusGradeId == 0) {
            growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());
            bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m1);
            mPager.setCurrentItem(0);
            select01();
        }
        else if(mMemberClubInfoBean.CusGradeId == 3) {
            growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());
            bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m2);
            mPager.setCurrentItem(1);
            select02();
        }
        else if(mMemberClubInfoBean.CusGradeId == 1) {
            growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());
            bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m3);
            mPager.setCurrentItem(2);
            select03();
        }
        else if(mMemberClubInfoBean.CusGradeId == 37) {
            growth_value.setText("成长值：" + mMemberClubInfoBean.getGrowValue());
            bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m4);
            mPager.setCurrentItem(3);
            select04();
        }
        else if(mMemberClubInfoBean.CusGradeId == 47) {
            growth_value.setText("成长值：受邀");
            bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m5);
            mPager.setCurrentItem(4);
            select05();
        }
        else if(mMemberClubInfoBean.CusGradeId == 48) {
            growth_value.setText("成长值：受邀");
            bg_head_shade.setImageResource(R.drawable.head_portrait_bg_m6);
            mPager.setCurrentItem(5);
            select06();
        }
        // A limit of 5 on either side of the current page covers all six pages, so every page view
        // and its loaded list stays attached while swiping.
        mPager.setOffscreenPageLimit(5);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Tapping the avatar returns to the user's own grade page. selectNN is still called
        // directly because ViewPager raises onPageSelected only when the item changes, and the
        // target may already be showing.
        user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMemberClubInfoBean.CusGradeId == 0) {
                    mPager.setCurrentItem(0);
                    select01();
                }
                else if(mMemberClubInfoBean.CusGradeId == 3) {
                    mPager.setCurrentItem(1);
                    select02();
                }
                else if(mMemberClubInfoBean.CusGradeId == 1) {
                    mPager.setCurrentItem(2);
                    select03();
                }
                else if(mMemberClubInfoBean.CusGradeId == 37) {
                    mPager.setCurrentItem(3);
                    select04();
                }
                else if(mMemberClubInfoBean.CusGradeId == 47) {
                    mPager.setCurrentItem(4);
                    select05();
                }
                else if(mMemberClubInfoBean.CusGradeId == 48) {
                    mPager.setCurrentItem(5);
                    select06();
                }
            }
        });

        // Tapping the grade name does the same as tapping the avatar.
        rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMemberClubInfoBean.CusGradeId == 0) {
                    mPager.setCurrentItem(0);
                    select01();
                }
                else if(mMemberClubInfoBean.CusGradeId == 3) {
                    mPager.setCurrentItem(1);
                    select02();
                }
                else if(mMemberClubInfoBean.CusGradeId == 1) {
                    mPager.setCurrentItem(2);
                    select03();
                }
                else if(mMemberClubInfoBean.CusGradeId == 37) {
                    mPager.setCurrentItem(3);
                    select04();
                }
                else if(mMemberClubInfoBean.CusGradeId == 47) {
                    mPager.setCurrentItem(4);
                    select05();
                }
                else if(mMemberClubInfoBean.CusGradeId == 48) {
                    mPager.setCurrentItem(5);
                    select06();
                }
            }
        });
    }

    /**
     * Requests the privilege list for one grade id and fills the ListView on the given page, or
     * shows that page's empty layout when the request fails or returns no items.
     */
    private void commonDataToView(View view, final int gradeid) {

        final ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
        final LinearLayout null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);

        JSONObject obj = new JSONObject();
        // The request body is built with fastjson, giving {"gradeid":n} for the page's grade id.
        obj.put("gradeid", gradeid);
        MembersClubManager.GetPrivilegeIntroduce(ctx, obj.toJSONString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed request shows the empty-state layout in place of the list.
                null_data_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The response is parsed with org.json, so that JSONObject is fully qualified
                    // to avoid a clash with the imported fastjson class.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(t);
                    // Body.Data is read as a string; if Body or Data is missing, JSONException is
                    // thrown and the catch below shows the empty state. An empty string or the
                    // literal text "null" also counts as no data.
                    if(!TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Data"))
                            && !jsonObject.getJSONObject("Body").getString("Data").equals("null")) {
                        Gson gson = new Gson();
                        // TypeToken preserves the generic element type, so Gson builds
                        // PrivilegeIntroduceBean objects instead of generic maps.
                        java.util.ArrayList<PrivilegeIntroduceBean> list = gson.fromJson(jsonObject.getJSONObject("Body").getString("Data"), new TypeToken<java.util.ArrayList<PrivilegeIntroduceBean>>(){}.getType());
                        if (list.size() > 0) {
                            null_data_layout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // The adapter's last flag is true only on the page whose grade id
                            // equals the user's grade, for example page 2 when CusGradeId is 1.
                            if(mMemberClubInfoBean.CusGradeId == gradeid) {
                                Privilege_Introduce_Adapter mAdapter = new Privilege_Introduce_Adapter(ctx, list, false, true);
                                listView.setAdapter(mAdapter);
                            }
                            else {
                                Privilege_Introduce_Adapter mAdapter = new Privilege_Introduce_Adapter(ctx, list, false, false);
                                listView.setAdapter(mAdapter);
                            }
                        } else {
                            null_data_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        null_data_layout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response gets the same empty-state layout as a failed request.
                    null_data_layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index opened by this tab, 0 to 5, fixed at construction.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only the page changes here; the tab highlight follows through
            // MyOnPageChangeListener, which fires because the page index differs from the current
            // one.
            mPager.setCurrentItem(index);
        }
    };

    /**
     * Keeps the tab and cursor highlight in step with the page shown, whether the page changed by
     * swipe, by tab click or by setCurrentItem.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int arg0) {
            // Each page index from 0 to 5 calls its matching selectNN; any other index is ignored.
            switch (arg0) {
                case 0:
                    select01();
                    break;
                case 1:
                    select02();
                    break;
                case 2:
                    select03();
                    break;
                case 3:
                    select04();
                    break;
                case 4:
                    select05();
                    break;
                case 5:
                    select06();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Highlights tab01 with its "_on" drawable, resets the other five tabs to their "_out"
     * drawables and shows only cursor01; select02 to select06 follow the same pattern for their
     * own index.
     */
    private void select01() {
        tab01.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1_on));
        tab02.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2_out));
        tab03.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3_out));
        tab04.setBackgroundDrawable(getResources().getDrawable(R.drawable.m4_out));
        tab05.setBackgroundDrawable(getResources().getDrawable(R.drawable.m5_out));
        tab06.setBackgroundDrawable(getResources().getDrawable(R.drawable.m6_out));
        cursor01.setVisibility(View.VISIBLE);
        cursor02.setVisibility(View.GONE);
        cursor03.setVisibility(View.GONE);
        cursor04.setVisibility(View.GONE);
        cursor05.setVisibility(View.GONE);
        cursor06.setVisibility(View.GONE);
    }

    /**
     * Highlights tab02 and shows only cursor02, matching page 1 and grade id 3.
     */
    private void select02() {
        tab02.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2_on));
        tab01.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1_out));
        tab03.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3_out));
        tab04.setBackgroundDrawable(getResources().getDrawable(R.drawable.m4_out));
        tab05.setBackgroundDrawable(getResources().getDrawable(R.drawable.m5_out));
        tab06.setBackgroundDrawable(getResources().getDrawable(R.drawable.m6_out));
        cursor02.setVisibility(View.VISIBLE);
        cursor01.setVisibility(View.GONE);
        cursor03.setVisibility(View.GONE);
        cursor04.setVisibility(View.GONE);
        cursor05.setVisibility(View.GONE);
        cursor06.setVisibility(View.GONE);
    }

    /**
     * Highlights tab03 and shows only cursor03, matching page 2 and grade id 1.
     */
    private void select03() {
        tab03.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3_on));
        tab01.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1_out));
        tab02.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2_out));
        tab04.setBackgroundDrawable(getResources().getDrawable(R.drawable.m4_out));
        tab05.setBackgroundDrawable(getResources().getDrawable(R.drawable.m5_out));
        tab06.setBackgroundDrawable(getResources().getDrawable(R.drawable.m6_out));
        cursor03.setVisibility(View.VISIBLE);
        cursor01.setVisibility(View.GONE);
        cursor02.setVisibility(View.GONE);
        cursor04.setVisibility(View.GONE);
        cursor05.setVisibility(View.GONE);
        cursor06.setVisibility(View.GONE);
    }

    /**
     * Highlights tab04 and shows only cursor04, matching page 3 and grade id 37.
     */
    private void select04() {
        tab04.setBackgroundDrawable(getResources().getDrawable(R.drawable.m4_on));
        tab01.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1_out));
        tab02.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2_out));
        tab03.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3_out));
        tab05.setBackgroundDrawable(getResources().getDrawable(R.drawable.m5_out));
        tab06.setBackgroundDrawable(getResources().getDrawable(R.drawable.m6_out));
        cursor04.setVisibility(View.VISIBLE);
        cursor01.setVisibility(View.GONE);
        cursor02.setVisibility(View.GONE);
        cursor03.setVisibility(View.GONE);
        cursor05.setVisibility(View.GONE);
        cursor06.setVisibility(View.GONE);
    }

    /**
     * Highlights tab05 and shows only cursor05, matching page 4 and grade id 47.
     */
    private void select05() {
        tab05.setBackgroundDrawable(getResources().getDrawable(R.drawable.m5_on));
        tab01.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1_out));
        tab02.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2_out));
        tab03.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3_out));
        tab04.setBackgroundDrawable(getResources().getDrawable(R.drawable.m4_out));
        tab06.setBackgroundDrawable(getResources().getDrawable(R.drawable.m6_out));
        cursor05.setVisibility(View.VISIBLE);
        cursor01.setVisibility(View.GONE);
        cursor02.setVisibility(View.GONE);
        cursor03.setVisibility(View.GONE);
        cursor04.setVisibility(View.GONE);
        cursor06.setVisibility(View.GONE);
    }

    /**
     * Highlights tab06 and shows only cursor06, matching page 5 and grade id 48.
     */
    private void select06() {
        tab06.setBackgroundDrawable(getResources().getDrawable(R.drawable.m6_on));
        tab01.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1_out));
        tab02.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2_out));
        tab03.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3_out));
        tab04.setBackgroundDrawable(getResources().getDrawable(R.drawable.m4_out));
        tab05.setBackgroundDrawable(getResources().getDrawable(R.drawable.m5_out));
        cursor06.setVisibility(View.VISIBLE);
        cursor01.setVisibility(View.GONE);
        cursor02.setVisibility(View.GONE);
        cursor03.setVisibility(View.GONE);
        cursor04.setVisibility(View.GONE);
        cursor05.setVisibility(View.GONE);
    }

}
