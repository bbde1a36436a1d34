/*
 * Binds each CashBalance to the platform's two-line list row, reusing rows the list hands back.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.CashBalance;
import java.util.List;

/**
 * Rows of the cash balance details: cause with amount, and time.
 */
public class CashBalanceDetailsAdapter extends ArrayAdapter<CashBalance> {

    /**
     * This constructor takes the list before the context, the reverse of the base class's order.
     */
    public CashBalanceDetailsAdapter(List<CashBalance> list, Context context) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The first line joins cause and amount with two spaces, and the second line shows the
        // operate time.
        CashBalance item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getChgDetailCause() + "  " + item.getChgAmt());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getOperateTime());
        return convertView;
    }
}
