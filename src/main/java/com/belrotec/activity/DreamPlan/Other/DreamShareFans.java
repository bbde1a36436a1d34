/*
 * Shows one fan's details, passed in as intent extras, and lets the current user invite that fan.
 * launch packs eight strings into an Intent. onCreate first reads them back in init, then fills
 * the views in findViewById, then wires the clicks in setOnclick. That order matters: the views
 * are filled from fields that init sets, and the listeners need views that are already bound.
 * Tapping invite sends the stored user codes and the fan code through the presenter, and
 * loadMessageSuccess handles a JSON reply that has Message and Code fields.
 */
package com.belrotec.activity.DreamPlan.Other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.DreamShareFansPersenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尚未成为梦享家页面
 */
public class DreamShareFans extends BaseBlankActivity implements View.OnClickListener {
    private ImageView back, moreImageView;
    private DreamShareFansPersenter persenter;
    private TextView fan_attr, fan_code, fan_phone, fan_resgist_time, dream_share_code, dream_share_name, mTitle, fan_phone_text;
    private CircleImageView fan_headimage;
    /**
     * Each string holds the intent extra of the same meaning; an extra the caller left out stays
     * null here.
     */
    private String imageurl, attr, fancode, fanphone, registertime, dreamcode, dreamname, cusAgent;
    private Button invite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dreamshare_fans);
        init();
        findViewById();
        setOnclick();
    }

    /**
     * Reads every extra by the same key that launch writes, so a key renamed on only one side
     * leaves its field null. The presenter is given this activity.
     */
    private void init() {
        Intent intent = getIntent();
        imageurl = intent.getStringExtra("imageurl");
        attr = intent.getStringExtra("attr");
        fancode = intent.getStringExtra("fancode");
        fanphone = intent.getStringExtra("fanphone");
        registertime = intent.getStringExtra("registertime");
        dreamcode = intent.getStringExtra("dreamcode");
        dreamname = intent.getStringExtra("dreamname");
        cusAgent = intent.getStringExtra("cusAgent");
        persenter = new DreamShareFansPersenter(this);
    }

    private void setOnclick() {
        back.setOnClickListener(this);
        moreImageView.setOnClickListener(this);
        invite.setOnClickListener(this);
    }

    private void findViewById() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("梦享粉丝");
        back = (ImageView) findViewById(R.id.iv_goback);
        moreImageView = (ImageView) findViewById(R.id.iv_more);
        fan_attr = (TextView) findViewById(R.id.fan_attr);
        fan_code = (TextView) findViewById(R.id.fan_code);
        fan_phone_text = (TextView) findViewById(R.id.fan_phone_text);
        fan_phone = (TextView) findViewById(R.id.fan_phone);
        fan_resgist_time = (TextView) findViewById(R.id.fan_resgist_time);
        dream_share_code = (TextView) findViewById(R.id.dream_share_code);
        dream_share_name = (TextView) findViewById(R.id.dream_share_name);
        fan_headimage = (CircleImageView) findViewById(R.id.fan_headimage);
        invite = (Button) findViewById(R.id.invite_become_dreamshare);
        // TextUtils.isEmpty treats null and "" alike, so the invite button is shown only when no
        // cusAgent value came in.
        if (!TextUtils.isEmpty(cusAgent)) {
            invite.setVisibility(View.GONE);
        }
        // attr must not be null, because indexOf is called on it directly. An indirect fan also
        // loses the phone label and value, and stays hidden even if the phone text is set below.
        if (attr.indexOf("间接粉丝") != -1) {
            //如果属性包括了间接粉丝 ,则按钮隐藏
            invite.setVisibility(View.GONE);
            fan_phone_text.setVisibility(View.GONE);
            fan_phone.setVisibility(View.GONE);
        }
        fan_attr.setText(attr);
        fan_code.setText(fancode);
        fan_phone.setText(fanphone);
        fan_resgist_time.setText(registertime);
        dream_share_code.setText(dreamcode);
        dream_share_name.setText(dreamname);
        // Loads the fan's head image from imageurl into the circular view through the
        // application-wide bitmap loader.
        UILApplication.mFinalBitmap.display(fan_headimage, imageurl);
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
            case R.id.invite_become_dreamshare:
                // Reads the signed-in user's code and its encrypted form from the private "user"
                // preferences. A missing key yields "" and is passed on unchanged with the fan
                // code.
                SharedPreferences sharepreference = getSharedPreferences("user",
                        Context.MODE_PRIVATE);
                String cusCode = sharepreference.getString("u_cuscode", "");
                String encryptCusCode = sharepreference.getString("u_cusdes", "");
                persenter.getNetData(cusCode, encryptCusCode, fancode);
                break;

            default:
                break;
        }
    }

    /**
     * When Code is "1", shows Message and then greys out, disables and relabels the invite button,
     * so no second invitation can be sent from this screen. Any other code only shows Message. If
     * the JSON is malformed or lacks Message or Code, the JSONException is printed and the screen
     * stays as it was.
     */
    public void loadMessageSuccess(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String message_text = jsonObject.getString("Message");
            String code = jsonObject.getString("Code");
            if (code.equals("1")) {
                Toast.makeText(DreamShareFans.this, message_text, Toast.LENGTH_SHORT).show();
                invite.setBackgroundResource(R.drawable.dreamfans_btn_notouch_background);
                invite.setEnabled(false);
                invite.setText("已邀请对方成为梦享家");
            } else {
                Toast.makeText(DreamShareFans.this, message_text, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key written here must match the one read in init; cusAgent decides whether the invite
     * button is shown at all.
     */
    public static void launch(Context from, String imageurl, String attr, String fancode, String fanphone, String registertime, String dreamcode, String dreamname, String cusAgent) {
        Intent intent = new Intent(from, DreamShareFans.class);
        intent.putExtra("imageurl", imageurl);
        intent.putExtra("attr", attr);
        intent.putExtra("fancode", fancode);
        intent.putExtra("fanphone", fanphone);
        intent.putExtra("registertime", registertime);
        intent.putExtra("dreamcode", dreamcode);
        intent.putExtra("dreamname", dreamname);
        intent.putExtra("cusAgent", cusAgent);
        from.startActivity(intent);
    }
}
