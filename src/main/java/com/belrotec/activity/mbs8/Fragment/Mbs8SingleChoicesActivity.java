/*
 * Single-choice picker screen. It lists the AttrValuesBean items passed in the "singleAttrValues"
 * extra, and a tap returns the chosen item with RESULT_OK and closes. The back button closes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.android.entity.mbs8.CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean;

import java.util.ArrayList;

public class Mbs8SingleChoicesActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mGoBack;
    private ListView mPriceChoicesList;
    private ArrayList<AttrValuesBean> mSingleAttrValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_publish_edit_single_price_choices);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mGoBack = findViewById(R.id.mbs8_iv_publis_baby_price_goback);
        mPriceChoicesList = findViewById(R.id.mbs8_price_choices_list);
    }

    private void initData() {
        // Reads the list the caller put under "singleAttrValues". The same list is used by the
        // adapter and for position lookups in the click handler.
        mSingleAttrValues = getIntent().getParcelableArrayListExtra("singleAttrValues");
        Mbs8SingleSelectAdapter adapter = new Mbs8SingleSelectAdapter(this, mSingleAttrValues);
        mPriceChoicesList.setAdapter(adapter);
    }

    private void initListener() {
        mGoBack.setOnClickListener(this);
        mPriceChoicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes mSingleAttrValues directly, because the ListView has
                // no header rows.
                AttrValuesBean attrValuesBean = mSingleAttrValues.get(position);
                Intent data = new Intent();

                // 回传值
                Bundle bundle = new Bundle();
                bundle.putParcelable("attrValuesBean",attrValuesBean);
                // Passes the caller's "position" extra back unchanged, or -1 if none was given, so
                // the caller can match the result to the row that opened the picker.
                bundle.putInt("position", getIntent().getIntExtra("position",-1));

                data.putExtras(bundle);

                setResult(RESULT_OK, data);
                finish();

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mbs8_iv_publis_baby_price_goback) {
            finish();
        }
    }
}
