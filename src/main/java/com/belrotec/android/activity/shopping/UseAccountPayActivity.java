/*
 * Lets the shopper split an order's payment across cash balances and gift vouchers, checks the
 * chosen amounts against the vouchers' combination and scope rules, and hands the accepted amounts
 * back to the calling screen. initPage reads the voucher lists and cart groups from the launching
 * Intent, merges them into one list and shows it, one row per item. On submit, onClick calls
 * validateAccountPay. That method reads each row's typed amount through Sort, goes through the
 * items in ascending balance order, and fills useAcct with the items it accepts. onClick then
 * turns useAcct into Account objects under the "useaccount" extra with result code 10.
 */
package com.belrotec.android.activity.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.UseAccountPayAdapter;
import com.belrotec.android.entity.OrderSettlement.Account;
import com.belrotec.android.entity.OrderSettlement.AcctLqItem;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;
import com.belrotec.constant.Constant;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class UseAccountPayActivity extends BaseBlankActivity implements View.OnClickListener {
    private ListView lq_listview;
    private TextView submit;
    private ImageView title_return;
    private UseAccountPayAdapter lqadapter;
    /**
     * Accounts passed in under "cartAccount"; they go to the adapter and are returned unchanged
     * when the user leaves with the return button.
     */
    private ArrayList<Account> cartAccount;
    /**
     * After initPage, acctLqList holds the cash items first and then the vouchers. useAcct is
     * rebuilt by every validateAccountPay call and holds the accepted items in the order they were
     * checked.
     */
    private ArrayList<AcctLqItem> acctCashList, acctLqList, useAcct;
    private Intent intent;
    private Activity currentActivity;
    private DisplayMetrics metric;
    /**
     * Set from the "price" extra in onCreate, then replaced in initPage by the sum of the cart
     * groups' order amounts; it caps both single entries and the submitted total.
     */
    private double price;
    /**
     * Written by both checkUseAccount overloads and read by their callers to build the toast after
     * a false result.
     */
    private String messageString, property, otherProperty, userid;
    private ArrayList<ShoppingCartInfo> cartInfoList;
    private SharedPreferences pref;
    private TextView nodata;
    /**
     * Set in onDestroy so the handler stops opening dialogs on a destroyed screen.
     */
    private boolean quit;
    private final int ISNOTNET = 115;
    /**
     * On message code 115, shows the timeout dialog, but only while quit is false; other message
     * codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!quit) {
                switch (msg.what) {
                    case ISNOTNET:
                        alertDialog(getString(R.string.errorTitle),
                                getString(R.string.timeout));
                        return;
                }
            }
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setView, because a window feature has to be requested before content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        setCurrentActivity();
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        pref = getSharedPreferences("user", MODE_PRIVATE);
        userid = pref.getString("u_cuscode", "");
        // Overwritten by initPage, so this extra only matters until the cart groups have been
        // read.
        price = getIntent().getDoubleExtra("price", 0);
        // Keeps the keyboard hidden on entry even though each row contains an editable amount
        // field.
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs before initPage, which needs lq_listview and nodata to be bound; setCurrentActivity
        // must also come first because DensityUtil gets currentActivity.
        initElementView();
        initPage();
        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(currentActivity, "AccountPayActivity", property,
                otherProperty);
    }

    /**
     * Reads the serialized extras and builds the list. If both voucher lists are missing, the
     * empty-state text is shown instead and useAcct stays null.
     */
    @SuppressWarnings("unchecked")
    private void initPage() {
        acctCashList = (ArrayList<AcctLqItem>) getIntent()
                .getSerializableExtra("acctCashList");
        acctLqList = (ArrayList<AcctLqItem>) getIntent().getSerializableExtra(
                "acctLqList");
        cartInfoList = (ArrayList<ShoppingCartInfo>) getIntent().getSerializableExtra("cartGroup");
        cartAccount = (ArrayList<Account>) getIntent().getSerializableExtra("cartAccount");
        // Assumes the "cartGroup" extra is present, because getTotalRealPrice loops over
        // cartInfoList directly.
        price = getTotalRealPrice();
        // Either list alone is enough to show rows; a missing voucher list becomes an empty list
        // so the cash items can be merged into it.
        if (acctCashList != null || acctLqList != null) {
            if (acctLqList == null) {
                acctLqList = new ArrayList<AcctLqItem>();
            }
            if (acctCashList != null) {
                // Cash items go to the front. Sort and validateAccountPay look up each row's views
                // by its index in this merged list, so this order decides which index belongs to
                // which item.
                acctLqList.addAll(0, acctCashList);
            }
            lqadapter = new UseAccountPayAdapter(this, acctLqList, cartAccount);
            lq_listview.setAdapter(lqadapter);
            lq_listview.setVisibility(View.VISIBLE);
            // Makes the list exactly as tall as its rows, for example 3 rows × 150dp. All rows are
            // then laid out, so findViewWithTag can reach every row's views.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            lp.height = acctLqList.size() * DensityUtil.dip2px(currentActivity, 150);
            lq_listview.setLayoutParams(lp);

            useAcct = new ArrayList<AcctLqItem>();
        }
        if (acctCashList == null && acctLqList == null) {
            lq_listview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both buttons create a fresh Intent and always finish with result code 10; they differ only
     * in what goes under "useaccount".
     */
    public void onClick(View v) {
        intent = new Intent();
        Bundle bd = new Bundle();
        switch (v.getId()) {
            case R.id.title_return:
                // Back returns the incoming accounts untouched, or no extras at all if none were
                // passed in.
                if (cartAccount != null) {
                    bd.putSerializable("useaccount", cartAccount);
                    intent.putExtras(bd);
                }
                setResult(10, intent);
                finish();
                break;
            case R.id.title_submit:
                ArrayList<Account> accs = new ArrayList<Account>();
                // When there is no voucher list, the screen closes with an empty result.
                if (acctLqList != null) {
                    // A failed validation has already shown its own toast, so the screen stays
                    // open for correction.
                    if (!validateAccountPay()) {
                        return;
                    } else {
                        // Only items with a positive amount become Account entries and count
                        // toward the total.
                        double total = 0.0;
                        for (AcctLqItem alq : useAcct) {
                            if (alq.getUseAccount() > 0) {
                                total = total + alq.getUseAccount();
                            } else {
                                continue;
                            }
                            Account acc = new Account();
                            acc.setAcctID(alq.getID() + "");
                            // Pay type "ACC" marks a cash balance; every other pay type is sent
                            // back as a voucher ("Lq").
                            if ("ACC".equals(alq.getPayTypeCode())) {
                                acc.setAcctType("Cash");
                            } else {
                                acc.setAcctType("Lq");
                            }
                            acc.setPayTypeCode(alq.getPayTypeCode());
                            acc.setShipperCode(alq.getShipperCode());
                            acc.setUseAmount(alq.getUseAccount());
                            accs.add(acc);
                        }
                        // Each item was checked on its own against price, but their sum was not.
                        // For example, with price 100, cash 60 and voucher 50 give 110, so the
                        // screen stays open.
                        if (total > price) {
                            Toast.makeText(UseAccountPayActivity.this, "使用的余额大于订单实际所需支付金额！", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (total <= 0 && acctLqList.size() > 0) {
                            Toast.makeText(UseAccountPayActivity.this, "未使用任何礼券,输入金额后请勾选", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    setResult(10, intent);
                    finish();
                    break;
                }
                bd.putSerializable("useaccount", accs);
                intent.putExtras(bd);
                setResult(10, intent);
                finish();
                break;
            default:
                break;
        }
    }
    @SuppressLint("UseSparseArrays")
    private List<Entry<Integer, AcctLqItem>> Sort() {
        Map<Integer, AcctLqItem> map = new HashMap<Integer, AcctLqItem>();
        for (int i = 0; i < acctLqList.size(); i++) {
            // The amount field is tagged with the plain Integer index, while the row's marker view
            // is tagged with the string "check" + index + "x".
            EditText lq_edit = (EditText) lq_listview.findViewWithTag(i);
            RelativeLayout rl = (RelativeLayout) lq_listview.findViewWithTag("check" + i + "x");
            AcctLqItem alq = acctLqList.get(i);

            if (rl != null) {
                if (lq_edit == null) {
                    finish();
                }
                if (lq_edit.getText() != null) {
                    // Text that does not parse is dropped silently here; validateAccountPay reads
                    // the same fields again and reports the error.
                    try {
                        double AcctAmount = Double.parseDouble(lq_edit.getText()
                                .toString());
                        if (AcctAmount > 0 && price > 0 && !map.containsKey(i)) {
                            map.put(i, alq);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        List<Entry<Integer, AcctLqItem>> lstSort = sortKeywordMap(map);
        return lstSort;
    }

    /**
     * Orders entries by voucher balance, smallest first. Collections.sort is stable, so entries
     * with equal balances keep their entry-set order.
     */
    public List<Entry<Integer, AcctLqItem>> sortKeywordMap(Map<Integer, AcctLqItem> sumMap) {
        List<Entry<Integer, AcctLqItem>> list = new ArrayList<Entry<Integer, AcctLqItem>>(sumMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, AcctLqItem>>() {
            public int compare(Entry<Integer, AcctLqItem> o1, Entry<Integer, AcctLqItem> o2) {
                if (o1.getValue().getAcctLqBal() < o2.getValue().getAcctLqBal()) {
                    return -1;
                } else if (o1.getValue().getAcctLqBal() == o2.getValue().getAcctLqBal()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }

    @SuppressLint("UseSparseArrays")
    private boolean validateAccountPay() {
        useAcct = new ArrayList<AcctLqItem>();
        List<Entry<Integer, AcctLqItem>> lstSort = Sort();
        // Vouchers already chosen, grouped by their coexistence type ("code^name_" entries)
        String parms0 = "";
        String parms1 = "";
        String parms2 = "";
        String parms3 = "";
        String parms4 = "";
        // This flag is not reset between entries. Once an entry matches one of the one-per-order
        // code lists, a later entry that also matches one of them returns false.
        boolean multipleLqs = false;
        for (int i = 0; i < lstSort.size(); i++) {
            // Looked up again by the map key, the row index from Sort, so lookup failures are
            // handled the same way as there.
            EditText lq_edit = (EditText) lq_listview.findViewWithTag(lstSort.get(i).getKey());
            RelativeLayout rl = (RelativeLayout) lq_listview.findViewWithTag("check" + lstSort.get(i).getKey() + "x");
            AcctLqItem alq = lstSort.get(i).getValue();

            if (rl != null) {
                if (lq_edit == null) {
                    finish();
                }
                if (lq_edit.getText() != null) {
                    try {
                        double AcctAmount = Double.parseDouble(lq_edit.getText().toString());
                        if (AcctAmount > 0 && price > 0) {
                            // Snapshot taken before this entry is checked. If one code matches
                            // several of the three lists, it is not compared against itself.
                            boolean usedOneLq = multipleLqs;
                            for (String lqList : Constant.one_Order_LqList) {
                                if (alq.getAcctLqCode().equals(lqList)) {
                                    if (usedOneLq) {
                                        Toast.makeText(UseAccountPayActivity.this, "每个订单只能使用一张" + alq.getPayTypeName(), Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    multipleLqs = true;
                                }
                            }
                            for (String lqList : Constant.one_Order_AccList) {
                                if (alq.getAcctLqCode().equals(lqList)) {
                                    if (usedOneLq) {
                                        Toast.makeText(UseAccountPayActivity.this, "时尚点现金券只可以使用一张", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    multipleLqs = true;
                                }
                            }
                            for (String lqList : Constant.one_Order_FreeList) {
                                if (alq.getAcctLqCode().equals(lqList)) {
                                    if (usedOneLq) {
                                        Toast.makeText(UseAccountPayActivity.this, "每张订单只能使用一张" + alq.getPayTypeName(), Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    multipleLqs = true;
                                }
                            }
                            // Cash balances are forced to coexist type 5, which skips every
                            // combination check below.
                            if ("ACC".equals(alq.getPayTypeCode())) {
                                alq.setIsCoexist(5);
                            }
                            // Type 5 passes without checks. Otherwise a type-4 voucher already
                            // used blocks everything. Type 3 is then let through here to its own
                            // case, and for types 0–2 an earlier type-3 voucher blocks them. The
                            // blocking message names the first recorded voucher, taken from the
                            // "code^name_" string.
                            if (alq.getIsCoexist() == 5) {
                            } else if (!parms4.equals("")) {
                                String[] arrParms4 = parms4.split("_");
                                String[] parms4_str = arrParms4[0].split("\\^");
                                Toast.makeText(UseAccountPayActivity.this, "【" + parms4_str[1] + "】不可与其他礼券共用！", Toast.LENGTH_SHORT).show();
                                return false;
                            } else if (alq.getIsCoexist() == 3) {
                            } else if (!parms3.equals("")) {
                                String[] arrParms3 = parms3.split("_");
                                String[] parms3_str = arrParms3[0].split("\\^");
                                Toast.makeText(UseAccountPayActivity.this, "【" + parms3_str[1] + "】不可与其他礼券共用！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            // Each accepted type records the voucher in its own parms string,
                            // which later entries read to decide whether they may be combined.
                            switch (alq.getIsCoexist()) {
                                case 0:
                                    parms0 = parms0 + alq.getAcctLqCode() + "^"
                                            + alq.getPayTypeName() + "_";
                                    break;
                                case 1:
                                    // Type 1 is refused once any type-2, type-3 or type-4 voucher
                                    // is recorded.
                                    if (parms3.equals("") && parms4.equals("") && parms2.equals("")) {
                                        if (!parms1.equals("")) {
                                            String[] arrParms1 = parms1.split("_");
                                            String[] parms1_str = arrParms1[0].split("\\^");
                                            // parms1 entries carry a third field, the pay type
                                            // code. Every further type-1 voucher must share the
                                            // pay type of the first one recorded; for example, two
                                            // vouchers of the same pay type pass, and a different
                                            // pay type fails.
                                            if (!alq.getPayTypeCode().equals(parms1_str[2])) {
                                                Toast.makeText(UseAccountPayActivity.this, "【"
                                                        + arrParms1[0].split("\\^")[1] + "（已用）】和【" + alq.getPayTypeName() + "（现勾选）】不可同时使用", Toast.LENGTH_SHORT).show();
                                                return false;
                                            }
                                        }

                                        parms1 = parms1 + alq.getAcctLqCode() + "^" + alq.getPayTypeName() + "^" + alq.getPayTypeCode() + "_";
                                    } else {
                                        Toast.makeText(UseAccountPayActivity.this, "【" + alq.getPayTypeName()
                                                + "】不可使用", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    break;
                                case 2:
                                    // Splitting "" gives one empty element, so an empty parms2 is
                                    // counted as 0 entries, not 1. Any recorded type-2 voucher
                                    // therefore rejects a second one.
                                    String[] arrParms2 = new String[0];
                                    if (parms3.equals("") && parms4.equals("")
                                            && parms1.equals("")) {
                                        arrParms2 = parms2.split("_");
                                        int arrParms2Length;
                                        if (!parms2.equals("")) {
                                            arrParms2Length = arrParms2.length;
                                        } else {
                                            arrParms2Length = 0;
                                        }

                                        if (arrParms2Length >= 1) {
                                            Toast.makeText(UseAccountPayActivity.this,
                                                    "【" + arrParms2[0].split("\\^")[1] + "（已用）】和【" + alq.getPayTypeName() +
                                                            "（现勾选）】不可同时使用",
                                                    Toast.LENGTH_SHORT).show();
                                            return false;
                                        }

                                        parms2 = parms2 + alq.getAcctLqCode() + "^"
                                                + alq.getPayTypeName() + "_";
                                    } else {
                                        Toast.makeText(UseAccountPayActivity.this,
                                                "【" + alq.getPayTypeName() + "】不可使用",
                                                Toast.LENGTH_SHORT).show();
                                        return false;
                                    }

                                    break;
                                case 3:
                                    // Type 3 only combines with other type-3 vouchers, and only
                                    // when no type 0, 1, 2 or 4 voucher is recorded.
                                    if (!parms4.equals("") || !parms0.equals("") || !parms2.equals("") || !parms1.equals("")) {
                                        Toast.makeText(UseAccountPayActivity.this, "【" + alq.getPayTypeName() + "】不可与其他礼券共用！", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    if (parms3.equals("")) {
                                        parms3 = parms3 + alq.getAcctLqCode() + "^"
                                                + alq.getPayTypeName() + "_";
                                    } else {
                                        String[] arrParms3 = parms3.split("_");
                                        String[] parms3_str = arrParms3[0].split("\\^");
                                        // Only the first recorded type-3 voucher is compared. The
                                        // same code fails, and a different code is appended.
                                        if (parms3_str[0].equals(alq.getAcctLqCode())) {
                                            Toast.makeText(UseAccountPayActivity.this, "【"
                                                    + parms3_str[1] + "（已用）】和【" + alq.getPayTypeName() + "（现勾选）】不可同时使用", Toast.LENGTH_SHORT).show();
                                            return false;
                                        } else {
                                            parms3 = parms3 + alq.getAcctLqCode() + "^"
                                                    + alq.getPayTypeName() + "_";
                                        }
                                    }
                                    break;
                                case 4:
                                    // Type 4 must be the only voucher recorded so far.
                                    if (parms4.equals("") && parms3.equals("") && parms2.equals("") && parms1.equals("") && parms0.equals("")) {
                                        parms4 = parms4 + alq.getAcctLqCode() + "^" + alq.getPayTypeName() + "_";
                                    } else {
                                        Toast.makeText(UseAccountPayActivity.this, "【" + alq.getPayTypeName() + "】不可与其他礼券共用！", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Entry-level check against the whole order price and the item's own
                            // balance, done before any scope-specific limit.
                            if (!checkUseAccount(alq, AcctAmount)) {
                                Toast.makeText(UseAccountPayActivity.this, messageString, Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // A missing range type counts as 1, which the switch below treats as
                            // needing no scope check.
                            if (alq.getRangeType() == null) {
                                alq.setRangeType(1);
                            }

                            // Range types 2-4 limit the voucher to part of the cart; other types need no further check
                            switch (alq.getRangeType()) {
                                // Scope 4 sums the selected cart items of groups with the
                                // voucher's shipper code, plus selected gift-promotion items whose
                                // brand ID equals the voucher's brand code.
                                case 4:
                                    double aAmount = 0.0;
                                    double aPrice = 0.0;
                                    for (ShoppingCartInfo scBean : cartInfoList) {
                                        if (scBean.getCartItems() != null) {
                                            for (ProductCartItem shItem : scBean.getCartItems()) {
                                                if (alq.getShipperCode().equals(scBean.getShipperCode()) &&
                                                        shItem.getIsSelect() == 1) {
                                                    // Ordinary cart items here are priced as unit price
                                                    // times quantity, while gift items use their total
                                                    // real price.
                                                    aPrice = aPrice + shItem.getPrice() * shItem.getQty();
                                                    aAmount = aAmount + shItem.getAmount();
                                                }
                                            }
                                        }

                                        if (scBean.getGiftPromtoes() != null) {
                                            for (CartPromoteItemInfo spBean : scBean.getGiftPromtoes()) {
                                                if (spBean.getCartItems() != null) {
                                                    for (ProductCartItem shItem : spBean.getCartItems()) {
                                                        if (StringUtils.ToInt(alq.getBrandCode()).equals(shItem.getBrandID()) &&
                                                                shItem.getIsSelect() == 1) {
                                                            aPrice = aPrice + shItem.getTotalRealPrice();
                                                            aAmount = aAmount + shItem.getAmount();
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Unless the pay purpose type is 1, the carriage of the
                                        // voucher's shipper group is added to the cap when its
                                        // free-shipping promotion has a positive fee amount.
                                        if (alq.getPayPurposeType() != 1) {
                                            if (scBean.getShipperCode().equals(alq.getShipperCode())) {
                                                if (scBean.getFreePromote() != null && scBean.getFreePromote().getFeeAmount() > 0) {
                                                    aPrice = aPrice + scBean.getFreePromote().getCarriage();
                                                }
                                            }
                                        }


                                        // Amounts already accepted for the same shipper reduce the
                                        // cap. For example, with a scope price of 100 and 80
                                        // already used, only 20 remains, so an entry of 30 fails.
                                        for (AcctLqItem aItem : useAcct) {
                                            if (scBean.getShipperCode().equals(aItem.getShipperCode()) && alq.getShipperCode().equals(scBean.getShipperCode())) {
                                                aPrice = aPrice - aItem.getUseAccount();
                                            }
                                        }
                                    }
                                    // aAmount is checked against the minimum order amount and
                                    // aPrice caps the entered amount.
                                    if (!checkUseAccount(alq, aAmount, aPrice, AcctAmount)) {
                                        Toast.makeText(UseAccountPayActivity.this, messageString, Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    break;
                                // Scope 3 needs selected cart items matching both the voucher's
                                // shipper and its brand. For gift items under shipper "000001",
                                // the shipper match alone is enough.
                                case 3:
                                    double bAmount = 0.0;
                                    double bPrice = 0.0;

                                    for (ShoppingCartInfo schbean : cartInfoList) {
                                        if (schbean.getCartItems() != null) {
                                            for (ProductCartItem shItem : schbean.getCartItems()) {
                                                if ("000001".equals(alq.getShipperCode())) {
                                                    if (alq.getShipperCode().equals(shItem.getShipperCode()) && StringUtils.ToInt(alq.getBrandCode()).equals(shItem.getBrandID()) && shItem.getIsSelect() == 1) {
                                                        bPrice = bPrice + shItem.getTotalRealPrice();
                                                        bAmount = bAmount + shItem.getAmount();
                                                    }
                                                } else {
                                                    if (alq.getShipperCode().equals(shItem.getShipperCode()) && StringUtils.ToInt(alq.getBrandCode()).equals(shItem.getBrandID()) && shItem.getIsSelect() == 1) {
                                                        bPrice = bPrice + shItem.getTotalRealPrice();
                                                        bAmount = bAmount + shItem.getAmount();
                                                    }
                                                }
                                            }
                                        }

                                        if (schbean.getGiftPromtoes() != null) {
                                            for (CartPromoteItemInfo spBeans : schbean.getGiftPromtoes()) {
                                                if (spBeans.getCartItems() != null) {
                                                    for (ProductCartItem productCartItem : spBeans.getCartItems()) {
                                                        if ("000001".equals(alq.getShipperCode())) {
                                                            if (alq.getShipperCode().equals(productCartItem.getShipperCode()) && productCartItem.getIsSelect() == 1) {
                                                                bPrice = bPrice + productCartItem.getTotalRealPrice();
                                                                bAmount = bAmount + productCartItem.getAmount();
                                                            }
                                                        } else {
                                                            if (alq.getShipperCode().equals(productCartItem.getShipperCode()) &&
                                                                    StringUtils.ToInt(alq.getBrandCode()).equals(productCartItem.getBrandID()) && productCartItem.getIsSelect() == 1) {
                                                                bPrice = bPrice + productCartItem.getTotalRealPrice();
                                                                bAmount = bAmount + productCartItem.getAmount();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (alq.getPayPurposeType() != 1) {
                                            if (schbean.getShipperCode().equals(alq.getShipperCode())) {
                                                if (schbean.getFreePromote() != null && schbean.getFreePromote().getFeeAmount() > 0) {
                                                    bPrice = bPrice + schbean.getFreePromote().getCarriage();
                                                }
                                            }
                                        }

                                        // Same deduction of earlier accepted amounts for the
                                        // voucher's shipper as in scope 4.
                                        for (AcctLqItem aItem : useAcct) {
                                            if (schbean.getShipperCode().equals(aItem.getShipperCode()) && alq.getShipperCode().equals(schbean.getShipperCode())) {
                                                bPrice = bPrice - aItem.getUseAccount();
                                            }
                                        }
                                    }
                                    if (!checkUseAccount(alq, bAmount, bPrice, AcctAmount)) {
                                        Toast.makeText(UseAccountPayActivity.this, messageString, Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    break;
                                // Scope 2 counts selected items with sales type 1 in every group,
                                // whatever the voucher's shipper.
                                case 2:
                                    double cAmount = 0.0;
                                    double cPrice = 0.0;
                                    for (ShoppingCartInfo scBean : cartInfoList) {
                                        if (scBean.getCartItems() != null) {
                                            for (ProductCartItem shItem : scBean.getCartItems()) {
                                                if (shItem.getSalesType() == 1 && shItem.getIsSelect() == 1) {
                                                    cPrice = cPrice + shItem.getTotalRealPrice();
                                                    cAmount = cAmount + shItem.getAmount();
                                                }
                                            }
                                        }

                                        if (scBean.getGiftPromtoes() != null) {
                                            for (CartPromoteItemInfo spBean : scBean.getGiftPromtoes()) {
                                                if (spBean.getCartItems() != null) {
                                                    for (ProductCartItem shItem : spBean.getCartItems()) {
                                                        if (shItem.getSalesType() == 1 && shItem.getIsSelect() == 1) {
                                                            cPrice = cPrice + shItem.getTotalRealPrice();
                                                            cAmount = cAmount + shItem.getAmount();
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (alq.getPayPurposeType() != 1) {
                                            if (scBean.getShipperCode().equals(alq.getShipperCode())) {
                                                if (scBean.getFreePromote() != null && scBean.getFreePromote().getFeeAmount() > 0) {
                                                    cPrice = cPrice + scBean.getFreePromote().getCarriage();
                                                }
                                            }
                                        }

                                        // Earlier amounts are subtracted only in groups with
                                        // shipper "000001" and group sales type 1, and only for
                                        // accepted items of that shipper.
                                        for (AcctLqItem aItem : useAcct) {
                                            if (scBean.getShipperCode().equals(aItem.getShipperCode())) {
                                                if ("000001".equals(scBean.getShipperCode()) && 1 == scBean.getSalesType()) {
                                                    cPrice = cPrice - aItem.getUseAccount();
                                                }
                                            }
                                        }
                                    }
                                    if (!checkUseAccount(alq, cAmount, cPrice, AcctAmount)) {
                                        Toast.makeText(UseAccountPayActivity.this, messageString, Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    break;
                            }
                            // Only stored after every check passes; useAcct order follows the
                            // balance sort, which feeds the deductions of later items.
                            alq.setUseAccount(AcctAmount);
                            useAcct.add(alq);
                        }
                    } catch (Exception ex) {
                        Toast.makeText(UseAccountPayActivity.this, alq.getPayTypeName() + "输入数字有误,请重新输入", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        // Also reached when Sort found no rows with positive amounts, so an empty selection passes
        // validation.
        return true;
    }

    /**
     * Scope check. The scope total must reach the voucher's minimum order amount, and the entered
     * amount must not exceed the scope price. For example, minOrderAmt 200 with a scope total of
     * 150 fails, and so does an entry of 50 with a scope price of 40.
     */
    private boolean checkUseAccount(AcctLqItem alq, double AccountTotal, double TotalPrice, double AcctAmount) {
        if (AccountTotal < alq.getMinOrderAmt()) {
            messageString = alq.getPayTypeName() + "商品总金额小于最小订单金额";
            return false;
        }

        if (AcctAmount > TotalPrice) {
            messageString = alq.getPayTypeName() + "使用金额不能超过" + alq.getRangeInfo() + "的商品总金额";
            return false;
        }
        return true;
    }

    /**
     * Adds up each cart group's order amount; this sum becomes price, the cap on both single
     * entries and the total.
     */
    private double getTotalRealPrice() {
        double totalRealPrice = 0;
        for (ShoppingCartInfo shoppingCartInfo : cartInfoList) {
            totalRealPrice += shoppingCartInfo.getOrderAmount();
        }
        return totalRealPrice;
    }

    /**
     * Checks the order price first, then the item's balance. For example, with price 100 and
     * balance 30, an entry of 120 gets the order message and an entry of 50 gets the balance
     * message.
     */
    private boolean checkUseAccount(AcctLqItem alq, double AcctAmount) {
        if (AcctAmount > price) {
            messageString = alq.getPayTypeName() + "输入金额大于订单金额";
            return false;
        }

        // Set before the comparison, so it is already in place whenever this returns false.
        messageString = alq.getPayTypeName() + "输入金额大于可用余额";
        if (AcctAmount > alq.getAcctLqBal()) {
            return false;
        }
        return true;
    }

    /**
     * Both buttons have empty listeners, so either one just closes the dialog.
     */
    private void alertDialog(String title, String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(title);
        ad.setMessage(message);
        ad.setPositiveButton(getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        ad.setNeutralButton(getString(R.string.know),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        // Showing a dialog on a finishing activity would fail, so it is skipped.
        if (!currentActivity.isFinishing()) {
            ad.show();
        }
    }

    /**
     * A result code of 1111 for request code 0 is passed back to this screen's caller and closes
     * this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case (1111):
                switch (requestCode) {
                    case (0):
                        setResult(1111);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the super call so a message handled during teardown no longer opens a dialog.
        quit = true;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setView() {
        setContentView(R.layout.useaccountpay_activity);
    }

    /**
     * Wires both title views to onClick, which tells them apart by view ID.
     */
    public void initElementView() {
        lq_listview = ((ListView) findViewById(R.id.lq_listview));
        submit = ((TextView) findViewById(R.id.title_submit));
        submit.setOnClickListener(this);
        title_return = ((ImageView) findViewById(R.id.title_return));
        title_return.setOnClickListener(this);
        nodata = (TextView) findViewById(R.id.nodata);
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }

}
