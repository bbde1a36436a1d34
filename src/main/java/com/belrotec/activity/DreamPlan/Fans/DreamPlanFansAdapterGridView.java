/*
 * Adapter that draws each fan as a grid cell with avatar, code, an optional direct or indirect
 * label and name. Tapping a cell opens DreamShareFans with that fan's details.
 * DreamPlanFansAdapterListView builds one per list row from that row's fans.
 */
package com.belrotec.activity.DreamPlan.Fans;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.DreamPlan.Other.DreamShareFans;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.CircleImageView;

import java.util.List;

public class DreamPlanFansAdapterGridView extends BaseAdapter {
    private List<DreamPlanFansBean> data;
    private Context ctx;
    /**
     * When true, each cell's second text shows the fan's level label; otherwise that text view is
     * hidden.
     */
    private boolean IsAllfans;

    public DreamPlanFansAdapterGridView(Context ctx, List<DreamPlanFansBean> data, boolean IsAllfans) {
        super();
        // With null data every field stays unset, but getCount then returns 0, so getView is never
        // called with a null context or list.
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
            convertView = View.inflate(ctx, R.layout.item_dreamplan_fans_gridview, null);
            holder = new Holder();
            holder.userhead = (CircleImageView) convertView.findViewById(R.id.userhead);
            holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
            holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The literal string "null" is treated the same as a missing path, and then no image is
        // requested.
        if (data.get(pos).getHeadPicPath() != null && !data.get(pos).getHeadPicPath().equals("null")) {
            UILApplication.mFinalBitmap.display(holder.userhead, data.get(pos).getHeadPicPath());
        }

        holder.textView1.setText(data.get(pos).getCusCode());
        if (IsAllfans) {
            // Level 1 shows the direct label and level 2 the indirect label; any other level
            // leaves the text untouched.
            if (data.get(pos).getRecommendLevel() == 1) {
                holder.textView2.setText("直接粉丝");
            } else if (data.get(pos).getRecommendLevel() == 2) {
                holder.textView2.setText("间接粉丝");
            }
        } else {
            holder.textView2.setVisibility(View.GONE);
        }

        holder.textView3.setText(data.get(pos).getCusName());

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Builds the detail title from the name, or a placeholder if it is empty, plus a
                // level suffix; e.g. name "Li" at level 2 becomes "Li，间接粉丝". A null head path
                // becomes an empty string, and the mobile is turned into a String by
                // concatenation.
                DreamPlanFansBean mDreamPlanFansBean = data.get(pos);
                String name = "";
                if (TextUtils.isEmpty(mDreamPlanFansBean.getCusName())) {
                    name += "<无用户名>";
                } else {
                    name += mDreamPlanFansBean.getCusName();
                }

                if (mDreamPlanFansBean.getRecommendLevel() == 1) {
                    name += "，直接粉丝";
                } else if (mDreamPlanFansBean.getRecommendLevel() == 2) {
                    name += "，间接粉丝";
                }

                String headUrl = "";
                if (data.get(pos).getHeadPicPath() != null)
                    headUrl = data.get(pos).getHeadPicPath();

                DreamShareFans.launch(ctx, headUrl,
                        name, mDreamPlanFansBean.getCusCode(), mDreamPlanFansBean.getCusMobile()
                                + "", mDreamPlanFansBean.getCreateTimeString(), mDreamPlanFansBean.getRecommendCusCode(),
                        mDreamPlanFansBean.getRecommendCusName(),
                        mDreamPlanFansBean.getCusAgent());
            }
        });
        return convertView;
    }

    class Holder {
        CircleImageView userhead;
        TextView textView1, textView2, textView3;
    }

}
