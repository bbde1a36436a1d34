/*
 * A RelativeLayout that shows one picture stretched to its width and lets rectangular hot views be
 * placed, selected and deleted on top of it. loadCanvas puts the picture in as child 0, or
 * refreshes it, and stores the picture's height in pixels. addHotView turns a model's percentages
 * into pixel margins and a pixel size against that picture, gives the view a new integer tag, and
 * wires its click, selection, zoom and delete callbacks. Every lookup matches views by tag, so the
 * hotViews list must stay in step with the hot view children. getImageInfo writes the current
 * pixel geometry back into the stored CanvasModel.
 */
package com.belrotec.ui.hotView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HotViewCanvas extends RelativeLayout implements OnDeleteListener {

    /**
     * Tag for the next hot view. It grows after each use, so tags are distinct within one canvas,
     * and every selection and deletion compares against them with equals.
     */
    private int image_id = 1000;

    private CanvasModel mCanvasModel;

    /**
     * Hot views in the order they were added. An index in this list is the position passed to
     * OnSelected and OnDeleted, so each removal from the layout must also be made here.
     */
    List<HotView> hotViews;

    HotView aImageView = null;

    int statusBarHeight;

    int resourceId;

    private int barHeight = 0;

    private int beginX;

    private int beginY;

    private int endX;

    private int endY;

    private int[] drawHorizontal;

    private boolean hasOne = false;

    private boolean hasTwo = false;

    private int interceptBeginY = 0;

    // 第一次载入图片后锁定画布，再次载入时只更新已有的图片
    private boolean lockCanvas = false;

    // 按画布宽度和图片宽高比计算出的图片高度，-1表示尚未确定
    private int height = -1;

    private OnHotViewSelectedListener mOnHotViewSelectedListener;

    private OnHotViewDeletedListener onHotViewDeletedListener;

    public HotViewCanvas(Context context) {
        super(context);
        init();
    }

    public HotViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotViewCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Reads the platform status bar height by resource name. The sum built from it below is
        // stored but not used elsewhere in this class.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);

        barHeight = DensityUtil.dip2px(getContext(), 51) +
                statusBarHeight + this.getPaddingTop() + this.getTop();
        hotViews = new ArrayList<>();
        // 解除对画布高度锁定
        lockCanvas = false;

    }

    /**
     * Reads each hot view's laid-out left, top, width and height in pixels, together with the
     * canvas size, into the model last given to loadCanvas, replacing its list. With no hot views
     * the list is empty. Before any loadCanvas call it returns null.
     */
    public CanvasModel getImageInfo() {

        List<HotViewModel> hotViewModels = new ArrayList<>();
        if (hotViews != null && hotViews.size() > 0) {

            for (int i = 0; i < hotViews.size(); i++) {

                HotViewModel hotViewModel = new HotViewModel();
                hotViewModel.setLeft(hotViews.get(i).getLeft());
                hotViewModel.setTop(hotViews.get(i).getTop());
                hotViewModel.setWidth(hotViews.get(i).getWidth());
                hotViewModel.setHeight(hotViews.get(i).getHeight());

                hotViewModels.add(hotViewModel);

                LogUtils.i("CanvasModel_up", hotViews.get(i).getLeft() + "  " + hotViews.get(i).getTop() + "  " +
                        hotViews.get(i).getWidth() + "  " + hotViews.get(i).getHeight() + "  " +
                        getWidth() +
                        "  " + getHeight() + "  ");

            }
        }

        if (mCanvasModel != null) {
            mCanvasModel.setHotViewModels(hotViewModels);
            mCanvasModel.canvasWidth = getWidth();
            mCanvasModel.canvasHeight = getHeight();
        }

        return mCanvasModel;
    }

    /**
     * Removes the first hot view whose tag equals the tag of v, from both the layout and the list,
     * then reports the index it held. Deleting the second of three views reports 1. Entries with a
     * null tag are skipped.
     */
    @Override
    public void onDelete(View v) {
        LogUtils.i("onDelete", "onDelete");
        if (hotViews != null) {
            for (int i = 0; i < hotViews.size(); i++) {

                if (hotViews.get(i) != null && hotViews.get(i).getTag() != null) {

                    if (hotViews.get(i).getTag().equals(v.getTag())) {
                        LogUtils.i("onDelete", "onDelete-remove");
                        removeView(hotViews.get(i));
                        hotViews.remove(i);

                        if (onHotViewDeletedListener != null) {
                            onHotViewDeletedListener.OnDeleted(i);
                        }

                        LogUtils.i("onDelete", "onDelete-remove" + hotViews.size());
                        // Stops after one match. Tags are unique, and going on would skip the
                        // element that has just shifted into position i.
                        break;
                    }

                }
            }
        }
    }

    /**
     * A tap selects the tapped hot view and deselects all others by comparing tags, so each hot
     * view needs the non-null tag that addHotView sets.
     */
    private class OnHotViewClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            for (int i = 0; i < hotViews.size(); i++) {
                hotViews.get(i).setSelected(hotViews.get(i).getTag().equals(v.getTag()));
            }
        }
    }

    /**
     * 热点响应项选择监听
     */
    public interface OnHotViewSelectedListener {
        /**
         * position is the hot view's index in hotViews.
         */
        void OnSelected(HotView hotView, int position);
    }

    /**
     * 热点删除监听
     */
    public interface OnHotViewDeletedListener {
        /**
         * index is the position the deleted view held in hotViews before it was removed.
         */
        void OnDeleted(int index);
    }

    /**
     * Shows an empty state: a background color and a centered icon with a hint text 10dp below it.
     * The wrapping LinearLayout is what loadCanvas removes when it is the only child.
     */
    public void loadNullData() {

        this.setBackgroundColor(getContext().getResources().getColor(R.color.c10));

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        llLayoutParams.addRule(CENTER_IN_PARENT);
        linearLayout.setLayoutParams(llLayoutParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        ImageView img = new ImageView(getContext());
        img.setImageResource(R.drawable.icon_renovation_none);

        TextView msg = new TextView(getContext());
        msg.setText(getContext().getString(R.string.null_data_edit_please));
        LinearLayout.LayoutParams msgLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        msgLayoutParams.setMargins(0, DensityUtil.dip2px(getContext(), 10), 0, 0);
        msg.setLayoutParams(msgLayoutParams);

        msg.setTextColor(getContext().getResources().getColor(R.color.c6));
        // The size is set in pixels after converting 12 sp, so the system does not scale it a
        // second time.
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.sp2px(getContext(),12));

        linearLayout.addView(img);
        linearLayout.addView(msg);
        this.addView(linearLayout);
    }

    /**
     * The first call adds a full-width ImageView whose height is width * imgHeight / imgWidth in
     * integer math; a width of 1080 and an 800x600 picture give 810. Later calls reuse child 0 and
     * only update its size and picture. The view should already be laid out, and getImgWidth must
     * be non-zero.
     */
    public void loadCanvas(CanvasModel canvasModel) {
        mCanvasModel = canvasModel;

        // Removes the empty-state layout so that the picture becomes child 0, which the else
        // branch and addHotView rely on.
        if (getChildCount() == 1 && getChildAt(0) instanceof LinearLayout) {
            removeViewAt(0);
        }

        if (!lockCanvas) {
            ImageView img = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    getWidth() * canvasModel.getImgHeight() / canvasModel.getImgWidth());
            // Kept so that addHotView maps top and height percentages onto the picture area, not
            // the whole canvas.
            height = getWidth() * canvasModel.getImgHeight() / canvasModel.getImgWidth();
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderHelper.setImageNoBg(img, canvasModel.getImgUrl());
            addView(img);
            lockCanvas = true;
        } else {
            if (getChildCount() > 0) {
                // Assumes child 0 is the ImageView added on the first call.
                ImageView img = (ImageView) getChildAt(0);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        getWidth() * canvasModel.getImgHeight() / canvasModel.getImgWidth());
                height = getWidth() * canvasModel.getImgHeight() / canvasModel.getImgWidth();
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderHelper.setImageNoBg(img, canvasModel.getImgUrl());
            }

        }
    }

    /**
     * Adds a hot view only when the canvas already has a child, normally the picture; otherwise it
     * returns null and adds nothing. A given model is filled in place with pixel values and
     * returned, while null produces a default box. The new view ends up selected.
     */
    public HotViewModel addHotView(HotViewModel hotViewModel) {
        HotViewModel model = null;
        if (hotViews != null && getChildCount() > 0) {
            aImageView = new HotView(getContext());

            HotViewModel imgInfo = hotViewModel;

            if (imgInfo != null) {
                // If loadCanvas has not set height, the laid-out height of child 0 is used
                // instead.
                if (height == -1 && getChildCount() > 0) {
                    height = getChildAt(0).getHeight();
                }

                // Width and left scale with the canvas width, height and top with the picture
                // height, and each is truncated to int. With a width of 1080 and a height of 810,
                // a leftPercent of 0.25 gives 270 and a topPercent of 0.2 gives 162.
                imgInfo.setWidth((int) ((double) getWidth() * imgInfo.getWidthPercent()));
                imgInfo.setHeight((int) ((double) height * imgInfo.getHeightPercent()));
                imgInfo.setLeft((int) ((double) getWidth() * imgInfo.getLeftPercent()));
                imgInfo.setTop((int) ((double) height * imgInfo.getTopPercent()));

                LogUtils.i("CanvasModel_load", imgInfo.getLeft() + "  " + imgInfo.getTop() + "  " + imgInfo.getWidth() + "  " + imgInfo.getHeight() + "  " +
                        getWidth() + "  " + height + "  ");
                LogUtils.i("CanvasModel_load", imgInfo.getLeftPercent() + "  " + imgInfo.getTopPercent() + "  " + imgInfo.getWidthPercent() + "  " + imgInfo.getHeightPercent()
                        + "  " + getWidth() + "  " + height + "  ");
            } else {
                // Default box of 200x200 px centered on the full canvas height. A 1080x810 canvas
                // gives left 440 and top 305.
                imgInfo = new HotViewModel();
                imgInfo.setWidth(200);
                imgInfo.setHeight(200);
                imgInfo.setLeft(getWidth() / 2 - 100);
                imgInfo.setTop(getHeight() / 2 - 100);
            }

            model = imgInfo;

            LayoutParams layoutParams = new LayoutParams(imgInfo.getWidth(), imgInfo.getHeight());
            // The position is expressed as top-left margins. After layout, getLeft and getTop
            // reflect them, and those are the values getImageInfo reads.
            layoutParams.setMargins(imgInfo.getLeft(), imgInfo.getTop(), 0, 0);
            aImageView.setLayoutParams(layoutParams);

            aImageView.setTag(image_id++);
            aImageView.setBackgroundResource(R.drawable.bg_dotted_line_green);

            // 添加手势响应事件
            aImageView.setOnClickListener(new OnHotViewClickListener());
            aImageView.setOnSelectedListener(new OnHotSelectListener());
            aImageView.setOnHotViewZoomListener(new OnHotZoomListener());
            addView(aImageView);
            hotViews.add(aImageView);

            // initView runs only after the view has been attached to the layout and added to the
            // list.
            aImageView.initView();
            aImageView.setOnDeleteListener(this);
            // The new view is last in hotViews, so selecting size - 1 selects it and clears all
            // others.
            setSelectedItem(hotViews.size() - 1);
        }
        return model;
    }

    /**
     * 使热点View被选中时显示相应颜色
     */
    private class OnHotSelectListener implements OnSelectedListener {

        /**
         * Uses the green dotted background while focused and the selected color otherwise. On
         * gaining focus it reports the matching hot view and its list index; losing focus reports
         * nothing.
         */
        @Override
        public void onSelected(View v, boolean hasFocus) {
            if (v != null) {
                v.setBackgroundResource(hasFocus ? R.drawable.bg_dotted_line_green
                        : R.color.single_pic_hot_view_bg_selected);
                if (hasFocus) {
                    for (int i = 0; i < hotViews.size(); i++) {
                        if (hotViews.get(i).getTag().equals(v.getTag())) {

                            if (mOnHotViewSelectedListener != null) {
                                mOnHotViewSelectedListener
                                        .OnSelected(hotViews.get(i), i);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setOnHotViewSelectedListener(
            OnHotViewSelectedListener onHotViewSelectedListener) {
        mOnHotViewSelectedListener = onHotViewSelectedListener;
    }

    public void setOnHotViewDeletedListener(
            OnHotViewDeletedListener onHotViewDeletedListener) {
        this.onHotViewDeletedListener = onHotViewDeletedListener;
    }

    public CanvasModel getCanvasModel() {
        return mCanvasModel;
    }

    /**
     * Pressing a hot view's zoom control selects that view and deselects the rest, the same as a
     * tap. Release does nothing.
     */
    private class OnHotZoomListener implements OnHotViewZoomListener {

        @Override
        public void onDown(View v) {
            // 缩放时，此view被选中；
            for (int i = 0; i < hotViews.size(); i++) {
                hotViews.get(i).setSelected(hotViews.get(i).getTag().equals(v.getTag()));
            }
        }

        @Override
        public void onUp() {

        }
    }

    /**
     * An index outside the list, such as -1 or any index when the list is empty, is ignored and
     * the current selection stays. Otherwise exactly that one view is selected.
     */
    public void setSelectedItem(int index) {

        if (index < hotViews.size() && index >= 0) {
            for (int i = 0; i < hotViews.size(); i++) {
                hotViews.get(i).setSelected(i == index);
            }
        }
    }
}
