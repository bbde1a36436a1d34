/*
 * Shows a garment's detail. The show button expands or collapses the description, and the give
 * button asks GarmentMakingGivePresenter to display a dialog for this activity.
 */
package com.belrotec.activity.wardrobe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.presenter.GarmentMakingGivePresenter;
import com.belrotec.activity.wardrobe.view.inter.IGarmentMakingGiveView;

public class GarmentMakingGiveActivity extends BaseFragmentActivity implements View.OnClickListener, IGarmentMakingGiveView {
    private TextView mTvDesGive;
    private GarmentMakingGivePresenter mPresenter;
    private TextView mTvGive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garment_making_give);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        mTvGive = ((TextView) findViewById(R.id.tv_making_detail_give));
        mTvDesGive = ((TextView) findViewById(R.id.tv_making_detail_des));
    }

    private void addListener() {
        findViewById(R.id.tv_making_detail_show).setOnClickListener(this);
        mTvGive.setOnClickListener(this);
    }

    private void initDatas() {
        mPresenter = new GarmentMakingGivePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_making_detail_show:
                // This toggles on the current line count. A description reporting 7 lines is cut
                // to 4; once it reports 4 lines, the next press raises the limit to 100, which
                // restores all 7. Text of 4 lines or fewer only ever takes the 100 branch.
                if (mTvDesGive.getLineCount() > 4) {
                    mTvDesGive.setMaxLines(4);
                } else {
                    mTvDesGive.setMaxLines(100);
                }
                break;
            case R.id.tv_making_detail_give:
                // The activity itself is passed as the context the presenter uses to build the
                // dialog.
                mPresenter.showDialog(this);
                break;
        }
    }
}
