/*
 * Shows a vertical list of editable text fields for a template, one EditText per
 * Mbs8TemplateDetail, filled from each item's Text, with a heading visible only above the first
 * row. Each text change goes from the adapter's TextWatcher through the adapter's
 * OnWordEditListener to this view's OnWordEditListener, together with the row position. The
 * adapter does not write edits back into the items; the host receives the Editable and the
 * position and must store the text itself. loadData replaces all rows from the host's list.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑文本CustomListView
 */
public class TemplateEditWordsView extends LinearLayout {

    private View contentView;
    private CustomListView customListView;
    private EditWordAdapter wordAdapter;
    private List<Mbs8TemplateDetail> stringList;

    public TemplateEditWordsView(Context context) {
        super(context);
        init(context);
    }

    public TemplateEditWordsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TemplateEditWordsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        contentView = LayoutInflater.from(context)
            .inflate(R.layout.mbs8_template_clv, null);

        customListView = (CustomListView) contentView.findViewById(R.id.template_clv);

        stringList = new ArrayList<>();
        wordAdapter = new EditWordAdapter(getContext(), stringList,
            R.layout.mbs8_item_template_edit_words);
        customListView.setAdapter(wordAdapter);

        addView(contentView);

        wordAdapter.setOnWordEditListener(new EditWordAdapter.OnWordEditListener() {
            @Override
            public void textChanged(Editable s, int position) {
                // onWordEditListener is read at edit time, so the host may register after
                // construction; edits made before that are not reported.
                if (onWordEditListener != null) {
                    onWordEditListener.textChanged(s, position);
                }
            }
        });
    }

    public void loadData(List<Mbs8TemplateDetail> data) {
        // Copies item references into the shared list; data must not be null, because addAll
        // rejects it.
        stringList.clear();
        stringList.addAll(data);

        wordAdapter.notifyDataSetChanged();
    }

    private OnWordEditListener onWordEditListener;

    public void setOnWordEditListener(OnWordEditListener onWordEditListener) {
        this.onWordEditListener = onWordEditListener;
    }

    public interface OnWordEditListener {

        void textChanged(Editable s, int position);
    }

    public static class EditWordAdapter
        extends CommonAdapter<Mbs8TemplateDetail> {

        public EditWordAdapter(Context context, List<Mbs8TemplateDetail> data,
            int layoutId) {
            super(context, data, layoutId);
        }

        /**
         * Holds only the EditText of the most recently bound row and is overwritten on every
         * convertView call.
         */
        private EditText editText;

        @Override
        protected void convertView(ViewHolder holder, Mbs8TemplateDetail item,
            final int position) {
            // The heading is shown for position 0 and hidden on every other row, including
            // recycled views that showed it before.
            holder.getView(R.id.single_pic_template_tv_edit_word).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            editText = (EditText) holder.getView(R.id.single_pic_template_et_edit_word);
            // The watcher is stored as a view tag keyed by the field's own id, so the next bind of
            // this recycled view can find and detach it.
            TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.single_pic_template_et_edit_word);
            if (oldWatcher != null) {
                editText.removeTextChangedListener(oldWatcher);
            }
            // The text is set after the old watcher is removed and before the new one is added, so
            // loading item.Text reports no change for either position.
            holder.setTextViewText(R.id.single_pic_template_et_edit_word, item.Text);

            // The watcher from the previous bind is removed above, so a recycled EditText
            // reports edits only for the position it is currently bound to.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                    int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (onWordEditListener != null) {
                        // The live Editable is passed rather than a copy, so it reflects later
                        // typing if the listener keeps it.
                        onWordEditListener.textChanged(s, position);
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.single_pic_template_et_edit_word, watcher);
        }

        private OnWordEditListener onWordEditListener;

        public void setOnWordEditListener(OnWordEditListener onWordEditListener) {
            this.onWordEditListener = onWordEditListener;
        }

        public interface OnWordEditListener {

            void textChanged(Editable s, int position);
        }
    }
}
