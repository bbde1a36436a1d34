/*
 * Shows a strip of image thumbnails built from file paths, wrapping each path in an ImageInfo
 * whose selected flag drives a mask overlay. setSelected updates those flags and refreshes the
 * whole list, and getCommonView draws the thumbnail and mask from them.
 */
package com.belrotec.activity.grass.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrotec.R;
import com.belrotec.activity.grass.beautify.adapter.CommonListAdapter;
import com.belrotec.activity.grass.entity.ImageInfo;
import com.muzhi.camerasdk.library.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SmallThumbAdapter extends CommonListAdapter<ImageInfo> {

    public SmallThumbAdapter(Context context, List<String> paths) {
        super(context);
        // mContext, mLayoutId and mList are inherited from CommonListAdapter and are filled here.
        this.mContext = context;
        mLayoutId = R.layout.camerasdk_list_item_image_thumb;
        mList = new ArrayList<>();
        for (String p : paths) {
            ImageInfo info = new ImageInfo();
            info.path = p;
            mList.add(info);
        }
    }

    public void setSelected(int selectPos) {
        ImageInfo selectedImage = mList.get(selectPos);
        for (ImageInfo image : mList) {
            // Selection compares paths, so duplicate paths are all marked: with [a, b, a] and
            // selectPos 2, items 0 and 2 both get the mask. A selectPos outside the list throws
            // from mList.get.
            image.selected = image.path.equals(selectedImage.path);
        }
        notifyDataSetChanged();
    }

    @Override
    public void getCommonView(ViewHolder holder, ImageInfo item) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        ImageView maskView = (ImageView) holder.getView(R.id.iv_mask);

        Glide.with(mContext)
                .load(item.path)
                .placeholder(R.drawable.distribution_shop_logo)
                .error(R.drawable.distribution_shop_logo)
                .centerCrop()
                .crossFade()
                .into(imageView);

        // Both branches set visibility so that a recycled view never keeps a stale mask.
        if (item.selected) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }
}
