/*
 * Generic RecyclerView holder built either from a plain item view or from an AbstractCustomView's
 * view, which it keeps as convertView. Child views are looked up by id once and then cached, and
 * the setters return the holder so calls can be chained.
 */
package com.belrotec.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;

/**
 * 通用的ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * 用来绑定View的缓存
     */
    private SparseArray<View> views;
    public View convertView;
    public int viewType;
    public AbstractCustomView viewController;

    public RecyclerViewHolder(View itemView, int viewType) {
        super(itemView);
        views = new SparseArray<>();
        this.viewType = viewType;
        convertView = itemView;
    }

    public RecyclerViewHolder(AbstractCustomView viewController, int viewType) {
        super(viewController.getView());
        views = new SparseArray<>();
        this.viewType = viewType;
        this.viewController = viewController;
        convertView = viewController.getView();
    }

    /**
     * The first lookup for an id calls findViewById and stores the result. A null result is cached
     * as null, so SparseArray.get returns null again and the search repeats on the next call. The
     * cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = convertView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    /**
     * Unlike the image setters, setText, setImageResource and setChecked do no null check, so an
     * id missing from convertView throws NullPointerException.
     */
    public RecyclerViewHolder setText(int viewId, String value) {
        TextView textView = getView(viewId);
        textView.setText(value);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setImageViewLocalRes(int viewId, int url) {
        // A resource id of 0 is ignored, and any exception from setImageResource is logged instead
        // of thrown.
        if (url != 0) {
            if (getView(viewId) != null) {
                ImageView imageView = getView(viewId);
                if (imageView != null) {
                    try {
                        imageView.setImageResource(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("Exception", "-----error image resource-----");
                    }
                }
            }
        }
        return this;
    }

    public RecyclerViewHolder setImageViewNetRes(int viewId, String imgUrl) {
        if (getView(viewId) != null) {
            ImageView imageView = getView(viewId);
            // A null or empty URL clears the bitmap, so a recycled view does not keep the previous
            // row's picture. Load errors are logged.
            if (!TextUtils.isEmpty(imgUrl)) {
                if (imageView != null) {
                    try {
                        ImageLoaderHelper.setImageWithBg(imageView, imgUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("Exception", "-----error image resource-----");
                    }
                }
            } else {
                imageView.setImageBitmap(null);
            }
        }
        return this;
    }

    public RecyclerViewHolder setChecked(int viewId, boolean isChecked) {
        CheckBox cb = getView(viewId);
        cb.setChecked(isChecked);
        return this;
    }

    public int getViewType() {
        return viewType;
    }


    public AbstractCustomView getViewController() {
        return viewController;
    }
}
