/*
 * Binds a list of OrderCommentBean rows to recycled list views, using a ViewHolder to cache view
 * lookups. Each row shows the buyer's comment and either the seller's reply or, when there is
 * none, a reply button. That button copies the row into an OrderDetailEntity.DetailBean and starts
 * ReplyCommentActivity for a result with request code 2222, so the context must be an Activity.
 * updateData swaps in a new list and addData appends to the current one.
 */
package com.belrotec.activity.mbs8.commentMgmt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.commentMgmt.activity.ReplyCommentActivity;
import com.belrotec.android.entity.mbs8.OrderCommentBean;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表 adapter
 */

public class CommentListBAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, so later addData
     * calls also grow the caller's list, and a null list fails on the first getCount.
     */
    private List<OrderCommentBean> mOrderCommentList = new ArrayList<>();

    public CommentListBAdapter(Context context, List<OrderCommentBean> orderCommentList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mOrderCommentList = orderCommentList;
    }

    @Override
    public int getCount() {
        return mOrderCommentList.size();
    }

    @Override
    public Object getItem(int i) {
        return mOrderCommentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows are added or replaced.
        return i;
    }

    /**
     * A view is inflated only when no recycled one is offered; initUI then rebinds every field,
     * because a recycled view still shows the previous row's visibility and listener.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.mbs8_comment_list_item, viewGroup, false);
            initViewHolder(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        initUI(holder, i);
        return view;
    }

    private void initViewHolder(View view, ViewHolder holder) {
        holder.iv_HeadPicPath = (CircularImage) view.findViewById(R.id.iv_HeadPicPath);
        holder.tv_CusName = (TextView) view.findViewById(R.id.tv_CusName);
        holder.rb_CommentStar = (RatingBar) view.findViewById(R.id.rb_CommentStar);
        holder.tv_StyleName_Price = (TextView) view.findViewById(R.id.tv_StyleName_Price);
        holder.ll_BuyerContainer = (LinearLayout) view.findViewById(R.id.ll_BuyerContainer);
        holder.tv_CusContent = (TextView) view.findViewById(R.id.tv_CusContent);
        holder.ll_SellerContainer = (LinearLayout) view.findViewById(R.id.ll_SellerContainer);
        holder.tv_BusContent = (TextView) view.findViewById(R.id.tv_BusContent);
        holder.tv_OrderCode = (TextView) view.findViewById(R.id.tv_OrderCode);
        holder.tv_OrderDate = (TextView) view.findViewById(R.id.tv_OrderDate);
        holder.ll_BtnContainer = (LinearLayout) view.findViewById(R.id.ll_BtnContainer);
        holder.btn_ReplyComment = (Button) view.findViewById(R.id.btn_ReplyComment);
    }

    private void initUI(ViewHolder holder, int i) {
        final OrderCommentBean orderCommentBean = mOrderCommentList.get(i);
        //处理头像
        Bitmap defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.new_user_icon);
        ImageLoaderHelper.setImageWithBgDrawable(holder.iv_HeadPicPath, orderCommentBean.HeadPicPath, defaultBitmap, defaultBitmap);
        //设置用户名
        holder.tv_CusName.setText(orderCommentBean.CusName);
        //设置评分
        holder.rb_CommentStar.setRating(orderCommentBean.Star);
        //设置款式和价格
        holder.tv_StyleName_Price.setText(orderCommentBean.StyleName + "\t\t" + orderCommentBean.Price + "元");
        //设置评论信息
        String cusContent = orderCommentBean.CusContent;
        // The buyer box appears only for non-null, non-empty content; both null and "" hide it.
        if (null != cusContent && !"".equals(cusContent)) {
            holder.ll_BuyerContainer.setVisibility(View.VISIBLE);
            holder.tv_CusContent.setText(cusContent);
        } else {
            holder.ll_BuyerContainer.setVisibility(View.GONE);
        }
        //设置回复信息
        String busContent = orderCommentBean.BusContent;
        // Exactly one of the seller box and the button container is visible per row, for example
        // an empty BusContent shows the reply button instead of a blank reply.
        if (null != busContent && !"".equals(busContent)) {
            holder.ll_SellerContainer.setVisibility(View.VISIBLE);
            holder.tv_BusContent.setText(busContent);
            holder.ll_BtnContainer.setVisibility(View.GONE);
        } else {
            holder.ll_SellerContainer.setVisibility(View.GONE);
            holder.ll_BtnContainer.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, replacing any left from the recycled row, and
            // captures this position's bean.
            holder.btn_ReplyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the row into the shape ReplyCommentActivity reads from "GoodsBean",
                    // renaming PicURL to PicUrl, ColorName to Color, SpecName to Spec and
                    // CommentDate to CreateTime.
                    OrderDetailEntity.DetailBean goodsBean = new OrderDetailEntity.DetailBean();
                    goodsBean.PicUrl = orderCommentBean.PicURL;
                    goodsBean.StyleName = orderCommentBean.StyleName;
                    goodsBean.Price = orderCommentBean.Price;
                    goodsBean.WareCode = orderCommentBean.WareCode;
                    goodsBean.Color = orderCommentBean.ColorName;
                    goodsBean.Spec = orderCommentBean.SpecName;
                    goodsBean.Qty = orderCommentBean.Qty;
                    goodsBean.RealPrice = orderCommentBean.RealPrice;

                    OrderDetailEntity.DetailBean.CommentBean commentBean = new OrderDetailEntity.DetailBean.CommentBean();
                    commentBean.DescribePoint = orderCommentBean.DescribePoint;
                    commentBean.ServicesPoint = orderCommentBean.ServicesPoint;
                    commentBean.LogisticsPoint = orderCommentBean.LogisticsPoint;
                    commentBean.CreateTime = orderCommentBean.CommentDate;
                    commentBean.Content = orderCommentBean.CusContent;
                    goodsBean.Comment = commentBean;

                    // The cast below needs mContext to be an Activity; the caller's
                    // onActivityResult sees request 2222 with RESULT_OK after a reply is accepted.
                    Intent intent = new Intent(mContext, ReplyCommentActivity.class);
                    intent.putExtra("GoodsBean", goodsBean);
                    intent.putExtra("CommentId", orderCommentBean.CommentId);
                    ((Activity) mContext).startActivityForResult(intent, 2222);
                }
            });
        }
        //设置订单号和订单日期
        holder.tv_OrderCode.setText(orderCommentBean.OrderCode);
        holder.tv_OrderDate.setText(orderCommentBean.OrderDate);
    }

    /**
     * Keeps a reference to the given list instead of copying it, and redraws all rows.
     */
    public void updateData(List<OrderCommentBean> orderCommentBeanList) {
        mOrderCommentList = orderCommentBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current, which must therefore be mutable, since addAll on an
     * unmodifiable list throws UnsupportedOperationException.
     */
    public void addData(List<OrderCommentBean> orderCommentBeanList) {
        mOrderCommentList.addAll(orderCommentBeanList);
        notifyDataSetChanged();
    }

    /**
     * Filled once per inflated row by initViewHolder and stored as the view's tag, so rebinding
     * skips findViewById.
     */
    class ViewHolder {
        private CircularImage iv_HeadPicPath;//用户头像
        private TextView tv_CusName;//用户名
        private RatingBar rb_CommentStar;//评分
        private TextView tv_StyleName_Price;//款号价格
        private LinearLayout ll_BuyerContainer;//买家评论框
        private TextView tv_CusContent;//评论内容
        private LinearLayout ll_SellerContainer;//卖家评论框(存在才显示，否则显示回复按钮)
        private TextView tv_BusContent;//商家回复
        private TextView tv_OrderCode;//订单号
        private TextView tv_OrderDate;//订单日期
        private LinearLayout ll_BtnContainer;//按钮容器
        private Button btn_ReplyComment;//回复按钮
    }
}
