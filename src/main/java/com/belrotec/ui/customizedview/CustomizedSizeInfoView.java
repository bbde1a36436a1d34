/*
 * Shows the size choice for a customized order: the total size price, a label for the remarks
 * type, and the size text, plus body-measurement photos when they exist. A modify button forwards
 * its click to the inherited callback listener. setData takes one of two branches. For remarks
 * type 0 with photo data, it splits the size entries into two columns and loads three photos.
 * Otherwise it shows the raw size text and hides the measurement area. Any exception is printed
 * and swallowed, which can leave the view partly filled.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.CustomizedSizeInfoBean;
import com.belrotec.android.entity.VolumePicBean;
import com.belrotec.utils.Tools;

import java.util.Locale;

/**
 * @func   尺码信息视图
 */
public class CustomizedSizeInfoView extends AbstractCustomView implements View.OnClickListener {
    private View rootView;
    private TextView contentTv;

    public CustomizedSizeInfoView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        //初始化View
        getChildView(R.id.layout_customized_size_info_tv_modify).setOnClickListener(this);
        contentTv = getChildView(R.id.layout_customized_size_info_tv_process);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_size_info, null);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_customized_size_info_tv_modify) {
            if (mOnCallBackListener != null)
                mOnCallBackListener.onCallBack(v);
        }
    }

    public void setData(CustomizedSizeInfoBean bean, int remarksType) {
        // A null bean leaves every field as it was.
        if (bean == null)
            return;

        try {
            // The default locale sets the decimal mark, so 199.5 shows as the money sign followed
            // by 199.50.
            setTextViewText(R.id.layout_customized_size_info_tv_price,
                    String.format(Locale.getDefault(), "%s%.2f",
                            getString(R.string.money_sign), bean.sizeTotalPrice));
            // remarksType indexes a string array resource. An index outside the array throws
            // ArrayIndexOutOfBoundsException, which the catch below absorbs after the price has
            // already been written.
            setTextViewText(R.id.layout_customized_size_info_tv_name,
                    getString(R.string.size_customized) + getContext().getResources().
                            getStringArray(R.array.size_customized_remarks)[remarksType]);

            VolumePicBean volumePicBean = bean.volumePicBean;
            if (remarksType == 0 && Tools.isNotNull(volumePicBean)) {
                // Entries are split on the full-width semicolon, not the ASCII one.
                String[] sizeinfos = bean.sizeInfo.split("；");
                StringBuilder sb_volume = new StringBuilder();
                StringBuilder sb_vlotage = new StringBuilder();
                for (int i = 0; i < sizeinfos.length; i++) {
                    String sizeinfo = sizeinfos[i];
                    // Index 0 and every odd index go to the first column; the other even indices
                    // go to the second. Example with five entries a to e: the first column gets a,
                    // b and d, and the second gets c and e.
                    if (i % 2 > 0 || i==0) {
                        // A line break follows every entry except the last two overall. In the
                        // five-entry example, this gives the first column as a, b, d on three
                        // lines and the second as c, e on two lines, with no trailing break in
                        // either.
                        sb_volume.append(String.format(Locale.getDefault(), "%s%s",
                                sizeinfo, (i == sizeinfos.length - 1 || i == sizeinfos.length - 2) ? "" : "\n"));
                    } else {
                        sb_vlotage.append(String.format(Locale.getDefault(), "%s%s",
                                sizeinfo, (i == sizeinfos.length - 1 || i == sizeinfos.length - 2) ? "" : "\n"));
                    }
                }
                // The first column goes into the same process text view that the non-split branch
                // uses, and the second column goes into the volume view.
                setTextViewText(R.id.layout_customized_size_info_tv_process, sb_volume.toString());
                setTextViewText(R.id.layout_customized_volume, sb_vlotage.toString());
                setVisibility(R.id.layout_customized_volume, View.VISIBLE);
                setVisibility(R.id.ll_volume_container, View.VISIBLE);
                // Each photo URL is loaded into its own image view, and homepagebg is passed as
                // the background drawable for all three.
                setImageWithBg(R.id.iv_front, volumePicBean.PositivePic, R.drawable.homepagebg);
                setImageWithBg(R.id.iv_side, volumePicBean.SidePic, R.drawable.homepagebg);
                setImageWithBg(R.id.iv_back, volumePicBean.BackPic, R.drawable.homepagebg);
            } else {
                // Other remarks types, or a missing photo bean, show the size text unsplit,
                // full-width semicolons included.
                setTextViewText(R.id.layout_customized_size_info_tv_process, bean.sizeInfo);
                setVisibility(R.id.layout_customized_volume, View.GONE);
                setVisibility(R.id.ll_volume_container, View.GONE);
            }
        } catch (Exception e) {
            // The stack trace is only printed. The caller gets no signal that filling stopped
            // partway.
            e.printStackTrace();
        }
    }
}
