/*
 * Shows the discovery tab: a 48 dp title bar over a container that fills the rest of the screen. A
 * CollectionAndGrassFragment is placed in the container for the signed-in member. The whole layout
 * is built in code.
 */
package com.belrotec.android.activity.product;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.grass.fragment.CollectionAndGrassFragment;
import com.belrotec.utils.Tools;

/**
 * Tab 2 of MainActivityGroup, the discovery of fashions: the members' shared outfits (grass
 * articles of all types), newest first, in the grass list fragment.
 */
public class DiscoveryFashionsActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("发现");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, so the framework's widget_frame id is
        // used.
        container.setId(android.R.id.widget_frame);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // A signed-out user has no cuscode, so an empty string is passed instead of null.
        String cuscode = Tools.getCuscode(this);
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), CollectionAndGrassFragment.newInstance("0", "0", cuscode == null ? "" : cuscode))
                .commitAllowingStateLoss();
    }
}
