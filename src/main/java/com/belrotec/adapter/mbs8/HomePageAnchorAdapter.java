/*
 * Lists home-page anchors by name in R.id.text and styles them from optional settings: background
 * colour, text size, text colour, and separate background and text colours for the one checked
 * position. Each colour setter also raises a has-flag, and convertView applies a style only when
 * its flag is set.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.HomeAnchor;

import java.util.List;

public class HomePageAnchorAdapter extends CommonAdapter<HomeAnchor> {

    /**
     * Every colour is resolved the same way. A value above 0 is read as a colour resource id,
     * while 0 or below is used directly as an ARGB int, so -1, which is opaque white, can be
     * passed in place of a resource.
     */
    private int bgColor = -1;
    private int testColor = -1;
    private int testCheckedColor = -1;
    private int testSize = -1;
    private int checkedPosition = -1;
    private int bgCheckedColor = -1;

    /**
     * The flags are needed because -1, the default for every field, is itself a usable colour, so
     * the value alone cannot mean unset.
     */
    private boolean hasBgColor = false;
    private boolean hasTestColor = false;
    private boolean hasTestCheckedColor = false;
    private boolean hasBgCheckedColor = false;

    public HomePageAnchorAdapter(Context c, List<HomeAnchor> mData, int resId) {
        super(c, mData, resId);
        hasBgColor = false;
        hasTestColor = false;
        hasTestCheckedColor = false;
        hasBgCheckedColor = false;
    }


    @Override
    protected void convertView(ViewHolder holder, HomeAnchor item, int position) {
        holder.setTextViewText(R.id.text,item.AnchorName);
        if (hasBgColor){
            // A checked colour applies only to the row equal to checkedPosition; -1 there means no
            // row is checked.
            if (hasBgCheckedColor && checkedPosition != -1 && position == checkedPosition){
                try {
                    // Resolving an unknown resource id throws here; the error is printed and the
                    // row keeps its previous background.
                    holder.getView(R.id.text).setBackgroundColor(bgCheckedColor > 0 ? mContext.getResources().getColor(bgCheckedColor) : bgCheckedColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    holder.getView(R.id.text).setBackgroundColor(bgColor > 0 ? mContext.getResources().getColor(bgColor) : bgColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            if (hasBgCheckedColor && checkedPosition != -1 && position == checkedPosition){
                try {
                    View text = holder.getView(R.id.text);
                    // The original background is saved once, wrapped in an array so that a view
                    // with no background still gets a non-null tag and is not saved again.
                    if (text.getTag(R.id.text) == null) {
                        Drawable bg = text.getBackground();
                        text.setTag(R.id.text, new Drawable.ConstantState[]{bg == null ? null : bg.getConstantState()});
                    }
                    text.setBackgroundColor(bgCheckedColor > 0 ? mContext.getResources().getColor(bgCheckedColor) : bgCheckedColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    View text = holder.getView(R.id.text);
                    Object saved = text.getTag(R.id.text);
                    // Restores the saved background when this view was once the checked row; views
                    // that were never checked are left untouched.
                    if (saved != null) {
                        Drawable.ConstantState state = ((Drawable.ConstantState[]) saved)[0];
                        text.setBackgroundDrawable(state == null ? null : state.newDrawable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // setTextSize takes the value in scaled pixels, and -1 leaves the layout's size.
        if (testSize != -1){
            try {
                ((TextView)holder.getView(R.id.text)).setTextSize(testSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hasTestColor){
            // The checked text colour is used only when a plain text colour is also set, since
            // this whole block depends on hasTestColor.
            if (hasTestCheckedColor && checkedPosition != -1 && position == checkedPosition){
                try {
                    ((TextView)holder.getView(R.id.text)).setTextColor(testCheckedColor > 0 ? mContext.getResources().getColor(testCheckedColor) : testCheckedColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    ((TextView)holder.getView(R.id.text)).setTextColor(testColor > 0 ? mContext.getResources().getColor(testColor) : testColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setTestBgColor(@ColorRes int bgColor){
        this.bgColor = bgColor;
        hasBgColor = true;
    }

    public void setTestSize(int testSize) {
        this.testSize = testSize;
    }

    public void setTestColor(@ColorRes int testColor) {
        this.testColor = testColor;
        hasTestColor = true;
    }

    public void setTestCheckedColor(@ColorRes int testCheckedColor) {
        this.testCheckedColor = testCheckedColor;
        hasTestCheckedColor = true;
    }

    /**
     * Takes effect on the next bind; a position outside the list matches no row.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setBgCheckedColor(@ColorRes int bgCheckedColor) {
        this.bgCheckedColor = bgCheckedColor;
        hasBgCheckedColor = true;
    }
}
