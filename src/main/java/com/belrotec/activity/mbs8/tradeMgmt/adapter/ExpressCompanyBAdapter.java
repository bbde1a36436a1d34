/*
 * Lists express companies as text rows. The row whose name equals the static selection held in
 * ExpressCompanySelectActivity gets a check icon and a different text colour. getView inflates or
 * reuses a row through a tag-held ViewHolder, and initUI then sets the name, icon and colour from
 * the entity at that position.
 */
package com.belrotec.activity.mbs8.tradeMgmt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.tradeMgmt.activity.ExpressCompanySelectActivity;
import com.belrotec.android.entity.mbs8.SearchTransferEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司选择界面的适配器
 */
public class ExpressCompanyBAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list object itself, so the list is shared
     * rather than copied.
     */
    private List<SearchTransferEntity> mExpressCompanyList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ExpressCompanyBAdapter(Context context, List<SearchTransferEntity> expressCompanyList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mExpressCompanyList = expressCompanyList;
    }

    @Override
    public int getCount() {
        return mExpressCompanyList.size();
    }

    @Override
    public Object getItem(int position) {
        return mExpressCompanyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflate only when no recycled row is offered. The holder kept as the tag skips the view
        // lookup on reuse.
        if(convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.mbs8_express_company_item,parent,false);

            viewHolder = new ViewHolder();

            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        initUI(viewHolder, position);

        return convertView;
    }

    private void initUI(ViewHolder viewHolder, int position) {
        //设置快递公司文本
        SearchTransferEntity entity = mExpressCompanyList.get(position);
        if(entity != null) {
            String transferName = entity.TransferName;
            viewHolder.textView.setText(transferName);
            //如果是当前选中的快递公司，则设置选中图标，否则不设置
            if(ExpressCompanySelectActivity.isSelectExpressName.equals(transferName)) {
                // The check icon is placed in the right-hand slot, after the text.
                Drawable img = mContext.getResources().getDrawable(R.drawable.shopping_paymentmethod_selected);
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null);
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.c1));
            }else {
                // Both branches set the icon and the colour, because a recycled row may still show
                // another company's selected state.
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.c4));
            }
        }

    }

    class ViewHolder {
        /** 快递公司文本 */
        private TextView textView;

    }
}
