/*
 * A fixed screen that shows the plan model layout with a title bar. Its back arrow closes the
 * screen and its more icon opens the shared top-right popup; launch starts it with no extras.
 */
package com.belrotec.activity.DreamPlan.Other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.Tools;

/**
 * 梦享计划模型图
 */
public class DreamShareModel extends BaseBlankActivity implements View.OnClickListener {

    private TextView mTitle;
    private ImageView back,moreImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dreamshare_plan_model);
        // Views must be bound before setOnclick attaches listeners to them.
        findViewById();
        setOnclick();
    }

    private void setOnclick()
	{
		back.setOnClickListener(this);
		moreImageView.setOnClickListener(this);
	}
	private void findViewById() {
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("梦享计划模型图");
		back = (ImageView) findViewById(R.id.iv_goback);
		moreImageView=(ImageView)findViewById(R.id.iv_more);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                Tools.showTopRightMorePop(this,moreImageView);
                break;
            default:
                break;
        }
    }

    /**
     * Needs only a Context, because the screen reads nothing from its intent.
     */
    public static void launch(Context from) {
        Intent intent = new Intent(from, DreamShareModel.class);
        from.startActivity(intent);
    }
}
