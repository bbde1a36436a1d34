/*
 * A clickable text span, drawn underlined in color c1, that hands its Action to HomePageActionUtil
 * when tapped.
 */
package com.belrotec.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.utils.HomePageActionUtil;

public class CustomClickableSpan extends ClickableSpan {

    private Context mContext;
    private Action mLink;

    public CustomClickableSpan(Context context, Action link) {
        mContext = context;
        mLink = link;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color comes from the application resources, not from mContext.
        ds.setColor(UILApplication.application.getResources().getColor(R.color.c1));    //设置文字颜色
        ds.setUnderlineText(true);      //设置下划线
    }

    @Override
    public void onClick(View widget) {
        // A null Action makes the span inert: it still looks like a link, but clicks do nothing.
        if (mLink != null) {
            HomePageActionUtil.onAtiong(mContext, mLink);
        }
    }
}
