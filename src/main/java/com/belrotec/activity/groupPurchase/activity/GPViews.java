/*
 * Static helpers that build screens in code with no layout file. page returns a vertical white
 * column whose first child is a title bar, and callers add their own content below it. text makes
 * the padded dark-grey TextView used both for that title and for body lines. All sizes derive from
 * the space_10 dimension, so they scale with screen density.
 */
package com.belrotec.activity.groupPurchase.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

/**
 * Builds the plain pages of the group-buy screens: a title bar with a back button over a column.
 */
final class GPViews {

    private GPViews() {
    }

    static LinearLayout page(final Activity activity, String title) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Bar height and the back button's square side are five times space_10; for example, a
        // space_10 of 20 px gives 100 px.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.space_10) * 5;
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(activity);
        back.setImageResource(R.drawable.detail_return);
        // The back button finishes whichever activity built the page, so it closes that screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(size, size));
        TextView titleView = text(activity, title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        // The title takes the remaining width (weight 1).
        bar.addView(titleView, new LinearLayout.LayoutParams(0, size, 1));
        // An empty square the size of the back button balances it on the right, so the centred
        // title sits in the middle of the whole bar.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(size, size));
        root.addView(bar);
        return root;
    }

    static TextView text(Activity activity, String text) {
        TextView textView = new TextView(activity);
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.space_10);
        // Horizontal padding is the full space_10 and vertical padding half of it; integer
        // division rounds an odd pixel count down, e.g. 15 gives 7.
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        textView.setTextColor(0xff333333);
        textView.setText(text);
        return textView;
    }
}
