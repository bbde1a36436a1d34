/*
 * Sizes each row of a product picture list to the full screen width and loads the row's URL string
 * into it, with CommonAdapter calling convertView once per bound position.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class PicIntroduceAdapter extends CommonAdapter<String> {
    public PicIntroduceAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convertView(ViewHolder helper, String item, int position) {
        ImageView iv = (ImageView) helper.getView(R.id.mbs8_product_details_pic);
        int widthScreen = Tools.getScreenWidth1(iv.getContext());
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = widthScreen;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv.setLayoutParams(params);
        // The height wraps the image but is capped at five screen widths, so on a 1080 px wide
        // screen a picture may reach at most 5400 px tall.
        iv.setMaxWidth(widthScreen);
        iv.setMaxHeight(widthScreen * 5);
        ImageLoaderHelper.setImageWithBg(iv, item);
    }
}
