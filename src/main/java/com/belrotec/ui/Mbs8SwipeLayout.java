package com.belrotec.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row: child 0 holds the buttons and child 1 holds the content, and the buttons
 * sit just past the right edge.
 */
public class Mbs8SwipeLayout extends FrameLayout {

    private ViewDragHelper mDragHelper;
    private ViewGroup mButtonView, mContentView;
    private int mRange, mWidth, mHeight;
    private OnStatusChangeListener onStatusChangeListener;
    private Status status = Status.CLOSED;

    public Mbs8SwipeLayout(Context context) {
        super(context);
        initView();
    }

    public Mbs8SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Mbs8SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public Status getStatus() {
        return status;
    }

    public void setOnStatusChangeListener(
            OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    // 初始化 ViewDragHelper
    private void initView() {

        mDragHelper = ViewDragHelper.create(this, new MyCallback());

    }

    // 拦截传递过来的事件
    // 返回值 true：把事件拦截到当前 ViewGroup 的 onTouchEvent() 中处理。
    // 返回 false：不进行拦截，把事件传递给子 View,事件还是交给子 View 去处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // shouldInterceptTouchEvent(): 判断是否需要拖拽，
        // 拖拽返回 true,不需要拖拽 返回 false
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    // 处理事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 处理 View 拖拽状态
        mDragHelper.processTouchEvent(event);
        // Always consumes touches so that ViewDragHelper receives the whole gesture.
        return true;
    }

    // 解析完布局文件之后 调用
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 当前 ViewGroup 中放置了两个子控件
        if (getChildCount() != 2) {
            // Child order matters: index 0 becomes the buttons and index 1 the content.
            throw new RuntimeException("SwipeLayout 只能放置两个子控件");
        }
        // 当前 ViewGroup 的子控件只能是 ViewGroup
        if (!(getChildAt(0) instanceof ViewGroup)
                || !(getChildAt(1) instanceof ViewGroup)) {
            throw new RuntimeException("SwipeLayout 的子控件只能是 ViewGroup");
        }
        mButtonView = (ViewGroup) getChildAt(0);
        mContentView = (ViewGroup) getChildAt(1);
    }

    // 当尺寸发生改变的时候 调用
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // mRange is the button width measured at resize time; open() slides the content left by
        // exactly this much.
        mRange = mButtonView.getMeasuredWidth();
    }

    // 摆放子 View
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Puts the buttons off-screen to the right, from x = mWidth to mWidth + mRange, after the
        // normal layout.
        mButtonView.layout(mWidth, 0, mWidth + mRange, mHeight);
    }

    private final class MyCallback extends ViewDragHelper.Callback {

        // 每次拖动的时候 这个方法会多次调用。
        // 返回 x：子 View 左侧移动到的目标位置

        /**
         *
         * @param child
         *         拖拽的子 View
         * @param left
         *         移动到的目标位置：相对 ViewGroup 左侧的距离
         * @param dx
         *         本次移动的 x 的变化量
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {

            // 判断当前拖动的子 View 是哪一个
            // child：当前拖动的子 View
            if (child == mContentView) {
                // 屏蔽 内容界面 右滑的情况
                // 0：相对 ViewGroup 左侧的距离
                if (left > 0) {
                    // The content may only move within [-mRange, 0]; for example, with 120px
                    // buttons a drag to -200 is clamped to -120.
                    left = 0;
                } else if (left < -mRange) {
                    // -mRange：相对 ViewGroup 左侧的距离 (x 轴方向 反向最远)
                    // 屏蔽 内容界面 左滑超过删除按钮宽度
                    left = -mRange;
                }
            } else {
                // 当前拖动的 View 是删除按钮
                /***
                 * mWidth - mRange: SButtonView 左滑 x 轴方向 反向最远
                 * mWidth： SButtonView 右滑 x 轴方向 最远
                 */
                if (left < mWidth - mRange) {
                    // The buttons stay within [mWidth - mRange, mWidth], which keeps them flush
                    // against the content's right edge.
                    left = mWidth - mRange;
                } else if (left > mWidth) {
                    left = mWidth;
                }
            }
            return left;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top,
                                          int dx, int dy) {
            // changedView 被拖拽的 子 View 对象
            // top 移动到的 top 坐标
            // dx 本次 x 轴 方向移动的距离
            // dy 本次 y 轴 方向移动的距离

            if (changedView == mContentView) {
                // 内容界面被拖动了，带动按钮界面移动 dx
                // dx ：本次 移动的距离
                mButtonView.offsetLeftAndRight(dx);
            } else {
                // 按钮界面被拖动了 带动内容界面移动 dx
                mContentView.offsetLeftAndRight(dx);
            }

            // Status is worked out again on every position change, including settle animation
            // frames.
            handlerListener();

            // 在手指拖拽的条件下 ViewDragHelper 模式下，重绘 View 显示的位置
            invalidate();
        }

        // 手指离开屏幕的时候 触发
        // 判断 xvel 滑动速度 和 0 关系

        /**
         *
         * @param releasedChild
         *         松手时的 子 View 对象
         * @param xvel
         *         在 x 轴方向 移动的速度
         * @param yvel
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 根据 内容界面 距离 ViewGroup 左侧的距离 判断

            if (xvel > 0 || xvel == 0
                    && mContentView.getLeft() > -mRange / 2) {
                // 右滑 关闭
                close();
            } else {
                // 否则 打开
                open();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets ViewDragHelper treat horizontal movement as a drag.
            return mRange;
        }

        /**
         * 手指触摸到屏幕上某一个 View 子对象的时候 回调
         *
         * @param child
         *         当前触摸的 子 view 对象
         * @param pointerId
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Both children can be dragged; each one moves the other through
            // onViewPositionChanged.
            return true;
        }

    }

    // 关闭界面
    public void close() {
        updateContentLeft(0);
    }

    // 处理 swipelayout 状态 改变 的监听
    public void handlerListener() {
        // 状态 判断 拖动状态

        if (onStatusChangeListener == null) {
            // Status is not tracked when there is no listener, so getStatus() can be stale.
            return;
        }

        // 获取上一次的状态
        Status preStatus = status;

        // 更新当前的状态，再与上一次的状态作比较
        status = updateStatus();
        if (preStatus == status) {
            // 没有发生改变
            return;
        }

        if (status == Status.OPENED) {
            // 关闭到 打开 或者 拖动到 打开 之间的状态转变
            onStatusChangeListener.onOpened(this);

        } else if (status == Status.CLOSED) {
            // 打开到 关闭 或者 拖动到 关闭 之间的状态转变
            onStatusChangeListener.onClosed(this);

        } else {
            // onDraging fires only when the status changes, not on every move; a start callback
            // follows only when leaving a rest state.
            onStatusChangeListener.onDraging(this);
            if (preStatus == Status.OPENED) {
                // 打开到 关闭
                onStatusChangeListener.onStartClose(this);
            } else if (preStatus == Status.CLOSED) {
                // 关闭到 打开
                onStatusChangeListener.onStartOpen(this);
            }

        }

    }

    // 获取当前的状态
    private Status updateStatus() {
        // 获取拖动的 View 对象 距离 ViewGroup 左侧的 距离
        int left = mContentView.getLeft();
        // Exact equality is needed, so OPENED and CLOSED are reported only when a drag or settle
        // ends exactly at a bound.
        if (left == -mRange) {
            return Status.OPENED;
        } else if (left == 0) {
            return Status.CLOSED;
        } else {
            return Status.DRAGING;
        }

    }

    public static enum Status {
        OPENED, CLOSED, DRAGING
    }

    // 打开界面
    private void open() {
        updateContentLeft(-mRange);
    }

    private void updateContentLeft(int left) {
        // 参1：要拖动的 View 对象
        // 参2：View 对象移动到的左侧位置
        // 参3：View 对象移动到的顶部位置
        if (mDragHelper.smoothSlideViewTo(mContentView, left, 0)) {

            // 如果當前有效,重繪當前的界面
            // 引起了 ViewGroup 的 重繪過程，調用 computeScroll()
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    // 持续的平滑动画
    @Override
    public void computeScroll() {
        super.computeScroll();

        // true: 说明动画还没有结束，需要继续动画
        if (mDragHelper.continueSettling(true)) {
            // 使得 当前 ViewGroup 即 SwipeLayout 界面重绘
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    public interface OnStatusChangeListener {

        // 打开完成 的回调
        void onOpened(Mbs8SwipeLayout mbsSwipeLayout);

        // 关闭完成 的回调
        void onClosed(Mbs8SwipeLayout mbsSwipeLayout);

        // 开始打开
        void onStartOpen(Mbs8SwipeLayout mbsSwipeLayout);

        // 开始关闭
        void onStartClose(Mbs8SwipeLayout mbsSwipeLayout);

        // 正在拖动
        void onDraging(Mbs8SwipeLayout mbsSwipeLayout);

    }



}
