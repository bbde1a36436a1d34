/*
 * Shows a user's profile header and that user's posts or collection, loading the header through
 * PersonPageContract's presenter with the shown user's code and the logged-in user's code.
 * Comparing the two codes decides whether the follow button or the post button is shown. The
 * follow state lives in isFans, which only the profile response sets. A follow or unfollow request
 * changes nothing locally; it reloads the profile, whose answer updates the counts and the button
 * label. The tabs swap in a CollectionAndGrassFragment built with "1", the tab's type and the
 * shown user's code.
 */
package com.belrotec.activity.grass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.grass.contract.PersonPageContract;
import com.belrotec.activity.grass.entity.AttentionOrCancelBean;
import com.belrotec.activity.grass.entity.GrassPersonInfoBean;
import com.belrotec.activity.grass.fragment.CollectionAndGrassFragment;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

/**
 * A grass user's page: avatar, name, follow/fans/like counts, a follow button (not on one's own
 * page), on one's own page a link to post a note, and the user's grass posts and collection as two
 * tabs.
 */
public class PersonPageActivity extends BaseFragmentActivity implements PersonPageContract.View, View.OnClickListener {
    /**
     * The intent extra key, used only by launch and onCreate.
     */
    private static final String USER_CUSCODE = "USER_CUSCODE";
    private String userCusCode;
    private PersonPageContract.PresenterImpl mPresenter;
    private ImageView ivHead;
    private TextView tvName, tvCounts, tvAttention, tvSend, tvGrass, tvCollect;
    private FrameLayout container;
    /**
     * False until the profile arrives, so the button first reads +关注. The label changes only after
     * the reload in onReturnAttentionResult, so a second tap before then sends the same request
     * again.
     */
    private boolean isFans;

    public static void launch(Context context, String cuscode) {
        Intent intent = new Intent(context, PersonPageActivity.class);
        intent.putExtra(USER_CUSCODE, cuscode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCusCode = getIntent().getStringExtra(USER_CUSCODE);
        // Null becomes empty so the equals calls below cannot throw.
        if (userCusCode == null)
            userCusCode = "";
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("种草主页");
        tvTitle.setOnClickListener(this);
        root.addView(tvTitle);
        ivHead = new CircleImageView(this);
        // 60 dp in pixels; at density 3 the avatar is 180 by 180.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        root.addView(ivHead, new LinearLayout.LayoutParams(size, size));
        tvName = new TextView(this);
        root.addView(tvName);
        tvCounts = new TextView(this);
        root.addView(tvCounts);
        tvAttention = new TextView(this);
        tvAttention.setOnClickListener(this);
        // On one's own page the follow button is hidden and the post button is shown, so the two
        // visibilities are always opposite.
        tvAttention.setVisibility(userCusCode.equals(Tools.getCuscode(this)) ? View.GONE : View.VISIBLE);
        root.addView(tvAttention);
        tvSend = new TextView(this);
        tvSend.setText("发布笔记");
        tvSend.setOnClickListener(this);
        tvSend.setVisibility(userCusCode.equals(Tools.getCuscode(this)) ? View.VISIBLE : View.GONE);
        root.addView(tvSend);
        LinearLayout tabs = new LinearLayout(this);
        tvGrass = new TextView(this);
        tvGrass.setText("种草");
        tvGrass.setOnClickListener(this);
        tabs.addView(tvGrass, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tvCollect = new TextView(this);
        tvCollect.setText("收藏");
        tvCollect.setOnClickListener(this);
        tabs.addView(tvCollect, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);
        container = new FrameLayout(this);
        container.setId(R.id.layoutContainer);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showAttention();
        // Runs on every creation, recreation included, and replaces whatever fragment the manager
        // restored with a fresh grass tab.
        showList("0");
        mPresenter = new PersonPageContract.PresenterImpl(this);
        mPresenter.GetArtUser();
    }

    /** type "0" lists the user's grass posts, "1" the posts the user collected. */
    private void showList(String type) {
        tvGrass.setSelected("0".equals(type));
        tvCollect.setSelected("1".equals(type));
        // commitAllowingStateLoss stops a tab tap made after the state is saved from throwing;
        // such a change may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(container.getId(),
                CollectionAndGrassFragment.newInstance("1", type, userCusCode)).commitAllowingStateLoss();
    }

    private void showAttention() {
        tvAttention.setText(isFans ? "已关注" : "+关注");
    }

    @Override
    public void onClick(View v) {
        if (v == tvGrass) {
            showList("0");
        } else if (v == tvCollect) {
            showList("1");
        } else if (v == tvAttention) {
            // "0" asks to follow, "1" to unfollow.
            mPresenter.SendAttention(isFans ? "1" : "0");
        } else if (v == tvSend) {
            SendGrassActivity.launch(this);
        } else {
            finish();
        }
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public String getusercuscode() {
        return userCusCode;
    }

    @Override
    public String getlogincuscode() {
        return Tools.getCuscode(this);
    }

    @Override
    public void onReturnArtUser(GrassPersonInfoBean bean) {
        if (bean == null || !"1".equals(bean.Code) || bean.Data == null)
            return;
        GrassPersonInfoBean.PersonInfo info = bean.Data;
        ImageLoaderHelper.setImageWithBg(ivHead, info.Headpicurl, R.drawable.new_user_icon);
        tvName.setText(info.Cusname);
        tvCounts.setText("关注 " + info.Attioncount + "   粉丝 " + info.Fanscount + "   获赞 " + info.Likecount);
        // Only "1" counts as following; any other value, null included, shows +关注.
        isFans = "1".equals(info.Isfans);
        showAttention();
    }

    @Override
    public void onReturnAttentionResult(AttentionOrCancelBean message) {
        // the counts and the follow state as the server now has them
        if (message != null && "1".equals(message.Code))
            mPresenter.GetArtUser();
    }

    @Override
    public void getJsonFailure() {
        // Only a toast is shown: the header and isFans keep their last values.
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }
}
