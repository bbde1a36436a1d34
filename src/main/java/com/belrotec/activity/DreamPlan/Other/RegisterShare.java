/*
 * Shows the user's registration share image and lets them share a recommendation link. onCreate
 * opens a loading dialog, then findViewById sizes the image, reads the stored user codes and asks
 * the presenter for share data. The reply is handled in loadMessageSuccess or loadMessageFail;
 * each closes the dialog and switches between the success and fail layouts. The share button uses
 * the RecomUrl, title and description kept from the last success, and get_again repeats the
 * request.
 */
package com.belrotec.activity.DreamPlan.Other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.presenter.RegisterSharePercenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.Tools;

/**
 * 注册分享页面
 */
public class RegisterShare extends BaseBlankActivity implements View.OnClickListener {
    private ImageView back, moreImageView, mImageView;
    private TextView mTitle, mShared, get_again;
    private RegisterSharePercenter mPercenter;
    /**
     * The share fields stay null until a successful reply carries data, and keep their last values
     * across later replies that lack data.
     */
    private String path, ShareUrl, RecomUrl, ShareTitle, ShareDes;
    private String cusCode, encryptCusCode;
    private LinearLayout successLayout, failLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_share);
        // The dialog opened here is closed by Tools.ablishDialog in whichever load callback runs.
        Tools.dialog(this);
        findViewById();
        setOnclick();
    }

    private void setOnclick() {
        back.setOnClickListener(this);
        mShared.setOnClickListener(this);
        moreImageView.setOnClickListener(this);
        get_again.setOnClickListener(this);
    }

    private void findViewById() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("注册分享");
        back = (ImageView) findViewById(R.id.iv_goback);
        moreImageView = (ImageView) findViewById(R.id.iv_more);
        mImageView = (ImageView) findViewById(R.id.share_qrcode);
        mShared = (TextView) findViewById(R.id.now_share);
        mPercenter = new RegisterSharePercenter(this);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        // Makes the image a square whose side is the presenter's screen width minus dp2px(this,
        // 120). When sharing is off, the success handler shrinks it with a margin of 200 instead.
        layoutParams.height = layoutParams.width = mPercenter.getScreenWidth(this) - mPercenter.dp2px(this, 120);
        mImageView.setLayoutParams(layoutParams);
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        cusCode = sharedPreferences.getString("u_cuscode", "");
        encryptCusCode = sharedPreferences.getString("u_cusdes", "");
        // The callbacks use successLayout and failLayout, which are looked up a few lines below.
        // The reply must therefore not be delivered before this method returns.
        mPercenter.getNetData(cusCode, encryptCusCode);
        path = getIntent().getStringExtra("path");
        successLayout = (LinearLayout) findViewById(R.id.share_success);
        failLayout = (LinearLayout) findViewById(R.id.share_fail);
        get_again = (TextView) findViewById(R.id.get_again);
    }

    /**
     * Shows the fail layout, which holds get_again, so the user can retry the request.
     */
    public void loadMessageFail() {
        Tools.ablishDialog();
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    /**
     * If Data is null, only the layouts switch and the dialog closes. When CanShare is false, the
     * image shrinks, loses its background and shows a placeholder, and the button text becomes the
     * server's Message. Otherwise the image gets a white background and the share button is
     * relabelled and enabled.
     */
    public void loadMessageSuccess(RegisterShareBean.RegisterBody body) {
        successLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        String message = body.getMessage();
        RegisterShareBean.RegisterData data = body.getData();
        if (data != null) {
            ShareUrl = data.getShareUrl();
            RecomUrl = data.getRecomUrl();
            ShareTitle = data.getShareTitle();
            ShareDes = data.getShareDes();
            if (!data.isCanShare()) {
                ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
                layoutParams.height = layoutParams.width = mPercenter.getScreenWidth(this) - mPercenter.dp2px(this, 200);
                mImageView.setLayoutParams(layoutParams);
                // View.setBackground is available from API 16. Level 16 and below take
                // setBackgroundDrawable, and both calls clear the background.
                if (Build.VERSION.SDK_INT > 16) {
                    mImageView.setBackground(null);
                } else {
                    mImageView.setBackgroundDrawable(null);
                }
                mImageView.setImageResource(R.drawable.null_data);
                mShared.setText(message);
            } else {
                mImageView.setBackgroundColor(Color.parseColor("#ffffff"));
                mShared.setText("立即分享");
                mShared.setEnabled(true);
            }
            // Clearing the cached entry first makes the loader fetch ShareUrl again instead of
            // reusing an earlier image stored under the same URL.
            if (ShareUrl != null) {
                UILApplication.mFinalBitmap.clearCache(ShareUrl);
                UILApplication.mFinalBitmap.display(mImageView, ShareUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
            }
        }
        Tools.ablishDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                Tools.showTopRightMorePop(this, moreImageView);
                break;
            case R.id.now_share:
                // Before any successful reply, or when RecomUrl is empty, tapping share does
                // nothing.
                if (RecomUrl != null && !RecomUrl.isEmpty()) {
                    Tools.MyoneKeyShare(RecomUrl, path, this, ShareTitle, ShareDes);
                }
                break;
            case R.id.get_again:
                // Reopens the loading dialog and resends the request with the user codes read when
                // the screen was built.
                Tools.dialog(this);
                mPercenter.getNetData(cusCode, encryptCusCode);
                break;
        }
    }

    public static void launch(Context from, String path) {
        Intent intent = new Intent(from, RegisterShare.class);
        intent.putExtra("path", path);
        from.startActivity(intent);
    }
}
