/*
 * Title bar of a product list page with back, search, layout-switch and share controls and a
 * favourite checkbox. The back icon finishes the constructor's Activity until
 * setOnClickBackListener replaces that handler. The other controls do nothing until a listener is
 * set on them. The checkbox starts non-clickable, so taps do not toggle it until
 * setCollectEnable(true), while setIsCollect can still change its state from code.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

//商品列表页面的标题视图
public class ShopTitleView extends FrameLayout {

    private ImageView back;
    private LinearLayout home_top_search;
    private ImageView imgType;
    private CheckBox cbCollect;
    private TextView shareTv;

    public ShopTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ShopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_title, this, true);

        back = (ImageView) view.findViewById(R.id.back);//返回图标
        home_top_search = (LinearLayout) view.findViewById(R.id.home_top_search);//搜索图标
        imgType = (ImageView) view.findViewById(R.id.imgType);//切换显示方式
        shareTv = (TextView) view.findViewById(R.id.img_share);
        cbCollect = (CheckBox) view.findViewById(R.id.cbCollect);//收藏
        cbCollect.setClickable(false);
        // Casts the constructor's context, so the default back behaviour needs the view to be
        // built with an Activity context.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });

    }

    //点击收藏的时候
    public boolean getCbCheck() {
        // A CheckBox toggles itself before its click listener runs, so inside a collect listener
        // this already reflects that tap.
        return cbCollect.isChecked();
    }

    public void setIsCollect(boolean isCollect) {
        cbCollect.setChecked(isCollect);
    }

    public void setCollectEnable(boolean clickable) {
        cbCollect.setClickable(clickable);
    }

    public void setOnClickCollectListener(OnClickListener onClickListener) {
        cbCollect.setOnClickListener(onClickListener);
    }

    public void setOnClickSearchListener(OnClickListener onClickListener) {
        home_top_search.setOnClickListener(onClickListener);
    }

    public void setOnClickImgTypeListener(OnClickListener onClickListener) {
        imgType.setOnClickListener(onClickListener);
    }

    public void setOnClickBackListener(OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
    }

    public void setOnClickShareListener(OnClickListener onClickListener) {
        shareTv.setOnClickListener(onClickListener);
    }

}
