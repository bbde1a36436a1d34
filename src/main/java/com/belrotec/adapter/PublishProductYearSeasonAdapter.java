/*
 * Shows product seasons as a plain text list in which the first row is always marked as selected,
 * with the c1 color and a visible icon. Every other row uses c4 with the icon hidden. Rows are
 * reused through a ViewHolder tag.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.PublishProductYearSeasonEntity;

import java.util.List;

public class PublishProductYearSeasonAdapter extends BaseAdapter {

    private Context context;
    private List<PublishProductYearSeasonEntity.ProductYearSeasonBean> mList;

    public PublishProductYearSeasonAdapter(Context context, List<PublishProductYearSeasonEntity.ProductYearSeasonBean> mList) {
        this.context = context;
        this.mList = mList;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null or empty list, the boxed integer 0 is returned instead of an entry.
        return mList != null && mList.size() > 0 ? mList.get(position) : 0;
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
            convertView = View.inflate(context, R.layout.mbs8_year_season_item_simple_text, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_simple_tv_text);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.mbs8_baby_year_select_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the color and the icon visibility, so a recycled row that once sat at
        // position 0 does not keep the selected look.
        if (position== 0){
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.c1));
            viewHolder.iv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.c4));
            viewHolder.iv.setVisibility(View.GONE);
        }
        viewHolder.name.setText(mList.get(position).Season);
        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        ImageView iv;
    }
}
