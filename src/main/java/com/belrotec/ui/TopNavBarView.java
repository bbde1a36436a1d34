/*
 * Shows three tabs over a sliding underline and tracks which tab is selected. init inflates the
 * layout into this view and routes every tab tap to onClick. It then waits for layout to measure a
 * tab's width and centers the underline under the first tab. switchTab is the single path for a
 * change: it animates the underline, recolors the old and new tab text, updates mCurTab and
 * notifies the listener.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

/*
*经典款-搭配-评价bar
*/
public class TopNavBarView extends LinearLayout implements View.OnClickListener {

    /**
     * These constants are indexes into mTvTabs and the positions passed to OnTabClickListener.
     */
    public static final int TAB1 = 0;
    public static final int TAB2 = 1;
    public static final int TAB3 = 2;

    private TextView[] mTvTabs;
    private View mUnderline;
    /**
     * mEachWidth stays 0 until the posted runnable runs. A switchTab call before then moves the
     * underline by 0 pixels.
     */
    private int mEachWidth;
    private OnTabClickListener mListener;
    private int mCurTab = TAB1;

    public interface OnTabClickListener {
        public void onTabClick(int position);
    }

    public TopNavBarView(Context context) {
        this(context, null);
    }

    public TopNavBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopNavBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_top_bar_nav, this);
        mTvTabs = new TextView[3];
        mTvTabs[0] = (TextView) findViewById(R.id.id_tv_tab_product);
        mTvTabs[1] = (TextView) findViewById(R.id.id_tv_tab_detail);
        mTvTabs[2] = (TextView) findViewById(R.id.id_tv_tab_comment);

        mUnderline = findViewById(R.id.id_view_underline);
        for (TextView tv : mTvTabs) {
            tv.setOnClickListener(this);
        }

        // Posting defers this until after layout, when getWidth returns the real size. For
        // example, a tab 120 px wide with a 40 px underline gives leftMargin (120-40)/2 = 40. The
        // underline needs a fixed pixel width here, and only tab 0 is measured, so all tabs are
        // taken to be equally wide.
        post(() -> {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
            mEachWidth = mTvTabs[0].getWidth();
            lp.leftMargin = (mEachWidth - lp.width) / 2;
            mUnderline.setLayoutParams(lp);

            // This startup call also fires the listener with position 0.
            switchTab(TAB1);
        });

    }

    public TopNavBarView setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // A tap is matched by view id against each tab, so the three tab ids must differ.
        for (int i = 0; i < mTvTabs.length; i++) {
            if (v.getId() == mTvTabs[i].getId()) {
                switchTab(i);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (TextView tv : mTvTabs) {
            tv.setEnabled(enabled);
        }
    }

    public void switchTab(int position) {
        // An out-of-range position returns without animating or notifying the listener.
        if (position < 0 || position >= mTvTabs.length) {
            return;
        }
        // The offsets come from tab indexes. With tabs 120 px wide, going from tab 0 to tab 2
        // slides the underline from 0 to 240 px. setFillAfter only keeps the drawn position: the
        // real layout position stays at leftMargin, which is why every animation starts from
        // mCurTab * mEachWidth.
        Animation animation = new TranslateAnimation(mCurTab * mEachWidth, position * mEachWidth, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(200);
        mUnderline.startAnimation(animation);//执行动画
        //重置当前选中的TAB的文字颜色
        mTvTabs[mCurTab].setTextColor(getResources().getColor(R.color.c4));
        //得到当前选择哪一个TAB
        mCurTab = position;
        mTvTabs[mCurTab].setTextColor(getResources().getColor(R.color.c1));

        // The listener fires even when the same tab is tapped again.
        if (mListener != null) {
            mListener.onTabClick(position);
        }
    }

}
