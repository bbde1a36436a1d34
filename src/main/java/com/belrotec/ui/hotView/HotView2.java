/*
 * Shows a fixed drawable in a matrix-driven ImageView and lets the user pan it with one finger and
 * pinch-zoom it with two. Each gesture step is applied incrementally by post-multiplying the
 * shared matrix and pushing it back with setImageMatrix. getImageInfo logs the drawable size and
 * the matrix entries.
 */
package com.belrotec.ui.hotView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.utils.LogUtils;

public class HotView2 extends ImageView {


    /**
     * Accumulates all pans and zooms. It starts as the identity matrix, so the image is first
     * drawn unscaled at the top-left.
     */
    private Matrix matrix;

    public HotView2(Context context) {
        super(context);
        matrix = new Matrix();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.mine_integral_game_result_error);
        // The MATRIX scale type is what lets setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        setImageMatrix(matrix);
    }

    public HotView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.mine_integral_game_result_error);
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        setImageMatrix(matrix);
    }

    public HotView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.mine_integral_game_result_error);
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        setImageMatrix(matrix);
    }

/**
 动作	描述
 ACTION_DOWN	表示触摸屏幕，有一个手指按下
 ACTION_UP	表示手指抬起离开
 ACTION_MOVE	表示手指按着屏幕进行移动
 ACTION_POINTER_DOWN	表示此时在屏幕上有一个手指已经按在屏幕上了，此时又有一个手指按下并位于屏幕上
 ACTION_POINTER_UP	表示屏幕上已经有一个手指按下，按下的手指抬起离开屏幕，此时屏幕上还有一手指按在屏幕上
 ACTION_CANCEL	 表示手势取消
 ACTION_OUTSIDE	 表示超出边界
 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
//        假设只有一个手指触摸屏幕时，获取该手指的位置坐标的方式为：event.getX()和event.getY()
//当有两个手指触摸屏幕时，它们的坐标点位为：
//        第一个手指坐标：event.getX(0), event.getY(0)
//        第二个手指坐标：event.getX(1), event.getY(1)

        float x ;
        float y ;
        // Always consumes the event so the whole gesture arrives here. Coordinates are view-local,
        // and events with three or more pointers fall through both branches.
        int pointerCount = event.getPointerCount();
        if(pointerCount == 1){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    startX=event.getX();
                    startY =event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = event.getX();
                    y = event.getY();
                    // Translating by the change since the previous event, then saving the new
                    // point, keeps pans incremental. For example, moving from (50, 50) to (58, 47)
                    // shifts the image by (8, -3).
                    matrix.postTranslate(x-startX, y - startY);
                    startX = x;
                    startY = y;
                    setImageMatrix(matrix);
                    break;
            }

        }else if(pointerCount == 2){
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The midpoint is taken once, when the second finger lands, and stays the zoom
                    // pivot for the rest of the pinch.
                    oldDis = getDisByXY(event);
                    pointMid = getMidPointByEvent(event);

                    break;
                case MotionEvent.ACTION_MOVE:
                    newDis = getDisByXY(event);
                    // The ratio to the previous distance makes each step relative. Going from 100
                    // to 120 px scales by 1.2; storing 120 means a later move to 132 scales by a
                    // further 1.1.
                    scale = newDis/oldDis;
                    matrix.postScale(scale, scale, pointMid.x, pointMid.y);
                    setImageMatrix(matrix);
                    oldDis = newDis;

                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger that stays down becomes the new pan start, so a one-finger move
                    // after the pinch does not jump.
                    int remain = event.getActionIndex() == 0 ? 1 : 0;
                    startX = event.getX(remain);
                    startY = event.getY(remain);
                    break;
            }

        }


        return true;
    }

    /**
     * Pan start point, pinch distances and pivot, kept between touch events.
     */
    private float startX;
    private float startY;
    private float oldDis;
    private float newDis;
    private float scale;
    private PointF pointMid;

    /**
     * 计算中点坐标
     */
    private PointF getMidPointByEvent(MotionEvent event){
        // Midpoint of pointers 0 and 1; for example, (0, 0) and (40, 20) give (20, 10).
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
    private float getDisByXY(MotionEvent event){
        float x = event.getX() - event.getX(1);
        float y = event.getY() - event.getY(1);
        return (float) Math.sqrt(x*x + y*y);
    }

    public void getImageInfo(){
        LogUtils.i("lxy","drawable_X = " + getDrawable().getBounds().width() + ", drawable_Y = " + getDrawable().getBounds().height());

        // Matrix.getValues fills nine entries, so the tenth slot is never written and logs 0.0.
        float[] values = new float[10];
        matrix.getValues(values);
        LogUtils.i("lxy","scale_X = " + values[Matrix.MSCALE_X] + ", scale_Y = " + values[Matrix.MSCALE_Y]);
        LogUtils.i("lxy","scale_X = " + values[Matrix.MSCALE_X] + "   " + values[Matrix.MSKEW_X] + "   "  + values[Matrix.MTRANS_X] + "   " + values[Matrix.MSKEW_Y] + "   " + values[Matrix.MSCALE_Y] + "   "+ values[Matrix.MTRANS_Y] + "   " + values[Matrix.MPERSP_0] + "   " + values[Matrix.MPERSP_1] + "   " + values[Matrix.MPERSP_2] + "   " + values[9]);

    }

}
