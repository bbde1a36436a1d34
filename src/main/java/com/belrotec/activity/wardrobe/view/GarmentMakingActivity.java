/*
 * Lists garment making entries in a vertical RecyclerView. The list holds five default-constructed
 * GarmentMakingBean items, and this activity is passed to GarmentMakingAdapter both as the context
 * and in a second argument. onClick handles the make and give button ids from the list rows, and
 * either button opens GarmentMakingGiveActivity. A GarmentMakingPresenter is created with this
 * activity as its GarmentMakingView.
 */
package com.belrotec.activity.wardrobe.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.adapter.GarmentMakingAdapter;
import com.belrotec.activity.wardrobe.data.GarmentMakingBean;
import com.belrotec.activity.wardrobe.presenter.GarmentMakingPresenter;
import com.belrotec.activity.wardrobe.view.inter.GarmentMakingView;

import java.util.ArrayList;
import java.util.List;

public class GarmentMakingActivity extends BaseFragmentActivity implements GarmentMakingView, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private GarmentMakingAdapter mMakingAdapter;
    private GarmentMakingPresenter mMakingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wardobe_garment_making);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        // The list is found under the rcv_love_medal id within this activity's own layout.
        mRecyclerView = ((RecyclerView) findViewById(R.id.rcv_love_medal));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * No listeners are registered here; the clicks that reach onClick come from views inside the
     * list rows.
     */
    private void addListener() {
    }

    private void initDatas() {
        mMakingPresenter = new GarmentMakingPresenter(this);


        mMakingAdapter = new GarmentMakingAdapter(this, this, getData());
        mRecyclerView.setAdapter(mMakingAdapter);
    }


    /**
     * Builds a fixed list of five beans made with the no-argument constructor, so the list always
     * shows exactly five rows.
     */
    private List<GarmentMakingBean> getData() {
        List<GarmentMakingBean> lists = new ArrayList<>();

        lists.add(new GarmentMakingBean());
        lists.add(new GarmentMakingBean());
        lists.add(new GarmentMakingBean());
        lists.add(new GarmentMakingBean());
        lists.add(new GarmentMakingBean());

        return lists;

    }


    @Override
    public void onClick(View v) {
        // Both the make and the give row buttons start GarmentMakingGiveActivity with no extras,
        // so the screen that opens cannot tell which row or which button launched it.
        switch (v.getId()) {
            case R.id.tv_making_list_item_make:
                startActivity(new Intent(this, GarmentMakingGiveActivity.class));
                break;
            case R.id.tv_making_list_item_give:
                startActivity(new Intent(this, GarmentMakingGiveActivity.class));
                break;
        }
    }
}
