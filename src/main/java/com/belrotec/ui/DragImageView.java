/*
 * Makes an image view the user can drag anywhere on screen while it stays inside the screen
 * bounds. After every layout pass it slides horizontally to the nearer side edge. Touch handling
 * moves the view with layout(). That call triggers onLayout, which starts the snap animation, so
 * each drag step and the final position both end at an edge.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

public class DragImageView extends AppCompatImageView {

    // 屏幕宽
    private int mScreenWidth;
    // 屏幕高
    private int mScreenHeight;
    // 最后触摸的点的坐标
    private int mLastX;
    private int mLastY;
    // 是否已拖动过
    private boolean isDrag;
    // 是否在右边
    private boolean isRight;

    private DecelerateInterpolator mDecelerateInterpolator
            = new DecelerateInterpolator();

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The screen size is read once here and then used as the drag bounds and the snap targets.
        mScreenWidth = Tools.getScreenWidth1(context);
        mScreenHeight = Tools.getScreenHight1(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mLastX = rawX;
                mLastY = rawY;
                // Stops parent views such as scrolling containers from taking over the gesture
                // once it begins on this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                isDrag = true;

                // The offset since the last event is taken in raw screen coordinates, so moving
                // the view does not change the reference point.
                int disX = rawX - mLastX;
                int disY = rawY - mLastY;

                int left = getLeft() + disX;
                int top = getTop() + disY;
                int right = getRight() + disX;
                int bottom = getBottom() + disY;

                // Each clamp keeps the view's size. For example, left = -10 with width 100 becomes
                // left 0 and right 100.
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                if (right > mScreenWidth) {
                    right = mScreenWidth;
                    left = right - getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (bottom > mScreenHeight) {
                    bottom = mScreenHeight;
                    top = bottom - getHeight();
                }

                // layout() moves the view at once. That runs onLayout, which starts the slide to
                // an edge.
                layout(left, top, right, bottom);

                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After a drag, the press state is cleared so the view does not stay highlighted.
                if (isDrag) {
                    setPressed(false);
                }
                break;
            default:
                break;
        }

        // Any MOVE event counts as a drag. The event is then consumed and super never sees it, so
        // no click fires; a tap without movement is handled by super, which allows click handling.
        return isDrag || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The side comes from the view's center. With a screen 1080 px wide and a view 100 px wide
        // at left 600, the center 650 is past 540, so the target x is 980.
        isRight = left + getWidth() / 2 > mScreenWidth / 2;
        float desX = isRight ? mScreenWidth - getWidth() : 0;
        animate().setInterpolator(mDecelerateInterpolator).setDuration(500).x(desX).withEndAction(() -> {
            LogUtils.d(new StringBuilder("EndAction: ")
                    .append("left = " + getLeft())
                    .append("\ttop = " + getTop())
                    .append("\tright = " + getRight())
                    .append("\tbottom = " + getBottom())
                    .toString());
            // The end action sets x to the edge target again, based on the side worked out in
            // onLayout.
            float x = isRight ? mScreenWidth - getWidth() : 0;
            setX(x);
        }).start();
    }


}
