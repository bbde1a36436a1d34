/*
 * Stand-in for the FlowLayout library (not served by any registry): a FlowLayout of tags from a
 * TagAdapter; a tap selects the tag (one at a time: the one selected before is cleared) or
 * clears it when it was selected, marks selected tags with View.setSelected, then tells the
 * OnTagClickListener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Set<Integer> selected = TagFlowLayout.this.adapter.selected;
                    // Only one tag is ever selected here. The library's TagFlowLayout caps
                    // selection with its max_select attribute, which by default sets no limit.
                    if (!selected.remove(position)) {
                        selected.clear();
                        selected.add(position);
                    }
                    showSelection();
                    if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
        showSelection();
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(adapter.selected.contains(i));
    }

    public Set<Integer> getSelectedList() {
        return adapter == null ? new HashSet<Integer>() : new HashSet<Integer>(adapter.selected);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
