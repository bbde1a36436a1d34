/*
 * Builds a made-to-measure screen's whole layout in code and installs it as the activity's content
 * in one constructor call. The caller then fills the content and bottom containers.
 */
package com.belrotec.activity.customized;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrotec.R;

/**
 * The page of the made-to-measure screens: a title, the presenter's content in a scroll view and
 * its bottom bar below; set as the activity's content.
 */
final class CustomizedPage {

    final LinearLayout content;
    final LinearLayout bottom;

    CustomizedPage(Activity activity, String titleText, ScrollView scrollView) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.space_10);
        title.setPadding(pad, pad, pad, pad);
        title.setText(titleText);
        root.addView(title);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes only one direct child, so the scroll view passed in must still be
        // empty.
        scrollView.addView(content);
        // Zero height with weight 1 gives the scroll view all the height the title and bottom bar
        // leave, so the bar stays at the screen's foot.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bottom = new LinearLayout(activity);
        bottom.setOrientation(LinearLayout.VERTICAL);
        root.addView(bottom);
        activity.setContentView(root);
    }
}
