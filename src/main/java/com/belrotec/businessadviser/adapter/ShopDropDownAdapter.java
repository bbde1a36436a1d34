/*
 * Keeps one checked flag per shop beside the shop list and shows checked shops in red.
 * setCheckItem toggles the flags, while getSelectTag and getSelectCode turn the checked shops into
 * a tab label and a comma-separated list of codes.
 */
package com.belrotec.businessadviser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.businessadviser.model.BAVMemberBean;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice list of shops; every shop starts out checked.
 */
public class ShopDropDownAdapter extends BaseAdapter {

    private final Context context;
    private final List<BAVMemberBean> list;
    private final boolean[] checked;

    public ShopDropDownAdapter(Context context, List<BAVMemberBean> list) {
        this.context = context;
        // A null list becomes an empty one, so the counts and the flag array still work.
        this.list = list == null ? new ArrayList<BAVMemberBean>() : list;
        // The flags are sized once here, so the list must not change length afterwards, or
        // positions and flags fall out of step.
        this.checked = new boolean[this.list.size()];
        java.util.Arrays.fill(checked, true);
    }

    /**
     * Toggles one shop; the last checked shop cannot be unchecked.
     */
    public void setCheckItem(int position) {
        // When only one shop is checked, a tap on it does nothing, so this method never empties
        // the selection.
        if (checked[position] && selected().size() == 1) return;
        checked[position] = !checked[position];
        notifyDataSetChanged();
    }

    private List<BAVMemberBean> selected() {
        List<BAVMemberBean> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (checked[i]) result.add(list.get(i));
        }
        return result;
    }

    /** Tab label of the checked shops. */
    public String getSelectTag() {
        List<BAVMemberBean> s = selected();
        // With 5 shops, one checked gives that shop's name, all 5 give 全部门店, and 3 give 已选3家门店.
        return s.size() == 1 || s.size() == list.size() ? StringUtils.ToPinJieShopName(s) : "已选" + s.size() + "家门店";
    }

    /** Codes of the checked shops, joined with commas. */
    public String getSelectCode() {
        return StringUtils.ToPinJiestring(selected());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            int p = DensityUtil.dip2px(context, 12);
            tv.setPadding(p, p, p, p);
        }
        tv.setText(list.get(position).SHOPNAME);
        tv.setTextColor(checked[position] ? Color.RED : Color.DKGRAY);
        return tv;
    }
}
