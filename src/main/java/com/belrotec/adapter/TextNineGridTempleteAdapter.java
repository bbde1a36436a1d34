/*
 * Shows CMS entries as text cells; a click on a cell passes the entry's goto type and code to
 * GoToActivity.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.GoToActivity;

import java.util.List;

/**
 * Grid of CMS text links; a cell opens its target through GoToActivity.
 */
public class TextNineGridTempleteAdapter extends ArrayAdapter<CMSEntity> {

    private final GoToActivity go;

    public TextNineGridTempleteAdapter(Context context, int layoutid, List<CMSEntity> cmslist) {
        super(context, 0, cmslist);
        // One GoToActivity is built per adapter and shared by every cell's click listener.
        go = new GoToActivity(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is cast to TextView; this holds because getView only ever returns
        // TextViews.
        TextView text = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        final CMSEntity cms = getItem(position);
        text.setText(cms.getTitle());
        // The listener is set again on each bind, so a reused cell opens the entry it now shows.
        text.setOnClickListener(v -> go.goTo(cms.getGotoType(), cms.getGotoCode(), ""));
        return text;
    }
}
