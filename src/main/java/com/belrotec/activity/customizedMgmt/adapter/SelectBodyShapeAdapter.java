/*
 * Binds a list of shape attributes; each row is a title plus a three-column grid driven by
 * SelectShapeReferenceAdapter. Selection is kept in the data itself: each sub-item's isSelect and
 * the attribute's selectPosition. The grid's click handler changes both and then tells the
 * OnSelectBodyShapeListener, passing the outer and inner adapters, the item and both positions.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.StyleShapeListBean;
import com.belrotec.android.entity.StyleShpeSubListBean;

import java.util.List;

/**
 * One row per body-shape attribute: its name over a grid of its reference pictures. A tap on a
 * picture selects it (and clears the row's other one); a tap on the selected one clears it.
 */
public class SelectBodyShapeAdapter extends BaseQuickAdapter<StyleShapeListBean, BaseViewHolder> {

    private final Context mShapeContext;
    private OnSelectBodyShapeListener mOnSelectBodyShapeListener;

    public SelectBodyShapeAdapter(Context context, @Nullable List<StyleShapeListBean> data) {
        super(data);
        mShapeContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the library's default item type 0 gets the code-built row; header, footer and
        // load-more rows keep the base handling.
        if (viewType != 0) return super.onCreateViewHolder(parent, viewType);
        mContext = parent.getContext();
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = mContext.getResources().getDimensionPixelSize(R.dimen.space_10);
        TextView title = new TextView(mContext);
        title.setPadding(pad, pad, pad, pad);
        row.addView(title);
        RecyclerView grid = new RecyclerView(mContext);
        // The grid does not scroll on its own, so drags scroll the outer list.
        grid.setNestedScrollingEnabled(false);
        grid.setLayoutManager(new GridLayoutManager(mContext, 3));
        row.addView(grid);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StyleShapeListBean item) {
        // The row's children are taken by index, 0 the title and 1 the grid, as built in
        // onCreateViewHolder.
        LinearLayout row = (LinearLayout) helper.itemView;
        ((TextView) row.getChildAt(0)).setText(item.ShAtName);
        RecyclerView grid = (RecyclerView) row.getChildAt(1);
        // A fresh sub-adapter is made on each bind, over the item's own list, so selection lives
        // in the beans and survives row recycling.
        SelectShapeReferenceAdapter subAdapter = new SelectShapeReferenceAdapter(mShapeContext, item.StyleShpeSubList);
        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int subPosition) {
                List<StyleShpeSubListBean> subList = item.StyleShpeSubList;
                if (subPosition >= subList.size()) return;
                StyleShpeSubListBean subItem = subList.get(subPosition);
                // Example: with picture 2 selected, tapping 2 gives select false, clears all and
                // sets selectPosition -1. Tapping 0 instead clears 2, selects 0 and sets
                // selectPosition 0.
                boolean select = !subItem.isSelect;
                for (StyleShpeSubListBean bean : subList) bean.isSelect = false;
                subItem.isSelect = select;
                item.selectPosition = select ? subPosition : -1;
                // Redraws only this row's grid, not the outer list.
                adapter.notifyDataSetChanged();
                if (mOnSelectBodyShapeListener != null) {
                    // The position is read at tap time, so it follows the row's current place; it
                    // is RecyclerView.NO_POSITION if the row is being removed.
                    mOnSelectBodyShapeListener.onBodyShapeItemClick(SelectBodyShapeAdapter.this, select, item,
                            helper.getAdapterPosition(), adapter, subItem, subPosition);
                }
            }
        });
        grid.setAdapter(subAdapter);
    }

    public void setOnSelectBodyShapeListener(OnSelectBodyShapeListener onSelectBodyShapeListener) {
        this.mOnSelectBodyShapeListener = onSelectBodyShapeListener;
    }

    public interface OnSelectBodyShapeListener {
        void onBodyShapeItemClick(BaseQuickAdapter adapter, boolean isSelect, StyleShapeListBean item, int position,
                                  BaseQuickAdapter subAdapter, StyleShpeSubListBean subItem, int subPosition);
    }
}
