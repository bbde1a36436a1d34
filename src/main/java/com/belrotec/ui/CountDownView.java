/*
 * Shows a day, hour, minute and second countdown. init inflates view_count_down into this layout,
 * caches the hint, digit and unit-label text views, and styles them from CountDownView XML
 * attributes or resource defaults. start creates a CountDownHelper whose listener writes each
 * value through formatTime, and stop or a later start cancels it. The background setters are
 * overridden so background calls land on the inner container instead of this view. The Glide-based
 * setters apply their image only once loading completes: cropped to a circle for the digit views,
 * or optionally scaled for the container.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belrotec.R;
import com.belrotec.activity.groupPurchase.utils.CountDownHelper;

import java.util.Locale;

/**
 * 倒计时相关功能的自定义View
 */
public class CountDownView extends LinearLayout {

    /**
     * Inner container that the overridden background setters draw into, so this view's own
     * background is left unchanged.
     */
    private LinearLayout mLayoutContainer;

    private TextView mTvHint;

    /**
     * Digit views for days, hours, minutes and seconds; each setter in this class changes all four
     * alike.
     */
    private TextView mTvDay;

    private TextView mTvHour;

    private TextView mTvMinute;

    private TextView mTvSecond;

    /**
     * Unit labels beside the digits, styled separately from the digits by the setTimeHint*
     * setters.
     */
    private TextView mTvDayHint;

    private TextView mTvHourHint;

    private TextView mTvMinuteHint;

    private TextView mTvSecondHint;

    /**
     * Current countdown driver: null until start is first called, and cancelled and replaced on
     * each later start.
     */
    private CountDownHelper mHelper;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Views must be looked up before any styling, because the overridden background setters and
     * every text setter use these fields; each attribute falls back to a resource or fixed default
     * when absent.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_count_down, this);
        mLayoutContainer = (LinearLayout) findViewById(R.id.id_ll_container);
        mTvHint = (TextView) findViewById(R.id.id_tv_hint);
        mTvDay = (TextView) findViewById(R.id.id_tv_day);
        mTvHour = (TextView) findViewById(R.id.id_tv_hour);
        mTvMinute = (TextView) findViewById(R.id.id_tv_minute);
        mTvSecond = (TextView) findViewById(R.id.id_tv_second);

        mTvDayHint = (TextView) findViewById(R.id.id_tv_day_hint);
        mTvHourHint = (TextView) findViewById(R.id.id_tv_hour_hint);
        mTvMinuteHint = (TextView) findViewById(R.id.id_tv_minute_hint);
        mTvSecondHint = (TextView) findViewById(R.id.id_tv_second_hint);

        // attrs is null when the view is built from code; every lookup below then returns its
        // default.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownView);

        //背景
        Drawable dWholeContainer = array.getDrawable(R.styleable.CountDownView_CountDownView_dWholeContainer);
        // Without a whole-container drawable attribute, a fixed default color goes through the
        // overridden setBackgroundColor, which also resets the container's layout params.
        if (dWholeContainer != null) {
            setBackground(dWholeContainer);
        } else {
            setBackgroundColor(Color.parseColor("#FFFCF5"));
        }
        // getText returns null when the attribute is absent, and setHintText ignores null, so the
        // layout's own hint text stays.
        setHintText(array.getText(R.styleable.CountDownView_CountDownView_hintText));//倒计时文本
        setHintColor(array.getColor(R.styleable.CountDownView_CountDownView_hintColor, getResources().getColor(R.color.c4)));//倒计时文本颜色
        // getDimension yields pixels, hence the PX unit; passing this value to the SP overload
        // would scale it a second time.
        setHintSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.CountDownView_CountDownView_hintSize, getResources().getDimension(R.dimen.F7)));//倒计时文本大小

        //设置倒计时时间容器的背景(相当于setBackground(Drawable drawable))
        Drawable dTimeContainer = array.getDrawable(R.styleable.CountDownView_CountDownView_dTimeContainer);
        // A drawable from attributes is shared by all four digit views; otherwise each digit view
        // is given the bg_count_down resource.
        if (dTimeContainer != null) {
            setTimeBackground(dTimeContainer);
        } else {
            setTimeBackgroundResource(R.drawable.bg_count_down);
        }
        setTimeTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.CountDownView_CountDownView_timeTextSize, getResources().getDimension(R.dimen.F4)));//倒计时时间文本大小
        setTimeTextColor(array.getColor(R.styleable.CountDownView_CountDownView_timeTextColor, getResources().getColor(R.color.c10)));//倒计时时间文本颜色
        setTimeHintTextColor(array.getColor(R.styleable.CountDownView_CountDownView_timeHintTextColor, getResources().getColor(R.color.c5)));//提示倒计时时间的文本颜色

        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // read again.
        array.recycle();
    }

    /**
     * 启动倒计时
     *
     * @param duration 倒计时时间
     */
    public void start(int duration) {
        // Cancelling the previous helper first keeps two countdowns from writing to the same digit
        // views.
        if (mHelper != null) {
            mHelper.cancel();
        }
        // duration is passed straight to the helper, which decides its unit.
        mHelper = CountDownHelper.newInstance(duration);
        // The listener is registered before mHelper.start() so it is in place for any callback
        // that start issues.
        mHelper.addListeners(new CountDownHelper.CountDownListener() {

            @Override
            public void onStart() {
                // onStart, onCancel and onFinish all show 00 in every field; only onUpdate shows
                // real values.
                formatTime(mTvDay, 0);
                formatTime(mTvHour, 0);
                formatTime(mTvMinute, 0);
                formatTime(mTvSecond, 0);
            }

            @Override
            public void onUpdate(long days, long hours, long minutes, long seconds) {
                // Each unit arrives already split; for example days 1, hours 5, minutes 3, seconds
                // 9 display as 01 05 03 09.
                formatTime(mTvDay, days);
                formatTime(mTvHour, hours);
                formatTime(mTvMinute, minutes);
                formatTime(mTvSecond, seconds);
            }

            @Override
            public void onCancel() {
                formatTime(mTvDay, 0);
                formatTime(mTvHour, 0);
                formatTime(mTvMinute, 0);
                formatTime(mTvSecond, 0);
            }

            @Override
            public void onFinish() {
                formatTime(mTvDay, 0);
                formatTime(mTvHour, 0);
                formatTime(mTvMinute, 0);
                formatTime(mTvSecond, 0);
            }
        });
        mHelper.start();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // If start was never called, the digits are written as 00 directly; otherwise only the
        // helper is cancelled and the reference is kept, so a later stop cancels it again.
        if (mHelper != null) {
            mHelper.cancel();
        } else {
            formatTime(mTvDay, 0);
            formatTime(mTvHour, 0);
            formatTime(mTvMinute, 0);
            formatTime(mTvSecond, 0);
        }
    }

    /**
     * 设置倒计时文本内容
     */
    public void setHintText(CharSequence hintText) {
        // Null or empty text is ignored rather than clearing the hint, so this setter cannot blank
        // it.
        if (!TextUtils.isEmpty(hintText)) {
            mTvHint.setText(hintText);
        }
    }

    /**
     * 设置倒计时文本颜色
     */
    public void setHintColor(@ColorInt int color) {
        mTvHint.setTextColor(color);
    }

    /**
     * 设置倒计时文本字号大小(单位SP)
     */
    public void setHintSize(float textSizeSP) {
        // The number is taken as SP, so 12 becomes 12sp scaled by the user's font setting; init
        // uses the unit overload with pixels instead.
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
    }

    /**
     * 设置倒计时文本字号大小
     */
    public void setHintSize(int unit, float textSizePX) {
        mTvHint.setTextSize(unit, textSizePX);
    }

    /**
     * 设置显示倒计时数据的控件的背景
     */
    public void setTimeBackground(Drawable background) {
        // The same Drawable instance is given to all four views.
        mTvDay.setBackground(background);
        mTvHour.setBackground(background);
        mTvMinute.setBackground(background);
        mTvSecond.setBackground(background);
    }

    /**
     * 设置显示倒计时数据的控件的背景
     */
    public void setTimeBackgroundResource(@DrawableRes int resId) {
        mTvDay.setBackgroundResource(resId);
        mTvHour.setBackgroundResource(resId);
        mTvMinute.setBackgroundResource(resId);
        mTvSecond.setBackgroundResource(resId);
    }


    /**
     * 设置显示倒计时数据的控件的背景
     */
    public void setTimeBackgroundUrl(String url, int width, int height) {
        // The image loads asynchronously and GlideCircleTransform crops it to a circle; the digit
        // views keep their previous background until onResourceReady runs.
        Glide.with(getContext()).load(url).bitmapTransform(new GlideCircleTransform(getContext())).into(
                new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        mTvDay.setBackground(resource);
                        mTvHour.setBackground(resource);
                        mTvMinute.setBackground(resource);
                        mTvSecond.setBackground(resource);
                    }
                }
        );

    }


    /**
     * 设置倒计时中数字的字号大小(单位SP)
     */
    public void setTimeTextSize(float textSizeSP) {
        // Same SP interpretation as setHintSize(float), applied to all four digits.
        mTvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        mTvHour.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        mTvMinute.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        mTvSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
    }

    /**
     * 设置倒计时中数字的字号大小
     */
    public void setTimeTextSize(int unit, float textSizePX) {
        mTvDay.setTextSize(unit, textSizePX);
        mTvHour.setTextSize(unit, textSizePX);
        mTvMinute.setTextSize(unit, textSizePX);
        mTvSecond.setTextSize(unit, textSizePX);
    }

    /**
     * 设置倒计时中数字的文本颜色
     */
    public void setTimeTextColor(@ColorInt int color) {
        mTvDay.setTextColor(color);
        mTvHour.setTextColor(color);
        mTvMinute.setTextColor(color);
        mTvSecond.setTextColor(color);
    }

    /**
     * 设置提示天时分秒的文字字号大小(单位SP)
     */
    public void setTimeHintTextSize(float textSizeSP) {
        // Only an SP overload exists for the unit labels, and init never sets their size, so they
        // keep the layout's size unless this is called.
        mTvDayHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        mTvHourHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        mTvMinuteHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        mTvSecondHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
    }

    /**
     * 设置提示倒计时数据的控件的文本颜色
     */
    public void setTimeHintTextColor(@ColorInt int color) {
        mTvDayHint.setTextColor(color);
        mTvHourHint.setTextColor(color);
        mTvMinuteHint.setTextColor(color);
        mTvSecondHint.setTextColor(color);
    }

    @Override
    public void setBackground(Drawable background) {
        mLayoutContainer.setBackground(background);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Before the color is applied, the container's layout params are replaced with
        // RelativeLayout params filling both directions; any exception from either call is printed
        // and swallowed, so the caller sees no error.
        try {
            mLayoutContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mLayoutContainer.setBackgroundColor(color);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setBackground(String url, final int width, final int height) {
        // Loaded as a Bitmap so that it can be rescaled before being wrapped in a drawable.
        Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable drawable = null;
                // Scaling happens only when both sizes are positive. For example, an 800x400 image
                // with 200,100 becomes exactly 200x100 px, ignoring aspect ratio; 0 for either
                // size keeps the original.
                if (width > 0 && height > 0) {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    drawable = new BitmapDrawable(getResources(), scaleBitmap);
                } else {
                    drawable = new BitmapDrawable(getResources(), bitmap);
                }
                mLayoutContainer.setBackground(drawable);
            }
        });
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        mLayoutContainer.setBackgroundResource(resId);
    }

    /**
     * %02d pads to at least two digits: 7 gives 07, while 123 stays 123.
     */
    private void formatTime(TextView textView, long time) {
        textView.setText(String.format(Locale.getDefault(), "%02d", time));
    }

    //圆形Glide
    private final class GlideCircleTransform extends BitmapTransformation {
        private GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform,int outWidth, int outHeight) {
            // A null source yields null, so there is no transformed bitmap.
            if (toTransform == null) {
                return null;
            }
            // Center crop to a square: a 300x200 source gives size 200, x 50, y 0, keeping the
            // middle 200x200.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // A size x size ARGB_8888 bitmap is reused from Glide's pool when one is available;
            // otherwise a new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader maps squared one-to-one onto result because both are size x size; the
            // circle of radius size/2 centred at (r, r) touches all four edges, so size 200 gives
            // radius 100 at (100,100).
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached transformed results by this id, and the class name is the same for
            // every instance.
            return getClass().getName();
        }
    }
}
