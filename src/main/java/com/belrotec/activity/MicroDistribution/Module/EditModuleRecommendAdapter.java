/*
 * Lists the products of a recommend module being edited, with StyleName first and the sale price
 * below; ctx is not kept.
 */
package com.belrotec.activity.MicroDistribution.Module;

import android.content.Context;

import com.belrotec.activity.MicroDistribution.Main.TextListAdapter;
import com.belrotec.android.entity.microdistribution.ItemList;

import java.util.List;

/**
 * Products of a recommend module being edited: name, then price.
 */
public class EditModuleRecommendAdapter extends TextListAdapter<ItemList> {

    public EditModuleRecommendAdapter(Context ctx, List<ItemList> data) {
        super(data);
    }

    @Override
    protected String text(ItemList item) {
        return item.StyleName;
    }

    @Override
    protected String subText(ItemList item) {
        // Concatenation never gives null, so the price line always shows.
        return "¥" + item.SalePrice;
    }
}
