/*
 * Confirms or cancels a PC-side login identified by a token that arrives as the "token" intent
 * extra. If the user is not logged in, the login screen opens first; once logged in, each resume
 * asks the presenter to check the token, and checkTokenSuccess stores the qrToken that the confirm
 * and cancel buttons send. A failed check or failed login switches the page to a second tip and a
 * button that reopens the capture screen, while a successful login or cancel closes the page.
 */
package com.belrotec.android.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.PCLoginPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.utils.LoginUtil;

public class PCLoginActivity extends BaseBlankActivity {

    private ImageView iv_goback;

    private PCLoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_login_layout);
        mPresenter = new PCLoginPresenter(this);

        // Read in onCreate so the onResume that follows can pass it to checkToken.
        tokenJson = getIntent().getStringExtra("token");

        initView();

        //若未登录 跳转登录页面
        if (!LoginUtil.isLogin(PCLoginActivity.this)) {
            Intent intent = new Intent(PCLoginActivity.this, UserLoginActivity.class);
            intent.putExtra("from", "pcLogin");
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //若已登录 校验token
        if (LoginUtil.isLogin(PCLoginActivity.this)) {
            // Runs on every resume, so the token is checked again each time the page comes back.
            mPresenter.checkToken(tokenJson);
        }
    }

    /**
     * Empty until checkTokenSuccess; confirm and cancel send whatever value it holds when tapped.
     */
    private String qrToken = "";

    private TextView tv_confirm_tips;
    private TextView tv_confirm_tips2;
    private TextView tv_confirm_again;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private String tokenJson;

    private void initView() {
        tv_confirm_tips = (TextView) findViewById(R.id.tv_confirm_tips);
        tv_confirm_tips2 = (TextView) findViewById(R.id.tv_confirm_tips2);
        tv_confirm_again = (TextView) findViewById(R.id.tv_confirm_again);
        tv_confirm_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the capture screen and closes this page.
                MipcaActivityCapture.launche(PCLoginActivity.this);
                PCLoginActivity.this.finish();
            }
        });
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若未登录 跳转登录页面
                if (!LoginUtil.isLogin(PCLoginActivity.this)) {
                    Intent intent = new Intent(PCLoginActivity.this, UserLoginActivity.class);
                    intent.putExtra("from", "pcLogin");
                    startActivity(intent);
                } else {//调用接口
                    mPresenter.loginWithToke(qrToken);
                }
            }
        });
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若未登录 直接关闭当前页面
                if (!LoginUtil.isLogin(PCLoginActivity.this)) {
                    finish();
                } else {
                    mPresenter.logoutWithToke(qrToken);
                }
            }
        });
    }

    //检测token 有效
    public void checkTokenSuccess(String qrToken) {
        this.qrToken = qrToken;
    }

    //检测token 失效
    public void checkTokenFail() {
        // Switches to the retry state: second tip and retry button shown, confirm and cancel
        // hidden; loginFail applies the same state.
        tv_confirm_tips.setVisibility(View.GONE);
        tv_confirm_tips2.setVisibility(View.VISIBLE);

        tv_confirm.setVisibility(View.GONE);
        tv_confirm_again.setVisibility(View.VISIBLE);

        tv_cancel.setVisibility(View.GONE);
    }

    //登录成功
    public void loginSuccess() {
        finish();
    }

    //登录失败
    public void loginFail() {
        tv_confirm_tips.setVisibility(View.GONE);
        tv_confirm_tips2.setVisibility(View.VISIBLE);

        tv_confirm.setVisibility(View.GONE);
        tv_confirm_again.setVisibility(View.VISIBLE);

        tv_cancel.setVisibility(View.GONE);
    }

    //取消登录成功
    public void logoutSuccess() {
        finish();
    }

    //取消登录失败
    public void logoutFail() {
        // The page stays open, so the user can tap cancel again.
        Toast.makeText(PCLoginActivity.this, "取消失败，亲，再试试哦~", Toast.LENGTH_SHORT).show();
    }
}
