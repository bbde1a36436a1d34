/*
 * Binds goods rows for two screens that share one row layout: an after-sales return list of
 * SubListBean and an order detail list of DetailBean. getCount and getItem choose the list from
 * mStatus and mCancelDelivery: status 5 with cancelDelivery 0 selects the return list, and
 * anything else selects the detail list. The return constructor fixes status at 5 and leaves
 * cancelDelivery at 0, so it selects the return list. initUI tries both lists at the row position
 * and binds whichever holds data. It fills ll_Container either with a buyer comment and seller
 * reply (status 6) or with a return reason.
 */
package com.belrotec.activity.mbs8.tradeMgmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.android.entity.mbs8.ReturnDetailEntity;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsListBAdapter extends BaseAdapter {
    /**
     * Return-goods rows. They stay as the empty initial list when the order detail constructor is
     * used.
     */
    private List<ReturnDetailEntity.SubListBean> mSubBeanList = new ArrayList<>(); //售后退货商品明细数据
    /**
     * Order detail rows. They stay as the empty initial list when the return constructor is used,
     * which makes initUI skip the detail block.
     */
    private List<OrderDetailEntity.DetailBean> mDetailBeanList = new ArrayList<>(); //订单数据
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /** 订单状态 */
    private int mStatus;
    /** 取消配送 */
    private int mCancelDelivery;

    /**
     * 售后退货构造
     */
    public GoodsListBAdapter(Context context, List<ReturnDetailEntity.SubListBean> subListBeanList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mSubBeanList = subListBeanList;
        // Status 5 with the default cancelDelivery of 0 is the combination that getCount and
        // getItem read as the return list.
        mStatus = 5;
    }

    /**
     * 商品详情构造
     *
     * @param detailBeanList 商品详情
     * @param status         状态
     * @param cancelDelivery 取消配送
     */
    public GoodsListBAdapter(Context context, List<OrderDetailEntity.DetailBean> detailBeanList, int status, int cancelDelivery) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDetailBeanList = detailBeanList;
        mStatus = status;
        mCancelDelivery = cancelDelivery;
    }

    @Override
    public int getCount() {
        // Example: status 5 with cancelDelivery 0 counts the return list. Status 5 with
        // cancelDelivery 1, or status 6 with 0, counts the detail list.
        if (mStatus == 5 && mCancelDelivery == 0) {
            return mSubBeanList.size();
        } else {
            return mDetailBeanList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Uses the same test as getCount, so positions index the list whose size was reported.
        if (mStatus == 5 && mCancelDelivery == 0) {
            return mSubBeanList.get(position);
        } else {
            return mDetailBeanList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.mbs8_goods_detail_item, parent, false);

            //初始化ViewHolder控件
            initViewHolder(convertView, viewHolder);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binds on every call, for freshly inflated and recycled rows alike.
        initUI(viewHolder, position);

        return convertView;
    }

    /**
     * 初始化ViewHolder控件
     */
    private void initViewHolder(View convertView, ViewHolder viewHolder) {
        viewHolder.iv_PicUrl = (AutoImageView) convertView.findViewById(R.id.iv_PicUrl);
        viewHolder.tv_StyleName = (TextView) convertView.findViewById(R.id.tv_StyleName);
        viewHolder.tv_Price = (TextView) convertView.findViewById(R.id.tv_Price);
        viewHolder.tv_WareCode = (TextView) convertView.findViewById(R.id.tv_WareCode);
        viewHolder.tv_Color_Spec_Qty = (TextView) convertView.findViewById(R.id.tv_Color_Spec_Qty);
        viewHolder.ll_DiscountPrice = (LinearLayout) convertView.findViewById(R.id.ll_DiscountPrice);
        viewHolder.tv_DiscountPrice = (TextView) convertView.findViewById(R.id.tv_DiscountPrice);
        viewHolder.ll_Container = (LinearLayout) convertView.findViewById(R.id.ll_Container);
    }

    private void initUI(ViewHolder viewHolder, int position) {
        /** 初始化商品数据 */
        OrderDetailEntity.DetailBean detailBean = null;
        // The size check stops get(position) from running on the empty list left by the return
        // constructor.
        if (mDetailBeanList.size() > 0)
            detailBean = mDetailBeanList.get(position);
        if (detailBean != null) {
            // Status 1 or 2 colours the colour/spec/quantity text c2, and status 1 alone colours
            // the discount c1. All other statuses use c6 for both.
            if (mStatus == 1 || mStatus == 2) {
                viewHolder.tv_Color_Spec_Qty.setTextColor(mContext.getResources().getColor(R.color.c2));
            } else {
                viewHolder.tv_Color_Spec_Qty.setTextColor(mContext.getResources().getColor(R.color.c6));
            }

            if (mStatus == 1) {
                viewHolder.tv_DiscountPrice.setTextColor(mContext.getResources().getColor(R.color.c1));
            } else {
                viewHolder.tv_DiscountPrice.setTextColor(mContext.getResources().getColor(R.color.c6));
            }

            //商品图片
            ImageLoaderHelper.setImageWithBg(viewHolder.iv_PicUrl, detailBean.PicUrl);
            //商品标题
            viewHolder.tv_StyleName.setText(detailBean.StyleName);
            //商品价格
            viewHolder.tv_Price.setText((float) detailBean.Price + "");

            //商品折扣
            float discountPrice = (float) (detailBean.Price - detailBean.RealPrice);
            // The discount is list price minus real price. For example, Price 100.0 and RealPrice
            // 85.5 give 14.5, shown as ¥14.5. A zero or negative difference hides the discount
            // row.
            if (discountPrice > 0) {
                viewHolder.ll_DiscountPrice.setVisibility(View.VISIBLE);
                viewHolder.tv_DiscountPrice.setText("¥" + discountPrice);
            } else {
                viewHolder.ll_DiscountPrice.setVisibility(View.GONE);
            }
            //商品货号
            viewHolder.tv_WareCode.setText(detailBean.WareCode);
            //商品颜色尺码数量
            viewHolder.tv_Color_Spec_Qty.setText(detailBean.Color + "\t\t" + detailBean.Spec + "\t\t*" + detailBean.Qty);

            /* 订单状态为6时显示评价内容 */
            if (mStatus == 6) {
                // Status 6 rebuilds the container from scratch, removing any comment view left on
                // a recycled row before adding a fresh one.
                viewHolder.ll_Container.removeAllViews();
                // Inflated without a parent, so layout attributes on the inflated root are not
                // applied. addView then gives it the container's default layout params.
                View view = mLayoutInflater.inflate(R.layout.mbs8_goods_comment_item, null);
                //买家评论时间
                TextView tv_CommentCreateTime = (TextView) view.findViewById(R.id.tv_CommentCreateTime);
                //买家评论
                TextView tv_Content = (TextView) view.findViewById(R.id.tv_Content);

                //商家回复时间
                TextView tv_ReplyCreateTime = (TextView) view.findViewById(R.id.tv_ReplyCreateTime);
                //商家回复内容
                TextView tv_Reply = (TextView) view.findViewById(R.id.tv_Reply);

                // Without a buyer comment, both its header row and its content text are hidden.
                if (detailBean.Comment != null) {
                    tv_CommentCreateTime.setText(detailBean.Comment.CreateTime);
                    tv_Content.setText(detailBean.Comment.Content);
                } else {
                    view.findViewById(R.id.ll_BuyerComment).setVisibility(View.GONE);
                    tv_Content.setVisibility(View.GONE);
                }

                // Only the first entry of CommentReplys is shown. A null or empty list hides the
                // seller section.
                if (detailBean.CommentReplys != null && detailBean.CommentReplys.size() > 0) {
                    OrderDetailEntity.DetailBean.CommentReplysBean replysBean = detailBean.CommentReplys.get(0);
                    tv_ReplyCreateTime.setText(replysBean.CreateTime);
                    tv_Reply.setText(replysBean.Content);
                } else {
                    view.findViewById(R.id.ll_SellerComment).setVisibility(View.GONE);
                    tv_Reply.setVisibility(View.GONE);
                }

                viewHolder.ll_Container.addView(view);
                viewHolder.ll_Container.setVisibility(View.VISIBLE);
            }

        }

        /** 初始化售后退货数据 */
        ReturnDetailEntity.SubListBean subListBean = null;
        // Holds data only when the return constructor was used.
        if (mSubBeanList.size() > 0)
            subListBean = mSubBeanList.get(position);
        if (subListBean != null) {
            // Colours follow the same status rules as the detail branch. With the return
            // constructor, status is 5, so both texts get c6.
            if (mStatus == 1 || mStatus == 2) {
                viewHolder.tv_Color_Spec_Qty.setTextColor(mContext.getResources().getColor(R.color.c2));
            } else {
                viewHolder.tv_Color_Spec_Qty.setTextColor(mContext.getResources().getColor(R.color.c6));
            }

            if (mStatus == 1) {
                viewHolder.tv_DiscountPrice.setTextColor(mContext.getResources().getColor(R.color.c1));
            } else {
                viewHolder.tv_DiscountPrice.setTextColor(mContext.getResources().getColor(R.color.c6));
            }

            //商品图片
            ImageLoaderHelper.setImageWithBg(viewHolder.iv_PicUrl, subListBean.PicUrl);
            //商品标题
            viewHolder.tv_StyleName.setText(subListBean.StyleName);
            //商品价格
            viewHolder.tv_Price.setText((float) subListBean.Price + "");

            //商品折扣
            float discountPrice = (float) subListBean.DiscountPrice;
            // Here the discount is read directly from DiscountPrice rather than computed from two
            // prices. Only a positive value shows the row.
            if (discountPrice > 0) {
                viewHolder.ll_DiscountPrice.setVisibility(View.VISIBLE);
                viewHolder.tv_DiscountPrice.setText("¥" + discountPrice);
            } else {
                viewHolder.ll_DiscountPrice.setVisibility(View.GONE);
            }
            //商品货号
            viewHolder.tv_WareCode.setText(subListBean.WareCode);
            //商品颜色尺码数量
            viewHolder.tv_Color_Spec_Qty.setText(subListBean.ColorName + "\t\t" + subListBean.SpecName + "\t\t*" + subListBean.RtnQty);

            // Each return row replaces the container contents with a single reason view, so
            // recycled rows never accumulate reasons.
            viewHolder.ll_Container.removeAllViews();
            View view = mLayoutInflater.inflate(R.layout.mbs8_return_goods_reason_item, null);
            TextView tv_RtnWareCause = (TextView) view.findViewById(R.id.tv_RtnWareCause);
            tv_RtnWareCause.setText(subListBean.RtnWareCause);
            viewHolder.ll_Container.addView(view);
            viewHolder.ll_Container.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Holds one row's child views, filled once per inflated row by initViewHolder.
     */
    class ViewHolder {
        /** 评论和退货原因的容器 */
        private LinearLayout ll_Container;

        //ll折扣容器
        private LinearLayout ll_DiscountPrice;
        //商品图标
        private AutoImageView iv_PicUrl;
        //商品标题
        private TextView tv_StyleName;
        //商品价格
        private TextView tv_Price;
        //商品折扣
        private TextView tv_DiscountPrice;
        //商品编号
        private TextView tv_WareCode;
        //商品颜色尺码数量
        private TextView tv_Color_Spec_Qty;

    }
}
