/*
 * Adapter for a list of kit styles. Each row shows a picture, name, kit price, struck-through sale
 * price and a checkbox. setData replaces the list, addData appends to it, and getView binds rows,
 * recycling them through ViewHolder tags. Checked rows are tracked in arrayMap, keyed by position:
 * getView reads it to restore checkbox state, and a checkbox click toggles the entry. The caller
 * reads the map with getSelectedItems, empties it with clearSelected, and hears of each toggle
 * through OnItemSelectedListener.
 */
package com.belrotec.android.activity.shopping.uniformzone;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.MatchKitSubListBean;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MatchKitAdapter extends BaseAdapter {

    private static final String TAG = MatchKitAdapter.class.getSimpleName();
    private List<MatchKitSubListBean.DataBean.StylesBean> stylesBeans = new ArrayList<>();
    /**
     * Chosen styles keyed by list position, in the order they were checked. The keys point into
     * the current list. setData and addData leave them untouched, and only clearSelected empties
     * them.
     */
    private LinkedHashMap<Integer, MatchKitSubListBean.DataBean.StylesBean> arrayMap = new LinkedHashMap<>();
    private FrameLayout.LayoutParams params;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Only stored and returned for the caller; nothing in the adapter updates it.
     */
    private int selectedCount = 0;

    public int getSelectedCount() {

        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
    /**
     * Appends into whichever list is held, which after setData is the list object the caller
     * passed in.
     */
    public void addData(List<MatchKitSubListBean.DataBean.StylesBean> data){
        stylesBeans.addAll(data);
        notifyDataSetChanged();
    }
    public void clearSelected() {
        arrayMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy; if it is null, getCount reports 0 items.
     */
    public void setData(List<MatchKitSubListBean.DataBean.StylesBean> stylesBeans) {
        this.stylesBeans = stylesBeans;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return stylesBeans == null ? 0 : stylesBeans.size();
    }

    @Override
    public MatchKitSubListBean.DataBean.StylesBean getItem(int position) {
        return stylesBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each image is half the screen width wide and 249/184 of that tall. For example, 1080
            // px gives 540 wide, and 540*249/184 gives 730 px tall after integer division.
            int screenWdith = Tools.getScreenResolution(parent.getContext()).widthPixels;
            screenWdith /= 2;
            params = new FrameLayout.LayoutParams(screenWdith, screenWdith * 249 / 184);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matchkit, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img_matchkit);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_matchkit);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCurPrice = (TextView) convertView.findViewById(R.id.tv_current_price);
            holder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.item = (LinearLayout) convertView.findViewById(R.id.layout_item);
            // The image size is set only when a row is first inflated; recycled rows keep it.
            holder.img.setLayoutParams(params);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MatchKitSubListBean.DataBean.StylesBean bean = getItem(position);
        // The image URL is StylePicPath followed directly by PicUrl.
        ImageLoaderHelper.setImageWithBg(holder.img, bean.StylePicPath+bean.PicUrl);
        holder.tvTitle.setText(bean.StyleName);
        holder.tvCurPrice.setText("￥"+String.valueOf(bean.KitPrice));
        holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText("￥"+String.valueOf(bean.SalePrice));

        // Checkbox state is set on every bind, because a recycled row still holds the state of the
        // position it showed before.
        if (arrayMap.containsKey(position)) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
        // A new listener is set on each bind so that position and bean match the row now shown.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // reports the new state that goes to the listener.
                if (arrayMap.containsKey(position)) {
                    arrayMap.remove(position);
                } else {
                    arrayMap.put(position, bean);
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(v, bean, position, cb.isChecked());
                }
                LogUtils.v("onClick", String.valueOf(arrayMap.size()));
            }
        });
        return convertView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Returns the live map rather than a copy, so the caller's changes affect the adapter's
     * selection and the next bind.
     */
    public LinkedHashMap<Integer, MatchKitSubListBean.DataBean.StylesBean> getSelectedItems() {
        return arrayMap;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(View view, MatchKitSubListBean.DataBean.StylesBean stylesBean, int position, boolean isChecked);
    }

    static class ViewHolder {
        ImageView img;
        CheckBox cb;
        TextView tvTitle;
        TextView tvCurPrice;
        TextView tvOldPrice;
        LinearLayout item;
    }

}
