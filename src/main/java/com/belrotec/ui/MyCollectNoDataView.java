/*
 * Empty-state view that inflates view_no_data into itself and can give its go-home text a click
 * action. That action returns to MainActivityGroup and finishes the current activity.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.MainActivityGroup;

public class MyCollectNoDataView extends FrameLayout {

    private TextView tvGoHome;

    public MyCollectNoDataView(Context context) {
        super(context);
        init(context);
    }

    public MyCollectNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCollectNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because attachToRoot is true, the returned view is this FrameLayout, and findViewById
        // searches the inflated children.
        View view= LayoutInflater.from(context).inflate(R.layout.view_no_data,this,true);
        tvGoHome = (TextView)view.findViewById(R.id.go_home);
    }

    public void hideGoHome() {
        tvGoHome.setVisibility(GONE);
    }

    /**
     * Until this is called the text has no click action, so tapping it does nothing.
     */
    public void goHome(final Activity activity) {
        tvGoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MainActivityGroup.class);
                // CLEAR_TOP with SINGLE_TOP: if MainActivityGroup is already in the task, the
                // activities above it are finished and the existing instance receives the intent
                // instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction("NAVIGATOR_HOME");
                activity.startActivity(intent);
                // The calling activity finishes right after the start request.
                activity.finish();
            }
        });
    }
}
