/*
 * A form row with a title, an edit field, a plain text field and a divider line, all set up from
 * styled attributes. initUI, which overrides BaseLinearLayout, copies every attribute into fields
 * and recycles the array. It then calls doActionFindView to inflate and bind the children, and
 * doActionSetResource to apply the stored values. The first call must come first because the
 * second uses the bound views. Clicks on the row and text changes in either field go to two
 * optional listeners.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

/**
 * Item layout with a title, an edit field and a text field.
 */

public class ItemTextViewLayout extends BaseLinearLayout  implements View.OnClickListener ,TextWatcher{

    private TextView mTvItemTitle;

    private EditText mEtItem;

    private TextView mTvItem;

    private View mLine;

    private LinearLayout mLlItemContainer;

    private String mEtItemText;

    /**
     * Input type for the edit field; the default of 0 is InputType.TYPE_NULL.
     */
    private int mEtInputType;

    private String mEtItemHint;

    private String mTvItemText;

    private OnClickListItemListener mOnClickListItemListener;

    private OnItemTextWatcherListener mOnItemTextWatcherListener;

    private String mTvTitle;

    private int mViewGroupOrientation;

    /**
     * A weight above 0 makes the text field's width 0 so that the weight decides its width.
     */
    private float mTvWeight;

    private float mEtWeight;

    /**
     * -1 when absent. Only values above 0 replace the right padding from the layout.
     */
    private int mEtPaddingRight;

    private int mTvPaddingRight;

    private ColorStateList mEtItemTextColor;

    private int mLlItemContainerLayoutWidth;

    private int mLlItemContainerLayoutHeight;

    /**
     * Applied as a width weight to the container through onSetLinearLayoutWeight.
     */
    private float mLlItemContainerWeight;

    private Drawable mTvDrawableTop;

    private Drawable mTvDrawableBottom;

    private Drawable mTvDrawableLeft;

    private Drawable mTvDrawableRight;

    private int mTvDrawablePadding;

    /**
     * Visibility constant for the divider; it is visible unless the attribute says otherwise.
     */
    private int mLineVisibility;

    /**
     * The four title paddings default to -1 when absent and are all handed to onSetPadding
     * together.
     */
    private int mTvTitlePaddingRight;

    private int mTvTitlePaddingLeft;

    private int mTvTitlePaddingTop;

    private int mTvTitlePaddingBottom;

    private Drawable mTvTitleDrawableTop;

    private Drawable mTvTitleDrawableBottom;

    private Drawable mTvTitleDrawableLeft;

    private Drawable mTvTitleDrawableRight;

    private int mTvTitleDrawablePadding;

    /**
     * The three text sizes default to -1 when absent before they are passed to onSetTextSize.
     */
    private int mTvTitleTextSize;

    private int mEtTextSize;

    private int mTvItemTextSize;

    /**
     * setEtItemColorString skips highlighting while this equals -1.
     */
    private int mEtItemHighLightTextColor;

    /**
     * Defaults to false, so the edit field stays disabled unless the attribute enables it.
     */
    private boolean mEtEnabled;
    private boolean mEtClickable;

    private int mTvMaxLines;

    private int mEtMaxLines;

    private ColorStateList mTvItemTextColor;

    public ItemTextViewLayout(Context context) {
        super(context);
    }

    public ItemTextViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTextViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        // The numeric arguments are positions in the R.styleable.ItemTextViewLayout array, so they
        // must follow that styleable's attribute list.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemTextViewLayout);

        mLlItemContainerLayoutWidth = getLayoutDimension(typedArray, 11, -10);
        mLlItemContainerLayoutHeight = getLayoutDimension(typedArray, 10, -10);
        mLlItemContainerWeight = getFloat(typedArray, 12, 0);
        mTvTitle = getTextString(typedArray, 32);
        mTvItemText = getTextString(typedArray, 33);
        mTvItemTextColor = getColorStateList(typedArray, 18);
        mEtItemText = getTextString(typedArray, 5);
        mEtItemHint = getTextString(typedArray, 4);
        mEtItemTextColor = getColorStateList(typedArray, 6);
        mEtEnabled = getBoolean(typedArray, 1,false);
        mEtClickable = getBoolean(typedArray, 0,true);
        mEtInputType = getInteger(typedArray, 2, 0);
        mEtMaxLines = getInteger(typedArray, 7, 1);
        mTvMaxLines = getInteger(typedArray, 20, 1);
        mEtWeight = getFloat(typedArray, 34, 0);
        mTvWeight = getFloat(typedArray, 35, 0);
        mEtPaddingRight = getDimensionPixelSize(typedArray, 36, -1);
        mTvPaddingRight = getDimensionPixelSize(typedArray, 37, -1);
        mTvTitlePaddingRight = getDimensionPixelSize(typedArray, 28, -1);
        mTvTitlePaddingLeft = getDimensionPixelSize(typedArray, 27, -1);
        mTvTitlePaddingTop = getDimensionPixelSize(typedArray, 29, -1);
        mTvTitlePaddingBottom = getDimensionPixelSize(typedArray, 26, -1);
        mTvDrawablePadding = getDimensionPixelSize(typedArray, 15, 0);
        mTvDrawableTop = getDrawable(typedArray, 17);
        mTvDrawableBottom = getDrawable(typedArray, 13);
        mTvDrawableLeft = getDrawable(typedArray, 14);
        mTvDrawableRight = getDrawable(typedArray, 16);
        mTvTitleDrawablePadding = getDimensionPixelSize(typedArray, 23, 0);
        mTvTitleDrawableTop = getDrawable(typedArray, 25);
        mTvTitleDrawableBottom = getDrawable(typedArray, 21);
        mTvTitleDrawableLeft = getDrawable(typedArray, 22);
        mTvTitleDrawableRight = getDrawable(typedArray, 24);
        mTvTitleTextSize = getDimensionPixelSize(typedArray, 30, -1);
        mTvItemTextSize = getDimensionPixelSize(typedArray, 19, -1);
        mEtTextSize = getDimensionPixelSize(typedArray, 8, -1);
        // Defaults to VERTICAL. doActionSetResource applies it after doActionFindView has set
        // VERTICAL, so the attribute wins.
        mViewGroupOrientation = getInteger(typedArray, 31, LinearLayout.VERTICAL);
        mLineVisibility = getInteger(typedArray, 9, View.VISIBLE);
        mEtItemHighLightTextColor = getTextColor(typedArray, 3);
        // Every value is already copied into a field, so the array can be released before the
        // views are set up.
        typedArray.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(VERTICAL);
        // View.inflate with this as the root adds the layout's children directly to this row.
        View.inflate(getContext(), R.layout.item_textview_layout, this);
        mLlItemContainer = (LinearLayout) findById(R.id.ll_item_container);
        mTvItemTitle  = (TextView) findById(R.id.tv_item_title);
        mEtItem = (EditText) findById(R.id.et_item);
        mTvItem = (TextView) findById(R.id.tv_item);
        mLine = findById(R.id.v_line);
        // Both fields share this watcher, so afterTextChanged cannot tell which field changed; the
        // listener receives this row either way.
        mEtItem.addTextChangedListener(this);
        mTvItem.addTextChangedListener(this);
        // The listener is on the row itself, so onClick fires for taps on the row, not per child.
        setOnClickListener(this);
    }

    private void doActionSetResource() {
        // This runs after doActionFindView, so it overrides the VERTICAL orientation set there.
        onSetLayoutOrientation(this, this.mViewGroupOrientation);

        onSetLinearLayoutWeight(this.mLlItemContainer, Position.WIDTH, this.mLlItemContainerWeight);

        onSetVisible(mLine, this.mLineVisibility);
        //set data
        mTvItemTitle.setText(this.mTvTitle);
        mTvItem.setText(this.mTvItemText);

        onSetTextColor(mTvItem, mTvItemTextColor);

        mEtItem.setText(this.mEtItemText);
        mEtItem.setHint(this.mEtItemHint);
        onSetTextColor(mEtItem, mEtItemTextColor);
        mEtItem.setInputType(mEtInputType);
        mEtItem.setEnabled(mEtEnabled);
        mEtItem.setMaxLines(mEtMaxLines);
        mTvItem.setMaxLines(mTvMaxLines);
        onSetPadding(mTvItemTitle, mTvTitlePaddingLeft, mTvTitlePaddingTop, mTvTitlePaddingRight, mTvTitlePaddingBottom);

        // Example: with the default of -1, the edit field keeps the right padding from the layout;
        // with 12, only the right padding becomes 12.
        if (this.mEtPaddingRight > 0) {
            mEtItem.setPadding(mEtItem.getPaddingLeft(), mEtItem.getPaddingTop(), mEtPaddingRight, mEtItem.getPaddingBottom());
        }

        if (this.mTvPaddingRight > 0) {
            mTvItem.setPadding(mTvItem.getPaddingLeft(), mTvItem.getPaddingTop(), mTvPaddingRight, mTvItem.getPaddingBottom());
        }

        // The cast assumes the edit field sits in a LinearLayout. Setting the width to 0 lets the
        // weight alone decide the field's width.
        if (mEtWeight > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEtItem.getLayoutParams();
            layoutParams.weight = mEtWeight;
            layoutParams.width = 0;
            mEtItem.setLayoutParams(layoutParams);
        }

        if (mTvWeight > 0) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvItem.getLayoutParams();
            layoutParams.weight = mTvWeight;
            layoutParams.width = 0;
            mTvItem.setLayoutParams(layoutParams);
        }

        // Null drawables leave that side of the title empty.
        mTvItemTitle.setCompoundDrawablesWithIntrinsicBounds(mTvTitleDrawableLeft, mTvTitleDrawableTop, mTvTitleDrawableRight, mTvTitleDrawableBottom);
        mTvItemTitle.setCompoundDrawablePadding(mTvTitleDrawablePadding);

        mTvItem.setCompoundDrawablesWithIntrinsicBounds(mTvDrawableLeft, mTvDrawableTop, mTvDrawableRight, mTvDrawableBottom);

        mTvItem.setCompoundDrawablePadding(mTvDrawablePadding);


        // Each size arrives as -1 when its attribute was absent; onSetTextSize gets that value as
        // is.
        onSetTextSize(mTvItemTitle,mTvTitleTextSize);
        onSetTextSize(mTvItem,mTvItemTextSize);
        onSetTextSize(mEtItem,mEtTextSize);


    }

    public void setTvItemTitle(String text) {
        mTvItemTitle.setText(text);
    }

    public String getTvItemTitle() {
       // The getters trim whitespace, so they can differ from what the views display.
       return mTvItemTitle.getText().toString().trim();
    }

    public String getEtItemString() {
        return mEtItem.getText().toString().trim();
    }


    public String getTvItemString() {
        return mTvItem.getText().toString().trim();
    }

    public void setEtItemString(String text) {
        mEtItem.setText(text);
    }

    /**
     * Sets the edit text, coloring the first occurrence of highlightString
     * with the highlight text color.
     */
    public void setEtItemColorString(String text,String highlightString) {
        SpannableString spannableString = new SpannableString(text);
        if(mEtItemHighLightTextColor!=-1){//set highlight color
            if(highlightString !=null){//highlight string
                if(!highlightString.isEmpty()&&text.contains(highlightString)){
                    //set text color
                    ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(mEtItemHighLightTextColor);
                    int startIndex = text.indexOf(highlightString);
                    int endIndex = highlightString.length() + startIndex;
                    spannableString.setSpan(redForegroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        mEtItem.setText(spannableString);
    }

    public void setTvItemString(String text) {
        mTvItem.setText(text);
    }

    @Override
    public void onClick(View view) {
        // The listener gets the clicked view and both fields, so the caller can read or change
        // either one.
        if (this.mOnClickListItemListener != null)
            this.mOnClickListItemListener.onClickListItem(view, mEtItem, mTvItem);
    }

    /**
     * Only the after-change callback is forwarded; the other two watcher methods do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The editable belongs to whichever field changed, and its trimmed text is sent along with
     * this row.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (this.mOnItemTextWatcherListener != null) {
            this.mOnItemTextWatcherListener.onItemAfterTextChanged(this, editable.toString().trim());
        }
    }

    /**
     * Each setter replaces any earlier listener, and null turns that callback off.
     */
    public void setOnClickListItemListener(OnClickListItemListener onClickListItemListener) {
        this.mOnClickListItemListener = onClickListItemListener;
    }

    public void setOnItemTextWatcherListener(OnItemTextWatcherListener onItemTextWatcherListener) {
        this.mOnItemTextWatcherListener = onItemTextWatcherListener;
    }

    /**
     * Receives this row and the trimmed text after either field changes.
     */
    public interface OnItemTextWatcherListener {
        void onItemAfterTextChanged(View v, String text);
    }

    /**
     * Receives the clicked view together with the row's edit field and text field.
     */
    public interface OnClickListItemListener {
        void onClickListItem(View v, EditText etItem, TextView tvItem);
    }
}
