package com.belrotec.activity.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.adapter.EditorShopAdapter;
import com.belrotec.activity.live.contract.LiveSelectShopContract;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * The goods chosen for one room (room_id) before it goes live.
 */
public class EditorShopActivity extends BaseFragmentActivity implements LiveSelectShopContract.View {
    private String mRoomId;
    private EditorShopAdapter mAdapter;

    public static void launch(Context context, String roomId) {
        context.startActivity(new Intent(context, EditorShopActivity.class).putExtra("room_id", roomId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getIntent().getStringExtra("room_id");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EditorShopAdapter(this, new ArrayList<LiveShopBean.LiveShopList>());
        list.setAdapter(mAdapter);
        setContentView(list);
        new LiveSelectShopContract.PresenterImpl(this).getSelectedProductList();
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public void onReturnSelectedProductList(LiveShopBean liveShopBean) {
        if (liveShopBean != null && liveShopBean.Data != null)
            mAdapter.setNewData(liveShopBean.Data);
    }
}
