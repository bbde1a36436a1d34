/*
 * Supplies a grid of column entries, one labelled RadioButton per string in the list, with an icon
 * chosen by matching the label text. getCount pads the count up to a multiple of four so the last
 * row is filled out with blank cells. getView inflates a cell or reuses a recycled one through the
 * ViewHolder kept in its tag. initRes then fills the button for a real position or blanks it for a
 * padded one.
 */
package com.belrotec.activity.mbs8.tradeMgmt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.belrotec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目的适配器
 */
public class ColumnItemAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty initial list with the caller's own list object, so the
     * caller and the adapter share one list.
     */
    private List<String> mUserItemList = new ArrayList<String>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ColumnItemAdapter(Context context, List<String> userItemList) {
        mUserItemList = userItemList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int count = mUserItemList.size();

        // An empty list yields zero cells, not a padded row of four blanks.
        if (count == 0)
            return count;

        // 补齐到4的整数倍，空位显示为空白栏目
        int residue = count % 4;
        // Example: 11 labels give residue 3, so 11 + (4 - 3) = 12 cells and the last one is blank.
        // 8 labels give residue 0 and stay 8.
        if (residue == 0)
            return count;
        else
            return count + (4 - residue);
    }

    @Override
    public Object getItem(int position) {
        return mUserItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new cell is inflated only when no recycled view is offered. The ViewHolder stored as
        // its tag saves the findViewById lookup on later reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.user_info_item,
                    parent, false);
            viewHolder = new ViewHolder();

            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.radiobutton);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled views alike, so initRes must set every visible property on
        // each of its paths.
        initRes(viewHolder, position);

        return convertView;
    }

    /**
     * Positions below the list size show the label with its icon. Padded positions past the end of
     * the list get empty text and no icon.
     */
    private void initRes(ViewHolder mViewHolder, int position) {

        if(position < mUserItemList.size()) {
            String label = mUserItemList.get(position);

            // Stays null when the label matches none of the known strings, so such a cell shows
            // its text with no icon.
            Drawable drawable = null;

            // Labels are compared by exact text with equals, so a label that differs by any
            // character gets no icon.
            if ("发布宝贝".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_release);
            } else if ("宝贝管理".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_commodity_management);
            } else if ("分类管理".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_classification);
            } else if ("我的店铺".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_shop);
            } else if ("店铺装修".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_renovation);
            } else if ("营销推广".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_extension);
            } else if ("生意参谋".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_data);
            } else if ("工单管理".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_complaint);
            } else if ("宝贝分享".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_share);
            } else if ("评价管理".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_evaluate);
            } else if ("店铺设置".equals(label)) {
                drawable = mContext.getResources().getDrawable(R.drawable.mbs8_store_home_set);
            }

            mViewHolder.radioButton.setText(label);

            // The drawable goes in the top slot, above the text, sized to its own intrinsic
            // bounds.
            mViewHolder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        } else {
            // Cleared explicitly because a recycled view may still carry an earlier cell's label
            // and icon.
            mViewHolder.radioButton.setText(null);
            mViewHolder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

    }

    private class ViewHolder {
        /** 显示分类栏目的RadioButton */
        private RadioButton radioButton;

    }

}
