/*
 * Runs the help and feedback screen, where three rows open the help centre, open the feedback form
 * or call the hotline, and the back arrow closes the screen. The help_tel string supplies both the
 * hotline label and the tel: URI, so that one resource sets the number in both places. The call
 * goes through the generated permissions dispatcher, which runs requestPermissionCallPhone when
 * the permission is available. The dispatcher also receives the system's answer through
 * onRequestPermissionsResult.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.product.HelpActivity;
import com.belrotec.android.activity.product.MoreFeedbackActivity;

/**
 * 帮助反馈: the help centre, the feedback form and the service hotline. The hotline is called
 * directly once the CALL_PHONE permission is held (asked through the dispatcher).
 */
public class HelpAndFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras, and nothing is returned to the caller.
     */
    public static void launche(Context context) {
        context.startActivity(new Intent(context, HelpAndFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView and throws if
        // they come later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help_and_feedback);
        ((TextView) findViewById(R.id.tv_hotline)).setText("客服热线：" + getString(R.string.help_tel));
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.tv_help_center).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        // The hotline label is itself the tap target for calling.
        findViewById(R.id.tv_hotline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_help_center:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, MoreFeedbackActivity.class));
                break;
            case R.id.tv_hotline:
                // The call is not placed here, because the dispatcher first checks for the call
                // permission or asks for it.
                HelpAndFeedbackActivityPermissionsDispatcher.requestPermissionCallPhoneWithPermissionCheck(this);
                break;
        }
    }

    void requestPermissionCallPhone() {
        // ACTION_CALL dials at once without showing the dialer, which is why the permission step
        // comes first.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.help_tel))));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the system's answer to the dispatcher lets it place the call once the permission
        // is granted.
        HelpAndFeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
