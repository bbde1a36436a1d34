/*
 * Runs the home tab. onCreate wires the top bar and asks HomePagePresenter for the home page data
 * once. The first answer puts a HomePageFragment3 into ll_main through showPage: on success it is
 * built from the data, and on failure a fallback fragment is used, but only if nothing is shown
 * yet. onResume refreshes the unread message count, reading it from the member info when the user
 * is signed in and clearing it otherwise. The scan button goes through the camera permission
 * dispatcher.
 */
package com.belrotec.android.activity.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnetra.presenter.HomePagePresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.android.activity.member.MessageCenterActivityV2;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.fragment.HomePageFragment3;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.Tools;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Tab 0 of MainActivityGroup: the home page. A top bar (scan, search, messages) over the
 * decorated home page, which HomePagePresenter loads and HomePageFragment3 shows.
 */
@RuntimePermissions
public class HomeActivityV2 extends BaseFragmentActivity {

    /** Screen size in pixels, read by the many views that size themselves after the screen. */
    public static int ScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /**
     * These statics are filled from the system metrics when the class loads, and onCreate
     * overwrites them with this activity's metrics.
     */
    public static int ScreenHeigth = Resources.getSystem().getDisplayMetrics().heightPixels;

    private HomePagePresenter presenter;
    private TextView news;
    private boolean pageShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        ScreenHeigth = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.home_main);
        // The column strip in the shared home layout is not used on this screen.
        findViewById(R.id.mColumnHorizontalScrollView).setVisibility(View.GONE);
        findViewById(R.id.home_top_search).setOnClickListener(v -> IntentUtil.callSearchEntranceActivity(this, false));
        findViewById(R.id.home_top_erweima).setOnClickListener(
                v -> HomeActivityV2PermissionsDispatcher.requestPermissionCameraWithPermissionCheck(this));
        news = (TextView) findViewById(R.id.news);
        news.setOnClickListener(v -> {
            // An empty u_cusdes means the user is not signed in, so login opens first with request
            // code 1.
            if (TextUtils.isEmpty(getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", ""))) {
                startActivityForResult(new Intent(this, UserLoginActivity.class), 1);
            } else {
                startActivity(new Intent(this, MessageCenterActivityV2.class));
            }
        });
        presenter = new HomePagePresenter(this);
        // The home data request runs once per creation; onResume does not repeat it.
        presenter.requestHomePageData(this, HomePageActionUtil.pkgHomePageData(this, "", null, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so it follows sign-in and sign-out; a signed-out
        // user sees it cleared.
        if (!TextUtils.isEmpty(Tools.getCuscode(this))) {
            presenter.getUserInfo();
        } else {
            showMessageCount(0);
        }
    }

    @NeedsPermission({android.Manifest.permission.CAMERA})
    void requestPermissionCamera() {
        startActivity(new Intent(this, MipcaActivityCapture.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeActivityV2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** The home page data arrived: show it. */
    public void onRequestHomePageDataSuccess(HomePageData data) {
        if (isFinishing()) {
            return;
        }
        // Success always replaces whatever page is shown, including a fallback page shown after a
        // failure.
        showPage(new HomePageFragment3(this, data, "", false, false));
    }

    /**
     * The request failed. Unless a page is already shown, the page fragment takes over: it shows
     * the cached page if there is one, else it loads again and shows its no-network view.
     */
    public void onRequestHomePageDataFial() {
        // For example, when a success arrives first and a failure follows, pageShown is already
        // true, so nothing is replaced.
        if (!pageShown && !isFinishing()) {
            showPage(new HomePageFragment3(this, ""));
        }
    }

    private void showPage(HomePageFragment3 fragment) {
        // The flag is set before the commit, so a failure that arrives during the transaction
        // cannot add a second fragment.
        pageShown = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_main, fragment).commitAllowingStateLoss();
    }

    /** Member info: its count of unread messages goes on the messages button. */
    public void getUserInfoSuccess(JSONObject json) {
        NewUserInfo info = NewUserInfo.parseData(json);
        int count = 0;
        if (info != null) {
            try {
                // A missing or non-numeric count, such as null or "abc", makes parseInt throw, and
                // the count becomes 0.
                count = Integer.parseInt(info.getWaitMsg());
            } catch (Exception e) {
                count = 0;
            }
        }
        showMessageCount(count);
    }

    public void getUserInfoFail() {
        showMessageCount(0);
    }

    private void showMessageCount(int count) {
        // A count of zero or below clears the text and leaves no number on the button.
        news.setText(count > 0 ? String.valueOf(count) : "");
    }
}
