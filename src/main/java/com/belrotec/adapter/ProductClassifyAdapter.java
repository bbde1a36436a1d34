/*
 * Backs an editable two-level list of product categories. Group rows show a channel name with an
 * edit icon. Child rows show either an add entry or a named category with edit and delete
 * controls. Common2ExpandableAdapter calls convertParentView and convertChildView for each bound
 * row. The view fields are reassigned on every call, so they only hold the views of the row bound
 * last. Listeners are kept in fields set through the four setters.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.Base.Common2ExpandableAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.adapter.helper.ProductClassifyAdapterHelper;
import com.belrotec.android.entity.BaseExpandableListEntity;
import com.belrotec.android.entity.mbs8.ProductClassifyChildBean;
import com.belrotec.android.entity.mbs8.ProductClassifyParentBean;

import java.util.List;

public class ProductClassifyAdapter extends Common2ExpandableAdapter<ProductClassifyParentBean, ProductClassifyChildBean> {

    /**
     * Shared by all rows and overwritten per bind, so these are valid only within the current
     * convertParentView or convertChildView call.
     */
    private ImageView parentEditIv;
    private TextView parentContentTv;
    private TextView show_tv_add;
    private TextView tv_name;
    private TextView tv_detele;
    private ImageView iv_edit;

    private ProductClassifyAdapterHelper.OnParentEditListener onParentEditListener;
    private ProductClassifyAdapterHelper.OnChildEditListener OnChildEditListener;
    private ProductClassifyAdapterHelper.OnChildAddListener OnChildAddListener;
    private ProductClassifyAdapterHelper.OnChildDeleteListener onChildDeleteListener;

    public ProductClassifyAdapter(Context context, List<BaseExpandableListEntity<ProductClassifyParentBean, ProductClassifyChildBean>> data, int layoutIdGroup, int layoutIdChild, boolean isEditable) {
        super(context, data, layoutIdGroup, layoutIdChild, isEditable);
    }

    @Override
    protected void convertParentView(ViewHolder helper, ProductClassifyParentBean parentBean, boolean isExpanded, final int position) {
        /*========  获取父列表项数据  ========*/
        parentEditIv = (ImageView) helper.getView(R.id.item_product_classify_parent_iv_edit);
        parentContentTv = (TextView) helper.getView(R.id.item_product_classify_parent_tv_title);
        // A null or empty channel name gives an empty title.
        parentContentTv.setText(TextUtils.isEmpty(parentBean.getWebChannelName()) ? "" : parentBean.getWebChannelName());
        // A new handler is attached on each bind, replacing the one from the row's earlier use.
        parentEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductClassifyAdapterHelper.OnParentEditListener listener = onParentEditListener;
            }
        });

    }

    @Override
    protected void convertChildView(ViewHolder helper, ProductClassifyChildBean childBean, final int groupPosition, final int childPosition, boolean isLastChild) {
        show_tv_add = (TextView) helper.getView(R.id.mba8_show_tv_add);
        tv_name = (TextView) helper.getView(R.id.mbs8_tv_child_name);
        iv_edit = (ImageView) helper.getView(R.id.mbs8_child_iv_edit);
        tv_detele = (TextView) helper.getView(R.id.mbs8_tv_detlete);

        // The first child of every group is the add entry, not a category; name and edit icon go
        // INVISIBLE and keep their space, while delete goes GONE.
        if (childPosition == 0) {
            show_tv_add.setVisibility(View.VISIBLE);
            show_tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductClassifyAdapterHelper.OnChildAddListener listener = OnChildAddListener;
                }
            });
            tv_name.setVisibility(View.INVISIBLE);
            iv_edit.setVisibility(View.INVISIBLE);
            tv_detele.setVisibility(View.GONE);
        } else {
            // Every visibility is reset because a recycled child view may come from an add row.
            show_tv_add.setVisibility(View.GONE);
            tv_detele.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            // Same empty-name fallback as the group title.
            tv_name.setText(TextUtils.isEmpty(childBean.WebChannelName) ? "" : childBean.WebChannelName);
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductClassifyAdapterHelper.OnChildEditListener listener = OnChildEditListener;
                }
            });

            tv_detele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Each setter replaces the stored listener, and null is stored as given.
     */
    public void setOnParentEditListener(ProductClassifyAdapterHelper.OnParentEditListener onParentEditListener) {
        this.onParentEditListener = onParentEditListener;
    }

    public void setOnChildEditListener(ProductClassifyAdapterHelper.OnChildEditListener onChildEditListener) {
        this.OnChildEditListener = onChildEditListener;
    }

    public void setOnChildAddListener(ProductClassifyAdapterHelper.OnChildAddListener onChildAddListener){
        this.OnChildAddListener = onChildAddListener;
    }

    public void setOnChildDeleteListener(ProductClassifyAdapterHelper.OnChildDeleteListener onChildDeleteListener) {
        this.onChildDeleteListener = onChildDeleteListener;
    }
}
