/*
 * Lays out a bottom navigation bar: a one-pixel gray divider above a horizontal row of
 * SingleTabView items, one per BottomTabBean. setTabList rebuilds the whole bar from the list on
 * each call. Each item's click is forwarded to the registered OnItemClickListener together with
 * the item's position. Taps do nothing until a listener is set.
 */
package com.belrotec.ui.bottomTab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrotec.R;

import java.util.List;

public class BottomTabView extends LinearLayout {


    private LinearLayout rootLl;
    /**
     * Index of the last tapped tab; it starts at 0 and is written only inside the click handler,
     * after the listener runs.
     */
    private int lastCheckedPosition = 0;
    private OnItemClickListener mOnItemClickListener;
    private List<BottomTabBean> bottomTabBeanList;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Vertical, so the divider line sits above the tab row.
        setOrientation(VERTICAL);
    }



    public void setTabList(List<BottomTabBean> mList) {
        this.bottomTabBeanList = mList;
        // The list is stored before the null check, so passing null clears the stored list but
        // leaves the current views in place.
        if (mList == null) {
            return;
        }
        // Removes the previous divider and row so that repeated calls do not stack bars.
        removeAllViews();
        rootLl = new LinearLayout(getContext());
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLl.setLayoutParams(rootParams);
        rootLl.setOrientation(HORIZONTAL);
        View line = new View(getContext());
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor(getContext().getResources().getColor(R.color.line_gray));
        line.setLayoutParams(lineParams);
        addView(line);

        for (int i = 0; i < mList.size(); i++) {
            final SingleTabView singleTabView = new SingleTabView(getContext());
            LayoutParams singleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 on each item splits the row width equally among the tabs.
            singleParams.weight = 1;
            singleTabView.setLayoutParams(singleParams);
            singleTabView.setImage(mList.get(i).ImgUrl);
            singleTabView.setText(mList.get(i).TabName);
            if (i == 0) {
                // Only the first tab gets color c1 when the bar is built; no tab's color changes
                // here or on click.
                singleTabView.setTextColor(R.color.c1);
            }
            final int finalI = i;
            singleTabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BottomTabView.this,
                                rootLl,
                                singleTabView,
                                finalI);
                        // The listener is told first, then the tapped position is recorded.
                        lastCheckedPosition = finalI;
                    }
                }
            });
            rootLl.addView(singleTabView);
        }
        addView(rootLl);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        mOnItemClickListener = mListener;
    }


    /**
     * menu 项点击事件
     */
    public interface OnItemClickListener {
        /**
         * @param tabMenuView
         * @param parentView
         * @param curView
         * @param position
         */
        void onItemClick(View tabMenuView, View parentView, View curView,
                         int position);
    }


}
