/*
 * Shows a horizontal strip of template images, one row per Mbs8TemplateDetail, and reports which
 * image the user tapped so the host can pick a replacement. init inflates the layout, binds a
 * private adapter to a shared list and chains the adapter's click listener to this view's own
 * listener. The host fills the strip with loadData, receives the tapped position through
 * OnImageListener, and writes the new URL back with updateImage, which refreshes the strip.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;

import java.util.ArrayList;
import java.util.List;

public class TemplateChangeImageView extends LinearLayout {

    private View contentView;
    private HorizontalListView horizontalListView;
    private TemplateChangeImageAdapter templateChangeImageAdapter;
    private List<Mbs8TemplateDetail> imageList;

    public TemplateChangeImageView(Context context) {
        super(context);
        init(context);
    }

    public TemplateChangeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TemplateChangeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent drops the root's layout parameters from the XML, so addView
        // below attaches the content with default parameters.
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.mbs8_template_change_img, null);

        horizontalListView =
            (HorizontalListView) contentView.findViewById(R.id.act_template_edit_hlv_change_img);

        addView(contentView);

        // imageList is handed to the adapter once here; loadData and updateImage only change it in
        // place and then notify the adapter.
        imageList = new ArrayList<>();
        templateChangeImageAdapter = new TemplateChangeImageAdapter(getContext(), imageList,
            R.layout.mbs8_item_template_edit_change_image);
        templateChangeImageAdapter
            .setOnImageListener(new TemplateChangeImageAdapter.OnImageListener() {
                @Override
                public void imageChanged(int position) {
                    // The outer listener is read at tap time, so setOnImageListener may be called
                    // after construction; taps before that are not reported.
                    if (onImageListener != null) {
                        onImageListener.imageChanged(position);
                    }
                }
            });
        horizontalListView.setAdapter(templateChangeImageAdapter);
    }

    /**
     * Copies the item references from data into the shared list, so later updateImage calls also
     * change the caller's Mbs8TemplateDetail objects; data must not be null, because addAll
     * rejects null.
     */
    public void loadData(List<Mbs8TemplateDetail> data) {
        imageList.clear();
        imageList.addAll(data);

        templateChangeImageAdapter.notifyDataSetChanged();
    }

    private OnImageListener onImageListener;

    public void setOnImageListener(OnImageListener onImageListener) {
        this.onImageListener = onImageListener;
    }

    public interface OnImageListener {

        void imageChanged(int position);
    }

    public void updateImage(int position, String url) {
        // Positions at or past the end are ignored, e.g. with three images position 3 changes
        // nothing, yet the adapter is still notified.
        if (imageList.size() > position) {
            imageList.get(position).ImgUrl = url;
        }
        templateChangeImageAdapter.notifyDataSetChanged();
    }

    private static class TemplateChangeImageAdapter
        extends CommonAdapter<Mbs8TemplateDetail> {

        public TemplateChangeImageAdapter(Context context,
            List<Mbs8TemplateDetail> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        protected void convertView(ViewHolder holder, Mbs8TemplateDetail item,
            final int position) {
            // Each bind sets a new click listener that captures this row's position, so a recycled
            // row reports the position it now shows.
            holder.setImageViewNetRes(R.id.item_template_edit_variable_img,
                item.ImgUrl);

            holder.getView(R.id.item_template_edit_variable_root)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageListener != null) {
                            onImageListener.imageChanged(position);
                        }
                    }
                });
        }

        /**
         * 更换图片的监听器
         */
        private OnImageListener onImageListener;

        public void setOnImageListener(OnImageListener onImageListener) {
            this.onImageListener = onImageListener;
        }

        public interface OnImageListener {

            void imageChanged(int position);
        }
    }
}
