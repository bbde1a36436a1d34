/*
 * Bottom sheet dialog that holds product pickers for adding kit items to the cart. The constructor
 * sizes and anchors the window and finds the container and the confirm button. Each setData
 * overload empties the container and fills it with AddCarShopItemView panels: one panel for a
 * single style, or one per style for a list. For a list, each panel's color and size choices are
 * forwarded with that panel's index, so the caller can tell which style they belong to.
 */
package com.belrotec.android.activity.shopping.uniformzone;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.MatchKitSubListBean;

import java.util.List;

public class AddShopCarDialog extends Dialog {

    private LinearLayout container;
    private TextView tvConfirm;
    private boolean isSelected = false;

    public AddShopCarDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_bottom_sheet);
        Window win = this.getWindow();
        win.setWindowAnimations(R.style.dialogStyle);
        win.setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        // The integer division runs before the 1.1 factor. A 1920 px display gives 960, then 1056
        // px, just over half the screen; 1921 px gives the same 1056.
        p.height = (int) (d.getHeight() / 2 * 1.1);
        getWindow().setAttributes(p);
        container = (LinearLayout) findViewById(R.id.layout_container);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    public void setConfirmOnClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    public void setData(MatchKitSubListBean.DataBean.StylesBean styles, AddCarShopItemView.OnProductSelectListener onProductSelectListener) {
        // Clearing first keeps repeated setData calls from stacking panels on top of earlier ones.
        container.removeAllViews();
        AddCarShopItemView shopItemView = new AddCarShopItemView();
        shopItemView.initView(getContext(), container);
        shopItemView.setData(styles, onProductSelectListener);
        // Only this overload wires the panel's close button, and it dismisses the dialog. Panels
        // built by the list overload get no close listener.
        shopItemView.setClose(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        container.addView(shopItemView.getView());
    }

    public void setData(List<MatchKitSubListBean.DataBean.StylesBean> styles, final OnAddShopCarSelectedListener onAddShopCarSelectedListener) {
        container.removeAllViews();
        for (int i = 0; i < styles.size(); i++) {
            // Copied to a final local so each anonymous listener keeps the index of its own style.
            final int position = i;
            MatchKitSubListBean.DataBean.StylesBean stylesBean = styles.get(i);
            AddCarShopItemView shopItemView = new AddCarShopItemView();
            shopItemView.initView(getContext(), container);
            shopItemView.setData(stylesBean, new AddCarShopItemView.OnProductSelectListener() {
                @Override
                public void onProductColorSelect(String color) {
                    if (onAddShopCarSelectedListener != null) {
                        onAddShopCarSelectedListener.onAddShopCarColorChange(position, color);
                    }
                }

                @Override
                public void onProductSizeSelect(String WareCode) {
                    if (onAddShopCarSelectedListener != null) {
                        onAddShopCarSelectedListener.onAddShopCarSelected(position, WareCode);
                    }
                }
            });
            container.addView(shopItemView.getView());
        }
    }


    /**
     * Receives, along with the style's index in the list, either the WareCode of a picked size or
     * the name of a chosen color.
     */
    public interface OnAddShopCarSelectedListener {
        public void onAddShopCarSelected(int position, String wareCode);
        public void onAddShopCarColorChange(int position, String color);
    }
}
