/*
 * Bottom dialog showing one product thumbnail and a price view, with the image sized from the
 * screen width. Tapping the image closes the dialog and then calls the optional OK callback. The
 * layout is inflated by DialogOnBottom, and its root view is taken from the inherited mMenuView.
 */
package com.belrotec.activity.live.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.DialogOnBottom;
import com.belrotec.utils.DensityUtil;

public class shopOneDialog extends DialogOnBottom {
    private Context mContext;
    private View mMenuView;
    private ImageView iv_img;
    private TextView tv_price;
    private OnClickListener mOnClickOKListener;

    private final FrameLayout.LayoutParams mPicParams;

    public shopOneDialog(Context context) {
        super(context, R.layout.dialog_one_shop);
        this.mContext = context;
        // Copies the base class's inflated root into this class's own field of the same name,
        // which the lookups below use.
        mMenuView = super.mMenuView;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is one sixth of the screen and height is 1.35 times that, truncated to an int. A
        // 1080px screen gives 180 by 243.
        int pic_width = DensityUtil.getWidth(mContext) / 6;
        double h = pic_width * 1.35;
        mPicParams = new FrameLayout.LayoutParams(pic_width, (int) h);
        iv_img = (ImageView) mMenuView.findViewById(R.id.iv_play_tj_img);
        tv_price = mMenuView.findViewById(R.id.tv_play_tj_price);

        iv_img.setImageResource(R.drawable.zhibo_main_gift_7);
        iv_img.setLayoutParams(mPicParams);

        // dismiss() runs first; with no listener set, a tap only closes the dialog.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnClickOKListener != null) {
                    mOnClickOKListener.OnClickOK();
                }
            }
        });
    }

    public interface OnClickListener {
        void OnClickOK();
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickOKListener = listener;
    }
}
