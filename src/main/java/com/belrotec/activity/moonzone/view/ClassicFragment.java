/*
 * Shows the classic emotions as a seven-column grid, with one extra delete cell at the end. A
 * click sends the emotion's code, or a delete, to the hosting comment activity.
 */
package com.belrotec.activity.moonzone.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belrotec.activity.moonzone.activity.MoonZoneCommentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic emotion set as a grid; a click puts the emotion's code into the comment, the last
 * cell deletes one character.
 */
public class ClassicFragment extends Fragment {
    private static final String DELETE = "\u232B";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Codes and cells come from the keys and values of the same map, so index i in both
        // belongs to the same emotion.
        final List<String> codes = new ArrayList<>(SpanStringUtils.EMOTIONS.keySet());
        final List<String> cells = new ArrayList<>(SpanStringUtils.EMOTIONS.values());
        // The delete cell comes after every emotion, at index codes.size(). For example, with 20
        // emotions, cells 0 to 19 insert and cell 20 deletes.
        cells.add(DELETE);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fragment must be hosted by MoonZoneCommentActivity, or this cast fails.
                MoonZoneCommentActivity activity = (MoonZoneCommentActivity) getActivity();
                if (position < codes.size())
                    activity.addEmotionCommentContent(codes.get(position));
                else
                    activity.deleteCommentContent();
            }
        });
        return grid;
    }
}
