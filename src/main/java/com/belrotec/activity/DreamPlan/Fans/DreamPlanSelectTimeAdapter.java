/*
 * Shows each map's "name" value as one text row; ctx is not kept.
 */
package com.belrotec.activity.DreamPlan.Fans;

import android.content.Context;

import com.belrotec.activity.MicroDistribution.Main.TextListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Time ranges of the drop-down, each row the "name" of its map.
 */
public class DreamPlanSelectTimeAdapter extends TextListAdapter<HashMap<String, Object>> {

    public DreamPlanSelectTimeAdapter(Context ctx, List<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    protected String text(HashMap<String, Object> item) {
        // String.valueOf turns a missing or null name into the text "null".
        return String.valueOf(item.get("name"));
    }
}
