/*
 * Shows one shop's business figures for the current day and links to its detail and report
 * screens. onCreate reads the shop code from the intent, shows a progress dialog and requests the
 * shop address list. A successful address response selects the first shop, builds the bottom
 * picker and then requests today's sales summary. The first entry of that summary is stored in
 * bean and written to the views. selectShopCode, addressStr and bean are shared by the callbacks,
 * the picker callback and onClick, and onClick refuses to act until both responses have filled
 * them.
 */
package com.belrotec.businessadviser;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.inter.SelectAddressListener;
import com.belrotec.businessadviser.model.BAVMemberBean;
import com.belrotec.businessadviser.model.BAVSaleFormBean;
import com.belrotec.businessadviser.net.BAVDateParser;
import com.belrotec.businessadviser.net.BusinessAdviserManager;
import com.belrotec.businessadviser.ui.MarketingFormActivity;
import com.belrotec.businessadviser.ui.MemberFormActivity;
import com.belrotec.businessadviser.ui.OrderDetailsActivity;
import com.belrotec.businessadviser.ui.ReturnedGoodsActivity;
import com.belrotec.businessadviser.ui.SalesFormActivity;
import com.belrotec.businessadviser.ui.ShopRankingFormActivity;
import com.belrotec.businessadviser.ui.StockFormActivity;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.widget.DialogOnBottomForHome;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BAVMainActivity extends BaseActivity implements SelectAddressListener, View.OnClickListener {

    private LinearLayout llsmbShopAddress;
    TextView srShopAddress;
    /**
     * Raw text of the address response, stored once the basic result check passes; while it is
     * still empty, onClick blocks every button. The report screens get it as their ADDRESS extra.
     */
    private String addressStr = "";
    /**
     * Shops parsed from the address response; the first entry is the default selection.
     */
    private List<BAVMemberBean> mList;
    /**
     * Bottom picker built from mList; it is created only when the list is non-empty, so otherwise
     * the address row does nothing.
     */
    private DialogOnBottomForHome dialog;

    TextView tvSmbNetAmount, tvSmbOrderNumber, tvSmbUnitPrice, tvMbsSales;
    LinearLayout tvShopRefundForm, tvMemberForm, tvMarketingAnalysis, tvShopForm, tvSalesForm, tvStockForm;
    LinearLayout rlSmbNetAmount, rlSmbOrderNumber, rlSmbUnitPrice;


    /**
     * Groups thousands and keeps two decimals, for example 12345.6 becomes "12,345.60".
     */
    private DecimalFormat df = new DecimalFormat("#,###.00");
    /**
     * Latest summary entry; null until a summary response has at least one entry, and onClick
     * refuses to navigate while it is null.
     */
    public BAVSaleFormBean bean;
    private MyProgressDialog mDialog;

    /**
     * Code from the launching intent, sent only with the address request; selectShopCode below is
     * the shop whose figures are shown and passed on.
     */
    private String shopCode;
    private String selectShopCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("生意参谋");
        shopCode = getIntent().getStringExtra("ShopCode");
        // mDialog must exist before loadData, which shows it straight away.
        mDialog = MyProgressDialog.getInstance(this);
        initView();
        loadData();
    }

    private void initView() {

        tvMbsSales = (TextView) findViewById(R.id.tv_shop_sale_amount);

        srShopAddress = (TextView) findViewById(R.id.sr_shop_address);
        tvSmbNetAmount = (TextView) findViewById(R.id.tv_smb_net_amount);
        tvSmbOrderNumber = (TextView) findViewById(R.id.tv_smb_order_number);
        tvSmbUnitPrice = (TextView) findViewById(R.id.tv_smb_unit_price);
        tvShopRefundForm = (LinearLayout) findViewById(R.id.ll_shop_refund_form);
        tvMemberForm = (LinearLayout) findViewById(R.id.ll_member_form);
        tvMarketingAnalysis = (LinearLayout) findViewById(R.id.ll_marketing_analysis);
        tvShopForm = (LinearLayout) findViewById(R.id.ll_shop_form);
        tvSalesForm = (LinearLayout) findViewById(R.id.ll_sales_form);
        tvStockForm = (LinearLayout) findViewById(R.id.ll_stock_form);
        rlSmbNetAmount = (LinearLayout) findViewById(R.id.rl_smb_net_amount);
        rlSmbOrderNumber = (LinearLayout) findViewById(R.id.rl_smb_order_number);
        rlSmbUnitPrice = (LinearLayout) findViewById(R.id.rl_smb_unit_price);
        llsmbShopAddress = (LinearLayout) findViewById(R.id.ll_bav_address_list);

        tvShopRefundForm.setOnClickListener(this);
        tvMemberForm.setOnClickListener(this);
        tvMarketingAnalysis.setOnClickListener(this);
        tvShopForm.setOnClickListener(this);
        tvSalesForm.setOnClickListener(this);
        tvStockForm.setOnClickListener(this);
        rlSmbOrderNumber.setOnClickListener(this);
        rlSmbUnitPrice.setOnClickListener(this);
        rlSmbNetAmount.setOnClickListener(this);
        llsmbShopAddress.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Only the address request is sent here; the summary request is chained from the address
     * callback because it needs a shop code taken from the address list.
     */
    private void loadData() {

        mDialog.show();

        BAVAddressRequest();
    }

    /**
     * 访问商家地址
     */
    private void BAVAddressRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("shopcode", shopCode);
            object.put("guid", "YOUR_API_GUID");
            object.put("platForm", "11");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without network access no request is sent and neither callback runs.
        if (Tools.isAccessNetwork(this)) {
            BusinessAdviserManager.GetBAVMainAddress(this, object.toString(), mGetBAVAddressCallBack);
        }
    }

    /**
     * 访问主页接口
     */
    private void BAVMainRequest(String shopCode) {
        // begintime and endtime are both today's date, so the summary covers the current day only.
        // CusCode comes from the "user" preferences and is an empty string when none is stored.
        // Unlike the address request, this one is sent without a network check.
        JSONObject object = new JSONObject();
        try {
            object.put("shopcode", shopCode);
            object.put("guid", "YOUR_API_GUID");
            object.put("platForm", "11");
            object.put("CusCode", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            object.put("begintime", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
            object.put("endtime", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessAdviserManager.GetSaleFormList(this, object.toString(), mGetBAVMainCallBack);

    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so with no connection that message wins over the
        // missing-data message.
        if (!Tools.isAccessNetwork(this)) {
            Toast.makeText(this, "没有网络，请确认已经连接网络!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Applies to every button, the shop picker included, so nothing opens until both the
        // address and the summary responses have arrived.
        if (StringUtils.isBlank(shopCode) || StringUtils.isBlank(addressStr) || bean == null) {
            ToastUtil.alert(this, getString(R.string.mbs8_no_shopcode_hint));
            return;
        }

        switch (v.getId()) {
            case R.id.ll_bav_address_list:
                if (dialog != null) {
                    dialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;

            // TYPE 1, 2 and 3 tell OrderDetailsActivity which figure it is showing: net amount,
            // order count or unit price. CASH and INCREASE carry that figure and its comparison
            // string from bean.
            case R.id.rl_smb_net_amount:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 1);
                bundle.putString("STARTTIME", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                bundle.putString("ENDTIME", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                bundle.putString("SHOP_CODE", selectShopCode);
                bundle.putString("CASH", bean.NETAMOUNT);
                bundle.putString("INCREASE", bean.NETAMOUNTCOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle);
                break;

            case R.id.rl_smb_order_number:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("TYPE", 2);
                bundle2.putString("STARTTIME", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                bundle2.putString("ENDTIME", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                bundle2.putString("SHOP_CODE", selectShopCode);
                bundle2.putString("CASH", bean.ORDERQUANTITY);
                bundle2.putString("INCREASE", bean.ORDERQUANTITYCOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle2);
                break;

            case R.id.rl_smb_unit_price:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("TYPE", 3);
                bundle3.putString("STARTTIME", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                bundle3.putString("ENDTIME", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                bundle3.putString("CASH", bean.CUSTOMERPRICE);
                bundle3.putString("SHOP_CODE", selectShopCode);
                bundle3.putString("INCREASE", bean.CUSTOMERPRICECOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle3);
                break;

            // These report screens get the raw address response rather than a shop code.
            case R.id.ll_sales_form:
                Bundle bundle4 = new Bundle();
                bundle4.putString("ADDRESS", addressStr);
                jumpActivity(SalesFormActivity.class, bundle4);
                break;

            case R.id.ll_shop_form:
                Bundle bundle5 = new Bundle();
                bundle5.putString("ADDRESS", addressStr);
                jumpActivity(ShopRankingFormActivity.class, bundle5);
                break;

            case R.id.ll_shop_refund_form:
                Bundle bundle6 = new Bundle();
                bundle6.putString("ADDRESS", addressStr);
                jumpActivity(ReturnedGoodsActivity.class, bundle6);
                break;

            case R.id.ll_stock_form:
                Bundle bundle7 = new Bundle();
                bundle7.putString("ADDRESS", addressStr);
                jumpActivity(StockFormActivity.class, bundle7);
                break;

            case R.id.ll_member_form:
                Bundle bundle8 = new Bundle();
                bundle8.putString("ADDRESS", addressStr);
                jumpActivity(MemberFormActivity.class, bundle8);
                break;

            // The marketing screen gets only the selected shop code.
            case R.id.ll_marketing_analysis:
                Bundle bundle9 = new Bundle();
                bundle9.putString("SHOP_CODE", selectShopCode);
                jumpActivity(MarketingFormActivity.class, bundle9);
                break;
        }
    }

    /**
     * 获取地址列表
     */
    FinalAjaxCallBack mGetBAVAddressCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            ToastUtil.failureLoading(BAVMainActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            MyProgressDialog.dismiss(mDialog);
            // The response is parsed only after getBasicBAVResult accepts it.
            if (BAVDateParser.getBasicBAVResult(BAVMainActivity.this, t)) {
                mList = BAVDateParser.GetBAVMemberList(t);
                // Stored even when the parsed list is empty; in that case no shop is selected and
                // no summary is requested.
                addressStr = t;
                if ((mList != null) && (mList.size() != 0)) {

                    // The first shop becomes the selection, and its code drives the summary
                    // request below.
                    selectShopCode = mList.get(0).SHOPCODE;

                    srShopAddress.setText(mList.get(0).SHOPNAME + ">>");
                    llsmbShopAddress.setBackgroundResource(R.drawable.bav_corners_shop_background);
                    // The picker is rebuilt on each successful address response; picking a shop in
                    // it reaches getSelectAddress.
                    dialog = new DialogOnBottomForHome(BAVMainActivity.this, mList);

                    BAVMainRequest(selectShopCode);
                }

            }
        }
    };
    /**
     * 访问主页接口
     */
    FinalAjaxCallBack mGetBAVMainCallBack = new FinalAjaxCallBack() {
        // On failure bean and the shown figures keep their previous values.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            ToastUtil.failureLoading(BAVMainActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            MyProgressDialog.dismiss(mDialog);
            if (BAVDateParser.getBasicBAVResult(BAVMainActivity.this, t)) {
                // Only the first entry of the sale list is shown; a response with no entries
                // leaves bean null, and the null test below skips the figures.
                List<BAVSaleFormBean> sales = BAVDateParser.GetBAVSaleList(t);
                bean = sales != null && !sales.isEmpty() ? sales.get(0) : null;
                if (bean != null) {
                    setDate(bean);
                }
            }
        }
    };

    /**
     * The three figures are written as received. The sales line changes only when AVERAGEDISCOUNT
     * is not blank, and its value is read from SALEAMOUNT.
     */
    private void setDate(BAVSaleFormBean bean) {

        tvSmbNetAmount.setText(bean.NETAMOUNT);

        tvSmbOrderNumber.setText(bean.ORDERQUANTITY);

        tvSmbUnitPrice.setText(bean.CUSTOMERPRICE);

        if (!StringUtils.isBlank(bean.AVERAGEDISCOUNT)) {

            try {

                // Zero or negative amounts are shown as received, for example "0" gives "0元".
                // Positive ones are formatted, for example "1234.5" gives "1,234.50元".
                if (Double.parseDouble(bean.SALEAMOUNT) <= 0) {

                    tvMbsSales.setText(bean.SALEAMOUNT + "元");

                } else {
                    tvMbsSales.setText(df.format(Double.parseDouble(bean.SALEAMOUNT)) + "元");

                }
            } catch (IllegalArgumentException e) {
                LogUtils.d("异常了....");
            }
        }
    }

    /**
     * Called by the picker with the chosen shop. It updates the label and the selection, then
     * shows the progress dialog and requests that shop's summary. bean keeps the previous shop's
     * figures until the response arrives, so a detail screen opened in between gets the new
     * SHOP_CODE with the old CASH value.
     */
    @Override
    public void getSelectAddress(String name, String ShopCode) {
        srShopAddress.setText(name + ">>");
        selectShopCode = ShopCode;
        mDialog.show();
        BAVMainRequest(selectShopCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
