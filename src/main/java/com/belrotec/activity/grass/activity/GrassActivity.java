/*
 * Hosts a CollectionAndGrassFragment under a title that closes the screen when tapped, passing it
 * "0", the grass type from the intent and the logged-in user's code. The launch helpers are the
 * way in, and they always put a non-empty type into the intent.
 */
package com.belrotec.activity.grass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.grass.fragment.CollectionAndGrassFragment;
import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.utils.Tools;

/**
 * The grow-grass list: every user's grass posts of one grass type ("0" all), two columns, with refresh and load-more.
 */
public class GrassActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        launch(context, "0");
    }

    /** type: the grass type that the list shows, "0" all. */
    public static void launch(Context context, String type) {
        // A null or empty type becomes "0", so the fragment never gets an empty type from these
        // helpers.
        context.startActivity(new Intent(context, GrassActivity.class).putExtra(GrassConstant.GRASS_TYPE, TextUtils.isEmpty(type) ? "0" : type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("种草");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(tvTitle);
        FrameLayout container = new FrameLayout(this);
        // The container needs a fixed id so the fragment manager can find it again when the
        // activity is recreated.
        container.setId(R.id.layoutContainer);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(container.getId(),
                    CollectionAndGrassFragment.newInstance("0", getIntent().getStringExtra(GrassConstant.GRASS_TYPE), Tools.getCuscode(this))).commit();
    }
}
