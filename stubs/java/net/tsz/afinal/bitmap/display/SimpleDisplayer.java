// Stand-in for afinal's SimpleDisplayer (not served by any registry): puts a loaded bitmap on a
// view (an ImageView's image, else the view's background).
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class SimpleDisplayer {

    public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
        // Config is ignored; afinal's displayer animates the bitmap as the config says.
        show(imageView, bitmap);
    }

    public void loadFailDisplay(View imageView, Bitmap bitmap) {
        if (bitmap != null) show(imageView, bitmap);
    }

    public static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) ((ImageView) view).setImageBitmap(bitmap);
        else view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
}
