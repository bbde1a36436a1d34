/*
 * Lets the user pick a city within a province handed in by the caller. The ProvincesBean comes
 * from the "province" extra or, after recreation, from saved state, and onCreate builds the views
 * before getCityList because the request callback fills the adapter. getCityList asks
 * DrawCashPresenter for the province's cities by ProvinceCode, with a progress dialog shown while
 * the request runs. A tapped CityEntity is returned under CITY together with the same province
 * under "province", with RESULT_OK.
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
import com.belrotec.android.entity.microdistribution.CityEntity;
import com.belrotec.android.entity.microdistribution.DrawCashLoad;
import com.belrotec.utils.Tools;

import java.util.List;

/**
 * 城市Activity
 */
public class CityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result extra key for the chosen CityEntity.
     */
    public static final String CITY = "city";
    private TextView tv_title;
    private DrawCashLoad.DataBean.ProvincesBean provinceBean;
    private ListView listView;
    private CityAdapter adapter;
    private Activity activity;
    private DrawCashPresenter presenter;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the province is saved; the city list is fetched again after recreation.
        outState.putParcelable("province", provinceBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        if (savedInstanceState != null) {
            provinceBean = savedInstanceState.getParcelable("province");
        } else {
            provinceBean = getIntent().getParcelableExtra("province");
        }

        activity = this;
        presenter = new DrawCashPresenter();

        initView();
        getCityList();

    }

    private void getCityList() {

        // Without a province no request is sent and the screen shows an empty list.
        if (provinceBean == null) {
            return;
        }

        presenter.getCityList(this, provinceBean.ProvinceCode, new BaseAjaxCallBack<List<CityEntity>>() {
            @Override
            public void onSuccess(List<CityEntity> cityEntities) {
                super.onSuccess(cityEntities);
                // The dialog from onStart is closed here and in onFailure, so it ends with the
                // request either way.
                Tools.ablishDialog();
                adapter.setData(cityEntities);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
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
        tv_title.setText(R.string.please_select_city);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new CityAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityEntity bean = (CityEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // The province is sent back too, so the caller receives both levels of the choice
                // in this one result.
                intent.putExtra("province", provinceBean);
                intent.putExtra(CITY, bean);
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
