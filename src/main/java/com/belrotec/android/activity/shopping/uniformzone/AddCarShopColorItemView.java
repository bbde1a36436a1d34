/*
 * Builds one color swatch row from the item_matchkit_color layout. initView inflates the layout
 * without attaching it to the container and caches the image and label. The setters then fill
 * those views, and getView returns the root for the caller to add. initView has to run first,
 * because every other method reads the fields it sets.
 */
package com.belrotec.android.activity.shopping.uniformzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.ImageLoaderHelper;

public class AddCarShopColorItemView {

    private TextView tvColor;
    private ImageView img;
    private View view;

    public void initView(Context context, ViewGroup container) {
        ImageLoaderHelper.createFB(context);
        view = LayoutInflater.from(context).inflate(R.layout.item_matchkit_color, container, false);
        img = ((ImageView) view.findViewById(R.id.img_matchkit));
        tvColor = ((TextView) view.findViewById(R.id.tv_color));
    }

    public void setImgUrl(String imgUrl) {
        ImageLoaderHelper.setImageWithBg(img, imgUrl);
    }

    /**
     * Shows the name in the c4 color. setSeletcedName shows its text in white instead, so the two
     * calls switch the label between its plain and selected look.
     */
    public void setColorName(String name) {
        tvColor.setText(name);
        tvColor.setTextColor(view.getResources().getColor(R.color.c4));
    }

    public void setSeletcedName(String seletcedName) {
        tvColor.setText(seletcedName);
        tvColor.setTextColor(view.getResources().getColor(R.color.white));
    }

    public View getView() {
        return view;
    }
}
