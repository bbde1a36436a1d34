/*
 * Builds one row per colour in a LinkedHashMap, in the map's iteration order, and each row holds a
 * nested ProductSpecsAdapter list for that colour's StyleInfo map. getView inflates a fresh row
 * each time and walks the whole map to find the entry whose iteration index equals the row
 * position. It then points the child adapter's barcode and quantity edits back at this adapter,
 * which forwards them to the listeners set through the setters. Add-picture and look-picture taps
 * go straight to their own listeners.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.callback.EditAndPublishBabyCallBack;
import com.belrotec.android.entity.mbs8.StyleInfo;
import com.belrotec.android.entity.mbs8.StyleInfoByColor;
import com.belrotec.ui.CustomListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Implements the child adapter's edit callbacks only to pass them outward; while a listener is
 * unset, the relay does nothing.
 */
public class Mbs8StoreEndcodeListAdapter extends BaseAdapter implements EditAndPublishBabyCallBack.OnEditBarCodeListener, EditAndPublishBabyCallBack.OnEditNumListener {
    private Context context;
    private LinkedHashMap<String, StyleInfoByColor> mStyleInfoByColorMap;
    private StyleInfoByColor mStyleInfoByColor;
    private LinkedHashMap<String, StyleInfo> mStyleInfoMap;
    private ProductSpecsAdapter productSpecsAdapter;
    /**
     * Every getView call appends every colour name in map order. The first map-size entries are
     * therefore the colours in row order, which is how the row label reads it by position.
     */
    ArrayList<String> colorList = new ArrayList<>();
    private String addColorName;
    private EditAndPublishBabyCallBack.OnAddPictureListener onAddPictureListener;
    private EditAndPublishBabyCallBack.OnLookPictureListener onLookPictureListener;
    private EditAndPublishBabyCallBack.OnGetEditBarCodeListener onGetEditBarCodeListener;
    private EditAndPublishBabyCallBack.OnGetEditNumListener onGetEditNumListener;

    public Mbs8StoreEndcodeListAdapter(Context context, LinkedHashMap<String, StyleInfoByColor> mStyleInfoByColorMap) {
        this.context = context;
        this.mStyleInfoByColorMap = mStyleInfoByColorMap;
    }

    @Override
    public int getCount() {
        // Row count is the number of colours, or 0 for a null or empty map.
        return mStyleInfoByColorMap != null && mStyleInfoByColorMap.size() > 0 ? mStyleInfoByColorMap.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mStyleInfoByColorMap != null && mStyleInfoByColorMap.size() > 0 ? mStyleInfoByColorMap.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //转化view
        final ParentViewHolder parentViewHolder = new ParentViewHolder();
        // convertView is ignored, so a new row is inflated on every call and rows are never
        // recycled.
        View parentView = View.inflate(context, R.layout.mbs8_product_store_encode_parent_item, null);
        //初始化控件
        parentViewHolder.tvAddDesc = (TextView) parentView.findViewById(R.id.mbs8_tv_store_desc);
        parentViewHolder.tvLookPhoto = (TextView) parentView.findViewById(R.id.mbs8_tv_store_look);
        parentViewHolder.lvChildItem = (CustomListView) parentView.findViewById(R.id.mbs8_product_specs_child_lv_item);
        parentViewHolder.llAdd = (LinearLayout) parentView.findViewById(R.id.mbs8_ll_store_desc);
        //给添加描述按钮添加监听
        parentViewHolder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddPictureListener != null) {
                    // Passes the tapped layout view itself rather than a row position.
                    onAddPictureListener.OnAddPictureClick(parentViewHolder.llAdd);
                }
            }
        });
        // The loop visits every colour on each call, so after it mStyleInfoByColor refers to the
        // last colour in map order; productSpecsAdapter and rowStyleInfoByColor belong to this row.
        Iterator<String> iterator = mStyleInfoByColorMap.keySet().iterator();
        int index = 0;
        StyleInfoByColor rowStyleInfoByColor = null;
        while (iterator.hasNext()) {
            String key = iterator.next();
            mStyleInfoByColor = mStyleInfoByColorMap.get(key);
            addColorName = mStyleInfoByColor.colorName;
            colorList.add(addColorName);
            //针对子Item
            if (mStyleInfoByColor != null && index == position) {
                rowStyleInfoByColor = mStyleInfoByColor;
                mStyleInfoMap = mStyleInfoByColor.styleInfoMap;
                // Given a map {red, blue} and position 1, red at index 0 is skipped and blue at
                // index 1 gets this child adapter, which also receives the full colour map.
                productSpecsAdapter = new ProductSpecsAdapter(context, mStyleInfoMap, mStyleInfoByColorMap);
                parentViewHolder.lvChildItem.setAdapter(productSpecsAdapter);
            }
            index++;
        }
        // Depends on the loop having matched the position; after this, barcode and count edits in
        // the child list reach onEditBarCodeClick and onEditNumClick.
        productSpecsAdapter.setOnEditBarCodeListener(this);
        productSpecsAdapter.setOnEditNumListener(this);

        //如果上传了图片，tvLookPhoto可见
        if (rowStyleInfoByColor.imgUrls != null) {
            parentViewHolder.tvLookPhoto.setVisibility(View.VISIBLE);
            parentViewHolder.tvLookPhoto.setText("");
            parentViewHolder.tvLookPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLookPictureListener != null) {
                        onLookPictureListener.OnLookPictureClick(position);
                    }
                }
            });

        } else {
            parentViewHolder.tvLookPhoto.setVisibility(View.INVISIBLE);
        }

        // The label is the colour name with a fixed suffix appended.
        parentViewHolder.tvAddDesc.setText(colorList.get(position) + "商品图");
        return parentView;
    }

    @Override
    public void onEditBarCodeClick(View v, int position) {
        if (onGetEditBarCodeListener != null) {
            onGetEditBarCodeListener.onGetEditBarCodeClick(v, position);
        }
    }

    @Override
    public void onEditNumClick(View v, int position) {
        if (onGetEditNumListener != null) {
            onGetEditNumListener.onGetEditNumClick(v, position);
        }
    }

    /**
     * 点击添加描述监听
     */
    public void setOnAddPictureListener(EditAndPublishBabyCallBack.OnAddPictureListener onAddPictureListener) {
        this.onAddPictureListener = onAddPictureListener;
    }

    /**
     * 添加描述后查看描述的监听
     */
    public void setOnLookPictureListener(EditAndPublishBabyCallBack.OnLookPictureListener onLookPictureListener) {
        this.onLookPictureListener = onLookPictureListener;
    }

    /**
     * 点击编辑条形码监听
     */
    public void setOnGetEditBarCodeListener(EditAndPublishBabyCallBack.OnGetEditBarCodeListener onGetEditBarCodeListener) {
        this.onGetEditBarCodeListener = onGetEditBarCodeListener;
    }

    /**
     * 点击编辑数量监听
     */
    public void setOnGetEditNumListener(EditAndPublishBabyCallBack.OnGetEditNumListener onGetEditNumListener) {
        this.onGetEditNumListener = onGetEditNumListener;
    }

    /**
     * Created fresh for each row and not stored as a view tag, so it only groups that row's views
     * during one getView call.
     */
    public static class ParentViewHolder {
        TextView tvAddDesc;
        TextView tvLookPhoto;
        CustomListView lvChildItem;
        LinearLayout llAdd;
    }

}
