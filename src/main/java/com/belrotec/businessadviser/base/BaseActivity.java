/*
 * Builds every business adviser screen in code: a vertical root holding a white 48dp bar with a
 * back button, a title and a search icon, above the subclass layout named by getLayoutId.
 * Subclasses fill in the title and the search icon through the getters after super.onCreate, and
 * open other screens with jumpActivity.
 */
package com.belrotec.businessadviser.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.DensityUtil;

/**
 * Base screen of the business adviser: a title bar (back, title, search icon) above the layout
 * that getLayoutId names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private TextView toolbarTitle;
    private ImageView toolbarSearch;

    /**
     * Called inside onCreate, before the subclass's own onCreate code that follows super runs, so
     * it must not rely on fields set there.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        int h = DensityUtil.dip2px(this, 48);
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.detail_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(h, h));
        toolbarTitle = new TextView(this);
        toolbarTitle.setGravity(Gravity.CENTER);
        toolbarTitle.setTextSize(18);
        toolbarTitle.setTextColor(Color.BLACK);
        // Zero width with weight 1 lets the title take all the space between the two square icons,
        // centering its text.
        bar.addView(toolbarTitle, new LinearLayout.LayoutParams(0, h, 1));
        toolbarSearch = new ImageView(this);
        // Starts with no image and no click listener; subclasses set both.
        bar.addView(toolbarSearch, new LinearLayout.LayoutParams(h, h));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        // Inflated against root without attaching, then added once with zero height and weight 1,
        // so it fills everything under the bar.
        root.addView(getLayoutInflater().inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Starts another screen with the bundle as its extras. */
    protected void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public ImageView getToolbarSearch() {
        return toolbarSearch;
    }
}
