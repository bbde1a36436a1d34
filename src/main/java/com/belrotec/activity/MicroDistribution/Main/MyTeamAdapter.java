/*
 * Binds team member records into recycled list rows that show avatar, name, level name, grade and
 * join date, and opens the member's rebate detail screen when a row is tapped. A Holder cached in
 * the row tag avoids repeated view lookups.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.MicroDistribution.Order.Activity_Friend_Rebate_Detail;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.TeamEarningsEntityData;
import com.belrotec.ui.CircleImageView;

import java.util.List;

public class MyTeamAdapter extends BaseAdapter {

    private List<TeamEarningsEntityData> data;
    private Context ctx;

    /**
     * ctx and data are set only for a non-null list; a null list gives a count of zero, so getView
     * never runs without them.
     */
    public MyTeamAdapter(Context ctx, List<TeamEarningsEntityData> data) {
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
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        Holder holder = null;

        if (view == null) {
            view = View.inflate(ctx, R.layout.item_my_team, null);
            holder = new Holder();
            holder.userhead = (CircleImageView) view.findViewById(R.id.userhead);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.level = (TextView) view.findViewById(R.id.level);
            holder.value = (TextView) view.findViewById(R.id.value);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        // A missing avatar path, or one that is the literal text "null", falls back to the default
        // icon, which also replaces any image from a recycled row.
        if (!TextUtils.isEmpty(data.get(pos).HeadPic) && !data.get(pos).HeadPic.equals("null")) {
            UILApplication.mFinalBitmap.display(holder.userhead,
                    data.get(pos).HeadPic);
        } else {
            holder.userhead.setImageResource(R.drawable.new_user_icon);
        }
        holder.name.setText(data.get(pos).Name + "");

        // With an empty LevelName the text is cleared, so a recycled row does not keep the level
        // from its previous record.
        if (!TextUtils.isEmpty(data.get(pos).LevelName))
            holder.level.setText(data.get(pos).LevelName + "");
        else
            holder.level.setText("");

        holder.value.setText(ctx.getString(R.string.user_level) + "：" + data.get(pos).GradeName);
        // Only the text before the first space of CreateTime is shown, so a value with a date part
        // and a time part separated by a space shows just the date part. CreateTime must be
        // non-null here.
        holder.time.setText(ctx.getString(R.string.add_time) + "：" + data.get(pos).CreateTime.split(" ")[0]);
        // The listener is replaced on every bind, so a recycled row opens the record for its
        // current pos, not the one it showed first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Friend_Rebate_Detail.launch(ctx, data.get(pos), 0);
            }
        });
        return view;
    }

    class Holder {
        CircleImageView userhead;
        TextView name;
        TextView level;
        TextView value;
        TextView time;
    }
}
