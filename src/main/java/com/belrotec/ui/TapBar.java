/*
 * A LinearLayout tab bar whose TextView tabs come from setViews, with an indicator bar under the
 * selected tab that slides to it over several frames. Clicks and setSelectedTap set tarRectF, the
 * target rectangle, and recolor the tabs. onDraw moves curRectF toward tarRectF by a fixed step
 * and keeps invalidating until the two match. setViews posts a delayed handler message, so the
 * first selection runs after the new tabs can have layout bounds.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

import java.util.List;

public class TapBar extends LinearLayout {

    List<TextView> listViews;
    private Paint paint;
    /**
     * Holds the clicked view's id after a click but a list index after setSelectedTap, so
     * getSelectedTap returns whichever was set last.
     */
    private int mSelectedBtn;
    /**
     * curRectF is the rectangle drawn now; tarRectF is where it should end up.
     */
    private RectF curRectF;
    private RectF tarRectF;
    OnTapClickListener mOnTapClickListener;
    LinearLayout main;
    /**
     * ARGB values used directly as colors for unselected text, selected text and the indicator.
     */
    private int default_color = 0xff999999;
    private int selected_color = 0xff323232;
    private int indColor = 0xffed562b;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int pos = (Integer) msg.obj;
                // Both rectangles are reset to tab 0's bounds, so the indicator starts at the
                // first tab and slides over to pos.
                curRectF = new RectF(listViews
                        .get(0).getLeft() + 15, listViews.get(0).getBottom()
                        - 6, listViews.get(0).getRight() - 5, listViews.get(0)
                        .getBottom());
                tarRectF = new RectF(listViews
                        .get(0).getLeft() + 15, listViews.get(0).getBottom()
                        - 6, listViews.get(0).getRight() -5, listViews.get(0)
                        .getBottom());
                // performClick runs onClickListener for that tab, which also notifies
                // mOnTapClickListener with the tab's view id.
                listViews.get(pos).performClick();
                setSelectedTap(pos);
            }
        }

    };

    public TapBar(Context context) {
        this(context, null);
    }

    /**
     * pos must be a valid index into listViews. Tabs are appended to this layout, and each gets
     * the shared click listener.
     */
    public void setViews(List<TextView> listViews, int pos) {

        this.listViews = listViews;

        for (int i = 0; i < this.listViews.size(); i++) {
            this.listViews.get(i).setOnClickListener(onClickListener);
            addView(this.listViews.get(i));
        }

        android.os.Message msg = new Message();
        msg.what = 0;
        msg.obj = pos;
        // Delayed by 200 ms instead of running now, because views just added have no layout bounds
        // until a layout pass.
        handler.sendMessageDelayed(msg, 200);

    }

    public TapBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.TapBar);
        // Default 0. It is replaced once a tab is clicked or selected.
        mSelectedBtn = tArray.getInt(R.styleable.TapBar_TapBar_SelectedBtn, 0);
        tArray.recycle();
        curRectF = null;
        tarRectF = null;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            int id = v.getId();
            mSelectedBtn = id;
            for (int i = 0; i < listViews.size(); i++) {
                TextView t = listViews.get(i);
                // Selection is by object identity, so exactly the clicked TextView is marked
                // selected.
                t.setSelected(t == v);
                t.setTextColor(t == v ? selected_color : default_color);
            }
            // With no target yet, the target is tab 0 rather than v; otherwise it is v's bounds
            // with a 15 px inset on both sides.
            if (tarRectF == null) {
                tarRectF = new RectF(listViews
                        .get(0).getLeft() + 15, listViews.get(0).getBottom()
                        - 6, listViews.get(0).getRight() - 5, listViews.get(0)
                        .getBottom());
            } else {
                tarRectF.left = (v.getLeft() + 15);
                tarRectF.right = (v.getRight() - 15);
                tarRectF.top = (v.getBottom() - 6);
                tarRectF.bottom = (v.getBottom());
            }
            invalidate();
            if (mOnTapClickListener != null) {
                mOnTapClickListener.onClick(id, v);
            }
        }
    };

    public void setOnTapClickListener(OnTapClickListener listener) {
        mOnTapClickListener = listener;
    }

    /**
     * id is used as an index into listViews, and the right inset here is 10 px rather than the 15
     * used on click.
     */
    public void setSelectedTap(int id) {
        mSelectedBtn = id;
        View v = listViews.get(mSelectedBtn);
        if (v == null) {
            return;
        }
        if (tarRectF == null)
            tarRectF = new RectF(listViews
                    .get(0).getLeft() + 15, listViews.get(0).getBottom()
                    - 6, listViews.get(0).getRight() - 5, listViews.get(0)
                    .getBottom());
        tarRectF.left = (v.getLeft() + 15);
        tarRectF.right = (v.getRight() - 10);
        tarRectF.top = (v.getBottom() - 6);
        tarRectF.bottom = (v.getBottom());
        invalidate();
        // All tabs are reset to the default color before the chosen one is recolored.
        for (int i = 0; i < listViews.size(); i++) {
            listViews.get(i).setTextColor(default_color);
        }
        listViews.get(id).setTextColor(selected_color);
    }

    public int getSelectedTap() {
        return mSelectedBtn;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float conversion, so width 1080 gives a step of 108
        // px per frame.
        float step = getWidth()/10;
        canvas.drawColor(0xF5F5F5);

        paint.setColor(indColor);
        if (listViews == null) {
            return;
        }
        if (curRectF == null && listViews != null) {
            curRectF = new RectF(listViews.get(0).getLeft() + 15, listViews
                    .get(0).getBottom() - 6, listViews.get(0).getRight() - 5,
                    listViews.get(0).getBottom());

        }
        if (tarRectF == null && listViews != null) {
            tarRectF = new RectF(listViews.get(0).getLeft() + 15, listViews
                    .get(0).getBottom() - 6, listViews.get(0).getRight() - 5,
                    listViews.get(0).getBottom());
        }

        // Within one step of the target, it snaps there instead of overshooting. Example: left 20
        // moving to 400 by 108 passes 128, 236 and 344, then snaps to 400.
        if (Math.abs(curRectF.left - tarRectF.left) < step) {
            curRectF.left = tarRectF.left;
            curRectF.right = tarRectF.right;
        }
        if (curRectF.left > tarRectF.left) {
            curRectF.left -= step;
            curRectF.right -= step;
            // Each invalidate schedules another frame until curRectF reaches tarRectF.
            invalidate();
        } else if (curRectF.left < tarRectF.left) {
            curRectF.left += step;
            curRectF.right += step;
            invalidate();
        }

        // Corner radii of 0 make this a plain rectangle.
        canvas.drawRoundRect(curRectF, 0, 0, paint);
    }

    public interface OnTapClickListener {
        void onClick(int id, View v);
    }
}
