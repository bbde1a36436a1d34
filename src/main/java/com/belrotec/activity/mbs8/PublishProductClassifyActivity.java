/*
 * Shows a plain list of categories fetched once from the server when the screen opens, and returns
 * the tapped one. Two lists are kept in step: mList holds the parsed category objects and mNames
 * their display names, which back the ArrayAdapter, so a row position indexes both. On success
 * both lists are replaced and the adapter is refreshed; on failure a toast is shown and the list
 * keeps its previous rows. A tap puts the matching object into the result as "productClassifyBean"
 * and finishes.
 */
package com.belrotec.activity.mbs8;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.android.entity.mbs8.Mbs8PublishProductClassify;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the category of a product being published (StyleCategory); the choice is returned as
 * "productClassifyBean".
 */
public class PublishProductClassifyActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Parsed categories; entry i matches row i of the adapter because both lists are filled in the
     * same loop.
     */
    private final List<Mbs8PublishProductClassify> mList = new ArrayList<>();
    /**
     * The adapter reads this list directly, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        load();
    }

    /**
     * Requests the categories with "keyword" set to an empty string; without network it returns at
     * once, and the list stays empty with no message.
     */
    private void load() {
        if (!Tools.isAccessNetwork(this)) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("keyword", "");
        ProductTradeOrderBusinessManager.getCategoryName(this, json.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                List<Mbs8PublishProductClassify> list = ProductTradeOrderParser.getPublishProductClassifyList(t);
                // A null parse result leaves the old rows untouched; the isFinishing check avoids
                // updating the views of a screen that is already closing.
                if (list == null || isFinishing()) {
                    return;
                }
                mList.clear();
                mList.addAll(list);
                mNames.clear();
                for (Mbs8PublishProductClassify item : list) {
                    mNames.add(item.getCategoryName());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.failureLoading(PublishProductClassifyActivity.this, t, errorNo, strMsg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The position always lies within mList, because rows come only from mNames, which is
        // filled together with it.
        data.putExtra("productClassifyBean", mList.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
