/*
 * Builds a centred, fixed-width Android dialog from the custom_rounded_dialog layout and exposes
 * chained setters that look up a child of the inflated root, restyle it and return the same
 * dialog, so calls can be strung together before show(). The constructor inflates the layout,
 * installs it as content and then sizes the window, so every setter can rely on mRootView already
 * existing. The button setters switch the left, right and middle text views and two divider lines
 * between visible and gone, and later calls overwrite earlier choices, so the final button row
 * depends on call order. All text sizes pass through one helper that picks dp or sp from the
 * number given.
 */
package com.belrotec.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

public class CustomRoundedDialog extends Dialog {
    /**
     * Root of the inflated layout; every setter finds its target child here, which works because
     * the constructor fills this field before returning.
     */
    private View mRootView;
    /**
     * Kept for inflating the layout and for resolving color resource ids through ContextCompat.
     */
    private Context mContext;

    public CustomRoundedDialog(Context context) {
        super(context, R.style.OpennesDialog);
        this.mContext = context;
        // Inflation runs before window sizing, and both finish inside the constructor, so a caller
        // can chain setters on the new instance right away.
        initViews();
        initData();
    }

    private void initViews() {
        // No parent is given, so the layout is attached only by setContentView on the next line.
        mRootView = View.inflate(mContext, R.layout.custom_rounded_dialog, null);
        setContentView(mRootView);
    }

    private void initData() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float density = getDensity(mContext);
        // getWidth() is a dp value turned into pixels by multiplying by the screen density, then
        // truncated by the cast; for example 302 at density 2.0 gives 604 px, and at 1.5 gives 453
        // px. The height in the attributes is left unchanged.
        lp.width = (int) (getWidth() * density);
        lp.gravity = Gravity.CENTER;
        // Changes to the copied attributes take effect only once they are written back to the
        // window here.
        window.setAttributes(lp);
    }

    public CustomRoundedDialog setTitleText(String text) {
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText(text);
        return this;
    }

    public CustomRoundedDialog setTitleMiddle() {
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_title);
        textView.setGravity(Gravity.CENTER);
        // Clearing all padding lets the centring span the title's full width rather than the
        // padded inner area.
        textView.setPadding(0,0,0,0);
        return this;
    }


    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for anything it cannot parse.
     */
    public CustomRoundedDialog setTitleColor(String colorStr) {
        ((TextView) mRootView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor(colorStr));
        return this;
    }

    /**
     * The int overloads take a color resource id, not an ARGB value; the id is resolved against
     * mContext, so passing a literal color int is read as a resource id.
     */
    public CustomRoundedDialog setTitleColor(@ColorRes int colorId) {
        ((TextView) mRootView.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(mContext, colorId));
        return this;
    }

    public CustomRoundedDialog setTitleSize(int size) {
        // Shares setButtonSize with the buttons, so a title size of 16 or more is applied in dp
        // rather than sp.
        setButtonSize(size, (TextView) mRootView.findViewById(R.id.tv_title));
        return this;
    }

    /**
     * Shows the ll_contentArea container and hides the plain message text; addView appends, so
     * calling this twice stacks both views in the order added.
     */
    public CustomRoundedDialog setDialogContentAreaView(View view) {
        LinearLayout llContentArea = (LinearLayout) mRootView.findViewById(R.id.ll_contentArea);
        llContentArea.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.tv_content).setVisibility(View.GONE);
        llContentArea.addView(view);
        return this;
    }

    public CustomRoundedDialog setDialogNoScrollContentAreaView(View view) {
        LinearLayout llContentArea = (LinearLayout) mRootView.findViewById(R.id.ll_contentAreaNoScroll);
        llContentArea.setVisibility(View.VISIBLE);
        // Unlike the scrolling variant, this hides sv_scrollContent rather than tv_content.
        mRootView.findViewById(R.id.sv_scrollContent).setVisibility(View.GONE);
        llContentArea.addView(view);
        return this;
    }
    public CustomRoundedDialog setMesser(String messer) {
        ((TextView) mRootView.findViewById(R.id.tv_content)).setText(messer);
        return this;
    }

    /**
     * Overload for styled text with clickable spans.
     */
    public CustomRoundedDialog setMesser(SpannableString messer) {
        TextView messageTv = (TextView) mRootView.findViewById(R.id.tv_content);
        messageTv.setHighlightColor(Color.TRANSPARENT);
        messageTv.setText(messer);
        // LinkMovementMethod makes clickable spans respond to taps; the transparent highlight
        // color set just above stops a tapped span from being drawn with a coloured background.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes every long press, so the view's default long-press handling does
        // not run.
        messageTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        return this;
    }

    public CustomRoundedDialog setMesserTestSize(int size) {
        // Same dp or sp rule as the title, via setButtonSize.
        setButtonSize(size, (TextView) mRootView.findViewById(R.id.tv_content));
        return this;
    }

    public CustomRoundedDialog setMesserTestColor(String colorStr) {
        ((TextView) mRootView.findViewById(R.id.tv_content)).setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public CustomRoundedDialog setMesserTestColor(@ColorRes int colorId) {
        ((TextView) mRootView.findViewById(R.id.tv_content)).setTextColor(ContextCompat.getColor(mContext, colorId));
        return this;
    }

    public CustomRoundedDialog setMesserFromMiddle() {
        ((TextView) mRootView.findViewById(R.id.tv_content)).setGravity(Gravity.CENTER);
        return this;
    }

    public CustomRoundedDialog setMesserFromLeft() {
        ((TextView) mRootView.findViewById(R.id.tv_content)).setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * The wrapper only forwards the click; nothing here dismisses the dialog, so the listener must
     * call dismiss() itself if it should close, and it must not be null when the button is tapped.
     */
    public CustomRoundedDialog setLeftBtnListener(final LeftBtnListener leftBtnListener) {
        mRootView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBtnListener.onclick();
            }
        });
        return this;
    }

    /**
     * Hides the middle button and its left divider and shows gray_line, switching the row to the
     * two-button form; setRightBtnText runs the same steps, so either call alone is enough.
     */
    public CustomRoundedDialog setLeftBtnText(String text) {
        mRootView.findViewById(R.id.tv_middle).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_left);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        return this;
    }

    public CustomRoundedDialog setLeftBtnColor(String colorStr) {
        ((TextView) mRootView.findViewById(R.id.tv_left)).setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public CustomRoundedDialog setLeftBtnSize(int size) {
        setButtonSize(size, (TextView) mRootView.findViewById(R.id.tv_left));
        return this;
    }

    /**
     * Only attaches the click handler and leaves visibility alone, so the right button shows only
     * after setRightBtnText has run.
     */
    public CustomRoundedDialog setRightBtnListener(final RightBtnListener rightBtnListener) {
        mRootView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnListener.onclick();
            }
        });
        return this;
    }

    public CustomRoundedDialog setRightBtnText(String text) {
        mRootView.findViewById(R.id.tv_middle).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_right);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        return this;
    }

    public CustomRoundedDialog setRightBtnColor(String colorStr) {
        ((TextView) mRootView.findViewById(R.id.tv_right)).setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public CustomRoundedDialog setRightBtnColor(@ColorRes int colorId) {
        ((TextView) mRootView.findViewById(R.id.tv_right)).setTextColor(ContextCompat.getColor(mContext, colorId));
        return this;
    }

    public CustomRoundedDialog setRightBtnSize(int size) {
        setButtonSize(size, (TextView) mRootView.findViewById(R.id.tv_right));
        return this;
    }

    /**
     * Shows the middle button and both dividers but leaves the left and right buttons as they are,
     * so with left and right text already set this yields three buttons.
     */
    public CustomRoundedDialog setMiddleBtnListener(final MiddleBtnListener middleBtnListener) {

        mRootView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.VISIBLE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                middleBtnListener.onclick();
            }
        });
        return this;
    }

    public CustomRoundedDialog setMiddleBtnText(String text) {
        // Each middle setter repeats the same visibility steps, so any one of them on its own is
        // enough to reveal the middle button.
        mRootView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.VISIBLE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        return this;
    }

    public CustomRoundedDialog setMiddleBtnColor(String colorStr) {
        mRootView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.VISIBLE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public CustomRoundedDialog setMiddleBtnColor(@ColorRes int colorId) {
        mRootView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.VISIBLE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ContextCompat.getColor(mContext, colorId));
        return this;
    }

    public CustomRoundedDialog setMiddleBtnSize(int size) {
        mRootView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.VISIBLE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        setButtonSize(size, textView);
        return this;
    }

    /**
     * Hides the left and right buttons and both dividers, leaving the middle view as the only
     * button; a later setLeftBtnText or setRightBtnText would hide it again, so call this last.
     */
    public CustomRoundedDialog singletonBtnListener(final SingletonBtnListener singletonBtnListener) {
        mRootView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        mRootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singletonBtnListener.onclick();
            }
        });
        return this;
    }

    public CustomRoundedDialog singletonBtnText(String text) {
        // Every singleton setter repeats the hiding steps, so whichever one is called first
        // already gives the single-button layout.
        mRootView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        mRootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        return this;
    }

    public CustomRoundedDialog singletonBtnColor(String colorStr) {
        mRootView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        mRootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public CustomRoundedDialog singletonBtnColor(@ColorRes int colorId) {
        mRootView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        mRootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ContextCompat.getColor(mContext, colorId));
        return this;
    }

    public CustomRoundedDialog singletonBtnSize(int size) {
        mRootView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        mRootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        mRootView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_middle);
        textView.setVisibility(View.VISIBLE);
        setButtonSize(size, textView);
        return this;
    }

    /**
     * Four callback interfaces with the same single method, one per button role; they are separate
     * types, so each setter accepts only its own kind.
     */
    public interface LeftBtnListener {
        public void onclick();
    }

    public interface RightBtnListener {
        public void onclick();
    }

    public interface MiddleBtnListener {
        public void onclick();
    }

    public interface SingletonBtnListener {
        public void onclick();
    }

    /**
     * Threshold used by setButtonSize to choose between dp and sp.
     */
    private static final int COMPARE_SIZE = 15;

    // Sizes above COMPARE_SIZE are applied in dp, smaller ones in sp
    private void setButtonSize(int size, TextView textView) {
        // Worked case: size 16 is above 15 and is set as 16dp, while 15 and below, including
        // exactly 15, are set in sp and so also grow with the user's font scale setting.
        if (size > COMPARE_SIZE) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

    }

    private float getDensity(Context context) {
        // Density is the factor from dp to pixels, for example 1.0 on a baseline screen and 3.0 on
        // a screen three times as dense.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    private int getWidth() {
        // Dialog width in dp; initData multiplies it by getDensity to get the pixel width set on
        // the window.
        return 302;
    }
}
