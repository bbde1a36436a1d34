/*
 * Shows the signed-in user's earnings summary and sends taps on its sections to the detail,
 * history and withdrawal screens. onCreate reads the customer code pair from the "user"
 * preferences, and initView binds the views and starts the first toRequest; every pull-down
 * refresh calls toRequest again. toRequest posts the codes to
 * MicroDistributionBusinessManager.RebateSumary, and the reply arrives in mRebateSumaryCallBack.
 * That callback clears requestIng, ends the refresh animation, then either fills the amount fields
 * or shows a server or generic error. requestIng is the only state the refresh listener and the
 * callback share; it stops a pull from starting a second request while one is pending.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MicroDistribution.Order.Activity_Shop_Earnings;
import com.belrotec.activity.MicroDistribution.Order.Activity_Team_Earnings;
import com.belrotec.android.entity.microdistribution.EarningsSumaryEntity;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收益
 */
public class Activity_My_Earnings extends BaseActivity implements View.OnClickListener {
    private ImageView iv_goback, iv_more;
    private TextView tv_title;
    /**
     * Pending amounts, filled in onSuccess from TodayRebateAmt, WaitRebate, OrderWaitRebate and
     * TeamWaitRebate; the history_* fields below take the His* totals.
     */
    private TextView today_earnings, wait_earnings, buy_earnings, team_earnings;
    private LinearLayout buy_earnings_layout, team_earnings_layout;
    private RelativeLayout today_earnings_layout;
    private TextView history_earnings, history_buy_earnings, history_team_earnings;
    private LinearLayout history_buy_earnings_layout, history_team_earnings_layout;
    private TextView can_withdraw_earnings, withdraw_history, tv_withdraw;
    /**
     * Read once in onCreate and never reread on refresh; if the preference keys are missing both
     * are empty strings and the request is still sent with them.
     */
    public String user_id, encryptCusCode;
    /**
     * Replaced on every successful reply; null whenever the parser could not build a summary from
     * it.
     */
    private EarningsSumaryEntity mEarningsSumaryEntity;
    /**
     * Set in toRequest and cleared on both callback paths; while it is true, a pull only shows a
     * toast.
     */
    private boolean requestIng = false;//是否正在请求网络

    private PullToRefreshScrollView mPullRefreshScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");

        // initView ends with toRequest, so the summary loads as soon as the screen is created.
        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.my_profit);
        iv_more.setVisibility(View.GONE);

        today_earnings = (TextView) findViewById(R.id.today_earnings);
        wait_earnings = (TextView) findViewById(R.id.wait_earnings);
        buy_earnings = (TextView) findViewById(R.id.buy_earnings);
        team_earnings = (TextView) findViewById(R.id.team_earnings);

        today_earnings_layout = (RelativeLayout) findViewById(R.id.today_earnings_layout);
        buy_earnings_layout = (LinearLayout) findViewById(R.id.buy_earnings_layout);
        team_earnings_layout = (LinearLayout) findViewById(R.id.team_earnings_layout);
        today_earnings_layout.setOnClickListener(this);
        buy_earnings_layout.setOnClickListener(this);
        team_earnings_layout.setOnClickListener(this);

        history_earnings = (TextView) findViewById(R.id.history_earnings);
        history_buy_earnings = (TextView) findViewById(R.id.history_buy_earnings);
        history_team_earnings = (TextView) findViewById(R.id.history_team_earnings);

        history_buy_earnings_layout = (LinearLayout) findViewById(R.id.history_buy_earnings_layout);
        history_team_earnings_layout = (LinearLayout) findViewById(R.id.history_team_earnings_layout);
        history_buy_earnings_layout.setOnClickListener(this);
        history_team_earnings_layout.setOnClickListener(this);

        can_withdraw_earnings = (TextView) findViewById(R.id.can_withdraw_earnings);
        withdraw_history = (TextView) findViewById(R.id.withdraw_history);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        withdraw_history.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Lets the amounts scroll while a refresh runs; with PULL_DOWN_TO_REFRESH only the header
        // can start onRefresh.
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // getLoadingLayoutProxy(true, false) targets the header loading view and (false, true) the
        // footer; each has its last-updated label blanked.
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));// 刚下拉时，显示的提示
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));// 刷新时
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));// 下来达到一定距离时，显示的提示

        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.data_is_loading));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                                                        @Override
                                                        public void onRefresh(
                                                                PullToRefreshBase<ScrollView> refreshView) {
                                                            // Only a header pull sends a request. If one is
                                                            // already pending, the header stays in its
                                                            // refreshing state until that request's callback
                                                            // calls onRefreshComplete.
                                                            if (refreshView.isHeaderShown()) {// 下拉刷新
                                                                if (!requestIng) {
                                                                    toRequest();
                                                                } else {
                                                                    Toast.makeText(Activity_My_Earnings.this, R.string.data_is_loading, Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    }
        );
        toRequest();
    }

    /**
     * 从网络端获取信息
     */
    private void toRequest() {
        // Set before the call so that a pull arriving before the reply is refused by the refresh
        // listener.
        requestIng = true;

        // Fully qualified because org.json.JSONObject is imported for reading error replies; this
        // fastjson object only builds the request body, whose cusCode, EncryptCusCode and platform
        // 11 are sent as one string by toJSONString.
        com.alibaba.fastjson.JSONObject mRebateOrderListJsonObject = new com.alibaba.fastjson.JSONObject();
        mRebateOrderListJsonObject.put("cusCode", user_id);
        mRebateOrderListJsonObject.put("EncryptCusCode", encryptCusCode);
        mRebateOrderListJsonObject.put("platform", 11);

        MicroDistributionBusinessManager.RebateSumary(this, mRebateOrderListJsonObject.toJSONString(), mRebateSumaryCallBack);
    }

    @Override
    public void onClick(View v) {
        // The shop and team earnings screens serve both pending and settled lists; the int passed
        // to launch is the only thing that tells them apart.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.today_earnings_layout:
                Intent mIntent = new Intent(this, Activity_Earnings_History.class);
                startActivity(mIntent);
                break;
            case R.id.buy_earnings_layout:
                Activity_Shop_Earnings.launch(this, 2);//进行中的购物订单
                break;
            case R.id.team_earnings_layout:
                Activity_Team_Earnings.launch(this, 2);//进行中的团队订单
                break;
            case R.id.history_buy_earnings_layout:
                Activity_Shop_Earnings.launch(this, 1);//已结束的购物订单
                break;
            case R.id.history_team_earnings_layout:
                Activity_Team_Earnings.launch(this, 1);//已结束的团队订单
                break;
            case R.id.withdraw_history:
                Intent mIntent2 = new Intent(this, Activity_Withdraw_History.class);
                startActivity(mIntent2);
                break;
            // The withdraw button opens Activity_Authentication, not the withdrawal form itself.
            case R.id.tv_withdraw:
                Intent mIntent3 = new Intent(this, Activity_Authentication.class);
                startActivity(mIntent3);
                break;
        }
    }


    /**
     * Shared by the first load and every refresh. Both paths clear requestIng and end the refresh
     * animation first, so the next pull is accepted whatever the reply holds.
     */
    FinalAjaxCallBack mRebateSumaryCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            requestIng = false;
            mPullRefreshScrollView.onRefreshComplete();
            Toast.makeText(Activity_My_Earnings.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            requestIng = false;
            mPullRefreshScrollView.onRefreshComplete();
            // A null entity sends control to the else branch, which looks for a server message in
            // the raw reply.
            mEarningsSumaryEntity = MicroDistributionParser.RebateSummary(Activity_My_Earnings.this, result);
            if (mEarningsSumaryEntity != null) {
                // Each amount is appended to "" to make a String for Tools.conversionDecimal and
                // gets the "M" suffix; only the withdrawable amount below uses R.string.yuan
                // instead.
                today_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.TodayRebateAmt + "") + "M");
                wait_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.WaitRebate + "") + "M");
                buy_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.OrderWaitRebate + "") + "M");
                team_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.TeamWaitRebate + "") + "M");

                history_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.HisRebate + "") + "M");
                history_buy_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.HisOrderRebate + "") + "M");
                history_team_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.HisTeamRebate + "") + "M");

                can_withdraw_earnings.setText(Tools.conversionDecimal(mEarningsSumaryEntity.CanExtractAmt + "") + getString(R.string.yuan));

            } else {
                String messsage = null;
                try {
                    // Reads Body.Message from the raw reply; an empty text or the literal text
                    // "null" counts as no message and gives the generic error toast.
                    messsage = new JSONObject(result).getJSONObject("Body").getString("Message");
                    if (!TextUtils.isEmpty(messsage) && !messsage.equals("null")) {
                        Toast.makeText(Activity_My_Earnings.this, messsage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Activity_My_Earnings.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
