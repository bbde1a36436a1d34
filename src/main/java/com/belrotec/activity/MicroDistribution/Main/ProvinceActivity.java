/*
 * Shows the province list for the withdrawal form and, once a province is tapped, opens
 * CityActivity to choose a city within it. The list arrives as a parcelable list extra under
 * "provincesList" and is saved under the same key, so it survives recreation. When the city screen
 * returns RESULT_OK with a result intent, that intent is passed back as this screen's result and
 * the screen closes.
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

public class ProvinceActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ProvinceActivity";
    public static final String PROVINCE = "province";
    private ListView listView;
    private TextView tv_title;
    private ArrayList<DrawCashLoad.DataBean.ProvincesBean> provincesList;
    private ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        // Saved state takes precedence over the launch intent, so a recreated activity keeps the
        // list it was started with.
        if (savedInstanceState != null) {
            provincesList = savedInstanceState.getParcelableArrayList("provincesList");
        } else {
            Intent intent = getIntent();
            provincesList = intent.getParcelableArrayListExtra("provincesList");
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_goback).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_more).setVisibility(View.GONE);

        tv_title.setText(R.string.please_select_province);

        listView = (ListView) findViewById(R.id.listView);

        adapter = new ProvinceAdapter();

        listView.setAdapter(adapter);

        adapter.setData(provincesList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pick a city within the chosen province next
                DrawCashLoad.DataBean.ProvincesBean provincesBean = (DrawCashLoad.DataBean.ProvincesBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(view.getContext(), CityActivity.class);
                // The chosen province travels to CityActivity under the PROVINCE key, and 103 is
                // the request code that onActivityResult matches.
                intent.putExtra(ProvinceActivity.PROVINCE, provincesBean);
                startActivityForResult(intent,103);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("provincesList", provincesList);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results of request 103 with RESULT_OK and a non-null intent are handled; a
        // cancelled city pick leaves this screen open.
        if(requestCode == 103 && resultCode == RESULT_OK){
            if(data != null){
                Intent intent = new Intent();
                intent.putExtra(PROVINCE, data.getSerializableExtra("province"));
                intent.putExtra("city", data.getSerializableExtra("city"));
                // The city screen's intent is returned as it is, so the caller reads whatever
                // extras CityActivity put into it.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
