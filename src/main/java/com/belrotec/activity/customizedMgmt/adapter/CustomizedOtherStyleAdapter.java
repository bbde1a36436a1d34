/*
 * Binds each user-defined attribute to a row whose name and price depend on the chosen tab or
 * sub-option, and reports price-text changes to OnCheckInputInfoCompleteListener. As in the color
 * adapter, the price TextView keeps one TextWatcher in a view tag, and each bind replaces it.
 * Here, though, the reported position is fixed when the row is bound. A selected sub-option
 * overrides the pattern-tab display when both apply.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.UserDefAttrListBean;

import java.util.List;
import java.util.Locale;

public class CustomizedOtherStyleAdapter extends BaseQuickAdapter<UserDefAttrListBean, BaseViewHolder> {

    private OnCheckInputInfoCompleteListener mOnCheckInputInfoCompleteListener;

    public CustomizedOtherStyleAdapter(@Nullable List<UserDefAttrListBean> data) {
        super(R.layout.adapter_customized_style_item_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UserDefAttrListBean item) {
        // The position is captured when the row is bound, and each rebind replaces the watcher
        // on the reused TextView.
        final int position = helper.getAdapterPosition();
        final TextView tv_style_price = (TextView) helper.getView(R.id.tv_style_price);
        Object oldWatcher = tv_style_price.getTag(R.id.tv_style_price);
        if (oldWatcher instanceof TextWatcher) {
            tv_style_price.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Cleared before the new watcher is added, so this reset does not reach the listener; only
        // the setText calls further down do.
        tv_style_price.setText("");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnCheckInputInfoCompleteListener != null) {
                    mOnCheckInputInfoCompleteListener.onOtherStyleCheck(tv_style_price, position, s.toString().trim());
                }
            }
        };
        tv_style_price.setTag(R.id.tv_style_price, watcher);
        tv_style_price.addTextChangedListener(watcher);

        // The default display is the bare attribute name with the empty price set above.
        helper.setText(R.id.tv_style_attribute_name, String.format(Locale.getDefault(), "%s", item.UDAName));
        // Tab position 1 shows the name with the pattern label string and the attribute's own
        // UDACost; a UDACost of 30 gives "+\t¥30.00".
        if (item.tabPosition == 1) {
            /**设置名称 */
            helper.setText(R.id.tv_style_attribute_name, String.format(Locale.getDefault(), "%s：%s", item.UDAName,
                    UILApplication.application.getString(R.string.customized_pattern)));
            helper.setText(R.id.tv_style_price, String.format(Locale.getDefault(),"+\t¥%.2f",item.UDACost));
        }

        // A value of -1 means no sub-option is chosen; any other value indexes UserDefAttrSubList
        // and must be in range. This check runs after the tab check, so its text replaces the
        // pattern text.
        if (item.selectPosition != -1) {
            helper.setText(R.id.tv_style_attribute_name, String.format(Locale.getDefault(), "%s：%s", item.UDAName,
                    item.UserDefAttrSubList.get(item.selectPosition).UDASubName));
            helper.setText(R.id.tv_style_price, String.format(Locale.getDefault(),"+\t¥%.2f",item.UserDefAttrSubList.
                    get(item.selectPosition).UDASubCost));
        }

    }

    public void setOnCheckInputInfoCompleteListener(OnCheckInputInfoCompleteListener onCheckInputInfoCompleteListener) {
        this.mOnCheckInputInfoCompleteListener = onCheckInputInfoCompleteListener;
    }

    public interface OnCheckInputInfoCompleteListener {

        /**
         * position is the bind-time value, not the row's position when the text changes.
         */
        void onOtherStyleCheck(View view, int position, String checkStr);

    }
}
