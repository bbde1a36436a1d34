/*
 * Shows each withdrawal application as its amount and status, with its date and the card's last
 * four digits below; ctx is not kept.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.text.TextUtils;

import com.belrotec.android.entity.microdistribution.WithdrawHistoryEntityData;

import java.util.List;

/**
 * Withdrawals: amount and state of each application, then its date and the card's last four
 * digits.
 */
public class WithdrawHistoryAdapter extends TextListAdapter<WithdrawHistoryEntityData> {

    public WithdrawHistoryAdapter(Context ctx, List<WithdrawHistoryEntityData> data) {
        super(data);
    }

    @Override
    protected String text(WithdrawHistoryEntityData item) {
        // An empty status adds nothing after the amount.
        return "¥" + item.ApplyAmt + (TextUtils.isEmpty(item.Status) ? "" : "  " + item.Status);
    }

    @Override
    protected String subText(WithdrawHistoryEntityData item) {
        String card = item.CardNum;
        if (!TextUtils.isEmpty(card) && card.length() > 4) {
            // A 16-digit card number shows only its last 4; numbers of four or fewer characters
            // show whole.
            card = card.substring(card.length() - 4);
        }
        // CreateTime is preferred, with BillDate used when it is empty; concatenation never gives
        // null, so the second line always shows.
        return (TextUtils.isEmpty(item.CreateTime) ? item.BillDate : item.CreateTime) + (TextUtils.isEmpty(card) ? "" : "  " + card);
    }
}
