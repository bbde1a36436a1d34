/*
 * A dialog that covers the full screen and splits it around a strip of the screen. showOp takes
 * the strip's top offset and height. It sets the top view to that height at the top edge and
 * stretches the bottom view from the strip's lower edge to the screen bottom. It then shows one of
 * two edit bars, depending on whether the strip ends within 40dp of the bottom. Tapping the top or
 * bottom view closes the dialog; tapping either image closes it and then calls FirstImageClick.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;
import com.belrotec.utils.DensityUtil;

public class ShopDecorationOpView extends BaseDialog implements View.OnClickListener {

    private ImageView iv1;
    private ImageView iv11;
    private RelativeLayout viewTop;
    private RelativeLayout viewBottom;

    private RelativeLayout viewTopEdit;
    private RelativeLayout viewBottomEdit;
    private View viewContent;
    private FirstImageClick mFirstImageClick;

    public ShopDecorationOpView(Context context,
                                EditTwoBtnDialog.OnDialogBtnClickListener listener) {
        // setOwnerActivity casts the context, so a Context that is not an Activity throws a
        // ClassCastException.
        super(context, R.style.kongDialog);
        setOwnerActivity(((Activity) context));


    }


    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.mbs8_dialog_shop_decoration_op, null);
        setContentView(view);
        viewContent = view.findViewById(R.id.view_content);
        viewTop = (RelativeLayout) view.findViewById(R.id.view_top);
        viewBottom = (RelativeLayout) view.findViewById(R.id.view_bottom);
        viewTopEdit = (RelativeLayout) view.findViewById(R.id.view_top_edit);
        viewBottomEdit = (RelativeLayout) view
                .findViewById(R.id.view_bottom_edit);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv11 = (ImageView) view.findViewById(R.id.iv11);

        setScreenSize(1.0f);
        return view;
    }


    @Override
    public void setOnListener() {
        viewTop.setOnClickListener(this);
        viewBottom.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv11.setOnClickListener(this);

    }


    /**
     * Needs createView to have run, and both views must sit in a FrameLayout for the casts to
     * work. For example, with a screen height of 1920, move 600 and height 300, the bottom view
     * gets top margin 900 and height 1020.
     */
    public void showOp(int move, int height) {
        FrameLayout.LayoutParams top_lp = (FrameLayout.LayoutParams) viewTop
                .getLayoutParams();
        // 设置高度
        top_lp.height = height;
        top_lp.setMargins(0, 0, 0, 0);
        viewTop.setLayoutParams(top_lp);


        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewBottom
                .getLayoutParams();
        int screeHeight = DensityUtil.getHeight(getContext());
        // 设置view的布局，宽高，之前所控制的view
        lp.height = screeHeight - move - height;
        lp.setMargins(0, move + height, 0, 0);
        viewBottom.setLayoutParams(lp);

        // With 40dp equal to 120px, the limit is 1800. 600 + 300 = 900 shows the bottom edit bar,
        // while 1600 + 300 = 1900 exceeds the limit and shows the top one instead.
        if (move + height > (DensityUtil.getHeight(getContext()) - DensityUtil.dip2px(getContext(), 40))) {
            viewTopEdit.setVisibility(View.VISIBLE);
            viewBottomEdit.setVisibility(View.GONE);
        } else {
            viewBottomEdit.setVisibility(View.VISIBLE);
            viewTopEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_top:
            case R.id.view_bottom:
                //直接关闭
                dismiss();
                break;
            case R.id.iv1:
            case R.id.iv11:
                //右侧可编辑
                dismiss();
                // The dialog is dismissed before the callback runs. With no FirstImageClick set,
                // an image tap only closes the dialog.
                if (null != mFirstImageClick) mFirstImageClick.onClickListener();
                break;
        }
    }

    /**
     * Optional. Leaving it null makes image taps behave like taps on the top and bottom views.
     */
    public void setmFirstImageClick(FirstImageClick mFirstImageClick) {
        this.mFirstImageClick = mFirstImageClick;
    }


    public interface FirstImageClick {
        void onClickListener();
    }
}
