package com.belrotec.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.ui.find.Bean.DressCollocationListBean;
import com.belrotec.ui.find.Bean.DressCollocationTabBean;
import com.belrotec.ui.find.adapter.DressBarRecyclerViewAdapter;
import com.belrotec.ui.find.adapter.DressCollocationMoreAdapter;
import com.belrotec.ui.find.adapter.ItemsDecoration;
import com.belrotec.ui.find.view.DressPopupWindow;
import com.belrotec.utils.Tools;
import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Outfit page (穿搭页): a bar of outfit tabs (GetDressCollocationTab) over the outfits of the chosen
 * tab (GetDressCollocationList, by the tab's Title). A tap on the bar, or on a tab in the popup
 * (DressPopupWindow, opened by the arrow beside the bar, which calls changeSelect), switches tabs.
 */
public class DressCollocationActivity extends Activity {
    private final List<DressCollocationTabBean.BodyBean.DataBean> tabs = new ArrayList<>();
    private final List<DressCollocationListBean.BodyBean.DataBean> outfits = new ArrayList<>();
    private DressBarRecyclerViewAdapter barAdapter;
    private DressCollocationMoreAdapter moreAdapter;
    private DressPopupWindow popupWindow;
    private int currentSelect;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DressCollocationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout top = new LinearLayout(this);
        RecyclerView bar = new RecyclerView(this);
        bar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        barAdapter = new DressBarRecyclerViewAdapter(R.layout.item_dress_bar2, tabs);
        barAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        bar.setAdapter(barAdapter);
        top.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView more = new ImageView(this);
        more.setImageResource(R.drawable.arrow_down);
        more.setOnClickListener(v -> {
            popupWindow = new DressPopupWindow(View.inflate(this, R.layout.popup_dress_collocation, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showPopupWindow(this, currentSelect, tabs, top);
        });
        top.addView(more, new LinearLayout.LayoutParams(Tools.dp2px(this, 40), Tools.dp2px(this, 40)));
        root.addView(top);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.addItemDecoration(new ItemsDecoration(Tools.dp2px(this, 10), Tools.dp2px(this, 10)));
        moreAdapter = new DressCollocationMoreAdapter(this, R.layout.item_dress_collocation_more, outfits);
        grid.setAdapter(moreAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        post(Urls.GetDressCollocationTabUrl, "GetDressCollocationTab", "{}", new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!BasePackageParser.getBasicResult(DressCollocationActivity.this, t)) return;
                DressCollocationTabBean bean = new Gson().fromJson(t, DressCollocationTabBean.class);
                tabs.clear();
                if (bean.getBody().getData() != null) tabs.addAll(bean.getBody().getData());
                if (!tabs.isEmpty()) select(0);
                barAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Shows the tab chosen in the popup as the selected one in the bar, with its outfits. */
    public void changeSelect() {
        if (popupWindow != null) {
            select(popupWindow.getCurrentSelect());
        }
    }

    /** Marks the tab at position in the bar and loads its outfits. */
    private void select(int position) {
        currentSelect = position;
        barAdapter.setCurrentSelectItem(position);
        barAdapter.notifyDataSetChanged();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("Title", tabs.get(position).getTitle());
        post(Urls.GetDressCollocationListUrl, "GetDressCollocationList", json.toJSONString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (position != currentSelect || !BasePackageParser.getBasicResult(DressCollocationActivity.this, t)) return;
                DressCollocationListBean bean = new Gson().fromJson(t, DressCollocationListBean.class);
                outfits.clear();
                if (bean.getBody().getData() != null) outfits.addAll(bean.getBody().getData());
                moreAdapter.notifyDataSetChanged();
            }
        });
    }

    private void post(String url, String method, String json, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonAPI7(this, url, json, getString(R.string.spapiuser), getString(R.string.spapipwd),
                Urls.APPSPProductApi, method, callBack);
    }
}
