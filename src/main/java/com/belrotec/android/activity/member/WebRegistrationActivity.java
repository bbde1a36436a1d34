/*
 * Hosts the web page from Urls.getWebRegistrationUrl in a CommonWebViewFragment, under a skinned
 * title bar with back and share buttons. showView builds the fragment and, for a logged-in user,
 * shows a one-time tips overlay and writes the app cookie. It runs from onCreate, and again from
 * onResume when checkLogin(true) returns true. Dismissing the tips stores a flag in the "user"
 * preferences so later showView calls keep the overlay hidden. Back presses go to the fragment
 * first and finish the activity only when the fragment does not handle them.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.skin.SkinUtils;
import com.belrotec.utils.Tools;

public class WebRegistrationActivity extends BaseFragmentActivity {
    private CommonWebViewFragment fragment;
    private FragmentManager mFragmentManager;
    RelativeLayout titleBar;
    ImageView ivBack;
    TextView tvTitle;
    LinearLayout ll_share;
    /**
     * 签到送礼介绍
     */
    LinearLayout tips_layout;

    /**
     * Starts the screen with no extras, using the caller's context as is and adding no new-task
     * flag.
     */
    public static void launche(Context context) {
        Intent intent = new Intent(context,WebRegistrationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, a logged-in user gets the fragment built in onCreate
        // replaced by a fresh one here.
        if(checkLogin(true)) {
            alreadyLoadData = true;
            showView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_web_registration);
        titleBar = (RelativeLayout) findViewById(R.id.registration_title1);
        ivBack = (ImageView) findViewById(R.id.iv_goback);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        tips_layout = (LinearLayout) findViewById(R.id.tips_layout);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRegistrationActivity.this.finish();
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.copyImage2DataAndShare("签到有礼", "跟我一起来签到吧。" + Urls.getWebRegistrationUrl(), "ic_launcher", Tools.createImagePath("share_logo_default.jpg"), WebRegistrationActivity.this,"12");
            }
        });
       tips_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tips_layout.setVisibility(View.GONE);
                // commit writes synchronously, so the flag is stored before the next showView
                // reads it.
                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("registrationalreadytips", true);
                edit.commit();  //提交数据
            }
        });

        // Title bar images and colours come from the skin and are applied after the views are
        // bound.
        Tools.setBackground(titleBar, SkinUtils.getDrawable("nav_top_bar"));
        ivBack.setImageDrawable(SkinUtils.getDrawable("new_back_arrow"));
        tvTitle.setTextColor(SkinUtils.getColor("top_title_tc_nol"));
        showView();
    }

    public void showView() {
        // Tips and cookie handling only apply to a logged-in user; the fragment below is built
        // either way.
        if(isUserLogin()) {
            alreadyLoadData = true;
            //判断签到送礼的提示状态
            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            Boolean isclick = sharedPreferences.getBoolean("registrationalreadytips", false);
            if(!isclick) {
                tips_layout.setVisibility(View.VISIBLE);
            }else {
                tips_layout.setVisibility(View.GONE);
            }
            //生成cookie
            Tools.writeAppCookie(this);
        }

        fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        // The appended timestamp makes each call load a different URL.
        String url = Urls.getWebRegistrationUrl()+ "&t=" + DateUtil.getNowDate(DateUtil.DatePattern.ALL_NOT_LINE);
        args.putString("weburl",url);
        args.putBoolean("disableRefresh",false);
        args.putBoolean("onlyPullDownRefresh",true);
        fragment.setArguments(args);
        mFragmentManager = getSupportFragmentManager();
        // replace drops any fragment already in the container, so repeated showView calls leave a
        // single web view.
        mFragmentManager.beginTransaction().replace(R.id.webview_fragment, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment reports whether it consumed the back press; the activity closes only when
        // it did not.
        if(!fragment.onBackPressed()) {
            finish();
        }
    }

}
