/*
 * Backs the followed-shops list. It holds a list of shop beans and draws each row with logo, name,
 * sales-type label and share icon, passing share taps to a listener the host registers. setData
 * replaces the list, addData extends it and removeData removes one entry, and each then calls
 * notifyDataSetChanged so the ListView redraws.
 */
package com.belrotec.android.activity.member.mycollect;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.GetCollectingShopList;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

public class MyCollectShopAdapter extends BaseAdapter {
    /**
     * Stays null until setData is called, and getCount reports 0 while it is null. addData calls
     * addAll on this list, so setData must run first. setData stores the caller's list, so
     * removeData changes that same list.
     */
    private List<GetCollectingShopList.DataBean> data;
    private OnClickShareListener onClickShareListener;

    public void removeData(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setData(List<GetCollectingShopList.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<GetCollectingShopList.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GetCollectingShopList.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever a row above is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no view to recycle, and its child views are
        // cached in a ViewHolder kept as the view's tag. Recycled rows take the holder back from
        // the tag instead of looking up the children again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collect_shop, parent, false);
            holder.imgShopLogo = (ImageView) convertView.findViewById(R.id.imgShopLogo);
            holder.tvShopTitle = (TextView) convertView.findViewById(R.id.tvShopTitle);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GetCollectingShopList.DataBean item = getItem(position);
        String logoUrl = item.ShopLogo;
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoaderHelper.setImageWithBg(holder.imgShopLogo, logoUrl);
        } else {
            holder.imgShopLogo.setImageBitmap(UILApplication.DefaultImageBg);
            ImageLoaderHelper.setImageWithBg(holder.imgShopLogo, item.ShopLogo);
        }
        holder.tvShopTitle.setText(item.ShopName);
        setSalesType(holder.tvType, item.SalesType);

        // A new listener is set on every bind and captures this position's item, so a recycled row
        // reports the shop it currently shows.
        holder.imgShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != onClickShareListener) {
                    onClickShareListener.clickShare(view, item);
                }
            }
        });

        return convertView;
    }

    /**
     * Type 1 shows the label text. Type 2 hides the label but keeps its space. Any other value
     * removes it from the layout.
     */
    private void setSalesType(TextView textView, int salesType) {
        switch (salesType) {
            case 1:
                textView.setText("自营");
                textView.setVisibility(View.VISIBLE);
                break;
            case 2:
                textView.setVisibility(View.INVISIBLE);
                break;
            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The listener is optional, and share taps do nothing while it is null.
     */
    public void setOnClickShareListener(OnClickShareListener l) {
        onClickShareListener = l;
    }

    public static class ViewHolder {
        private ImageView imgShopLogo;
        private ImageView imgShare;
        private TextView tvShopTitle;
        private TextView tvType;
    }

    public interface OnClickShareListener {
        void clickShare(View view, GetCollectingShopList.DataBean item);
    }
}
