/*
 * setTagModelList replaces all tag views with one TagViewGroup per model, stacked over the image,
 * and onLayout places each one by its model after the normal layout. Models and tag views are
 * matched by index, so the two lists must keep the same length and order.
 */
package com.belrotec.activity.grass.beautify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrotec.activity.grass.beautify.tag.DIRECTION;
import com.belrotec.activity.grass.beautify.tag.TagViewGroup;
import com.belrotec.activity.grass.beautify.tag.model.TagGroupModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grass picture with its tags laid over it, each tag's dot at its anchor (fractions of the
 * picture's size). Each tag group carries its index in the list as its tag.
 */
public class BLBeautifyImageView extends FrameLayout {
    private final ImageView mImage;
    private List<TagGroupModel> mModels = new ArrayList<>();
    private final List<TagViewGroup> mTags = new ArrayList<>();

    public BLBeautifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(mImage);
    }

    /**
     * Old tags are removed first, so calling this again never stacks duplicates; a null list means
     * no tags.
     */
    public void setTagModelList(List<TagGroupModel> models, TagViewGroup.OnTagGroupClickListener listener) {
        for (TagViewGroup tag : mTags)
            removeView(tag);
        mTags.clear();
        // The list is kept as given and read again on every layout.
        mModels = models == null ? new ArrayList<TagGroupModel>() : models;
        for (int i = 0; i < mModels.size(); i++) {
            TagGroupModel model = mModels.get(i);
            TagViewGroup tag = new TagViewGroup(getContext(), model.Goodsmarkname,
                    model.direction == DIRECTION.LEFT_CENTER.getValue() ? DIRECTION.LEFT_CENTER : DIRECTION.RIGHT_CENTER);
            // The index lets a click listener find the model behind the tag it receives.
            tag.setTag(i);
            if (listener != null)
                tag.setOnTagGroupClickListener(listener);
            mTags.add(tag);
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < mTags.size(); i++) {
            TagViewGroup tag = mTags.get(i);
            TagGroupModel model = mModels.get(i);
            int w = tag.getMeasuredWidth(), h = tag.getMeasuredHeight();
            // Width of the dot, which is child 1 of a LEFT_CENTER tag and child 0 otherwise.
            int dot = tag.getChildAt(model.direction == DIRECTION.LEFT_CENTER.getValue() ? 1 : 0).getMeasuredWidth();
            // Centres the dot on the anchor. Example: with a width of 1000, X 0.5, a dot of 16 and
            // a tag width of 200, a right-side tag starts at 492, so its dot covers 492 to 508. A
            // left-side tag starts at 492 + 16 - 200 = 308 and ends at 508, so its dot again
            // covers 492 to 508.
            int x = (int) (model.X_coordinates * getWidth()) - dot / 2;
            if (model.direction == DIRECTION.LEFT_CENTER.getValue())
                x = x + dot - w;
            // The tag is centred vertically on the anchor.
            int y = (int) (model.Y_coordinates * getHeight()) - h / 2;
            // Clamped so the tag stays inside the frame; a tag wider than the frame starts at 0.
            x = Math.max(0, Math.min(getWidth() - w, x));
            y = Math.max(0, Math.min(getHeight() - h, y));
            tag.layout(x, y, x + w, y + h);
        }
    }
}
