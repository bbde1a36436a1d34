/*
 * Builds one bottom-bar tab in code: a 25 dp icon above a single-line label, centered, with a red
 * badge layer over it. rootRl stacks the content column and the badge row. The badge row is added
 * second, so it draws on top, and it stays hidden until setNumTipsNum shows it. The setters only
 * update the icon, label or badge and rebuild nothing.
 */
package com.belrotec.ui.bottomTab;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

public class SingleTabView extends RelativeLayout {

    private RelativeLayout rootRl;
    private LinearLayout contentLy;
    private ImageView contentIv;
    private TextView contentTv;
    private LinearLayout tipsLy;
    private CircleTextView numTipsTv;

    public SingleTabView(Context context) {
        this(context, null);
    }

    public SingleTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootRl = new RelativeLayout(getContext());
        // The badge row spans the full width with centered content, so the badge's 40 dp left
        // margin shifts it to the right of the tab's middle.
        tipsLy = new LinearLayout(getContext());
        tipsLy.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        tipsLy.setLayoutParams(layoutParams);

        contentLy = new LinearLayout(getContext());
        contentLy.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLy.setLayoutParams(params);
        contentLy.setGravity(Gravity.CENTER);

        contentIv = new ImageView(getContext());
        // The icon is fixed at 25 by 25 dp; CENTER_INSIDE scales larger images down without
        // cropping.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),25),DensityUtil.dip2px(getContext(),25));
        contentIv.setLayoutParams(layoutParams1);
        contentIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        contentTv = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        // 1 dp gap between the icon and the label.
        layoutParams2.topMargin = DensityUtil.dip2px(getContext(),1);
        contentTv.setLayoutParams(layoutParams2);
        // 12 sp label on one line, cut with an ellipsis at the end when it is wider than the tab.
        contentTv.setTextSize(12);
        contentTv.setSingleLine();
        contentTv.setEllipsize(TextUtils.TruncateAt.END);

        contentLy.addView(contentIv);
        contentLy.addView(contentTv);
        numTipsTv = new CircleTextView(getContext());
        numTipsTv.setBackgroundColor(Color.RED);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = DensityUtil.dip2px(getContext(),40);
        layoutParams3.topMargin = DensityUtil.dip2px(getContext(),4);
        layoutParams3.bottomMargin = DensityUtil.dip2px(getContext(),4);
        // 8 sp badge text.
        numTipsTv.setTextSize(8);
        numTipsTv.setLayoutParams(layoutParams3);
        numTipsTv.setGravity(Gravity.CENTER);
        tipsLy.addView(numTipsTv);

        tipsLy.setGravity(Gravity.CENTER);
        // The badge starts hidden; setNumTipsNum or setNumTipsNumVisiblity reveals it.
        tipsLy.setVisibility(GONE);
        rootRl.addView(contentLy);
        rootRl.addView(tipsLy);

        this.addView(rootRl);

    }


    public void setImage(@DrawableRes int resId) {
        contentIv.setImageResource(resId);

    }

    public void setImage(String url) {
        // Loads a remote image into the icon through ImageLoaderHelper; BottomTabView passes each
        // bean's ImgUrl here.
        ImageLoaderHelper.setImageNoBg(contentIv,url);
    }

    public void setText(@StringRes int resId) {
        contentTv.setText(resId);

    }

    public void setText(String str) {
        // Null or empty text becomes an empty label.
        contentTv.setText(TextUtils.isEmpty(str) ? "" : str);
    }

    public void setTextColor(@ColorRes int ColorId) {
        // Takes a color resource id, not a color value, and resolves it through the context's
        // resources.
        contentTv.setTextColor(getContext().getResources().getColor(ColorId));
    }

    public void setNumTipsNum(String tipsNum) {
        // Setting a number always makes the badge visible, even for empty text; hide it with
        // setNumTipsNumVisiblity(GONE).
        numTipsTv.setText(TextUtils.isEmpty(tipsNum) ? "" : tipsNum);
        tipsLy.setVisibility(VISIBLE);
    }

    public void setNumTipsNumVisiblity(int visiblity) {
        // Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole badge row.
        tipsLy.setVisibility(visiblity);
    }

    public int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 1.5 is 37.5 +
        // 0.5 = 38, and at density 3.0 it is 75.5, which truncates to 75.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }
}
