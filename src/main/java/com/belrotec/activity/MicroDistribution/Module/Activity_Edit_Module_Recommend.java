/*
 * Screen for adding or editing a recommendation module: the user names it, cycles through three
 * display styles, fills a product list from a product-picker screen and saves. The caller passes
 * arguments as intent extras, and onCreate adds the user identity from the "user" preferences.
 * Tapping the complete button first sends a creation request when no ContentCode is known, and its
 * success callback then calls saveRecommend. Otherwise it saves directly. A successful save
 * returns RESULT_OK to the caller and closes the screen. The item list lives in the adapter's
 * data, which the save and picker paths read and append to.
 */
package com.belrotec.activity.MicroDistribution.Module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_My_Product;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.ItemList;
import com.belrotec.android.entity.microdistribution.MyProductEntity;
import com.belrotec.android.entity.microdistribution.PageContentsOptEntity;
import com.belrotec.android.entity.microdistribution.ProductLayout;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐
 */
public class Activity_Edit_Module_Recommend extends BaseActivity implements View.OnClickListener {

	private TextView tv_add;
	private ImageView iv_goback;
	private TextView tv_title;
	private ImageView iv_more;
	private ImageView previous_module;
	private ImageView next_module;

	private LinearLayout double_img_layout;
	private LinearLayout big_img_layout;
	private LinearLayout list_img_layout;

	private EditText module_name_edit;
	private ListViewForScrollView listView;

	/**
	 * RecommendType stays in 1..3 through changStaus, chooses which preview layout is visible, and
	 * is sent with the save.
	 */
	private String RecommendName = "";
	private int RecommendType = 1;

	/**
	 * isAdd chooses the title and success toast, and whether onCreate reads an existing layout
	 * from the extras.
	 */
	private boolean isAdd = true;
	/**
	 * One request code serves two purposes: launch uses it so the caller gets this screen's
	 * result, and the tv_add click uses it for the product picker's result.
	 */
	private static final int GoToAddProduct = 100;

	private String PageCode = "";
	private String ParentContentCode = "";
	private String ParentModuleCode = "";

	/**
	 * ID and ContentCode stay empty when adding until the creation request returns a ContentCode,
	 * and an empty ContentCode makes the complete button create the content first.
	 */
	public String ID = "";
	public String ContentCode = "";

	public String user_id;
	public String CusName;
	public String encryptCusCode;

	/**
	 * The context is cast to Activity, so it must be one. productLayout and recommendName are only
	 * read back when isAdd is false.
	 */
	public static void launch(Context context, int recommendType, boolean isAdd, String pageCode,
			String parentContentCode, String parentModuleCode, ProductLayout productLayout, String recommendName) {
		Intent intent = new Intent(context, Activity_Edit_Module_Recommend.class);
		intent.putExtra("RecommendType", recommendType);
		intent.putExtra("isAdd", isAdd);
		intent.putExtra("PageCode", pageCode);
		intent.putExtra("ParentContentCode", parentContentCode);
		intent.putExtra("ParentModuleCode", parentModuleCode);
		intent.putExtra("mProductLayout", productLayout);
		intent.putExtra("RecommendName", recommendName);
		((Activity) context).startActivityForResult(intent, GoToAddProduct);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_module_recommend);
		// Each identity value defaults to an empty string when the preference is missing.
		SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = share.getString("u_cuscode", "");// 用户编号
		CusName = share.getString("username", "");
		encryptCusCode = share.getString("u_cusdes", "");

		RecommendType = getIntent().getIntExtra("RecommendType", 1);
		isAdd = getIntent().getBooleanExtra("isAdd", true);
		PageCode = getIntent().getStringExtra("PageCode");
		ParentContentCode = getIntent().getStringExtra("ParentContentCode");
		ParentModuleCode = getIntent().getStringExtra("ParentModuleCode");
		// In edit mode the layout extra must be present, because its ID and ContentCode are read
		// without a null check.
		if (!isAdd) {
			mProductLayout = (ProductLayout) getIntent().getSerializableExtra("mProductLayout");
			RecommendName = getIntent().getStringExtra("RecommendName");
			ID = mProductLayout.ID;
			ContentCode = mProductLayout.ContentCode;
		}

		initView();
	}

	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		// iv_more is reused as the complete button and drives the create/save path in onClick.
		iv_more.setBackgroundResource(R.drawable.distribution_renovation_nav_complete);
		iv_more.setVisibility(View.VISIBLE);
		iv_more.setOnClickListener(this);

		previous_module = (ImageView) findViewById(R.id.previous_module);
		next_module = (ImageView) findViewById(R.id.next_module);
		previous_module.setOnClickListener(this);
		next_module.setOnClickListener(this);

		iv_goback.setOnClickListener(this);
		if (isAdd) {
			tv_title.setText(R.string.add_recommend_module);
		} else {
			tv_title.setText(R.string.edit_recommend_module);
		}

		double_img_layout = (LinearLayout) findViewById(R.id.double_img_layout);
		big_img_layout = (LinearLayout) findViewById(R.id.big_img_layout);
		list_img_layout = (LinearLayout) findViewById(R.id.list_img_layout);

		ImageView double_img = (ImageView) findViewById(R.id.iv_double_img);
		ImageView big_img = (ImageView) findViewById(R.id.iv_big_img);
		ImageView list_img = (ImageView) findViewById(R.id.iv_list_img);
		// Preview width is the screen width minus 88dp, and height keeps a 925:487 ratio: with a
		// 1080px screen and 88dp as 264px, width is 816 and height is 816/925*487 ≈ 429.6,
		// truncated to 429.
		DisplayMetrics dm = Tools.getScreenResolution(UILApplication.application);
		int width = dm.widthPixels - Tools.dp2px(this, 88);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width / 925f * 487f));
		double_img.setLayoutParams(params);
		big_img.setLayoutParams(params);
		list_img.setLayoutParams(params);

		module_name_edit = (EditText) findViewById(R.id.module_name_edit);
		module_name_edit.setText(RecommendName);

		listView = (ListViewForScrollView) findViewById(R.id.listView);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);

		// Passing false only shows the layout for the current RecommendType without advancing it.
		changStaus(false);

		// In add mode there is no layout, so no adapter is created until products come back from
		// the picker.
		if (null != mProductLayout) {
			mItemList = mProductLayout.ItemList;
			initData();
		}
	}

	private EditModuleRecommendAdapter mEditModuleRecommendAdapter;
	/**
	 * Starts empty and is replaced by the layout's item list in edit mode.
	 */
	private List<ItemList> mItemList = new ArrayList<ItemList>();

	/**
	 * Only the first call builds the adapter. Later calls just notify it, so new items must
	 * already be in the adapter's data list, which is why onActivityResult appends to that list.
	 */
	private void initData() {
		if (mEditModuleRecommendAdapter == null) {
			mEditModuleRecommendAdapter = new EditModuleRecommendAdapter(this, mItemList);
			listView.setAdapter(mEditModuleRecommendAdapter);
		} else {
			mEditModuleRecommendAdapter.notifyDataSetChanged();
		}
	}

	// 新增推荐区初始化
	private void PageContentsOpt() {
		// A module name is required before any request is sent.
		if (TextUtils.isEmpty(module_name_edit.getText().toString())) {
			Toast.makeText(this, R.string.please_input_list_name, Toast.LENGTH_SHORT).show();
			return;
		}
		Tools.dialog(this);
		com.alibaba.fastjson.JSONObject Args = new com.alibaba.fastjson.JSONObject();
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
		// The later put of ContentCode replaces this one, so the creation request carries an empty
		// ContentCode.
		Args.put("Platform", 11);
		Args.put("BusinessType", 3);
		Args.put("BusinessCode", user_id);
		Args.put("ContentCode", ParentContentCode);
		Args.put("CusCode", user_id);
		Args.put("CusName", CusName);
		Args.put("EncryptCusCode", encryptCusCode);
		// 聚合参数
		Args.put("PageCode", PageCode);
		Args.put("ParentContentCode", ParentContentCode);
		Args.put("ContentCode", "");
		Args.put("ParentModuleCode", ParentModuleCode);
		Args.put("ModuleName", getString(R.string.big_image_ad));
		Args.put("ModuleCode", "030");

		json.put("Args", Args);
		// The request body is the Args object wrapped as {"Args":{...}}.
		MicroDistributionBusinessManager.PageContentsOpt(this, json.toJSONString(), mPageContentsOptCallBack);
	}

	/**
	 * Both paths dismiss the dialog opened by PageContentsOpt. On success the returned ContentCode
	 * is kept so later taps skip creation, and the save follows at once.
	 */
	private FinalAjaxCallBack mPageContentsOptCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			Toast.makeText(Activity_Edit_Module_Recommend.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Tools.ablishDialog();
			PageContentsOptEntity mEntity = MicroDistributionParser.PageContentsOpt(Activity_Edit_Module_Recommend.this, t);
			if (mEntity != null && !TextUtils.isEmpty(mEntity.ContentCode)) {
				ContentCode = mEntity.ContentCode;
				saveRecommend();
			} else {
				Toast.makeText(Activity_Edit_Module_Recommend.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 保存推荐区
	 */
	private void saveRecommend() {
		// The check is repeated because onClick can reach this method directly once ContentCode is
		// set.
		if (TextUtils.isEmpty(module_name_edit.getText().toString())) {
			Toast.makeText(this, R.string.please_input_list_name, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog opened here is dismissed in each branch of mSaveRecommendCallBack.
		Tools.dialog(this);
		com.alibaba.fastjson.JSONObject Entity = new com.alibaba.fastjson.JSONObject();
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
		Entity.put("Platform", 11);
		Entity.put("BusinessType", 3);
		Entity.put("BusinessCode", user_id);
		Entity.put("ContentCode", ContentCode);
		Entity.put("CusCode", user_id);
		Entity.put("CusName", CusName);
		Entity.put("EncryptCusCode", encryptCusCode);
		Entity.put("ID", ID);
		Entity.put("ContentCode", ContentCode);
		Entity.put("RecommendName", module_name_edit.getText().toString());
		Entity.put("RecommendType", RecommendType);

		// The reused field is cleared so repeated saves do not duplicate items. The loop then
		// stamps each item with the current ID and ContentCode and with SortNo equal to its
		// position, so three items get 0, 1 and 2. addAll copies references, so the adapter's
		// items are changed too.
		mItemListTemp.clear();
		if (mEditModuleRecommendAdapter != null && mEditModuleRecommendAdapter.data != null) {
			mItemListTemp.addAll(mEditModuleRecommendAdapter.data);
			for (int i = 0; i < mEditModuleRecommendAdapter.data.size(); i++) {
				mItemListTemp.get(i).ID = ID;
				mItemListTemp.get(i).ContentCode = ContentCode;
				mItemListTemp.get(i).SortNo = i;
			}
		}
		Entity.put("ItemList", mItemListTemp);
		json.put("Entity", Entity);
		MicroDistributionBusinessManager.SaveRecommend(this, json.toJSONString(), mSaveRecommendCallBack);
	}

	public List<ItemList> mItemListTemp = new ArrayList<ItemList>();

	/**
	 * The Body.Message text takes priority: if it is empty or the literal "null", a success toast
	 * shows only when Success is true; otherwise the server message is shown. A JSON parse error
	 * is only logged, and closing still depends on Success alone.
	 */
	private FinalAjaxCallBack mSaveRecommendCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			Toast.makeText(Activity_Edit_Module_Recommend.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Tools.ablishDialog();
			boolean Success = MicroDistributionParser.GetBooleanResult(Activity_Edit_Module_Recommend.this, t);
			String Message;
			try {
				Message = new JSONObject(t).getJSONObject("Body").getString("Message");
				if (TextUtils.isEmpty(Message) || Message.equals("null")) {
					if (isAdd) {
						if (Success) {
							Toast.makeText(Activity_Edit_Module_Recommend.this, R.string.add_success, Toast.LENGTH_SHORT).show();
						}
					} else {
						if (Success) {
							Toast.makeText(Activity_Edit_Module_Recommend.this, R.string.edit_success, Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(Activity_Edit_Module_Recommend.this, Message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (Success) {
				// RESULT_OK lets the launching screen react under the launch request code.
				setResult(RESULT_OK);
				finish();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.iv_more:
			// An empty ContentCode means the content has not been created yet.
			if (TextUtils.isEmpty(ContentCode)) {
				PageContentsOpt();
			} else {
				saveRecommend();
			}
			break;
		// Both the previous and next arrows advance the style forward.
		case R.id.previous_module:
			changStaus(true);
			break;
		case R.id.next_module:
			changStaus(true);
			break;
		// The current items are passed to the picker only when an adapter exists, and the picked
		// products return through onActivityResult with the same request code.
		case R.id.tv_add: {
			Intent i_Activity_My_Product = new Intent(this, Activity_My_Product.class);
			i_Activity_My_Product.putExtra("isFromMyProduct", false);
			i_Activity_My_Product.putExtra("AddProductFlag", true);
			i_Activity_My_Product.putExtra("SingleSelectionFlag", false);
			if (mEditModuleRecommendAdapter != null && mEditModuleRecommendAdapter.data != null) {
				mItemList = mEditModuleRecommendAdapter.data;
				i_Activity_My_Product.putExtra("mItemList", (Serializable) mItemList);
			}
			startActivityForResult(i_Activity_My_Product, GoToAddProduct);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * With isNext the type advances and wraps after 3, so 3 becomes 4, then 1. A value outside
	 * 1..3 from the intent leaves all three layouts unchanged.
	 */
	public void changStaus(boolean isNext) {
		if (isNext) {
			RecommendType++;
			if (RecommendType == 4) {
				RecommendType = 1;
			}
		}
		if (RecommendType == 1) {
			double_img_layout.setVisibility(View.VISIBLE);
			big_img_layout.setVisibility(View.GONE);
			list_img_layout.setVisibility(View.GONE);
		} else if (RecommendType == 2) {
			double_img_layout.setVisibility(View.GONE);
			big_img_layout.setVisibility(View.VISIBLE);
			list_img_layout.setVisibility(View.GONE);
		} else if (RecommendType == 3) {
			double_img_layout.setVisibility(View.GONE);
			big_img_layout.setVisibility(View.GONE);
			list_img_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GoToAddProduct && resultCode == RESULT_OK) {
			if (data != null) {
				// The picker's products are read from the "addProductList" entry of the "bundle"
				// extra.
				Bundle bundle = data.getBundleExtra("bundle");
				List<MyProductEntity> data1 = (ArrayList<MyProductEntity>) bundle.getSerializable("addProductList");
				// Removals go to this copy so the loop over data1 is not disturbed.
				List<MyProductEntity> addProductList = new ArrayList<MyProductEntity>();
				addProductList.addAll(data1);
				if (mEditModuleRecommendAdapter != null && mEditModuleRecommendAdapter.data != null) {
					mItemList = mEditModuleRecommendAdapter.data;
					List<ItemList> mItemListTemp = new ArrayList<ItemList>();
					mItemListTemp.clear();
					mItemListTemp.addAll(mItemList);
					// skip products whose style is already in the list
					for (int j = 0; j < data1.size(); j++) {
						for (int k = 0; k < mItemListTemp.size(); k++) {
							if (mItemListTemp.get(k).StyleCode.equals(data1.get(j).getStyleCode())) {
								addProductList.remove(data1.get(j));
							}
						}
					}
					// Each remaining product becomes an ItemList. PicPath joins the style picture
					// path and picture URL, and the price is narrowed to float.
					for (int i1 = 0; i1 < addProductList.size(); i1++) {
						ItemList mItemListTemp1 = new ItemList();
						mItemListTemp1.ExpenseValue = addProductList.get(i1).getExpenseValue();
						mItemListTemp1.PicPath = addProductList.get(i1).getStylePicPath()
								+ addProductList.get(i1).getPicUrl();
						mItemListTemp1.SalePrice = (float) (addProductList.get(i1).getSalePrice());
						mItemListTemp1.StyleCode = addProductList.get(i1).getStyleCode();
						mItemListTemp1.StyleName = addProductList.get(i1).getStyleName();
						mItemList.add(mItemListTemp1);
					}
				} else {
					// Without an adapter no duplicate check runs, and products are appended to
					// mItemList, which is the initial empty list or the layout's list.
					for (int i = 0; i < addProductList.size(); i++) {
						ItemList mItemListTemp = new ItemList();
						mItemListTemp.ExpenseValue = addProductList.get(i).getExpenseValue();
						mItemListTemp.PicPath = addProductList.get(i).getStylePicPath()
								+ addProductList.get(i).getPicUrl();
						mItemListTemp.SalePrice = (float) (addProductList.get(i).getSalePrice());
						mItemListTemp.StyleCode = addProductList.get(i).getStyleCode();
						mItemListTemp.StyleName = addProductList.get(i).getStyleName();
						mItemList.add(mItemListTemp);
					}
				}
			}
			// Builds the adapter on the first return and refreshes it afterwards.
			initData();
		}
	}

	/**
	 * Set only in edit mode, from the intent extra read in onCreate.
	 */
	private ProductLayout mProductLayout;
}
