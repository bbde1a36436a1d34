/*
 * Supplies Gallery guide pages from a fixed array of drawable resources, which now holds one
 * entry. Each page is a full-size FIT_XY ImageView. SkinPackageManager.isUpdateSkin is asked on
 * every bind: when it returns true the bundled resource is not set, and the MyIUpdateSkin callback
 * handed to it can load the skin's a3 drawable instead.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.utils.SkinPackageManager;

public class GuideAdapter extends BaseAdapter {
    private Context mContext;
    private Gallery.LayoutParams mLayoutParams;
    private int [] resIds = new int[] {
            R.drawable.a3
    };

    public GuideAdapter(Context c) {
        mContext = c;
        mLayoutParams = new Gallery.LayoutParams (Gallery.LayoutParams.MATCH_PARENT , Gallery.LayoutParams.MATCH_PARENT );
    }

    public int getCount() {
        return resIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * The resource id serves as the item id, since getItem returns null.
     */
    public long getItemId(int position) {
        return resIds[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = null;
        if (convertView == null) {
            iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(mLayoutParams);
        } else {
            iv = (ImageView) convertView;
        }

        // The callback wraps this ImageView. When isUpdateSkin returns true, the resource below is
        // skipped and the image is left to updateTheme.
        boolean isExist = SkinPackageManager.isUpdateSkin(new MyIUpdateSkin(iv));

        if (!isExist){
            iv.setImageResource(resIds[position]);
        }


        return iv;
    }

    private class MyIUpdateSkin implements SkinPackageManager.IUpdateTheme{
        private ImageView imgView;
        private AnimationDrawable anim;

        public MyIUpdateSkin(ImageView imgView){
            this.imgView = imgView;
        }
        /**
         * Keeps the current image when the skin has no a3 drawable, then starts whatever image is
         * shown if it is an AnimationDrawable.
         */
        public void updateTheme() {

            Drawable drawable = SkinPackageManager.getInstance(mContext).getDrawable("a3");
            if (null != drawable) {
                imgView.setImageDrawable(drawable);
            }

            if (imgView.getDrawable() instanceof AnimationDrawable){
                anim = (AnimationDrawable)imgView.getDrawable();
                anim.start();
            }
        }
    }
}
