/*
 * Builds a reusable title bar by inflating a layout, copying XML attribute values into fields, and
 * then applying those values to the inflated child views. The inflated bar is added as the first
 * child of this LinearLayout. Taps on the back icon, the two right texts, the right icon container
 * and the second right icon are passed to optional callback interfaces. Each callback is looked up
 * only at click time, so it can be set at any point after construction. Setters and getters let
 * callers change the title, right text, unread badge and visibility afterwards.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;

/**
 * 通用的顶部bar
 */
public class TopBarCustomView extends LinearLayout {

    ImageView backIv;

    ImageView rightIv;

    ImageView rightTwoIv;

    TextView titleTv;

    TextView rightTv;

    TextView rightTwoTv;

    TextView unreadCountTv;

    ImageView titleIv;

    ImageView leftInvisibleIv;

    private RelativeLayout topBarTvRightRl;

    /**
     * These visibility codes hold the raw attribute value that setVisible interprets: 0, 1 or 2.
     * When the attribute is absent they default to View.GONE (8), which setVisible does not
     * handle, so the view keeps the visibility its layout declares.
     */
    private int ivBackVisible;

    private int ivRightVisible;

    private int lineVisible;

    private int ivRightTwoVisible;

    private int tvRightVisible;

    private int tvRightTwoVisible;

    /**
     * These are drawable resource ids, or -1 when the attribute is absent or not a resource
     * reference; -1 means "leave the layout's image".
     */
    private int ivBackResId;

    private int ivRightResId;

    private int ivRightTwoResId;

    /**
     * The title and both right texts stay "" unless the attribute is present, so setText in init
     * never receives null from here.
     */
    private String tvTitleText = "";

    private String tvRightText = "";

    private String tvRightTwoText = "";

    /**
     * These are color resource ids, or -1 when unset. A literal color written directly in XML is
     * not a resource reference, so it also reads as -1 and is ignored.
     */
    private int topbarBackground;
    private int tvRightTextColor;
    private int tvRightTwoTextColor;
    private int llytRightVisible;
    private int llytBackVisible;

    public TopBarCustomView(Context context) {
        this(context, null);
    }

    public TopBarCustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here, so init runs exactly once per instance.
     */
    public TopBarCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View view = View.inflate(getContext(), R.layout.top_bar_common, null);
        // When attrs is null, as from the one-argument constructor, only theme values can fill
        // this array, so the fields otherwise keep their defaults.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TopBarCustomView);
        // The hasValue guard keeps the "" default, because getString returns null for a missing
        // attribute.
        if (ta.hasValue(R.styleable.TopBarCustomView_TopBarCustomView_tvTitleText)) {
            tvTitleText = ta.getString(R.styleable.TopBarCustomView_TopBarCustomView_tvTitleText);
        }
        if (ta.hasValue(R.styleable.TopBarCustomView_TopBarCustomView_tvRightText)) {
            tvRightText = ta.getString(R.styleable.TopBarCustomView_TopBarCustomView_tvRightText);
        }
        if (ta.hasValue(R.styleable.TopBarCustomView_TopBarCustomView_tvRightTwoText)) {
            tvRightTwoText = ta.getString(R.styleable.TopBarCustomView_TopBarCustomView_tvRightTwoText);
        }
        ivBackVisible = ta.getInteger(R.styleable.TopBarCustomView_TopBarCustomView_ivBackVisible, View.GONE);
        ivRightVisible = ta.getInteger(R.styleable.TopBarCustomView_TopBarCustomView_ivRightVisible, View.GONE);
        ivRightTwoVisible = ta.getInteger(R.styleable.TopBarCustomView_TopBarCustomView_ivRightTwoVisible, View.GONE);
        lineVisible = ta.getInteger(R.styleable.TopBarCustomView_TopBarCustomView_lineVisible, View.GONE);
        tvRightVisible = ta.getInteger(R.styleable.TopBarCustomView_TopBarCustomView_tvRightVisible, View.GONE);
        tvRightTwoVisible = ta.getInteger(R.styleable.TopBarCustomView_TopBarCustomView_tvRightTwoVisible, View.GONE);
        ivBackResId = ta.getResourceId(R.styleable.TopBarCustomView_TopBarCustomView_ivBackResId, -1);
        ivRightResId = ta.getResourceId(R.styleable.TopBarCustomView_TopBarCustomView_ivRightResId, -1);
        ivRightTwoResId = ta.getResourceId(R.styleable.TopBarCustomView_TopBarCustomView_ivRightTwoResId, -1);
        topbarBackground = ta.getResourceId(R.styleable.TopBarCustomView_TopBarCustomView_topbarBackground, -1);
        tvRightTextColor = ta.getResourceId(R.styleable.TopBarCustomView_TopBarCustomView_tvRightTextColor, -1);
        tvRightTwoTextColor = ta.getResourceId(R.styleable.TopBarCustomView_TopBarCustomView_tvRightTwoTextColor, -1);

        // Recycling is done only after every value has been copied into fields, because the array
        // must not be read afterwards.
        ta.recycle();
        backIv = (ImageView) view.findViewById(R.id.top_bar_iv_back);
        rightIv = (ImageView) view.findViewById(R.id.top_bar_iv_right);
        rightTwoIv = (ImageView) view.findViewById(R.id.top_bar_iv_right_two);
        titleTv = (TextView) view.findViewById(R.id.top_bar_tv_title);
        rightTv = (TextView) view.findViewById(R.id.top_bar_tv_right);
        rightTwoTv = (TextView) view.findViewById(R.id.top_bar_tv_right_two);
        unreadCountTv = (TextView) view.findViewById(R.id.top_bar_tv_UnRead_count);
        titleIv = (ImageView) view.findViewById(R.id.top_bar_iv_title);
        leftInvisibleIv = (ImageView) view.findViewById(R.id.top_bar_iv_left_invisible);
        topBarTvRightRl = (RelativeLayout) view.findViewById(R.id.top_bar_iv_rl_right);
        RelativeLayout topbar = (RelativeLayout) view.findViewById(R.id.top_bar);

        View line = view.findViewById(R.id.view_line);

        titleTv.setText(tvTitleText);
        rightTv.setText(tvRightText);
        rightTwoTv.setText(tvRightTwoText);

        if (ivBackResId != -1) {
            backIv.setImageResource(ivBackResId);
        }
        if (ivRightResId != -1) {
            rightIv.setImageResource(ivRightResId);
        }
        if (ivRightTwoResId != -1) {
            rightTwoIv.setImageResource(ivRightTwoResId);
        }

        // getColor resolves the id through resources, so it must name a color resource. That is
        // why the -1 sentinel is checked first.
        if (topbarBackground != -1) {
            topbar.setBackgroundColor(getResources().getColor(topbarBackground));
        }

        if (tvRightTextColor != -1) {
            rightTv.setTextColor(getResources().getColor(tvRightTextColor));
        }

        if (tvRightTwoTextColor != -1) {
            rightTwoTv.setTextColor(getResources().getColor(tvRightTwoTextColor));
        }

        setVisible(backIv, ivBackVisible);
        // This code drives the whole right-hand container rather than rightIv alone. Clicks on
        // that container, not on the icon, reach OnRightIvListener.
        setVisible(topBarTvRightRl, ivRightVisible);
        setVisible(rightTwoIv, ivRightTwoVisible);
        setVisible(rightTv, tvRightVisible);
        setVisible(rightTwoTv, tvRightTwoVisible);
        setVisible(line, lineVisible);

        // The comparison with View.VISIBLE (0) matches the attribute code 0. INVISIBLE makes the
        // left placeholder take up layout space without being drawn.
        if (ivRightTwoVisible == View.VISIBLE) {
            leftInvisibleIv.setVisibility(View.INVISIBLE);
        }
        // The bar must be added before the click listeners matter. Vertical orientation stacks the
        // bar above any later children of this layout.
        this.addView(view, 0);
        this.setOrientation(LinearLayout.VERTICAL);

        // Each forwarder reads its listener field when the tap happens. While a field is null, or
        // after it is set back to null, taps are silently dropped.
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackListener != null) {
                    mOnBackListener.onBackListener(v);
                }
            }
        });
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightTvListener != null) {
                    mOnRightTvListener.onRightTvListener(v);
                }
            }
        });
        rightTwoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightTwoTvListener != null) {
                    mOnRightTwoTvListener.onRightTwoTvListener(v);
                }
            }
        });
        topBarTvRightRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightIvListener != null) {
                    mOnRightIvListener.onRightIvListener(v);
                }
            }
        });
        rightTwoIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightTwoIvListener != null) {
                    mOnRightTwoIvListener.onRightTwoIvListener(v);
                }
            }
        });
    }

    /**
     * 按属性值设置可见性：0 显示，1 不可见，2 隐藏，其他值不处理
     */
    private void setVisible(View view, int status) {
        // Worked case: status 1 gives INVISIBLE. The default 8 (View.GONE) matches no case, so the
        // view is left untouched.
        switch (status) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.INVISIBLE);
                break;
            case 2:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The listener is null until setOnBackListener is called. Passing null to the setter turns the
     * back forwarding off again.
     */
    private OnBackListener mOnBackListener;

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    public interface OnBackListener {
        public void onBackListener(View v);
    }

    private OnRightTvListener mOnRightTvListener;

    public void setOnRightTvListener(OnRightTvListener onRightTvListener) {
        mOnRightTvListener = onRightTvListener;
    }

    public interface OnRightTvListener {
        public void onRightTvListener(View v);
    }

    private OnRightTwoTvListener mOnRightTwoTvListener;

    public void setOnRightTwoTvListener(OnRightTwoTvListener onRightTwoTvListener) {
        mOnRightTwoTvListener = onRightTwoTvListener;
    }

    public interface OnRightTwoTvListener {
        public void onRightTwoTvListener(View v);
    }

    private OnRightIvListener mOnRightIvListener;

    public void setOnRightIvListener(OnRightIvListener onRightIvListener) {
        mOnRightIvListener = onRightIvListener;
    }

    public interface OnRightIvListener {
        public void onRightIvListener(View v);
    }

    private OnRightTwoIvListener mOnRightTwoIvListener;

    public void setOnRightTwoIvListener(OnRightTwoIvListener onRightTwoIvListener) {
        mOnRightTwoIvListener = onRightTwoIvListener;
    }

    public interface OnRightTwoIvListener {
        public void onRightTwoIvListener(View v);
    }

    /**
     * 设置标题栏名称
     * @param title 标题
     */
    public void setTitle(String title) {
        // A null or empty title is ignored, so the previous title, such as the XML one, stays
        // shown.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置标题栏名称
     */
    public void setTitle(int res) {
        // An invalid resource id makes getString throw. The exception is caught and printed, and
        // the title stays unchanged.
        try {
            titleTv.setText(getContext().getString(res));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置标题栏右一文本
     */
    public void setRightText(CharSequence text) {
        // Unlike setTitle(String), this applies empty text too, which clears the right label.
        rightTv.setText(text);
    }

    /**
     * 设置第二个标题栏文本控件是否显示
     * @param visiable TextView.VISIBLE，TextView.INVISIBLE,TextView.GONE
     */
    public void setRightTwoTvVisiable(int visiable) {
        try {
            rightTwoTv.setVisibility(visiable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置第二个标题栏右侧的控件图片
     * @param background 图片
     */
    public void setRightTwoIvDrawable(Drawable background) {
        try {
            rightTwoIv.setImageDrawable(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置消息未读数控件背景，注意：
     * 如果 background==null ，将把unreadCountTv 设为隐藏；
     * 如果 background!=null ，将把unreadCountTv 设为显示。
     * @param background 未读消息背景
     */
    public void setUnreadCountTvDrawable(Drawable background) {
        // Visibility follows whether the drawable is null. A null drawable hides the badge but
        // keeps its old background, which shows again if the badge is later made visible through
        // setUnreadCountTvVisibility.
        try {
            if(background == null) {
                unreadCountTv.setVisibility(GONE);
            } else {
                unreadCountTv.setVisibility(VISIBLE);
            }
            if (background != null) {
                unreadCountTv.setBackgroundDrawable(background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置消息未读数空间是否可见
     * @param visibility TextView.VISIBLE，TextView.INVISIBLE,TextView.GONE
     */
    public void setUnreadCountTvVisibility(int visibility) {
        try {
            unreadCountTv.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回控件
     * @return 返回左侧图片ImageView
     */
    public ImageView getBackIv() {
        // The live inner view is returned, so changes made through it bypass the fields read from
        // attributes.
        return backIv;
    }

    /**
     * 返回中间图片
     * @return ImageView
     */
    public ImageView getTitleIv() {
        return titleIv;
    }

    /**
     * 得到标题栏右侧文本控件
     * @return TextView
     */
    public TextView getRightTv() {
        return rightTv;
    }

}
