/*
 * Binds group-buy orders into list rows and drives each row's action button. bind copies the row's
 * views into adapter fields and the current order into mBean. initPublicParam then fills the
 * common order text and the button, and initPrivateParam shows or hides the group description and
 * countdown by Status. Those helpers read the shared fields, so the fields describe only the row
 * being bound at that moment. Countdown timers are kept in mCountDownList so they can be cancelled
 * together. The Pay and GroupAgain buttons ask the server through loadDataIsValidGBuying before
 * opening the cashier or the join-group screen.
 */
package com.belrotec.activity.groupPurchase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.groupPurchase.activity.GPJoinGroupActivity;
import com.belrotec.activity.groupPurchase.entity.GBuyingOrderBean;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.utils.CountDownHelper2;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.ui.WarningTextDialog;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GPOrderListBAdapter extends ViewHolderAdapter<GBuyingOrderBean> {

    /**
     * Views of the row currently being bound; they are overwritten on each bind call, so click
     * handlers look orders up by position rather than keeping these.
     */
    private TextView mTvOrderCode;
    private TextView mTvShopName;
    private TextView mTvStatusDescribe;
    private AutoImageView mIvPicUrl;
    private TextView mTvGoodsName;
    private TextView mTvColorSpecQty;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsQty;
    private TextView mTvTotalPrice;
    private TextView mTvGroupDescribe;
    private LinearLayout mLlCountdown;
    private TextView mTvGroupCountdown;
    private Button mBtnJump;

    private Context mContext;
    /**
     * Order of the row currently being bound; set in bind before either init method reads it.
     */
    private GBuyingOrderBean mBean;
    /**
     * Timers started by this adapter; an entry is removed only when its row view is rebound and
     * the old timer is replaced.
     */
    private List<CountDownHelper2> mCountDownList = new ArrayList<>();

    public GPOrderListBAdapter(List<GBuyingOrderBean> list, Context context) {
        super(list);
        mContext = context;
    }

    /**
     * Replaces every order and redraws; add below appends instead and keeps the existing ones.
     */
    public void update(List<GBuyingOrderBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void add(List<GBuyingOrderBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.gp_order_list_item;
    }

    @Override
    public void bind(ViewHolder holder, int position, final View itemView, ViewGroup parent) {
        //构建item
        mTvOrderCode = (TextView) holder.findById(itemView, R.id.tv_order_code);
        mTvShopName = (TextView) holder.findById(itemView, R.id.tv_shop_name);
        mTvStatusDescribe = (TextView) holder.findById(itemView, R.id.tv_status_describe);
        mIvPicUrl = (AutoImageView) holder.findById(itemView, R.id.iv_pic_url);
        mTvGoodsName = (TextView) holder.findById(itemView, R.id.tv_goods_name);
        mTvColorSpecQty = (TextView) holder.findById(itemView, R.id.tv_color_spec_qty);
        mTvGoodsPrice = (TextView) holder.findById(itemView, R.id.tv_goods_price);
        mTvGoodsQty = (TextView) holder.findById(itemView, R.id.tv_goods_qty);
        mTvTotalPrice = (TextView) holder.findById(itemView, R.id.tv_total_price);
        mTvGroupDescribe = (TextView) holder.findById(itemView, R.id.tv_group_describe);
        mLlCountdown = (LinearLayout) holder.findById(itemView, R.id.ll_countdown);
        mTvGroupCountdown = (TextView) holder.findById(itemView, R.id.tv_group_countdown);
        mBtnJump = (Button) holder.findById(itemView, R.id.btn_jump);

        // 初始化数据
        mBean = mDatas.get(position);
        // A null entry fills nothing, so the row view keeps the text it showed for its previous
        // order.
        if (mBean != null) {
            initPublicParam(position);
            initPrivateParam(position);
        }
    }

    private void initPrivateParam(int position) {
        // Status values 0 to 4 select the five states below. Any other value changes nothing here,
        // so the description and countdown keep the visibility of the last order bound to this
        // view.
        switch (mBean.Status) {
            case 0:
                // 待付款
                initWaitPayState();
                break;
            case 1:
                // 待成团
                initWaitGroupState(position);
                break;
            case 2:
                // 拼团成功
                initSuccessGroupState();
                break;
            case 3:
                // 拼团失败
                initFailGroupState();
                break;
            case 4:
                // 交易关闭
                initCancelPayState();
                break;
            default:
                break;
        }
    }

    // 待付款
    private void initWaitPayState() {
        mTvGroupDescribe.setVisibility(View.GONE);
        mLlCountdown.setVisibility(View.GONE);
    }

    // 待成团
    private void initWaitGroupState(final int position) {
        mTvGroupDescribe.setVisibility(View.VISIBLE);
        mLlCountdown.setVisibility(View.VISIBLE);
        mTvGroupDescribe.setText(String.format(Locale.getDefault(), "%s", mBean.GroupDes));
        initCountDown(position);
    }

    private void initCountDown(final int position) {
        // The cast applies to the millisecond difference before dividing by 1000. For example, an
        // EndTime two hours ahead gives 7,200,000 ms and secondsLeft 7200.
        int secondsLeft = (int) (TimeUtils.parse(mBean.EndTime, "yyyy-MM-dd HH:mm:ss").getTime() - System.currentTimeMillis()) / 1000;
        // An ended group hides the countdown and starts no new timer.
        if (secondsLeft <= 0) {
            mLlCountdown.setVisibility(View.GONE);
            return;
        }

        // A recycled row view carries its earlier timer under R.id.flag. That timer is cancelled
        // and dropped from the list, so only one timer writes to this TextView.
        CountDownHelper2 countDownHelper = (CountDownHelper2) mTvGroupCountdown.getTag(R.id.flag);
        if (countDownHelper != null) {
            countDownHelper.cancel();
            mCountDownList.remove(countDownHelper);
        }
        // The plain tag records which position the view now shows. onUpdate compares it with the
        // position captured below, so a timer created for another position leaves the text alone.
        mTvGroupCountdown.setTag(position);
        countDownHelper = CountDownHelper2.newInstance(secondsLeft, mTvGroupCountdown);
        mTvGroupCountdown.setTag(R.id.flag, countDownHelper);
        mCountDownList.add(countDownHelper);
        // Copied to a final local because mLlCountdown is reassigned by every later bind.
        final LinearLayout llCountdown = mLlCountdown;
        countDownHelper.addListeners(new CountDownHelper2.CountDownListener() {
            @Override
            public void onStart() {
                mLlCountdown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUpdate(View view, long days, long hours, long minutes, long seconds) {
                int tag = (int) view.getTag();
                if (position == tag) {
                    TextView textView = (TextView) view;
                    // Under one day the text is hours:minutes:seconds, e.g. 5 h 3 min 9 s shows
                    // 剩余05:03:09. With days left it reads like 剩余2天05时03分09秒.
                    if (days <= 0) {
                        textView.setText(String.format(Locale.getDefault(), "剩余%02d:%02d:%02d", hours, minutes, seconds));
                    } else {
                        textView.setText(String.format(Locale.getDefault(), "剩余%d天%02d时%02d分%02d秒", days, hours, minutes, seconds));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Hides the countdown of the row this timer was bound to.
                llCountdown.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
        countDownHelper.start();
    }

    /**
     * Cancels every timer still held in mCountDownList; the list itself is not emptied.
     */
    public void doActionCloseCountDown() {
        for (CountDownHelper2 helper : mCountDownList) {
            helper.cancel();
        }
    }

    // 拼团成功
    private void initSuccessGroupState() {
        mTvGroupDescribe.setVisibility(View.VISIBLE);
        mLlCountdown.setVisibility(View.GONE);
        mTvGroupDescribe.setText(String.format(Locale.getDefault(), "%s", mBean.GroupDes));
    }

    // 拼团失败
    private void initFailGroupState() {
        mTvGroupDescribe.setVisibility(View.VISIBLE);
        mLlCountdown.setVisibility(View.GONE);
        mTvGroupDescribe.setText(String.format(Locale.getDefault(), "%s", mBean.GroupDes));
    }

    // 交易关闭
    private void initCancelPayState() {
        mTvGroupDescribe.setVisibility(View.GONE);
        mLlCountdown.setVisibility(View.GONE);
    }

    //初始化公共数据
    private void initPublicParam(int position) {
        mTvOrderCode.setText(String.format(Locale.getDefault(), "订单号%s", mBean.OrderCode));
        mTvShopName.setText(String.format(Locale.getDefault(), "%s\t\t发货", mBean.ShipperName));
        mTvStatusDescribe.setText(String.format(Locale.getDefault(), "%s", mBean.StatusDes));
        ImageLoaderHelper.setImageWithBg(mIvPicUrl, String.format(Locale.getDefault(), "%s", mBean.FullPicUrl));
        mTvGoodsName.setText(String.format(Locale.getDefault(), "%s", mBean.StyleName));
        mTvColorSpecQty.setText(String.format(Locale.getDefault(), "%s\t\t%s\t\t*%s", mBean.ColorName, mBean.SpecName, mBean.Qty));
        // %.2f pads to two decimals, so a Price of 12.5 shows as ¥12.50; TotalAmt below is
        // formatted the same way.
        mTvGoodsPrice.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.Price));
        mTvGoodsQty.setText(String.format(Locale.getDefault(), "共%s件商品", mBean.Qty));
        mTvTotalPrice.setText(String.format(Locale.getDefault(), "合计：%.2f（免运费）", mBean.TotalAmt));

        List<String> actions = mBean.OrderActions;
        // With no actions the button is hidden, also on a row recycled from an order that had one.
        if (actions == null || actions.isEmpty()) {
            mBtnJump.setVisibility(View.GONE);
            return;
        }
        // Only the first action drives the button; further entries are ignored.
        setBtnJumpText(actions.get(0), position);
    }

    //按钮文字
    private void setBtnJumpText(String type, int position) {
        // The action name is first mapped to a code, then the code picks the label and click
        // handler. An unknown name keeps code -1, which hides the button and leaves the label
        // empty.
        String text = "";
        mBtnJump.setVisibility(View.VISIBLE);
        int code = -1;
        switch (type) {
            case "Invite":
                //邀请参团
                code = 2;
                break;
            case "GroupAgain":
                //再次拼团
                code = 4;
                break;
            case "Pay":
                // 去付款
                code = 0;
                break;
            case "GroupDetail":
                // 拼团详情
                code = 3;
                break;
            case "Cancel":
                // 取消
                code = 1;
                break;
            default:
                break;
        }

        switch (code) {
            case 0:
                text = "去付款";
                // The action name is passed on so loadDataIsValidGBuying can route the request to
                // the pay check.
                setPayClickListener(type, position);
                break;
            case 1:
                text = "取消";
                setCancelClickListener(position);
                break;
            case 2:
                text = "邀请参团";
                setInviteClickListener(position);
                break;
            case 3:
                text = "拼团详情";
                setGroupDetailClickListener(position);
                break;
            case 4:
                text = "再次拼团";
                setGroupAgainClickListener(type, position);
                break;
            default:
                mBtnJump.setVisibility(View.GONE);
                break;
        }

        mBtnJump.setText(text);
    }

    //去付款按钮监听事件
    private void setPayClickListener(final String orderType, final int position) {
        mBtnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleType 1 is sent for paying, while the GroupAgain handler sends 0.
                loadDataIsValidGBuying(orderType, position, 1);
            }
        });
    }

    //取消按钮监听事件
    private void setCancelClickListener(int position) {
        mBtnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //邀请参团按钮监听事件
    private void setInviteClickListener(final int position) {
        mBtnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is read from mDatas when the click happens, so position must still
                // index the list then.
                GPJoinGroupActivity.launch(mContext, mDatas.get(position).StyleCode, mDatas.get(position).GbCode);
            }
        });
    }

    //拼团详情按钮监听事件
    private void setGroupDetailClickListener(final int position) {
        mBtnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPJoinGroupActivity.launch(mContext, mDatas.get(position).StyleCode, mDatas.get(position).GbCode);
            }
        });
    }

    //再次拼团按钮监听事件
    private void setGroupAgainClickListener(final String orderType, final int position) {
        mBtnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataIsValidGBuying(orderType, position, 0);
            }
        });
    }

    /**
     * Shows a progress dialog and builds a request with the customer codes, the order's gbCode and
     * handleType. It then sends the request through the pay or group-again check, and both of
     * those callbacks close the dialog. A JSON error is only logged, and the request still goes
     * out with the fields already set. An orderType other than Pay or GroupAgain leaves code -1
     * and sends no request.
     */
    private void loadDataIsValidGBuying(String orderType, int position, int type) {
        Tools.dialog(mContext, true);

        JSONObject json = new JSONObject();
        try {
            json.put("CusCode", Tools.getCuscode(mContext));
            json.put("EncryptCusCode", Tools.getEnCuscode(mContext));
            json.put("gbCode", mDatas.get(position).GbCode);
            json.put("handleType", type);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataIsValidGBuying: " + e.getMessage());
        }

        int code = -1;
        switch (orderType) {
            case "Pay":
                code = 0;
                break;
            case "GroupAgain":
                code = 1;
                break;
        }

        switch (code) {
            case 0:
                loadDataIsPay(json.toString(), position);
                break;
            case 1:
                loadDataIsGroupAgain(json.toString(), position);
                break;
        }
    }

    //是否可以支付
    private void loadDataIsPay(String json, final int position) {
        GPBusinessManager.getIsValidGBuying(mContext, json, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                ToastUtil.failureLoading(mContext, t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();

                // getBasicResultOld decides whether the server allows the action; a refusal shows
                // the server's message in a warning dialog.
                if (BasePackageParser.getBasicResultOld(mContext, s)) {
                    // leftCount is the number of seats still open. For example, GroupSize 3 with
                    // JoinCount 2 gives 1, which stores true under Gb_is_last_member_key before
                    // the cashier opens.
                    int leftCount = mDatas.get(position).GroupSize - mDatas.get(position).JoinCount;
                    SharePreferenceUtil.editBoolean(mContext, "Gb_is_last_member_key", leftCount == 1);
                    // The cashier receives the unpaid amount formatted to two decimals and the
                    // fixed payment type string ALIPAYAPP.
                    CashierActivity.launch(mContext, mDatas.get(position).OrderCode, String.format(Locale.getDefault(), "%.2f", mDatas.get(position).UnPaidAmt), "", "", "ALIPAYAPP", mDatas.get(position).StyleName, 1, "1");
                } else {
                    doActionShowWarning(s);
                }

            }
        });
    }

    //是否可以再次拼团
    private void loadDataIsGroupAgain(String json, final int position) {
        GPBusinessManager.getIsValidGBuying(mContext, json, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                ToastUtil.failureLoading(mContext, t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();

                if (BasePackageParser.getBasicResultOld(mContext, s)) {
                    // When the server allows it, a new group attempt opens the same join-group
                    // screen used by Invite and GroupDetail.
                    GPJoinGroupActivity.launch(mContext, mDatas.get(position).StyleCode, mDatas.get(position).GbCode);
                } else {
                    doActionShowWarning(s);
                }
            }
        });
    }

    /**
     * The dialog is shown first and its text set afterwards. An empty or missing server message
     * falls back to the gb_order_cancel_warning string.
     */
    private void doActionShowWarning(String json) {
        WarningTextDialog dialog = new WarningTextDialog(mContext);
        TextView tvWarning = (TextView) dialog.getRootView().findViewById(R.id.tv_warning);
        dialog.show();

        String messageResultOld = BasePackageParser.getMessageResultOld(mContext, json);
        if (TextUtils.isEmpty(messageResultOld)) {
            tvWarning.setText(mContext.getString(R.string.gb_order_cancel_warning));
        } else {
            tvWarning.setText(messageResultOld);
        }
    }
}
