/*
 * Shows a friend's detail page. It receives a FrendsBean under INTENT_DATA_FREND_BENA, and when
 * the add button is pressed it forwards the same bean, under the same key, to
 * AddFrendsMessageActivity.
 */
package com.belrotec.activity.wardrobe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.data.FrendsBean;

public class FrendDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * This extra key is used by AddFrendsActivity, this screen and AddFrendsMessageActivity to
     * pass a FrendsBean along the chain of screens.
     */
    public static final String INTENT_DATA_FREND_BENA = "frendBean";
    private TextView mTvFrendAccount;
    private FrendsBean mFBean;
    private ImageView mIvSmallHead, mIvBigHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frend_detail);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        mTvFrendAccount = ((TextView) findViewById(R.id.tv_wardrobe_frend_account));
        mIvSmallHead = ((ImageView) findViewById(R.id.iv_wardrobe_frend_add_detail_samll_head));
        mIvBigHead = ((ImageView) findViewById(R.id.iv_wardrobe_frend_add_detail_big_head));
    }

    private void addListener() {
        findViewById(R.id.btn_wardrobe_frend_add).setOnClickListener(this);
    }

    private void initDatas() {
        // If the launching intent has no such extra, mFBean is null, and that null is passed on as
        // well.
        mFBean = (FrendsBean) getIntent().getParcelableExtra(INTENT_DATA_FREND_BENA);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wardrobe_frend_add:
                Intent intent = new Intent(this, AddFrendsMessageActivity.class);
                // The bean is forwarded unchanged, so the next screen reads it with this same key.
                intent.putExtra(INTENT_DATA_FREND_BENA, mFBean);
                startActivity(intent);
                break;
        }
    }
}
