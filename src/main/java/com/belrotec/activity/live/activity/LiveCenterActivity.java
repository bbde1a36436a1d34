/*
 * Decides which of two screens to show when it opens. It asks the server for the signed-in
 * member's anchor record. It then either fills the tab bar and pager with the pending and
 * broadcast room lists, or hides them and puts an application step into the fragment container.
 * Both views live in the same layout, and one path runs per response. Nothing changes until the
 * request returns, and a failed request only shows a retry hint.
 */
package com.belrotec.activity.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.LivePresenter;
import com.belrotec.activity.live.adapter.LiveListAdapter;
import com.belrotec.activity.live.entity.AnchorInfoBean;
import com.belrotec.activity.live.fragment.ApplicationOneFragment;
import com.belrotec.activity.live.fragment.ApplicationThreeFragment;
import com.belrotec.activity.live.fragment.LivePendingFragment;
import com.belrotec.activity.live.fragment.LiveSowingFragment;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.welnetra.net.BaseAjaxCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's live centre: the rooms still to go live (start, trial, edit goods) and the ones
 * already broadcast (replays), as two tabs. A member who is no anchor yet applies here
 * (ApplicationOne/Two/ThreeFragment); one whose application waits for review sees that.
 */
public class LiveCenterActivity extends BaseFragmentActivity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an activity, such as an application or
     * service context, because Android needs that flag to start an activity from outside a task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LiveCenterActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_center);
        // The request names the member twice, as CusCode and as anchorCuscode, plus the encrypted
        // code. A JSON failure is ignored, and the request goes out with whatever keys were
        // already put.
        JSONObject object = new JSONObject();
        try {
            object.put("CusCode", Tools.getCuscode(this)).put("EncryptCusCode", Tools.getEnCuscode(this))
                    .put("anchorCuscode", Tools.getCuscode(this));
        } catch (Exception ignored) {
        }
        new LivePresenter().getAnchorInfo(this, object, new BaseAjaxCallBack<AnchorInfoBean>() {
            @Override
            public void onSuccess(AnchorInfoBean bean) {
                // A missing body or data means there is no anchor record. That case is treated the
                // same as never having applied.
                AnchorInfoBean.BodyBean.DataBean anchor = bean.getBody() == null ? null : bean.getBody().getData();
                // Only status 1 opens the room lists. A record with any other status, for example
                // 0, gets ApplicationThreeFragment, and no record at all gets
                // ApplicationOneFragment.
                if (anchor != null && anchor.getStatus() == 1)
                    showRooms();
                else
                    showApplication(anchor == null ? ApplicationOneFragment.newInstance() : ApplicationThreeFragment.newInstance());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtil.shortAlert(LiveCenterActivity.this, getString(R.string.mbs8_check_network_retry_hint));
            }
        });
    }

    private void showRooms() {
        ViewPager pager = (ViewPager) findViewById(R.id.vp_live_center);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LivePendingFragment.newInstance());
        fragments.add(LiveSowingFragment.newInstance());
        // Tab titles follow the fragment order: index 0 is the pending list and index 1 the
        // broadcast list.
        pager.setAdapter(new LiveListAdapter(getSupportFragmentManager(), this, fragments, new String[]{"待直播", "已直播"}));
        ((TabLayout) findViewById(R.id.tl_live_center)).setupWithViewPager(pager);
    }

    /**
     * Hides the tabs and pager so that only the application container is visible, then swaps in
     * the given step.
     */
    private void showApplication(Fragment step) {
        findViewById(R.id.tl_live_center).setVisibility(View.GONE);
        findViewById(R.id.vp_live_center).setVisibility(View.GONE);
        findViewById(R.id.fm_live_application).setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the swap run even if the network answer arrives after the
        // activity has saved its state, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_live_application, step).commitAllowingStateLoss();
    }
}
