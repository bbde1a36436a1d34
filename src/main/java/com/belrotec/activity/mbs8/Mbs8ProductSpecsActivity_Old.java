/*
 * Lets the user pick product colors and sizes, attach pictures and send the result back to the
 * publishing screen. On start it reads a ComeProductSpecsBean from the intent and fires two
 * network requests whose callbacks fill the color and size grids. Grid taps update
 * selectedColorList and selectedSizeList, and calStyleEntity then rebuilds mStyleInfoByColorMap,
 * which feeds the per-style list with picture, barcode and stock inputs. Pictures come from the
 * camera, a gallery picker or a network picker, land in mDataList and are uploaded at once.
 * mDataList is saved to SharedPreferences on pause and reloaded when the gallery returns.
 * Confirming posts a BackProductSpecBean on EventBus and finishes.
 */
package com.belrotec.activity.mbs8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.BabyDescribeUploadImageBean;
import com.belrotec.activity.mbs8.Fragment.BackProductSpecBean;
import com.belrotec.activity.mbs8.Fragment.ComeProductSpecsBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8ImageBucketChooseActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ProductSpecsBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8StoreEndcodeListAdapter;
import com.belrotec.activity.mbs8.callback.EditAndPublishBabyCallBack;
import com.belrotec.adapter.mbs8.Mbs8ProductColorAdapter;
import com.belrotec.adapter.mbs8.Mbs8ProductSizeAdapter;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.Mbs8PublishProductClassify;
import com.belrotec.android.entity.mbs8.PictureSpaceBean;
import com.belrotec.android.entity.mbs8.StyleInfo;
import com.belrotec.android.entity.mbs8.StyleInfoByColor;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.ProductColorGridView;
import com.belrotec.ui.ProductSizeGridView;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the four list-row callbacks; showProductStoreEncode registers this activity on every
 * new storeEndcodeListAdapter, so row taps on picture, barcode and stock fields come back here.
 */
public class Mbs8ProductSpecsActivity_Old extends BaseFragmentActivity implements
		OnClickListener,EditAndPublishBabyCallBack.OnAddPictureListener,EditAndPublishBabyCallBack.OnLookPictureListener
		,EditAndPublishBabyCallBack.OnGetEditBarCodeListener, EditAndPublishBabyCallBack.OnGetEditNumListener{

	//成员变量区域
	@SuppressWarnings("unused")
	private ArrayList<String> selectedColorList = new ArrayList<String>();
	/**
	 * Sizes in tap order. A size tap appends with no contains check, so one size can appear twice;
	 * calStyleEntity skips the repeated key, so each style still gets one entry.
	 */
	@SuppressWarnings("unused")
	private ArrayList<String> selectedSizeList = new ArrayList<String>();
	private LinkedHashMap<String, StyleInfoByColor> styleInfoByColorMap;
	@SuppressWarnings("unused")
	private boolean colorIsClsoe, sizeIsClose;
	/**
	 * Null until the matching request succeeds with data. Values typed into the add dialogs are
	 * inserted at index 0, so the newest entry shows first.
	 */
	private List<String> mAllColorsDataList, mAllSizeDataList;// 全部的颜色和尺寸
	private TextView mTvProductColors, mTvProductSize, mTvBatchSet, mTvShowColorShape;
	private Button mBtnProduct;// 确定
	private ImageView mIvPSpecBack, mIvMoreColors, mITvMoreSize;
	private RelativeLayout reAllView, mRlMoreColors, rlMoreSize;
	private ProductSizeGridView mColorGridView;
	private ProductColorGridView mSizeGridView;
	/**
	 * 保存完成之后返回的上传图片列表对象
	 */
	private List<BabyDescribeUploadImageBean> mUploadImageBeen;
	private ProgressDialog mProgressDialog;
	
	/**从选择图片页面回传回来的参数用于删选和最后回传*/
	public ArrayList<Mbs8ImageItem> mDataList = new ArrayList<Mbs8ImageItem>();
	/** 判断是否选中商品的颜色 */
	private boolean isColorSelected = true;
	/** 判断是否选中商品规格 */
	private boolean isSizeSelected = true;
	/**
	 * Key is the color name, in the order colors were first selected; each value holds a
	 * styleInfoMap keyed by color name plus size name. The same map object is handed to the list
	 * adapter and to the result bean.
	 */
	LinkedHashMap<String, StyleInfoByColor> mStyleInfoByColorMap = new LinkedHashMap<String, StyleInfoByColor>();
	
	/** 声明个适配器对象 */
	private Mbs8ProductColorAdapter mProductColorAdapter;
	private Mbs8ProductSizeAdapter mProductSizeAdapter;
	
	/**
	 * Request codes 0, 23, 102 and 593 are told apart in onActivityResult; only TAKE_PICTURE,
	 * REQUESTCOLORDATA_BATCHSET_CODE and PHOTO_PICTURE_CODE have named constants.
	 */
	private static final int TAKE_PICTURE = 0;
	private int ScreenWidth;
	private int ScreenHeigth;
	private LinearLayout productStoreEncode;
	private Mbs8StoreEndcodeListAdapter storeEndcodeListAdapter;
	private ListViewForScrollView storeEndcodeList;//理论上应该用LinearLayout
	/**
	 * One shared instance: grid taps write its selected color and size names, and the camera and
	 * network results set its sourcePath and put this same object into mDataList.
	 */
	private Mbs8ImageItem item = new Mbs8ImageItem();
	/**
	 * Carries the category code sent by both grid requests and the list taken from the incoming
	 * bean.
	 */
	Mbs8ProductSpecsBean productSpecsBean = new Mbs8ProductSpecsBean();
	private static final int REQUESTCOLORDATA_BATCHSET_CODE = 23;//批量设置的申请requestCode返回数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initListener because the listeners are attached to the views it
		// finds; initView also starts the network requests through getRequestParams.
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mbs8_product_specs);
		initView();
		initListener();
		getDisplayMetrix();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Persisting here lets the gallery result restore the picked images if the process was
		// killed while the picker was open.
		saveTempToPref();
	}
	
	private void saveTempToPref() {
		// commit writes synchronously, so the data is on disk before the activity can be stopped;
		// an empty list is stored as a JSON array with no items.
		SharedPreferences pref = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String val = JSON.toJSONString(mDataList);
		pref.edit().putString("pref_temp_images", val).commit();

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
    	saveTempToPref();
	}

	private void getTempFromPref(){
		SharedPreferences pref = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String val = pref.getString("pref_temp_images", null);
		// Nothing stored, or an empty string, leaves mDataList as it is; otherwise its contents
		// are replaced by the parsed list.
		if (!TextUtils.isEmpty(val)){
				List<Mbs8ImageItem> tempList = JSON.parseArray(val, Mbs8ImageItem.class);
				mDataList.clear();
				mDataList.addAll(tempList);
		}
	}

	/**
	 * 获取手机的分辨率
	 */
	private void getDisplayMetrix() {
		DisplayMetrics metrics = new DisplayMetrics();
		// Filled but not read; the two fields below come from the resources' DisplayMetrics.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ScreenWidth = this.getResources().getDisplayMetrics().widthPixels;
		ScreenHeigth = this.getResources().getDisplayMetrics().heightPixels;
	}

	public static final String PIC_DATA = "pictureData";

	/**
	 * 初始化UI
	 */
	private void initView() {
		mIvPSpecBack = (ImageView) findViewById(R.id.mbs8_iv_product_specs_goback);
		reAllView = (RelativeLayout) findViewById(R.id.mbs8_product_specs_all_view);
		mTvProductColors = (TextView) findViewById(R.id.mbs8_tv_product_colors);
		mTvBatchSet = (TextView) findViewById(R.id.mbs8_enconde_batch_set);
		mTvProductSize = (TextView) findViewById(R.id.mbs8_tv_product_size);
		mBtnProduct = (Button) findViewById(R.id.mbs8_btn_product_specs);
		mRlMoreColors = (RelativeLayout) findViewById(R.id.rl_more_colors);
		mIvMoreColors = (ImageView) findViewById(R.id.mbs8_iv_product_show_more_colors);
		rlMoreSize = (RelativeLayout) findViewById(R.id.rl_more_size);
		mITvMoreSize = (ImageView) findViewById(R.id.mbs8_iv_product_show_more_size);
		mColorGridView = (ProductSizeGridView) findViewById(R.id.mbs8_product_color_grid_view);
		mSizeGridView = (ProductColorGridView) findViewById(R.id.mbs8_product_size_grid_view);
		productStoreEncode = (LinearLayout) findViewById(R.id.product_store_encode);
		storeEndcodeList = (ListViewForScrollView) findViewById(R.id.mbs8_product_store_encode_list);
		getRequestParams();
	}
    private static final int PHOTO_PICTURE_CODE=102;

	/**
	 * Without the bean neither request runs, so both grids stay without adapters and reAllView is
	 * not made visible by this code.
	 */
	private void getRequestParams() {
		Intent intent = getIntent();
		ComeProductSpecsBean comeProductSpecsBean = intent.getParcelableExtra("comeProductSpecsBean");
		if(comeProductSpecsBean == null){
			return;
		}
		Mbs8PublishProductClassify publishProductClassify = comeProductSpecsBean.publishProductClassify;

		productSpecsBean.list = comeProductSpecsBean.list;
		productSpecsBean.categoryCodeParam = publishProductClassify.getCategoryCode();

		// Runs during initView, before initListener, but results arrive asynchronously, so the
		// grid listeners are in place before any adapter is set.
		requestNetData();
	}

	private void requestNetData() {
		//请求颜色数据
		requestColorData();
		//请求尺寸数据
		requestSizeData();
	}

	private void initData() {
		selectedColorList = new ArrayList<String>();
	}

	/**
	 * 请求颜色数据
	 */
	private void requestColorData() {
		// Each request calls Tools.dialog, and each of its two callbacks calls Tools.ablishDialog
		// once.
		Tools.dialog(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryCode", productSpecsBean.categoryCodeParam);
		ProductTradeOrderBusinessManager.getBabySizeData(
				Mbs8ProductSpecsActivity_Old.this, map, new FinalAjaxCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Tools.ablishDialog();
						// The body is parsed twice, once to test and once to read. When data is
						// null the color list keeps its old value, which is null on the first
						// load.
						if(ProductTradeOrderParser.parserProductColorData(t).getData()!=null){
							mAllColorsDataList = ProductTradeOrderParser
									.parserProductColorData(t).getData().getColors();
						}
						// Runs even without data; firstShowColorItem then does nothing for a null
						// or empty list.
						firstShowColorItem(mAllColorsDataList);//刚进来页面时显示的数据项
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Tools.ablishDialog();
					}
				});

	}
	/**
	 * 刚进来时默认下来显示的颜色列表
	 */
	private void firstShowColorItem(List<String> list) {
		// A null or empty list leaves the current adapter in place; otherwise a new adapter
		// replaces it.
		if(list!=null&&list.size()>0){
			mProductColorAdapter = new Mbs8ProductColorAdapter(this, list,
					R.layout.mbs8_product_specs_colors_item);
			mColorGridView.setAdapter(mProductColorAdapter);
		}
		
	}

	/**
	 * 请求尺寸数据
	 */
	private void requestSizeData() {
		Tools.dialog(this);
			Map<String, String> map = new HashMap<String, String>();
			map.put("categoryCode", productSpecsBean.categoryCodeParam);
			ProductTradeOrderBusinessManager.getBabySizeData(Mbs8ProductSpecsActivity_Old.this,
					map, new FinalAjaxCallBack() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Tools.ablishDialog();
							if(ProductTradeOrderParser.parserProductSizeData(t).getData()!=null){
								mAllSizeDataList=ProductTradeOrderParser.parserProductSizeData(t).getData().getSpecs();
							}
							// The main view is shown only from the size request's success
							// callback; a failed size request does not reveal it.
							reAllView.setVisibility(View.VISIBLE);
							firstShowSizeItem(mAllSizeDataList);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Tools.ablishDialog();
						}
					});
	
	}

	/**
	 * 刚进来时默认下来显示的尺寸列表
	 */
	private void firstShowSizeItem(List<String> list) {
		if(list!=null&&list.size()>0){
			mProductSizeAdapter = new Mbs8ProductSizeAdapter(this,list, R.layout.mbs8_product_specs_size_item);
			mSizeGridView.setAdapter(mProductSizeAdapter);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initListener() {
		mIvPSpecBack.setOnClickListener(this);
		mTvProductColors.setOnClickListener(this);// 弹框添加颜色
		mTvProductSize.setOnClickListener(this);// 弹框添加尺寸
		mTvBatchSet.setOnClickListener(this);// 批量设置
		mBtnProduct.setOnClickListener(this);
		mRlMoreColors.setOnClickListener(this);// 颜色显示或隐藏
		rlMoreSize.setOnClickListener(this);// 尺寸显示或隐藏
		// 颜色GridView的点击监听事件
		mColorGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the last tapped color on the shared item.
				item.selectedColorName= (String) parent.getItemAtPosition(position);

				mTvShowColorShape = (TextView) view
						.findViewById(R.id.mbs8_color_gride_item);
				
				mTvShowColorShape.setTextColor(getResources().getColor(R.color.c1));

				// isColorSelected is worked out on each tap from whether the tapped color is
				// already in the selected list.
				isColorSelected = !selectedColorList.contains(item.selectedColorName);
				// Example: the first tap on "Red" finds it absent, highlights it with c1, adds it
				// and rebuilds styles; the next tap finds it present, grays it with c5, removes it
				// and drops its map entry in subColorItem.
				if (isColorSelected) {
					String colorItemName = (String) parent
							.getItemAtPosition(position);
					mTvShowColorShape = (TextView) view
							.findViewById(R.id.mbs8_color_gride_item);
					mTvShowColorShape.setTextColor(getResources().getColor(
							R.color.c1));

					selectedColorList.add(colorItemName);
					calStyleEntity();
				} else {
					String colorItemName = (String) parent
							.getItemAtPosition(position);
					TextView colorShape = (TextView) view
							.findViewById(R.id.mbs8_color_gride_item);
					colorShape.setTextColor(getResources().getColor(R.color.c5));
					selectedColorList.remove(colorItemName);
					subColorItem(colorItemName);
				}
				// The flag is set again from the selected list on the next tap.
				isColorSelected = !isColorSelected;
			}
		});

		// 尺寸的点击监听事件
		mSizeGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sizes only count once at least one color is selected, because calStyleEntity
				// builds styles per selected color.
				if (selectedColorList == null || selectedColorList.size() == 0) {
					Toast.makeText(Mbs8ProductSpecsActivity_Old.this, "请先选择颜色",
							Toast.LENGTH_SHORT).show();
					return;
				}
				item.selectedSizeName=(String) parent.getItemAtPosition(position);
				TextView sizeTextShape = (TextView) view.findViewById(R.id.mbs8_size_gride_item);
				sizeTextShape.setTextColor(getResources().getColor(R.color.c1));
				// Appended on every tap, even for a size already in the list.
				selectedSizeList.add(item.selectedSizeName);
				calStyleEntity();
			}
		});
	}
	
	/**
	 * For each selected color it reuses or creates the map entry, then gives it a fresh
	 * styleInfoMap with one StyleInfo per selected size. Example: colors [Red, Blue] and sizes [S,
	 * M] give Red→{RedS, RedM} and Blue→{BlueS, BlueM}. The size map is replaced on every call, so
	 * StyleInfo objects from earlier calls are dropped. A repeated "S" maps to the existing key
	 * "RedS" and is skipped.
	 */
	private void calStyleEntity() {
		int colorCount = selectedColorList.size();
		int sizeCount = selectedSizeList.size();
		for (int i = 0; i < colorCount; i++) {
			String colorName = selectedColorList.get(i);
			StyleInfoByColor styleInfoByColor = null;
			// Creates entries only for colors not yet mapped; existing entries are kept, but their
			// size map is rebuilt below.
			if (!mStyleInfoByColorMap.containsKey(colorName)) {
				styleInfoByColor = new StyleInfoByColor();
				mStyleInfoByColorMap.put(colorName, styleInfoByColor);
			}
			styleInfoByColor = mStyleInfoByColorMap.get(colorName);
			styleInfoByColor.colorName = colorName;
			styleInfoByColor.styleInfoMap = new LinkedHashMap<String, StyleInfo>();
			
			for (int j = 0; j < sizeCount; j++) {
				String sizeName = selectedSizeList.get(j);
				String styleKey = colorName + sizeName;
				StyleInfo  styleInfo = null;
				if (!styleInfoByColor.styleInfoMap.containsKey(styleKey)) {
					styleInfo = new StyleInfo();
					styleInfo.colorName = colorName;
					styleInfo.sizeName = sizeName;
					styleInfo.key = styleKey;
					styleInfoByColor.styleInfoMap.put(styleInfo.key,styleInfo);
				}			
			}
		}
		// Every rebuild also replaces the list adapter.
		showProductStoreEncode(mStyleInfoByColorMap);
	}

	private void showProductStoreEncode(LinkedHashMap<String, StyleInfoByColor> map) {
		// The encode section stays hidden until at least one size has been tapped, even when
		// colors are chosen.
		productStoreEncode.setVisibility(selectedSizeList.size() > 0 ? View.VISIBLE :View.GONE);
		// A new adapter is built each time, so all four listeners are set again on it.
		storeEndcodeListAdapter = new Mbs8StoreEndcodeListAdapter(this,map);
		storeEndcodeList.setAdapter(storeEndcodeListAdapter);
		storeEndcodeListAdapter.notifyDataSetChanged();
		storeEndcodeListAdapter.setOnAddPictureListener(this);
		storeEndcodeListAdapter.setOnLookPictureListener(this);
		storeEndcodeListAdapter.setOnGetEditBarCodeListener(this);
		storeEndcodeListAdapter.setOnGetEditNumListener(this);
	}
	
	/**
	 * 当不需要尺寸时，返回 
	 */
	private void subSizeItem(String sizeName) {
		for (int i = 0; i < selectedColorList.size(); i++) {
			String colorName = selectedColorList.get(i);
			StyleInfoByColor styleInfoByColor = mStyleInfoByColorMap.get(colorName);
			Set<String> styleInfoKeySet = styleInfoByColor.styleInfoMap.keySet();
			
			for(String key : styleInfoKeySet){
				if (key.equals(colorName + sizeName)) {
					styleInfoByColor.styleInfoMap.remove(key);
				}
			}
			
		}
	}
	/**
	 * 当不需要颜色时，返回
	 */
	private void subColorItem(String colorShape){
		// Removal goes through the iterator, which lets entries be deleted during the loop over
		// the key set.
		Set<String> strs = mStyleInfoByColorMap.keySet();
		Iterator<String> iterator = strs.iterator();
		while (iterator.hasNext()) {
			String s = iterator.next();
			StyleInfoByColor item = mStyleInfoByColorMap.get(s);
			if (item.colorName.equals(colorShape)) {
				iterator.remove();
				// storeEndcodeListAdapter exists here because removing a color requires an earlier
				// tap that ran calStyleEntity; the adapter was built over this same map object.
				storeEndcodeListAdapter.notifyDataSetChanged();
			}
		}
		
	}

    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mbs8_iv_product_specs_goback:
			finish();
			break;
		case R.id.mbs8_btn_product_specs:
			ProductSpecsConfirm();
			break;
		case R.id.mbs8_tv_product_colors:// 弹框添加颜色
			showColorDialog();
			break;
		case R.id.rl_more_colors:// 颜色显示或隐藏
			colorCategoryShowToggle();
			break;
		case R.id.mbs8_enconde_batch_set:
			Intent intent = new Intent(Mbs8ProductSpecsActivity_Old.this,ProductBatchSetActivity.class);
			startActivityForResult(intent, REQUESTCOLORDATA_BATCHSET_CODE);
			break;
		case R.id.mbs8_tv_product_size:// 弹框添加尺寸
			showSizePswDialog();
			break;
		case R.id.rl_more_size:// 尺寸显示或隐藏
			sizeCategorydescShowToggle();
			break;
		default:
			break;
		}

	}
	
	/**
	 * 回点确定后把设置的规格、颜色等信息回传到发布宝贝页
	 */
	private void ProductSpecsConfirm() {
		// Confirm needs at least one picture; otherwise it shows a toast and the screen stays
		// open.
		if(mDataList==null||mDataList.size()<=0){
			ToastUtil.alert(this, "选择你喜欢的图片哟...");
		}else{
            BackProductSpecBean backProductSpecBean = new BackProductSpecBean();
            // The live map is handed over without copying, and uploadImageBeenList is null when no
            // upload has succeeded yet.
            backProductSpecBean.mColorAndSizeList = mStyleInfoByColorMap;
            backProductSpecBean.mDataList = mDataList;
            backProductSpecBean.uploadImageBeenList=mUploadImageBeen;
            // Posted before finish, so subscribers get the bean while this activity is still
            // closing.
            EventBus.getDefault().post(backProductSpecBean);
            finish();
        }
	}

	/**
	 * 弹出输入颜色款式框
	 */
	private void showColorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = View.inflate(this, R.layout.mbs8_show_colors_dialog,
				null);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_color_confirm);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_color_cancel);
		final EditText etColor = (EditText) view.findViewById(R.id.et_colors);

		tvConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = etColor.getText().toString().trim();
				// Blank or whitespace-only input adds nothing, and the dialog is dismissed either
				// way.
				if (!TextUtils.isEmpty(s)) {
					if (mAllColorsDataList == null) {
						mAllColorsDataList = new ArrayList<String>();
					}
					mAllColorsDataList.add(0, s);
					// The adapter is missing when the color request failed or returned no colors;
					// otherwise it was created over this same list, so notifying it is enough to
					// show the new entry.
					if (mProductColorAdapter == null) {
						firstShowColorItem(mAllColorsDataList);
					} else {
						mProductColorAdapter.notifyDataSetChanged();
					}
				}
				etColor.requestFocus();//获取焦点
				alertDialog.dismiss();
			}
		});
		
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

	/**
	 * 输入尺寸
	 */
	private void showSizePswDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = View.inflate(this, R.layout.mbs8_show_size_dialog,null);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		TextView tvConfirm = (TextView) view.findViewById(R.id.btn_size_confirm);
		TextView tvCancel = (TextView) view.findViewById(R.id.btn_size_cancel);
		final EditText etSize = (EditText) view.findViewById(R.id.et_size);

		tvConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = etSize.getText().toString().trim();
				if (!TextUtils.isEmpty(s)) {
					if (mAllSizeDataList == null) {
						mAllSizeDataList = new ArrayList<String>();
					}
					mAllSizeDataList.add(0, s);
					if (mProductSizeAdapter == null) {
						firstShowSizeItem(mAllSizeDataList);
					} else {
						mProductSizeAdapter.notifyDataSetChanged();
					}
				}
				etSize.requestFocus();//获取焦点
				alertDialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});

		alertDialog.show();
	}
	
	/**
	 * 显示或隐藏颜色类别
	 */
	private void colorCategoryShowToggle() {
		// When the flag is true the arrow points down and the colors are fetched again; when false
		// the adapter is rebuilt from the full list and the arrow points up.
		if(colorIsClsoe){//若是关闭状态则显示所有，重新请求数据
			mIvMoreColors.setImageResource(R.drawable.public_arrow_down);
			requestColorData();//请求的列表
			mProductColorAdapter.notifyDataSetChanged();
		}else{//显示所有数据
			firstShowColorItem(mAllColorsDataList);//全部列表
			mIvMoreColors.setImageResource(R.drawable.public_arrow_up);
			mProductColorAdapter.notifyDataSetChanged();
		}
		colorIsClsoe=!colorIsClsoe;
	}
	
	/**
	 * 显示或隐藏尺寸列表
	 */
	private void sizeCategorydescShowToggle() {
		// Mirrors the color toggle: true re-requests sizes, false rebuilds the size adapter from
		// the full list.
		if(sizeIsClose){//若是关闭状态则显示一条数据，重新请求数据
			mITvMoreSize.setImageResource(R.drawable.public_arrow_down);
			requestSizeData();
			mProductSizeAdapter.notifyDataSetChanged();
		}else {//显示所有数据
			mITvMoreSize.setImageResource(R.drawable.public_arrow_up);
			firstShowSizeItem(mAllSizeDataList);
			mProductSizeAdapter.notifyDataSetChanged();
		}
		sizeIsClose = !sizeIsClose;
	}
	
	@Override
	public void OnAddPictureClick(LinearLayout ll_add_picture) {
		// The PopupWindows constructor shows itself, so no reference needs to be kept.
		new PopupWindows(Mbs8ProductSpecsActivity_Old.this, ll_add_picture);
	}


	@Override
	public void OnLookPictureClick(int position) {
		ToastUtil.alert(this,"进入图片预览页面");
	}
	
	@Override
	public void onGetEditBarCodeClick(View v, final int position) {
		final EditText editText = (EditText) v;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				StyleInfo styleInfo = new StyleInfo();
				 styleInfo.barCode= editText.getText().toString().trim();
			}
		});
	}

	
	@Override
	public void onGetEditNumClick(final View v, final int position) {
		ToastUtil.alert(this, "被点击了吗?" + position);
		final EditText editText = (EditText) v;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				StyleInfo styleInfo = new StyleInfo();
				styleInfo.stockCount= editText.getText().toString().trim();
			}
		});
	}

	//------------------------------PopupWindow相关代码段---------------------------------------------------
	/**
	 * PopupWindow
	 */
	public class PopupWindows extends PopupWindow {

		private Button item_popupwindows_camera;
		private Button item_popupwindows_Photo;
		private Button item_popupwindows_net;
		private Button item_popupwindows_cancel;
		/**
		 * Builds a full-screen focusable popup anchored to the bottom of the given view and shows
		 * it at once; each of the four buttons dismisses it after its action.
		 */
		@SuppressLint("NewApi")
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.mbs8_baby_describe_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.mbs8_fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.mbs8_baby_desc_ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.mbs8_push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			item_popupwindows_camera = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_camera);
			item_popupwindows_Photo = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_Photo);
			item_popupwindows_net = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_net);
			item_popupwindows_cancel = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_cancel);
			item_popupwindows_camera.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			item_popupwindows_Photo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent1 = new Intent(	Mbs8ProductSpecsActivity_Old.this,Mbs8ImageBucketChooseActivity.class);
					// 总共还能够选多少图片的方案
					intent1.putExtra("can_add_image_size",getAvailableSize());
					startActivityForResult(intent1, PHOTO_PICTURE_CODE);
					dismiss();
				}
			});
			item_popupwindows_net.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent2 = new Intent(	Mbs8ProductSpecsActivity_Old.this,Mbs8GetNetworkPictureActivity.class);
					// 593 is the request code for the network picture picker, handled in
					// onActivityResult.
					startActivityForResult(intent2, 593);
					dismiss();
				}
			});
			item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	
	
	/**
	 * Remaining room under the 50-picture cap, never negative. Example: 48 pictures give 2, and 53
	 * give 0.
	 */
	private int getAvailableSize() {
		int availSize = 50 - mDataList.size();
		if (availSize >= 0) {
			return availSize;
		}
		return 0;
	}

	private String path = "";

	/**
	 * Points the camera at a file named after the current time in milliseconds under "myimage" on
	 * external storage. It creates the parent folders when the file is absent, deletes an existing
	 * file, and stores the path for onActivityResult.
	 */
	private void takePhoto() {
		Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory() + "/myimage/",String.valueOf(System.currentTimeMillis()) + ".jpg");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		}else if(file.exists()){
			file.delete();
		}
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(getImageByCamera, TAKE_PICTURE);
	}
	
	/* 接收activity完成任务返回的结果 */
	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				// The RESULT_OK part always holds here. The list is
				// below the 50-image limit, and a path must have been set by takePhoto.
				if (mDataList.size() < 50 && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
					item.sourcePath = path;
                    // A camera picture replaces every earlier picture with the shared item.
                    mDataList.clear();
					mDataList.add(item);
					List<String> list=new ArrayList<String>();
					list.add(item.sourcePath);
					// Uploads at once; the result lands in mUploadImageBeen asynchronously.
					updateImage(list);//上传
					StyleInfoByColor styleInfoByColor = new StyleInfoByColor();
					styleInfoByColor.imgUrls=item.sourcePath;
					storeEndcodeListAdapter.notifyDataSetChanged();
				}
				break;
			/**
			 * 批量设置回传数据
			 */
			case REQUESTCOLORDATA_BATCHSET_CODE:
				ToastUtil.alert(this, "批量设置返回数据");
				break;
           /**
            * 从相册回传过来
            */
           case PHOTO_PICTURE_CODE :
               //在选图片之前先从缓存池取数据(防止被回收)
               getTempFromPref();
                //接收从相册后来的图片
               List<Mbs8ImageItem> tm = intent.<Mbs8ImageItem>getParcelableArrayListExtra("image_list");
               // A null list leaves the restored list from preferences in mDataList; otherwise the
               // picker's list replaces it.
               if (tm != null) {
                   mDataList.clear();
                   mDataList.addAll(tm);
                   List<String> list = new ArrayList<>();
                   // Source paths are uploaded in the picker's order.
                   for (int i = 0; i < tm.size(); i++) {
                       list.add(tm.get(i).sourcePath);
                   }
                   updateImage(list);//上传
                   StyleInfoByColor styleInfoByColor = null;
                   for (int i = 0; i < tm.size(); i++) {
                       Mbs8ImageItem item = tm.get(i);
                       styleInfoByColor = new StyleInfoByColor();
                       styleInfoByColor.imgUrls = item.sourcePath;
                       storeEndcodeListAdapter.notifyDataSetChanged();
                   }
               }
               break;
           /**
            * 从网络获取的返回照片路径
            */
           case 593:
               // Requires the returned intent, whose PIC_DATA extra gives the picture's source
               // URL, which becomes the only item in mDataList.
               if (intent != null) {
                   PictureSpaceBean.DataBean.PicManagementBean pic = (PictureSpaceBean.DataBean.PicManagementBean) intent.getSerializableExtra(PIC_DATA);
                   item.sourcePath = pic.SourceUrl;
                   mDataList.clear();
                   mDataList.add(item);
                   List<String> list = new ArrayList<>();
                   list.add(pic.SourceUrl);
                   updateImage(list);//上传
                   StyleInfoByColor styleInfoByColor = new StyleInfoByColor();
                   styleInfoByColor.imgUrls = item.sourcePath;
                   storeEndcodeListAdapter.notifyDataSetChanged();
               }
               break;
			}
		}
	}


	/**
	 *图片的上传
	 */
	private void updateImage(List<String> list) {
		// Shows a progress dialog and uploads a copy of the path list with the API user and
		// password from string resources. A non-empty body is parsed into mUploadImageBeen; an
		// empty body or a failure only shows a toast.
		showLoading();
		ArrayList<String> params = new ArrayList<String>();
		params.addAll(list);
		FinalHttpClient.ImageFileUpload(this, Urls.UploadBabyDescribeImageUrl,params, 
				getString(R.string.spapiuser),getString(R.string.spapipwd), 
				Urls.APPMemberApi, Urls.UploadBabyDescribeMethod, new FinalAjaxCallBack() {
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				stopLoading();
				if(arg0!=null&&!"".equals(arg0)){
					ToastUtil.alert(Mbs8ProductSpecsActivity_Old.this, "上传成功");
					mUploadImageBeen = ProductTradeOrderParser.parseBabyDescribeUploadImageList(Mbs8ProductSpecsActivity_Old.this,arg0);
				}else{
					ToastUtil.alert(Mbs8ProductSpecsActivity_Old.this, "上传失败");		
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				stopLoading();
				ToastUtil.alert(Mbs8ProductSpecsActivity_Old.this, "上传失败");
			}
			
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}	
		});
	}

	
	/**
	 * Each call makes a new dialog, and stopLoading dismisses only the most recent one.
	 */
	private void showLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "正在提交图片，请稍等...");
	}
	
	private void stopLoading() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
    
}
