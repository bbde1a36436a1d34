/*
 * A form row with a tag label, a value text, a value edit field and an arrow. It inflates its
 * layout into itself and sets texts, color and visibility from styled attributes through the
 * BaseItemView helpers. The attributes are read by their position in R.styleable.ItemOptionView,
 * not by name. The public setters and getEditText then reach the same children by their ids.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.belrotec.R;
import com.belrotec.ui.radioview.BaseItemView;

public class ItemOptionView extends BaseItemView {
    /**
     * Kept as a field after init reads it.
     */
    private TypedArray typedArray;

    public ItemOptionView(Context context) {
        this(context, null);
    }

    public ItemOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout is inflated before the helpers below look children up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_item_option, this);
        setGravity(Gravity.CENTER_VERTICAL);
        typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.ItemOptionView);
        // The numbers are positions in the R.styleable.ItemOptionView array. Positions 3, 4 and 5
        // supply the texts, 6 the value color, and 0, 1 and 2 the visibility of the arrow, the
        // edit field and the value text. These positions must change whenever that styleable's
        // attribute list changes.
        setText(R.id.layout_item_option_tv_tag,typedArray,3);
        setText(R.id.layout_item_option_tv_value,typedArray,4);
        setText(R.id.layout_item_option_et_value,typedArray,5);

        setTextColor(R.id.layout_item_option_tv_value,typedArray,6);
        setViewVisibility(R.id.layout_item_option_iv_arrow,typedArray,0);
        setViewVisibility(R.id.layout_item_option_et_value,typedArray,1);
        setViewVisibility(R.id.layout_item_option_tv_value,typedArray,2);
    }

    public void setTextValueText(String text){
        setText(R.id.layout_item_option_tv_value,text);
    }

    public void setEditValueText(String text){
        setText(R.id.layout_item_option_et_value,text);
    }
    public void setTagText(String text){
        setText(R.id.layout_item_option_tv_tag,text);
    }
    /**
     * Takes a color resource id, not a color value.
     */
    public void setValueTextColor(@ColorRes int id){
        setTextColor(R.id.layout_item_option_tv_value,id);
    }
    /**
     * Returns an empty string when the lookup or the cast to EditText throws, for example when the
     * child is missing or is not an EditText.
     */
    public String getEditText(){
        String s = "";
        try {
            s = ((EditText)getChildView(R.id.layout_item_option_et_value)).getText().toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }
}
