/*
 * Controls a single-choice popup layout but is not itself a View. initView inflates the layout,
 * makes its button toggle the list and attaches an adapter that shows each HomePageAnchorData's
 * AnchorName. initView must run before the other methods, except isShowing and dismiss, which
 * check for a missing list. The methods that return this allow calls to be chained, and the caller
 * adds getView to its own hierarchy and supplies the item click handler.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.HomePageAnchorData;

import java.util.List;

public class SingChoiceView implements View.OnClickListener {

    private ImageButton imgBtn;
    private ListView lv;
    private SingleChoiceAdapter adapter;
    private View view;

    public SingChoiceView initView(Context context, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_single_choice, parent, false);
        lv = (ListView) view.findViewById(R.id.listView_singleChoice);
        imgBtn = (ImageButton) view.findViewById(R.id.btn_anchor);
        imgBtn.setOnClickListener(this);
        adapter = new SingleChoiceAdapter();
        lv.setAdapter(adapter);

        return this;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lv.setOnItemClickListener(listener);
    }

    public SingChoiceView setData(List<HomePageAnchorData> data) {
        adapter.setData(data);

        return this;
    }

    /**
     * isShown is also false when an ancestor is hidden, so in that case toggle makes the list
     * visible rather than hiding it.
     */
    public SingChoiceView toggle() {
        if (lv.isShown()) {
            lv.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.VISIBLE);

        }
        return this;
    }

    public boolean isShowing() {
        if (lv != null) {
            return lv.isShown();
        }
        return false;
    }

    /**
     * Hides the list and unchecks whichever row is checked, so the next show starts with no
     * selection.
     */
    public void dismiss() {
        if (lv != null) {
            lv.setVisibility(View.GONE);
            // 取消选择
            lv.setItemChecked(lv.getCheckedItemPosition(), false);
        }

    }

    public void show() {
        lv.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the row at position as checked; dismiss clears it again.
     */
    public void setSelectItem(int position) {
        lv.setItemChecked(position, true);
    }

    public View getView() {
        return view;
    }

    class SingleChoiceAdapter extends BaseAdapter {

        private List<HomePageAnchorData> listString;

        public void setData(List<HomePageAnchorData> listString) {
            this.listString = listString;
            notifyDataSetChanged();
        }

        public int getCount() {
            return listString == null ? 0 : listString.size();
        }

        public HomePageAnchorData getItem(int position) {
            // The list calls this only for positions below getCount, so it does not run while the
            // list is null.
            return listString.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through a ViewHolder stored as the view's tag, so findViewById runs only
         * when a row is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false);
                holder.tV = (TextView) convertView.findViewById(R.id.textView_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HomePageAnchorData item = getItem(position);
            holder.tV.setText(item.AnchorName);

            return convertView;
        }

        class ViewHolder {
            public TextView tV;
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }
}
