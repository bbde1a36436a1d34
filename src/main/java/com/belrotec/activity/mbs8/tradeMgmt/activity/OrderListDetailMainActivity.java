/*
 * Hosts the order-management screen: a TabLayout tied to a ViewPager of order-list pages from
 * OrderListDetailFAdapter, opening on the page given by the "Page" extra. The search icon in the
 * title bar opens a popup with a keyword field. A non-empty keyword opens OrderListSearchActivity
 * with it as "Keyword". The popup is built lazily in pw and nulled again on each dismiss, so every
 * tap creates a fresh one. backgroundAlpha dims the window while the popup is open and restores
 * full opacity when it closes. A TextWatcher strips characters matched by a regex resource as the
 * user types.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.adapter.OrderListDetailFAdapter;
import com.belrotec.utils.Tools;

public class OrderListDetailMainActivity extends MyStoreBaseActivity {

    private OrderListDetailFAdapter mOrderListDetailFAdapter;
    private ViewPager viewPager_order_detail;
    private TabLayout tabLayout_order_search_nav;
    private TextView tv_title, tv_btn;
    private ImageView iv_btn;
    private View iv_goback;

    public static void launche(Context context) {
        Intent intent = new Intent(context, OrderListDetailMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbs8_order_search_detail);
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        // A missing "Page" extra gives 0, the first page.
        int nav_orderPosition = getIntent().getIntExtra("Page", 0);
        tabLayout_order_search_nav = (TabLayout) findViewById(R.id.tabLayout_order_search_nav);
        viewPager_order_detail = (ViewPager) findViewById(R.id.viewPager_order_detail);
        mOrderListDetailFAdapter = new OrderListDetailFAdapter(getSupportFragmentManager(), this);
        viewPager_order_detail.setAdapter(mOrderListDetailFAdapter);
        // Keeps one page on each side of the current one alive when it is off screen.
        viewPager_order_detail.setOffscreenPageLimit(1);
        // The current item is set before setupWithViewPager, so the TabLayout starts with the tab
        // matching that page selected.
        viewPager_order_detail.setCurrentItem(nav_orderPosition);
        viewPager_order_detail.setOffscreenPageLimit(1);
        //ViewPager关联上TabLayout
        tabLayout_order_search_nav.setupWithViewPager(viewPager_order_detail);
        //获取第一个Tab   获取第3个Tab
        ((ViewGroup) tabLayout_order_search_nav.getChildAt(0)).getChildAt(0);
        ((ViewGroup) tabLayout_order_search_nav.getChildAt(0)).getChildAt(2);

    }

    private void initData() {
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);
        tv_title.setText("订单管理");
        tv_btn.setText("");

        // The right-hand slot of the title bar shows a search icon instead of text, and it shares
        // the onClick listener with the back arrow.
        iv_btn = (ImageView) findById(R.id.iv_btn);
        iv_btn.setImageResource(R.drawable.search_logo2);
        iv_btn.setVisibility(View.VISIBLE);
        iv_btn.setOnClickListener(onClick);
        iv_goback.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.iv_btn:
                    showSearchDialog();
                    break;
            }
        }
    };

    private PopupWindow pw;
    private EditText mEditText;

    private void showSearchDialog() {

        // A non-null pw means the popup from an earlier tap has not been dismissed yet, so the
        // build step is skipped and it is shown again.
        if (null == pw) {
            View mView = LayoutInflater.from(this).inflate(R.layout.mbs8_order_search_input_layout, null);

            pw = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true) {

                // Dismissing by any route (cancel, outside touch, a valid search) first hides the
                // soft keyboard using the edit field's window token.
                @Override
                public void dismiss() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    super.dismiss();
                }
            };
            // A focusable popup needs a background drawable before outside touches can dismiss it;
            // a transparent ColorDrawable supplies one without changing the look.
            pw.setOutsideTouchable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            pw.setBackgroundDrawable(colorDrawable);
            // The window is dimmed to 0.6 as soon as the popup is built, and onDismiss restores it
            // to 1.
            backgroundAlpha(0.6f);
            pw.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    OrderListDetailMainActivity.this.backgroundAlpha(1f);
                    // Clearing pw here makes the next showSearchDialog call build a new popup,
                    // including the listeners that capture mEditText.
                    pw = null;
                }
            });

            mEditText = (EditText) mView.findViewById(R.id.et_search);
            mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

            mEditText.requestFocus();
            mEditText.addTextChangedListener(textWatcher);
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search runs on the keyboard's done or search action, or on a hardware
                    // search key. The event is consumed either way; any other action returns false
                    // so default handling continues.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                        String content = mEditText.getText().toString();
                        // With an empty keyword, the popup stays open and a toast asks for a
                        // search term first.
                        if (!TextUtils.isEmpty(content)) {
                            pw.dismiss();
                            pw = null;
                            Intent intent =new Intent(OrderListDetailMainActivity.this, OrderListSearchActivity.class);
                            intent.putExtra("Keyword", content);
                            startActivity(intent);
                        } else {
                            Toast.makeText(OrderListDetailMainActivity.this, "请先输入搜索关键词哦", Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    }
                    return false;
                }
            });
            mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                }
            });
        }
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            // The keyboard is toggled on every call so it appears together with the popup.
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The popup is anchored to the index_head view at the top. Its y offset is half the
        // titleheight dimension; for example, 96 px gives an offset of 48 px.
        pw.showAtLocation((View) findViewById(R.id.index_head), Gravity.TOP, 0, (int) (this.getResources().getDimension(R.dimen.titleheight) / 2));
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // FLAG_DIM_BEHIND is added together with the alpha value, and the new attributes only take
        // effect once they are written back through setAttributes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The text is run through Tools.stringFilterForRegex with the mbs8_symbol_regex
            // pattern. For example, if "?" matched the pattern, "ab?" would become "ab".
            String strPrice = mEditText.getText().toString();
            String priceAfterFilter = Tools.stringFilterForRegex(strPrice, getString(R.string.mbs8_symbol_regex));
            // setText re-enters onTextChanged. The filtered text then equals its own filtered
            // form, so the second pass changes nothing and the loop ends. The cursor is moved to
            // the end after replacing the text.
            if (!strPrice.equals(priceAfterFilter)) {
                mEditText.setText(priceAfterFilter);
                mEditText.setSelection(mEditText.getText().length());
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
