/*
 * Binds each Conversation from the IM client to item_im_customer_service, showing only a name
 * looked up by its target id. Rows for services never opened through ImUtils show the raw id.
 */
package com.belrotec.activity.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.im.SaveInfoHelper;

import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * The customer-service conversations of the message centre, each by the service's name.
 */
public class IMCustomerServiceAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public IMCustomerServiceAdapter(List<Conversation> data) {
        super(R.layout.item_im_customer_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        // Looked up on every bind, so a name saved later appears when the row is redrawn.
        helper.setText(R.id.tv_im_customer_service_name, SaveInfoHelper.getCustomerServiceName(mContext, item.getTargetId()));
    }
}
