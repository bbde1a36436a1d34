/*
 * Backs a two-level expandable list: each UseScope.DataBean is a group row and its Details are the
 * child rows. Group and child views are both made by row(), which builds a horizontal LinearLayout
 * holding a name TextView and a tick ImageView. The two kinds differ only by left indent, 16 dp
 * for groups and 40 dp for children. The adapter reads each bean's isSelect when binding but never
 * changes it.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.UseScope;

import java.util.List;

/**
 * Where a coupon may be used: groups with their details as children, each row ticked
 * (id_iv_style_class_name) while its isSelect is set.
 */
public class Mbs8UseScopeAdapter extends BaseExpandableListAdapter {
    private final List<UseScope.DataBean> mDatas;

    public Mbs8UseScopeAdapter(List<UseScope.DataBean> datas) {
        mDatas = datas;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<UseScope.DataBean.DetailsBean> details = mDatas.get(groupPosition).Details;
        // A group whose Details is null reports no children, so it can still be shown and
        // expanded.
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).Details.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids are unique only within one group. hasStableIds
        // returning false tells the list not to rely on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        UseScope.DataBean bean = mDatas.get(groupPosition);
        // Groups get a 16 dp indent and children 40 dp, so children sit visibly under their group.
        return row(convertView, parent.getContext(), bean.Name, bean.isSelect, 16);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UseScope.DataBean.DetailsBean bean = mDatas.get(groupPosition).Details.get(childPosition);
        return row(convertView, parent.getContext(), bean.Name, bean.isSelect, 40);
    }

    private View row(View convertView, Context context, String name, boolean selected, int indentDp) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            // Density converts dp to pixels: on a density 3 screen the 12 dp padding is 36 px and
            // the 40 dp child indent is 120 px. Padding is applied only when a row is first built.
            int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
            row.setPadding((int) (context.getResources().getDisplayMetrics().density * indentDp), pad, pad, pad);
            TextView text = new TextView(context);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ImageView tick = new ImageView(context);
            // The id lets other code find the tick by R.id.id_iv_style_class_name; this class
            // itself reaches it by child index 1.
            tick.setId(R.id.id_iv_style_class_name);
            tick.setImageResource(android.R.drawable.checkbox_on_background);
            row.addView(tick);
        }
        ((TextView) row.getChildAt(0)).setText(name);
        // INVISIBLE rather than GONE keeps the tick's space, so the name column has the same width
        // whether or not the row is ticked.
        row.getChildAt(1).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable so the list delivers child clicks for them.
        return true;
    }
}
