/*
 * Shows the result message of a coupon activation and reports RESULT_OK to the caller when the
 * use-now button is tapped. launch starts it for result with request code 101.
 */
package com.belrotec.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;

/**
 * 激活优惠券结果
 */
public class Activity_Activate_Coupon_Success extends BaseBlankActivity implements View.OnClickListener {

    /**
     * Request code that the caller compares in onActivityResult.
     */
    public static final int RequestCodeInputSuccess = 101;

    private ImageView iv_goback, iv_more;
    private TextView tv_title;

    private TextView tips, go_use;

    private String Message = "";

    /**
     * mContext is cast to Activity, so it must be one or ClassCastException is thrown.
     */
    public static void launch(Context mContext, String Message) {
        Intent i = new Intent();
        i.setClass(mContext, Activity_Activate_Coupon_Success.class);
        i.putExtra("Message", Message);
        ((Activity) mContext).startActivityForResult(i, RequestCodeInputSuccess);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_coupon_success);
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tips = (TextView) findViewById(R.id.tips);
        go_use = (TextView) findViewById(R.id.go_use);
        iv_goback.setOnClickListener(this);
        tv_title.setText("激活结果");
        iv_more.setVisibility(View.GONE);
        go_use.setOnClickListener(this);

        Message = getIntent().getStringExtra("Message");

        // An empty message or the literal text "null" leaves the layout's default tips text in
        // place.
        if (!TextUtils.isEmpty(Message) && !Message.equals("null")) {
            tips.setText(Message);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing without setResult gives the caller RESULT_CANCELED.
            case R.id.iv_goback:
                finish();
                break;
            case R.id.go_use://立即使用

                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
