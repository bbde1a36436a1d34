/*
 * Shows a read-only preview of a shop's decorated page, built from modules fetched from the
 * server. onCreate reads the page name and page identity extras and resolves the shop code, first
 * from StoreHomeMainActivity and then from shared preferences; it closes the screen if neither has
 * one. getPageData packages the identity and shop code into a request string and sends it. The
 * callback parses the reply and hands the shop data and module list to an adapter in preview mode,
 * or reveals the empty layout. Pulling down from the top repeats the same request.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.parser.mbs8.Mbs8ShopPkger;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopDecorationData;
import com.belrotec.fragment.core.mbs8.Mbs8DecorateAdapter;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

public class Mbs8ShopDecorationPreViewActivity extends BaseBlankActivity {

	private String shopcode;
	PullToRefreshListView mListView;
	private View emptyView;
	private LinearLayout layoutBottom;
	private String CustomPageIdentity;
	private Mbs8ShopDecorationData mMbs8ShopDecorationData;
	private Mbs8DecorateAdapter mMbs8DecorateAdapter;
	private View addmodule;
	private String pageName;

    /**
     * Extra key that onCreate reads the page identity from.
     */
    public final static String CODE_PAGE = "CustomPageIdentity";
    public final static String NAME_PAGE = "NAME_PAGE";

	/**
	 * The identity is stored under the caller's key, but onCreate reads it only from CODE_PAGE.
	 * Callers must pass CODE_PAGE as the key for the identity to arrive; otherwise
	 * CustomPageIdentity is null and the title falls back to the shop decoration string.
	 */
	public static void launche(Context context,String CustomPageIdentity,String key,String name){
		Intent intent = new Intent();
		intent.setClass(context,Mbs8ShopDecorationPreViewActivity.class);
		intent.putExtra(key, CustomPageIdentity);
		intent.putExtra(NAME_PAGE,name);

		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopcode = StoreHomeMainActivity.getShopCode();
        // Both extras are read before init because init picks the title from them.
        pageName = getIntent().getStringExtra(NAME_PAGE);
        CustomPageIdentity = getIntent().getStringExtra(CODE_PAGE);
		setContentView(R.layout.mbs8_layout_shopdec);
		init();
		if (TextUtils.isEmpty(shopcode)) {
			shopcode = SharePreferenceUtil.getString(this, R.string.Belrotec_shop_code);
		}
		// Closing here, before getPageData, means no request is sent without a shop code.
		if (TextUtils.isEmpty(shopcode)) {
			finish();
			return;
		}
		
		getPageData();
	}
	
	private void getPageData() {
		String MobileXmlStringForHomePage = Mbs8ShopPkger.pkgPageData(this,
				CustomPageIdentity, shopcode);

		// The Java literal "\\\\" is the regex for one literal backslash, so every backslash is
		// stripped from the request. The empty check keeps a null string away from replaceAll.
		if (!TextUtils.isEmpty(MobileXmlStringForHomePage)
				) {
			MobileXmlStringForHomePage = MobileXmlStringForHomePage.replaceAll("\\\\", "");
		}
		// The dialog opened here is closed by both callback paths through Tools.ablishDialog.
		Tools.dialog(this);
		Mbs8ShopDecorationBusinessManager.GetDataMobile(this, MobileXmlStringForHomePage,mGetPageDataCallBack);
	}
	
	private void completeRefresh(){
		if(mListView != null){
			mListView.onRefreshComplete();
		}
	}
	
	FinalAjaxCallBack mGetPageDataCallBack = new FinalAjaxCallBack(){

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			completeRefresh();
			Tools.ablishDialog();
			// 展示shopdecoration
			mMbs8ShopDecorationData = Mbs8ShopDecorationParser
					.parseMbs8ShopDecorationData(Mbs8ShopDecorationPreViewActivity.this, t);
			// A reply the parser cannot turn into data shows the empty layout instead of the
			// modules.
			if (mMbs8ShopDecorationData != null) {
				showData2();
			} else {
				emptyView.findViewById(R.id.view_empty_ly).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			ToastUtil.alert(Mbs8ShopDecorationPreViewActivity.this, getString(R.string.net_error));
			completeRefresh();
			Tools.ablishDialog();
		}
	};

	private void showData2() {
		// The adapter is built and attached once. Later refreshes reuse it and only swap its shop
		// data and module list.
		if (mMbs8DecorateAdapter == null) {
			mMbs8DecorateAdapter = new Mbs8DecorateAdapter(shopcode, null);
			mMbs8DecorateAdapter.setIsPreView(true);
			mListView.setAdapter(mMbs8DecorateAdapter);
		}
		// Page and LayoutList are dereferenced without checks, so this relies on the parser
		// filling them whenever it returns a non-null object.
		mMbs8DecorateAdapter.setShopData(mMbs8ShopDecorationData.Shop);
		mMbs8DecorateAdapter
				.setData(mMbs8ShopDecorationData.Page.LayoutList.ModuleList);
		// A null or empty module list is still passed to the adapter, and it also reveals the
		// empty layout.
		if (mMbs8ShopDecorationData.Page.LayoutList.ModuleList == null
				|| mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size() < 1) {
			emptyView.findViewById(R.id.view_empty_ly).setVisibility(View.VISIBLE);
		}
	}
	
	ImageView save;

	private void init() {
        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
        save = (ImageView) findViewById(R.id.save);
        save.setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(mOnClickListener);
		if (!TextUtils.isEmpty(pageName))
            ((TextView) findViewById(R.id.tv_title)).setText(pageName);
        else
			((TextView) findViewById(R.id.tv_title)).setText(getString(TextUtils.isEmpty(CustomPageIdentity) ? R.string.shop_decoration : R.string.custom_topic_page));
		findById(R.id.iv_more).setVisibility(View.INVISIBLE);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		// FOCUS_BLOCK_DESCENDANTS stops focusable views inside module rows from taking focus ahead
		// of the list itself.
		mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); 
		// The empty view is inflated against the list for its layout params but not attached. Its
		// inner view_empty_ly starts GONE, so no empty message shows while the first load runs.
		emptyView = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty,
				mListView, false);
		emptyView.findViewById(R.id.view_empty_ly).setVisibility(View.GONE);
		mListView.setEmptyView(emptyView);


        addmodule = findViewById(R.id.addmodule);
        addmodule.setOnClickListener(mOnClickListener);

		mListView.setScrollingWhileRefreshingEnabled(true);
		// The (true, false) proxies label the header loader, and the (false, true) proxies below
		// label the footer loader.
		mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
		
		mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
		mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources()
				.getDrawable(R.drawable.indicator_arrow));
		
		// Only pulling from the top is enabled, so a refresh starts from the header.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources()
				.getDrawable(R.drawable.indicator_arrow));
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh runs only when the header triggered it. Any exception from the request
				// is printed and swallowed, so a pull cannot crash the screen.
				if (refreshView.isHeaderShown()) {
					try {
						refreshData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.iv_goback) {
				Mbs8ShopDecorationPreViewActivity.this.finish();
			}
		}
	};

	/**
	 * Repeats the request with the same page identity and shop code.
	 */
	private void refreshData() {
		getPageData();
	}
}
