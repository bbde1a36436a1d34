/*
 * Shows a paged, searchable list of work orders and a panel of past search terms that appears
 * while the search box has focus. Search, pull-down, pull-up, history taps and a returning detail
 * screen all go through search(), which shows the progress dialog and asks the presenter to query
 * and save the term. The presenter then calls back onSuccess or onFailure. The activity also acts
 * as the presenter's view: its getters hand over the page index, search text, customer code and
 * fixed query settings. mPageIndex, mPageCount and isLoadingMore are shared between the refresh
 * listener and the callbacks so that a failed page load can be rolled back.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.mbs8.Mbs8OrdersManagerContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.entity.mbs8.OrderWorkSearchHistory;
import com.belrotec.android.entity.mbs8.WorkOrderBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 工单管理
 */
public class Mbs8WorkOrderManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Mbs8OrdersManagerContract.Mbs8OrdersManagerView {

    public static final String TAG = "Mbs8WorkOrderManagerActivity";
    public static final String WORK_ORDER_CODE = "WorkOrderCode";

    public static final String KEYWORD = "Keyword";

    public static final String ORDER_CODE = "OrderCode";

    private ImageView mIVBack;
    private TextView mTitleView;

    private EditText mEdtSearch;
    private TextView mBtnSearch;

    private LinearLayout mLLHistory;
    private ListView mLVHistory;
    private SearchHistoryAdapter mHistoryAdapter;
    private List<OrderWorkSearchHistory> mHistoryDatas;

    private PullToRefreshListView mListView;
    private WordOrderListAdapter mAdapter;
    private List<WorkOrderBean.Data> mDatas;


    /**
     * 1-based page to request next; reset to 1 by every fresh search and raised only by pull-up.
     */
    private int mPageIndex = 1;
    /**
     * Last page number from the most recent non-empty response; pull-up stops once mPageIndex
     * reaches it.
     */
    private int mPageCount = 1;

    /**
     * Guards the first automatic search so later onResume calls do not reload the list.
     */
    private boolean isLoad = false;

    /**
     * True while the history panel is visible; back key, back button and touch dispatch all behave
     * differently in that state.
     */
    private boolean hasHistory = false;

    /**
     * Set only by pull-up, so onFailure knows to undo the page increment for a failed load-more.
     */
    private boolean isLoadingMore = false;

    private MyProgressDialog mDialog;

    private Mbs8OrdersManagerContract.Mbs8OrdersManagerPresenter mPresenter;

    private String[] regex = {"[\u4e00-\u9fa5]", "[Gg]?\\d{0,4}-?\\d{0,2}-?\\d{0,7}", "\\d{3,10}"};

    private String mField = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_work_orders_manager);
        initView(savedInstanceState);
        initData();
        // The presenter is created after initData. Listeners registered there reach it only when
        // they fire later, not during onCreate.
        mPresenter = new Mbs8OrdersManagerContract.Mbs8OrdersManagerPresenterImpl(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            search();
            isLoad = !isLoad;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    private void initView(Bundle savedInstanceState) {
        mIVBack = findById(R.id.top_bar_iv_back);
        mTitleView = findById(R.id.top_bar_tv_title);
        mTitleView.setText(getString(R.string.work_order_manager));

        mEdtSearch = findById(R.id.id_et_word_order_search);
        mBtnSearch = findById(R.id.id_btn_word_order_search);

        // 历史搜索区域
        mLLHistory = findById(R.id.id_ll_search_history);
        mLVHistory = findById(R.id.id_lv_search_history);

        // 工单区域
        mListView = findById(R.id.id_lv_order_content);
        mDatas = new ArrayList<>();
        mAdapter = new WordOrderListAdapter(mDatas);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        // 历史记录区域
        mHistoryDatas = new ArrayList<>();
        mHistoryAdapter = new SearchHistoryAdapter(mHistoryDatas);
        mLVHistory.setAdapter(mHistoryAdapter);
        mLVHistory.setOnItemClickListener(this);

        // 工单区域
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(emptyView);

        Tools.setLoadingLayoutLabel(mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears the search text, so it reloads page 1 of the unfiltered list.
                mPageIndex = 1;
                mEdtSearch.setText("");
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent. The dialog and the delayed onFailure("到底了")
                // only end the refresh animation and show a toast. isLoadingMore stays false, so
                // mPageIndex is not rolled back.
                if (mPageIndex == mPageCount) {
                    mDialog.show();

                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                    return;
                }
                // Example: pages 1 of 3 loaded, pull-up requests page 2. If that fails, onFailure
                // brings mPageIndex back to 1.
                mPageIndex++;
                isLoadingMore = true;

                search();
            }
        });

        mBtnSearch.setOnClickListener(this);
        mIVBack.setOnClickListener(this);

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPageIndex = 1;
                    search();
                    return true;
                }
                return false;
            }
        });

        mEdtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Each time the box gains focus the history list is refilled from the presenter's
                // stored keys and replaces the order list on screen.
                if (hasFocus) {
                    LogUtils.i(TAG, "有焦点");
                    hasHistory = true;
                    mLLHistory.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.INVISIBLE);

                    mHistoryDatas.clear();
                    mHistoryDatas.addAll(mPresenter.loadSearchKey());
                    mHistoryAdapter.notifyDataSetChanged();
                } else {
                    LogUtils.i(TAG, "没焦点");
                    hideHistoryView();
                }
            }
        });
        // 网络请求对话框
        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);
    }

    /**
     * The dialog must be shown before the request, because both onSuccess and onFailure dismiss
     * it. Saving the key here records every searched term, including an empty one.
     */
    private void search() {
        mDialog.show();
        mPresenter.search();
        mPresenter.saveSearchKey();
        hideHistoryView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                // The back button first closes the history panel. Only a second press finishes the
                // activity.
                if (hasHistory) {
                    hideHistoryView();
                    return;
                }
                finish();
                break;
            case R.id.id_btn_word_order_search:
                mPageIndex = 1;
                search();
                break;
        }
    }

    /**
     * 隐藏历史搜索页面
     */
    private void hideHistoryView() {
        // clearFocus fires the focus listener with hasFocus false, which calls back into this
        // method. hasHistory is already false by then, and the second call only repeats the same
        // hiding.
        hasHistory = false;
        mListView.setVisibility(View.VISIBLE);
        mLLHistory.setVisibility(View.INVISIBLE);
        mEdtSearch.clearFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && hasHistory) {
            hideHistoryView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 对搜索的内容进行正则匹配分析查询
     */
    private void parseSearchKey() {
        String word = mEdtSearch.getText().toString();
        if (word.length() == 0) {
            mField = "";
            mField = KEYWORD;
        } else if (word.matches(regex[0])) {
            LogUtils.i(TAG, "输入的是关键字");
            mField = KEYWORD;
        } else if (word.matches(regex[1])) {
            LogUtils.i(TAG, "输入的是工单编号");
            mField = WORK_ORDER_CODE;
        } else if (word.matches(regex[2])) {
            LogUtils.i(TAG, "输入的是订单编号");
            mField = ORDER_CODE;
        } else {
            mField = KEYWORD;
        }
    }

    /**
     * 点击空白隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Outside the history panel, a tap away from the focused text box hides the keyboard and
        // drops focus. While the panel is shown, the event goes straight to the window and then to
        // onTouchEvent. That path matches the superclass dispatch minus its onUserInteraction
        // call, and leaves focus and keyboard untouched.
        if (!hasHistory && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                v.clearFocus();
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mLVHistory) {
            // Tapping a history entry fills the box with it, moves the cursor to the end and runs
            // a page-1 search.
            mEdtSearch.setText(mHistoryDatas.get(position).getWord());
            mEdtSearch.setSelection(mEdtSearch.length());
            mPageIndex = 1;
            search();
        } else {
            // The pull-to-refresh list reports positions one higher than the data index, so
            // position 1 opens mDatas.get(0).
            Mbs8WorkOrderDetailActivity.launch(this, mDatas.get(position - 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mbs8WorkOrderDetailActivity.REQUEST_CODE is matched here, so a screen that returns a
        // result must be started with this exact code for the list to reload.
        if (requestCode == Mbs8WorkOrderDetailActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // 去更新数据
            mPageIndex = 1;
            search();
        }
    }


    @Override
    public String getCusCode() {
        // The customer code is read from the "user" preferences and is empty when it was never
        // stored.
        SharedPreferences appPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        return appPreferences.getString("u_cuscode", "");
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public String getField() {
        return KEYWORD;
    }

    @Override
    public int getPageSize() {
        // Ten orders per page.
        return 10;
    }

    @Override
    public String getValue() {
        // Upper-casing lets a typed "g12" be sent as "G12".
        return mEdtSearch.getText().toString().toUpperCase();
    }

    @Override
    public int getPlatform() {
        return 11;
    }

    @Override
    public String getWhereType() {
        return "Like";
    }

    @Override
    public void onSuccess(WorkOrderBean workOrderBean) {
        // Clearing isLoadingMore first keeps a later, unrelated failure from decrementing the
        // page.
        isLoadingMore = false;
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        // A page-1 response replaces the list and any other page is appended. mPageCount is
        // updated only when the response carries rows, so an empty page keeps the previous count.
        if (workOrderBean.PageIndex == 1) {
            mDatas.clear();
        }

        if (workOrderBean.Data != null && workOrderBean.Data.size() > 0) {
            mPageCount = workOrderBean.PageCount;
            mDatas.addAll(workOrderBean.Data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        // Only a failed load-more undoes the increment made in onPullUpToRefresh. Failed page-1
        // searches leave mPageIndex at 1.
        if (isLoadingMore) {
            mPageIndex--;
            isLoadingMore = false;
        }
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 历史搜索Adapter
     */
    private final class SearchHistoryAdapter extends ViewHolderAdapter<OrderWorkSearchHistory> {


        public SearchHistoryAdapter(List<OrderWorkSearchHistory> datas) {
            super(datas);
        }

        @Override
        public void bind(ViewHolder holder, int position, View contentView, ViewGroup parent) {
            TextView tvContent = holder.findById(contentView, R.id.id_tv_content);
            tvContent.setText(mDatas.get(position).getWord());
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_search_history;
        }
    }


    private static final class WordOrderListAdapter extends ViewHolderAdapter<WorkOrderBean.Data> {

        WordOrderListAdapter(List<WorkOrderBean.Data> datas) {
            super(datas);
        }

        @Override
        public void bind(ViewHolder holder, int position, View contentView, ViewGroup parent) {
            Context context = parent.getContext();
            TextView tvTitle = holder.findById(contentView, R.id.id_tv_word_order_title);
            TextView tvNumber = holder.findById(contentView, R.id.id_tv_word_order_number);
            TextView tvNumber2 = holder.findById(contentView, R.id.id_tv_word_order_number2);
            TextView tvTime = holder.findById(contentView, R.id.id_tv_word_order_time);
            ImageView ivStatus = holder.findById(contentView, R.id.id_iv_work_order_already_deal);

            WorkOrderBean.Data data = mDatas.get(position);

            // The title begins with a coloured urgency tag, followed by the order content.
            tvTitle.setText(getOrderTitle(context, data.Content, data.UrgentName));
            tvNumber.setText(String.format(Locale.getDefault(), "工单号：%s", data.WorkOrderCode));
            // A null order code is shown as an empty value rather than the text "null".
            tvNumber2.setText(String.format(Locale.getDefault(), "订单编号：%s", data.OrderCode != null ? data.OrderCode : ""));
            tvTime.setText(String.format(Locale.getDefault(), "发起时间：%s", data.SendTime));

            // Status 1 shows the image. Other values use INVISIBLE, so the row keeps the image's
            // space and its layout does not shift.
            if (data.Status == 1) {
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                ivStatus.setVisibility(View.INVISIBLE);
            }
        }

        private SpannableString getOrderTitle(Context context, String content, String type) {
            // Green by default. Only the exact urgency name "紧急" switches to red.
            int backgroundColor = 0xFF53B44C;
            if (type.equals("紧急")) {
                backgroundColor = 0xFFDD2726;
            }

            SpannableString ss = new SpannableString(type + " " + content);
            RadiusBackgroundSpan backgroundSpan =
                    new RadiusBackgroundSpan(Tools.sp2px(context, 12), Color.WHITE, backgroundColor, Tools.dp2px(context, 2));
            // The span covers only the type text. Example: type "紧急", content "A" gives "紧急 A",
            // with the span over characters 0 to 2 and the space outside it.
            ss.setSpan(backgroundSpan, 0, type.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_work_order_content;
        }
    }

    /**
     * 字体背景色设置
     */
    private static final class RadiusBackgroundSpan extends ReplacementSpan {

        /**
         * Colours are ARGB ints and sizes are pixels, already converted from sp/dp by the caller.
         */
        private int mTextSize, mTextColor, mBackgroundColor, mRadius;
        /**
         * Width computed in getSize and reused by draw, so the background matches the space the
         * layout reserved.
         */
        private int mSize;

        RadiusBackgroundSpan(int textSize, int textColor, int backgroundColor, int radius) {
            super();
            mTextSize = textSize;
            mTextColor = textColor;
            mBackgroundColor = backgroundColor;
            mRadius = radius;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
            // The width is measured with the paint passed in by the layout, before draw changes
            // its size. Padding of one radius is added on each side. Example: text 48 px and
            // radius 4 give mSize 56.
            final float textWidth = paint.measureText(text, start, end);
            mSize = (int) (textWidth + mRadius * 2);
            return mSize;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // Paint the rectangle
            paint.setColor(mBackgroundColor);
            paint.setAntiAlias(true);

            // The rectangle runs from the paint's ascent to its descent around baseline y, so it
            // hugs the text line rather than the full row height.
            final RectF rect = new RectF(x, paint.ascent() + y, x + mSize, paint.descent() + y);
            canvas.drawRoundRect(rect, mRadius, mRadius, paint);

            // Paint the text
            // 没有这两句就是默认textSize和默认text颜色
            paint.setColor(mTextColor);
            paint.setTextSize(mTextSize);

            // The text starts one radius in from the left edge, centred in the padding added by
            // getSize.
            canvas.drawText(text, start, end, x + mRadius, y, paint);
        }
    }
}
