/*
 * Shows a fixed list of page kinds and opens Mbs8GetCustomTopicActivity for the tapped kind. NAMES
 * supplies the row labels and TYPES the page-type constant at the same index, so the two arrays
 * must keep the same length and order.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrotec.activity.BaseFragmentActivity;

/**
 * Entry of shop decoration: the kinds of the shop's pages; a tap lists the pages of that kind
 * (Mbs8GetCustomTopicActivity), from where a page is opened in the decoration editor.
 */
public class ShopDecorationEntryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Row labels; label i must describe TYPES[i].
     */
    private static final String[] NAMES = {"首页", "店铺", "馆", "商品", "故事", "搜索", "专题"};
    /**
     * The page-type constants passed on a tap, parallel to NAMES.
     */
    private static final int[] TYPES = {Mbs8GetCustomTopicActivity.PAGE_TYPE_MAIN, Mbs8GetCustomTopicActivity.PAGE_TYPE_STORE,
            Mbs8GetCustomTopicActivity.PAGE_TYPE_HOUSE, Mbs8GetCustomTopicActivity.PAGE_TYPE_PRODUCT,
            Mbs8GetCustomTopicActivity.PAGE_TYPE_STORY, Mbs8GetCustomTopicActivity.PAGE_TYPE_SEARCH,
            Mbs8GetCustomTopicActivity.PAGE_TYPE_TOPIC};

    /**
     * Opens the screen with an explicit intent and no extras.
     */
    public static void launche(Context context) {
        context.startActivity(new Intent(context, ShopDecorationEntryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes TYPES directly, so a label added without a matching type would
        // throw ArrayIndexOutOfBoundsException.
        Mbs8GetCustomTopicActivity.launch(this, TYPES[position]);
    }
}
