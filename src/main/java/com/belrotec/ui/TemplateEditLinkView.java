/*
 * Lists the link fields of a template vertically, one row per Mbs8TemplateDetail, each labelled
 * with a running number and showing readable text for its Mbs8Action. Tapping a row's link field
 * passes its position from the private adapter to this view's OnLinkListener, so the host can let
 * the user choose a new action. The host then stores the result with updateLink, which sets Action
 * on the shared list item and refreshes the rows; loadData replaces all items.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;

import java.util.ArrayList;
import java.util.List;

public class TemplateEditLinkView extends LinearLayout {

    private int tag = 0;
    private View contentView;
    private CustomListView customListView;
    private EditLinkAdapter linkAdapter;
    private List<Mbs8TemplateDetail> stringList;

    public TemplateEditLinkView(Context context) {
        super(context);
        init(context);
    }

    public TemplateEditLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TemplateEditLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        contentView = LayoutInflater.from(context)
            .inflate(R.layout.mbs8_template_clv, null);

        customListView = (CustomListView) contentView.findViewById(R.id.template_clv);

        // stringList is shared with the adapter for the view's whole life; loadData and updateLink
        // change it in place and then notify the adapter.
        stringList = new ArrayList<>();
        linkAdapter = new EditLinkAdapter(getContext(), stringList,
            R.layout.mbs8_item_template_edit_link);
        customListView.setAdapter(linkAdapter);
        linkAdapter.setOnLinkListener(new EditLinkAdapter.OnLinkListener() {
            @Override
            public void linkChanged(int position) {
                // The outer listener is read at click time, so the host may register it after
                // construction.
                if (onLinkListener != null) {
                    onLinkListener.linkChanged(position);
                }
            }
        });

        addView(contentView);
    }

    /**
     * Copies item references, not the items, so updateLink also changes the caller's objects; null
     * data makes addAll throw.
     */
    public void loadData(List<Mbs8TemplateDetail> data) {
        stringList.clear();
        stringList.addAll(data);

        linkAdapter.notifyDataSetChanged();
    }

    private OnLinkListener onLinkListener;

    public void setOnLinkListener(OnLinkListener onLinkListener) {
        this.onLinkListener = onLinkListener;
    }

    public interface OnLinkListener {

        void linkChanged(int position);
    }

    public void updateLink(int position, Mbs8Action action) {
        // Positions at or beyond the list size leave the items unchanged, but the rows are still
        // redrawn.
        if (stringList.size() > position) {
            stringList.get(position).Action = action;
        }
        linkAdapter.notifyDataSetChanged();
    }

    private static class EditLinkAdapter
        extends CommonAdapter<Mbs8TemplateDetail> {

        public EditLinkAdapter(Context context, List<Mbs8TemplateDetail> data,
            int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        protected void convertView(ViewHolder holder, Mbs8TemplateDetail item,
            final int position) {

            // setOnClickListener replaces the listener from the previous bind, so a recycled row
            // reports the position of the item it is currently bound to.
            holder.getView(R.id.single_pic_template_et_edit_link)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLinkListener != null) {
                            onLinkListener.linkChanged(position);
                        }
                    }
                });
            if(item.Action!=null)
            {
                holder.setTextViewText(R.id.single_pic_template_et_edit_link,getLinkStr(item.Action));
            }
            // The label appends a one-based row number to the edit_link string, e.g. position 0
            // shows that string followed by 1.
            holder.setTextViewText(R.id.single_pic_template_tv_edit_link,
                mContext.getString(R.string.edit_link) + (position+1));
        }

        private OnLinkListener onLinkListener;

        public void setOnLinkListener(OnLinkListener onLinkListener) {
            this.onLinkListener = onLinkListener;
        }

        public interface OnLinkListener {

            void linkChanged(int position);
        }

        /**
         * 链接的显示文字
         */
        private String getLinkStr(Mbs8Action action) {
            // Picks the text by PageType: 1 gives a fixed label, 7 and 111 give Url, 99 gives
            // StyleCode, and any other value falls back to Url. If the action is null, or the
            // chosen field is null or empty, the click_to_select prompt is returned, e.g. PageType
            // 99 with a null StyleCode shows the prompt.
            String str = "";
            if (action != null) {
                if (action.PageType == 1) {
                    str = "首页";
                } else if (action.PageType == 7 || action.PageType == 111) {
                    str = action.Url;
                } else if (action.PageType == 99) {
                    str = action.StyleCode;
                } else {
                    str = action.Url;
                }
            } else {
                str = mContext.getString(R.string.click_to_select);
            }

            if (TextUtils.isEmpty(str)) {
                str = mContext.getString(R.string.click_to_select);
            }

            return str;
        }
    }
}
