/*
 * Base FragmentActivity that reports resume and pause to MobclickAgent analytics. On the hardware
 * Menu key it opens or closes a popup menu with a cart badge filled from stored preferences. It
 * hides the soft keyboard when a tap lands outside the focused text box. Its login helpers treat a
 * non-empty "u_cuscode" in the "user" preferences as a logged-in user, and checkLogin uses toLogin
 * and alreadyLoadData to decide between opening the login screen, finishing, or letting the caller
 * load data.
 */
package com.belrotec.activity.mbs8;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.base.MenuBaseActivityWindow;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.ui.BadgeView;
import com.umeng.analytics.MobclickAgent;

public class MyStoreBaseActivity extends FragmentActivity {

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned, not here.
     */
    protected <T extends View> T findById(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * 弹出窗口
     */
    private PopupWindow menuWindow;
    public Handler hander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * 购物车显示数量
     */
    private BadgeView mShopCarNum;
    /**
     * 购物车徽章
     */
    private RelativeLayout.LayoutParams mBadgetLayout;
    /**
     * 屏幕分辨率
     */
    private DisplayMetrics metrics;

    public boolean toLogin = false;

    public boolean alreadyLoadData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The popup, badge view, badge layout and screen metrics are built once, on the first
            // Menu press, and reused afterwards.
            if (menuWindow == null) {
                metrics = new DisplayMetrics();

                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                menuWindow = MenuBaseActivityWindow.getMenu(this);
                mShopCarNum = MenuBaseActivityWindow.mShopCarNum;
                mBadgetLayout = (RelativeLayout.LayoutParams) mShopCarNum
                        .getLayoutParams();
            }
            // Menu toggles the popup. Dismissal is skipped while finishing, and any exception from
            // it is ignored.
            if (menuWindow.isShowing()) {
                try {
                    if (!isFinishing()) {
                        menuWindow.dismiss();// 关闭
                    }
                } catch (Exception e) {
                }
            } else if (getCurrentFocus() != null) {
                SharedPreferences appPreferences = ShareStoreManager
                        .getSettingSharedStore(this, "user");
                int mshopcartnumber = appPreferences.getInt("shopcartnum", 0);// 获取购物车数量
                if (mShopCarNum != null) {
                    // A count of zero or less, including a missing value, hides the badge
                    // entirely.
                    if (mshopcartnumber > 0) {
                        mShopCarNum.setText(mshopcartnumber + "");
                        mShopCarNum.setVisibility(View.VISIBLE);
                    } else {
                        mShopCarNum.setVisibility(View.GONE);
                    }
                }
                menuWindow.showAtLocation(getCurrentFocus(),
                        Gravity.BOTTOM, 0, 0);
            }
            setBadgetLocation(mBadgetLayout, mShopCarNum, metrics);
            return true;
        }
        // Any key other than Menu closes an open popup before normal handling.
        if (menuWindow != null) {
            if (menuWindow.isShowing()) {
                try {
                    if (!isFinishing()) {
                        menuWindow.dismiss(); // 关闭
                    }
                } catch (Exception e) {
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setBadgetLocation(RelativeLayout.LayoutParams mBadgetLayout,
                                   BadgeView mShopCarNum, DisplayMetrics metrics) {
        // Puts the badge 2.7 fifths of the screen width from the left. Example: 1080 px wide gives
        // 216 × 2.7 = 583 px.
        int widths = metrics.widthPixels / 5;
        mShopCarNum.getWidth();
        mBadgetLayout.leftMargin = (int) (widths * 2.7);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlike the subclass version, this only hides the keyboard and leaves focus on the text
        // box.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for a focused EditText touched outside its window bounds. The edges
        // count as outside. Example: left 100 and width 200 give right 300, so a touch at x 300
        // returns true. Null or non-EditText views give false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isUserLogin() {
        SharedPreferences appPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = appPreferences.getString("u_cuscode", "");
        appPreferences.getString("u_cusdes", "");
        return !TextUtils.isEmpty(userId);
    }

    /**
     * When logged out it always returns false. With finish set, the first call opens the login
     * screen and sets toLogin, and any later call finishes this activity instead. Without finish,
     * each call opens login again. When logged in it returns true only while alreadyLoadData is
     * false, telling the caller to load.
     */
    public boolean checkLogin(boolean finish) {
        SharedPreferences appPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = appPreferences.getString("u_cuscode", "");
        if (TextUtils.isEmpty(userId)) {
            Intent toLogin = new Intent(this, UserLoginActivity.class);
            // NEW_TASK lets the login screen start as its own task.
            toLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (finish) {
                if (this.toLogin) {
                    finish();
                } else {
                    this.toLogin = true;
                    startActivity(toLogin);
                }
            } else {
                startActivity(toLogin);
            }

            return false;
        } else {
            return !alreadyLoadData;
        }
    }
}
