/*
 * Shows the pictures picked for a post in a grid, where each cell is either a loaded image with a
 * delete button or the add-picture cell. The delete button is registered as a child click, so
 * removal is handled by whoever listens on the adapter.
 */
package com.belrotec.activity.grass.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;

import java.util.List;

public class MulGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private List<String> listUrls;

    public MulGridAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.activity_send_image_item, data);
        mContext = context;
        listUrls = data;
        // The passed list is trimmed in place, and the adapter shows that same list: 10 entries
        // become 9 because the last one is dropped.
        if (listUrls.size() >= 10) {
            listUrls.remove(listUrls.size() - 1);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.iv_send_picture_delete);

        ImageView imageView = helper.getView(R.id.iv_send_picture_item);
        ImageView deleteView = helper.getView(R.id.iv_send_picture_delete);

        // "000000" marks the "add picture" placeholder cell
        if (item.equals("000000")) {
            imageView.setImageResource(R.drawable.zhibo_apply_add_pic);
            deleteView.setVisibility(View.GONE);
            return;
        } else {
            // Visibility is set back explicitly because a recycled cell may have been the add
            // cell, which hid the button.
            deleteView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item)
                    .placeholder(R.drawable.distribution_shop_logo)
                    .error(R.drawable.distribution_shop_logo)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }
    }
}
