/*
 * Builds every row in code, with no view reuse. The name takes one third of the width and the
 * value two thirds, through layout weights 1 and 2. Rows read straight from the list passed to the
 * constructor, so a caller that changes that list must notify the adapter. Typed fields report
 * their row position to the listener, and choice rows expose their value view under a fixed id.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.CategoryAttrEntity;

import java.util.List;

/**
 * Category attributes of the product: the name, then for choice attributes (AttrType 1 and 2) the
 * chosen value (mbs8_publish_baby_choice_iv, filled by the screen), for the others a text field
 * reported to OnEditListener when it gets the focus.
 */
public class Mbs8CategoryAttributesAdatepr extends BaseAdapter {

    /**
     * Receives the row position and the focused EditText, so the screen can tie the text to that
     * attribute.
     */
    public interface OnEditListener {
        void onEditClick(int position, View view);
    }

    private final Context mContext;
    private final List<CategoryAttrEntity.CategoryAttrDataList> mList;
    private OnEditListener mListener;

    public Mbs8CategoryAttributesAdatepr(Context context, List<CategoryAttrEntity.CategoryAttrDataList> list) {
        mContext = context;
        mList = list;
    }

    public void setOnEditListener(OnEditListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryAttrEntity.CategoryAttrDataList attr = mList.get(position);
        LinearLayout row = new LinearLayout(mContext);
        // 12 dp of padding converted to pixels; at density 2.0 that is 24 px on every side.
        int pad = (int) (mContext.getResources().getDisplayMetrics().density * 12);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(mContext);
        name.setText(attr.getAttrName());
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Types 1 and 2 get a read-only TextView under the shared id; every other type gets an
        // EditText.
        if (attr.getAttrType() == 1 || attr.getAttrType() == 2) {
            TextView value = new TextView(mContext);
            value.setId(R.id.mbs8_publish_baby_choice_iv);
            value.setText(attr.getAttrValue());
            row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        } else {
            final EditText edit = new EditText(mContext);
            edit.setText(attr.getAttrValue());
            // Only gaining focus is reported, not text changes or losing focus. position is the
            // value captured when this row was built.
            edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && mListener != null) {
                        mListener.onEditClick(position, v);
                    }
                }
            });
            row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        }
        return row;
    }
}
