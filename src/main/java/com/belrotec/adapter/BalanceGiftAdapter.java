/*
 * ListView adapter for AccountPayBean gift rows showing title, quota, condition, lower quota,
 * status and end date, reusing rows through a tag-held Hodler. The condition text comes from the
 * brand field. After each bind, a MyRunnable posted to that TextView checks how many lines the
 * text wrapped to. Past two lines, it swaps the text for an underlined link that opens a dialog
 * with the full text. That swap changes text color, listener and clickability, so each bind first
 * restores the values captured when the row was inflated.
 */
package com.belrotec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.AccountPayBean;

import java.util.ArrayList;

public class BalanceGiftAdapter extends BaseAdapter {

    public int type = 0;
    private Context context;
    private ArrayList<AccountPayBean> list;
    private LayoutInflater inflater;

    public BalanceGiftAdapter(Context context, ArrayList<AccountPayBean> list) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Hodler hodler;
        View view = convertView;

        if (convertView == null) {
            hodler = new Hodler();
            view = inflater.inflate(R.layout.balancegift_item, null);
            hodler.title = (TextView) view.findViewById(R.id.title);
            hodler.quota = (TextView) view.findViewById(R.id.quota);
            hodler.cond = (TextView) view.findViewById(R.id.cond);
            // Captured once per inflated row, before any MyRunnable has changed the view, so
            // recycled rows can be put back to the layout defaults.
            hodler.condColors = hodler.cond.getTextColors();
            hodler.condClickable = hodler.cond.isClickable();
            hodler.lowquota = (TextView) view.findViewById(R.id.lowquota);
            hodler.status = (TextView) view.findViewById(R.id.status);
            hodler.date = (TextView) view.findViewById(R.id.date);
            view.setTag(hodler);

        } else {
            hodler = (Hodler) view.getTag();
        }

        hodler.title.setText(list.get(position).title);

        hodler.quota.setText(list.get(position).quota);
        hodler.cond.setText(list.get(position).brand);
        hodler.cond.setTextColor(hodler.condColors);
        // Clears a listener left by an earlier link swap on this recycled row, so a short
        // condition does not open a dialog.
        hodler.cond.setOnClickListener(null);
        hodler.cond.setClickable(hodler.condClickable);

        // Posting defers the check until after the queued layout pass, when getLineCount reflects
        // the new text. Called directly, it would still see the old or unmeasured lines.
        hodler.cond.post(new MyRunnable(hodler.cond, position));

        hodler.lowquota.setText(list.get(position).lowquota);
        hodler.status.setText(list.get(position).status);
        hodler.date.setText(list.get(position).enddate);

        return view;
    }

    private class Hodler {
        public TextView title;
        public TextView quota;
        public TextView cond;
        public ColorStateList condColors;
        public boolean condClickable;
        public TextView lowquota;
        public TextView status;
        public TextView date;
    }

    /**
     * textView超过两行时改为显示可点击的查看链接，点击后弹框显示完整内容
     */
    private class MyRunnable implements Runnable {

        private TextView tv;
        private int position;

        public MyRunnable(TextView tv, int position) {
            super();
            this.tv = tv;
            this.position = position;
        }

        @Override
        public void run() {
            if (tv.getLineCount() > 2) {
                tv.setText(Html.fromHtml("<u>点击查看...</u>"));
                tv.setTextColor(0xFFFC8C30);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built on the constructor's context, so the adapter needs a
                        // context that can show a dialog, such as an Activity.
                        new AlertDialog.Builder(context)
                                .setTitle("使用条件")
                                .setMessage(list.get(position).brand)
                                .setPositiveButton("确定", null).show();

                    }
                });
            }
        }

    }
}
