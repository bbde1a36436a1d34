/*
 * Lets the user narrow a product search by price range, two on/off flags and attribute facets,
 * then hands the choices back to the calling screen. Starting values come in as intent extras.
 * onCreate must build the views before the seek bar, and the seek bar before the extras are
 * applied, because each step uses fields the one before sets. FacetList (chosen facets) and
 * attrList (their query terms) are the shared state: adding, deleting or resetting edits them and
 * re-queries the presenter with JSON from getSearchParams. Confirm reads the inputs again and
 * finishes with result code 1000.
 */
package com.belrotec.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnetra.presenter.ProductSelectorPresenter;
import com.belrotec.R;
import com.belrotec.adapter.ProductSelectorAdapter;
import com.belrotec.adapter.ProductSelectorKindsAdapter;
import com.belrotec.android.entity.search.AttrList;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.SearchFacet;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.android.entity.search.SearchScts;
import com.belrotec.base.SwipeBackActivity;
import com.belrotec.ui.RangeSeekBar;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSelectorActivity extends SwipeBackActivity {
	private EditText et_low_price;
	private EditText et_high_price;
	private LinearLayout ll_price_number;
	private LinearLayout ll_seek_bar;
	private LinearLayout ll_is_self;
	private LinearLayout ll_promote;
	private TextView tv_is_self;
	private TextView tv_promote;

	private TextView tv_reset;
	private TextView tv_confirm;

	private ProductSelectorPresenter mPresenter;
	private ProductSelectorAdapter mAdapter;
	private View empty_view;
	private ListView mListView;
	private View mHeaderView;
	private View mFooterView;
	
	private RangeSeekBar<Integer> mPriceSeekBar;
	private String nowkeyword = "";
	/**
	 * Price bounds are kept as strings; "0" or "" means no bound, both in the extras and after
	 * changeParamsValue.
	 */
	private String lprice = "0";
	private String hprice = "0";
	/**
	 * Passed back on confirm exactly as received; nothing here reads or changes them.
	 */
	private String exlprice = "1";
	private String exhprice = "0";
	private boolean IsFromOpenShop = false;
	
	private SearchScreen mSearchScreen;
	private ArrayList<SearchScts> searchScts;
	private ArrayList<AttrList> attrList;			//属性查询条件
	/**
	 * Rebuilt on every getSearchParams call, holding only the attrList entries whose field is
	 * numeric.
	 */
	private ArrayList<AttrList> attributeList;
	private int isSelf = 0;
	private int IsPromotion = 0;
	/**
	 * Backing list of the adapter: chosen facets first, then the facets from the latest search
	 * result.
	 */
	private ArrayList<Facet> mList = new ArrayList<>();
	private ArrayList<Facet> FacetList = new ArrayList<>();
	/**
	 * List position to scroll to after a refresh; the ListView header counts as position 0.
	 */
	private int selectedSize=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_selector);

		mPresenter = new ProductSelectorPresenter(this);
		// Must come before initViewDataStatus, which dereferences mSearchScreen and FacetList, so
		// the SearchScreen and FacetList extras must be present.
		initValueFromIntent();
		initView();
		initPriceSeekBar();
		initOnClickEvent();
		initViewDataStatus();
	}

	private void initValueFromIntent() {
		nowkeyword = getIntent().getStringExtra("keyword");
		lprice = getIntent().getStringExtra("lprice");
		hprice = getIntent().getStringExtra("hprice");
		exlprice = getIntent().getStringExtra("exlprice");
		exhprice = getIntent().getStringExtra("exhprice");
		IsFromOpenShop = getIntent().getBooleanExtra("IsFromOpenShop", false);

		mSearchScreen = (SearchScreen) getIntent().getSerializableExtra("SearchScreen");
		FacetList = (ArrayList<Facet>)getIntent().getSerializableExtra("FacetList");	//已选择条件列表
		isSelf = getIntent().getIntExtra("isSelf", 0);
		IsPromotion = getIntent().getIntExtra("IsPromotion", 0);

		attrList = new ArrayList<>();
		searchScts = new ArrayList<>();
		
		// The ArrayList made just above is replaced here; a null SearchScts is handled by the
		// guard below.
		searchScts = mSearchScreen.SearchScts;
		if(searchScts!=null&&searchScts.size() > 0){
			for(int i=0;i< searchScts.size();i++){
				SearchScts scts = searchScts.get(i);
				// An entry with sub entries yields one AttrList per sub entry and none for itself.
				// For example, two entries, the first with 3 subs and the second with none, give 4
				// AttrList items.
				if(scts.SctSubList!=null && scts.SctSubList.size() > 0){
					for (int j = 0; j < scts.SctSubList.size(); j++) {
						AttrList a = new AttrList();
						a.setFacet_Fields(scts.SctSubList.get(j).SctID);
						a.setSearchKey(scts.SctSubList.get(j).SctAttrID);
						a.setSearchName(scts.SctSubList.get(j).SctAttrName);
						attrList.add(a);
					}
				} else {
					AttrList a = new AttrList();
					a.setFacet_Fields(searchScts.get(i).SctID);
					a.setSearchKey(searchScts.get(i).SctAttrID);
					a.setSearchName(searchScts.get(i).SctAttrName);
					attrList.add(a);
				}
			}
		}
	}

	private void initView() {
		empty_view = findViewById(R.id.empty_view);
		mListView = (ListView) findViewById(R.id.selector_listview);
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.product_selector_header, null);
		mFooterView = LayoutInflater.from(this).inflate(R.layout.product_selector_divider, null);
		ll_price_number = (LinearLayout) mHeaderView.findViewById(R.id.ll_price_number);
		ll_seek_bar = (LinearLayout) mHeaderView.findViewById(R.id.ll_seek_bar);
		ll_is_self = (LinearLayout) mHeaderView.findViewById(R.id.ll_is_self);
		ll_promote = (LinearLayout) mHeaderView.findViewById(R.id.ll_promote);
		tv_is_self = (TextView) mHeaderView.findViewById(R.id.tv_is_self);
		tv_promote = (TextView) mHeaderView.findViewById(R.id.tv_promote);
		et_low_price = (EditText) mHeaderView.findViewById(R.id.et_low_price);
		et_high_price = (EditText) mHeaderView.findViewById(R.id.et_high_price);

		mListView.addHeaderView(mHeaderView);
		mListView.addFooterView(mFooterView);
		
		mAdapter = new ProductSelectorAdapter(this, mList);
		mListView.setAdapter(mAdapter);

		tv_reset = (TextView) findViewById(R.id.tv_reset);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
	}
	
	private void initViewDataStatus() {
		if (isSelf == 0) {
			ll_is_self.setSelected(false);
		} else {
			ll_is_self.setSelected(true);
		}
		if (IsPromotion == 0) {
			ll_promote.setSelected(false);
		} else {
			ll_promote.setSelected(true);
		}

		// The seek bar is moved only for a real bound, because getSeekBarCurrentValue parses the
		// text with Integer.parseInt, which throws on "" or other non-numeric text.
		if (!"0".equals(lprice)&&!"".equals(lprice)) {
			mPriceSeekBar.setSelectedMinValue(getSeekBarCurrentValue(lprice));
			et_low_price.setText(lprice);
		} else {
			et_low_price.setText("");
		}
		if (!"0".equals(hprice)&&!"".equals(hprice)) {
			mPriceSeekBar.setSelectedMaxValue(getSeekBarCurrentValue(hprice));
			et_high_price.setText(hprice);
		} else {
			et_high_price.setText("");
		}
		
		// Sorts the server facets in place by Sort, then prepends the chosen ones, so
		// mSearchScreen.Facet itself also changes.
		Collections.sort(mSearchScreen.Facet, new SortComparator());//过滤条件排序
		
		mSearchScreen.Facet.addAll(0, FacetList);
		mList.addAll(mSearchScreen.Facet);
		mAdapter.notifyDataSetChanged();
		
	}

	private void initPriceSeekBar() {
		// The bar works in positions 0 to 500, not in prices; the listener below maps positions to
		// prices.
		mPriceSeekBar = new RangeSeekBar<Integer>(0, 500, this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Indents the price number row on both sides by the bar's padding plus 10dp.
		params.setMargins((int) mPriceSeekBar.getSeekBarPadding() + Tools.dp2px(this, 10), 0, (int) mPriceSeekBar.getSeekBarPadding() + Tools.dp2px(this, 10),
				0);
		ll_price_number.setLayoutParams(params);
		mPriceSeekBar.setNotifyWhileDragging(true);
		mPriceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				// Seek bar position -> price: linear up to 300, then steps of 17 up to 400, then steps of 80
				if (minValue >= 0 && minValue <= 300) {
					minValue = minValue;
				} else if (minValue <= 400) {
					// Example: position 350 gives 300 + 50 * 17 = 1150, and position 400 gives
					// 2000, where the next band starts.
					minValue = 300 + (minValue - 300) * 17;
				} else {
					minValue = 2000 + (minValue - 400) * 80;
				}
				// Position 0 maps to price 0, which is shown as an empty field, meaning no lower
				// bound.
				if (minValue == 0) {
					et_low_price.setText("");
				} else {
					et_low_price.setText(String.valueOf(minValue));
				}

				if (maxValue>= 0 && maxValue <= 300) {
					maxValue = maxValue;
				} else if (maxValue <= 400) {
					maxValue = 300 + (maxValue - 300) * 17;
				} else {
					maxValue = 2000 + (maxValue - 400) * 80;
				}
				// Position 500 maps to 2000 + 100 * 80 = 10000, the top of the bar, so the high
				// field is cleared to mean no upper bound.
				if (maxValue == 10000) {
					et_high_price.setText("");
				} else {
					et_high_price.setText(String.valueOf(maxValue));
				}
			}
		});
		ll_seek_bar.addView(mPriceSeekBar);
	}

	public void initOnClickEvent() {
		// Assumes the first child of each toggle row is a TextView whose drawable shows the
		// selected state.
		selectedStatus(ll_is_self, (TextView) ll_is_self.getChildAt(0));
		selectedStatus(ll_promote, (TextView) ll_promote.getChildAt(0));

		tv_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});

		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pulls the current text and toggle states into the fields before they are packed
				// into the result.
				changeParamsValue();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("FacetList", FacetList);
				bundle.putSerializable("attrList", attrList);
				intent.putExtra("isSelf",isSelf);
				intent.putExtra("IsPromotion",IsPromotion);
				intent.putExtras(bundle);
				intent.putExtra("keyword", nowkeyword);
				intent.putExtra("lprice", lprice);
				intent.putExtra("hprice", hprice);
				intent.putExtra("exlprice", exlprice);
				intent.putExtra("exhprice", exhprice);
				setResult(1000, intent);
				finish();
			}
		});

		empty_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping outside the panel closes it without setting a result.
				finish();
			}
		});

	}

	public void reset() {
		if (null != mPriceSeekBar) {
			// Normalized 0 and 1 put the thumbs at both ends, so the full range is selected again.
			mPriceSeekBar.setNormalizedMinValue(0);
			mPriceSeekBar.setNormalizedMaxValue(1d);
		}
		FacetList.clear();
		et_low_price.setText("");
		et_high_price.setText("");
		
		ll_is_self.setSelected(false);
		ll_promote.setSelected(false);
		ProductSelectorKindsAdapter.setTextViewDrawable(tv_is_self, false);
		ProductSelectorKindsAdapter.setTextViewDrawable(tv_promote, false);
		attrList.clear();
		// Other screens listening for ACTION_CLEAR_ATTR are told to drop their attribute choices
		// too; the list is redrawn once the new search data arrives.
		sendBroadcast(new Intent(SearchProductActivityV3.ACTION_CLEAR_ATTR));
		getSearchData();
	}

	public void addSelectedItem(Facet f,SearchFacet i) {
		// Taken before the add, so it holds the old count and the refreshed list scrolls to that
		// position.
		selectedSize = FacetList.size();
		Facet mFacet = new Facet();
		mFacet.Facet_Fieldsname = f.Facet_Fieldsname;
		mFacet.isSelected = true;
		mFacet.isExpandList = true;
		mFacet.SearchFacet = new ArrayList<>();
		mFacet.SearchFacet.add(i);
		// Each pick becomes its own one-item Facet, so two values from one field give two rows in
		// FacetList.
		FacetList.add(mFacet);
		AttrList mAttrList = new AttrList();
		mAttrList.setFacet_Fields(f.Facet_Fields);
		mAttrList.setSearchName(i.Name);
		mAttrList.setSearchKey(i.Key);
		attrList.add(mAttrList);
		getSearchData();
	}

	public void deleteSelectedItem(int position) {
		// Removes the same index from both lists, which relies on FacetList and attrList holding
		// matching entries at each position; an index past the end is skipped.
		if (position < FacetList.size()) {
			FacetList.remove(position);
		}
		if(position < attrList.size()){
			attrList.remove(position);
		}
		selectedSize = FacetList.size();
		getSearchData();
	}

	public void getSearchData() {
		mPresenter.getSearchData(this, getSearchParams());
	}

	public void getSearchDataSuccess(SearchScreen mSearchScreen) {
		mList.clear();
		mList.addAll(FacetList);
		// Chosen facets stay on top in their own order, and only the server facets are sorted.
		Collections.sort(mSearchScreen.Facet, new SortComparator());// 过滤条件排序
		mList.addAll(mSearchScreen.Facet);
		mListView.setSelection(selectedSize);
		mAdapter.notifyDataSetChanged();
	}

	public void getSearchDataFail() {
	}
	
	private String getSearchParams() {
		// Syncs prices and flags from the inputs first, so the query reflects what is on screen
		// even before confirm.
		changeParamsValue();

		JSONObject params = new JSONObject();
		JSONObject queryObj = new JSONObject();
		try {
			queryObj.put("pagesize", "20");
			queryObj.put("pageno", "1");
			queryObj.put("filterwebshow", "false");
			queryObj.put("lprice", lprice);
			queryObj.put("hprice", hprice);
			queryObj.put("shippercode", "");
			queryObj.put("overseatype", "0|2");
			queryObj.put("ordersource", "11");
			
			// Numeric fields go into "attribute", the rest become direct query keys
			attributeList = new ArrayList<>();
			for (int i = 0; i < attrList.size(); i++) {
				// Example: entries (12,a), (brand,b), (15,c) put brand=b as its own key and build
				// attribute as 12=a|15=c.
				if (Tools.isNumeric(attrList.get(i).getFacet_Fields())) {
					attributeList.add(attrList.get(i));
				} else {
					// If two entries share a non-numeric field, the later put overwrites the
					// earlier, so only the last key is sent.
					queryObj.put(attrList.get(i).getFacet_Fields(), attrList.get(i).getSearchKey());
				}
			}
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < attributeList.size(); i++) {
				String str = attributeList.get(i).getFacet_Fields() + "=" + attributeList.get(i).getSearchKey();
				if (i == 0) {
					stringBuffer.append(str);
				} else {
					stringBuffer.append("|" + str);
				}
			}
			// An empty string is sent when no numeric fields are chosen.
			queryObj.put("attribute", stringBuffer.toString());
			queryObj.put("isSelf", isSelf);
			queryObj.put("IsPromotion", IsPromotion);
			queryObj.put("keyword", nowkeyword);
			params.put("query", queryObj);
		} catch (JSONException e) {
			// On a JSON error the keys added so far are lost, because the query object is attached
			// to params only at the end, so "{}" is returned.
			e.printStackTrace();
		}
		return params.toString();
	}

	/**
	 * Only toggles the row's selected state and its drawable; the state becomes isSelf or
	 * IsPromotion only when changeParamsValue reads it.
	 */
	public static void selectedStatus(final LinearLayout view, final TextView textview) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (view.isSelected()) {
					view.setSelected(false);
					ProductSelectorKindsAdapter.setTextViewDrawable(textview, false);
				} else {
					view.setSelected(true);
					ProductSelectorKindsAdapter.setTextViewDrawable(textview, true);
				}
			}
		});
	}

	/**
	 * Empty price fields become "0", and each flag is 1 when its row is selected and 0 otherwise.
	 */
	private void changeParamsValue() {
		lprice = et_low_price.getText().toString().trim();
		hprice = et_high_price.getText().toString().trim();
		if (lprice.equals("")) {
			lprice = "0";
		}
		if (hprice.equals("")) {
			hprice = "0";
		}
		if(ll_is_self.isSelected()){
			isSelf = 1;
		}else{
			isSelf = 0;
		}
		if(ll_promote.isSelected()){
			IsPromotion = 1;
		}else{
			IsPromotion = 0;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; any child result with code 2000 must carry both extras,
		// or addSelectedItem gets nulls.
		if (resultCode == 2000) {
			Facet f = (Facet) data.getSerializableExtra("selectedFacet");
			SearchFacet i = (SearchFacet) data.getSerializableExtra("selectedItem");
			addSelectedItem(f, i);
		}
	}

	// Price -> seek bar position, inverse of the mapping in the seek bar listener
	private int getSeekBarCurrentValue(String value) {
		// Callers pass only text that is neither "0" nor ""; any other non-numeric text throws
		// NumberFormatException.
		int actualMin = Integer.parseInt(value);
		int currMin = 0;
		if (actualMin >= 0 && actualMin <= 300) {
			currMin = actualMin;
		} else if (actualMin <= 2000) {
			int sub = actualMin - 300;
			// Integer division rounds down. For example, price 1000 gives 300 + 700 / 17 = 341,
			// which maps back to 997.
			currMin = 300 + (sub / 17);
		} else {
			int sub = actualMin - 2000;
			// Example: price 5000 gives 400 + 3000 / 80 = 437. A price above 10000 gives a
			// position past 500, the bar's top.
			currMin = 400 + (sub / 80);
		}
		return currMin;
	}

	class SortComparator implements Comparator {
			@Override
			public int compare(Object o1, Object o2) {
				Facet s1 = (Facet) o1;
				Facet s2 = (Facet) o2;
				// Sorts by Sort ascending; equal values return -1 and never 0.
				if((s1).Sort > (s2).Sort){
					return 1;
				} else {
					return -1;
				}
			}
		}
}
