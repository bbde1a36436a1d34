/*
 * Screen for narrowing a product search. It shows the facets from a SearchScreen passed in the
 * launching intent, adds a price facet built here and, when IsFromOpenShop is set, an M-value
 * facet, and lists the already chosen attributes in a grid. Tapping a facet opens a child activity
 * for a result. Attribute results are added to attrList and sent to SearchScreenPresenter, while
 * price and M-value results only change the local bounds. getSearchScreenDataSuccess then rebuilds
 * the facets, the selected items and attrList from the response. Confirm returns every filter with
 * result code 1000, and clear resets the filters and broadcasts ACTION_CLEAR_ATTR.
 */
package com.belrotec.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnetra.presenter.SearchScreenPresenter;
import com.belrotec.R;
import com.belrotec.adapter.SearchScreenAdapter;
import com.belrotec.adapter.SearchScreenSelectedAdapter;
import com.belrotec.android.entity.search.AttrList;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.SearchFacet;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.android.entity.search.SearchScts;
import com.belrotec.base.SwipeBackActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSearchSelectorActivityV2 extends SwipeBackActivity implements View.OnClickListener {
	private SearchScreenAdapter mSearchScreenAdapter;
	private SearchScreenSelectedAdapter mSearchScreenSelectedAdapter;

	private SearchScreen mSearchScreen;
	private SearchScreenPresenter mSearchScreenPresenter;

	private ListView ll_no_choice;
	private GridView gv_selected;
	private LinearLayout ll_selected;

	/**
	 * Flattened selected items shown by gv_selected; this is the same list object the selected
	 * adapter was built with.
	 */
	private ArrayList<SearchScts> searchScts;
	/**
	 * Filters sent in each request and returned on confirm; each entry maps a field or attribute
	 * id to a chosen key.
	 */
	private ArrayList<AttrList> attrList;
	/**
	 * Rebuilt on every getSearchScreenParams call to hold only the entries with numeric field ids.
	 */
	private ArrayList<AttrList> attributeList;

	private TextView tv_self, tv_unself, tv_sure, tv_clear;
	private int isSelf = 0;
	private int IsPromotion = 0;

	/**
	 * Price bounds as strings, where "0"/"0" means no limit and "2000"/"0" means 2000 and up.
	 */
	private String lprice = "0";
	private String hprice = "0";

	/**
	 * M-value bounds, where "1"/"0" means no limit and "189"/"0" means above 189.
	 */
	private String exlprice = "1";
	private String exhprice = "0";

	private String nowkeyword = "";
	/**
	 * Keys last returned by the price child (pSearchKey) and the M-value child (mSearchKey),
	 * handed back to it when it is reopened.
	 */
	private String pSearchKey;
	private String mSearchKey;

	// 来自开海购时增加M值筛选
	private boolean IsFromOpenShop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_searchselector_v2);
		// getStringExtra returns null for a missing extra and so overwrites the field defaults;
		// initView turns those nulls back into defaults.
		nowkeyword = getIntent().getStringExtra("keyword");
		lprice = getIntent().getStringExtra("lprice");
		hprice = getIntent().getStringExtra("hprice");
		exlprice = getIntent().getStringExtra("exlprice");
		exhprice = getIntent().getStringExtra("exhprice");
		IsFromOpenShop = getIntent().getBooleanExtra("IsFromOpenShop", false);
		// Created before initView so that any later refetch has a presenter to call.
		mSearchScreenPresenter = new SearchScreenPresenter(this);
		initView();
	}

	private void initView() {
		ll_no_choice = (ListView) findViewById(R.id.ll_no_choice);
		attrList = new ArrayList<AttrList>();
		// When this extra is absent, the whole setup below is skipped: no adapters, listeners or
		// price labels are set.
		mSearchScreen = (SearchScreen) getIntent().getSerializableExtra(
				"SearchScreen");

		if (null != mSearchScreen) {
			// The price facet is appended after the server facets, directly into the deserialized
			// object's list.
			mSearchScreen.Facet.add(initPrice());
			if (IsFromOpenShop) {
				mSearchScreen.Facet.add(initMValue());
			}

			isSelf = getIntent().getIntExtra("isSelf", 0);
			IsPromotion = getIntent().getIntExtra("IsPromotion", 0);

			searchScts = new ArrayList<SearchScts>();
			// The fresh list is replaced at once, so searchScts aliases mSearchScreen.SearchScts
			// and may be null.
			searchScts = mSearchScreen.SearchScts;
			// Seeds attrList from the items already selected: SctID becomes the field, SctAttrID
			// the key and SctAttrName the name.
			if (searchScts != null && searchScts.size() > 0) {
				for (int i = 0; i < searchScts.size(); i++) {
					AttrList mAttrList = new AttrList();
					mAttrList.setFacet_Fields(searchScts.get(i).SctID);
					mAttrList.setSearchKey(searchScts.get(i).SctAttrID);
					mAttrList.setSearchName(searchScts.get(i).SctAttrName);
					attrList.add(mAttrList);
				}
			}
			mSearchScreenAdapter = new SearchScreenAdapter(
					NewSearchSelectorActivityV2.this, mSearchScreen.Facet);
			mSearchScreenSelectedAdapter = new SearchScreenSelectedAdapter(
					this, searchScts);
			ll_no_choice.setAdapter(mSearchScreenAdapter);
			// Routes on the tapped facet's Facet_Fields. "price" goes to the price child with
			// request 9999 and extra 1, "exprice" to the same child with 7777 and extra 2, and any
			// other field to the generic child with 8888. onActivityResult handles each request
			// code.
			ll_no_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (null != mSearchScreen
							&& null != mSearchScreen.Facet) {
						Intent intent = new Intent();
						intent.putExtra(
								"Facet_Fields",
								mSearchScreen.Facet
										.get(position).Facet_Fields);
						intent.putExtra(
								"Facet_Fieldsname",
								mSearchScreen.Facet
										.get(position).Facet_Fieldsname);
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"SearchFacet",
								mSearchScreen.Facet
										.get(position).SearchFacet);
						intent.putExtras(bundle);
						if (mSearchScreen.Facet
								.get(position).Facet_Fields
								.equals("price")) {
							intent.putExtra("SearchKey", pSearchKey);
							intent.putExtra("requestCode", 1);
							intent.setClass(
									NewSearchSelectorActivityV2.this,
									NewSearchSelectorChildForPriceActivity.class);
							startActivityForResult(intent, 9999);
						} else if (mSearchScreen.Facet
								.get(position).Facet_Fields
								.equals("exprice")) {
							intent.putExtra("SearchKey", mSearchKey);
							intent.putExtra("requestCode", 2);
							intent.setClass(
									NewSearchSelectorActivityV2.this,
									NewSearchSelectorChildForPriceActivity.class);
							startActivityForResult(intent, 7777);
						} else {
							intent.setClass(
									NewSearchSelectorActivityV2.this,
									NewSearchSelectorChildActivity.class);
							startActivityForResult(intent, 8888);
						}
					}
				}
			});

			// Nulls become "" so the equals checks below cannot throw, and a pair of "" falls into
			// the reset branch.
			if (lprice == null) {
				lprice = "";
			}
			if (hprice == null) {
				hprice = "";
			}
			if (exlprice == null) {
				exlprice = "";
			}
			if (exhprice == null) {
				exhprice = "";
			}

			// Turns the bounds into the price label. For example, "300" and "500" show "300-500",
			// while "" and "" are reset to "0"/"0" and show 全部.
			if (lprice.equals("0") && hprice.equals("0")) {
				mSearchScreenAdapter.changePrice("全部");
				mSearchScreenAdapter.notifyDataSetChanged();
			} else if (lprice.equals("2000") && hprice.equals("0")) {
				mSearchScreenAdapter.changePrice("2000以上");
				mSearchScreenAdapter.notifyDataSetChanged();
			} else if (lprice.equals("") && hprice.equals("")) {
				lprice = "0";
				hprice = "0";
				mSearchScreenAdapter.changePrice("全部");
				mSearchScreenAdapter.notifyDataSetChanged();
			} else {
				mSearchScreenAdapter
						.changePrice(lprice + "-" + hprice);
				mSearchScreenAdapter.notifyDataSetChanged();
			}

			// Same mapping for the M-value label, using the string resources that onActivityResult
			// compares against.
			if (exlprice.equals("1") && exhprice.equals("0")) {
				mSearchScreenAdapter.changeExPrice(getString(R.string.quan_bu));
				mSearchScreenAdapter.notifyDataSetChanged();
			} else if (exlprice.equals("189") && exhprice.equals("0")) {
				mSearchScreenAdapter
						.changeExPrice(getString(R.string.bigger_189));
				mSearchScreenAdapter.notifyDataSetChanged();
			} else if (exlprice.equals("") && exhprice.equals("")) {
				exlprice = "1";
				exhprice = "0";
				mSearchScreenAdapter.changeExPrice(getString(R.string.quan_bu));
				mSearchScreenAdapter.notifyDataSetChanged();
			} else {
				mSearchScreenAdapter.changeExPrice(exlprice + "-" + exhprice);
				mSearchScreenAdapter.notifyDataSetChanged();
			}


			// Both the empty area and the back view close the screen without setting a result.
			findViewById(R.id.empty_view).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});

			findViewById(R.id.back).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});

			gv_selected = (GridView) findViewById(R.id.gv_selected);
			gv_selected.setAdapter(mSearchScreenSelectedAdapter);
			gv_selected.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					// The grid position is used as an index into attrList, which is built from
					// searchScts in the same order.
					deleteAttr(position);// 删除已选项
				}
			});

			ll_selected = (LinearLayout) findViewById(R.id.ll_selected);
			ll_selected.setVisibility(View.GONE);

			tv_self = (TextView) findViewById(R.id.tv_self);
			tv_unself = (TextView) findViewById(R.id.tv_unself);
			tv_sure = (TextView) findViewById(R.id.tv_sure);
			tv_clear = (TextView) findViewById(R.id.tv_clear);
			tv_self.setOnClickListener(this);
			tv_unself.setOnClickListener(this);
			tv_sure.setOnClickListener(this);
			tv_clear.setOnClickListener(this);

			// The selected-items strip is shown only when the intent's SearchScreen already
			// carries selections.
			if (mSearchScreen.Facet != null
					&& mSearchScreen.Facet.size() > 0) {
				mSearchScreenAdapter.notifyDataSetChanged();
				if (mSearchScreen.SearchScts != null
						&& mSearchScreen.SearchScts.size() > 0) {
					ll_selected.setVisibility(View.VISIBLE);
					mSearchScreenSelectedAdapter.notifyDataSetChanged();
				} else {
					ll_selected.setVisibility(View.GONE);
				}
			} else {
				finish();
			}

			// Red background with white text marks a toggle as on and grey marks it off; values
			// other than 0 and 1 keep the layout's styling.
			if (isSelf == 1) {
				tv_self.setTextColor(0xFFFFFFFF);
				tv_self.setBackgroundColor(0xFFDD2726);
			} else if (isSelf == 0) {
				tv_self.setTextColor(0xFF606366);
				tv_self.setBackgroundColor(0xFFEEEEEE);
			}

			if (IsPromotion == 1) {
				tv_unself.setTextColor(0xFFFFFFFF);
				tv_unself.setBackgroundColor(0xFFDD2726);
			} else if (IsPromotion == 0) {
				tv_unself.setTextColor(0xFF606366);
				tv_unself.setBackgroundColor(0xFFEEEEEE);
			}

		}
	}

	/**
	 * 初始化价格
	 */
	private Facet initPrice() {
		// Nine options keyed "0" to "8". The price child receives them through the SearchFacet
		// bundle, and the chosen Name comes back as SearchName, for example "100-300", which
		// onActivityResult splits into bounds.
		Facet facet = new Facet();
		ArrayList<SearchFacet> searchFacets = new ArrayList<SearchFacet>();
		SearchFacet searchFacet = new SearchFacet();
		searchFacet.Name = "全部";
		searchFacet.Key = "0";
		searchFacets.add(searchFacet);
		SearchFacet searchFacet1 = new SearchFacet();
		searchFacet1.Name = "0-100";
		searchFacet1.Key = "1";
		searchFacets.add(searchFacet1);
		SearchFacet searchFacet2 = new SearchFacet();
		searchFacet2.Name = "100-300";
		searchFacet2.Key = "2";
		searchFacets.add(searchFacet2);
		SearchFacet searchFacet3 = new SearchFacet();
		searchFacet3.Name = "300-500";
		searchFacet3.Key = "3";
		searchFacets.add(searchFacet3);
		SearchFacet searchFacet4 = new SearchFacet();
		searchFacet4.Name = "500-700";
		searchFacet4.Key = "4";
		searchFacets.add(searchFacet4);
		SearchFacet searchFacet5 = new SearchFacet();
		searchFacet5.Name = "700-1000";
		searchFacet5.Key = "5";
		searchFacets.add(searchFacet5);
		SearchFacet searchFacet6 = new SearchFacet();
		searchFacet6.Name = "1000-2000";
		searchFacet6.Key = "6";
		searchFacets.add(searchFacet6);
		SearchFacet searchFacet7 = new SearchFacet();
		// This label must match the "2000以上" check in onActivityResult and initView for the 2000/0
		// bounds to be set.
		searchFacet7.Name = "2000以上";
		searchFacet7.Key = "7";
		searchFacets.add(searchFacet7);
		SearchFacet searchFacet8 = new SearchFacet();
		searchFacet8.Name = "全部";
		searchFacet8.Key = "8";
		searchFacets.add(searchFacet8);

		facet.SearchFacet = searchFacets;
		facet.Facet_Fields = "price";
		facet.Facet_Fieldsname = "价格(元)";
		return facet;
	}

	/**
	 * 初始化M值
	 */
	private Facet initMValue() {
		// Same shape as initPrice, but the "all" and "above 189" labels come from string resources
		// so that they match the getString comparisons in onActivityResult.
		Facet facet = new Facet();
		ArrayList<SearchFacet> searchFacets = new ArrayList<SearchFacet>();
		SearchFacet searchFacet = new SearchFacet();
		searchFacet.Name = getString(R.string.quan_bu);
		searchFacet.Key = "0";
		searchFacets.add(searchFacet);
		SearchFacet searchFacet1 = new SearchFacet();
		searchFacet1.Name = "0-39";
		searchFacet1.Key = "1";
		searchFacets.add(searchFacet1);
		SearchFacet searchFacet2 = new SearchFacet();
		searchFacet2.Name = "39-69";
		searchFacet2.Key = "2";
		searchFacets.add(searchFacet2);
		SearchFacet searchFacet3 = new SearchFacet();
		searchFacet3.Name = "69-99";
		searchFacet3.Key = "3";
		searchFacets.add(searchFacet3);
		SearchFacet searchFacet4 = new SearchFacet();
		searchFacet4.Name = "99-129";
		searchFacet4.Key = "4";
		searchFacets.add(searchFacet4);
		SearchFacet searchFacet5 = new SearchFacet();
		searchFacet5.Name = "129-159";
		searchFacet5.Key = "5";
		searchFacets.add(searchFacet5);
		SearchFacet searchFacet6 = new SearchFacet();
		searchFacet6.Name = "159-189";
		searchFacet6.Key = "6";
		searchFacets.add(searchFacet6);
		SearchFacet searchFacet7 = new SearchFacet();
		searchFacet7.Name = getString(R.string.bigger_189);
		searchFacet7.Key = "7";
		searchFacets.add(searchFacet7);
		SearchFacet searchFacet8 = new SearchFacet();
		searchFacet8.Name = getString(R.string.quan_bu);
		searchFacet8.Key = "8";
		searchFacets.add(searchFacet8);

		facet.SearchFacet = searchFacets;
		facet.Facet_Fields = "exprice";
		facet.Facet_Fieldsname = getString(R.string.m_value_select);
		return facet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A generic attribute pick is appended to attrList and a refetch sends it. The response
		// then rebuilds attrList from the server's selections.
		if (requestCode == 8888 && resultCode == 888) {
			AttrList mAttrList = new AttrList();
			mAttrList.setFacet_Fields(data.getStringExtra("Facet_Fields"));
			mAttrList.setSearchName(data.getStringExtra("SearchName"));
			mAttrList.setSearchKey(data.getStringExtra("SearchKey"));
			attrList.add(mAttrList);

			getSearchScreenData();
		} else if (requestCode == 9999 && resultCode == 888) {
			String searchName = data.getStringExtra("SearchName");
			pSearchKey = data.getStringExtra("SearchKey");
			mSearchScreenAdapter.changePrice(searchName);
			mSearchScreenAdapter.notifyDataSetChanged();
			if (searchName.equals("全部")) {
				lprice = "0";
				hprice = "0";
			} else if (searchName.equals("2000以上")) {
				lprice = "2000";
				hprice = "0";
			} else if (searchName.equals("-")) {
				lprice = "0";
				hprice = "0";
			} else {
				// The -1 limit keeps a trailing empty part, so "100-300" gives "100" and "300" and
				// "500-" gives "500" and "".
				String[] str = searchName.split("-", -1);
				lprice = str[0];
				hprice = str[1];
			}
		} else if (requestCode == 7777 && resultCode == 777) {
			String searchName = data.getStringExtra("SearchName");
			mSearchKey = data.getStringExtra("SearchKey");
			mSearchScreenAdapter.changeExPrice(searchName);
			mSearchScreenAdapter.notifyDataSetChanged();
			if (searchName.equals(getString(R.string.quan_bu))) {
				exlprice = "1";
				exhprice = "0";
			} else if (searchName.equals(getString(R.string.bigger_189))) {
				exlprice = "189";
				exhprice = "0";
			} else if (searchName.equals("-")) {
				exlprice = "1";
				exhprice = "0";
			} else {
				String[] str = searchName.split("-", -1);
				exlprice = str[0];
				exhprice = str[1];
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_self:
			// Flips isSelf between 0 and 1 and restyles the button to match.
			if (isSelf == 1) {
				tv_self.setTextColor(0xFF606366);
				tv_self.setBackgroundColor(0xFFEEEEEE);
				isSelf = 0;
			} else if (isSelf == 0) {
				tv_self.setTextColor(0xFFFFFFFF);
				tv_self.setBackgroundColor(0xFFDD2726);
				isSelf = 1;
			}
			break;
		case R.id.tv_unself:
			// Flips IsPromotion between 0 and 1 on the tv_unself button.
			if (IsPromotion == 1) {
				tv_unself.setTextColor(0xFF606366);
				tv_unself.setBackgroundColor(0xFFEEEEEE);
				IsPromotion = 0;
			} else if (IsPromotion == 0) {
				tv_unself.setTextColor(0xFFFFFFFF);
				tv_unself.setBackgroundColor(0xFFDD2726);
				IsPromotion = 1;
			}
			break;
		case R.id.tv_sure:
			// Returns the filters to the caller under result code 1000: attrList as a
			// Serializable, both flags, the keyword and the four bound strings.
			Intent mIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("attrList", attrList);
			mIntent.putExtra("isSelf", isSelf);
			mIntent.putExtra("IsPromotion", IsPromotion);
			mIntent.putExtras(bundle);
			mIntent.putExtra("keyword", nowkeyword);
			mIntent.putExtra("lprice", lprice);
			mIntent.putExtra("hprice", hprice);
			mIntent.putExtra("exlprice", exlprice);
			mIntent.putExtra("exhprice", exhprice);
			setResult(1000, mIntent);
			finish();
			break;
		case R.id.tv_clear:
			// Clears attribute filters, both toggles and the price bounds. It then broadcasts
			// ACTION_CLEAR_ATTR and refetches with an empty attribute list.
			attrList.clear();
			isSelf = 0;
			IsPromotion = 0;
			tv_self.setTextColor(0xFF606366);
			tv_self.setBackgroundColor(0xFFEEEEEE);
			tv_unself.setTextColor(0xFF606366);
			tv_unself.setBackgroundColor(0xFFEEEEEE);
			lprice = "0";
			hprice = "0";
			mSearchScreenAdapter.changePrice("全部");
			mSearchScreenAdapter.notifyDataSetChanged();
			Intent mintent = new Intent(
					SearchProductActivityV3.ACTION_CLEAR_ATTR);
			sendBroadcast(mintent);
			getSearchScreenData();

			break;
		}
	}

	private void getSearchScreenData() {
		// The progress dialog opened here is dismissed by both getSearchScreenDataSuccess and
		// getSearchScreenDataFaile.
		Tools.dialog(this);
		mSearchScreenPresenter.getSearchScreenData(this,
				getSearchScreenParams());
	}

	public void getSearchScreenDataSuccess(SearchScreen searchScreen) {
		Tools.ablishDialog();

		// The existing lists are cleared in place, not replaced, so the list objects handed to the
		// adapters stay the ones refilled below.
		if (null != mSearchScreen && null != mSearchScreen.Facet) {
			mSearchScreen.Facet.clear();
		}
		if (null != mSearchScreen && null != mSearchScreen.Result) {
			mSearchScreen.Result.clear();
		}

		if (null != searchScts) {
			searchScts.clear();
		} else {
			// When the intent had no selections, a new list and selected adapter are created and
			// attached here.
			searchScts = new ArrayList<SearchScts>();
			mSearchScreenSelectedAdapter = new SearchScreenSelectedAdapter(this,
					searchScts);
			gv_selected.setAdapter(mSearchScreenSelectedAdapter);
		}
		mSearchScreen.Facet.addAll(searchScreen.Facet);
		// The price facet and optional M-value facet are appended again because the clear above
		// removed them.
		mSearchScreen.Facet.add(initPrice());
		if (IsFromOpenShop) {
			mSearchScreen.Facet.add(initMValue());
		}
		mSearchScreen.Result.addAll(searchScreen.Result);
		if (null != searchScreen.SearchScts
				&& searchScreen.SearchScts.size() > 0) {
			for (int i = 0; i < searchScreen.SearchScts.size(); i++) {
				// Flattens the server's selections. IsMore 0 items are kept as they are. For
				// IsMore 1 with SctName "站点", only the first sub item is kept and renamed "站点".
				// Other items are replaced by every sub item.
				if (searchScreen.SearchScts.get(i).IsMore == 0) {
					searchScts.add(searchScreen.SearchScts.get(i));
				} else if (searchScreen.SearchScts.get(i).IsMore == 1
						&& "站点".equals(searchScreen.SearchScts.get(i).SctName)) {
					SearchScts mItem = searchScreen.SearchScts.get(i).SctSubList
							.get(0);
					mItem.SctName = "站点";
					searchScts.add(mItem);
				} else if (null != searchScreen.SearchScts.get(i).SctSubList
						&& searchScreen.SearchScts.get(i).SctSubList.size() > 0) {
					for (int j = 0; j < searchScreen.SearchScts.get(i).SctSubList
							.size(); j++) {
						searchScts.add(searchScreen.SearchScts.get(i).SctSubList
								.get(j));
						// 子项没有名称时沿用父项名称
						if (null == searchScreen.SearchScts.get(i).SctSubList
								.get(j).SctName
								|| ""
								.equals(searchScreen.SearchScts.get(i).SctSubList
										.get(j).SctName)) {
							// For example, a parent named P with sub items named "" and "x" yields
							// items named P and "x".
							searchScts.get(searchScts.size() - 1).SctName = searchScreen.SearchScts
									.get(i).SctName;
						}
					}
				}
			}
			ll_selected.setVisibility(View.VISIBLE);
			mSearchScreenSelectedAdapter.notifyDataSetChanged();
		} else {
			ll_selected.setVisibility(View.GONE);
		}

		// attrList is rebuilt from the flattened list in the same order, so grid positions still
		// index it. If the response has no SearchScts, attrList stays empty.
		attrList.clear();
		if (searchScreen.SearchScts != null && searchScreen.SearchScts.size() > 0) {
			for (int i = 0; i < searchScts.size(); i++) {
				AttrList mAttrList = new AttrList();
				mAttrList.setFacet_Fields(searchScts.get(i).SctID);
				mAttrList.setSearchKey(searchScts.get(i).SctAttrID);
				mAttrList.setSearchName(searchScts.get(i).SctAttrName);
				attrList.add(mAttrList);
			}
		}

		mSearchScreenAdapter.notifyDataSetChanged();

	}

	public void getSearchScreenDataFaile() {
		Tools.ablishDialog();
	}

	/**
	 * Ignores positions past the end of attrList. Otherwise it removes the entry and refetches,
	 * and the response rebuilds the grid.
	 */
	public void deleteAttr(int position) {
		if (null != attrList && attrList.size() > position
				&& null != attrList.get(position)) {
			attrList.remove(position);
			getSearchScreenData();
		}
	}

	public String getSearchScreenParams() {
		// Builds {"query": {...}} with fixed paging and source values plus the current filters.
		JSONObject mJSONObject = new JSONObject();
		JSONObject parsms = new JSONObject();
		try {
			if (IsFromOpenShop) {
				// 开海购，传入M值
				parsms.put("exttype", "1");
				parsms.put("exlprice", exlprice);
				parsms.put("exhprice", exhprice);
			}
			parsms.put("pagesize", "20");
			parsms.put("pageno", "1");
			parsms.put("filterwebshow", "false");
			parsms.put("lprice", lprice);
			parsms.put("hprice", hprice);
			parsms.put("shippercode", "");
			parsms.put("overseatype", "0|2");
			parsms.put("ordersource", "11");

			attributeList = new ArrayList<AttrList>();
			// Entries whose field passes Tools.isNumeric go into the attribute string, and the
			// rest become their own keys in the query. For example, ("12","34"), ("brand","5") and
			// ("15","8") give attribute "12=34|15=8" and brand "5".
			for (int i = 0; i < attrList.size(); i++) {
				if (Tools.isNumeric(attrList.get(i).getFacet_Fields())) {
					attributeList.add(attrList.get(i));
				} else {
					parsms.put(attrList.get(i).getFacet_Fields(), attrList
							.get(i).getSearchKey());
				}
			}
			StringBuffer mBuffer = new StringBuffer();
			for (int j = 0; j < attributeList.size(); j++) {
				String mStr = attributeList.get(j).getFacet_Fields() + "="
						+ attributeList.get(j).getSearchKey();
				// No separator before the first pair; "|" before each later one. An empty list
				// gives "".
				if (j == 0) {
					mBuffer.append(mStr);
				} else {
					mBuffer.append("|" + mStr);
				}
			}

			parsms.put("attribute", mBuffer.toString());
			parsms.put("isSelf", isSelf);
			parsms.put("IsPromotion", IsPromotion);
			parsms.put("keyword", nowkeyword);

			// Added last, so a JSONException in any earlier put leaves the outer object empty and
			// "{}" is returned.
			mJSONObject.put("query", parsms);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJSONObject.toString();

	}
}
