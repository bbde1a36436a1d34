/*
 * Lists filter choices, which can be brands, classes or genders depending on type, each with a
 * checkbox image. The host sets selectItem and isselected to control which row's checkbox appears
 * checked. The code text is filled but always hidden, so each row carries the choice's code
 * without showing it.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.WareBrandEntity;

import java.util.ArrayList;

public class NewSearchSelectorAdapter extends BaseAdapter {

    private ArrayList<WareBrandEntity> selectorlist;
    /**
     * Picks which name and code fields each row shows: 1 gives brands, 2 classes and 3 genders. It
     * is unboxed for the comparisons, so it must not be null.
     */
    private Integer type;
    Context context;

    /**
     * Position of the row whose checkbox can show as checked; -1 matches no row.
     */
    private int selectItem = -1;
    /**
     * A value of 1 shows the selected row as unchecked; any other value shows it as checked.
     */
    private int isselected = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(context);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = from.inflate(R.layout.searchselector_item, parent,
                    false);
            holder.brandname = (TextView) convertView
                    .findViewById(R.id.brandname);
            holder.selected = (ImageView) convertView
                    .findViewById(R.id.selected);
            holder.code = (TextView) convertView.findViewById(R.id.code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For any type other than 1, 2 or 3, both text views are left with whatever they held
        // before.
        if (type == 1) {
            holder.brandname.setText(selectorlist.get(position).getBrandName());
            holder.code.setText(selectorlist.get(position).getBrandCode());
            holder.code.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.brandname.setText(selectorlist.get(position).getClassName());
            holder.code.setText(selectorlist.get(position).getClassCode());
            holder.code.setVisibility(View.GONE);
        } else if (type == 3) {
            holder.brandname.setText(selectorlist.get(position).getGenderName());
            holder.code.setText(selectorlist.get(position).getGenderCode());
            holder.code.setVisibility(View.GONE);
        }


        // For example, with selectItem 2 and isselected 0, row 2 shows new_checkbox_sel and all
        // other rows show new_checkbox_nol. With isselected 1, every row shows new_checkbox_nol.
        if (position == selectItem) {
            if (isselected == 1) {
                holder.selected.setBackgroundResource(R.drawable.new_checkbox_nol);
            } else {
                holder.selected.setBackgroundResource(R.drawable.new_checkbox_sel);
            }
        } else {
            holder.selected.setBackgroundResource(R.drawable.new_checkbox_nol);
        }

        return convertView;
    }

    public NewSearchSelectorAdapter(Context context,
                                    ArrayList<WareBrandEntity> selectorlist, Integer type) {
        this.context = context;
        this.selectorlist = selectorlist;
        this.type = type;
    }

    @Override
    public int getCount() {
        return selectorlist.size();
    }

    @Override
    public Object getItem(int position) {
        return selectorlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        protected TextView brandname;
        protected TextView code;
        protected ImageView selected;
    }

    /**
     * Takes effect on the next getView; this class does not call notifyDataSetChanged itself.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setIsselected(int isselected) {
        this.isselected = isselected;
    }
}
