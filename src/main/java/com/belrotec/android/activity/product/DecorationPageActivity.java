/*
 * Builds its layout in code: a 48 dp bar with a back arrow and a centred title above a container
 * that fills the rest. The launch extras pass page identity, business code, series code and
 * preview flag to a HomePageFragment3 placed in the container. The fragment loads the page and
 * reports the page data through a callback that sets the title. Every public launche overload
 * funnels into the five-argument one, where missing codes are null and preview is false.
 */
package com.belrotec.android.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.fragment.HomePageFragment3;
import com.umeng.analytics.MobclickAgent;

/**
 * A decorated (custom) page of the platform or of a shop, named by its page identity: a title
 * bar over HomePageFragment3, which loads and shows the page. The fallback of
 * HomePageActionUtil.onAtiong for actions it does not know.
 */
public class DecorationPageActivity extends BaseFragmentActivity {

    protected static final String PAGE = "page_identity";
    protected static final String BUSINESS_CODE = "business_code";
    private static final String COLLECTING_CODE = "collecting_code";
    private static final String PREVIEW = "preview";

    private TextView title;

    /** The platform's page with this identity. */
    public static void launche(Context context, String customPageIdentity) {
        // A null business code and a null series code select the platform's page.
        launche(context, null, null, customPageIdentity, false);
    }

    /** The platform's page; cn names the channel that opened it, for the statistics. */
    public static void launcheWithCN(Context context, String customPageIdentity, String cn) {
        // The statistics event is sent only when cn is not empty; the launch itself always
        // happens.
        if (!TextUtils.isEmpty(cn)) {
            MobclickAgent.onEvent(context, "DecorationPage", cn);
        }
        launche(context, customPageIdentity);
    }

    /** A shop's page. */
    public static void launche(Context context, String businessCode, String customPageIdentity) {
        launche(context, businessCode, null, customPageIdentity, false);
    }

    /** A page of a shop's series (collectingCode); preView reads the unpublished page. */
    public static void launche(Context context, String businessCode, String collectingCode, String customPageIdentity, boolean preView) {
        Intent intent = new Intent(context, DecorationPageActivity.class);
        intent.putExtra(PAGE, customPageIdentity);
        intent.putExtra(BUSINESS_CODE, businessCode);
        intent.putExtra(COLLECTING_CODE, collectingCode);
        intent.putExtra(PREVIEW, preView);
        // A context that is not an activity, such as the application, can only start an activity
        // in a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 48 dp to pixels; at density 3 that is 144 pixels, which is used both for the
        // bar height and for the back button's square.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        TextView back = new TextView(this);
        back.setText("\u2039");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(v -> finish());
        bar.addView(back, new FrameLayout.LayoutParams(barHeight, barHeight));
        title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight);
        // Margins equal to the back button's width keep the title clear of it and centred across
        // the bar.
        titleParams.leftMargin = titleParams.rightMargin = barHeight;
        bar.addView(title, titleParams);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container with an id, so the framework's widget_frame
        // id is borrowed.
        container.setId(android.R.id.widget_frame);
        // A height of 0 with weight 1 lets the container fill whatever space the bar leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        Intent intent = getIntent();
        // The lambda puts the loaded page's Title into the bar, so the title stays empty until the
        // data arrives.
        HomePageFragment3 fragment = new HomePageFragment3(this, intent.getStringExtra(BUSINESS_CODE),
                intent.getStringExtra(COLLECTING_CODE), intent.getStringExtra(PAGE),
                datas -> title.setText(datas.Title), true, intent.getBooleanExtra(PREVIEW, false));
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of losing the commit if it is not restored.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
    }
}
