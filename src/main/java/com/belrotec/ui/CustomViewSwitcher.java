/*
 * Rotates the children of a ViewFlipper on a timer driven by a Handler runnable that reposts
 * itself every defaultSwitchTime ms, 3000 by default. startSwitch and stopSwitch set the switching
 * flag and add or remove the pending runnable. Detaching removes the runnable, and attaching
 * restarts it if the flag is set. Clicks on the flipper report the index of the currently
 * displayed child.
 */
package com.belrotec.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.belrotec.R;

import java.util.List;

/**
 * 自定义滚动控件
 */
public class CustomViewSwitcher extends FrameLayout {

    private ViewFlipper flipper;
    private Handler handler;
    private Runnable runnable;
    /**
     * Remembers whether rotation should resume when the view is attached again.
     */
    private boolean switching;
    private long defaultSwitchTime = 3000l;//默认切换时间
    private OnItemClickListener onItemClickListener;

    public CustomViewSwitcher(Context context) {
        super(context);
        initView();
    }

    public CustomViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_switcher, this, true);
        flipper = (ViewFlipper) findViewById(R.id.switcher);
        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener)
                    onItemClickListener.onItemClick(v, flipper.getDisplayedChild());
            }
        });

        // The Handler is bound to the looper of the thread that constructs the view, so flips run
        // on that thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable posts itself again, so the loop runs until stopSwitch or detaching removes it.
                flipper.showNext();
                handler.postDelayed(this, defaultSwitchTime);
            }
        };
    }

    /**
     * Replaces all children. Rotation starts only with two or more views. With zero or one view, a
     * loop that is already running is not stopped.
     */
    public void setData(List<View> view) {
        flipper.removeAllViews();
        for (View v :
                view) {
            flipper.addView(v);
        }
        if (view.size() > 1)
            startSwitch();
    }

    /**
     * Appends the views and starts rotation regardless of how many children result.
     */
    public void addData(List<View> view) {
        for (View v :
                view) {
            flipper.addView(v);
        }
        startSwitch();
    }

    public void startSwitch() {
        //避免重复启动导致多个切换循环
        switching = true;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, defaultSwitchTime);
    }

    public void stopSwitch() {
        switching = false;
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (switching)
            startSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * The new interval applies from the next repost. A delay that is already pending keeps its old
     * length.
     */
    public void setDefaultSwitchTime(long defaultSwitchTime) {
        this.defaultSwitchTime = defaultSwitchTime;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int displayedChild);
    }
}
