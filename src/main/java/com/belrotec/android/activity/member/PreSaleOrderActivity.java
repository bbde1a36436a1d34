/*
 * Shows a paged, pull-to-refresh list of pre-sale orders whose data comes from the presenter,
 * which is handed this activity at creation, plus a popup search box that opens the search screen.
 * Pull-down reloads page 1, pull-up asks for the next page of 10, and each later return to the
 * screen reloads page 1 with a page size covering every page loaded so far. loadOrderListSuccess
 * and loadOrderListFail update the shared list, page counters and pull mode from each response.
 * pageIndex, isOnResume and the saved scroll offset must be set before a load so those handlers
 * treat its result correctly.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.PreSaleOrderPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PreSaleOrderAdapter;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.bll.PreSaleOrderListItem;

import java.util.ArrayList;
import java.util.List;

public class PreSaleOrderActivity extends BaseBlankActivity {
	private PreSaleOrderPresenter mPresenter;
	private PreSaleOrderAdapter mAdapter;
	private PullToRefreshListView mListView;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
	 * working on the same instance.
	 */
	private List<PreSaleOrderListItem> preSaleOrderItemData = new ArrayList<>();
	/**
	 * True until the first onResume, which loads page 1 without resizing the presenter's page
	 * size.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Set when onResume reloads everything and cleared by loadMoreData; it tells the success
	 * handler to replace rather than append, and the fail handler not to roll back pageIndex.
	 */
	private boolean isOnResume = false;
	/**
	 * Highest page requested so far, starting at 1; pages hold 10 items.
	 */
	private int pageIndex = 1;
	/**
	 * Holds RecordCount from the last successful response; loadMoreData stops once pageIndex
	 * passes it.
	 */
	private int pageCount = 1;
	/**
	 * Scroll offset saved when the list settles and restored after each refresh so the view keeps
	 * its position.
	 */
	private int scrolledX;
	private int scrolledY;
	/**
	 * Search popup; set to null on every dismissal, so each showSearchDialog call after a
	 * dismissal builds a fresh one.
	 */
	private PopupWindow pw;
	private EditText mEditText;
	private ImageView searchorder;
	/**
	 * Filter passed with every load; this class never assigns it, so it is null in each call.
	 */
	private String keyword;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, PreSaleOrderActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_sale_order_layout);
		getWindow().getDecorView();
		mPresenter = new PreSaleOrderPresenter(this);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		searchorder = (ImageView) this.findViewById(R.id.searchorder);
		searchorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSearchDialog();
			}

		});
		mListView = (PullToRefreshListView) findViewById(R.id.pre_sale_order_listview);
		// BOTH enables pull-down refresh and pull-up paging; loadMoreData and the success handler
		// later narrow it to PULL_FROM_START once no further page is expected.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout headerLayout = mListView.getLoadingLayoutProxy(true, false);
		headerLayout.setLastUpdatedLabel("");
		headerLayout.setPullLabel(getString(R.string.xia_la_shua_xin));
		headerLayout.setRefreshingLabel(getString(R.string.now_is_loadding));
		headerLayout.setReleaseLabel(getString(R.string.fang_kai_shua_xin));
		ILoadingLayout footerLayout = mListView.getLoadingLayoutProxy(false, true);
		footerLayout.setLastUpdatedLabel("");
		footerLayout.setPullLabel(getString(R.string.pull_load_more));
		footerLayout.setRefreshingLabel(getString(R.string.is_loading));
		footerLayout.setReleaseLabel(getString(R.string.release_load_more));
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMoreData();
			}
		});

		mListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 is SCROLL_STATE_IDLE, so only a settled position is recorded.
				if (scrollState == 0) {
					scrolledX = mListView.getRefreshableView().getScrollX();
					scrolledY = mListView.getRefreshableView().getScrollY();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		mAdapter = new PreSaleOrderAdapter(preSaleOrderItemData);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Sets the whole window's alpha and turns on dim-behind; showSearchDialog passes 0.6 while the
	 * popup is up and the dismiss listener passes 1 to restore it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	protected void showSearchDialog() {
		// The popup is built only when none exists; because dismissal nulls pw, each opening
		// rebuilds it, dims the window again and re-attaches the listeners.
		if (pw == null) {

			View view = LayoutInflater.from(this).inflate(R.layout.myorder_search_dialog, null);
			pw = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
			// A focusable popup with a non-null background lets an outside touch dismiss it, which
			// runs the dismiss listener.
			pw.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			pw.setBackgroundDrawable(dw);
			backgroundAlpha(0.6f);
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
					pw = null;
				}
			});
			mEditText = (EditText) view.findViewById(R.id.search_edittext);
			mEditText.requestFocus();
			mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView arg0, int actionId, KeyEvent keyevent) {
					// Reacts to the keyboard's search action or a hardware search key; any other
					// action returns false so the editor keeps its default handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
						if (!TextUtils.isEmpty(mEditText.getText().toString())) {
							// Dismissing first restores the window alpha, then the search screen
							// opens with the typed text as its keyword extra.
							pw.dismiss();
							pw = null;
							Intent intent = new Intent();
							intent.putExtra("keyword", mEditText.getText().toString());
							intent.setClass(PreSaleOrderActivity.this, PreSaleOrderSearchActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(PreSaleOrderActivity.this, "请先输入搜索关键词哦", Toast.LENGTH_SHORT).show();
						}
						return true;
					}
					return false;
				}
			});
			view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					pw.dismiss();
					pw = null;
				}
			});
		}
		// Toggles the soft keyboard so it appears for the search box that just requested focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Anchored at the top of the header view, shifted down by half the title bar height.
		pw.showAtLocation((View) findViewById(R.id.index_head), Gravity.TOP, 0, (int) (getResources().getDimension(R.dimen.titleheight) / 2));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume loads page 1; later resumes reload from page 1 with page size pageIndex
		// * 10, so with 3 pages loaded one request of 30 items replaces the list.
		if (isFirstLoad) {
			pageIndex = 1;
			mPresenter.loadPreSaleOrderList(pageIndex, keyword);
			isFirstLoad = false;
		} else {
			isOnResume = true;
			mPresenter.setPageSize(pageIndex * 10);
			mPresenter.loadPreSaleOrderList(1, keyword);
		}
	}

	/**
	 * Pull-down goes back to page 1 with the normal page size of 10, since a resume may have
	 * enlarged it.
	 */
	private void loadData() {
		pageIndex = 1;
		mPresenter.setPageSize(pageIndex * 10);
		mPresenter.loadPreSaleOrderList(pageIndex, keyword);
	}

	/**
	 * Advances pageIndex before comparing it with pageCount; past it, the delayed runnable ends
	 * the footer spinner, shows a toast and disables pull-up, otherwise page pageIndex is
	 * requested with 10 items. Clearing isOnResume makes the next response append.
	 */
	private void loadMoreData() {
		pageIndex++;
		isOnResume = false;
		if (pageIndex > pageCount) {
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
					Toast.makeText(PreSaleOrderActivity.this, "亲，没有更多订单了哦.", Toast.LENGTH_SHORT).show();
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}, 1000);
		} else {
			mPresenter.setPageSize(10);
			mPresenter.loadPreSaleOrderList(pageIndex, keyword);
		}
	}

	/**
	 * Each response stores its RecordCount and ends the spinner; non-empty data replaces the list
	 * on page 1 or a resume reload and otherwise appends, then the saved scroll offset is
	 * restored. A batch under 10 items means no further page, so pull-up is turned off; an empty
	 * response changes nothing but hides the list if it holds no items.
	 */
	public void loadOrderListSuccess(PreSaleOrderListData data) {
		pageCount = data.RecordCount;
		mListView.onRefreshComplete();
		if (data.Data != null && !(data.Data.size() == 0)) {
			mListView.setVisibility(View.VISIBLE);
			if (pageIndex == 1) {
				preSaleOrderItemData.clear();
			}
			if (isOnResume) {
				preSaleOrderItemData.clear();
			}
			preSaleOrderItemData.addAll(data.Data);
			mAdapter.notifyDataSetChanged();
			mListView.getRefreshableView().scrollTo(scrolledX, scrolledY);
			if (data.Data.size() < 10) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		if (preSaleOrderItemData.size() == 0) {
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed pull-up gives back its page, e.g. 3 becomes 2 so the next pull-up asks for page 3
	 * again; a resume reload or page 1 leaves pageIndex alone.
	 */
	public void loadOrderListFail() {
		if (!isOnResume && pageIndex > 1) {
			pageIndex--;
		}
		mListView.onRefreshComplete();
		Toast.makeText(PreSaleOrderActivity.this, "亲，加载数据异常，重新刷新试试~", Toast.LENGTH_SHORT).show();
	}
}
