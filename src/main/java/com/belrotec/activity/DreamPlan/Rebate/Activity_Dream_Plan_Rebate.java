/*
 * Shows a user's rebate details as three swipeable pages, with a search bar that filters them by
 * time range and keyword. The time-range popup and the search button share the `month` and
 * `monthString` fields. The popup only sets those fields. The search button then sends one
 * broadcast per page (actions 3 to 5), each carrying the range and keyword. The activity's own
 * receiver listens for actions 1 and 2, builds a JSON query and passes it to the presenter.
 * `onLoadSuccess` writes the returned counts into the first two tab labels.
 */
package com.belrotec.activity.DreamPlan.Rebate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.DreamPlanRebatePresenter;
import com.belrotec.R;
import com.belrotec.activity.DreamPlan.Fans.DreamPlanSelectTimeAdapter;
import com.belrotec.adapter.MyFragmentPagerAdapter;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_Dream_Plan_Rebate extends FragmentActivity implements
        View.OnClickListener {
    private static final String TAG = "Activity_Dream_Plan_Rebate";
    private ImageView iv_goback;
    private RelativeLayout title_layout, search_layout;
    private ImageView iv_search;
    private TextView tv_title, tv_search_text;
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentsList;
    private TextView tab01, tab02, tab03;
    /**
     * Tab number from the launch intent, counted from 1 (default 1); `InitViewPager` subtracts one
     * to get the pager index.
     */
    private int tabNum;
    private LinearLayout tv_search_key_layout;
    private PopupWindow popView;
    private TextView tv_search_key;// 选择时间
    private ImageButton dropdown_button;
    private DreamPlanSelectTimeAdapter dropDownAdapter;
    /**
     * Order matters: index 2 is the six-month entry that an empty search resets the label to.
     */
    private String[] times = {"一个月内", "三个月内", "六个月内", "一年内", "一年前"};
    /**
     * Read from the "user" preferences, or empty strings if missing, and put into every count
     * request the receiver builds.
     */
    public String user_id, encryptCusCode;
    private EditText et_search_text;
    private ImageView cancel;
    private DreamPlanRebatePresenter mPresenter;
    private Receiver mReceiver;

    /**
     * Flags 1 and 2 are the actions this activity's receiver listens for; flags 3 to 5 are sent,
     * one per page, when a search runs.
     */
    public final static String Broadcast_Flag_1 = "com.belrotec.update.rebatedone.title";
    public final static String Broadcast_Flag_2 = "com.belrotec.update.rebateing.title";
    public final static String Broadcast_Flag_3 = "com.belrotec.update.rebatefragment.first";
    public final static String Broadcast_Flag_4 = "com.belrotec.update.rebatefragment.second";
    public final static String Broadcast_Flag_5 = "com.belrotec.update.rebatefragment.third";
    /**
     * Shared search state: a popup choice sets it, an empty search resets it, and the search
     * button reads it. The labels map to 1, 3, 6, 12 and -12.
     */
    private int month = 6; //默认是查询6个月内的数据
    private String monthString = "六个月内";

    /**
     * `tabNum` 1 to 3 picks the starting page; for any other value the colouring switch in
     * `InitViewPager` matches no case, so no tab is highlighted.
     */
    public static void launch(Context context, int tabNum) {
        Intent intent = new Intent(context, Activity_Dream_Plan_Rebate.class);
        intent.putExtra("tabNum", tabNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_plan_rebate);
        mPresenter = new DreamPlanRebatePresenter(this);
        SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = user.getString("u_cuscode", "");
        encryptCusCode = user.getString("u_cusdes", "");
        mPresenter = new DreamPlanRebatePresenter(this);
        tabNum = getIntent().getIntExtra("tabNum", 1);
        // Registered here and unregistered in `onDestroy`; the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Broadcast_Flag_1);
        intentFilter.addAction(Broadcast_Flag_2);
        mReceiver = new Receiver();
        registerReceiver(mReceiver, intentFilter);
        // `initView` must run first, because `InitViewPager` sets colours on the tab views that
        // `initView` looks up.
        initView();
        InitViewPager();
    }

    private void initView() {
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_goback.setOnClickListener(this);
        tv_title.setText("返利明细");
        iv_search.setOnClickListener(this);

        // 搜索部分
        tv_search_key_layout = (LinearLayout) findViewById(R.id.tv_search_key_layout);
        tv_search_key = (TextView) findViewById(R.id.tv_search_key);
        dropdown_button = (ImageButton) findViewById(R.id.dropdown_button);
        et_search_text = (EditText) findViewById(R.id.et_search_text);
        tv_search_text = (TextView) findViewById(R.id.tv_search_text);
        cancel = (ImageView) findViewById(R.id.cancel);
        // The watcher switches the right-hand button between "取消" and "搜索" as the field empties or
        // fills.
        et_search_text.addTextChangedListener(mTextWatcher);
        // The label and the arrow button open the same popup, rebuilt on every tap.
        tv_search_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopView(times);
            }
        });
        dropdown_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopView(times);
            }
        });
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher, which hides this icon and relabels the
                // button as cancel; the search bar stays open.
                et_search_text.setText("");
            }
        });
        // One button does two jobs. With text it searches; with an empty field it closes the bar
        // and restores the default query. This matches the label the watcher gives it.
        tv_search_text.setOnClickListener(new View.OnClickListener() {//搜索和取消按钮
            @Override
            public void onClick(View v) {

                // The same month, label and keyword go out under three separate actions, one for
                // each page.
                if (!TextUtils.isEmpty(et_search_text.getText().toString())) {
                    String keyWord = et_search_text.getText().toString();
                    Intent mIntent_first = new Intent();
                    mIntent_first.putExtra("month", month);
                    mIntent_first.putExtra("monthString", monthString);
                    mIntent_first.putExtra("keyWord", keyWord);
                    mIntent_first.setAction(Broadcast_Flag_3);
                    sendBroadcast(mIntent_first);

                    Intent mIntent_second = new Intent();
                    mIntent_second.putExtra("month", month);
                    mIntent_second.putExtra("monthString", monthString);
                    mIntent_second.putExtra("keyWord", keyWord);
                    mIntent_second.setAction(Broadcast_Flag_4);
                    sendBroadcast(mIntent_second);

                    Intent mIntent_third = new Intent();
                    mIntent_third.putExtra("month", month);
                    mIntent_third.putExtra("monthString", monthString);
                    mIntent_third.putExtra("keyWord", keyWord);
                    mIntent_third.setAction(Broadcast_Flag_5);
                    sendBroadcast(mIntent_third);
                } else {
                    // Closing the search also resets the range to six months and sends an empty
                    // keyword. Each page then gets the default, unfiltered query rather than the
                    // last filter.
                    title_layout.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.GONE);
                    // `times[2]` is the six-month label, which keeps the text in step with `month
                    // = 6` below.
                    tv_search_key.setText(times[2]);
                    month = 6;
                    monthString = "六个月内";
                    Tools.hideKeyBoard(Activity_Dream_Plan_Rebate.this);

                    Intent mIntent_first = new Intent();
                    mIntent_first.putExtra("month", 6);
                    mIntent_first.putExtra("monthString", "六个月内");
                    mIntent_first.putExtra("keyWord", "");
                    mIntent_first.setAction(Broadcast_Flag_3);
                    sendBroadcast(mIntent_first);

                    Intent mIntent_second = new Intent();
                    mIntent_second.putExtra("month", 6);
                    mIntent_second.putExtra("monthString", "六个月内");
                    mIntent_second.putExtra("keyWord", "");
                    mIntent_second.setAction(Broadcast_Flag_4);
                    sendBroadcast(mIntent_second);

                    Intent mIntent_third = new Intent();
                    mIntent_third.putExtra("month", 6);
                    mIntent_third.putExtra("monthString", "六个月内");
                    mIntent_third.putExtra("keyWord", "");
                    mIntent_third.setAction(Broadcast_Flag_5);
                    sendBroadcast(mIntent_third);
                }
            }
        });

        tab01 = (TextView) findViewById(R.id.rebate_done);
        tab02 = (TextView) findViewById(R.id.rebate_ing);
        tab03 = (TextView) findViewById(R.id.rebate_cancel);
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws `IllegalArgumentException`, so
        // this relies on `onCreate` having registered it.
        unregisterReceiver(mReceiver);
    }

    /**
     * Handles actions 1 and 2. It builds the count request from the stored customer codes and the
     * intent's month and keyword; if the intent carries no month, 6 is used. `rebateType` 0 and
     * `status` 1 are fixed for every request.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject json = new JSONObject();
            json.put("cusCode", user_id);
            json.put("EncryptCusCode", encryptCusCode);
            json.put("month", intent.getIntExtra("month", 6));
            json.put("rebateType", 0);
            json.put("status", 1);
            json.put("keyWord", intent.getStringExtra("keyWord"));
            mPresenter.getDreamPlanRebateCount(Activity_Dream_Plan_Rebate.this, json.toJSONString());
        }
    }

    /**
     * Only the first two tabs show counts, for example "已返利(5)" and "未返利(2)"; the third tab's
     * label is never changed here.
     */
    public void onLoadSuccess(String rebateCount, String waitRebateCount) {
        tab01.setText("已返利(" + rebateCount + ")");
        tab02.setText("未返利(" + waitRebateCount + ")");
    }

    public void onLoadFail() {
    }

    /**
     * 初始化ViewPager页
     */
    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.coupons_viewpager);
        fragmentsList = new ArrayList<Fragment>();
        // Each page fragment gets this activity as its constructor argument.
        RebateFragment01 mDreamPlanRebate01 = new RebateFragment01(this);
        RebateFragment02 mDreamPlanRebate02 = new RebateFragment02(this);
        RebateFragment03 mDreamPlanRebate03 = new RebateFragment03(this);

        fragmentsList.add(mDreamPlanRebate01);
        fragmentsList.add(mDreamPlanRebate02);
        fragmentsList.add(mDreamPlanRebate03);

        mPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentsList));
        // Converts the 1-based `tabNum` to a pager index, so tab 1 gives page 0.
        mPager.setCurrentItem(tabNum - 1);
        // With three pages, a limit of 2 keeps every page alive at once, so none is torn down
        // while another is shown.
        mPager.setOffscreenPageLimit(2);
        // The listener is attached after `setCurrentItem`, so it does not fire for the starting
        // page; the switch below colours that tab instead.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        /** 展示页对应的tab 选中设置 */
        switch (tabNum) {
            case 1:
                tab01.setTextColor(Color.RED);
                tab02.setTextColor(Color.WHITE);
                tab03.setTextColor(Color.WHITE);
                break;
            case 2:
                tab02.setTextColor(Color.RED);
                tab01.setTextColor(Color.WHITE);
                tab03.setTextColor(Color.WHITE);
                break;
            case 3:
                tab03.setTextColor(Color.RED);
                tab01.setTextColor(Color.WHITE);
                tab02.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * 显示下拉 PopView
     *
     * @param times
     */
    private void initPopView(final String[] times) {
        // Each entry is a map holding one label under the key "name", the form passed to the time
        // adapter.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < times.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", times[i]);
            list.add(map);
        }

        dropDownAdapter = new DreamPlanSelectTimeAdapter(Activity_Dream_Plan_Rebate.this, list);
        // A new list and adapter are created each time the popup opens.
        ListView view = new ListView(Activity_Dream_Plan_Rebate.this);
        view.setDivider(new ColorDrawable(Color.GRAY));
        view.setCacheColorHint(Color.parseColor("#00000000"));
        view.setSelector(getResources().getDrawable(
                R.drawable.dreamplan_list_selector));
        view.setDividerHeight(1);
        view.setAdapter(dropDownAdapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Picking an entry only updates the label and the shared month fields; nothing is
                // sent until the search button is pressed.
                popView.dismiss();
                tv_search_key.setText(times[pos]);
                if (times[pos].equals("一个月内")) {
                    month = 1;
                    monthString = "一个月内";
                }
                if (times[pos].equals("三个月内")) {
                    month = 3;
                    monthString = "三个月内";
                }
                if (times[pos].equals("六个月内")) {
                    month = 6;
                    monthString = "六个月内";
                }
                if (times[pos].equals("一年内")) {
                    month = 12;
                    monthString = "一年内";
                }
                if (times[pos].equals("一年前")) {
                    // The "一年前" option is stored as -12 and sent unchanged in the month extra.
                    month = -12;
                    monthString = "一年前";
                }

            }
        });
        // The popup is as wide as the search-key row it drops down from. Focusable plus
        // outside-touchable with a background lets a tap outside dismiss it.
        popView = new PopupWindow(view, tv_search_key_layout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popView.setFocusable(true);
        popView.setOutsideTouchable(true);
        popView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropdownbg_01));
        popView.showAsDropDown(tv_search_key_layout);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Hides the keyboard on every page change, so it does not stay open over a new page.
            Tools.hideKeyBoard(Activity_Dream_Plan_Rebate.this);
            // Page index 0 to 2 maps to `tab01` to `tab03`; red marks the selected tab and white
            // the other two.
            switch (arg0) {
                case 0:
                    tab01.setTextColor(Color.RED);
                    tab02.setTextColor(Color.WHITE);
                    tab03.setTextColor(Color.WHITE);
                    break;
                case 1:
                    tab02.setTextColor(Color.RED);
                    tab01.setTextColor(Color.WHITE);
                    tab03.setTextColor(Color.WHITE);
                    break;
                case 2:
                    tab03.setTextColor(Color.RED);
                    tab01.setTextColor(Color.WHITE);
                    tab02.setTextColor(Color.WHITE);
                    break;
            }
        }

    }

    /**
     * Holds a 0-based page index; tapping its tab jumps the pager there, which then fires
     * `onPageSelected` for the colouring.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    @Override
    public void onClick(View v) {
        // The search icon only swaps the title bar for the search bar; no query is sent until the
        // search button is pressed.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_search:
                title_layout.setVisibility(View.GONE);
                search_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field gives a grey "取消" label with the clear icon hidden; any text gives an
            // orange "搜索" label with the clear icon shown.
            if (TextUtils.isEmpty(s)) {
                tv_search_text.setText("取消");
                tv_search_text.setTextColor(Color.parseColor("#222222"));
                cancel.setVisibility(View.GONE);
            } else {
                tv_search_text.setText("搜索");
                tv_search_text.setTextColor(Color.parseColor("#fbb95b"));
                cancel.setVisibility(View.VISIBLE);
            }
        }
    };
}
