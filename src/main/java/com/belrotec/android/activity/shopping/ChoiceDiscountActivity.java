/*
 * Shows the promotions that can be applied to and are already applied to one shipper's part of the
 * cart, and lets the user add or remove them. onResume asks the presenter for the promotion lists.
 * The presenter answers through onGetPromoteSuccess or onGetPromoteFail, and the success path
 * keeps the entry whose ShipperCode equals the intent's shipperCode before rebuilding both lists.
 * Tapping a row calls addPromote or deletePromote, or opens PromoteProductActivityV2 for types "3"
 * and "4". Add and delete successes call getPromote again, so the screen is redrawn from a fresh
 * result rather than edited in place.
 */
package com.belrotec.android.activity.shopping;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welnetra.presenter.ChoiceDiscountPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.DisPromoteAnalysisV2;
import com.belrotec.android.bll.ModifyNumAnalysis;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

public class ChoiceDiscountActivity extends BaseBlankActivity {

    private ChoiceDiscountPresenter mChoiceDiscountPresenter;
    private ModifyNumAnalysis mModifyNumAnalysis;
    private LinearLayout ll_can_choice, ll_choicese;
    private LinearLayout ll_all_can_choice, ll_all_choicese;
    /**
     * Holds the one shipper entry picked in onGetPromoteSuccess; it stays null until the first
     * successful load, and while null refreshDiscountLayout does nothing.
     */
    private DisPromoteAnalysisV2 mDisPromoteAnalysisV2;
    /**
     * cuscode is rewritten just before each use by the JSON builders and the gift click handler;
     * shipperCode comes from the launching intent and selects which entry is shown.
     */
    private String cuscode, shipperCode;
    /**
     * The "user" preferences file, read for u_cuscode and udid each time a customer code is
     * needed.
     */
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_discount);
        // A missing extra leaves shipperCode null, so equals in onGetPromoteSuccess never matches
        // and an empty DisPromoteAnalysisV2 is shown.
        shipperCode = getIntent().getStringExtra("shipperCode");
        mChoiceDiscountPresenter = new ChoiceDiscountPresenter(this);
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the lists each time the screen returns to
        // the foreground, including after PromoteProductActivityV2 closes.
        getPromote();
    }

    /**
     * Looks up the four containers that refreshDiscountLayout fills; it must run before any
     * refresh because those fields are used without null checks.
     */
    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单优惠");
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.iv_more)).setVisibility(View.GONE);
        ll_can_choice = (LinearLayout) findViewById(R.id.ll_can_choice);
        ll_all_can_choice = (LinearLayout) findViewById(R.id.ll_all_can_choice);
        ll_choicese = (LinearLayout) findViewById(R.id.ll_choicese);
        ll_all_choicese = (LinearLayout) findViewById(R.id.ll_all_choicese);
    }


    /**
     * Rebuilds both sections from mDisPromoteAnalysisV2: ll_can_choice gets one row per promotion
     * that can be applied, and ll_choicese gets the applied ones. Old rows are removed first so
     * that repeated loads don't stack duplicates.
     */
    private void refreshDiscountLayout() {
        if (mDisPromoteAnalysisV2 == null) {
            return;
        }
        ll_can_choice.removeAllViews();
        ll_choicese.removeAllViews();
        // A null list hides the whole section, while an empty non-null list leaves the section
        // visible with no rows.
        if (mDisPromoteAnalysisV2.CanUsePromotes == null) {
            ll_all_can_choice.setVisibility(View.GONE);
        } else {
            ll_all_can_choice.setVisibility(View.VISIBLE);
        }
        if (mDisPromoteAnalysisV2.CanUsePromotes != null) {
            for (int i = 0; i < mDisPromoteAnalysisV2.CanUsePromotes.size(); i++) {
                View view = View.inflate(this, R.layout.choicediscount_can_choice_item, null);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content.setText(mDisPromoteAnalysisV2.CanUsePromotes.get(i).PrmName);
                TextView tv_icon = (TextView) view.findViewById(R.id.tv_icon);
                String str = null;
                // A switch on a String throws NullPointerException when FullType is null; codes
                // outside "0" to "5" fall back to the item's own LogoType text.
                switch (mDisPromoteAnalysisV2.CanUsePromotes.get(i).FullType) {
                    case "1":
                        str = "满减";
                        break;
                    case "2":
                        str = "满折";
                        break;
                    case "3":
                        str = "满赠";
                        break;
                    case "4":
                        str = "换购";
                        break;
                    case "5":
                        str = "特价";
                        break;
                    case "0":
                        str = "满免";
                        break;
                    default:
                        str = mDisPromoteAnalysisV2.CanUsePromotes.get(i).LogoType;
                        break;
                }
                tv_icon.setText(str);
                final ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
                // The index is stored as the tag so that the listener can read back which
                // promotion was tapped; the lookup is done at click time against the current
                // CanUsePromotes list.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Gift and trade-up promotions need a product choice first
                        if (mDisPromoteAnalysisV2.CanUsePromotes.get((int) view.getTag()).FullType.equals("4") ||
                                mDisPromoteAnalysisV2.CanUsePromotes.get((int) view.getTag()).FullType.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // Same customer code rule as the JSON builders: u_cuscode if it is
                            // non-empty, otherwise the stored udid, otherwise Tools.getDeviceId as
                            // the default.
                            String str = preferences.getString("u_cuscode", "");
                            if ("".equals(str)) {
                                cuscode = preferences.getString("udid", Tools.getDeviceId(ChoiceDiscountActivity.this));
                            } else {
                                cuscode = str;
                            }
                            bundle.putString("cuscode", cuscode);
                            bundle.putString("prmcode", mDisPromoteAnalysisV2.CanUsePromotes.get((int) view.getTag()).PrmCode);
                            // PrmSubId is parsed as a double, so a non-numeric value throws
                            // NumberFormatException before the activity starts.
                            bundle.putDouble("prmsubid", Double.valueOf(mDisPromoteAnalysisV2.CanUsePromotes.get((int) view.getTag()).PrmSubId));
                            // cartType "11" matches the value sent in every request body in this
                            // class.
                            bundle.putString("cartType", "11");
                            // The title depends on the type: "3" gets the gift-selection title,
                            // and any other value gets the trade-up title.
                            if ("3".equals(mDisPromoteAnalysisV2.CanUsePromotes.get((int) view.getTag()).FullType)){
                                bundle.putString("title", "选择满赠商品");
                            }else if ("4".equals(mDisPromoteAnalysisV2.CanUsePromotes.get((int) view.getTag()).FullType)){
                                bundle.putString("title", "选择换购商品");
                            } else {
                                bundle.putString("title", "选择换购商品");
                            }
                            intent.setClass(ChoiceDiscountActivity.this, PromoteProductActivityV2.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Other types are applied directly. The check mark is set as soon as
                            // the request is sent, and a successful add redraws the whole list
                            // through onAddPromoteSuccess, which replaces this row.
                            addPromote(mDisPromoteAnalysisV2.CanUsePromotes.get((int) view.getTag()).PrmCode);
                            iv_check.setBackgroundResource(R.drawable.new_checkbox_sel);
                        }
                    }
                });
                ll_can_choice.addView(view);
            }
        }

        // Same visibility rule as the first section: a null list hides it, and an empty list shows
        // it with no rows.
        if (mDisPromoteAnalysisV2.UsedPromotes == null) {
            ll_all_choicese.setVisibility(View.GONE);
        } else {
            ll_all_choicese.setVisibility(View.VISIBLE);
        }
        if (mDisPromoteAnalysisV2.UsedPromotes != null) {
            for (int i = 0; i < mDisPromoteAnalysisV2.UsedPromotes.size(); i++) {

                final View view = View.inflate(this, R.layout.choicediscount_choicese_item, null);
                view.setVisibility(View.VISIBLE);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                TextView tv_sku = (TextView) view.findViewById(R.id.tv_sku);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_icon = (TextView) view.findViewById(R.id.tv_icon);
                ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
                // The check mark starts visible; for most types the branches below hide it when
                // IsAuto is not "0".
                iv_check.setVisibility(View.VISIBLE);
                // Rows are built per FullType and then split by IsAuto: "0" rows keep the check
                // mark and can be removed by tapping, while other rows hide it along with the sku
                // and price fields. For a FullType outside "0" to "5" no row is added, though the
                // detached view still gets a tag and listener.
                if (mDisPromoteAnalysisV2.UsedPromotes.get(i).FullType.equals("1")) {
                    if ("0".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).IsAuto)) {
                        iv_check.setVisibility(View.VISIBLE);
                        tv_content.setText("满减：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("满减");
                        ll_choicese.addView(view);
                    } else {
                        tv_content.setText("满减：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("满减");
                        tv_sku.setVisibility(View.GONE);
                        tv_price.setVisibility(View.GONE);
                        iv_check.setVisibility(View.GONE);
                        ll_choicese.addView(view);
                    }
                } else if (mDisPromoteAnalysisV2.UsedPromotes.get(i).FullType.equals("2")) {
                    if ("0".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).IsAuto)) {
                        iv_check.setVisibility(View.VISIBLE);
                        tv_content.setText("满折：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("满折");
                        ll_choicese.addView(view);
                    } else {
                        tv_content.setText("满折：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("满折");
                        tv_sku.setVisibility(View.GONE);
                        tv_price.setVisibility(View.GONE);
                        iv_check.setVisibility(View.GONE);
                        ll_choicese.addView(view);
                    }
                } else if (mDisPromoteAnalysisV2.UsedPromotes.get(i).FullType.equals("3")) {
                    if ("0".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).IsAuto)) {
                        iv_check.setVisibility(View.VISIBLE);
                        // A manual gift promotion shows only its first gift; with no gifts the row
                        // is still added but hidden.
                        if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts != null && mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.size() > 0) {
                            tv_content.setText("满赠：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).StyleName);
                            tv_sku.setText(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Size + "  " + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Color
                                    + "  *" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Qty);
                            tv_price.setText("￥" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).CurrentPrice + "元");
                            tv_icon.setText("满赠");
                            tv_sku.setVisibility(View.VISIBLE);
                            tv_price.setVisibility(View.VISIBLE);
                            iv_check.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        ll_choicese.addView(view);
                    } else {
                        if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts != null && mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.size() > 0) {
                            // Automatic gift promotions list every gift as its own row
                            for (int j = 0; j < mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.size(); j++) {
                                // The first gift reuses the view inflated above, which is the one
                                // that gets the tag and click listener below; later gifts get
                                // fresh views that have no listener.
                                if (j == 0) {
                                    tv_content.setText("满赠：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).StyleName);
                                    String size = "";
                                    // Size, Color and Qty are skipped when null or the literal
                                    // text "null". For example, Size "M", Color "null" and Qty "2"
                                    // give "M" plus two spaces, then two more spaces and "*2",
                                    // which is "M    *2".
                                    if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Size != null && !"null".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Size)) {
                                        size = (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Size + "  ");
                                    }
                                    if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Color != null && !"null".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Color)) {
                                        size = size+(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Color + "  ");
                                    }
                                    if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Qty!= null && !"null".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Qty)) {
                                        size = size+("  *" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Qty);
                                    }
                                    tv_sku.setText(size);
                                    tv_price.setText("￥" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).CurrentPrice + "元");
                                    tv_icon.setText("满赠");
                                    tv_sku.setVisibility(View.VISIBLE);
                                    tv_price.setVisibility(View.VISIBLE);
                                    iv_check.setVisibility(View.GONE);
                                    ll_choicese.addView(view);
                                } else {
                                    // Each extra gift gets its own row with the check mark hidden,
                                    // so tapping it does nothing.
                                    View view1 = View.inflate(this, R.layout.choicediscount_choicese_item, null);
                                    view1.setVisibility(View.VISIBLE);
                                    TextView tv_content1 = (TextView) view1.findViewById(R.id.tv_content);
                                    TextView tv_sku1 = (TextView) view1.findViewById(R.id.tv_sku);
                                    TextView tv_price1 = (TextView) view1.findViewById(R.id.tv_price);
                                    TextView tv_icon1 = (TextView) view1.findViewById(R.id.tv_icon);
                                    ImageView iv_check1 = (ImageView) view1.findViewById(R.id.iv_check);
                                    tv_content1.setText("满赠：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).StyleName);
                                    String size = "";
                                    if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Size != null && !"null".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Size)) {
                                        size = (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Size + "  ");
                                    }
                                    if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Color != null && !"null".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Color)) {
                                        size = size+(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Color + "  ");
                                    }
                                    if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Qty!= null && !"null".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Qty)) {
                                        size = size+("  *" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).Qty);
                                    }
                                    tv_sku1.setText(size);
                                    tv_price1.setText("￥" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(j).CurrentPrice + "元");
                                    tv_icon1.setText("满赠");
                                    tv_sku1.setVisibility(View.VISIBLE);
                                    tv_price1.setVisibility(View.VISIBLE);
                                    iv_check1.setVisibility(View.GONE);
                                    ll_choicese.addView(view1);
                                }
                            }
                        } else {
                            // With no gifts, nothing is added to ll_choicese for an automatic gift
                            // promotion.
                            view.setVisibility(View.GONE);
                        }
                    }
                } else if (mDisPromoteAnalysisV2.UsedPromotes.get(i).FullType.equals("4")) {
                    if ("0".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).IsAuto)) {
                        // A null or empty Gifts list adds no row. An
                        // IsAuto value other than "0" or "1" adds no row.
                        if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts != null && mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.size() > 0) {
                            tv_content.setText("换购：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).StyleName);
                            // Unlike the automatic gift rows, these fields are joined without
                            // filtering, so a null field appears as the text "null".
                            tv_sku.setText(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Size + "  " + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Color
                                    + "  *" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Qty);
                            tv_price.setText("￥" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).CurrentPrice + "元");
                            tv_icon.setText("换购");
                            tv_sku.setVisibility(View.VISIBLE);
                            tv_price.setVisibility(View.VISIBLE);
                            ll_choicese.addView(view);
                        }
                    } else if ("1".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).IsAuto)) {
                        if (mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts != null && mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.size() > 0) {
                            tv_content.setText("换购：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).StyleName);
                            tv_sku.setText(mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Size + "  " + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Color
                                    + "  *" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).Qty);
                            tv_price.setText("￥" + mDisPromoteAnalysisV2.UsedPromotes.get(i).Gifts.get(0).CurrentPrice + "元");
                            tv_icon.setText("换购");
                            tv_sku.setVisibility(View.VISIBLE);
                            tv_price.setVisibility(View.VISIBLE);
                            iv_check.setVisibility(View.GONE);
                            ll_choicese.addView(view);
                        }
                    }
                } else if (mDisPromoteAnalysisV2.UsedPromotes.get(i).FullType.equals("5")) {
                    // Type "5" rows follow the same pattern as types "1", "2" and "0": the name is
                    // prefixed with the type label, and only non-"0" IsAuto hides sku, price and
                    // check mark.
                    if ("0".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).IsAuto)) {
                        tv_content.setText("特价：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("特价");
                        ll_choicese.addView(view);
                    } else {
                        tv_content.setText("特价：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("特价");
                        tv_sku.setVisibility(View.GONE);
                        tv_price.setVisibility(View.GONE);
                        iv_check.setVisibility(View.GONE);
                        ll_choicese.addView(view);
                    }
                } else if (mDisPromoteAnalysisV2.UsedPromotes.get(i).FullType.equals("0")) {
                    if ("0".equals(mDisPromoteAnalysisV2.UsedPromotes.get(i).IsAuto)) {
                        iv_check.setVisibility(View.VISIBLE);
                        tv_content.setText("满免：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("满免");
                        ll_choicese.addView(view);
                    } else {
                        tv_content.setText("满免：" + mDisPromoteAnalysisV2.UsedPromotes.get(i).PrmName);
                        tv_icon.setText("满免");
                        tv_sku.setVisibility(View.GONE);
                        tv_price.setVisibility(View.GONE);
                        iv_check.setVisibility(View.GONE);
                        ll_choicese.addView(view);
                    }
                }
                // The tag and listener are set on the outer view even when it was hidden or never
                // added to a container.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only manually chosen promotions can be removed
                        if ("0".equals(mDisPromoteAnalysisV2.UsedPromotes.get((int) view.getTag()).IsAuto)) {
                            // A successful delete triggers a reload through
                            // onDeletePromoteSuccess, so this row is rebuilt rather than edited.
                            deletePromote(mDisPromoteAnalysisV2.UsedPromotes.get((int) view.getTag()).PrmCode);
                        }
                    }
                });
            }
        }
    }


    /**
     * Sends the add request through the presenter, which answers with onAddPromoteSuccess or
     * onAddPromoteFail.
     */
    public void addPromote(String prmcode) {
        Tools.dialog(this);
        mChoiceDiscountPresenter.addPromote(ChoiceDiscountActivity.this, getAddPromoteJson(prmcode));
    }

    /**
     * Resolves cuscode the same way as the other builders. The body asks for one unit (qty "1") of
     * the promotion with an empty warecode in cart type "11", plus the device's local IP address.
     */
    private String getAddPromoteJson(String prmcode) {
        String str = preferences.getString("u_cuscode", "");
        if ("".equals(str)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ChoiceDiscountActivity.this));
        } else {
            cuscode = str;
        }
        JsonObject mJson = new JsonObject();
        mJson.addProperty("cuscode", cuscode);
        mJson.addProperty("cartType", "11");
        mJson.addProperty("prmcode", prmcode);
        mJson.addProperty("warecode", "");
        mJson.addProperty("qty", "1");
        mJson.addProperty("ip", Tools.getLocalIpAddress(ChoiceDiscountActivity.this));
        return mJson.toString();
    }


    /**
     * Reloads the lists so that the layout reflects the promotion set after the add.
     */
    public void onAddPromoteSuccess() {
        Toast.makeText(ChoiceDiscountActivity.this, "添加活动成功", Toast.LENGTH_SHORT).show();
        getPromote();
    }

    /**
     * Only a toast is shown; the layout, including any check mark set on tap, is left as it is.
     */
    public void onAddPromoteFail(String msg) {
        Toast.makeText(ChoiceDiscountActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from onResume and after each successful add or delete; the presenter answers with
     * onGetPromoteSuccess or onGetPromoteFail.
     */
    public void getPromote() {
        Tools.dialog(this);
        mChoiceDiscountPresenter.getPromote(ChoiceDiscountActivity.this, getPromoteJson());
    }

    /**
     * Only cuscode and cartType are sent, so the result can cover several shippers and is narrowed
     * in onGetPromoteSuccess.
     */
    private String getPromoteJson() {
        String str = preferences.getString("u_cuscode", "");
        if ("".equals(str)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ChoiceDiscountActivity.this));
        } else {
            cuscode = str;
        }
        JsonObject mJson = new JsonObject();
        mJson.addProperty("cuscode", cuscode);
        mJson.addProperty("cartType", "11");
        return mJson.toString();
    }


    public void onGetPromoteSuccess(ArrayList<DisPromoteAnalysisV2> mDisPromoteAnalysisV2) {
        // Starting from an empty entry means a result with no matching ShipperCode still replaces
        // the old data. The parameter shadows the field, which is why this. is used.
        this.mDisPromoteAnalysisV2 = new DisPromoteAnalysisV2();
        // If several entries match, the last one wins: for shipperCode "A" and entries with codes
        // B, A, A, the third is kept.
        for (int i = 0; i < mDisPromoteAnalysisV2.size(); i++) {
            if (mDisPromoteAnalysisV2.get(i).ShipperCode.equals(shipperCode)) {
                this.mDisPromoteAnalysisV2 = mDisPromoteAnalysisV2.get(i);
            }
        }
        refreshDiscountLayout();
    }

    /**
     * The previous layout stays in place; only the presenter's message is shown.
     */
    public void onGetPromoteFail(String msg) {
        Toast.makeText(ChoiceDiscountActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    public void deletePromote(String prmcode) {
        Tools.dialog(this);
        mChoiceDiscountPresenter.deletePromote(ChoiceDiscountActivity.this, getDeletePromoteJson(prmcode));
    }

    /**
     * Same customer code resolution as the other builders; the body names the promotion with a
     * blank wareCode and kitOrder "0".
     */
    private String getDeletePromoteJson(String prmcode) {
        String str = preferences.getString("u_cuscode", "");
        if ("".equals(str)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ChoiceDiscountActivity.this));
        } else {
            cuscode = str;
        }
        JsonObject mJson = new JsonObject();
        mJson.addProperty("cuscode", cuscode);
        mJson.addProperty("prmcode", prmcode);
        mJson.addProperty("wareCode", "");
        mJson.addProperty("kitOrder", "0");
        return mJson.toString();
    }


    public void onDeletePromoteSuccess() {
        Toast.makeText(ChoiceDiscountActivity.this, "删除活动成功", Toast.LENGTH_SHORT).show();
        getPromote();
    }

    /**
     * The failure callback receives no message, so a fixed text is shown.
     */
    public void onDeletePromoteFail() {
        Toast.makeText(ChoiceDiscountActivity.this, "删除活动失败", Toast.LENGTH_SHORT).show();
    }

}
