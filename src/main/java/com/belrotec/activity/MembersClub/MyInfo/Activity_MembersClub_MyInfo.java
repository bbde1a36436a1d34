/*
 * Shows the member's profile survey list. onCreate reads the customer codes from the user
 * preferences and creates the presenter. onStart sends a request for the list each time the screen
 * becomes visible. The two public onLoad methods apply the outcome, showing the growth tip only
 * when it has text and attaching a new adapter only when the returned list has entries.
 */
package com.belrotec.activity.MembersClub.MyInfo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubOtherPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

//品牌会员俱乐部 - 个人资料
public class Activity_MembersClub_MyInfo extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Activity_MembersClub_MyInfo";
    public String user_id;
    public String encryptCusCode;
    private SharedPreferences preferences;

    private ImageView iv_goback;
    private TextView  tv_title;
    private TextView  tv_grownvalue_tip;//成长值提示

    private MembersClubOtherPresenter mMembersClubOtherPresenter;
    private List<MyInfoBean>          mMyInfoBeanList = new ArrayList<MyInfoBean>();
    private String                    GrownValueTip   = "";//成长值提示文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membersclub_myinfo);

        // Missing keys fall back to empty strings, so the request is still sent, just without a
        // customer code.
        preferences = this.getSharedPreferences("user", this.MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");

        mMembersClubOtherPresenter = new MembersClubOtherPresenter(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onCreate refreshes the list whenever the user comes back
        // to this screen.
        getMyInfo();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_grownvalue_tip = (TextView) findViewById(R.id.tv_grownvalue_tip);

        tv_title.setText("个人资料");
        iv_goback.setOnClickListener(this);
    }

    private void initData() {
        ListViewForScrollView lv_bodymyinfo = (ListViewForScrollView) findViewById(R.id.listView);
        // A fresh adapter is built over the list most recently stored by onLoadSuccessMyInfo.
        lv_bodymyinfo.setAdapter(new MyInfoAdapter(this, mMyInfoBeanList));
    }

    private void getMyInfo() {
        JSONObject param = new JSONObject();
        param.put("cusCode", user_id);
        param.put("EncryptCusCode", encryptCusCode);
        param.put("platform", 11);//调研列表 - 个人资料 11
        mMembersClubOtherPresenter.getMyInfo(this, param.toJSONString());
    }

    public void onLoadFailMyInfo() {
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        // On failure the tip is hidden, but any list already shown stays.
        tv_grownvalue_tip.setVisibility(View.GONE);
    }

    public void onLoadSuccessMyInfo(String GrownValueTip, ArrayList<MyInfoBean> mMyInfoBeanList) {
        this.GrownValueTip = GrownValueTip;
        this.mMyInfoBeanList = mMyInfoBeanList;

        if (!TextUtils.isEmpty(GrownValueTip)) {
            tv_grownvalue_tip.setVisibility(View.VISIBLE);
            tv_grownvalue_tip.setText(GrownValueTip);
        } else {
            tv_grownvalue_tip.setVisibility(View.GONE);
        }
        // An empty or null result skips initData, so a list from an earlier load remains on
        // screen.
        if (mMyInfoBeanList != null && mMyInfoBeanList.size() > 0) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }
}
