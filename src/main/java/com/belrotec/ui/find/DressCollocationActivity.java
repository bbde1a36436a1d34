package com.belrotec.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.ui.find.Bean.DressCollocationListBean;
import com.belrotec.ui.find.Bean.DressCollocationTabBean;
import com.belrotec.ui.find.adapter.DressBarRecyclerViewAdapter;
import com.belrotec.ui.find.view.DressPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Outfit page (穿搭页): a bar of outfit tabs over the outfits of the chosen tab. The tab popup
 * (DressPopupWindow) calls changeSelect after the user picks another tab.
 */
public class DressCollocationActivity extends Activity {
    private final List<DressCollocationTabBean.BodyBean.DataBean> tabs = new ArrayList<>();
    private final List<DressCollocationListBean.BodyBean.DataBean> outfits = new ArrayList<>();
    private DressBarRecyclerViewAdapter barAdapter;
    private DressPopupWindow popupWindow;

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
        RecyclerView bar = new RecyclerView(this);
        bar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        barAdapter = new DressBarRecyclerViewAdapter(R.layout.item_dress_bar2, tabs);
        bar.setAdapter(barAdapter);
        root.addView(bar);
        setContentView(root);
    }

    /** Shows the tab chosen in the popup as the selected one in the bar. */
    public void changeSelect() {
        if (popupWindow != null) {
            barAdapter.setCurrentSelectItem(popupWindow.getCurrentSelect());
            barAdapter.notifyDataSetChanged();
        }
    }
}
