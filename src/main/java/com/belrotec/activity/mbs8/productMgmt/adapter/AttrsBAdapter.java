/*
 * Backs a list of category attributes in which every row, inflated from one shared layout, shows
 * an attribute name beside a text field. getView inflates or recycles a row, initViewHolder wires
 * its views and text watcher once, and initUI binds the row to its entity and restores that
 * entity's typed text. Typed text lives in mInputValues, keyed by entity identity rather than by
 * position, so a recycled row never carries another attribute's value. The attribute type, read
 * through getItemViewType, decides whether the input part shows.
 */
package com.belrotec.activity.mbs8.productMgmt.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.CategoryAttrsEntity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class AttrsBAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    // 属性类型 (AttrType)
    private static final int ITEM_TYPE_1 = 1;
    private static final int ITEM_TYPE_2 = 2;
    private static final int ITEM_TYPE_3 = 3;

    private List<CategoryAttrsEntity> mCategoryAttrsList;
    private Context mContext;
    // 输入值, keyed by attribute entity
    private Map<CategoryAttrsEntity, String> mInputValues = new IdentityHashMap<>();

    public AttrsBAdapter(Context context, List<CategoryAttrsEntity> categoryAttrsList) {
        mCategoryAttrsList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        // The caller's list itself is kept, replacing the empty list made above; getCount and
        // getItem read it directly.
        mCategoryAttrsList = categoryAttrsList;
    }

    @Override
    public int getCount() {
        return mCategoryAttrsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryAttrsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields -1, which initItemStyle treats as an unknown type; otherwise the
        // entity's AttrType is the view type.
        if (mCategoryAttrsList.isEmpty()) {
            return -1;
        }
        return mCategoryAttrsList.get(position).AttrType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            // 设置各个item的布局
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.mbs8_product_publish_category_attrs_item,
                    parent, false);
            initViewHolder(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        initUI(holder, position);
        return view;
    }

    /**
     * 初始化 View Holder
     */
    private void initViewHolder(View view, ViewHolder holder) {

        holder.ll_input_style = (LinearLayout) view.findViewById(R.id.ll_input_style);
        holder.tv_input_AttrName = (TextView) view.findViewById(R.id.tv_input_AttrName);
        holder.et_input = (EditText) view.findViewById(R.id.et_input);
        // The watcher reads h.entity at each edit, not at creation, so after recycling it writes
        // under whichever entity the row now shows.
        final ViewHolder h = holder;
        holder.et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mInputValues.put(h.entity, s.toString());
            }
        });

        holder.ll_select_style = (LinearLayout) view.findViewById(R.id.ll_select_style);
        holder.tv_select_AttrName = (TextView) view.findViewById(R.id.tv_select_AttrName);
        holder.tv_select = (TextView) view.findViewById(R.id.tv_select);
    }

    /**
     * 初始化 UI
     */
    private void initUI(ViewHolder holder, int position) {
        // The entity must be set before setText, because setText fires the watcher, which stores
        // text under holder.entity; reversed, this row's text would be saved under the previous
        // row's entity. An attribute with no saved text shows empty, and the watcher then records
        // "" for it.
        holder.entity = mCategoryAttrsList.get(position);
        String value = mInputValues.get(holder.entity);
        holder.et_input.setText(value == null ? "" : value);
        initItemStyle(holder, position);
    }

    private void initItemStyle(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        CategoryAttrsEntity categoryAttrsEntity = mCategoryAttrsList.get(position);
        String attrName = "";
        if (categoryAttrsEntity != null) {
            attrName = categoryAttrsEntity.AttrName;
        }
        // Types 1, 2 and 3 all show the input part with the name; any other value, including -1,
        // hides both parts. The select part is hidden in every case.
        switch (itemViewType) {
            case ITEM_TYPE_1:
            case ITEM_TYPE_2:
                holder.ll_select_style.setVisibility(View.GONE);
                holder.ll_input_style.setVisibility(View.VISIBLE);
                holder.tv_input_AttrName.setText(attrName);
                break;
            case ITEM_TYPE_3:
                holder.ll_select_style.setVisibility(View.GONE);
                holder.ll_input_style.setVisibility(View.VISIBLE);
                holder.tv_input_AttrName.setText(attrName);
                break;
            default:
                holder.ll_select_style.setVisibility(View.GONE);
                holder.ll_input_style.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds one row's views plus the entity bound to it, which the text watcher uses as its map
     * key.
     */
    class ViewHolder {
        private LinearLayout ll_input_style;
        private TextView tv_input_AttrName;
        private EditText et_input;

        private LinearLayout ll_select_style;
        private TextView tv_select_AttrName;
        private TextView tv_select;

        private CategoryAttrsEntity entity;
    }

    /**
     * update
     */
    public void updateList(List<CategoryAttrsEntity> categoryAttrsList) {
        // Only the list reference changes; mInputValues is kept, so text typed for entity objects
        // that also appear in the new list is restored.
        mCategoryAttrsList = categoryAttrsList;
        notifyDataSetChanged();
    }
}
