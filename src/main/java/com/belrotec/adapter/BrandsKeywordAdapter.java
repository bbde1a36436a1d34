/*
 * Each cell is a bare TextView showing a CMS entry's title. A click passes the entry's goto type
 * and code, with the adapter's site id, to GoToActivity.goTo.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.GoToActivity;

/**
 * Keyword cells of a brand (CMS entries added one by one); a cell opens its target.
 */
public class BrandsKeywordAdapter extends ArrayAdapter<CMSEntity> {

    private final GoToActivity go;
    private final String siteid;

    public BrandsKeywordAdapter(Context context, String siteid) {
        // No list is given, so entries arrive through the adapter's add methods.
        super(context, 0);
        this.siteid = siteid;
        go = new GoToActivity(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        final CMSEntity cms = getItem(position);
        text.setText(cms.getTitle());
        // The listener is set on every bind, so a recycled cell opens the entry it now shows.
        text.setOnClickListener(v -> go.goTo(cms.getGotoType(), cms.getGotoCode(), siteid));
        return text;
    }
}
