/*
 * Shows a seller's store home: a title bar, today's totals, counters for orders by status, and a
 * grid of feature columns that open other screens. onCreate reads the ShopType extra in
 * initTitleBar, then initView wires the order shortcuts and builds an empty grid. Each onResume
 * requests the shop index unless a request is already in flight. The success callback fills the
 * counters, saves the shop code both in a static field and in shared preferences, and adds or
 * removes grid columns according to the permits in the response. The static getters let other
 * screens read the shop code, name and logo once a load has set them.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8TradeMgmtParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Mba8MarketingCenterActivity;
import com.belrotec.activity.mbs8.Mbs8BabyManageActivity;
import com.belrotec.activity.mbs8.Mbs8GetTabActivity;
import com.belrotec.activity.mbs8.Mbs8GetTemplateActivity;
import com.belrotec.activity.mbs8.Mbs8ProductClassifyManagerActivity;
import com.belrotec.activity.mbs8.Mbs8WorkOrderManagerActivity;
import com.belrotec.activity.mbs8.ShopDecorationEntryActivity;
import com.belrotec.activity.mbs8.commentMgmt.activity.CommentManageMainActivity;
import com.belrotec.activity.mbs8.productMgmt.activity.ProductPublishActivity;
import com.belrotec.activity.mbs8.storeApply.activity.StorePosApplySuccessActivity;
import com.belrotec.activity.mbs8.tradeMgmt.adapter.ColumnItemAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.mbs8.PageTemplate;
import com.belrotec.android.entity.mbs8.ShopIndexEntity;
import com.belrotec.android.entity.mbs8.TabBean;
import com.belrotec.businessadviser.BAVMainActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeMainActivity extends BaseFragmentActivity {

    /**
     * Static so that getShopCode can reach shared preferences without an instance. It is set in
     * initData and again in every onResume, so it holds the most recently created or resumed
     * instance.
     */
    private static Context mContext;

    private View iv_goback, ll_waitPay, ll_waitSend, ll_waitRefund, ll_all_order;

    private TextView tv_title, tv_btn, tv_TodaySumAmt, tv_TadayVisitCount, tv_TodayCount, tv_WaitPay, tv_WaitSend,
            tv_WaitRefund, tv_seller_name, tv_seller_lever,
            tv_TadayVisitCountTip;

    private ImageView iv_seller_head;

    /**
     * Shop code from the last successful load whose response had a summary, and empty after one
     * without. Grid clicks check it before opening anything, and getShopCode reads it first.
     */
    private static String mShopCode;

    /**
     * Limits the blocking progress dialog to the first request that is actually sent. Later
     * refreshes from onResume load without a dialog.
     */
    private boolean isFirstLoad = true;

    /**
     * True from the moment a request is sent until either callback runs. onResume skips a new
     * request while it is set, so returning to the screen mid-request does not send a second one.
     */
    private boolean isLoadingData;

    private GridView gridview_column_item;

    private ColumnItemAdapter mColumnItemAdapter;
    /**
     * This is the same list instance that is handed to mColumnItemAdapter. Permit handling changes
     * it in place and then notifies the adapter, so swapping in a new list without a new adapter
     * would leave the grid showing the old one.
     */
    private List<String> mColumnItemList;

    /**
     * Shop type passed in via the "ShopType" extra (1, 2 or 3)
     */
    private int mShopType;

    private LinearLayout ll_OrderMangerContainer;

    /**
     * The last parsed shop index. It is null before the first successful response and after one
     * that fails to parse. enterColumn reads the shop code for the business-statistics column from
     * it.
     */
    public ShopIndexEntity shopIndexEntity;

    /**
     * No ShopType extra is added here, so mShopType becomes -1. Neither shop-type branch then
     * runs, and tv_btn keeps its layout styling.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, StoreHomeMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbs8_store_center_main);
        // initTitleBar must run before initView, because it sets mShopType, which initGridViewUI
        // switches on.
        initTitleBar();
        initView();
        initData();

    }

    private void initView() {
        iv_seller_head = (ImageView) findViewById(R.id.iv_seller_head);
        tv_seller_name = (TextView) findViewById(R.id.tv_seller_name);
        tv_seller_lever = (TextView) findViewById(R.id.tv_seller_lever);
        tv_TodaySumAmt = (TextView) findViewById(R.id.tv_TodaySumAmt);
        tv_TadayVisitCountTip = (TextView) findViewById(R.id.tv_TadayVisitCountTip);
        tv_TadayVisitCount = (TextView) findViewById(R.id.tv_TadayVisitCount);
        tv_TodayCount = (TextView) findViewById(R.id.tv_TodayCount);



        ll_OrderMangerContainer = (LinearLayout) findById(R.id.ll_OrderMangerContainer);

        ll_waitPay = findViewById(R.id.ll_WaitPay);
        ll_waitSend = findViewById(R.id.ll_WaitSend);
        ll_waitRefund = findViewById(R.id.ll_WaitRefund);
        ll_all_order = findViewById(R.id.ll_all_order);

        // All four order shortcuts share one listener that dispatches on the view id.
        ll_waitPay.setOnClickListener(onClick);
        ll_waitSend.setOnClickListener(onClick);
        ll_waitRefund.setOnClickListener(onClick);
        ll_all_order.setOnClickListener(onClick);

        tv_WaitPay = (TextView) findViewById(R.id.tv_WaitPay);
        tv_WaitSend = (TextView) findViewById(R.id.tv_WaitSend);
        tv_WaitRefund = (TextView) findViewById(R.id.tv_WaitRefund);


        initGridViewUI();
    }

    private void initGridViewUI() {

        gridview_column_item = (GridView) findViewById(R.id.gridview_column_item);

        mColumnItemList = new ArrayList<>();
        // Type 2 hides the order-management block and the visit count, while types 1 and 3 show
        // them. Any other value, such as the -1 default, leaves the visibility set in the layout.
        switch (mShopType) {

            case 2:
                ll_OrderMangerContainer.setVisibility(View.GONE);
                tv_TadayVisitCountTip.setVisibility(View.GONE);
                tv_TadayVisitCount.setVisibility(View.GONE);
                break;
            case 1:
            case 3:
                ll_OrderMangerContainer.setVisibility(View.VISIBLE);
                tv_TadayVisitCountTip.setVisibility(View.VISIBLE);
                tv_TadayVisitCount.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The adapter starts with an empty list. Columns appear only after a shop index response
        // grants them through its permits.
        mColumnItemAdapter = new ColumnItemAdapter(this, mColumnItemList);
        gridview_column_item.setAdapter(mColumnItemAdapter);


        gridview_column_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicks are checked for network first and then for a shop code. Without a code
                // from a successful load, the hint toast shows and no screen opens.
                if (Tools.isAccessNetwork(StoreHomeMainActivity.this)) {

                    if (TextUtils.isEmpty(mShopCode)) {
                        ToastUtil.alert(StoreHomeMainActivity.this, getString(R.string.mbs8_no_shopcode_hint));
                        return;
                    }
                    enterColumn(position);

                } else {
                    ToastUtil.shortAlert(StoreHomeMainActivity.this, getString(R.string.mbs8_unconnected_network_hint));
                }

            }
        });

    }

    /**
     * Fills the list with a fixed set of column labels by shop type rather than from permits: four
     * for type 2, eleven for types 1 and 3, none otherwise. It then installs a new adapter and
     * click handler over that fresh list.
     */
    private void initShopIndexColumnUI() {

        gridview_column_item = (GridView) findViewById(R.id.gridview_column_item);

        mColumnItemList = new ArrayList<>();
        switch (mShopType) {

            case 2:
                ll_OrderMangerContainer.setVisibility(View.GONE);
                tv_TadayVisitCountTip.setVisibility(View.GONE);
                tv_TadayVisitCount.setVisibility(View.GONE);

                //发布宝贝
                mColumnItemList.add("发布宝贝");

                //宝贝管理
                mColumnItemList.add("宝贝管理");

                //营销推广
                mColumnItemList.add("营销推广");

                //生意参谋
                mColumnItemList.add("生意参谋");

                break;
            case 1:
            case 3:
                ll_OrderMangerContainer.setVisibility(View.VISIBLE);
                tv_TadayVisitCountTip.setVisibility(View.VISIBLE);
                tv_TadayVisitCount.setVisibility(View.VISIBLE);

                //发布宝贝
                mColumnItemList.add("发布宝贝");


                //宝贝管理
                mColumnItemList.add("宝贝管理");

                //分类管理
                mColumnItemList.add("分类管理");

                //我的店铺
                mColumnItemList.add("我的店铺");

                //店铺装修
                mColumnItemList.add("店铺装修");

                //营销推广
                mColumnItemList.add("营销推广");

                //生意参谋
                mColumnItemList.add("生意参谋");

                //工单管理
                mColumnItemList.add("工单管理");

                //宝贝分享
                mColumnItemList.add("宝贝分享");

                //评价管理
                mColumnItemList.add("评价管理");

                //店铺设置
                mColumnItemList.add("店铺设置");

                break;
            default:
                break;
        }

        mColumnItemAdapter = new ColumnItemAdapter(this, mColumnItemList);
        gridview_column_item.setAdapter(mColumnItemAdapter);


        gridview_column_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (Tools.isAccessNetwork(StoreHomeMainActivity.this)) {

                    if (TextUtils.isEmpty(mShopCode)) {
                        ToastUtil.alert(StoreHomeMainActivity.this, getString(R.string.mbs8_no_shopcode_hint));
                        return;
                    }
                    enterColumn(position);

                } else {
                    ToastUtil.shortAlert(StoreHomeMainActivity.this, getString(R.string.mbs8_unconnected_network_hint));
                }

            }
        });

    }

    /**
     * Dispatches on the label text, not the position, so the grid order produced by permits does
     * not matter. The labels must match exactly those added in initShopIndexColumn. The size check
     * ignores positions past the end of the list.
     */
    private void enterColumn(int position) {

        if (position < mColumnItemList.size()) {

            String columnName = mColumnItemList.get(position);
            if ("发布宝贝".equals(columnName)) {
                ProductPublishActivity.launche(this);
            } else if ("宝贝管理".equals(columnName)) {
                Mbs8BabyManageActivity.launche(this);
            } else if ("分类管理".equals(columnName)) {
                Mbs8ProductClassifyManagerActivity.launche(this);
            } else if ("我的店铺".equals(columnName)) {
                // getShopCode falls back to preferences when the static field is empty, and
                // nothing opens if both are empty.
                if (!TextUtils.isEmpty(getShopCode()))
                    ShopV2Activity.launche(this, getShopCode());
            } else if ("店铺装修".equals(columnName)) {
                ShopDecorationEntryActivity.launche(this);
            } else if ("营销推广".equals(columnName)) {
                startActivity(new Intent(this, Mba8MarketingCenterActivity.class));
            } else if ("生意参谋".equals(columnName)) {

                // Without a loaded index there is no shop code to pass, so the click does nothing.
                if (shopIndexEntity == null || shopIndexEntity.Data == null) {
                    return;
                }

                startActivity(new Intent(this, BAVMainActivity.class).putExtra("ShopCode", shopIndexEntity.Data.SummaryInfo.ShopCode));
            } else if ("工单管理".equals(columnName)) {
                startActivity(new Intent(this, Mbs8WorkOrderManagerActivity.class));
            } else if ("宝贝分享".equals(columnName)) {

            }
            //评价管理
            else if ("评价管理".equals(columnName)) {
                CommentManageMainActivity.launch(this);
            }
            //店铺设置
            else if ("店铺设置".equals(columnName)) {

            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the returned tab or template as a long toast. Results that come back without a
        // data intent are ignored.
        if (requestCode == Mbs8GetTabActivity.REQUEST_CODE && data != null) {
            TabBean.DataBean tabData = (TabBean.DataBean) data.getSerializableExtra(Mbs8GetTabActivity.TAB_DATA);
            Toast.makeText(this, tabData.toString(), Toast.LENGTH_LONG).show();
        } else if (requestCode == Mbs8GetTemplateActivity.REQUEST_CODE && data != null) {
            PageTemplate.DataBean pageTemplate = (PageTemplate.DataBean) data.getSerializableExtra(Mbs8GetTemplateActivity.PAGE_TEMPLATE);
            Toast.makeText(this, pageTemplate.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Only records the context here; the network load happens in onResume, which always follows
     * onCreate.
     */
    private void initData() {
        mContext = this;
    }

    @Override
    protected void onResume() {
        if (!isLoadingData)
            initNetShopIndex();
        mContext = this;
        super.onResume();
    }

    /**
     * Both callbacks dismiss the dialog and clear isLoadingData, so the next onResume can request
     * again whether or not this request succeeded.
     */
    private FinalAjaxCallBack mShopIndexCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            LogUtils.e("BelrotecBug", t + "..." + errorNo + "..." + strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(StoreHomeMainActivity.this, t, errorNo, strMsg);
            isLoadingData = false;

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            LogUtils.e("BelrotecBug", t);
            isLoadingData = false;
            Tools.ablishDialog();
            // A response that does not parse gives null and an early return, which leaves the
            // counters, shop code and grid as they were.
            shopIndexEntity = Mbs8TradeMgmtParser.parseShopIndex(StoreHomeMainActivity.this, t);
            if (shopIndexEntity == null || shopIndexEntity.Data == null)
                return;

            ShopIndexEntity.DataBean dataBean = shopIndexEntity.Data;

            ShopIndexEntity.DataBean.SummaryInfoBean summaryInfo = dataBean.SummaryInfo;
            ShopIndexEntity.DataBean.BaseInfoBean baseInfo = dataBean.BaseInfo;
            if (summaryInfo != null) {
                tv_TodaySumAmt.setText(summaryInfo.TodaySumAmt + "");
                tv_TadayVisitCount.setText(summaryInfo.TadayVisitCount + "");
                tv_TodayCount.setText(summaryInfo.TodayCount + "");

                tv_WaitPay.setText(summaryInfo.WaitPay + "");
                tv_WaitSend.setText(summaryInfo.WaitSend + "");
                tv_WaitRefund.setText(summaryInfo.WaitRefund + "");
                // The shop code is kept in two places: the static field for fast reads, and
                // preferences so that getShopCode still finds it when the field is empty.
                mShopCode = summaryInfo.ShopCode;
                SharePreferenceUtil.editString(StoreHomeMainActivity.this, R.string.Belrotec_shop_code, mShopCode);
            } else {
                // A response without a summary clears both copies, so later grid clicks show the
                // no-shop-code hint.
                SharePreferenceUtil.editString(mContext, R.string.Belrotec_shop_code, "");
                mShopCode = "";
            }


            if (baseInfo != null) {
                String logo = baseInfo.Logo;
                String shopName = baseInfo.ShopName;
                // A null or empty shop name keeps the text that was already shown.
                if (shopName != null && !"".equals(shopName))
                    tv_seller_name.setText(shopName);

                // The bundled default logo is decoded and passed as both bitmap arguments of the
                // image helper.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbs8_store_default_logo);
                ImageLoaderHelper.setImageWithBgDrawable(iv_seller_head, logo, bitmap, bitmap);

                // The static name and logo change only when BaseInfo is present. Otherwise they
                // keep the values from an earlier load, or stay null if there was none.
                mShopName = shopName;
                mShopAvatar = logo;
            }

            List<ShopIndexEntity.DataBean.AttachPermitsBean> attachPermits = dataBean.AttachPermits;

            // With no permits the list is not touched, so skipping the adapter notification is
            // harmless.
            if (attachPermits == null || attachPermits.isEmpty())
                return;

            // Permits are applied in response order, and a granted column not yet in the list goes
            // to the end. For example, [StyleManage=1, ReleaseStyle=1, Marketing=0] applied to an
            // empty list gives ["宝贝管理", "发布宝贝"]. A later response with ReleaseStyle=0 removes that
            // column and leaves ["宝贝管理"].
            for (int i = 0, size = attachPermits.size(); i < size; i++) {
                ShopIndexEntity.DataBean.AttachPermitsBean attachPermit = attachPermits.get(i);

                String permitKey = attachPermit.PermitKey;
                String permitValue = attachPermit.PermitValue;
                initShopIndexColumn(permitKey, permitValue);
            }

            // The list was changed in place, so the adapter must be told in order to redraw the
            // grid.
            mColumnItemAdapter.notifyDataSetChanged();

        }
    };


    /**
     * Builds the request body {"Args":{"CusCode":<customer code>,"Platform":"11"}}. Without
     * network nothing is sent and isLoadingData stays false, so the next onResume tries again. The
     * payload is logged either way.
     */
    private void initNetShopIndex() {
        // The dialog is shown only when a request will be sent, so a callback arrives to dismiss
        // it.
        if (isFirstLoad && Tools.isAccessNetwork(this)) {
            Tools.dialog(this, true);
            isFirstLoad = false;
        }
        final JSONObject Json = new JSONObject();
        JSONObject Args = new JSONObject();
        Args.put("CusCode", Tools.getCuscode(this));
        Args.put("Platform", "11");
        Json.put("Args", Args);
        if (Tools.isAccessNetwork(this)) {
            // Set before sending, so an onResume that arrives while the request is pending skips
            // sending another.
            isLoadingData = true;
            Mbs8TradeMgmtBusinessManager.getShopIndex(this, Json.toString(), mShopIndexCallBack);
        }

        LogUtils.e("BelrotecBug", "initNetShopIndex: " + Json.toString());
    }

    /**
     * Maps a permit key to its column label. Keys not listed here are ignored and leave the list
     * unchanged.
     */
    private void initShopIndexColumn(String permitKey, String permitValue) {
        //发布宝贝
        if ("ReleaseStyle".equals(permitKey)) {
            addItemColumn(permitValue, "发布宝贝");

        }
        //宝贝管理
        else if ("StyleManage".equals(permitKey)) {
            addItemColumn(permitValue, "宝贝管理");

        }
        //分类管理
        else if ("ClassManage".equals(permitKey)) {
            addItemColumn(permitValue, "分类管理");

        }
        //我的店铺
        else if ("MyShop".equals(permitKey)) {
            addItemColumn(permitValue, "我的店铺");

        }
        //店铺装修
        else if ("ShopManage".equals(permitKey)) {
            addItemColumn(permitValue, "店铺装修");

        }
        //营销推广
        else if ("Marketing".equals(permitKey)) {
            addItemColumn(permitValue, "营销推广");

        }
        //生意参谋
        else if ("BusinessStatistics".equals(permitKey)) {
            addItemColumn(permitValue, "生意参谋");

        }
        //工单管理
        else if ("BillManage".equals(permitKey)) {
            addItemColumn(permitValue, "工单管理");

        }
        //宝贝分享
        else if ("StyleShare".equals(permitKey)) {
            addItemColumn(permitValue, "宝贝分享");

        }
        //评价管理
        else if ("CommentManage".equals(permitKey)) {
            addItemColumn(permitValue, "评价管理");

        }
        //店铺设置
        else if ("SetShop".equals(permitKey)) {
            addItemColumn(permitValue, "店铺设置");

        }
    }

    private void addItemColumn(String permitValue, String columnName) {
        // Only the exact string "1" grants a column. Any other value, including null or "0",
        // removes the column if it is present.
        if ("1".equals(permitValue)) {
            addUserItem(mColumnItemList.size(), columnName);
        } else {
            removeUserItem(columnName);
        }
    }

    private void addUserItem(int position, String item) {
        // The contains check keeps each label in the list once, even when a key repeats within one
        // response or across reloads. Callers pass the current size as the position, so a new item
        // is appended.
        if (!mColumnItemList.contains(item))
            mColumnItemList.add(position, item);

    }

    private void removeUserItem(String item) {
        if (mColumnItemList.contains(item)) {
            mColumnItemList.remove(item);
        }
    }

    /**
     * Returns the static field when it is non-empty, and otherwise the copy in preferences read
     * through mContext. The fallback therefore depends on some instance having set mContext in
     * initData or onResume.
     */
    public static String getShopCode() {
        if (TextUtils.isEmpty(mShopCode)) {
            return SharePreferenceUtil.getString(mContext, R.string.Belrotec_shop_code);
        }
        return mShopCode;
    }

    private static String mShopName;

    /**
     * Stays null until a load whose response includes BaseInfo.
     */
    public static String getShopName() {
        return mShopName;
    }

    private static String mShopAvatar;

    public static String getShopAvatar() {
        return mShopAvatar;
    }

    /**
     * requestWindowFeature only takes effect when it is called before setContentView.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        // Order shortcuts open the order list with a Page extra of 1, 2 or 5. The all-orders entry
        // adds no extra and leaves the target at its own default page. tv_title has this listener
        // too, but with no case for it its clicks fall into default and do nothing.
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {

                case R.id.iv_goback:
                    StoreHomeMainActivity.this.finish();
                    break;
                case R.id.ll_WaitPay:
                    intent = new Intent(StoreHomeMainActivity.this, OrderListDetailMainActivity.class);
                    intent.putExtra("Page", 1);
                    startActivity(intent);
                    break;
                case R.id.ll_WaitSend:
                    intent = new Intent(StoreHomeMainActivity.this, OrderListDetailMainActivity.class);
                    intent.putExtra("Page", 2);
                    startActivity(intent);
                    break;
                case R.id.ll_WaitRefund:
                    intent = new Intent(StoreHomeMainActivity.this, OrderListDetailMainActivity.class);
                    intent.putExtra("Page", 5);
                    startActivity(intent);
                    break;
                case R.id.ll_all_order:
                    intent = new Intent(StoreHomeMainActivity.this, OrderListDetailMainActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_btn:
                    intent = new Intent(StoreHomeMainActivity.this, StorePosApplySuccessActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets the title and reads ShopType with a -1 default. For types 2 and 3 it restyles tv_btn as
     * a right-aligned POS button, with an icon above the text, a 10dp right margin and 4dp icon
     * padding.
     */
    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);
        tv_title.setText("卖家中心");
        mShopType = getIntent().getIntExtra("ShopType", -1);
        if (mShopType == 3 || mShopType == 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Tools.dp2px(UILApplication.application, 10), 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv_btn.setLayoutParams(layoutParams);

            Drawable posDrawable = getResources().getDrawable(R.drawable.mbs8_store_home_nav_pos);
            tv_btn.setCompoundDrawablesWithIntrinsicBounds(null, posDrawable, null, null);
            tv_btn.setTextColor(getResources().getColor(R.color.c5));
            // getDimensionPixelSize already returns pixels, so passing COMPLEX_UNIT_PX keeps the
            // size from being scaled a second time.
            tv_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txtsize_f5));
            tv_btn.setCompoundDrawablePadding(Tools.dp2px(UILApplication.application, 4));
            tv_btn.setText("POS收银");
            tv_btn.setOnClickListener(onClick);
        }
        iv_goback.setOnClickListener(onClick);
        tv_title.setOnClickListener(onClick);
    }

    @Override
    protected void onDestroy() {
        // Clears only the preference copy of the shop code. The static field keeps its value, so
        // getShopCode goes on returning it while the field is set.
        SharePreferenceUtil.editString(mContext, R.string.Belrotec_shop_code, "");
        super.onDestroy();
    }
}
