/*
 * Runs a friend search screen. Each edit to the account field sends the field's full current text
 * to AddFrendsPresenter. The presenter answers through onSuccess with a list and a visibility
 * value, and the activity shows them in a vertical list with dividers. Tapping a row opens
 * FrendDetailActivity carrying that row's FrendsBean. onCreate runs initViews, then addListener,
 * then initDatas, so every view exists before listeners or the adapter touch it.
 */
package com.belrotec.activity.wardrobe.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.adapter.AddFrendsListAdapter;
import com.belrotec.activity.wardrobe.data.FrendsBean;
import com.belrotec.activity.wardrobe.presenter.AddFrendsPresenter;
import com.belrotec.activity.wardrobe.view.inter.IAddFrendsView;

import java.util.List;

/**
 * The activity is its own item-click, back-button and text listener, and it is also the
 * IAddFrendsView the presenter reports to.
 */
public class AddFrendsActivity extends BaseFragmentActivity implements BaseQuickAdapter.OnItemClickListener, IAddFrendsView, View.OnClickListener, TextWatcher {
    private TextView mTvFrendsTitle;
    private RecyclerView mRecyclerView;
    private AutoCompleteTextView mAutoAcount;
    private AddFrendsPresenter mPresenter;
    private AddFrendsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frends);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        mTvFrendsTitle = ((TextView) findViewById(R.id.tv_title));
        mRecyclerView = ((RecyclerView) findViewById(R.id.rcv_add_frends));
        mAutoAcount = ((AutoCompleteTextView) findViewById(R.id.act_add_frends_account));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // VERTICAL matches the LinearLayoutManager's default vertical orientation, so the dividers
        // fall between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    private void addListener() {
        findViewById(R.id.iv_goback).setOnClickListener(this);
        mAutoAcount.addTextChangedListener(this);
    }

    private void initDatas() {
        mTvFrendsTitle.setText("添加朋友");
        // The presenter is created after the text listener is attached but still inside onCreate,
        // so it exists before any user edit reaches onTextChanged.
        mPresenter = new AddFrendsPresenter(this);
        // The adapter starts with no list; rows arrive only later through setNewData in onSuccess.
        mAdapter = new AddFrendsListAdapter(this, null);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change, including deleting the text down to empty, passes the whole current text
        // to the presenter rather than just the changed part.
        mPresenter.getTestData(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSuccess(List<FrendsBean> result, int flag) {
        // flag is applied directly as a View visibility constant (VISIBLE, INVISIBLE or GONE), so
        // the presenter decides whether the list is shown at all.
        mRecyclerView.setVisibility(flag);
        mAdapter.setNewData(result);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list most recently passed to
        // onSuccess.
        FrendsBean bean = mAdapter.getData().get(position);
        Intent intent = new Intent(this, FrendDetailActivity.class);
        // The bean travels as a Parcelable extra under the key that FrendDetailActivity reads
        // back.
        intent.putExtra(FrendDetailActivity.INTENT_DATA_FREND_BENA, bean);
        startActivity(intent);
    }
}
