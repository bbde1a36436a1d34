/*
 * Lists production lines as check boxes for a multiple choice. Whether a box is checked comes only
 * from the set the caller passes in, read each time a row is drawn. So the caller changes the set
 * when a row is clicked and then calls notifyDataSetChanged.
 */
package com.belrotec.activity.mbs8.storeApply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.BusiApplyProceduceLineEntity;

import java.util.List;
import java.util.Set;

/**
 * Production lines with a check box each; a line is checked while its name is in the selected set.
 */
public class ItemSelectAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BusiApplyProceduceLineEntity.DataBean> mList;
    /**
     * Kept by reference, so the caller's later changes show up on the next redraw. Lines are keyed
     * by name, so two lines with the same name are checked together.
     */
    private final Set<String> mSelected;

    public ItemSelectAdapter(Context context, List<BusiApplyProceduceLineEntity.DataBean> list, Set<String> selected) {
        mContext = context;
        mList = list;
        mSelected = selected;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only check boxes are ever returned, so a recycled view can always be cast back.
        CheckBox checkBox = (CheckBox) convertView;
        if (checkBox == null) {
            checkBox = new CheckBox(mContext);
            // The id lets a row click find the box through findViewById on the row, which also
            // matches the view itself.
            checkBox.setId(R.id.checkBox);
            // the row takes the click; the activity toggles the box
            checkBox.setFocusable(false);
            checkBox.setClickable(false);
        }
        String name = mList.get(position).ProdLineName;
        checkBox.setText(name);
        checkBox.setChecked(mSelected.contains(name));
        return checkBox;
    }
}
