/*
 * A read-only screen for one rebate record. launch puts seven strings into an Intent, init reads
 * them back into fields, and findViewById binds each TextView and copies its field into it.
 * Besides displaying the record, the screen only closes on back and opens the shared popup on the
 * more icon.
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

public class RebateDetail extends BaseBlankActivity implements View.OnClickListener{
    private ImageView back,moreImageView;
    private TextView mTitle,fan_attr,fan_code,tvrebate,
            tv_rebate_type,tv_rebate_time,
            dream_share_code,dream_share_name;
    /**
     * Filled from the intent in init; a missing extra stays null and its TextView shows nothing.
     */
    private String rebate,attr,fanCode,rebate_type,rebate_time,dreamCode,dreamName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rebatedetail);
        init();
		findViewById();
        setOnClick();
	}

	/**
	 * These keys use the casing fanCode, dreamCode and dreamName, unlike the keys in the fans
	 * screen. They must match launch exactly.
	 */
	private void init() {
		Intent intent = getIntent();
		rebate = intent.getStringExtra("rebate");
		attr=intent.getStringExtra("attr");
		fanCode=intent.getStringExtra("fanCode");
		rebate_type=intent.getStringExtra("rebate_type");
		rebate_time=intent.getStringExtra("rebate_time");
		dreamCode=intent.getStringExtra("dreamCode");
		dreamName=intent.getStringExtra("dreamName");
	}

	/**
	 * Must run after init, since every setText below reads a field that init assigns.
	 */
	private void findViewById() {
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("返利明细");
		back = (ImageView) findViewById(R.id.iv_goback);
		moreImageView=(ImageView)findViewById(R.id.iv_more);
        tvrebate=(TextView)findViewById(R.id.fan_rebate);
        fan_attr=(TextView)findViewById(R.id.rebate_fan_attr);
        fan_code=(TextView)findViewById(R.id.rebatefan_code);
        tv_rebate_type=(TextView)findViewById(R.id.tv_rebate_type);
        tv_rebate_time=(TextView)findViewById(R.id.tv_rebate_time);
        dream_share_code=(TextView)findViewById(R.id.rebate_dream_share_code);
        dream_share_name=(TextView)findViewById(R.id.rebate_dream_share_name);
        tvrebate.setText(rebate);
        fan_attr.setText(attr);
        fan_code.setText(fanCode);
        tv_rebate_time.setText(rebate_time);
        dream_share_code.setText(dreamCode);
        dream_share_name.setText(dreamName);
        tv_rebate_type.setText(rebate_type);
	}

	private void setOnClick() {
        back.setOnClickListener(this);
        moreImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
     * rebate_time comes before dreamCode and rebate_type is last, which differs from the order the
     * extras are written in. Callers must pass arguments in this signature order or the values
     * land in the wrong labels.
     */
    public static void launch(Context from,String rebate,String attr,String fanCode,
                              String rebate_time,String dreamCode,String dreamName,String rebate_type) {
        Intent intent = new Intent(from, RebateDetail.class);
        intent.putExtra("rebate",rebate);
        intent.putExtra("attr",attr);
        intent.putExtra("fanCode",fanCode);
        intent.putExtra("rebate_type",rebate_type);
        intent.putExtra("rebate_time",rebate_time);
        intent.putExtra("dreamCode",dreamCode);
        intent.putExtra("dreamName",dreamName);
        from.startActivity(intent);
    }
}
