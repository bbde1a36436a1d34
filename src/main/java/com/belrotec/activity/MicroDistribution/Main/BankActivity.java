/*
 * Lets the user pick one bank from a list handed in by the caller and returns the choice as an
 * activity result. The list arrives as the "banksList" parcelable extra, or from saved state after
 * the activity is recreated, and is saved again under the same key. Tapping a row puts that
 * BanksBean under "bankBean" with RESULT_OK and closes the screen; the back arrow closes it
 * without setting a result.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.microdistribution.DrawCashLoad;

import java.util.ArrayList;

/**
 * 选择银行Activity
 */
public class BankActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "BankActivity";
    private TextView tv_title;
    private ArrayList<DrawCashLoad.DataBean.BanksBean> banksList;
    private ListView listView;
    private BankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        // A non-null bundle means the activity is being recreated, so the list stored in
        // onSaveInstanceState is read back under the same key.
        if (savedInstanceState != null) {
            banksList = savedInstanceState.getParcelableArrayList("banksList");
        } else {
            banksList = getIntent().getParcelableArrayListExtra("banksList");
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_goback).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        tv_title.setText(R.string.please_select_bank);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new BankAdapter();
        listView.setAdapter(adapter);
        // The adapter is attached first and filled afterwards; a null list from a missing extra is
        // passed to BankAdapter as it is.
        adapter.setData(banksList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, so this cast depends on
                // BankAdapter holding BanksBean objects.
                DrawCashLoad.DataBean.BanksBean bean = (DrawCashLoad.DataBean.BanksBean) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("bankBean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("banksList", banksList);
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
