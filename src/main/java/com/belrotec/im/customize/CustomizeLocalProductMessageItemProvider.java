/*
 * Renders a LocalProductInfo chat message as a centered card without a portrait. The card shows
 * the product name, price and image, plus the order number, time and status when an order code is
 * present. newView inflates the layout and stores a ViewHolder in the view's tag, and bindView
 * reads it back, so bindView must receive a view that newView produced. The send button is
 * labelled for either a product or an order, and its clicks go to the listener given in the
 * constructor. The conversation summary is the message title.
 */
package com.belrotec.im.customize;

import android.content.Context;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = LocalProductInfo.class, showPortrait = false, centerInHorizontal = true)
public class CustomizeLocalProductMessageItemProvider extends IContainerItemProvider.MessageProvider<LocalProductInfo> implements View.OnClickListener {


    /**
     * Caches the card's child views so each bind does not search the hierarchy again.
     */
    class ViewHolder {

        TextView sendProductTv;

        ImageView productImg;
        TextView productNameTv;
        TextView productPriceTv;

        TextView orderCodeTv;
        TextView orderTimeTv;
        TextView orderStateTv;

        View dottedLine;

        ViewGroup message;
        Group optGroup;
        Group orderGroup;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int type);
    }

    /**
     * May be null, in which case button clicks are ignored.
     */
    private OnViewClickListener mOnViewClickListener;

    public CustomizeLocalProductMessageItemProvider(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_product_message, null);
        ViewHolder holder = new ViewHolder();

        holder.message = view.findViewById(R.id.item_customized_massage_root);
        holder.optGroup = view.findViewById(R.id.id_group_opt);
        holder.orderGroup = view.findViewById(R.id.id_group_order);

        holder.sendProductTv = view.findViewById(R.id.sent_product);

        holder.productImg = view.findViewById(R.id.id_iv_product_image);
        holder.productNameTv = view.findViewById(R.id.id_tv_product_name);
        holder.productPriceTv = view.findViewById(R.id.id_tv_product_price);

        holder.orderCodeTv = view.findViewById(R.id.id_tv_order_number);
        holder.orderTimeTv = view.findViewById(R.id.id_tv_order_time);
        holder.orderStateTv = view.findViewById(R.id.id_tv_order_status);

        holder.dottedLine = view.findViewById(R.id.dotted_line);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, LocalProductInfo data, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Background, visibility and click listener are set on every bind because the view may be
        // reused from another message.
        holder.message.setBackgroundResource(R.drawable.bg_line_gray_white);

        holder.optGroup.setVisibility(View.VISIBLE);
        holder.sendProductTv.setOnClickListener(this);
        // Example: an orderCode of "A1" selects send_order; null data or an empty orderCode
        // selects send_product.
        holder.sendProductTv.setText(v.getResources().getString(data == null || TextUtils.isEmpty(data.orderCode) ? R.string.send_product : R.string.send_order));

        holder.dottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (data != null) {
            holder.productNameTv.setText(TextUtils.isEmpty(data.stylename) ? "" : data.stylename);
            // Example: a price of "12.50" shows "￥12.50", and an empty price shows "￥0.00".
            holder.productPriceTv.setText(TextUtils.isEmpty(data.price) ? "￥0.00" : "￥" + data.price);
            ImageLoader.getInstance().displayImage(data.imgurl, holder.productImg);

            // Hiding the group in the else branch stops a reused card from showing an earlier
            // message's order rows.
            if (!TextUtils.isEmpty(data.orderCode)) {
                holder.orderGroup.setVisibility(View.VISIBLE);
                holder.orderCodeTv.setText(TextUtils.isEmpty(data.orderCode) ? "" : v.getResources().getString(R.string.order_code__) + data.orderCode);
                holder.orderTimeTv.setText(TextUtils.isEmpty(data.orderTime) ? "" : data.orderTime);
                holder.orderStateTv.setText(TextUtils.isEmpty(data.orderStatus) ? "" : data.orderStatus);
            } else
                holder.orderGroup.setVisibility(View.GONE);
        }

    }

    @Override
    public Spannable getContentSummary(LocalProductInfo data) {
        // A null message yields an empty summary instead of throwing.
        return new SpannableString(data == null ? "" : data.title);
    }

    @Override
    public void onItemClick(View view, int i, LocalProductInfo data, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int i, LocalProductInfo o, UIMessage message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sent_product:
                if (mOnViewClickListener != null)
                    mOnViewClickListener.onViewClick(v, CustomViewTag.VIEW_SENT_PRODUCT);
                break;
        }
    }
}
