/*
 * Shows the guide pictures from GuideAdapter full screen in a Gallery with no spacing between
 * pages, and closes on any tap.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;

import com.belrotec.adapter.GuideAdapter;

/**
 * The guide shown on the first run (and when a skin brings its own guide picture): the guide
 * pictures full screen; a tap closes it.
 */
public class GuidActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so that the pictures cover the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Gallery gallery = new Gallery(this);
        gallery.setSpacing(0);
        gallery.setAdapter(new GuideAdapter(this));
        // A tap on any picture finishes the screen, whichever page is showing.
        gallery.setOnItemClickListener((parent, view, position, id) -> finish());
        setContentView(gallery);
    }
}
