/*
 * Implements a movable, resizable rectangle among sibling views. One finger drags it by changing
 * its layout margins, two fingers resize it by changing its layout width and height, and a short
 * tap triggers a click. While one hot view is being dragged, sibling HotViews with different
 * Integer tags are set to limitMove so they ignore moves; they are released on finger up. initView
 * adds a close icon that reports to the delete listener, and a zoom handle that reports back
 * through OnZoomControllerListener. Positions are clamped to the parent, and sizes to the
 * remaining space with a 40 dp minimum.
 */
package com.belrotec.ui.hotView;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;

public class HotView extends RelativeLayout implements OnZoomControllerListener{


    private boolean hasTopLock = false;
    private boolean hasLeftLock = false;
    private int topLockIndex = 0;
    private int leftLockIndex = 0;
    private int leftMargin;
    private int topMargin;
    /**
     * Raw screen coordinates of the last processed single-finger point; each move applies only the
     * delta from this point.
     */
    private int beginX;
    private int beginY;
    private int beginLeft;
    private int beginTop;
    /**
     * Margins applied by the latest move; a drag adds the finger delta to these.
     */
    private int lastTop;
    private int lastLeft;
    private int moveWidth = 0;
    private int moveHeight = 0;
    /**
     * The parent's left edge, and the distance from its right edge to the screen's right edge,
     * both captured on finger down and used to cap the width while resizing.
     */
    private int parentLeftMargin = 0;
    private int parentRightMargin = 0;

    int resourceId;
    int statusBarHeight;
    private int[] topLockType;
    private int[] leftLockType;
    //是否限制移动
    private boolean limitMove = false;

    /**
     * Corners of the box spanned by the two fingers (the smaller and larger x and y) from the
     * previous two-finger event, in view-local coordinates.
     */
    private int oneBeginX;
    private int oneBeginY;
    private int twoBeginX;
    private int twoBeginY;
    private int[] drawHorizontal;
    /**
     * Mirrors the selected state for isSelected and setSelected.
     */
    private boolean isSelected = false;
    private int interceptBeginX = 0;
    private int interceptBeginY = 0;
    private boolean moveAble = false;
    /**
     * The bottom-right resize handle; it is created in initView and stays null until then.
     */
    ZoomControllerView zoomIv;

    public HotView(Context context) {
        super(context);
        init();
    }

    public HotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are not added here; initView must be called separately.
     */
    private void init() {

    }





    /**
     * Must be called once after construction; calling it again adds a second pair of icons. The
     * close icon sits top-right and the zoom handle bottom-right, both 20 dp square.
     */
    public void initView() {
        ImageView iv = new ImageView(getContext());
        LayoutParams params1 = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.height = DensityUtil.dip2px(getContext(),20);
        params1.width = DensityUtil.dip2px(getContext(),20);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(R.drawable.icon_renovation_link_close);
        iv.setLayoutParams(params1);
        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if(mOnDeleteListener != null)
                    mOnDeleteListener.onDelete(HotView.this);
            }
        });
        addView(iv);

        zoomIv = new ZoomControllerView(getContext());
        LayoutParams params2 = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.height = DensityUtil.dip2px(getContext(),20);
        params2.width = DensityUtil.dip2px(getContext(),20);
        zoomIv.setScaleType(ImageView.ScaleType.FIT_XY);
        zoomIv.setImageResource(R.drawable.icon_drag);
        zoomIv.setLayoutParams(params2);
        zoomIv.setOnZoomControllerListener(HotView.this);
        addView(zoomIv);
        // Looks up the platform status bar height; barHeight adds 50 dp, that height, the top
        // padding and the view's current top.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        barHeight = DensityUtil.dip2px(getContext(),50) + statusBarHeight + getPaddingTop() + HotView.this.getTop();
    }

    /**
     * Asking the parent not to intercept on every event keeps a scrolling ancestor from taking
     * over a drag or pinch that starts on this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //子view将ViewGroup中所有的touch事件拦截，意味着第一时间拿不到touch事件，只有通过判断，ViewGroup再把touch事件分发下来
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Always returns true, so this view keeps receiving the rest of each gesture. With one pointer
     * it uses raw screen coordinates; with two or more it reads only pointers 0 and 1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x;
        int y;
        int pointerCount = event.getPointerCount();
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (pointerCount == 1) {
            x = (int) event.getRawX();
            y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    beginTime = System.currentTimeMillis();
                    // The lock arrays are sized to the parent's child count. Drag state is
                    // captured only when this view has not itself been locked by a sibling.
                    topLockType = new int[viewGroup.getChildCount()];
                    leftLockType = new int[viewGroup.getChildCount()];

                    if(limitMove == false){
                        LogUtils.i("HotView_MotionEvent","ACTION_DOWN" + this.getTag());
                        for (int i = 0; i < topLockType.length; i++) {
                            topLockType[i] = 0;
                        }
                        for (int i = 0; i < leftLockType.length; i++) {
                            leftLockType[i] = 0;
                        }

                        //锁定其他热区，禁止其移动
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            // Only HotView siblings tagged with an Integer are locked; the one
                            // with an equal tag, normally this view, is left free.
                            if(viewGroup.getChildAt(i) instanceof HotView && viewGroup.getChildAt(i).getTag() instanceof Integer){
                                if(viewGroup.getChildAt(i).getTag().equals(this.getTag())){

                                }else {
                                    ((HotView)viewGroup.getChildAt(i)).setLimitMove(true);
                                }
                            }

                        }
                        beginX = x;
                        beginY = y;
                        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                        beginLeft = layoutParams.leftMargin;
                        beginTop = layoutParams.topMargin;
                        lastTop = beginTop;
                        lastLeft = beginLeft;
                        parentLeftMargin = viewGroup.getLeft();
                        // Screen width minus the parent's left edge and width gives the gap from
                        // the parent's right edge to the screen edge.
                        parentRightMargin = DensityUtil.getWidth(getContext()) - viewGroup.getLeft() - viewGroup.getWidth();
                    }
                break;
                case MotionEvent.ACTION_MOVE:
                    if(limitMove == false){
                        LayoutParams layoutParams;
                        layoutParams = (LayoutParams) getLayoutParams();

                    // Example: with the parent 1000 px wide, the view 200 px wide and lastLeft
                    // 750, a finger move of +100 gives 850, which is clamped to 1000 - 200 = 800.
                    // Negative results clamp to 0, and the vertical axis works the same way.
                    leftMargin = lastLeft + (x - beginX);
                    topMargin = lastTop + (y - beginY);
                    if (leftMargin >= viewGroup.getWidth() - getWidth()) {
                        leftMargin = viewGroup.getWidth() - getWidth();
                    }
                    if (leftMargin <= 0) {
                        leftMargin = 0;
                    }
                    if (topMargin >= viewGroup.getHeight() - getHeight()) {
                        topMargin = viewGroup.getHeight() - getHeight();
                    }
                    if (topMargin <= 0) {
                        topMargin = 0;
                    }
                    layoutParams.leftMargin = leftMargin ;
                    layoutParams.topMargin = topMargin ;
                    lastLeft = leftMargin;
                    lastTop = topMargin;
                    // Resetting the start point makes the next move add only its own delta.
                    beginX = x;
                    beginY = y;
                    setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    endTime = System.currentTimeMillis();
                    LogUtils.i("HotView_MotionEvent","ACTION_UP   " + this.getTag() + "   " + beginTime + "   " + endTime);

                    // Releases the siblings locked on finger down. The Integer cast of this view's
                    // own tag requires that tag to be an Integer as well.
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if(viewGroup.getChildAt(i) instanceof HotView && viewGroup.getChildAt(i).getTag() instanceof Integer){
                            if(((Integer)viewGroup.getChildAt(i).getTag()).intValue() == ((Integer)this.getTag()).intValue()){

                            }else {
                                ((HotView)viewGroup.getChildAt(i)).setLimitMove(false);
                            }
                        }

                    }
                    // A tap means under 130 ms and under 5 px of movement since the last recorded
                    // point. After any move, that point is the last move position, not the down
                    // point. Anything else is reported to the zoom listener as onDown.
                    if((endTime - beginTime ) < 130
                            && (Math.abs(x - beginX) < 5 && Math.abs(y - beginY) < 5)){
                        callOnClick();
                    } else {
                        if(mOnHotViewZoomListener != null)
                            mOnHotViewZoomListener.onDown(HotView.this);
                    }
                    break;
            }

        } else {
            // Sorting each axis separately gives the top-left and bottom-right corners of the box
            // spanned by the two fingers, whichever finger is which.
            int rawOneBeginX = (int) (event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1));
            int rawOneBeginY = (int) (event.getY(0) < event.getY(1) ? event.getY(0) : event.getY(1));
            int rawTwoBeginX = (int) (event.getX(0) < event.getX(1) ? event.getX(1) : event.getX(0));
            int rawTwoBeginY = (int) (event.getY(0) < event.getY(1) ? event.getY(1) : event.getY(0));
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    LogUtils.i("HotView_MotionEvent","ACTION_POINTER_DOWN" + this.getTag());
                    // Entering two-finger mode records the box, so the first resize move measures
                    // from here.
                    drawHorizontal = new int[viewGroup.getChildCount()];
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        drawHorizontal[i] = 0;
                    }

                    oneBeginX = rawOneBeginX;
                    oneBeginY = rawOneBeginY;
                    twoBeginX = rawTwoBeginX;
                    twoBeginY = rawTwoBeginY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(limitMove == false){
                        LogUtils.i("HotView_MotionEvent","ACTION_MASK_ACTION_MOVE" + this.getTag());
                        LayoutParams layoutParams;

                        layoutParams = (LayoutParams) getLayoutParams();
                        moveWidth = layoutParams.width;
                        moveHeight = layoutParams.height;

                        // Width grows when the left corner moves left or the right corner moves
                        // right. For example, left going from 100 to 90 and right from 300 to 320
                        // adds 10 + 20 = 30 px. Height works the same way.
                        moveWidth += -(rawOneBeginX - oneBeginX);
                        moveWidth = moveWidth + rawTwoBeginX - twoBeginX;
                        moveHeight += -(rawOneBeginY - oneBeginY);
                        moveHeight = moveHeight + rawTwoBeginY - twoBeginY;
                        // Screen width minus both parent margins is the parent width, so the width
                        // is capped at the space from this view's left edge to the parent's right
                        // edge. The height is capped at the parent's bottom.
                        if (moveWidth  >= DensityUtil.getWidth(getContext()) - parentRightMargin - parentLeftMargin - getLeft()) {
                            moveWidth = DensityUtil.getWidth(getContext()) - parentRightMargin - parentLeftMargin - getLeft();
                        }
                        if (moveHeight  >= viewGroup.getHeight() - getTop()) {
                            moveHeight = viewGroup.getHeight() - getTop();
                        }
                        // Neither side may shrink below 40 dp.
                        if(moveWidth < DensityUtil.dip2px(getContext(),40)){
                            moveWidth = DensityUtil.dip2px(getContext(),40);
                        }
                        if(moveHeight < DensityUtil.dip2px(getContext(),40)){
                            moveHeight = DensityUtil.dip2px(getContext(),40);
                        }
                        layoutParams.width = moveWidth ;
                        layoutParams.height = moveHeight ;
                        setLayoutParams(layoutParams);

                        // Saving the box makes each move apply only the change since the previous
                        // event.
                        oneBeginX = rawOneBeginX;
                        oneBeginY = rawOneBeginY;
                        twoBeginX = rawTwoBeginX;
                        twoBeginY = rawTwoBeginY;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogUtils.i("HotView_MotionEvent","ACTION_POINTER_UP" + this.getTag());
                    if(drawHorizontal != null){
                        for (int i = 0; i < drawHorizontal.length; i++) {
                            drawHorizontal[i] = 0;
                        }
                    }
                    // When one of two fingers lifts, the remaining finger's raw position is
                    // rebuilt: pointer 0's raw-minus-local offset plus the remaining finger's
                    // local coordinates. The next one-finger move then continues without a jump.
                    if (pointerCount == 2) {
                        int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
                        beginX = (int) (event.getRawX() - event.getX() + event.getX(remainIndex));
                        beginY = (int) (event.getRawY() - event.getY() + event.getY(remainIndex));
                    }

                    break;
            }
        }
        return true;
    }

    /**
     * 计算中点坐标
     */
    private PointF getCenterPoint(MotionEvent event){
        // Midpoint of pointers 0 and 1 in view-local coordinates; for example, (10, 20) and (30,
        // 60) give (20, 40).
        PointF pf = new PointF();
        float x = (event.getX() + event.getX(1))/2;
        float y = (event.getY() + event.getY(1))/2;
        pf.x = x;
        pf.y = y;
        return pf;
    }

    /**
     * 计算X,Y两点之间的距离
     */
    private double getDisByXY(MotionEvent event){
        // Straight-line distance between pointers 0 and 1; for example, offsets of 30 and 40 give
        // 50.
        float x = event.getX() - event.getX(1);
        float y = event.getY() - event.getY(1);
        return Math.sqrt(x*x + y*y);
    }

    private long beginTime;
    private long endTime;

    /**
     * Set by a sibling that is being dragged. While true, this view ignores one- and two-finger
     * moves and skips capturing drag state on finger down.
     */
    public void setLimitMove(boolean limitMove){
        this.limitMove = limitMove;
    }

    private int barHeight = 0;

    private OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteListener listener)
    {
        mOnDeleteListener = listener;
    }

    private OnSelectedListener mOnSelectedListener;

    public void setOnSelectedListener(OnSelectedListener listener)
    {
        mOnSelectedListener = listener;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Keeps its own flag alongside the framework state and reports every call, including repeats
     * of the same value, to the selected listener.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        isSelected = selected;
        if(mOnSelectedListener != null){
            mOnSelectedListener.onSelected(HotView.this,isSelected);
        }
    }

    /**
     * Called by the zoom handle and forwarded to the hot view zoom listener, the same callback a
     * finished drag sends.
     */
    @Override
    public void onDown() {
        if(mOnHotViewZoomListener != null)
            mOnHotViewZoomListener.onDown(HotView.this);
    }

    /**
     * Releasing the zoom handle has no effect here.
     */
    @Override
    public void onUp() {

    }

    public void setOnHotViewZoomListener(OnHotViewZoomListener listener)
    {
        mOnHotViewZoomListener = listener;
    }

    private OnHotViewZoomListener mOnHotViewZoomListener;
}
