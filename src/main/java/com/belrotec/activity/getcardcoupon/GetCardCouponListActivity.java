/*
 * Shows, as a dismissible panel, the coupons and discount cards a customer can claim, and claims
 * one when its row is tapped. onCreate reads the stored customer ids and the launch extras, then
 * picks the request endpoint and body by flag: product details (0) or shopping cart (1). onResume
 * repeats the login check and sends the list request every time the screen is shown. The success
 * callback rebuilds both sections from scratch. Each row's click listener sends a claim request
 * with giftType 1 for coupons or 2 for cards, and scrolling switches the header text between the
 * coupon and card titles.
 */
package com.belrotec.activity.getcardcoupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.Urls;
import com.welnetra.presenter.GetCardCouponPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.Seckill.ToastView;
import com.belrotec.ui.ObservableScrollView;
import com.belrotec.ui.ObservableScrollViewListener;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

public class GetCardCouponListActivity extends BaseActivity implements View.OnClickListener,ObservableScrollViewListener {

    /**
     * Product and brand identifiers come from the product-details launch. BrandCode stays 0 when
     * its extra is absent.
     */
    private long BrandCode = 0L;
    private String StyleCode;
    /**
     * The customer code and its encrypted form are read from the "user" preferences again on every
     * onResume and sent with each claim.
     */
    public String user_id;
    public String encryptCusCode;
    private ImageView iv_close;
    private View view_null;
    private LinearLayout coupon_layout,card_layout;
    private LinearLayout coupon_data_layout,card_data_layout;
    private ObservableScrollView scrollview;
    /**
     * Replaced by a new instance on every list load and on every row click.
     */
    private GetCardCouponPresenter mGetCardCouponPresenter;
    private TextView tv_title,tv_card_title;
    /**
     * Shipper code from the shopping-cart launch, sent as shipperCode when flag is 1.
     */
    private String ShipperCode;
    /**
     * Any value other than 0 or 1 makes onCreate show an error and finish.
     */
    private int flag = 0;
    /**
     * The endpoint, method and api name are chosen once in onCreate by flag and reused by every
     * onResume request. All three stay empty for an unknown flag.
     */
    private String url = "";
    private String method = "";
    /**
     * 传递的参数
     */
    private JSONObject parameterData = new JSONObject();
    private String apiName = "";
    /**
     * @param mActivity
     * @param StyleCode
     * @param BrandCode
     * @param flag 0 代表是商详页面跳转   1代表是shopcart跳转
     */
    public static void launch(Context mActivity,String StyleCode, long BrandCode, int flag) {
        // Product-details entry. It uses a plain startActivity, so no result comes back to the
        // caller.
        Intent intent = new Intent();
        intent.putExtra("StyleCode", StyleCode);
        intent.putExtra("BrandCode", BrandCode);
        intent.putExtra("flag", flag);
        intent.setClass(mActivity, GetCardCouponListActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Shopping-cart entry. It casts the context to Activity to start for a result, so callers must
     * pass an Activity. It sends no StyleCode or BrandCode.
     */
    public static void launch(Context mActivity,String ShipperCode,int requestCode, int flag) {
        Intent intent = new Intent();
        intent.putExtra("ShipperCode", ShipperCode);
        intent.putExtra("flag", flag);
        intent.setClass(mActivity, GetCardCouponListActivity.class);
        ((Activity) mActivity).startActivityForResult(intent,requestCode);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// This runs on the first show and on every return, so the list is fetched again each time.
    	// Nothing is loaded while checkLogin(true) returns false.
    	if (checkLogin(true)) {
    		alreadyLoadData = true;
    		SharedPreferences sh = getSharedPreferences("user", MODE_PRIVATE);
    		// The ids are read again so that a value saved since onCreate is used, and cusCode in
    		// the shared request body is overwritten to match.
    		user_id = sh.getString("u_cuscode", "");
    		encryptCusCode = sh.getString("u_cusdes", "");
    		parameterData.put("cusCode", user_id);
    		// The dialog opened here and in the row clicks is closed by Tools.ablishDialog at the
    		// start of each result callback.
    		Tools.dialog(GetCardCouponListActivity.this);
    		mGetCardCouponPresenter = new GetCardCouponPresenter(GetCardCouponListActivity.this);
    		mGetCardCouponPresenter.getCardCouponList(GetCardCouponListActivity.this, url, method, apiName, parameterData.toJSONString());
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_card_coupon_list);
		//读取用户信息
		SharedPreferences sh = getSharedPreferences("user", MODE_PRIVATE);
		user_id = sh.getString("u_cuscode", "");
		encryptCusCode = sh.getString("u_cusdes", "");
		//传入参数
        StyleCode = getIntent().getStringExtra("StyleCode");
        BrandCode = getIntent().getLongExtra("BrandCode", 0);
		ShipperCode = getIntent().getStringExtra("ShipperCode");
        flag = getIntent().getIntExtra("flag", 0);

        // Both branches fill the same parameterData. Product mode sends the style and brand codes,
        // and cart mode sends the shipper code.
        if (flag == 0) {
            url = Urls.GetCardCouponList_url;
            method = Urls.GetCardCouponList_method;
            apiName = Urls.APPSPProductApi;
            parameterData.put("styleCode", StyleCode);
            parameterData.put("brandCode", BrandCode);
            parameterData.put("cusCode",user_id);
        }else if (flag == 1) {
            url = Urls.GetCardCouponListShopCart_url;
            method = Urls.GetCardCouponListShopCart_method;
            apiName = Urls.APPSPCartApi;
            parameterData.put("shipperCode", ShipperCode);
            parameterData.put("cusCode",user_id);
        }else {
            // For an unknown flag, an error toast is shown and the activity finishes, but initView
            // below still runs.
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
            finish();
        }

        initView();
    }

    /**
     * Binds the views. Both the view_null area and the close icon route to onClick, and the scroll
     * view reports to onScrollChanged.
     */
    private void initView() {
        view_null = findViewById(R.id.view_null);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        view_null.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_card_title = (TextView) findViewById(R.id.tv_card_title);
        coupon_layout = (LinearLayout) findViewById(R.id.coupon_layout);
        card_layout = (LinearLayout) findViewById(R.id.card_layout);
        coupon_data_layout = (LinearLayout) findViewById(R.id.coupon_data_layout);
        card_data_layout = (LinearLayout) findViewById(R.id.card_data_layout);
        scrollview.setObservableScrollViewListener(this);
    }

    /**
     * On list failure, both sections are made visible again, so rows from an earlier load stay on
     * screen.
     */
    public void onLoadFailCardCouponList() {
        Tools.ablishDialog();
        card_layout.setVisibility(View.VISIBLE);
        coupon_layout.setVisibility(View.VISIBLE);
        Toast.makeText(this,R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

	/**
	 * On list success, cards and coupons arrive as separate lists. A list that is null or empty
	 * hides its own section.
	 */
	public void onLoadSuccessCardCouponList(ArrayList<GetCardCouponBean> mGetCardCouponBeans_card,ArrayList<GetCardCouponBean> mGetCardCouponBeans_coupon) {
        Tools.ablishDialog();
        // 每次 onResume 都会重新加载，先清掉旧的条目
        coupon_data_layout.removeAllViews();
        card_data_layout.removeAllViews();
        // i is shared by both loops. Each row is followed by a spacer layout that is 20 pixels
        // high.
        int i = 0;
        //优惠券
        if (mGetCardCouponBeans_coupon != null && mGetCardCouponBeans_coupon.size() > 0) {
            coupon_layout.setVisibility(View.VISIBLE);
            for (i = 0; i < mGetCardCouponBeans_coupon.size(); i++) {
                    View view = View.inflate(this, R.layout.item_get_coupon, null);
                    mapCouponItemInfo(view, i, mGetCardCouponBeans_coupon.get(i));
                    coupon_data_layout.addView(view);
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
                    coupon_data_layout.addView(linearLayout);
            }
        } else {
            coupon_layout.setVisibility(View.GONE);
        }


        // With no coupons, the card title row is hidden and the header reads 优惠卡. With coupons,
        // the header text is left to onScrollChanged.
        if (coupon_layout.getVisibility() == View.VISIBLE) {
            tv_card_title.setVisibility(View.VISIBLE);
        } else {
            tv_card_title.setVisibility(View.GONE);
            tv_title.setText("优惠卡");
        }
        //优惠卡
        if (mGetCardCouponBeans_card != null && mGetCardCouponBeans_card.size() > 0) {
            card_layout.setVisibility(View.VISIBLE);
            for (i = 0; i < mGetCardCouponBeans_card.size(); i++) {
                    View view = View.inflate(this, R.layout.item_get_card, null);
                    mapCardItemInfo(view, i, mGetCardCouponBeans_card.get(i));
                    card_data_layout.addView(view);
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
                    card_data_layout.addView(linearLayout);
            }
        } else {
            card_layout.setVisibility(View.GONE);
        }
    }

    private void mapCouponItemInfo(View view, int position, GetCardCouponBean mGetCardCouponBean) {
        TextView tv_amt = (TextView) view.findViewById(R.id.tv_amt);
        TextView tv_can_use = (TextView) view.findViewById(R.id.tv_can_use);
        TextView tv_card_coupon_target = (TextView) view.findViewById(R.id.tv_card_coupon_target);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_price_flag = (TextView) view.findViewById(R.id.tv_price_flag);
        LinearLayout card_coupon_main = (LinearLayout) view.findViewById(R.id.card_coupon_main);

        int ScopeType = mGetCardCouponBean.ScopeType;
        // Drops the last character, the unit, from the amount; for example, 50元 becomes 50. Amt
        // must be at least one character long.
        String Amt = mGetCardCouponBean.Amt.substring(0, mGetCardCouponBean.Amt.length()-1);

        // Any ScopeType other than 0, 1 or 2 keeps the layout's default background.
        if (ScopeType == 0) {//通用卡券
            card_coupon_main.setBackgroundResource(R.drawable.shopping_detail_coupon_all);
        }else if (ScopeType == 1) {//自营卡券
            card_coupon_main.setBackgroundResource(R.drawable.shopping_detail_coupon_selfsupport);
        }else if (ScopeType == 2) {//采购区卡券
            card_coupon_main.setBackgroundResource(R.drawable.shopping_detail_coupon_shopping);
        }

        tv_amt.setText(Amt);
        // Coupon rows build the threshold text from FullAmt, while card rows show the FullDes text
        // as it is.
        tv_can_use.setText("满"+mGetCardCouponBean.FullAmt+"元可用");
        tv_card_coupon_target.setText(mGetCardCouponBean.GiftName);
        tv_time.setText(getStringDateShort(mGetCardCouponBean.StartDate)+" 至 "+getStringDateShort(mGetCardCouponBean.EndDate));
        // The click reads the bean captured for this row and claims it as giftType 1, sending both
        // the plain and the encrypted customer codes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.dialog(GetCardCouponListActivity.this);
                mGetCardCouponPresenter = new GetCardCouponPresenter(GetCardCouponListActivity.this);
                JSONObject cardCouponParam = new JSONObject();
                cardCouponParam.put("giftCode", mGetCardCouponBean.GiftCode);
                cardCouponParam.put("giftType", "1");
                cardCouponParam.put("cusCode",user_id);
                cardCouponParam.put("EncryptCusCode", encryptCusCode);
                mGetCardCouponPresenter.getCardCoupon(GetCardCouponListActivity.this,cardCouponParam.toJSONString());
            }
        });
    }

    private void mapCardItemInfo(View view, int position, GetCardCouponBean mGetCardCouponBean) {
        LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
        LinearLayout ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_amt = (TextView) view.findViewById(R.id.tv_amt);
        TextView tv_can_use = (TextView) view.findViewById(R.id.tv_can_use);
        TextView tv_brand = (TextView) view.findViewById(R.id.tv_brand);
        TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
        TextView tv_price_flag = (TextView) view.findViewById(R.id.tv_price_flag);
        LinearLayout ll_discount_card_main = (LinearLayout) view.findViewById(R.id.ll_discount_card_main);

        int ScopeType = mGetCardCouponBean.ScopeType;
        // The last character of Amt is the unit, and 折 marks a discount card; for example, 8.5折
        // shows 8.5 in the discount block.
        String Units = mGetCardCouponBean.Amt.substring(mGetCardCouponBean.Amt.length()-1, mGetCardCouponBean.Amt.length());
        String Amt = mGetCardCouponBean.Amt;
        // 赠品卡 is kept whole. Its last character is 卡, not 折, so it takes the price branch below
        // with the price symbol hidden.
        if (!"赠品卡".equals(Amt)) {
            Amt = mGetCardCouponBean.Amt.substring(0, mGetCardCouponBean.Amt.length()-1);
        }

        if ("折".equals(Units)) {
            ll_price.setVisibility(View.GONE);
            ll_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(Amt.substring(0, Amt.length()));
        }else {
            ll_price.setVisibility(View.VISIBLE);
            ll_discount.setVisibility(View.GONE);

            if ("赠品卡".equals(Amt)) {
                tv_price_flag.setVisibility(View.GONE);
            }else {
                tv_price_flag.setVisibility(View.VISIBLE);
            }

            tv_amt.setText(Amt);
        }

        // Same ScopeType-to-background mapping as the coupon rows, but with the card drawables.
        if (ScopeType == 0) {
            ll_discount_card_main.setBackgroundResource(R.drawable.shopping_detail_card_all);
        }else if (ScopeType == 1) {
            ll_discount_card_main.setBackgroundResource(R.drawable.shopping_detail_card_selfsupport);
        }else if (ScopeType == 2) {
            ll_discount_card_main.setBackgroundResource(R.drawable.shopping_detail_card_shopping);
        }


        tv_can_use.setText(mGetCardCouponBean.FullDes);
        // A null or empty BrandNames hides the brand row.
        if (mGetCardCouponBean.BrandNames == null || "".equals(mGetCardCouponBean.BrandNames)) {
            tv_brand.setVisibility(View.GONE);
        }else {
            tv_brand.setVisibility(View.VISIBLE);
        }
        tv_brand.setText(mGetCardCouponBean.BrandNames);
        tv_time.setText(getStringDateShort(mGetCardCouponBean.StartDate)+" 至 "+getStringDateShort(mGetCardCouponBean.EndDate));
        // Claims this card as giftType 2. Otherwise the request is the same as the coupon click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.dialog(GetCardCouponListActivity.this);
                mGetCardCouponPresenter = new GetCardCouponPresenter(GetCardCouponListActivity.this);
                JSONObject cardCouponParam = new JSONObject();
                cardCouponParam.put("giftCode", mGetCardCouponBean.GiftCode);
                cardCouponParam.put("giftType", "2");
                cardCouponParam.put("cusCode",user_id);
                cardCouponParam.put("EncryptCusCode", encryptCusCode);
                mGetCardCouponPresenter.getCardCoupon(GetCardCouponListActivity.this, cardCouponParam.toJSONString());
            }
        });
    }

    /**
     * Keeps the text before the first space, so a "date time" string shows only its date part. A
     * value without a space is returned whole.
     */
    private String getStringDateShort(String strData) {
        return strData.split(" ")[0];
    }

    /**
     * On claim success, shows the server message, or 领取成功 when the message is empty or the literal
     * text null. The same check icon is used either way.
     */
    public void onLoadSuccessCardCoupon(String msg) {
        Tools.ablishDialog();
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            Drawable img_ok = getResources().getDrawable(R.drawable.icon_is_ok);
            ToastView toast = new ToastView(this, img_ok, msg, "");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else {
            Drawable img_ok = getResources().getDrawable(R.drawable.icon_is_ok);
            ToastView toast = new ToastView(this, img_ok, "领取成功", "");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * On claim failure, shows the server message when it is usable, and otherwise the generic
     * error string.
     */
    public void onLoadFailCardCoupon(String msg) {
        Tools.ablishDialog();
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tapping the view_null area or the close icon closes the panel. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_null:
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The header switches to 优惠卡 once the scroll offset reaches the coupon section's height plus
     * 24dp. For example, with a 600px section and Tools.dp2px giving 72 for 24dp, it switches at t
     * = 672.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (coupon_layout.getVisibility() == View.VISIBLE) {
            tv_card_title.setVisibility(View.VISIBLE);

            if (t >= coupon_layout.getHeight() + Tools.dp2px(this, 24)) {
                tv_title.setText("优惠卡");
            }else {
                tv_title.setText("优惠券");
            }

        }else {
            // With no coupon section, only cards are listed, so the header reads 优惠卡 at any scroll
            // position.
            tv_card_title.setVisibility(View.GONE);
            tv_title.setText("优惠卡");
        }
    }
}
