/*
 * Shows a fan list on three swipeable pages with a tab bar and a search bar. The launch tab number
 * (1 to 3) picks the first page and the red tab. Tapping a tab or swiping moves the pager and
 * recolors the tabs. The search bar keeps a time range in month and monthString, set from a
 * dropdown popup. Searching broadcasts that range and the keyword on three actions, one per page.
 * The activity's own receiver listens on two other actions and asks the presenter for fan counts,
 * which onLoadSuccess writes onto the direct and indirect tabs.
 */
package com.belrotec.activity.DreamPlan.Fans;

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
import com.welnetra.presenter.DreamPlanFansPresenter;
import com.belrotec.R;
import com.belrotec.adapter.MyFragmentPagerAdapter;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 粉丝列表
 *
 */

public class Activity_Dream_Plan_Fans extends FragmentActivity implements View.OnClickListener {

    private TextView tab01;
    private TextView tab02;
    private TextView tab03;
    /**
     * Read from the "user" SharedPreferences in onCreate, defaulting to an empty string, and sent
     * with encryptCusCode in every count request the Receiver builds.
     */
    public String user_id;
    public String encryptCusCode;
    private ArrayList<Fragment> fragmentsList;
    private ViewPager mPager;
    /**
     * One-based page number from the launch intent: 1, 2 and 3 map to pager positions 0, 1 and 2.
     */
    private int tabNum;
    private RelativeLayout title_layout;
    private RelativeLayout search_layout;
    private ImageView iv_goback;
    private TextView tv_title;
    private LinearLayout tv_search_key_layout;
    private ImageButton dropdown_button;
    private TextView tv_search_key;
    private EditText et_search_text;
    private TextView tv_search_text;
    private ImageView iv_search;
    private ImageView cancel;
    private PopupWindow popView;
    private DreamPlanSelectTimeAdapter dropDownAdapter;
    /**
     * Dropdown labels in display order; onItemClick maps each label back to a month value by exact
     * string match, so a label changed here must also change there or picking it leaves month as
     * it was.
     */
    private String[] times = new String[]{"一个月内", "三个月内", "六个月内", "一年内", "一年前"};
    private Receiver mReceiver;
    /**
     * Flags 1 and 2 are the only actions this activity's Receiver registers for; flags 3 to 5 are
     * only sent, by the search button, each carrying month, monthString and keyWord extras.
     */
    public static final String Broadcast_Flag_1 = "com.belrotec.update.directfans.title";
    public static final String Broadcast_Flag_2 = "com.belrotec.update.indirectfans.title";
    public static final String Broadcast_Flag_3 = "com.belrotec.update.fansfragment.first";
    public static final String Broadcast_Flag_4 = "com.belrotec.update.fansfragment.second";
    public static final String Broadcast_Flag_5 = "com.belrotec.update.fansfragment.third";//发送广播更新fragment3
    /**
     * Starts at six months, the same range the empty-search reset restores; the dropdown sets 1,
     * 3, 6, 12 or -12.
     */
    private int month = 6;
    private String monthString = "六个月内";
    private DreamPlanFansPresenter mDreamPlanPresenter;
    private static final String TAG = "Activity_Dream_Plan_Fans";

    /**
     * tabNum should be 1, 2 or 3, because InitViewPager selects page tabNum - 1 and only those
     * three values color the tabs.
     */
    public static void launch(Context context, int tabNum) {
        Intent intent = new Intent(context, Activity_Dream_Plan_Fans.class);
        intent.putExtra("tabNum", tabNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_plan_fans);
        mDreamPlanPresenter = new DreamPlanFansPresenter(this);
        // A missing extra falls back to 1, the all-fans page.
        tabNum = getIntent().getIntExtra("tabNum", 1);
        SharedPreferences userInfoSP = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = userInfoSP.getString("u_cuscode", "");
        encryptCusCode = userInfoSP.getString("u_cusdes", "");
        mDreamPlanPresenter = new DreamPlanFansPresenter(this);
        // Registered here and unregistered in onDestroy, so the pair must stay balanced across
        // both methods.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Broadcast_Flag_1);
        mFilter.addAction(Broadcast_Flag_2);
        mReceiver = new Receiver();
        registerReceiver(mReceiver, mFilter);

        // initView must come first because InitViewPager colors tab01 to tab03, which only exist
        // once initView has looked them up.
        initView();
        InitViewPager();

    }

    private void initView() {
        title_layout = (RelativeLayout) this.findViewById(R.id.title_layout);
        search_layout = (RelativeLayout) this.findViewById(R.id.search_layout);
        iv_goback = (ImageView) this.findViewById(R.id.iv_goback);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        iv_search = (ImageView) this.findViewById(R.id.iv_search);
        iv_goback.setOnClickListener(this);
        tv_title.setText("梦享粉丝");
        iv_search.setOnClickListener(this);

        tv_search_key_layout = (LinearLayout) this.findViewById(R.id.tv_search_key_layout);
        tv_search_key = (TextView) this.findViewById(R.id.tv_search_key);
        dropdown_button = (ImageButton) this.findViewById(R.id.dropdown_button);

        et_search_text = (EditText) this.findViewById(R.id.et_search_text);
        tv_search_text = (TextView) this.findViewById(R.id.tv_search_text);
        cancel = (ImageView) this.findViewById(R.id.cancel);
        // The watcher relabels tv_search_text as cancel or search depending on whether the box is
        // empty, and its click handler below branches on that same emptiness.
        et_search_text.addTextChangedListener(mTextWatcher);
        tv_search_key.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                initPopView(times);
            }
        });

        dropdown_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                initPopView(times);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                et_search_text.setText("");
            }
        });

        tv_search_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // With a keyword, the current range and keyword go out as three separate intents,
                // one per action, since an Intent carries a single action; e.g. month 3 and "abc"
                // gives three broadcasts with month=3, keyWord="abc".
                if (!TextUtils.isEmpty(et_search_text.getText().toString())) {
                    String keyWord = et_search_text.getText().toString();
                    Intent intent = new Intent();
                    intent.setAction(Broadcast_Flag_3);
                    intent.putExtra("month", month);
                    intent.putExtra("monthString", monthString);
                    intent.putExtra("keyWord", keyWord);
                    sendBroadcast(intent);


                    Intent intent1 = new Intent();
                    intent1.setAction(Broadcast_Flag_4);
                    intent1.putExtra("month", month);
                    intent1.putExtra("monthString", monthString);
                    intent1.putExtra("keyWord", keyWord);
                    sendBroadcast(intent1);


                    Intent intent2 = new Intent();
                    intent2.setAction(Broadcast_Flag_5);
                    intent2.putExtra("month", month);
                    intent2.putExtra("monthString", monthString);
                    intent2.putExtra("keyWord", keyWord);
                    sendBroadcast(intent2);


                } else {

                    // An empty box makes the button act as cancel: the title bar returns, the
                    // keyboard hides and the range resets before the pages are told to reload.
                    title_layout.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.GONE);
                    // Resets the label and the month and monthString fields to six months, so the
                    // next search uses the range the label shows.
                    tv_search_key.setText("六个月内");
                    month = 6;
                    monthString = "六个月内";
                    Tools.hideKeyBoard(Activity_Dream_Plan_Fans.this);

                    // Sends the same three actions as the search branch, but with literal
                    // six-month values and an empty keyWord, so the pages get an unfiltered
                    // request.
                    Intent intent = new Intent();
                    intent.setAction(Broadcast_Flag_3);
                    intent.putExtra("month", 6);
                    intent.putExtra("monthString", "六个月内");
                    intent.putExtra("keyWord", "");
                    sendBroadcast(intent);

                    Intent intent1 = new Intent();
                    intent1.setAction(Broadcast_Flag_4);
                    intent1.putExtra("month", 6);
                    intent1.putExtra("monthString", "六个月内");
                    intent1.putExtra("keyWord", "");
                    sendBroadcast(intent1);

                    Intent intent2 = new Intent();
                    intent2.setAction(Broadcast_Flag_5);
                    intent2.putExtra("month", 6);
                    intent2.putExtra("monthString", "六个月内");
                    intent2.putExtra("keyWord", "");
                    sendBroadcast(intent2);

                }


            }
        });

        tab01 = (TextView) this.findViewById(R.id.all_fans);
        tab02 = (TextView) this.findViewById(R.id.direct_fans);
        tab03 = (TextView) this.findViewById(R.id.indirect_fans);
        // The indexes 0, 1 and 2 are pager positions and match the order in which InitViewPager
        // adds the fragments.
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * Shows the direct and indirect fan counts on their tabs. The all-fans tab label is never
     * changed here.
     */
    public void onLoadSuccess(int directFansCount, int indirectFansCount) {
        tab02.setText("直接粉丝(" + directFansCount + ")");
        tab03.setText("间接粉丝(" + indirectFansCount + ")");
    }

    /**
     * A failed count request leaves the tab labels as they were.
     */
    public void onLoadFail() {

    }

    /**
     * On either registered action, builds a JSON request from the stored user codes, the month
     * extra (6 if absent), the keyWord extra and a fixed level of 0, then passes its string form
     * and this activity to getDreamPlanFansCount.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent mIntent) {

            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("cusCode", user_id);
            dataJsonObject.put("EncryptCusCode", encryptCusCode);
            dataJsonObject.put("month", mIntent.getIntExtra("month", 6));
            dataJsonObject.put("keyWord", mIntent.getStringExtra("keyWord"));
            dataJsonObject.put("level", 0);
            mDreamPlanPresenter.getDreamPlanFansCount(Activity_Dream_Plan_Fans.this, dataJsonObject.toJSONString());


        }
    }

    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.coupons_viewpager);
        fragmentsList = new ArrayList<Fragment>();
        // Each fragment gets this activity, and their list order fixes page positions 0 to 2 to
        // match tab01 to tab03.
        FansFragment01 mFragment01 = new FansFragment01(this);
        FansFragment02 mFragment02 = new FansFragment02(this);
        FansFragment03 mFragment03 = new FansFragment03(this);
        fragmentsList.add(mFragment01);
        fragmentsList.add(mFragment02);
        fragmentsList.add(mFragment03);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        // Converts the one-based tabNum to a page index; e.g. launch(context, 2) opens position 1,
        // the direct-fans page.
        mPager.setCurrentItem(tabNum - 1);
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The page-change listener was attached after setCurrentItem, so it never fired for the
        // first page and the starting colors are set here.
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
     * Each open builds a fresh row list, adapter, ListView and PopupWindow; every row map holds
     * its label under "name".
     */
    private void initPopView(final String[] times) {

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < times.length; i++) {
            HashMap<String, Object> date = new HashMap<String, Object>();
            date.put("name", times[i]);
            list.add(date);
        }

        dropDownAdapter = new DreamPlanSelectTimeAdapter(this, list);

        ListView listView = new ListView(this);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setSelector(getResources().getDrawable(R.drawable.dreamplan_list_selector));
        listView.setDividerHeight(1);
        listView.setAdapter(dropDownAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 更新UI
                popView.dismiss();
                // arg2 is the tapped row index into times; the label updates first, then the
                // string comparisons below pick month and monthString.
                tv_search_key.setText(times[arg2]);
                if (times[arg2].equals("一个月内")) {
                    month = 1;
                    monthString = "一个月内";
                }
                if (times[arg2].equals("三个月内")) {
                    month = 3;
                    monthString = "三个月内";
                }

                if (times[arg2].equals("六个月内")) {
                    month = 6;
                    monthString = "六个月内";
                }
                if (times[arg2].equals("一年内")) {
                    month = 12;
                    monthString = "一年内";
                }
                if (times[arg2].equals("一年前")) {
                    // The negative value keeps the before-one-year option apart from
                    // within-one-year, which is 12.
                    month = -12;
                    monthString = "一年前";
                }

            }
        });

        // The popup takes the width of tv_search_key_layout, which is already laid out when a
        // click opens it. The background drawable and outside-touchable flag let a tap outside the
        // list close it.
        popView = new PopupWindow(listView, tv_search_key_layout.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popView.setFocusable(true);
        popView.setOutsideTouchable(true);
        popView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropdownbg_01));
        popView.showAsDropDown(tv_search_key_layout);
    }

    /**
     * Moves the pager to a fixed zero-based page when its tab is tapped.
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

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // Hides the keyboard on every page change, then marks the selected tab red and the
            // other two white.
            Tools.hideKeyBoard(Activity_Dream_Plan_Fans.this);
            switch (index) {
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
     * A field initializer, so the watcher already exists when initView attaches it during
     * onCreate.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text shows the cancel label in dark grey and hides the clear icon. Any text
            // shows the search label in orange and reveals the clear icon, which empties the box
            // and flips it back.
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

    @Override
    public void onClick(View view) {
        // The search icon swaps the title bar for the search bar. Only an empty-search click swaps
        // it back.
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;

            case R.id.iv_search:
                title_layout.setVisibility(View.GONE);
                search_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

}
