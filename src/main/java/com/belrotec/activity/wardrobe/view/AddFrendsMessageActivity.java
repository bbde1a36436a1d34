/*
 * Shows the friend verification screen. It reads the FrendsBean handed on by FrendDetailActivity,
 * titles the page, and closes when the back button is pressed.
 */
package com.belrotec.activity.wardrobe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.data.FrendsBean;

public class AddFrendsMessageActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mTvFrendsTitle;
    private FrendsBean mFBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frends_message);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        mTvFrendsTitle = ((TextView) findViewById(R.id.tv_title));
    }

    private void addListener() {
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.btn_wardrobe_frend_sent).setOnClickListener(this);
    }

    private void initDatas() {
        // getParcelableExtra returns null when the intent lacks this key, so mFBean may be null if
        // this screen is opened without the extra.
        mFBean = (FrendsBean) getIntent().getParcelableExtra(FrendDetailActivity.INTENT_DATA_FREND_BENA);

        mTvFrendsTitle.setText("朋友验证");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }
}
