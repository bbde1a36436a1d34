/*
 * Shows a single-choice list of search options whose last row is a price-range input rather than a
 * plain option. One selection index is shared by both row types. Tapping an option row stores its
 * position, reports its Name and Key to the hosting NewSearchSelectorChildForPriceActivity and
 * redraws; tapping the price row reports the range built from the two text boxes. The typed bounds
 * are kept in lprice and hprice, so they survive rebinding and are reported on every edit. The
 * Context must be that activity, because each callback casts it.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.search.NewSearchSelectorChildForPriceActivity;
import com.belrotec.android.entity.search.SearchFacet;

import java.util.ArrayList;

/**
 * 搜索筛选商品的适配器
 */
public class SearchScreenChildForPriceAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType; they must stay between 0 and getViewTypeCount()
     * minus 1.
     */
    public static final int VALUE_COMMON_ITEM = 0;
    public static final int VALUE_PRICE_ITEM = 1;

    private ArrayList<SearchFacet> list;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * -1 means nothing is chosen yet; otherwise it holds a list position, and the last position
     * means the price range.
     */
    private int selection = -1;
    /**
     * Free text, not checked as a number; an empty low bound with a high bound of 500 is reported
     * as -500.
     */
    private String lprice = "";
    private String hprice = "";

    public SearchScreenChildForPriceAdapter(Context context, ArrayList<SearchFacet> list) {
        this.list = list;
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (null != list) return list.size();
        else return 0;
    }

    @Override
    public SearchFacet getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types let the list recycle option rows and price rows separately, so a convertView
     * passed in matches the holder cast below.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the price row: with 5 facets, positions 0 to 3 are options and
        // 4 is the price input.
        return position != list.size() - 1 ? VALUE_COMMON_ITEM : VALUE_PRICE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler1 view1 = null;
        ViewHodler2 view2 = null;

        int type = getItemViewType(position);

        // A view without a tag is treated like a missing one and inflated fresh.
        if (convertView == null || convertView.getTag() == null) {
            switch (type) {
                case VALUE_COMMON_ITEM:
                    view1 = new ViewHodler1();
                    convertView = mInflater.inflate(R.layout.search_screen_child_list_item, null);
                    view1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    view1.iv_hook = (ImageView) convertView.findViewById(R.id.iv_hook);
                    view1.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
                    convertView.setTag(view1);
                    break;

                case VALUE_PRICE_ITEM:
                    view2 = new ViewHodler2();
                    convertView = mInflater.inflate(R.layout.search_screen_child_for_price_list_item, null);
                    view2.iv_hook = (ImageView) convertView.findViewById(R.id.iv_hook);
                    view2.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
                    view2.et_lprice = (EditText) convertView.findViewById(R.id.et_lprice);
                    view2.et_hprice = (EditText) convertView.findViewById(R.id.et_hprice);
                    convertView.setTag(view2);
                    break;
            }
        } else {
            switch (type) {
                case VALUE_COMMON_ITEM:
                    view1 = (ViewHodler1) convertView.getTag();
                    break;

                case VALUE_PRICE_ITEM:
                    view2 = (ViewHodler2) convertView.getTag();
            }
        }

        switch (type) {
            case VALUE_COMMON_ITEM:
                // The position travels on the view's tag, so the listener knows which row was
                // tapped.
                view1.ll_comment.setTag(position);
                view1.ll_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tapped option's Name and Key, then redraws so that the hook
                        // moves to this row and leaves every other row.
                        selection = (int) v.getTag();
                        ((NewSearchSelectorChildForPriceActivity) mContext).getAdapterValue(list.get(selection).Name, list.get(selection).Key);
                        notifyDataSetChanged();
                    }
                });

                view1.tv_name.setText(list.get(position).Name);
                // The hook and 0xffdd2726 text mark the chosen option; every other option is reset
                // to 0xff1b1b1b with no hook, which also clears state left on a recycled row.
                if (position == selection && selection != list.size() - 1) {
                    view1.tv_name.setTextColor(0xffdd2726);
                    view1.iv_hook.setVisibility(View.VISIBLE);
                } else {
                    view1.tv_name.setTextColor(0xff1b1b1b);
                    view1.iv_hook.setVisibility(View.GONE);
                }
                break;

            case VALUE_PRICE_ITEM:
                view2.ll_price.setTag(position);
                view2.ll_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing the price row reports the current bounds joined by a dash, so
                        // 100 and 500 give 100-500, with the fixed key "8".
                        selection = (int) v.getTag();
                        ((NewSearchSelectorChildForPriceActivity) mContext).getAdapterValue(lprice + "-" + hprice, "8");
                        notifyDataSetChanged();
                    }
                });

                // The stored bound is restored on every bind, since the EditText may be a recycled
                // view.
                view2.et_lprice.setText(lprice);
                // Touching either box marks the price row as selected but does not redraw, so the
                // hooks only update on the next rebind.
                view2.et_lprice.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (selection != list.size() - 1)
                            selection = list.size() - 1;
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                        // Returning false lets the EditText handle the touch itself, so it still
                        // places the cursor and takes focus.
                        return false;
                    }
                });
                view2.et_lprice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit stores the new low bound and reports the full range at once,
                        // so the activity holds the latest typed values without the row being
                        // tapped.
                        lprice = s.toString();
                        ((NewSearchSelectorChildForPriceActivity) mContext).getAdapterValue(lprice + "-" + hprice, "8");
                    }
                });

                view2.et_hprice.setText(hprice);
                view2.et_hprice.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (selection != list.size() - 1)
                            selection = list.size() - 1;
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                        return false;
                    }
                });
                view2.et_hprice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the high bound and reports the range in the same way as the
                        // low-bound watcher.
                        hprice = s.toString();
                        ((NewSearchSelectorChildForPriceActivity) mContext).getAdapterValue(lprice + "-" + hprice, "8");
                    }
                });

                // The price row shows its hook only when the shared selection points at the last
                // position.
                if (position == selection && selection == list.size() - 1) {
                    view2.iv_hook.setVisibility(View.VISIBLE);
                } else {
                    view2.iv_hook.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    private class ViewHodler1 {
        LinearLayout ll_comment;
        TextView tv_name;
        ImageView iv_hook;
    }

    private class ViewHodler2 {
        LinearLayout ll_price;
        ImageView iv_hook;
        EditText et_lprice;
        EditText et_hprice;
    }
}
