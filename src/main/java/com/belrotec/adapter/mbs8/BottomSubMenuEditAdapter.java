/*
 * Binds the sub-menus of one bottom menu into rows with an editable name, a link address, a delete
 * button and an address area. Edits, deletes and address taps are passed with the row position to
 * three optional listeners set through the setters, which BottomMenuEditAdapter fills. A listener
 * left null drops that action.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.BottomSubMenu;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;

import java.util.List;

public class BottomSubMenuEditAdapter extends CommonAdapter<BottomSubMenu> {

    /**
     * Overwritten on each bind, so it refers to the most recently bound row's field.
     */
    private EditText nameEt;

    private OnDeleteClickListener mOnDeleteClickListener;
    private OnEditChangeListener mOnEditChangeListener;
    private OnSubNetAddressClickListener onSubNetAddressClickListener;

    public BottomSubMenuEditAdapter(Context c, List<BottomSubMenu> list, int resId) {
        super(c, list, resId);
    }

    @Override
    protected void convertView(ViewHolder holder, BottomSubMenu item, final int position) {
        holder.setTextViewText(R.id.item_bottom_sub_menu_et_name,item.getText());
        // A null Action gives an empty address; getLinkStr also checks for null.
        holder.setTextViewText(R.id.item_bottom_sub_menu_tv_address,item.Action != null ? getLinkStr(item.Action) : "");
        nameEt = (EditText) holder.getView(R.id.item_bottom_sub_menu_et_name);
        if(nameEt.getText() != null){
            // Places the caret after the existing text.
            nameEt.setSelection(nameEt.getText().length());
        }
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is never reported, so clearing a name sends no change.
                if(!TextUtils.isEmpty(s)){
                    if(mOnEditChangeListener != null){
                        mOnEditChangeListener.onChange(s.toString(),position);
                    }
                }
            }
        });

        // The listener fields are read at click time, not bind time, so a setter called after
        // binding still takes effect.
        holder.getView(R.id.item_bottom_sub_menu_tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnDeleteClickListener != null){
                    mOnDeleteClickListener.onDelete(position);
                }
            }
        });

        holder.getView(R.id.item_bottom_sub_menu_rlyt_net_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubNetAddressClickListener != null){
                    onSubNetAddressClickListener.onClick(v,position);
                }
            }
        });
    }

    // 删除点击
    public void setOnDeleteClickListener(OnDeleteClickListener l){
        mOnDeleteClickListener = l;
    }

    // 编辑更改
    public void setOnEditChangeListener(OnEditChangeListener l){
        mOnEditChangeListener = l;
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnSubNetAddressClickListener(OnSubNetAddressClickListener l){
        onSubNetAddressClickListener = l;
    }

    public interface OnDeleteClickListener{
        /**
         * The position is the sub-menu's index within this adapter's list.
         */
        void onDelete(int position);
    }

    public interface OnEditChangeListener{
        void onChange(String editStr, int position);
    }

    public interface OnSubNetAddressClickListener{
        void onClick(View v, int position);
    }

    /**
     * Uses the same mapping as BottomMenuEditAdapter: PageType 1 gives 首页, 99 gives StyleCode, and
     * anything else gives Url.
     */
    private String getLinkStr(Mbs8Action action){
        return action != null ? (action.PageType == 1 ? "首页" : (action.PageType == 7 || action.PageType == 111 ? action.Url :
                (action.PageType == 99 ? action.StyleCode : action.Url))) : "";
    }

}
