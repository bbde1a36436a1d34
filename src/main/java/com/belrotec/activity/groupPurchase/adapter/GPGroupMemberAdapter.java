/*
 * Binds each group-purchase member row. It loads the member's head picture from the network. When
 * IsHeader equals 1 it shows the head tag and the circular member background. Any other value
 * hides the tag and uses the plain portrait background.
 */
package com.belrotec.activity.groupPurchase.adapter;

import android.content.Context;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.groupPurchase.entity.GPGroupBuyingUserBean;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;

import java.util.List;

public class GPGroupMemberAdapter extends CommonAdapter<GPGroupBuyingUserBean> {

    public GPGroupMemberAdapter(Context context, List<GPGroupBuyingUserBean> mDatas, int layoutResId) {
        super(context, mDatas, layoutResId);
    }

    @Override
    protected void convertView(ViewHolder helper, GPGroupBuyingUserBean item, int position) {

        helper.setImageViewNetResNoBg(R.id.item_group_member_iv_head, item.CusHeadPic);
        // Both branches set visibility and background explicitly, so a recycled row view never
        // keeps the leader styling of the member it showed before.
        helper.getView(R.id.item_group_member_tv_head_tag).setVisibility((item.IsHeader == 1) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.item_group_member_ll_head).setBackgroundResource((item.IsHeader == 1) ? R.drawable.bg_circle_group_member : R.drawable.group_purchase_detail_head_portrait_bg);

    }
}
