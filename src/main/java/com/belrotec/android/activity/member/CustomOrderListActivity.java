/*
 * Lists custom orders under two tabs, each backed by a fragment in a ViewPager. A red underline
 * under the tabs moves across two halves of the screen width. Clicking a tab only changes the
 * pager page; onPageSelected then animates the line and swaps the tab text colours, so both paths
 * end in setTabAnimation. The top bar's right icon opens a search popup that dims the window. A
 * non-blank keyword from the popup starts CustomOrderSearchActivity with the keyword and the
 * current tab index. The back icon finishes the screen.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.adapter.MakeOrderListFragmentAdapter;
import com.belrotec.fragment.GeneralCustomListFragment;
import com.belrotec.fragment.PreSaleMakeListFragment;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderListActivity extends BaseFragmentActivity implements
        TopBarCustomView.OnRightIvListener, View.OnClickListener,
        ViewPager.OnPageChangeListener, TopBarCustomView.OnBackListener {

    private TopBarCustomView mTopBar;

    private TextView mTvGeneralMake, mTvPreSaleMake;

    /**
     * The tab constants equal the pager positions and act as multipliers for the line offset.
     */
    private final static int TabOne = 0;
    private final static int TabTwo = 1;

    private View mTab;
    /**
     * The left margin that centres the line within the first half of the screen.
     */
    private int mOffset;
    /**
     * Holds the tab the line was last moved to. It is also passed to the search screen.
     */
    private int mCurrIndex = 0;//tab所在当前页面的位置
    /**
     * Half the screen width: the distance the line moves per tab.
     */
    private int mEachWidth;// each page's width

    private ViewPager mVPager;
    private List<Fragment> mFragments;
    private MakeOrderListFragmentAdapter mAdapter;

    /**
     * Built lazily and set to null on dismiss, so each opening builds a new popup.
     */
    private PopupWindow mPw;
    private EditText mEditText;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CustomOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order_list);
        // initView must run first, because initIndicator and initData use the views it finds.
        initView();
        initIndicator();
        initData();
        initPresenter();
        setOnListener();
    }

    private void initView() {
        mTopBar = (TopBarCustomView) this.findById(R.id.make_order_list_top_bar);
        mTvGeneralMake = (TextView) this.findById(R.id.tv_general_make);
        mTvPreSaleMake = (TextView) this.findById(R.id.tv_pre_sale_make);
        mTab = this.findById(R.id.view_id_bottom_line);
        mVPager = (ViewPager) this.findById(R.id.custom_order_list_vp);
    }

    //滑动条也就是小红线的初始化
    private void initIndicator() {
        // Reads the width declared in the line's layout params, so the line needs a fixed width in
        // its layout.
        int width = mTab.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mEachWidth = (int) (dm.widthPixels / 2d);// each page'width
        // For example, a 1080 px screen gives mEachWidth 540, and a 100 px line gives an offset of
        // (540 - 100) / 2 = 220.
        mOffset = (mEachWidth - width) / 2;//scroll
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTab .getLayoutParams();
        layoutParams.leftMargin = mOffset;
        layoutParams.rightMargin = 0;
        mTab.setLayoutParams(layoutParams);//重新布局,这只需要设定相对于父view的坐标位置
        // Since mCurrIndex is still 0, this moves the line from 0 to 0 and only sets the tab
        // colours.
        setTabAnimation(TabOne);
    }

    private void initData() {
        FragmentManager fm = getSupportFragmentManager();
        mFragments = new ArrayList<>();
        // This list order fixes which fragment sits under TabOne and which under TabTwo.
        mFragments.add(GeneralCustomListFragment.getInstance(""));
        mFragments.add(PreSaleMakeListFragment.getInstance(""));
        // 将fragment加入到adapter中
        mAdapter = new MakeOrderListFragmentAdapter(fm, mFragments);
        // 设置 ViewPager 页面缓存为 1 项
        mVPager.setOffscreenPageLimit(1);
        mVPager.setCurrentItem(mCurrIndex);
        mVPager.setAdapter(mAdapter);
    }

    private void initPresenter() {

    }

    private void setOnListener() {
        mTopBar.setOnRightIvListener(this);
        mTopBar.setOnBackListener(this);
        mTvGeneralMake.setOnClickListener(this);
        mTvPreSaleMake.setOnClickListener(this);
        //添加页面切换监听
        mVPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_general_make://常规定制tab点击
                topTabSwitchByClick(TabOne);
                break;
            case R.id.tv_pre_sale_make://购物车预约制作tab
                topTabSwitchByClick(TabTwo);
                break;
            default:
                break;
        }
    }

    /**
     * 顶部tab切换
     *
     * @param index
     */
    private void topTabSwitchByClick(int index) {
        // Clicking a tab only changes the page; the resulting onPageSelected callback moves the
        // line.
        mVPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {//页面切换
        setTabAnimation(position);
    }

    private void setTabAnimation(int position) {
        //translateAnimation则只是偏移移位(动画也就是相当于动一下)---也就是偏移一下(移动一个单位)
        Animation animation = new TranslateAnimation(mCurrIndex * mEachWidth, mEachWidth * position, 0, 0);
        switch (position) {
            case TabOne:
                mTvGeneralMake.setTextColor(getResources().getColor(R.color.c1));
                mTvPreSaleMake.setTextColor(getResources().getColor(R.color.c5));
                break;
            case TabTwo:
                mTvGeneralMake.setTextColor(getResources().getColor(R.color.c5));
                mTvPreSaleMake.setTextColor(getResources().getColor(R.color.c1));
                break;
        }
        mCurrIndex = position;
        //保持动画结束后的位置
        animation.setFillAfter(true);
        animation.setDuration(100);
        mTab.startAnimation(animation);
    }

    @Override
    public void onBackListener(View v) {//左键返回
        this.finish();
    }

    @Override
    public void onRightIvListener(View v) {//右键搜索
        showSearchDialog();
    }

    private void showSearchDialog() {
        if (mPw == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.make_order_search_dialog, null);
            // The last argument makes the popup focusable so the edit text receives key input.
            // dismiss is overridden so the keyboard is hidden before the popup closes.
            mPw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void dismiss() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 2);
                    }
                    super.dismiss();
                }
            };
            mPw.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            mPw.setBackgroundDrawable(dw);
            // This runs each time a popup is built. Because dismiss sets mPw to null, every
            // opening dims the window again.
            backgroundAlpha(0.6f);
            mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Restores full window alpha and drops the popup.
                    backgroundAlpha(1f);
                    mPw = null;
                }

            });

            mEditText = (EditText) view.findViewById(R.id.search_edittext);
            mEditText.requestFocus();
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Accepts either the keyboard's search action or the search key.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                        // A blank or whitespace-only keyword shows a toast and keeps the popup
                        // open. Both branches report the event as handled.
                        if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                            mPw.dismiss();
                            mPw = null;
                            // Passes the trimmed keyword and the tab that was current when the
                            // search was made.
                            CustomOrderSearchActivity.launch(CustomOrderListActivity.this, mEditText.getText().toString().trim(), mCurrIndex);
                            handled = true;
                        } else {
                            ToastUtil.shortAlert(CustomOrderListActivity.this, getResources().getString(R.string.input_key_word_tips));
                            handled = true;
                        }
                    }
                    return handled;
                }
            });

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                    mPw = null;
                }
            });

        }

        // The keyboard is toggled on every show, whether or not the popup is new.
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm!=null){
            imm.toggleSoftInput(0, 2);
        }

        // Anchors the popup at the top of the top bar's window, offset down by half the title
        // height.
        mPw.showAtLocation(mTopBar,
                Gravity.TOP, 0,
                (int) (this.getResources().getDimension(R.dimen.titleheight) / 2f));
    }

    /**
     * Sets the alpha on this activity's window attributes and adds FLAG_DIM_BEHIND on each call.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For KEYCODE_UNKNOWN with the popup showing, the popup is closed first; the key is then
        // always passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && mPw != null && mPw.isShowing()) {
            mPw.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and drops the fragment list after the superclass teardown.
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
    }
}
