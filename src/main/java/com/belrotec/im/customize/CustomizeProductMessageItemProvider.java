/*
 * Renders product and order cards in the chat list for ProductInfo message content and passes taps
 * on them to a listener supplied by the caller. The IM kit calls newView to inflate a card and
 * cache its child views in a ViewHolder stored as the view's tag. bindView reads that tag back, so
 * a view must come from newView before it is bound. bindView fills in the name, price and image,
 * and shows the order rows only when the product has an order code.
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

/**
 * The annotation binds this provider to ProductInfo content and lays its cards out centered, with
 * no sender portrait.
 */
@ProviderTag(messageContent = ProductInfo.class, showPortrait = false, centerInHorizontal = true)
public class CustomizeProductMessageItemProvider extends IContainerItemProvider.MessageProvider<ProductInfo> {

    /**
     * Receives every tap on a card; when it is null, taps are dropped.
     */
    private OnCustomProductOrderItemClickListener onCustomProductOrderItemClickListener;

    public CustomizeProductMessageItemProvider(OnCustomProductOrderItemClickListener onCustomProductOrderItemClickListener) {
        this.onCustomProductOrderItemClickListener = onCustomProductOrderItemClickListener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_product_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (ViewGroup) view.findViewById(R.id.item_customized_massage_root);
        holder.productImg = (ImageView) view.findViewById(R.id.id_iv_product_image);
        holder.productNameTv = (TextView) view.findViewById(R.id.id_tv_product_name);
        holder.productPriceTv = (TextView) view.findViewById(R.id.id_tv_product_price);
        holder.orderGroup = (Group) view.findViewById(R.id.id_group_order);
        holder.orderCodeTv = (TextView) view.findViewById(R.id.id_tv_order_number);
        holder.orderTimeTv = (TextView) view.findViewById(R.id.id_tv_order_time);
        holder.orderStateTv = (TextView) view.findViewById(R.id.id_tv_order_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ProductInfo productInfo, UIMessage uiMessage) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.message.setBackgroundResource(R.drawable.bg_line_gray_white);
        if (productInfo != null) {
            holder.productNameTv.setText(TextUtils.isEmpty(productInfo.stylename) ? "" : productInfo.stylename);
            // An empty or null price shows as a zero amount; any other price is prefixed without
            // reformatting, so "12.5" shows as "￥12.5".
            holder.productPriceTv.setText(TextUtils.isEmpty(productInfo.price) ? "￥0.00" : "￥" + productInfo.price);
            // The image URL goes straight to the shared image loader.
            ImageLoader.getInstance().displayImage(productInfo.imgurl, holder.productImg);
            // A non-empty order code puts the card in order mode, which shows and fills the order
            // group. Otherwise the group is hidden, so a card for a product alone has no blank
            // order rows.
            if (!TextUtils.isEmpty(productInfo.orderCode)) {
                holder.orderGroup.setVisibility(View.VISIBLE);
                // The line is the localized label string followed directly by the code, with no
                // separator added here.
                holder.orderCodeTv.setText(TextUtils.isEmpty(productInfo.orderCode) ? "" : view.getResources().getString(R.string.order_code__) + productInfo.orderCode);
                holder.orderTimeTv.setText(TextUtils.isEmpty(productInfo.orderTime) ? "" : productInfo.orderTime);
                holder.orderStateTv.setText(TextUtils.isEmpty(productInfo.orderStatus) ? "" : productInfo.orderStatus);
            } else
                holder.orderGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(ProductInfo productInfo) {
        // The conversation summary uses the product's title, not the style name shown on the card.
        return new SpannableString(productInfo == null ? "" : productInfo.title);
    }

    @Override
    public void onItemClick(View view, int i, ProductInfo productInfo, UIMessage uiMessage) {
        // Taps pass through with the same view, position and messages the IM kit supplied.
        if (onCustomProductOrderItemClickListener != null) {
            onCustomProductOrderItemClickListener.onCustomProductOrderItemClick(
                    view, i, productInfo, uiMessage);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, ProductInfo productInfo, UIMessage uiMessage) {

    }

    /**
     * Caches the card's child views so that binding does not search the layout each time.
     */
    class ViewHolder {
        ViewGroup message;
        ImageView productImg;
        TextView productNameTv;
        TextView productPriceTv;
        Group orderGroup;
        TextView orderCodeTv;
        TextView orderTimeTv;
        TextView orderStateTv;
    }


    /**
     * Implemented by the host to react to a tapped product or order card.
     */
    public interface OnCustomProductOrderItemClickListener {
        void onCustomProductOrderItemClick(
                View view, int i, ProductInfo content, UIMessage message);
    }
}
