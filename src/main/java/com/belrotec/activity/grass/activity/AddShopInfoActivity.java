/*
 * Builds a title and a product list in code, asks MyshopListContract's presenter for the logged-in
 * user's products, and hands the tapped product back to the caller. The presenter talks back
 * through the View methods: getCusCode supplies the user code and onReturnShopList fills the
 * adapter. The list starts empty and is replaced only when a response with Code "1" and data
 * arrives.
 */
package com.belrotec.activity.grass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.grass.adapter.AddShopInfoAdapter;
import com.belrotec.activity.grass.contract.MyshopListContract;
import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Picks one of the user's products for a picture tag; the choice goes back as result
 * GrassConstant.GRASS_SHOP_NAME with the product under "GRASS_SHOP".
 */
public class AddShopInfoActivity extends BaseFragmentActivity implements MyshopListContract.View,
        BaseQuickAdapter.OnItemClickListener {
    private AddShopInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("选择商品");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(tvTitle);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the adapter can be attached before the request returns;
        // setNewData swaps in the rows later.
        mAdapter = new AddShopInfoAdapter(this, new ArrayList<LiveShopBean.LiveShopList>());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Runs after the adapter is set, so the rows have somewhere to go when the response
        // arrives.
        new MyshopListContract.PresenterImpl(this).getShopList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent data = new Intent();
        data.putExtra("GRASS_SHOP", mAdapter.getItem(position));
        // The result code is GrassConstant.GRASS_SHOP_NAME, not RESULT_OK, so the caller must test
        // for that constant; leaving by the title or by back sets no result, which the caller sees
        // as RESULT_CANCELED.
        setResult(GrassConstant.GRASS_SHOP_NAME, data);
        finish();
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public void onReturnShopList(LiveShopBean bean) {
        // A null bean, any code other than "1" or missing data leaves the current rows unchanged.
        if (bean != null && "1".equals(bean.Code) && bean.Data != null)
            mAdapter.setNewData(bean.Data);
    }

    @Override
    public void getJsonFailure() {
    }
}
