/*
 * Shows the details of one or more return or exchange service orders that belong to a single
 * order, one card per service code. The launch extra holds comma-separated service codes, and the
 * presenter loads them one at a time: getSvcCode hands it the code at mSvcCodePosition, and each
 * successful response adds a card, advances the position and requests the next code. Each card is
 * tagged with its service code. Cancelling a card stores that code, which the presenter reads back
 * through getServiceCode; on success the matching card is removed. Express numbers are edited in
 * ExpressServiceNumActivity, and the result is written back to the card that opened it. Leaving
 * the screen posts an EventBus message so a service list can refresh.
 */
package com.belrotec.activity.returns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.ui.SpannableTextView;
import com.belrotec.activity.returns.adapter.ReturnProductDetailAdapter;
import com.belrotec.activity.returns.adapter.ReturnProductDetailSubAdapter;
import com.belrotec.activity.returns.contract.ReturnOrChangeServiceContract;
import com.belrotec.activity.returns.ui.ReturnOrChangeRulesView;
import com.belrotec.activity.returns.ui.ReturnServiceProcessView;
import com.belrotec.android.activity.member.ExpressServiceNumActivity;
import com.belrotec.android.activity.member.MyOrderDetailActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ReturnOrChangeServiceDetailBean;
import com.belrotec.ui.ItemTextViewLayout;
import com.belrotec.ui.RecyclerViewItemDivider;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 退换服务单详情/退换服务单跟踪(这是服务单详情已经选择物流配送之后的详情，包含跟踪内容信息)
 */
public class ReturnOrChangeDetailActivity extends BaseFragmentActivity
        implements View.OnClickListener, TopBarCustomView.OnBackListener, BaseQuickAdapter.OnItemChildClickListener,
        ReturnOrChangeServiceContract.View, ItemTextViewLayout.OnItemTextWatcherListener, ItemTextViewLayout.OnClickListItemListener {

    private TopBarCustomView mTopBar;
    private RecyclerView mRecyclerView;

    private ReturnProductDetailAdapter mAdapter;

    private LinearLayout mLlProductListContainer;

    /**
     * Used only to open the order detail screen from a card's check-order button.
     */
    private String mOrderCode;
    private String mTitleName;
    /**
     * Parsed from the comma-separated SvcCode extra; for example "S1,S2" gives two entries and so
     * two cards.
     */
    private String[] mSvcCodeArray;
    /**
     * Index of the code the presenter requests next; it also numbers the cards, because a card is
     * labelled position + 1 before the position advances.
     */
    private int mSvcCodePosition = 0;
    private int mBillType;// 退换货类型,1:退货
    private TextView mTvSubmitTransferNum;
    private String mTransferNum;
    private String mTransferCode;
    private String mTransferName;
    /**
     * The express item whose click opened the express screen; onActivityResult writes the chosen
     * number and company into it.
     */
    private ItemTextViewLayout mTargetExpressItemView;
    /**
     * The code of the last cancel request; getServiceCode returns it to the presenter, and
     * onSuccessCancelService matches it against card tags.
     */
    private String mDeleteSvcCodeOrder;
    private ReturnOrChangeServiceContract.PresenterImpl mPresenterImpl;
    private ReturnServiceProcessView mLlContainerprocess;
    /**
     * Matched in onActivityResult, so only results from the express screen update a card.
     */
    final private int mExpressServiceRequestCode = 291;

    /**
     * A BillType of 1 selects the return title and any other value selects the exchange title;
     * svccode may hold several codes separated by commas.
     */
    public static void launch(Context context, int BillType, String ordercode, String svccode) {
        Intent intent = new Intent(context, ReturnOrChangeDetailActivity.class);
        intent.putExtra("OrderCode", ordercode);
        intent.putExtra("SvcCode", svccode);
        intent.putExtra("Android_BillType", BillType);
        intent.putExtra("Android_TitleName", context.getString(BillType == 1 ? R.string.return_service_detail : R.string.change_service_detail));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // doActionGetExtra has to run first: it creates the presenter and reads the codes and
        // title that initTitleBar and initData depend on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_or_change_detail);
        doActionGetExtra();
        initTitleBar();
        initView();
        initData();
    }

    private void doActionGetExtra() {
        // The presenter receives this activity as its view and pulls request parameters back
        // through the getters below.
        mPresenterImpl = new ReturnOrChangeServiceContract.PresenterImpl(this);
        Intent intent = getIntent();
        mOrderCode = intent.getStringExtra("OrderCode");
        mTitleName = intent.getStringExtra("Android_TitleName");
        // Defaults to 1, the return type, when the extra is missing.
        mBillType = intent.getIntExtra("Android_BillType", 1);
        // Requires a non-null SvcCode extra; a single code with no comma yields an array of length
        // 1.
        mSvcCodeArray = intent.getStringExtra("SvcCode").split(",");
    }

    private void initView() {
        mLlContainerprocess = (ReturnServiceProcessView) findViewById(R.id.ll_container_return_or_change_service_process);
        mLlProductListContainer = (LinearLayout) findViewById(R.id.ll_return_or_change_product_info_container);
        mTvSubmitTransferNum = (TextView) findViewById(R.id.tv_submit_transfer_num);
        mTvSubmitTransferNum.setOnClickListener(this);
    }

    private void initData() {
        // Requests only the first service code; each later code is requested from
        // onSuccessServiceDetailData.
        mPresenterImpl.loadServiceDetailData();
    }

    private void initTitleBar() {
        mTopBar = (TopBarCustomView) findById(R.id.top_bar);
        mTopBar.setTitle(mTitleName);
        mTopBar.setOnBackListener(this);
    }

    /**
     * Builds one card from a single service response and appends it to the container. A null
     * response adds nothing.
     */
    private void initProductListContainer(ReturnOrChangeServiceDetailBean.BodyBean.DataBean data) {
        if (Tools.isNull(data)) return;
        // The type in the response overrides the one passed at launch, and the title is recomputed
        // to match it.
        mBillType = data.BillType;
        mTopBar.setTitle(getString(mBillType == 1 ? R.string.return_service_detail : R.string.change_service_detail));
        boolean isServiceProcessVisible = true;

        View productInfoView = getLayoutInflater().inflate(R.layout.layou_return_product_detail, null);
        // The tag lets onSuccessCancelService find this card by its service code.
        productInfoView.setTag(data.ServiceCode);
        ItemTextViewLayout itemPackageInfo = (ItemTextViewLayout) productInfoView.findViewById(R.id.item_package_info);
        ItemTextViewLayout itemServiceOrderNum = (ItemTextViewLayout) productInfoView.findViewById(R.id.item_service_order_num);
        ItemTextViewLayout itemExpressNumber = (ItemTextViewLayout) productInfoView.findViewById(R.id.tv_express_number);
        RecyclerView rcvProductInfoDetail = (RecyclerView) productInfoView.findViewById(R.id.rcv_product_info_detail);
        SpannableTextView stvReturnedMode = (SpannableTextView) productInfoView.findViewById(R.id.stv_returned_mode);
        TextView tvReturnedAddress = (TextView) productInfoView.findViewById(R.id.tv_returned_address);
        ReturnOrChangeRulesView tvRules = (ReturnOrChangeRulesView) productInfoView.findViewById(R.id.tv_rules);
        TextView tvCheckOrder = (TextView) productInfoView.findViewById(R.id.tv_check_order);
        TextView tvCancleServiceOrder = (TextView) productInfoView.findViewById(R.id.tv_cancle_service_order);

        // mSvcCodePosition has not yet been advanced for this response, so the first card reads
        // 包裹1, the second 包裹2, and so on.
        itemPackageInfo.setTvItemTitle(String.format(Locale.getDefault(), "包裹%s", mSvcCodePosition + 1));
        itemPackageInfo.setTvItemString(data.Status);
        itemServiceOrderNum.setEtItemString(data.ServiceCode);
        // The process view is shown only when the service is neither a door pickup nor expired,
        // its status is non-null and contains none of the four listed statuses, and no transfer
        // number is set yet. The process view belongs to the whole screen, so the card loaded last
        // decides whether it is shown.
        isServiceProcessVisible = data.IsDoor != 1 && data.IsExpire != 1 && Tools.isNotNull(data.Status)
                && !(data.Status.contains("已作废") || data.Status.contains("已取消") || data.Status.contains("已关闭") ||
                data.Status.contains("已退款")) && Tools.isNull(data.TransferNumber);

        setServiceProcessViewVisible(isServiceProcessVisible);
        // Uses the same condition as the process view, with the terms in a different order; the
        // submit button is likewise shared by the screen and set by the last card.
        setTvSubmitTransferNumVisible(data.IsDoor != 1 && data.IsExpire != 1 && Tools.isNull(data.TransferNumber) && Tools.isNotNull(data.Status) &&
                !(data.Status.contains("已作废") || data.Status.contains("已取消") || data.Status.contains("已关闭") || data.Status.contains("已退款")));
        setItemViewClickListener(itemExpressNumber, data);
        initSubRecyclerView(rcvProductInfoDetail, data.SubRtn, data.SubChg);
        initReturnedAddress(stvReturnedMode, tvReturnedAddress, data);
        tvRules.setRulesList(data.RtnChgRules);
        tvCheckOrder.setOnClickListener(this);
        setCancleServiceOrderClickListener(tvCancleServiceOrder, data.ServiceCode, data.IsDoor, data.IsExpire);
        mLlProductListContainer.addView(productInfoView);
    }

    private void setServiceProcessViewVisible(boolean shouldVisible) {
        mLlContainerprocess.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
    }

    private void setTvSubmitTransferNumVisible(boolean shouldVisible) {
        mTvSubmitTransferNum.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
    }

    private void setItemViewClickListener(ItemTextViewLayout itemExpressNumber, ReturnOrChangeServiceDetailBean.BodyBean.DataBean data) {
        // The shown text is the number, then a pair of tabs, then the company, for example
        // "SF1\t\tABC". With no company the text is the number alone, "SF1", so the click
        // listener's split on "\t\t" recovers both parts.
        itemExpressNumber.setEtItemColorString(String.format(Locale.getDefault(), "%s%s%s", Tools.isNotNull(data.TransferNumber) ? data.TransferNumber : "",
                Tools.isNotNull(data.TransferName) ? "\t\t" : "",
                Tools.isNotNull(data.TransferName) ? data.TransferName : ""), data.TransferName);
        // A null Status is treated as an empty one, since a switch on a null String raises
        // NullPointerException. For the four closed statuses the express item stays read-only.
        switch (data.Status == null ? "" : data.Status) {
            case "已作废":
            case "已取消":
            case "已关闭":
            case "已退款":
                break;
            default:
                // The label offers to modify the express number when one exists; otherwise it
                // shows the input hint.
                itemExpressNumber.setTvItemString(String.format(Locale.getDefault(), "%s", getString(Tools.isNotNull(data.TransferNumber) ? R.string.modify_express_num : R.string.input_express_num_hint)));
                // The lambda captures data for its ServiceCode and stores the tapped view, so the
                // result from the express screen goes back to this card.
                itemExpressNumber.setOnClickListItemListener((view, editText, textView) -> {
                    mTargetExpressItemView = (ItemTextViewLayout) view;
                    String transferNum = "";
                    String transferName = "";
                    // "SF1\t\tABC" splits into number SF1 and company ABC; "SF1" gives only the
                    // number; an empty text gives one empty element, so both values stay empty.
                    String[] split = editText.getText().toString().split("\t\t");
                    if (split.length > 0) transferNum = split[0];
                    if (split.length > 1) transferName = split[1];
                    ExpressServiceNumActivity.launch(this, mExpressServiceRequestCode,
                            data.ServiceCode, transferNum, transferName);
                });

                break;
        }
        // Hidden for door pickup or expired services, whatever the status is.
        itemExpressNumber.setVisibility((data.IsDoor == 1 || data.IsExpire == 1) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the cancel button for door pickup or expired services. Otherwise a click records the
     * code before calling the presenter, because the presenter reads that code through
     * getServiceCode.
     */
    private void setCancleServiceOrderClickListener(TextView tvCncleServiceOrder,
                                                    String serviceCode, int IsDoor, int IsExpire) {
        if (IsDoor == 1 || IsExpire == 1) {
            tvCncleServiceOrder.setVisibility(View.GONE);
        } else {
            tvCncleServiceOrder.setOnClickListener((v) -> {
                setDeleteSvcCodeOrder(serviceCode);
                mPresenterImpl.loadCancelServiceData(serviceCode);
            });
        }
    }

    private void setDeleteSvcCodeOrder(String serviceCode) {
        this.mDeleteSvcCodeOrder = serviceCode;
    }

    /**
     * Shows the return or exchange mode. For self-return it also shows the address lines taken
     * from the second rule group.
     */
    private void initReturnedAddress(SpannableTextView stvReturnedMode, TextView tvReturnedAddress, ReturnOrChangeServiceDetailBean.BodyBean.DataBean data) {
        String returnedWayByTheHome = getString(mBillType == 1 ? R.string.returned_way_by_the_home : R.string.changed_way_by_the_home);
        String returnedAddress = getString(mBillType == 1 ? R.string.returned_address_hint : R.string.changed_address_hint);
        int result = data.IsDoor == 1 ? R.string.pick_up_at_home : R.string.returned_by_oneself;
        stvReturnedMode.setColorText(data.IsDoor == 1 ? returnedWayByTheHome : returnedAddress,
                getString(result),
                "", "");
        // Requires RtnChgRules to be non-null. The address appears only for self-return with at
        // least two rule groups, and only the first four content lines of the second group are
        // used.
        if (data.IsDoor != 1 && data.RtnChgRules.size() >= 2) {
            List<String> content = data.RtnChgRules.get(1).Content;
            int length = content.size();
            // Each present line except the last gets a trailing newline: content [a, b] gives
            // "a\nb", and [a, b, c, d, e] gives "a\nb\nc\nd" with e left out.
            tvReturnedAddress.setText(String.format(Locale.getDefault(), "%s%s%s%s",
                    length > 0 ? (length > 1 ? content.get(0) + "\n" : content.get(0)) : "",
                    length > 1 ? (length > 2 ? content.get(1) + "\n" : content.get(1)) : "",
                    length > 2 ? (length > 3 ? content.get(2) + "\n" : content.get(2)) : "",
                    length > 3 ? content.get(3) : ""));
            tvReturnedAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nested scrolling is off so the inner product list scrolls together with the outer screen and
     * does not scroll on its own.
     */
    private void initSubRecyclerView(RecyclerView rcvProductInfoDetail,
                                     List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubRtnBean> subRtns,
                                     List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubChgBean> subChgs) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rcvProductInfoDetail.setLayoutManager(layoutManager);
        rcvProductInfoDetail.setAdapter(new ReturnProductDetailSubAdapter(subRtns, subChgs));
        rcvProductInfoDetail.setNestedScrollingEnabled(false);
    }

    /**
     * Fills mAdapter with three placeholder strings. mRecyclerView must already be assigned,
     * because the empty view is inflated against its parent.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerViewItemDivider divider = new RecyclerViewItemDivider(this, 0, 15, R.color.c9);
        mAdapter = new ReturnProductDetailAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEmptyView(getEmptyView());

        List<String> newData = new ArrayList<String>();
        for (int i = 0; i < 3; i++) newData.add("数据" + i);
        mAdapter.setNewData(newData);

    }

    protected void initHeaderView() {
        View headerView = getHeaderView();
        mAdapter.addHeaderView(headerView, 1);

    }

    protected void initFooterView() {
        View footerView = getFooterView();
        mAdapter.addFooterView(footerView, 1);
    }

    private View getHeaderView() {
        View headerView = getLayoutInflater()
                .inflate(R.layout.adapter_return_change_detail_header_layout, (ViewGroup) mRecyclerView.getParent(), false);

        return headerView;
    }

    private View getFooterView() {
        View footerView = getLayoutInflater()
                .inflate(R.layout.adapter_return_service_detail_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);

        return footerView;
    }

    private View getEmptyView() {
        View emptyView = getLayoutInflater()
                .inflate(R.layout.adapter_return_service_detail_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);

        return emptyView;
    }

    /**
     * Results that are not OK, or that arrive with no target item, are ignored. The company and
     * number are read from the extras "expressCode" and "companyName" and shown in the same
     * tab-joined format used when the card was built.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || mTargetExpressItemView == null) return;
        if (requestCode == mExpressServiceRequestCode) {
            String transferNumStr = data.getStringExtra("expressCode");
            String transferNameStr = data.getStringExtra("companyName");
            mTargetExpressItemView.setEtItemColorString(String.format(Locale.getDefault(), "%s%s%s", Tools.isNotNull(transferNumStr) ?
                            transferNumStr : "", Tools.isNotNull(transferNameStr) ? "\t\t" : "", Tools.isNotNull(transferNameStr) ? transferNameStr : ""),
                    transferNameStr);
            mTargetExpressItemView.setTvItemString(String.format(Locale.getDefault(), "%s", getString(
                    Tools.isNotNull(transferNumStr) ? R.string.modify_express_num : R.string.input_express_num_hint)));
        }
    }

    @Override
    public void onClick(View v) {
        // Every card wires its own check-order button to this handler, but all of them open the
        // same order through mOrderCode.
        switch (v.getId()) {
            case R.id.tv_submit_transfer_num:
                onSubmitTransferNum();
                break;
            case R.id.tv_check_order:
                MyOrderDetailActivity.launch(this, mOrderCode);
                break;
        }
    }

    /**
     * Checks the express item on every card; the first empty one shows an error and stops. Only
     * when all cards have a number does it confirm, post the refresh event and close the screen.
     */
    private void onSubmitTransferNum() {
        int count = mLlProductListContainer.getChildCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            // Null children are skipped and not treated as missing input.
            if (Tools.isNull(mLlProductListContainer.getChildAt(i))) continue;
            ItemTextViewLayout tvExpressNumber = (ItemTextViewLayout) mLlProductListContainer.getChildAt(i)
                    .findViewById(R.id.tv_express_number);
            String inputExpressNum = tvExpressNumber.getEtItemString();
            if (Tools.isNull(inputExpressNum)) {
                ToastUtil.alert(this, getString(R.string.error_input_express_num));
                return;
            }
        }
        ToastUtil.alert(this, getString(R.string.option_success));
        onFreshApplyReurnOrChangeList();
        finish();
    }


    /**
     * The top-bar back button and the system back key both post the refresh event before the
     * screen closes.
     */
    @Override
    public void onBackListener(View v) {
        onFreshApplyReurnOrChangeList();
        finish();
    }


    @Override
    public void onBackPressed() {
        onFreshApplyReurnOrChangeList();
        super.onBackPressed();
    }

    /**
     * Sends the message to the default EventBus; whatever code subscribes to it decides how to
     * refresh.
     */
    private void onFreshApplyReurnOrChangeList() {
        Message message = new Message();
        message.what = 45;//刷新服务列表
        message.obj = "1";//刷新服务列表
        EventBus.getDefault().post(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void showProgress() {
        Tools.dialog(this, true);
    }

    @Override
    public void hideProgress() {
        Tools.ablishDialog();
    }


    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    /**
     * Called by the presenter for each detail load. The array must hold an entry at
     * mSvcCodePosition, and the guard in onSuccessServiceDetailData stops any request once the
     * position reaches the array length.
     */
    @Override
    public String getSvcCode() {
        return mSvcCodeArray[mSvcCodePosition];
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns a fixed platform identifier that the presenter sends with its requests.
     */
    @Override
    public String getPlatform() {
        return "11";
    }

    /**
     * Returns null until a cancel button has been tapped.
     */
    @Override
    public String getServiceCode() {
        return mDeleteSvcCodeOrder;
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(this);
    }

    @Override
    public String getTransferName() {
        return mTransferName;
    }

    @Override
    public String getTransferNum() {
        return mTransferNum;
    }

    @Override
    public String getTransferCode() {
        return mTransferCode;
    }

    /**
     * With codes "A,B,C": A loads and card 1 is added, the position becomes 1 and B is requested,
     * then C; after C the position is 3, equal to the length, and loading stops. If any request
     * fails, onFailServiceDetailData does nothing, so the later codes are never requested.
     */
    @Override
    public void onSuccessServiceDetailData(ReturnOrChangeServiceDetailBean response) {
        initProductListContainer(response.Body.Data);
        mSvcCodePosition += 1;
        if (mSvcCodePosition > 0 && mSvcCodePosition < mSvcCodeArray.length)
            mPresenterImpl.loadServiceDetailData();
    }

    @Override
    public void onFailServiceDetailData() {
    }

    /**
     * Removes the card whose tag equals the cancelled code. Tags are cast to String, so every
     * child in the container must carry a String tag.
     */
    @Override
    public void onSuccessCancelService(String result) {
        ToastUtil.showMsgAlert(this, result, UILApplication.application.getString(R.string.operation_success));
        int count = mLlProductListContainer.getChildCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            if (Tools.isNull(mLlProductListContainer.getChildAt(i))) continue;
            String tag = (String) mLlProductListContainer.getChildAt(i).getTag();
            if (tag.equals(mDeleteSvcCodeOrder))
                mLlProductListContainer.removeView(mLlProductListContainer.getChildAt(i));
        }
        // When the last card has been cancelled, the refresh event is posted and the screen
        // closes, since nothing is left to show.
        if (mLlProductListContainer.getChildCount() <= 0) {
            onFreshApplyReurnOrChangeList();
            finish();
        }
    }

    @Override
    public void onFailCancelService(String msg) {
        ToastUtil.shortAlert(this, msg);
    }

    @Override
    public void onSuccessSetTransferCompany(String result) {
        ToastUtil.showMsgAlert(this, result, UILApplication.application.getString(R.string.operation_success));
    }

    @Override
    public void onFailSetTransferCompany(String msg) {
        ToastUtil.shortAlert(this, msg);
    }


    @Override
    public void onItemAfterTextChanged(View parent, String result) {
        String tag = (String) parent.getTag();
    }

    @Override
    public void onClickListItem(View parent, EditText et, TextView tv) {
        String[] result = et.getText().toString().split("  ");
    }
}
