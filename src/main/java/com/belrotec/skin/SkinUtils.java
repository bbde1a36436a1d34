/*
 * Resolves drawables and colors by resource name, preferring the skin package from
 * SkinPackageManager when hasSkinApk is set and otherwise using the app's own resources under the
 * com.belrotec package.
 */
package com.belrotec.skin;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.SkinPackageManager;

public class SkinUtils {
    /**
     * When false, getDrawable and getColor never consult SkinPackageManager and use only local
     * resources.
     */
    public static boolean hasSkinApk;

    public static Drawable getDrawable(String resName) {
        Drawable drawable = null;

        if (SkinUtils.hasSkinApk) {
            drawable = SkinPackageManager.getInstance(UILApplication.application).getDrawable(resName);
        }
        // A skin miss (null) falls back to the local drawable of the same name, so callers get a
        // skin image when one exists and the built-in one otherwise.
        return null == drawable ? getLocalDrawable(resName) : drawable;
    }

    public static Drawable getLocalDrawable(String resName) {
        Drawable drawable = null;
        Resources res = UILApplication.application.getResources();
        if (null != res) {
            try {
                // getIdentifier returns 0 for an unknown name, getDrawable(0) then throws, and the
                // catch leaves the result null.
                drawable = res.getDrawable(res.getIdentifier(resName, "drawable", "com.belrotec"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    public static int getColor(String colorName) {
        int color = selectColor(colorName);
        if (SkinUtils.hasSkinApk) {
            // When a skin is present, its color replaces the local one unconditionally, with no
            // fallback, unlike getDrawable.
            color = SkinPackageManager.getInstance(UILApplication.application).getColor(colorName);
        }
        return color;
    }

    private static int selectColor(String colorName) {
        // -1 is returned for names not listed below; as an ARGB int it reads as opaque white.
        int color = -1;
        switch (colorName) {
            case "top_title_tc_nol":
                color = UILApplication.application.getResources().getColor(R.color.top_title_tc_nol);
                break;
            case "top_title_tc_sel":
                color = UILApplication.application.getResources().getColor(R.color.top_title_tc_sel);
                break;
            case "moonzone_top_bottom_img":
                color = UILApplication.application.getResources().getColor(R.color.moonzone_top_bottom_img);
                break;
        }
        return color;
    }
}
