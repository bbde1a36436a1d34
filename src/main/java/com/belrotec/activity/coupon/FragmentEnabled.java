/*
 * Shows the coupons handed over in the host activity's intent as a list of rows, lets the user
 * tick coupons and type how much of each to spend, and returns the chosen set to the caller.
 * initData reads the order amount, the coupon list and any earlier selection from the intent, then
 * mapItemInfo builds one row per coupon and wires its amount field and click handler. The
 * selection map, keyed by row position, is the shared state: selectCoupon and the amount watcher
 * add and remove entries, checkCoupon tests a candidate against it for pay-type and coexistence
 * conflicts, and onClick sums it before handing it back through setResult. The ok button doubles
 * as the message line: any warning written to it disables it, and a timer restores its label and
 * enables it a few seconds after the last message.
 */
package com.belrotec.activity.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.OrderSettlement.AcctLqItemNew;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;
import com.belrotec.constant.Constant;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentEnabled extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentEnabled";
    private View view;
    /**
     * coupon_data_layout receives the coupon rows; null_data_layout is made visible only when
     * there are no coupons to show.
     */
    private LinearLayout coupon_data_layout,null_data_layout;
    /**
     * Coupons from the "ticketlist" extra; a coupon's index here is its row position and its key
     * in mCouponCheckBoxItemMap.
     */
    private ArrayList<AcctLqItemNew> mAcctLqItemNewList;
    private Context ctx;
    private ArrayList<ShoppingCartInfo> cartInfoList;
    /**
     * Selected coupons keyed by row position. The values are the same objects as in
     * mAcctLqItemNewList, so setting a use amount on a row's coupon also changes the entry held
     * here.
     */
    private Map<Integer, AcctLqItemNew> mCouponCheckBoxItemMap;
    /**
     * Rounded to two decimals in initData and used as the upper limit for the sum of all use
     * amounts.
     */
    private float orderAmount = 0;//订单总金额
    /**
     * Scratch sum, recomputed from the map right before each check that needs it.
     */
    private float useAmountTemp = 0.0f;//当下使用礼卷累加和
    private TextView ok;
    private Timer timer;
    private int time;//计时器计时
    /**
     * False when the intent carried an earlier selection, which makes mapItemInfo restore the
     * checked state and amounts of those rows.
     */
    private boolean firstSelect = true;//页面加载时第一次赋值

    @SuppressLint("ValidFragment")
    public FragmentEnabled(Context ctx) {
        super();
        this.ctx = ctx;
    }

    public FragmentEnabled() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The no-argument constructor, which the framework uses when it re-creates the fragment,
        // leaves ctx null, so the hosting activity is used instead.
        if (ctx == null)
            ctx = getActivity();
        // initview must run first: initData adds rows to coupon_data_layout, and the row handlers
        // write to ok.
        initview();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept so initview can look up its children after the activity is
        // created.
        view = inflater.inflate(R.layout.frag_coupon_enable, null, false);
        return view;
    }

    private void initview() {
        coupon_data_layout = (LinearLayout) view.findViewById(R.id.coupon_data_layout);
        null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
        ok = (TextView) view.findViewById(R.id.ok);
        // Besides confirming, ok shows the validation messages written by checkCoupon, the amount
        // watcher and onClick.
        ok.setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change of label, a warning included, greys out and disables the button until
                // the handler restores it.
                ok.setBackgroundColor(0xffaeaeae);
                ok.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each warning restarts the countdown. Only a quiet period of four ticks
                // restores the button, and a burst of messages keeps it disabled until the last
                // one has been shown for that long.
                stopTimer();
                // The restored label does not start a new timer, so restoring the button does not
                // loop; any other text starts a fresh countdown.
                if (!"确定".contentEquals(s))
                    setTimer();
            }
        };
        ok.addTextChangedListener(textWatcher);
    }
    //设置计时器：确定按钮文字改变后重新计时，通过timertask每秒计数一次，
//   计满4次后给handler发送一个消息，让handler去恢复按钮。

    private void setTimer() {
        // Restart the count so that the countdown always covers the most recent message.
        time = 0;    //表示每次文字改变前计数器都为空
//设置一个计时器，立即开始，每秒执行一次
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the timer thread. With delay 0 the first tick is immediate, so the
                // fourth tick, which ends the countdown, comes about three seconds after the timer
                // starts.
                time++;
                if (time == 4) {
                    // The handler carries the change back to the thread that created it, since the
                    // TextView is not updated from the timer thread.
                    handler.sendEmptyMessage(1); //计满4次让handler做处理，就是去变化textview的值
                    stopTimer();    //定时停止
                }

            }
        };
        if (timer != null) {
/*schedule (TimerTask task, long delay, long period)
task,执行的线程
delay, 延迟此时间再执行，单位毫秒
period, 之后每次执行的时间间隔，单位毫秒
            */

            timer.schedule(timerTask, 0, 1000);
        }

    }

    private void stopTimer()

    {
        // Safe to call repeatedly; cancelling discards the pending task, so an older countdown
        // never fires after a newer message.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // setText runs the ok watcher first, which greys and disables the button; colour and
            // enabled state are set after it so that they stick.
            if (msg.what == 1) {
                ok.setText("确定");
                ok.setBackgroundColor(Color.parseColor("#DD2726"));
                ok.setEnabled(true);
            }

        }
    };

    private void initData() {
        // Falls back to 0 when the extra is absent, which makes every positive amount exceed the
        // limit.
        orderAmount = ((Activity) ctx).getIntent().getFloatExtra("orderAmount", 0);
        // The float is expanded exactly and rounded half up to cents, e.g. 19.999 becomes 20.0.
        orderAmount = new BigDecimal(orderAmount).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
        cartInfoList = (ArrayList<ShoppingCartInfo>) ((Activity) ctx).getIntent().getSerializableExtra("cartInfoList");
        mAcctLqItemNewList = (ArrayList<AcctLqItemNew>) ((Activity) ctx).getIntent().getSerializableExtra("ticketlist");
        //当前activity所有礼券集合，key是position，值是当前礼券item
        this.mCouponCheckBoxItemMap = (Map<Integer, AcctLqItemNew>) ((Activity) ctx).getIntent().getSerializableExtra("mCouponCheckBoxMap");

        // No earlier selection: start from an empty map, and no row is pre-checked.
        if (mCouponCheckBoxItemMap == null) {
            firstSelect = true;
            mCouponCheckBoxItemMap = new HashMap<Integer, AcctLqItemNew>();
        } else {//说明已经在mCouponCheckBoxItemMap中选中了某些礼券
            firstSelect = false;
            for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
            }
        }

        // Rows are added in list order, so a row's index i matches its map key; each row is
        // preceded by a 20-pixel spacer.
        if (mAcctLqItemNewList != null && mAcctLqItemNewList.size() != 0) {

            for (int i = 0; i < mAcctLqItemNewList.size(); i++) {
                /* 创建view对象*/
                View view = View.inflate(ctx, R.layout.item_coupon_enable, null);
                /* 给view对象赋值*/
                mapItemInfo(view, i, mAcctLqItemNewList.get(i));
                LinearLayout space = new LinearLayout(ctx);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
                space.setLayoutParams(params);
                /* 加入间隔布局*/
                coupon_data_layout.addView(space);
                /* 加入礼券布局*/
                coupon_data_layout.addView(view);
            }
        } else {
            // A missing or empty coupon list shows only the placeholder layout.
            null_data_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills one row from its coupon, restores an earlier selection for that position, and attaches
     * the amount watcher and the row click that drive selection.
     */
    private void mapItemInfo(final View view, final int position, final AcctLqItemNew acctLqItemNew) {
        TextView mAcctLqBal = (TextView) view.findViewById(R.id.AcctLqBal);
        mAcctLqBal.setText("" + acctLqItemNew.getAcctLqBal());
        TextView mUse_rule = (TextView) view.findViewById(R.id.use_rule);
        mUse_rule.setText("满" + acctLqItemNew.getMinOrderAmt() + "元使用");
        TextView use_scope = (TextView) view.findViewById(R.id.use_scope);
        use_scope.setText(acctLqItemNew.getRangeInfo());
        TextView use_time = (TextView) view.findViewById(R.id.use_time);
        use_time.setText(acctLqItemNew.getENDTIME());
        TextView PayTypeCode = (TextView) view.findViewById(R.id.PayTypeCode);
        PayTypeCode.setText("" + acctLqItemNew.getPayTypeCode());
        TextView isCoexist = (TextView) view.findViewById(R.id.isCoexist);
        isCoexist.setText("" + acctLqItemNew.getIsCoexist());
        TextView PayTypeName = (TextView) view.findViewById(R.id.payTypeName);
        PayTypeName.setText("" + acctLqItemNew.getPayTypeName());

        final EditText use_amount = (EditText) view.findViewById(R.id.use_amount);
        final CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
        //判断是否是免单礼卷，是就不显示编辑框
        if (acctLqItemNew.getPayTypeCode().equals("FREETICKET")) {
            LinearLayout edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
            edit_layout.setVisibility(View.GONE);
        } else {
            LinearLayout edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
            edit_layout.setVisibility(View.VISIBLE);
        }
        //计算 累计已选礼券值
        useAmountTemp = 0.0f;
        for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
            if (item != null)
                useAmountTemp += item.getValue().getUseAmount();
        }

        // The saved amount is copied into this row's coupon object and the map entry is replaced
        // by it, so later edits change the object the map holds. The text is set before the
        // watcher is attached below, so restoring does not run validation.
        if (!firstSelect) {
            if (mCouponCheckBoxItemMap.get(position) != null) {
                acctLqItemNew.setUseAmount(mCouponCheckBoxItemMap.get(position).getUseAmount());
                use_amount.setText(mCouponCheckBoxItemMap.get(position).getUseAmount() + "");
                use_amount.setSelection(use_amount.getText().toString().length());//让光标在最后（弹出键盘时光标不在至后一位）
                mCouponCheckBoxItemMap.put(position, acctLqItemNew);
                // Setting the checkbox directly does not go through selectCoupon, which only runs
                // on a row click.
                mCheckBox.setChecked(true);
            }
        }
        // Cleans the typed amount, then revalidates it against the coupon balance and the rest of
        // the order, and adds or drops the coupon in the selection map.
        use_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each s.delete below changes the text and so runs this method again on the
                // shortened text before the current call goes on.
                String val = use_amount.getText().toString();

                if (val.indexOf(".") != -1) {
                    // A leading dot clears the whole field, e.g. ".5" becomes empty.
                    if (val.indexOf(".") == 0) {
                        s.delete(val.indexOf("."), val.length());
                    }
                    String str = ".";
                    int first = 0;
                    int count = 0;
                    int strLen = str.length();
                    int index = val.indexOf(str, first);
                    // Counts the dots in val by searching again just past each match.
                    while (index >= 0) {
                        int oldIndex = index;
                        index = val.indexOf(str, oldIndex + strLen);
                        ++count;
                    }
                    // With a second dot the last one is removed, e.g. "1.2." becomes "1.2".
                    if (count > 1) {
                        s.delete(val.lastIndexOf("."), val.lastIndexOf(".") + 1);
                    }
                    // Keeps at most two decimals, e.g. "3.456" becomes "3.45".
                    if (s.length() > val.indexOf(".") + 3) {
                        s.delete(val.indexOf(".") + 3, val.length());
                    }
                }
                /*		总订单金额sum 计算
				用户可输入金额 用户可输入金额总  当前礼券值 ≤ 订单总金额sum - 其他礼券值总
				用户可输入金额 单张   当前礼券输入值acctLqBal≤ Min（用户可输入金额总，礼券面值）
			*/
                String s1 = use_amount.getText().toString();
                
                // An empty field counts as an amount of 0.
                if (TextUtils.isEmpty(use_amount.getText().toString())) {
                    s1 = "0";
                }
                acctLqItemNew.setUseAmount(Float.parseFloat(s1));//设置礼券使用金额

                // Removing the row's own entry first makes the sum below cover only the other
                // selected coupons; any early return then leaves this coupon out of the selection.
                if (mCouponCheckBoxItemMap.get(position) != null)
                    mCouponCheckBoxItemMap.remove(position);

                useAmountTemp = 0.0f;
                for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                    if (item != null)
                        useAmountTemp += item.getValue().getUseAmount();
                }

                // A zero amount leaves the coupon out of the map.
                if (Float.parseFloat(s1) == 0f) return;
                // The amount may not exceed the coupon balance, e.g. balance 50 and input 60 shows
                // "最大只能输入50.0" and unticks the row.
                if (Float.parseFloat(s1) > acctLqItemNew.getAcctLqBal()) {
                    ok.setText("最大只能输入" + acctLqItemNew.getAcctLqBal());
                    mCheckBox.setChecked(false);
                    return;
                }
                // What is left of the order after the other coupons, e.g. order 100 with 70
                // already used gives 30, so an input of 40 is rejected.
                float enableAmount = new BigDecimal(orderAmount - useAmountTemp).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                if (Float.parseFloat(s1) > enableAmount) {
                    ok.setText("最大只能输入" + enableAmount);
                    mCheckBox.setChecked(false);
                    return;
                }
                // An unticked coupon must pass the conflict checks before being added; a ticked
                // one passed them when it was ticked.
                if (!mCheckBox.isChecked() && !checkCoupon(acctLqItemNew, true))
                    return;
                mCouponCheckBoxItemMap.put(position, acctLqItemNew);
                mCheckBox.setChecked(true);
            }
        });
        //点击礼券item选择礼券实际支付金额
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The whole row acts as the toggle; the checkbox state is flipped in code rather
                // than by a direct tap.
                selectCoupon(use_amount, mCheckBox, position, acctLqItemNew);
            }
        });
    }

    /**
     * 点击礼券选择
     *
     * @param use_amount
     * @param mCheckBox
     * @param position
     * @param acctLqItemNew
     */
    private void selectCoupon(EditText use_amount, CheckBox mCheckBox, int position, AcctLqItemNew acctLqItemNew) {
        // Toggles the box, so the branch below runs on the new state.
        if (mCheckBox.isChecked()) {
            mCheckBox.setChecked(false);
        } else {
            mCheckBox.setChecked(true);
        }

        // When ticking, conflicts are checked before any amount is set, and a rejected coupon is
        // unticked again.
        if (mCheckBox.isChecked()) {
            //使用checkCoupon判断其他已赋值的礼券和此礼券是否可共存
            if (!checkCoupon(acctLqItemNew, true)) {
                mCheckBox.setChecked(false);
                return;
            }
            use_amount.requestFocus();//获得焦点，方便软键盘输入
            //1、订单使用礼券总金额小于订单商品总金额，就把礼券的可用余额赋值
            //2、订单使用礼券总金额 已大于商品总金额 或者 相等，就提示
            //3、订单使用礼券总金额 小于商品总金额 在可用金额≤ Min（可用金额总，礼券面值）

            //计算 累计已选礼券值
            useAmountTemp = 0.0f;
            for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                if (item != null)
                    useAmountTemp += item.getValue().getUseAmount();
            }
            // Checks whether the full balance fits, e.g. order 100, others 70, balance 20 gives
            // 90, which fits, so 20 is used.
            float amont = new BigDecimal(useAmountTemp + acctLqItemNew.getAcctLqBal()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
            if (amont <= orderAmount) {
                acctLqItemNew.setUseAmount(acctLqItemNew.getAcctLqBal());//设置礼券使用金额
                // setText runs the amount watcher at once, which validates the value and already
                // stores the entry; the put below leaves the same object in the map.
                use_amount.setText(acctLqItemNew.getAcctLqBal() + "");
                use_amount.setSelection(use_amount.getText().toString().length());//让光标在最后（弹出键盘时光标不在至后一位）
                mCouponCheckBoxItemMap.put(position, acctLqItemNew);

            } else {

                // Only the remainder is applied, e.g. order 100, others 70, balance 50 gives 30.
                // When nothing is left, the coupon is unticked and a message shown.
                float acctLqBalTemp = new BigDecimal(orderAmount - useAmountTemp).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                if (acctLqBalTemp > 0) {
                    acctLqItemNew.setUseAmount(acctLqBalTemp);//设置礼券使用金额
                    use_amount.setText(acctLqBalTemp + "");
                    use_amount.setSelection(use_amount.getText().toString().length());//让光标在最后（弹出键盘时光标不在至后一位）
                    mCouponCheckBoxItemMap.put(position, acctLqItemNew);
                } else {
                    mCheckBox.setChecked(false);
                    ok.setText("礼券使用额不能超出订单金额");
                }

            }
        } else {//取消勾选则移除该礼券
            // Clearing the field runs the watcher, which finds the entry gone and stops at the
            // zero amount.
            mCouponCheckBoxItemMap.remove(position);
            use_amount.setText("");

        }
    }

    /**
     * @param acctLqItemNew 判断礼券互斥关系，true表示可共存，false表示不可共存
     * @param fromActivity  是否在确定按钮上显示提示
     * @return
     */

    protected boolean checkCoupon(AcctLqItemNew acctLqItemNew, boolean fromActivity) {
        //首先检查 已选的One_Order_LqList 唯独和 One_Order_AccList 单、唯独和 One_Order_FreeList 免单
        for (String LqCode : Constant.one_Order_LqList) {
            Iterator<Map.Entry<Integer, AcctLqItemNew>> iterator = mCouponCheckBoxItemMap.entrySet().iterator();//获得迭代器
            while (iterator.hasNext()) {
                Map.Entry<Integer, AcctLqItemNew> item = iterator.next();
                if (item != null && item.getValue().getPayTypeCode().equals(LqCode) && acctLqItemNew.getPayTypeCode().equals(LqCode)) {//已选中的和当前选中相同礼券，就提示抛出
                    if (fromActivity)
                        ok.setText("只能使用一张售后券");
                    return false;
                }
            }
        }
        // Same rule for the second one-per-order list.
        for (String AccCode : Constant.one_Order_AccList) {
            Iterator<Map.Entry<Integer, AcctLqItemNew>> iterator = mCouponCheckBoxItemMap.entrySet().iterator();//获得迭代器
            while (iterator.hasNext()) {
                Map.Entry<Integer, AcctLqItemNew> item = iterator.next();
                if (item != null && item.getValue().getPayTypeCode().equals(AccCode) && acctLqItemNew.getPayTypeCode().equals(AccCode)) {//已选中的和当前选中相同礼券，就提示抛出
                    if (fromActivity)
                        ok.setText("只能使用一张售后券");
                    return false;
                }
            }
        }
        // Same rule for free-order codes, which allows only one free-order coupon.
        for (String FreeCode : Constant.one_Order_FreeList) {
            Iterator<Map.Entry<Integer, AcctLqItemNew>> iterator = mCouponCheckBoxItemMap.entrySet().iterator();//获得迭代器
            while (iterator.hasNext()) {
                Map.Entry<Integer, AcctLqItemNew> item = iterator.next();
                if (item != null && item.getValue().getPayTypeCode().equals(FreeCode) && acctLqItemNew.getPayTypeCode().equals(FreeCode)) {//已选中的和当前选中相同礼券，就提示抛出
                    if (fromActivity)
                        ok.setText("只能使用一张免单礼券");
                    return false;
                }
            }
        }

//开始判断礼券互斥关系，0、控制最大值，输入金额总≤订单金额limit（不包括运费或运费券）
//              1、可输入但礼券不可共享
//              2、可输入且礼券不可共享
//              3、单笔可输入，单笔不可输入但同礼券可输入,前者大于已输入值，后者只能使用一张
//              4、单笔可输入，可输入同礼券

        switch (acctLqItemNew.getIsCoexist()) {
            // The candidate's isCoexist value picks the rule; the map holds the other selected
            // coupons. Value 0 accepts only when every selected coupon has value 0, 1 or 2.
            case 0:
                for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                //互斥只能是0、1或2
                    if (item != null && (item.getValue().getIsCoexist() != 0 && item.getValue().getIsCoexist() != 1 && item.getValue().getIsCoexist() != 2)) {
                        if (fromActivity)
                            ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                        return false;
                    }
                }
                break;
            case 1:
                // Value 1 accepts only when every selected coupon has value 0 or 1, e.g. a
                // selected 2 is reported as a conflict by its pay type name.
                for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                    if (item != null && (item.getValue().getIsCoexist() != 0 && item.getValue().getIsCoexist() != 1)) {
                        if (fromActivity) ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                        return false;
                    }
                }
                break;
            case 2://可输入且礼券不可共享
                for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                    // Value 2 accepts only when every selected coupon has value 0.
                    if (item != null && item.getValue().getIsCoexist() != 0) {
                        if (fromActivity)
                            ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                        return false;
                    }
                }
                break;
            case 3:
//单笔可输入，单笔不可输入但同礼券可输入,前者大于已输入值，后者只能使用一张

                for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                    if (item != null) {
                        if (item.getValue().getIsCoexist() == 0) {
                            for (String LqCode : Constant.one_Order_LqList) {
                                if (acctLqItemNew.getPayTypeCode().equals(LqCode))
                                    return true;
                            }
                            for (String AccCode : Constant.one_Order_AccList) {
                                if (acctLqItemNew.getPayTypeCode().equals(AccCode))
                                    return true;
                            }
                            for (String FreeCode : Constant.one_Order_FreeList) {
                                if (acctLqItemNew.getPayTypeCode().equals(FreeCode))
                                    return true;
                            }
                            if (fromActivity)
                                ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                            return false;
                        } else if (item.getValue().getIsCoexist() == 3) {
                            continue;
                        } else {
                            if (fromActivity)
                                ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                            return false;
                        }
                    }
                }
                break;
            case 4:
//4、单笔可输入，可输入同礼券

                for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                    if (item != null) {
                        if (item.getValue().getIsCoexist() == 0) {
                            for (String LqCode : Constant.one_Order_LqList) {
                                if (acctLqItemNew.getPayTypeCode().equals(LqCode))
                                    return true;
                            }
                            for (String AccCode : Constant.one_Order_AccList) {
                                if (acctLqItemNew.getPayTypeCode().equals(AccCode))
                                    return true;
                            }
                            for (String FreeCode : Constant.one_Order_FreeList) {
                                if (acctLqItemNew.getPayTypeCode().equals(FreeCode))
                                    return true;
                            }
                            if (fromActivity)
                                ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                            return false;
                        } else if (item.getValue().getIsCoexist() == 1) {
                            if (fromActivity)
                                ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                            return false;
                        } else if (item.getValue().getIsCoexist() == 2) {
                            if (fromActivity)
                                ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                            return false;
                        } else if (item.getValue().getIsCoexist() == 3) {
                            if (fromActivity)
                                ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                            return false;
                        } else if (item.getValue().getIsCoexist() == 4) {
                            if (fromActivity)
                                ok.setText("与 " + item.getValue().getPayTypeName() + " 冲突");
                            return false;
                        }
                    }
                }
                break;
        }
        // Reached when no rule rejects, including an empty selection and candidate values outside
        // 0 to 4.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
//判断礼券总支付值是否大于订单金额
            useAmountTemp = 0.0f;
            // The total is rounded like orderAmount before comparing, so float drift such as 33.33
            // plus 66.67 landing just above 100 still equals 100.0.
            for (Map.Entry<Integer, AcctLqItemNew> item : mCouponCheckBoxItemMap.entrySet()) {
                if (item != null)
                    useAmountTemp += item.getValue().getUseAmount();
            }
            useAmountTemp = new BigDecimal(useAmountTemp).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
            // The result is not returned while the total exceeds the order; the message stays on
            // the button until the timer restores it.
            if (useAmountTemp > orderAmount) {
                ok.setText("已选礼券" + useAmountTemp + "超出订单金额" + orderAmount);
                return;
            }

            Intent intent = new Intent();
            // Passed back under the key initData reads, so reopening the screen with it restores
            // the same rows.
            intent.putExtra("mCouponCheckBoxMap", (Serializable) mCouponCheckBoxItemMap);
            ((Activity) ctx).setResult(Activity.RESULT_OK, intent);
            ((Activity) ctx).finish();

        }
    }

}
