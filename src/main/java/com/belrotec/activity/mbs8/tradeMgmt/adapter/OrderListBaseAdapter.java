/*
 * Binds a list of order records to list rows, one row per order, showing a status badge, buyer or
 * refund details, the ordered goods and one action button whose label and behaviour depend on the
 * order status. getView reuses rows through a ViewHolder tag, and initUI then runs the binding
 * steps in a fixed order: status badge, container visibility, button action, channel icon, goods
 * list and header fields. Three of those steps call getItemViewType again for the same position,
 * so they always agree on which status branch a row takes. Button actions either start other
 * screens or post requests through Mbs8TradeMgmtBusinessManager, with a progress dialog that the
 * callbacks close; a confirmed refund updates the matching records and rebinds the list. The list
 * is held by reference and is replaced through updateDataBeanList or extended through
 * addDataBeanList.
 */
package com.belrotec.activity.mbs8.tradeMgmt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.tradeMgmt.activity.OrderDeliveryActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.OrderExpressInfoActivity;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.android.entity.mbs8.OrderSearchEntity;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderListBaseAdapter extends BaseAdapter{
    //    红色
    // #dd2726
    //    蓝色
// #4895dd
//    紫色
// #c943c6
//    绿色
// #64c63f
//    橙色
// #fbb95b

    private LayoutInflater mLayoutInflater;
    /**
     * Must be an Activity: the constructor casts the supplied context, and the adapter uses it to
     * start screens, show toasts and post countdown updates to the UI thread.
     */
    private Activity mContext;
    /**
     * Delivery screens are started through this fragment, so request code 1111 comes back to the
     * fragment's onActivityResult and not to the activity's.
     */
    private Fragment mFragment;
    /**
     * Held by reference and never copied: the constructor and updateDataBeanList store the
     * caller's list, and addDataBeanList appends into it, so the caller sees those additions. It
     * must not be null, because getCount reads its size.
     */
    private List<OrderSearchEntity.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Badge titles are indexed by order status, so status 1 reads index 1 and status 7 reads index
     * 7. Index 0, the 'all' title, is never reached by initStatus.
     */
    private String[] mPageTitles = new String[]{"全部", "待付款", "待发货", "已发货", "待评价", "退款中", "已完成", "已关闭"};

    /**
     * Precondition: context must be an Activity, or the cast throws ClassCastException. The
     * inflater is taken from the same context.
     */
    public OrderListBaseAdapter(Context context, List<OrderSearchEntity.DataBean> dataBeanList, Fragment fragment) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (Activity) context;
        mDataBeanList = dataBeanList;
        mFragment = fragment;

    }

    @Override
    public int getCount() {
        return mDataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an id does not follow an order when the list is reordered
        // or replaced.
        return i;
    }

    /**
     * 得到viewType表示的是条目的样式id（即订单状态，无数据时为-1）
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        int whichStatusLayout;
        // Status values pass through unchanged, e.g. a status of 5 yields view type 5. initStatus,
        // initStyleContainer and initBtnJump each call this method again to pick their branch.
        OrderSearchEntity.DataBean dataBean = mDataBeanList.get(position);
        if (dataBean != null) {
            if (dataBean.Order != null) {
                whichStatusLayout = dataBean.Order.Status;   //   获取订单状态负责填充布局
            } else {
                whichStatusLayout = -1;
            }
        } else {
            whichStatusLayout = -1;
        }
        return whichStatusLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available. In that case the row layout is inflated,
        // its child views are looked up once and kept in the tag. A recycled row reuses its tag,
        // so initUI must reset every view that an earlier bind may have changed.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row's XML layout params resolve
            // against the list without adding the row; the list adds the returned view itself.
            view = mLayoutInflater.inflate(R.layout.mbs8_order_list_listview_item, parent, false);
            initViewHolder(view, viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        initUI(viewHolder, position);
        return view;
    }


    /**
     * Runs once per inflated row. Each id is expected in mbs8_order_list_listview_item, and each
     * cast must match the view type declared in that layout.
     */
    private void initViewHolder(View view, ViewHolder viewHolder) {
        viewHolder.ll_GoodsDetail = (LinearLayout) view.findViewById(R.id.ll_GoodsDetail);
        viewHolder.ll_BuyerContainer = (LinearLayout) view.findViewById(R.id.ll_BuyerContainer);
        viewHolder.ll_RefundContainer = (LinearLayout) view.findViewById(R.id.ll_RefundContainer);
        viewHolder.ll_BtnContainer = (LinearLayout) view.findViewById(R.id.ll_BtnContainer);
        viewHolder.tv_Accepter = (TextView) view.findViewById(R.id.tv_Accepter);
        viewHolder.tv_MobilePhone = (TextView) view.findViewById(R.id.tv_MobilePhone);
        viewHolder.iv_CallUp = (ImageView) view.findViewById(R.id.iv_CallUp);
        viewHolder.tv_Address_PostCode = (TextView) view.findViewById(R.id.tv_Address_PostCode);
        viewHolder.btn_JumpOrderDetail = (Button) view.findViewById(R.id.btn_JumpOrderDetail);
        viewHolder.tv_Status = (TextView) view.findViewById(R.id.tv_Status);
        viewHolder.tv_OrderCode = (TextView) view.findViewById(R.id.tv_OrderCode);
        viewHolder.tv_RemainSenond = (TextView) view.findViewById(R.id.tv_RemainSenond);
        viewHolder.iv_HeadPicPath = (CircularImage) view.findViewById(R.id.iv_HeadPicPath);
        viewHolder.tv_CusName = (TextView) view.findViewById(R.id.tv_CusName);
        viewHolder.iv_OrderChannel = (ImageView) view.findViewById(R.id.iv_OrderChannel);
        viewHolder.tv_TotalQty = (TextView) view.findViewById(R.id.tv_TotalQty);
        viewHolder.tv_NetAmt = (TextView) view.findViewById(R.id.tv_NetAmt);
        viewHolder.tv_FreightAmt = (TextView) view.findViewById(R.id.tv_FreightAmt);
        viewHolder.tv_ServiceCode = (TextView) view.findViewById(R.id.tv_ServiceCode);
        viewHolder.tv_ApplyTime = (TextView) view.findViewById(R.id.tv_ApplyTime);
    }

    private void initUI(final ViewHolder viewHolder, final int position) {

        OrderSearchEntity.DataBean dataBean = mDataBeanList.get(position);
        // Every later step reads dataBean.Order, so a record without one is not bound and the
        // method returns early.
        if (dataBean == null || dataBean.Order == null){
            return;
        }
        // The order of the following steps matters: initStyleContainer writes a default button
        // label, then initBtnJump overwrites it for statuses 2 to 6. For example, status 3 ends up
        // showing 查看物流 rather than 物流信息.
        String OrderCode = dataBean.Order.OrderCode;
//状态
        initStatus(viewHolder, position,dataBean);
        //          风格容器
        initStyleContainer(viewHolder, position,dataBean);
//        按钮跳转设置
        initBtnJump(viewHolder, position, dataBean,OrderCode);

//        初始化订单渠道
        initOrderChannel(viewHolder, dataBean.Order.OrderChannel);

//        商品容器
        initGoodsContainer(viewHolder, position,dataBean);

        //            获取一个头像位图,显示默认头像
        Bitmap errorInvalid = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.new_user_icon);
        // The bundled default icon is decoded on every bind and passed as both fallback bitmap
        // arguments of the image helper.
        ImageLoaderHelper.setImageWithBgDrawable(viewHolder.iv_HeadPicPath,
                dataBean.Order.HeadPicPath,errorInvalid,errorInvalid);
        viewHolder.tv_CusName.setText(dataBean.Order.CusName);
        viewHolder.tv_OrderCode.setText(dataBean.Order.OrderCode);
        // Numbers are turned into text by concatenating them with an empty string, because setText
        // with an int would be read as a string resource id.
        viewHolder.tv_TotalQty.setText(dataBean.Order.TotalQty + "");   //    商品数量
        viewHolder.tv_NetAmt.setText(dataBean.Order.NetAmt + "");       //    合计
        viewHolder.tv_FreightAmt.setText(dataBean.Order.FreightAmt + ""); //  运费
    }

    /**
     * Sets the action button's label and click handler by status: 2 opens delivery, 3 opens the
     * express info screen, 4 and 6 send a reminder with remind type 2 or 3, and 5 confirms a
     * refund. Statuses 1 and 7 and the fallback set nothing here; initStyleContainer hides the
     * button row for those statuses.
     */
    private void initBtnJump(ViewHolder viewHolder, final int position, final OrderSearchEntity.DataBean dataBean,final String orderCode) {
        int viewType = getItemViewType(position);

        switch (viewType){
            case 2:
                viewHolder.btn_JumpOrderDetail.setText("发货");
                List<OrderSearchEntity.DataBean.DetailBean> detail = dataBean.Detail;
                initOrderDeliveryBtn(viewHolder.btn_JumpOrderDetail, detail,orderCode);
                break;
            case 3:
//        物流信息
                viewHolder.btn_JumpOrderDetail.setText("查看物流");
                viewHolder.btn_JumpOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes both the order code and the whole record. putExtra accepts the
                        // record only because its type is Serializable or Parcelable.
                        Intent intent = new Intent(mContext, OrderExpressInfoActivity.class);
                        intent.putExtra("OrderCode",dataBean.Order.OrderCode);
                        intent.putExtra("DataBean",dataBean);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 4:
                viewHolder.btn_JumpOrderDetail.setText("催好评");
                viewHolder.btn_JumpOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadOrderRemindData(orderCode,"2");
                    }
                });
                break;
            case 5:
//        服务单号
                viewHolder.btn_JumpOrderDetail.setText("同意退款");
                // The service code is read at bind time and captured by the click handler. A null
                // code still sends a request, but it cannot match any record in the success loop.
                String serviceCode = dataBean.Order.ServiceCode;
                // A successful refund confirmation marks the order as confirmed, so the button row
                // is hidden when the list rebinds.
                initReturnCommitBtn(viewHolder.ll_BtnContainer,viewHolder.btn_JumpOrderDetail, serviceCode);
                break;
            case 6:
//        问候TA
                viewHolder.btn_JumpOrderDetail.setText("问候TA");
                viewHolder.btn_JumpOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadOrderRemindData(orderCode,"3");
                    }
                });
                break;
        }

    }

    /**
     * Copies each search detail, field by field, into an order detail bean at bind time, because
     * the delivery screen receives a parcelable list of that type. A null or empty detail list
     * leaves the copy empty, and a click then shows a refresh toast instead of opening the screen.
     */
    private void initOrderDeliveryBtn(Button btn_jumpOrderDetail, final List<OrderSearchEntity.DataBean.DetailBean> detail, final String orderCode) {
        //        发货
        final ArrayList<OrderDetailEntity.DetailBean> detailArrayList = new ArrayList<OrderDetailEntity.DetailBean>();
        int detailSize = 0;
        if (detail != null) {
            detailSize = detail.size();
        }
        if (detailSize > 0) {
            for (int i = 0; i < detailSize; i++) {
                OrderDetailEntity.DetailBean detailEntity = new OrderDetailEntity.DetailBean();
                detailEntity.PicUrl = detail.get(i).PicUrl;
                detailEntity.StyleName = detail.get(i).StyleName;
                detailEntity.Price = detail.get(i).Price;
                detailEntity.WareCode = detail.get(i).WareCode;
                detailEntity.RealPrice = detail.get(i).RealPrice;
                detailEntity.Color = detail.get(i).Color;
                detailEntity.Spec = detail.get(i).Spec;
                detailEntity.Qty = detail.get(i).Qty;
                detailArrayList.add(detailEntity);
            }
        }
        btn_jumpOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!detailArrayList.isEmpty()) {
                    Intent intent = new Intent(mContext, OrderDeliveryActivity.class);
                    intent.putParcelableArrayListExtra("DetailArrayList", detailArrayList);
                    intent.putExtra("OrderCode", orderCode);
                    // 1111 is the request code that the fragment's result handler must check for
                    // when delivery finishes.
                    mFragment.startActivityForResult(intent, 1111);

                } else {
                    Toast.makeText(mContext, "数据异常，请刷新重试~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a refund confirmation for one service code. On a successful parse of the reply, the
     * matching order is marked as confirmed and the list is rebound, which hides its buttons.
     */
    private void initReturnCommitBtn(final LinearLayout llContainer,Button btn_JumpOrderDetail, final String serviceCode) {
        btn_JumpOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The progress dialog opened here is closed in both callbacks below, on failure
                // and on success.
                Tools.dialog(mContext,true);
                // The request body is flat: CusCode from the stored customer, Platform fixed at
                // "11" and the service code, serialized to a JSON string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CusCode",Tools.getCuscode(mContext));
                jsonObject.put("Platform","11");
                jsonObject.put("ServiceCode",serviceCode);
                Mbs8TradeMgmtBusinessManager.getReturnCommit(mContext,jsonObject.toString(),new FinalAjaxCallBack(){
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        Tools.ablishDialog();
                        LogUtils.e("OrderListLog","onFailure: "+t+errorNo+strMsg);
                        Toast.makeText(mContext, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Tools.ablishDialog();
                        LogUtils.e("OrderListLog","onSuccess: "+s);
                        // The parser decides success from the reply text. Only a true result
                        // changes local state; a false result leaves the records as they were.
                        boolean commitResult = Mbs8BasePackageParser.getBooleanAndStringResult(mContext, s);
                        if (commitResult){
                            // Every record with an equal service code is updated, not only the
                            // clicked row, so duplicates in the list all become confirmed. The
                            // null check on serviceCode keeps equals from being called on null.
                            for (OrderSearchEntity.DataBean bean : mDataBeanList) {
                                if (bean != null && bean.Order != null && serviceCode != null
                                        && serviceCode.equals(bean.Order.ServiceCode)) {
                                    bean.Order.IsConfirmRefund = 1;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                // This log runs right after the request is handed off, before either callback
                // fires.
                LogUtils.e("BelrotecBug","onClick: "+jsonObject.toString());
            }
        });
    }


    /**
     * 发送订单提醒请求（RemindType：2 催好评，3 问候TA）
     */
    private void loadOrderRemindData(String orderCode,String remindType) {
        // Unlike the refund request, the customer and platform go into a nested Args object, while
        // OrderCode and RemindType sit at the top level; for example, the greeting button sends
        // type "3".
        Tools.dialog(mContext,true);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("CusCode",Tools.getCuscode(mContext));
        jsonObject1.put("Platform","11");
        jsonObject.put("Args",jsonObject1);
        jsonObject.put("OrderCode",orderCode);
        jsonObject.put("RemindType",remindType);
        // All reminder requests share one callback instance, so a reply cannot tell which row or
        // remind type it belongs to.
        Mbs8TradeMgmtBusinessManager.getOrderRemind(mContext, jsonObject.toString(), mOrderRemindDataCallBack);
        LogUtils.e("BelrotecBug","loadOrderRemindData: "+jsonObject.toString());
    }


    /*
     * 订单提醒请求的回调
     */
    private FinalAjaxCallBack mOrderRemindDataCallBack = new FinalAjaxCallBack() {
        // On failure the callback only closes the dialog and shows a network toast; nothing in the
        // list changes.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(mContext, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String bean) {
            super.onSuccess(bean);
            Tools.ablishDialog();
            LogUtils.e("OrderListLog","onSuccess: "+bean);
            // The parse result is not used, so no record or view is updated after a reminder,
            // whatever the reply.
            Mbs8BasePackageParser.getBooleanAndStringResult(mContext, bean);

        }
    };




    /**
     * Picks the channel icon: 1 shows a phone icon and 2 a computer icon. For 3 and any other
     * value the image view is left untouched.
     */
    private void initOrderChannel(ViewHolder viewHolder, int orderChannel) {
        //        订单渠道OrderChannel
        switch (orderChannel) {//1:电话，
            case 1:
                viewHolder.iv_OrderChannel.setImageResource(R.drawable.store_order_tel_icon);
                break;
            case 2://2:电脑app
                viewHolder.iv_OrderChannel.setImageResource(R.drawable.mbs8_store_order_computer_icon);
                break;
            case 3:  //3：会买，
                break;
        }

    }


    /**
     * Sets the badge text and colour from the status. Statuses 1 to 7 take their title from
     * mPageTitles at the same index, e.g. status 4 shows the awaiting-review title on a purple
     * badge; -1 and unknown values show the abnormal-order text on black. Every branch hides the
     * countdown view.
     */
    private void initStatus(ViewHolder viewHolder, int position, OrderSearchEntity.DataBean dataBean) {
        //        订单状态Status
        int viewType = getItemViewType(position);
        switch (viewType) {  //订单状态（订单状态：1.待付款 2.待发货 3.已发货 4.待评价 5.退款中 6.已完成 7.已关闭），其他为异常订单
            case 1:
                viewHolder.tv_Status.setText(mPageTitles[viewType]);
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#fbb95b"));   //   待付款
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.tv_Status.setText(mPageTitles[viewType]);
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#64c63f"));  //   待发货
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.tv_Status.setText(mPageTitles[viewType]);
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#4895dd"));  //   已发货
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.tv_Status.setText(mPageTitles[viewType]);
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#c943c6"));  //   待评价
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.tv_Status.setText(mPageTitles[viewType]);
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#dd2726"));  //   退款中
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;
            case 6:
                viewHolder.tv_Status.setText(mPageTitles[viewType]);
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#3ec3c0"));   //   完成
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;
            case 7:
                viewHolder.tv_Status.setText(mPageTitles[viewType]);
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#aeaeae"));   //   关闭
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;
            default:
                viewHolder.tv_Status.setText("异常订单");
                viewHolder.tv_Status.setBackgroundColor(Color.parseColor("#000000"));   //  异常订单
                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                break;

        }
    }

    private void initStyleContainer(ViewHolder viewHolder, int position, final OrderSearchEntity.DataBean dataBean) {
        int viewType;
        viewType = getItemViewType(position);
//        买家信息
        viewHolder.tv_Accepter.setText(dataBean.Order.Accepter);
        viewHolder.tv_MobilePhone.setText(dataBean.Order.MobilePhone);
        viewHolder.tv_Address_PostCode.setText(dataBean.Order.Address + "\t\t\t" + dataBean.Order.PostCode);
        // Each branch sets all three containers, so a reused row does not keep an earlier row's
        // visibility. The exception is status 5 with an unexpected flag value, handled below.
        switch (viewType) {//1.待付款 2.待发货 3.已发货 4.待评价 5.退款中 6.已完成 7.已关闭）
            case 1:
                viewHolder.ll_BuyerContainer.setVisibility(View.VISIBLE);
                viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                viewHolder.ll_BtnContainer.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.ll_BuyerContainer.setVisibility(View.VISIBLE);
                viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                viewHolder.ll_BtnContainer.setVisibility(View.VISIBLE);
                viewHolder.btn_JumpOrderDetail.setText("发货");
                break;
            case 3:
                viewHolder.ll_BuyerContainer.setVisibility(View.VISIBLE);
                viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                viewHolder.ll_BtnContainer.setVisibility(View.VISIBLE);
                viewHolder.btn_JumpOrderDetail.setText("物流信息");

                break;
            case 4:
                viewHolder.ll_BuyerContainer.setVisibility(View.GONE);
                viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                viewHolder.ll_BtnContainer.setVisibility(View.VISIBLE);
                viewHolder.btn_JumpOrderDetail.setText("催好评");
                break;
            case 5:
                // For refunds, CancelDelivery 0 shows the refund panel with the service code and
                // apply time, and CancelDelivery 1 hides everything. Any other value leaves all
                // three containers as the previous bind set them.
                if (dataBean.Order.CancelDelivery == 0) {//取消发货状态(0不取消发货1取消发货)
                    viewHolder.ll_BuyerContainer.setVisibility(View.GONE);
//                退款信息
                    viewHolder.tv_ServiceCode.setText(dataBean.Order.ServiceCode);
                    viewHolder.tv_ApplyTime.setText(dataBean.Order.ApplyTime);
                    viewHolder.ll_RefundContainer.setVisibility(View.VISIBLE);

                    int isConfirmRefund = dataBean.Order.IsConfirmRefund;//是否已确认退款（1是,0否）
                    // IsConfirmRefund 0 shows the agree-refund button and 1 hides the button row.
                    // Any other value leaves the button row unchanged.
                    if (isConfirmRefund == 0) {
                        viewHolder.ll_BtnContainer.setVisibility(View.VISIBLE);
                        viewHolder.btn_JumpOrderDetail.setText("同意退款");
                    } else if (isConfirmRefund == 1) {
                        viewHolder.ll_BtnContainer.setVisibility(View.GONE);
                    }
                } else if (dataBean.Order.CancelDelivery == 1) {
                    viewHolder.ll_BuyerContainer.setVisibility(View.GONE);
                    viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                    viewHolder.ll_BtnContainer.setVisibility(View.GONE);
                }

                break;
            case 6:
                viewHolder.ll_BuyerContainer.setVisibility(View.GONE);
                viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                viewHolder.ll_BtnContainer.setVisibility(View.VISIBLE);
                viewHolder.btn_JumpOrderDetail.setText("问候TA");
                break;
            case 7:
                viewHolder.ll_BuyerContainer.setVisibility(View.VISIBLE);
                viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                viewHolder.ll_BtnContainer.setVisibility(View.GONE);
                break;
            default:
                viewHolder.ll_BuyerContainer.setVisibility(View.GONE);
                viewHolder.ll_RefundContainer.setVisibility(View.GONE);
                viewHolder.ll_BtnContainer.setVisibility(View.GONE);
            break;

        }





        // The listener is replaced on every bind and captures this record, so a recycled row dials
        // the number of the order it now shows. ACTION_CALL places the call directly instead of
        // opening the dialer, which on Android needs the CALL_PHONE permission.
        viewHolder.iv_CallUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+dataBean.Order.MobilePhone));
                mContext.startActivity(intent);
            }
        });

    }


    /**
     * 默认时间
     */
    Timer timer = new Timer();          //    倒计时用计时器
    /**
     * Seconds left in the countdown. There is one field for the whole adapter; initTimeCountDown
     * resets it to 150 and each timer tick lowers it by one.
     */
    int recLen = 0;                     //    倒计时

    /**
     * 初始化计数时间
     *
     */
    private void initTimeCountDown(final ViewHolder viewHolder, OrderSearchEntity.DataBean dataBean) {
        // The start is fixed at 150 seconds, i.e. two minutes thirty.
        recLen = 150;
        if (recLen > 0) {
            viewHolder.tv_RemainSenond.setVisibility(View.VISIBLE);
            //            将页面刷新操作放到ui 线程中
//          初始化timer
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counter is decremented first, so the first run at delay 0
                            // already shows 149 seconds.
                            recLen--;

                            //    时分秒转换
                            String[] splitTime = DateUtils.formatElapsedTime(recLen).split(":");
                            if (splitTime.length == 3) {       //使用length筛选
                                int days = Integer.parseInt(splitTime[0])/24;
                                int hours = Integer.parseInt(splitTime[0])%24;
                                int minutes = Integer.parseInt(splitTime[1]);
                                int seconds = Integer.parseInt(splitTime[2]);
                                if (days ==0){
                                    viewHolder.tv_RemainSenond.setText(hours + "时"+minutes+"分"+seconds+"秒" +"关闭");
                                }else {
                                    viewHolder.tv_RemainSenond.setText(days+"天"+hours + "时"+minutes+"分"+seconds+"秒" +"关闭");
                                }
                            } else if (splitTime.length ==2){
                                int minutes = Integer.parseInt(splitTime[0]);
                                int seconds = Integer.parseInt(splitTime[1]);
                                viewHolder.tv_RemainSenond.setText(minutes+"分"+seconds+"秒" +"关闭");
                            } else if (splitTime.length == 1){
                                int seconds = Integer.parseInt(splitTime[0]);
                                viewHolder.tv_RemainSenond.setText(seconds+"秒"+"关闭");
                            }
                            // At zero the text has just shown 0分0秒; then the timer stops and the
                            // countdown view is hidden. Starting from 150, that is 150 ticks, the
                            // last one 149 seconds after the start.
                            if (recLen <=0) {
                                timer.cancel();
                                viewHolder.tv_RemainSenond.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            };
            //            开始倒计时
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * 初始化商品容器
     *
     */
    private void initGoodsContainer(ViewHolder viewHolder, int position,OrderSearchEntity.DataBean dataBean) {
        // Goods rows are rebuilt on every bind. Clearing first keeps a recycled row from stacking
        // the previous order's goods on top of the new ones.
        viewHolder.ll_GoodsDetail.removeAllViews();
        List<OrderSearchEntity.DataBean.DetailBean> detail = dataBean.Detail; //商品明细数组对象
        // Null or empty details leave the goods container empty.
        if (detail != null && detail.size() > 0) {
            addGoodsInLinearLayout(viewHolder, position,detail);
        }
    }


    /**
     * Inflates one goods item view per detail, fills it and appends it to the container in list
     * order.
     */
    private void addGoodsInLinearLayout(ViewHolder viewHolder, int position,List<OrderSearchEntity.DataBean.DetailBean> detail) {
        int goodsDetailSize;
        goodsDetailSize = detail.size(); //商品明细数组长度
        for (int j = 0; j < goodsDetailSize; j++) {
            View goodsItemView = mLayoutInflater.inflate(R.layout.mbs8_goods_detail_listview_item, null);
            AutoImageView iv_PicUrl = (AutoImageView) goodsItemView.findViewById(R.id.iv_PicUrl);
            TextView tv_StyleName = (TextView) goodsItemView.findViewById(R.id.tv_StyleName);
            TextView tv_Price = (TextView) goodsItemView.findViewById(R.id.tv_Price);
            LinearLayout ll_DiscountPrice = (LinearLayout) goodsItemView.findViewById(R.id.ll_DiscountPrice);
            TextView tv_DiscountPrice = (TextView) goodsItemView.findViewById(R.id.tv_DiscountPrice);
            TextView tv_WareCode = (TextView) goodsItemView.findViewById(R.id.tv_WareCode);
            TextView tv_Color = (TextView) goodsItemView.findViewById(R.id.tv_Color);
            TextView tv_Spec = (TextView) goodsItemView.findViewById(R.id.tv_Spec);
            TextView tv_Qty = (TextView) goodsItemView.findViewById(R.id.tv_Qty);

            OrderSearchEntity.DataBean.DetailBean detailBean = detail.get(j);
            ImageLoaderHelper.setImageWithBg(iv_PicUrl,detailBean.PicUrl);
            tv_StyleName.setText(detailBean.StyleName); //风格名称
            // The unit price is cast to float before concatenation, so a price of 100 shows as
            // 100.0.
            tv_Price.setText((float) detailBean.Price + ""); //单价
            // The discount is list price minus real price, e.g. 100 and 80 give 20.0, shown as
            // ¥20.0. A zero or negative difference hides the discount row.
            float discountPrice = (float) (detailBean.Price - detailBean.RealPrice);//折扣力度
            if (discountPrice > 0) {
                ll_DiscountPrice.setVisibility(View.VISIBLE);
                tv_DiscountPrice.setText("¥" + discountPrice); //折扣力度
            } else {
                ll_DiscountPrice.setVisibility(View.GONE);
            }
            tv_WareCode.setText(detailBean.WareCode);
            tv_Color.setText(detailBean.Color);
            tv_Spec.setText(detailBean.Spec);
            tv_Qty.setText(detailBean.Qty + ""); //购买数量
            viewHolder.ll_GoodsDetail.addView(goodsItemView);
        }
    }


    /**
     * Holds the child views looked up once per inflated row. It is stored as the row's tag and
     * handed to every binding step.
     */
    class ViewHolder {
        private LinearLayout ll_GoodsDetail;            //  订单容器
        private LinearLayout ll_BuyerContainer;         //  买家容器
        private LinearLayout ll_RefundContainer;        //  退款容器
        private LinearLayout ll_BtnContainer;           //  按钮容器
        private TextView tv_Accepter;                   //  买家姓名
        private TextView tv_MobilePhone;                //  买家电话
        private ImageView iv_CallUp;                    //  拨打电话
        private TextView tv_Address_PostCode;           //  买家地址和邮编
        private Button btn_JumpOrderDetail;             //  操作按钮
        private TextView tv_Status;                     //  订单状态（包含有待付款，待发货，已发货，完成）
        private TextView tv_OrderCode;                  //  订单编号
        private TextView tv_RemainSenond;               //  剩余时间
        private CircularImage iv_HeadPicPath;             //  头像
        private TextView tv_CusName;                    //  用户昵称
        private ImageView iv_OrderChannel;              //  订单渠道（电话，电脑，会买）
        private TextView tv_TotalQty;                   //  商品数量
        private TextView tv_NetAmt;                     //  合计
        private TextView tv_FreightAmt;                 //  运费
        private TextView tv_ServiceCode;                        //  服务单号
        /**
         * Refund application time, filled only for status 5 with CancelDelivery 0.
         */
        private TextView tv_ApplyTime;
    }

    /**
     * Replaces the held list with the caller's list object and rebinds all rows. Later calls to
     * addDataBeanList add to this new list.
     */
    public void updateDataBeanList(List<OrderSearchEntity.DataBean> dataBeanList) {
        mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list is currently held, which is the caller's own list object, then
     * rebinds. That list must accept additions.
     */
    public void addDataBeanList(List<OrderSearchEntity.DataBean> dataBeanList) {
        mDataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }


}
