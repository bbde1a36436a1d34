/*
 * Adapter for a list whose rows each show a registration time above a nested grid of fans. On
 * every bind it builds a fresh DreamPlanFansAdapterGridView from that row's fan list and passes
 * IsAllfans through to it.
 */
package com.belrotec.activity.DreamPlan.Fans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.GridViewForScrollView;

import java.util.List;

public class DreamPlanFansAdapterListView extends BaseAdapter {
    private List<DreamPlanFansListViewBean> data;
    private Context ctx;
    private boolean IsAllfans;

    public DreamPlanFansAdapterListView(Context ctx, List<DreamPlanFansListViewBean> data, boolean IsAllfans) {
        super();
        // With null data the fields stay unset and getCount returns 0, so rows are never built.
        if (data != null) {
            this.ctx = ctx;
            this.data = data;
            this.IsAllfans = IsAllfans;
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_dreamplan_fans_listview, null);
            holder = new Holder();
            holder.eventname = (TextView) convertView.findViewById(R.id.eventname);
            holder.eventcontent = (TextView) convertView.findViewById(R.id.eventcontent);
            holder.gridViewForScrollView = (GridViewForScrollView) convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The label is fixed; the time is concatenated with "" so it always becomes a String.
        holder.eventname.setText("注册时间：");
        holder.eventcontent.setText(data.get(pos).getCreateTimeString() + "");


        // A new grid adapter is made for each bind, so a recycled row view always shows its
        // current row's fans, not the fans of the row it last held.
        DreamPlanFansAdapterGridView gvadapter = new DreamPlanFansAdapterGridView(ctx, data.get(pos).getmDreamPlanFansBeanList(), IsAllfans);
        holder.gridViewForScrollView.setAdapter(gvadapter);

        return convertView;
    }

    class Holder {
        TextView eventname, eventcontent;
        GridViewForScrollView gridViewForScrollView;

    }

}
