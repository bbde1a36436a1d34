/*
 * Shows the logged-in user's moon-zone header: avatar, level, nickname, and the follow and fan
 * counts. onCreate reads the user code and encrypted code from the "user" preferences and binds
 * the views. Only when a code is present does it send the request through MoonZoneBusinessManager.
 * The asynchronous callback then fills the header views. Tapping either count opens
 * MoonZoneDownloadActivity, and the back arrow closes the screen.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MoonZoneBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MoonZoneDataParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.moonzone.entity.MyMoonDu;
import com.belrotec.activity.moonzone.view.MyMZoneCustomGridView;
import com.belrotec.activity.moonzone.view.MyMZoneCustomView;
import com.belrotec.utils.ImageLoaderHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMZoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgHead;

    private TextView tvLevel;

    private TextView tvUserName;

    private TextView tvFocus;

    private TextView tvFans;

    private MyMZoneCustomView myMZoneCustomView;

    private MyMZoneCustomGridView myMZoneCustomGridView;
    private FrameLayout layoutContainer;
    /**
     * Both codes are "" when nothing is stored, because initValue defaults to an empty string.
     * They go into the request unchanged.
     */
    String cuscode, EncryptCusCode;
    /**
     * Holds the last parsed response. It stays null until a response passes the basic-result check
     * and parses.
     */
    MyMoonDu myMoonDu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mzone);
        // initValue must run before the login check below, and initView must also run before it
        // because that check touches tvUserName.
        initValue();
        initView();

        // An empty code is treated as logged out. The nickname is hidden, a toast is shown and no
        // request is made, so the header keeps its layout defaults.
        if (cuscode == null || cuscode.equals("")) {
            tvUserName.setVisibility(View.GONE);
            Toast.makeText(MyMZoneActivity.this, "亲，请先登录哦", Toast.LENGTH_LONG).show();
        } else {
            tvUserName.setVisibility(View.VISIBLE);
            loadData();//我的月度
        }
    }

    /**
     * 读取配置文件里的cuscode,EncryptCusCode
     */
    private void initValue() {
        cuscode = this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        EncryptCusCode = this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", "");
    }

    private void initView() {
        // 返回按钮
        findViewById(R.id.back_arrow).setOnClickListener(this);

        // 个人信息
        myMZoneCustomView = (MyMZoneCustomView) findViewById(R.id.myMZoneCustomView);
        // The header fields are looked up inside the custom view rather than the whole activity
        // layout.
        imgHead = (ImageView) myMZoneCustomView.findViewById(R.id.imgHead);
        tvLevel = (TextView) myMZoneCustomView.findViewById(R.id.tvLevel);
        tvUserName = (TextView) myMZoneCustomView.findViewById(R.id.tvUserName);
        tvFocus = (TextView) myMZoneCustomView.findViewById(R.id.tvFocus);
        tvFans = (TextView) myMZoneCustomView.findViewById(R.id.tvFans);
        layoutContainer = (FrameLayout) findViewById(R.id.layoutContainer);
        // The grid view receives the container, and its root view is then added to that container
        // here.
        myMZoneCustomGridView = new MyMZoneCustomGridView(this, layoutContainer);
        layoutContainer.addView(myMZoneCustomGridView.getView());

        // 绑定事件
        tvFocus.setOnClickListener(this);
        tvFans.setOnClickListener(this);
    }

    private void loadData() {
        // 加载我的月度
        getMyMoonDu();
    }

    // 获取个人月度
    public void getMyMoonDu() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusCode", cuscode);// 用户编码
            jsonObject.put("EncryptCusCode", EncryptCusCode);// 加密的用户编码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call returns at once, and the result arrives later in mMyMoonDuCallBack.
        MoonZoneBusinessManager.MyMoonDu(this, jsonObject.toString(), mMyMoonDuCallBack);
    }

    FinalAjaxCallBack mMyMoonDuCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String arg2) {
            super.onFailure(t, errorNo, arg2);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The body is parsed only after the base parser accepts the response. A null parse
            // result leaves every view untouched.
            if (BasePackageParser.getBasicResult(MyMZoneActivity.this, t)) {
                myMoonDu = MoonZoneDataParser.MyMoonDu(t);
                if (myMoonDu != null) {
                    ImageLoaderHelper.setImageWithBg(imgHead, myMoonDu.Image);
                    tvLevel.setText(String.valueOf(myMoonDu.Level));
                    tvUserName.setText(myMoonDu.UserNick);
                    // For example, a From_Count of 12 shows as "关注 12".
                    tvFocus.setText("关注 " + myMoonDu.From_Count);
                    tvFans.setText("粉丝 " + myMoonDu.To_Count);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:// 返回按钮
                finish();
                break;
            case R.id.tvFocus:// 关注
            // Both counts fall through to the same screen.
            case R.id.tvFans:// 粉丝
                MoonZoneDownloadActivity.launch(this);
                break;
            default:
                break;
        }
    }
}
