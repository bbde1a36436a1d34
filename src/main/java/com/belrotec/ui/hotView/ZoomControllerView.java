/*
 * A resize handle placed inside a hot view: its parent is the box being resized and its
 * grandparent is the canvas. On press it records the raw touch point, copies the box's current
 * size and marks every other tagged HotView with setLimitMove(true). On each move it adds the
 * finger's delta to that size, clamps it between 40dp and the canvas's right and bottom edges, and
 * applies it through layout params. On release it lifts the limit and removes the box if it is
 * under 50 px in either side.
 */
package com.belrotec.ui.hotView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoomControllerView extends ImageView {

    List<HotView> hotViews;

    int statusBarHeight;

    int resourceId;

    private int barHeightAndTop = 0;

    private static final int drawDefault = 0;

    private static final int drawH = 1;

    private static final int drawW = 2;

    private int[] drawHorizontal;

    private static final int directionDefault = 0;

    private static final int directionH = 1;

    private static final int directionV = 2;
    /**
     * 是否已经确定拖动轨迹
     */
    private int[] directionLock;

    private boolean hasOne = false;

    private boolean hasTwo = false;

    /**
     * Working size of the box. It is copied from the box on press and then grows by each move
     * delta, so it does not wait for layout to catch up.
     */
    private int parentWidth = 0;

    private int parentHeight = 0;

    /**
     * 对放大镜按下时，手指所在位置
     */
    private int beginX, beginY;

    /**
     * 移动时，手指当前所在位置
     */
    private int endX, endY;

    /**
     * 父容器左上角坐标
     */
    private int X0, Y0;

    private OnZoomControllerListener mOnZoomControllerListener;

    public ZoomControllerView(Context context) {
        super(context);
        init();
    }

    public ZoomControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        hotViews = new ArrayList<>();
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        hotViews = new ArrayList<>();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Asks the ancestors not to intercept, so no containing view can take the drag away from
        // the handle mid-gesture.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both casts require the parent and the grandparent to be ViewGroups. The move branch also
        // needs the parent's params to be RelativeLayout.LayoutParams.
        ViewGroup inParent = (ViewGroup) this.getParent().getParent();
        ViewGroup outParent = ((ViewGroup) this.getParent());

        // Raw screen coordinates do not change as the handle moves while its parent grows.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnZoomControllerListener != null) {
                    mOnZoomControllerListener.onDown();
                }
                LogUtils.i("ZoomControllerView", "ACTION_DOWN");
                beginX = rawX;
                beginY = rawY;

                if (inParent != null) {
                    // 标题栏固定高度51dp
                    barHeightAndTop = DensityUtil.dip2px(getContext(), 51) + statusBarHeight
                            + inParent.getTop() + inParent.getPaddingTop();
                    X0 = inParent.getLeft() + outParent.getLeft();
                    Y0 = barHeightAndTop + outParent.getTop();

                    LogUtils.i("ZoomControllerView", "beginY   " + beginY + "    " + outParent.getHeight());

                    parentWidth = outParent.getWidth();
                    parentHeight = outParent.getHeight();

                    // Per-child state, sized to the canvas child count at press time and reset on
                    // release.
                    drawHorizontal = new int[inParent.getChildCount()];
                    directionLock = new int[(inParent.getChildCount())];

                    for (int i = 0; i < inParent.getChildCount(); i++) {
                        drawHorizontal[i] = drawDefault;
                        directionLock[i] = directionDefault;
                        // Every other tagged HotView on the canvas is restricted while this one is
                        // being resized; the box being resized is recognized by its own tag.
                        if(inParent.getChildAt(i) instanceof HotView && inParent.getChildAt(i).getTag() instanceof Integer
                                && !inParent.getChildAt(i).getTag().equals(outParent.getTag())){
                            ((HotView) inParent.getChildAt(i)).setLimitMove(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtils.i("ZoomControllerView", "ACTION_POINTER_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtils.i("ZoomControllerView", "ACTION_POINTER_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i("ZoomControllerView", "ACTION_MOVE");

                endX = rawX;
                endY = rawY;

                RelativeLayout.LayoutParams params = null;
                if (outParent != null) {
                    params = (RelativeLayout.LayoutParams) outParent.getLayoutParams();
                }
                if (params != null) {
                    int top = outParent.getTop();
                    int left = outParent.getLeft();

                    // Adds the finger's movement since the last event. Dragging 20 px to the right
                    // grows a width of 300 to 320.
                    parentWidth = (endX - beginX)+parentWidth;
                    parentHeight =  (endY - beginY)+parentHeight;

                    // Keeps the box inside the canvas. With left at 900 in a canvas 1080 wide, the
                    // width is capped at 180.
                    if(parentHeight>=inParent.getHeight()-top){
                        parentHeight = inParent.getHeight()-top;
                    }

                    if(parentWidth>= inParent.getWidth()-left){
                        parentWidth = inParent.getWidth()-left;
                    }

                    // The 40dp minimum is applied after the maximum, so it wins when the two
                    // conflict.
                    if(parentWidth<DensityUtil.dip2px(getContext(),40)){
                        parentWidth = DensityUtil.dip2px(getContext(),40);
                    }
                    if(parentHeight<DensityUtil.dip2px(getContext(),40)){
                        parentHeight = DensityUtil.dip2px(getContext(),40);
                    }

                    params.height = (parentHeight);
                    params.width = (parentWidth);

                    outParent.setLayoutParams(params);
                    // Moves the reference point, so the next event adds only the new movement.
                    beginY = endY;
                    beginX = endX;
                }
                break;
            case MotionEvent.ACTION_UP:
                //重置拖动轨迹
                if(drawHorizontal!=null){
                    // Loops over the array lengths taken at press time and lifts the movement
                    // limit on the other tagged hot views.
                    for(int k =0;k<drawHorizontal.length;k++) {
                        drawHorizontal[k] = drawDefault;
                        directionLock[k] = directionDefault;

                        if(inParent.getChildAt(k) instanceof HotView && inParent.getChildAt(k).getTag() instanceof Integer
                                && !inParent.getChildAt(k).getTag().equals(outParent.getTag())){
                            ((HotView) inParent.getChildAt(k)).setLimitMove(false);
                        }

                    }
                }

                // 当view的宽或高小于50时，移除view
                if (outParent.getWidth() < 50 || outParent.getHeight() < 50) {
                    // This check uses the box's laid-out size in raw pixels, not dp. onUp is sent
                    // only when the box is removed.
                    inParent.removeView(outParent);
                    if (mOnZoomControllerListener != null) {
                        mOnZoomControllerListener.onUp();
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event, so the handle keeps receiving the whole gesture.
        return true;
    }

    /**
     * The listener gets onDown at every press and onUp only when the box is removed.
     */
    public void setOnZoomControllerListener(OnZoomControllerListener onZoomControllerListener) {
        mOnZoomControllerListener = onZoomControllerListener;
    }

}
