/*
 * Shows the tracking entries of an order route as rows, each with a description, a time and a
 * status icon. getView inflates a row or reuses a recycled one. On creation, initViewHolder caches
 * the row's three child views. initUI binds the DetailsBean at that position and gives the first
 * row a red icon and every later row a gray one.
 */
package com.belrotec.activity.mbs8.tradeMgmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.OrderRouteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询物流中订单跟单信息的适配器
 */
public class ExpressInfoListBAdapter extends BaseAdapter {
    /**
     * The constructor assigns the caller's list object here, so the adapter reads the same list
     * the caller holds.
     */
    private List<OrderRouteEntity.DetailsBean> mExpressInfoList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ExpressInfoListBAdapter(Context context, List<OrderRouteEntity.DetailsBean> expressInfoList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mExpressInfoList = expressInfoList;
    }

    @Override
    public int getCount() {
        return mExpressInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mExpressInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.mbs8_express_info_listview_item, parent, false);
            // Child views are looked up once per inflated row and kept in the holder for reuse.
            initViewHolder(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        initUI(viewHolder, position);
        return convertView;
    }

    private void initViewHolder(View convertView, ViewHolder viewHolder) {
        viewHolder.iv_TipsIcon = (ImageView) convertView.findViewById(R.id.iv_TipsIcon);
        viewHolder.tv_RouteDes = (TextView) convertView.findViewById(R.id.tv_RouteDes);
        viewHolder.tv_CreateTime = (TextView) convertView.findViewById(R.id.tv_CreateTime);
    }

    private void initUI(ViewHolder viewHolder, int position) {
        OrderRouteEntity.DetailsBean detailsBean = mExpressInfoList.get(position);
        // Text is bound only for a non-null entry. The icon below is set either way.
        if (detailsBean != null) {
            //跟单信息
            viewHolder.tv_RouteDes.setText(detailsBean.RouteDes);
            //跟单时间
            viewHolder.tv_CreateTime.setText(detailsBean.CreateTime);
        }

        //跟单信息的图标
        if (position != 0) {
            // The icon depends only on position: row 0 is red and rows 1 and later are gray. It is
            // set on every bind, so recycled rows switch correctly.
            viewHolder.iv_TipsIcon.setImageResource(R.drawable.mbs8_mine_oder_logistics_gray);
        } else {
            viewHolder.iv_TipsIcon.setImageResource(R.drawable.mbs8_mine_oder_logistics_red);
        }
    }

    /**
     * Holds the three child views of one row, filled by initViewHolder when the row is inflated.
     */
    class ViewHolder {
        private ImageView iv_TipsIcon; //物流状态图标
        private TextView tv_RouteDes;  //物流状态描述
        private TextView tv_CreateTime; //物流时间
    }
}
