/*
 * Shows team members as rows with head picture, name, level name and M value, and a tap on a row
 * opens Activity_Friend_Rebate_Detail for that member. Rows are recycled through a Holder kept in
 * the row tag. Unlike the other adapters here, a row has no nested product views.
 */
package com.belrotec.activity.MicroDistribution.Order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.TeamEarningsEntityData;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.Tools;

import java.util.List;

public class TeamEarningsAdapter extends BaseAdapter {

    private Context ctx;
    private List<TeamEarningsEntityData> data;

    /**
     * With null data no field is set; getCount then returns 0, so no row is requested and ctx is
     * not used.
     */
    public TeamEarningsAdapter(Context ctx, List<TeamEarningsEntityData> data) {
        if (data != null) {
            this.ctx = ctx;
            this.data = data;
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

        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_team_earnings_history, null);

            holder = new Holder();
            holder.userhead = (CircleImageView) convertView.findViewById(R.id.userhead);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.level = (TextView) convertView.findViewById(R.id.level);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The picture is loaded only for a non-null address that is not the text "null".
        if (data.get(pos).HeadPic != null && !data.get(pos).HeadPic.equals("null")){
            UILApplication.mFinalBitmap.display(holder.userhead, data.get(pos).HeadPic);
        }

        holder.name.setText(""+data.get(pos).Name);

        // MValue goes through Tools.conversionDecimal as text and gets an "M" suffix.
        holder.value.setText(Tools.conversionDecimal(""+data.get(pos).MValue)+"M");

        //会员等级 ：
        if (!TextUtils.isEmpty(data.get(pos).LevelName)){
            // When LevelName is empty, the level text is cleared, so a recycled row does not
            // show the level of another member.
            holder.level.setText(data.get(pos).LevelName);
        } else {
            holder.level.setText("");
        }

        // A new listener is set on each call, so a recycled row opens the member now at pos, not
        // the one it first showed; the 3 is passed on to launch as it stands.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Friend_Rebate_Detail.launch(ctx, data.get(pos), 3);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row can be refilled without searching its layout
     * again.
     */
    class Holder{
        CircleImageView userhead;
        TextView value;
        TextView name;
        TextView level; //会员等级 ：
    }
}
