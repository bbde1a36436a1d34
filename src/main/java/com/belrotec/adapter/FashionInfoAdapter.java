/*
 * Shows one image per CMSEntity in a list, loading each picture URL through the supplied
 * FinalBitmap with the application's default background as placeholder. Row views are inflated
 * once and then reused through a holder kept in the view's tag.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class FashionInfoAdapter extends BaseAdapter {

    private ArrayList<CMSEntity> fashionInfoList;
    private FinalBitmap fb;

    private LayoutInflater mInflater;

    public FashionInfoAdapter(ArrayList<CMSEntity> fashionInfoList,
                              FinalBitmap fb, Context ctx) {
        this.fashionInfoList = fashionInfoList;
        this.fb = fb;
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fashionInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CMSEntity, so callers need the list to reach the
        // item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            // Inflated with a null parent, so the layout params declared on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.fashion_info_item, null);
            viewHodler.fashionInfoImage = (ImageView) convertView.findViewById(R.id.fashion_info_image);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // DefaultImageBg is passed for both the loading and the failed image, so a picture that
        // never loads looks the same as one still loading.
        fb.display(viewHodler.fashionInfoImage, fashionInfoList.get(position).getImage(), UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        return convertView;
    }

    private class ViewHodler {
        ImageView fashionInfoImage;
    }

}
