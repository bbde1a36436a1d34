/*
 * Lists bank branches for a given city code and bank code and returns the one the user taps. Both
 * codes come from the starting intent or, after recreation, from saved state, and are stored again
 * in onSaveInstanceState. onCreate builds the views before calling getExtBankList, since the
 * request callback fills the adapter that initView creates. The request goes through
 * DrawCashPresenter, with a progress dialog opened in onStart and closed on success or failure. A
 * tapped BankEntity is returned under BANK_BRANCH with RESULT_OK.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnetra.net.BaseAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.microdistribution.BankEntity;
import com.belrotec.utils.Tools;

import java.util.List;

/**
 * 银行支行
 */
public class BankBranchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result extra key under which the chosen branch is handed back to the caller.
     */
    public static final String BANK_BRANCH = "bankBranch";
    private TextView tv_title;
    private ListView listView;
    private BankBranchAdapter adapter;
    private DrawCashPresenter presenter;
    /**
     * Kept so the anonymous callback can pass this activity to the dialog helper.
     */
    private Activity activity;
    private String cityCode;
    private String bankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_branch);
        if (savedInstanceState != null) {
            cityCode = savedInstanceState.getString("cityCode");
            bankCode = savedInstanceState.getString("bankCode");
        } else {
            cityCode = getIntent().getStringExtra("cityCode");
            bankCode = getIntent().getStringExtra("bankCode");
        }
        activity = this;
        presenter = new DrawCashPresenter();
        initView();
        getExtBankList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cityCode", cityCode);
        outState.putString("bankCode", bankCode);
    }

    private void getExtBankList() {
        presenter.getExtBankList(activity, cityCode, bankCode, new BaseAjaxCallBack<List<BankEntity>>() {
            @Override
            public void onSuccess(List<BankEntity> bankEntities) {
                super.onSuccess(bankEntities);
                // The dialog opened in onStart is closed here and in onFailure, so it is dismissed
                // in both outcomes.
                Tools.ablishDialog();
                adapter.setData(bankEntities);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure only the dialog is closed here; the adapter gets no data and the list
                // stays as it was.
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }
        });
    }

    private void initView() {
        findViewById(R.id.iv_goback).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        tv_title.setText(R.string.please_select_branch);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new BankBranchAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on BankBranchAdapter returning BankEntity items from getItem.
                BankEntity bean = (BankEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra(BANK_BRANCH, bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            default:
                break;
        }
    }
}
