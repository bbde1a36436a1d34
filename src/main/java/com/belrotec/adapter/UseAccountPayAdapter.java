/*
 * Builds one row per payable account: name with balance, a checkbox, and an amount field. A cart
 * account with the same pay type code makes the row start checked, with its used amount filled in.
 * The checkbox listener keeps the check layout's tag in step with the box, so a caller can read
 * the choices from the tags.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.android.entity.OrderSettlement.Account;
import com.belrotec.android.entity.OrderSettlement.AcctLqItem;

import java.util.List;

/**
 * Accounts that can pay an order. Row i holds the amount field, tagged with the Integer i, and a
 * check layout that is tagged "check"+i+"x" while the account is chosen; accounts already used in
 * the cart start chosen with their used amount.
 */
public class UseAccountPayAdapter extends ArrayAdapter<AcctLqItem> {

    /**
     * Accounts already used in the cart; null means none is used.
     */
    private final List<Account> cartAccount;

    public UseAccountPayAdapter(Context context, List<AcctLqItem> list, List<Account> cartAccount) {
        super(context, 0, list);
        this.cartAccount = cartAccount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AcctLqItem item = getItem(position);
        // Loops over the whole list without stopping, so if two cart accounts share a code, the
        // last one wins.
        Account used = null;
        if (cartAccount != null) {
            for (Account a : cartAccount) {
                if (a.getPayTypeCode() != null && a.getPayTypeCode().equals(item.getPayTypeCode())) {
                    used = a;
                }
            }
        }
        // convertView is never reused; each call builds a new row, so the check state and the
        // amount always start from cartAccount.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(item.getPayTypeName() + "  " + item.getAcctLqBal());
        row.addView(name);
        final RelativeLayout check = new RelativeLayout(getContext());
        // At position 2 the tag is "check2x".
        final String tag = "check" + position + "x";
        CheckBox box = new CheckBox(getContext());
        box.setChecked(used != null);
        // The tag is set before the listener is added, so the starting state matches the box.
        check.setTag(used != null ? tag : null);
        box.setOnCheckedChangeListener((b, checked) -> check.setTag(checked ? tag : null));
        check.addView(box);
        row.addView(check);
        EditText amount = new EditText(getContext());
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The Integer tag differs in type from the String tag on the check layout, so a search by
        // tag finds only one of them.
        amount.setTag(position);
        if (used != null) {
            amount.setText(String.valueOf(used.getUseAmount()));
        }
        row.addView(amount);
        return row;
    }
}
