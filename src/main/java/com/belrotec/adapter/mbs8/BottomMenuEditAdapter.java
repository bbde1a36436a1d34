/*
 * Binds each bottom-navigation menu into an editable row and turns every user action into an
 * EventBus event keyed by the menu's position; the adapter itself never changes the list. The row
 * title, name field and link address come from the BottomMenu. A nested BottomSubMenuEditAdapter
 * lists the sub-menus, and its callbacks are rewrapped into SubMenu events carrying both the menu
 * and sub-menu positions.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.BottomMenu;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.event.shopdecoration.AddSubMenuEvent;
import com.belrotec.event.shopdecoration.MenuNameChangeEvent;
import com.belrotec.event.shopdecoration.MenuNetAddressEvent;
import com.belrotec.event.shopdecoration.SubMenuDeleteEvent;
import com.belrotec.event.shopdecoration.SubMenuNameChangeEvent;
import com.belrotec.event.shopdecoration.SubMenuNetAddressEvent;
import com.belrotec.ui.CustomListView;
import com.belrotec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomMenuEditAdapter extends CommonAdapter<BottomMenu> {

    private LinearLayout addSubMenuLlyt;
    private ImageView bgIv;
    private EditText nameEt;
    private CustomListView subListView;
    /**
     * Holds one empty map per menu present at construction; menus added later get no entry.
     */
    private List<HashMap<Integer,String>> mapList = new ArrayList<>();

    public BottomMenuEditAdapter(Context c, List<BottomMenu> list, int resId) {
        super(c, list, resId);
        // The list must be non-null here because its size is read directly.
        for (int i=0; i<list.size(); i++){
            mapList.add(new HashMap<Integer, String>());
        }
    }

    @Override
    protected void convertView(ViewHolder holder, final BottomMenu item, final int position) {

            // Rows at position 20 or above skip this, so their title is not rewritten on bind.
            if(position < 20){
                holder.setTextViewText(R.id.item_bottom_menu_tv_nav_title,
                        mContext.getString(R.string.menu) + mContext.getResources().getStringArray(R.array.num_chinese)[position]);
            }

            nameEt = (EditText) holder.getView(R.id.item_bottom_menu_et_name);
            // The watcher from an earlier bind of this view is kept as a tag keyed by the
            // EditText's id.
            Object oldWatcher = nameEt.getTag(R.id.item_bottom_menu_et_name);
            if(oldWatcher instanceof TextWatcher){
                nameEt.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // With no watcher attached at this point, filling the text posts no
            // MenuNameChangeEvent.
            holder.setTextViewText(R.id.item_bottom_menu_et_name,item.getText());
            holder.setTextViewText(R.id.item_bottom_menu_tv_address,getLinkStr(item.getAction()));

            // Both clickable areas share one listener class that tells them apart by view id.
            holder.getView(R.id.item_bottom_menu_rlyt_net_address).
                    setOnClickListener(new OnViewClickListener(position));
            holder.getView(R.id.item_bottom_menu_rlyt_add_sub_menu).
                    setOnClickListener(new OnViewClickListener(position));

            subListView = (CustomListView) holder.getView(R.id.item_bottom_menu_cl_child_menu);
            // A menu with at least one sub-menu shows the sub list and hides its own link address
            // row; a null or empty sub list does the reverse.
            subListView.setVisibility(item.getTwoMenusList() != null && item.getTwoMenusList().size() > 0 ? View.VISIBLE : View.GONE);

            holder.getView(R.id.item_bottom_menu_rlyt_net_address).
                    setVisibility(item.getTwoMenusList() != null && item.getTwoMenusList().size() > 0 ? View.GONE : View.VISIBLE);

            if(nameEt.getText() != null){
                nameEt.setSelection(nameEt.getText().length());
            }
            // The previous watcher is removed before the text is set, so a recycled view only
            // posts for the current position.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text posts nothing, so clearing the field leaves subscribers with the
                    // last non-empty name.
                    if(!TextUtils.isEmpty(s)){
                        EventBus.getDefault().post(new MenuNameChangeEvent(s.toString(),position));
                    }
                }
            };
            nameEt.addTextChangedListener(watcher);
            nameEt.setTag(R.id.item_bottom_menu_et_name, watcher);

            // A new sub adapter is built on every bind from this menu's current sub-menu list.
            BottomSubMenuEditAdapter adapter = new BottomSubMenuEditAdapter(mContext,item.getTwoMenusList(),R.layout.mbs8_item_bottom_sub_menu);

            adapter.setOnEditChangeListener(new BottomSubMenuEditAdapter.OnEditChangeListener() {
                @Override
                public void onChange(String editStr, int subPosition) {
                    // The sub adapter reports only its own row index; the enclosing position adds
                    // the parent menu index.
                    EventBus.getDefault().post(new SubMenuNameChangeEvent(editStr,position, subPosition));
                }
            });

        subListView.setShowLine(true);
        subListView.setDividerHeight(DensityUtil.dip2px(mContext, 15));
        subListView.setDivider(R.color.c9);
        subListView.setAdapter(adapter);
            // Setting these after setAdapter works because the sub adapter reads its listener
            // fields only when a click happens.
            adapter.setOnDeleteClickListener(new BottomSubMenuEditAdapter.OnDeleteClickListener() {
                @Override
                public void onDelete(int subPosition) {
                    EventBus.getDefault().post(new SubMenuDeleteEvent(position,subPosition));
                }
            });
            adapter.setOnSubNetAddressClickListener(new BottomSubMenuEditAdapter.OnSubNetAddressClickListener() {
                @Override
                public void onClick(View view, int subPosition) {
                    EventBus.getDefault().post(new SubMenuNetAddressEvent(position,subPosition));
                }
            });

    }

    private class OnViewClickListener implements View.OnClickListener{

        int position;

        public OnViewClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Any view id other than the two handled cases posts nothing.
            switch (v.getId()){
                case R.id.item_bottom_menu_rlyt_net_address:
                    EventBus.getDefault().post(new MenuNetAddressEvent(position));
                    break;
                case R.id.item_bottom_menu_rlyt_add_sub_menu:
                    EventBus.getDefault().post(new AddSubMenuEvent(position));
                    break;
            }
        }
    }

    /**
     * PageType 1 shows the fixed label 首页 and 99 shows StyleCode. Every other type, 7 and 111
     * included, shows Url, and a null action gives an empty string.
     */
    private String getLinkStr(Mbs8Action action){
        return action != null ? (action.PageType == 1 ? "首页" : (action.PageType == 7 || action.PageType == 111 ? action.Url :
                (action.PageType == 99 ? action.StyleCode : action.Url))) : "";
    }

}
