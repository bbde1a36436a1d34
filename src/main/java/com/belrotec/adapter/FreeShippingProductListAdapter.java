/*
 * Binds a list of search results to rows that show an image, a name, a price and an optional
 * M-value label, and lets a row's cart icon start an add-to-cart flow. Tapping the icon requests
 * the style details. The response callback parses them into the shared mProductDetailEntity, or
 * into mSuitDetailEntity for kits, and posts a code to handler. On the adapter's thread, handler
 * then opens a bottom dialog for a single product or a suit. The dialog callbacks store the chosen
 * color, size and count in fields, then send a cart request whose callback posts ADDCARTSUCCESS or
 * ADDCARTERROR. Callbacks pass text to handler through showErrorMsg, and mContext must be an
 * Activity hosting vp_description.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.FreeShippingActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.search.Result;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.DialogOnBottomForSuitAddOrBuy;
import com.belrotec.ui.ToastMessageView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品适配器
 */
public class FreeShippingProductListAdapter extends BaseAdapter {

	/**
	 * Backing data; getCount, getItem and getView index into it directly, and the row click
	 * handlers read it again later by position.
	 */
	private ArrayList<Result> list;
	private LayoutInflater mInflater;
	/**
	 * Cast to Activity by handler to find the dialog anchor view, and to FreeShippingActivity
	 * after a successful add.
	 */
	private Context mContext;
	// 详情和配件缓存信息
	private NewProductDetailEntity mProductDetailEntity;
	/**
	 * Filled only when the details response marks the style as a kit (IsKit == 1); its StyleCode
	 * is sent as kitStyleCode in getAddToKitCart.
	 */
	private NewSuitDetailEntity mSuitDetailEntity;
	/**
	 * Set from the add-to-cart dialog callback and cleared to false whenever an add fails or the
	 * style is off sale.
	 */
	private boolean whertherbuynow = false;// 是否立即购买
	// 其他数据
	private int colorPosition = 0;
	/**
	 * Size index into ColorListForSize.get(colorPosition).SizeList; it is written together with
	 * colorPosition by PChangeSizeAndColorCallback and read by newAddShopCar to pick the WareCode.
	 */
	private int sizePosition = -1;
	/**
	 * Customer code sent with every request; the constructor fills it from stored preferences.
	 */
	private String cuscode;
	/**
	 * Quantity chosen in the dialog, sent as qty or Qty; on success it is added to the stored
	 * shopcartnum, so 2 stored plus 3 chosen gives 5.
	 */
	private int select_number = 1;
	private String skuSelected;
	/**
	 * SUCCESS makes handler open the single-product dialog, DOWNLOAD_SUCCESS the suit dialog, and
	 * ERROR toasts showErrorMsg.
	 */
	private static final int SUCCESS = 100;
	private static final int DOWNLOAD_SUCCESS = 101;
	public static final int ERROR = 102;
	/**
	 * Written on the callback side just before a message is posted, and read by handler; only the
	 * ERROR case displays it, because ADDCARTERROR shows fixed text.
	 */
	private String showErrorMsg;
	/**
	 * These flags are static, so they are shared by every adapter instance; they are set true when
	 * the matching dialog is shown.
	 */
	public static boolean isColorSizeDialogShowing = false;
	public static boolean isAddBuyDialogShowing = false;
	private static final int ADDCARTSUCCESS = 110;// 加入购物车或者配件成功
	private static final int ADDCARTERROR = 120;// 加入购物车或者配件失败
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
	 * dialogs and toasts run there, including when messages come from the threads started in
	 * downloadData and addtocart.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message code and matches the Tools.dialog call made before each
			// request.
			Tools.ablishDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:// 小页面
				// A gift style (IsGift == 1) gets a toast instead of the purchase dialog.
				if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
					Toast.makeText(mContext, "此商品是礼品，不能购买",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						// Built from the freshly parsed entity; size and color changes and
						// add-to-cart clicks come back through the two callback objects set below.
						DialogOnBottomForProductDeatilsAddOrBuy dgOnBottomForProductDeatilsAddOrBuy = new DialogOnBottomForProductDeatilsAddOrBuy(
								mContext, mProductDetailEntity, false, false);
						dgOnBottomForProductDeatilsAddOrBuy
								.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
						dgOnBottomForProductDeatilsAddOrBuy
								.setOnAddToShopCarCallback(new PAddShopCarCallback());
						// Anchored at the bottom of vp_description in the host Activity; any
						// exception here, such as from malformed entity data, becomes the
						// customer-service toast.
						dgOnBottomForProductDeatilsAddOrBuy.showAtLocation(
								(View) ((Activity) mContext)
										.findViewById(R.id.vp_description),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						isColorSizeDialogShowing = true;
					} catch (Exception e) {
						Toast.makeText(mContext, "此商品数据异常，请联系客服。",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
				break;
			case ERROR:
				Toast.makeText(mContext, showErrorMsg,
						Toast.LENGTH_SHORT).show();
				break;
			case DOWNLOAD_SUCCESS:
				// The suit dialog's constructor receives the screen metrics.
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				try {
					DialogOnBottomForSuitAddOrBuy dgOnBottomForSuitAddOrBuy = new DialogOnBottomForSuitAddOrBuy(
							mContext, mSuitDetailEntity, dm, false,
							null);
					dgOnBottomForSuitAddOrBuy
							.setOnSuitAddOrBuyCallback(new PSuitChangeSizeAndColorCallback());
					dgOnBottomForSuitAddOrBuy.showAtLocation(
							(View) ((Activity) mContext)
									.findViewById(R.id.vp_description),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					isAddBuyDialogShowing = true;
				} catch (Exception e) {
					Toast.makeText(mContext, "此商品数据异常，请联系客服。",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case ADDCARTSUCCESS:
				((FreeShippingActivity) mContext).loadCartAmount();
				// Adds select_number to the locally stored cart count, persists it, and broadcasts
				// action_shopcar_num_change so other screens can refresh their badge.
				int shopcartnum = mContext
						.getSharedPreferences("user", mContext.MODE_PRIVATE)
						.getInt("shopcartnum", 0)
						+ select_number;
				mContext.getSharedPreferences("user", mContext.MODE_PRIVATE)
						.edit().putInt("shopcartnum", shopcartnum).commit();
				Intent intent = new Intent("action_shopcar_num_change");
				mContext.sendBroadcast(intent);
				ToastMessageView t = new ToastMessageView(mContext, "成功添加到购物车");
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				break;
			case ADDCARTERROR:
				Toast.makeText(mContext, "加入购物车失败了，你可以联系我们", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};

	/*
	 * 添加套餐进入购物车网络请求回调
	 */
	private FinalAjaxCallBack mAddToKitCartCallBack = new FinalAjaxCallBack() {
		// Kit add result: Body.Code "1" posts ADDCARTSUCCESS; any other code stores Body.Message,
		// or a default text if that message is empty, and posts ADDCARTERROR.
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(t);
				try {
					// IsError true, or a null Body, posts ADDCARTERROR; a missing IsError, Body or
					// Code key lands in the inner catch, which only prints the trace and posts
					// nothing.
					if (!jsonObj.getBoolean("IsError")) {
						if (!jsonObj.isNull("Body")) {
							JSONObject body = jsonObj.getJSONObject("Body");
							String Code = body.getString("Code");
							if ("1".equals(Code)) {
								handler.sendMessage(handler
										.obtainMessage(ADDCARTSUCCESS));
							} else {
								showErrorMsg = body.getString("Message");
								if ("".equals(showErrorMsg)) {
									showErrorMsg = "服务器异常，请稍后再试";
								}
								handler.sendMessage(handler
										.obtainMessage(ADDCARTERROR));
							}
						} else {
							showErrorMsg = "数据异常";
							handler.sendMessage(handler
									.obtainMessage(ADDCARTERROR));
						}
					} else {
						handler.sendMessage(handler
								.obtainMessage(ADDCARTERROR));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				// Reached when the response text is not valid JSON at all.
				showErrorMsg = "网络异常，请检查网络设置是否正确~";
				handler.sendMessage(handler.obtainMessage(ERROR));
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showErrorMsg = "网络异常，请检查网络设置是否正确~";
			handler.sendMessage(handler.obtainMessage(ERROR));
		}
	};
	/*
	 * 商品详情网络回调
	 */
	private FinalAjaxCallBack mAppStyleDetailsCallBack = new FinalAjaxCallBack() {
		// Style-details result: decides between the off-sale error, the single-product dialog and
		// the suit dialog.
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(t);
				// The same entity instance is reused for every tap, so each response overwrites
				// what the previous tap parsed.
				mProductDetailEntity.parse(jsonObj);
				if ("1".equals(mProductDetailEntity.Code)) {
					// An explicit IsWebSale of 0 means the style is off sale; a null style entity
					// skips this check and falls to the error branch below.
					if (mProductDetailEntity.getStyleEntity() != null
							&& mProductDetailEntity.getStyleEntity().IsWebSale == 0) {
						showErrorMsg = "该商品已下架";
						handler.sendMessage(handler.obtainMessage(ERROR));
					} else {
						// Non-kit path: SUCCESS needs IsError false and a non-null style entity,
						// otherwise the server Message is shown.
						if (mProductDetailEntity.getStyleEntity() == null
								|| mProductDetailEntity.getStyleEntity().IsKit != 1) {
							if (!mProductDetailEntity.isIsError()
									&& mProductDetailEntity.getStyleEntity() != null) {
								handler.sendEmptyMessage(SUCCESS);
							} else {
								showErrorMsg = mProductDetailEntity.Message;
								handler.sendMessage(handler.obtainMessage(ERROR));
							}
						} else {
							// Kit path: the same JSON is parsed a second time into the suit entity
							// that the suit dialog and getAddToKitCart use.
							mSuitDetailEntity.parse(jsonObj);
							if (!mSuitDetailEntity.isIsError()
									&& mSuitDetailEntity.getStyleEntity() != null) {
								handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
							} else {
								showErrorMsg = mSuitDetailEntity.Message;
								handler.sendMessage(handler.obtainMessage(ERROR));
							}
						}
					}
				} else {
					showErrorMsg = mProductDetailEntity.Message;
					handler.sendMessage(handler.obtainMessage(ERROR));
				}
			} catch (JSONException e) {
				showErrorMsg = "网络异常，请检查网络设置是否正确~";
				handler.sendMessage(handler.obtainMessage(ERROR));
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showErrorMsg = "网络异常，请检查网络设置是否正确~";
			handler.sendMessage(handler.obtainMessage(ERROR));
		}
	};
	/*
	 * 添加促销包含购物车方法 的网络回调
	 */
	private FinalAjaxCallBack mAddPromoteCallBack = new FinalAjaxCallBack() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(t);
				try {
					JSONObject body = jsonObj.getJSONObject("Body");
					// Code is read as Object, so "1".equals matches only a string "1"; a numeric 1
					// from the server goes to ADDCARTERROR.
					Object Code = body.get("Code");
					if ("1".equals(Code)) {
						handler.sendMessage(handler
								.obtainMessage(ADDCARTSUCCESS));
					} else {
						// Failure resets the buy-now flag so a later add starts clean.
						whertherbuynow = false;
						handler.sendMessage(handler
								.obtainMessage(ADDCARTERROR));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					whertherbuynow = false;
					handler.sendMessage(handler
							.obtainMessage(ADDCARTERROR));
				}

			} catch (JSONException e) {
				showErrorMsg = "网络异常，请检查网络设置是否正确~";
				handler.sendMessage(handler.obtainMessage(ERROR));
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showErrorMsg = "网络异常，请检查网络设置是否正确~";
			handler.sendMessage(handler.obtainMessage(ERROR));
		}
	};
	/*
	 * 添加到购物车方法 的网络回调
	 */
	private FinalAjaxCallBack mAddToCartCallBack = new FinalAjaxCallBack() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(t);
				// When Body is null, the add is reported as failed.
				if (!jsonObj.isNull("Body")) {
					try {
						JSONObject body = jsonObj.getJSONObject("Body");
						// getString converts a numeric Code to text, so both 1 and "1" count as
						// success here.
						String Code = body.getString("Code");
						if ("1".equals(Code)) {
							handler.sendMessage(handler
									.obtainMessage(ADDCARTSUCCESS));
						} else {
							whertherbuynow = false;
							handler.sendMessage(handler
									.obtainMessage(ADDCARTERROR));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					whertherbuynow = false;
					handler.sendMessage(handler
							.obtainMessage(ADDCARTERROR));
				}
			} catch (JSONException e) {
				showErrorMsg = "网络异常，请检查网络设置是否正确~";
				handler.sendMessage(handler.obtainMessage(ERROR));
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showErrorMsg = "网络异常，请检查网络设置是否正确~";
			handler.sendMessage(handler.obtainMessage(ERROR));
		}
	};

	/**
	 * Builds the inflater and empty entities that the callbacks later fill, then resolves cuscode.
	 */
	public FreeShippingProductListAdapter(ArrayList<Result> list, Context context) {

		this.list = list;
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mProductDetailEntity = new NewProductDetailEntity();
		mSuitDetailEntity = new NewSuitDetailEntity();
		SharedPreferences spf = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		cuscode = spf.getString("u_cuscode", "");
		// When there is no stored u_cuscode, the stored udid is used, and when that is absent too,
		// the device id.
		if ("".equals(cuscode)) {
			cuscode = spf.getString("udid",
					Tools.getDeviceId(context));
		}
	}

	/*
	 * 添加套餐进入购物车 的网络
	 * 
	 * kitStyleCode
	 * subKitWareCodes
	 * subKitWareCount
	 * kitype 默认1
	 */
	private void getAddToKitCart(String selectWareCode, String selectkitwarecount) {
		Tools.dialog(mContext);
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		params.put("kitStyleCode", mSuitDetailEntity.getStyleEntity().StyleCode);
		params.put("subKitWareCodes", selectWareCode);// 传SKU
		params.put("subKitWareCount", selectkitwarecount);// SKU对应数量
		params.put("kitype", "1");
		params.put("cuscode", cuscode);
		RiSenBusinessManager
				.getAddToKitCart(mContext, params.toString(), mAddToKitCartCallBack);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler holder;
		// A recycled row keeps its holder in the tag; a null view or a view without a tag gets a
		// fresh inflate and holder.
		if (null == convertView || null == convertView.getTag()) {
			holder = new ViewHodler();
			convertView = mInflater.inflate(
					R.layout.free_shipping_product_list_item, null);
			holder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.iv_shopping_cart = (ImageView) convertView
					.findViewById(R.id.iv_shopping_cart);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.mValue = (TextView) convertView
					.findViewById(R.id.tv_expand_m_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}

		// 图片
		UILApplication.mFinalBitmap.display(holder.iv_image, list.get(position).PicUrl);
		// 名称
		holder.tv_name.setText(list.get(position).StyleName);
		// 价格
		holder.tv_price.setText("￥" + list.get(position).SalePrice);
		// M值
		if (list.get(position).ExpenseValue > 0) {
			// The M-value label is only shown when ExpenseValue is positive.
			holder.mValue.setVisibility(View.VISIBLE);
			// For example, ExpenseValue 30 shows the label "30M".
			holder.mValue.setText(list.get(position).ExpenseValue + "M");
		} else {
			holder.mValue.setVisibility(View.GONE);
		}
		// The position is kept in the view tag and read at click time, while the image and name
		// listeners capture the position directly.
		holder.iv_shopping_cart.setTag(position);
		holder.iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the details request; the flow continues in mAppStyleDetailsCallBack and
				// then in handler.
				getAppStyleDetails(list.get((Integer) v.getTag()).StyleCode);
			}
		});
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewProductDetailsActivity.launch(mContext, list.get(position).StyleCode);
			}
		});
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewProductDetailsActivity.launch(mContext, list.get(position).StyleCode);
			}
		});
		return convertView;
	}

	@Override
	public Result getItem(int position) {

		return list.get(position);
	}

	private class ViewHodler {
		ImageView iv_image, iv_shopping_cart;
		TextView tv_name, tv_comment, tv_price, mValue;
	}

	/**
	 * Asynchronous details request; field lists come from the entity so that parse can read what
	 * was requested.
	 */
	private void getAppStyleDetails(String stylecode) {
		Tools.dialog(mContext);
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		// 基本字段，图片字段
		params.put("styleFields", mProductDetailEntity.getFields1());
		params.put("warePicPathFields", mProductDetailEntity.getFields3());
		params.put("promoteStyleFields", mProductDetailEntity.getFields4());
		params.put("stylecode", stylecode);
		params.put("imgtype", "L");
		params.put("highimgtype", "H");
		params.put("ordersource", "11");
		params.put("cuscode", cuscode);
		SharedPreferences spf = mContext.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		DisplayMetrics dm = Tools.getScreenResolution(mContext);
		// Sent as width*height, for example "1080*1920".
		params.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
		// When the showoriginalimage preference is on, network is sent as "WIFI" regardless of the
		// real network type.
		boolean showOriginalImg = spf.getBoolean("showoriginalimage", false);
		if (showOriginalImg) {
			params.put("network", "WIFI");
		} else {
			params.put("network", Tools.getNetworkType(mContext));
		}
		RiSenBusinessManager.getAppStyleDetails(mContext, params.toString(),
				mAppStyleDetailsCallBack);
	}

	/**
	 * Blocking variant of getAppStyleDetails on a new thread through AccessServer.postapi7, with
	 * the same branching; a null response posts no message.
	 */
	private void downloadData(final String stylecode) {
		Tools.dialog(mContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// 基本字段，图片字段
				params.put("styleFields", mProductDetailEntity.getFields1());
				params.put("warePicPathFields", mProductDetailEntity.getFields3());
				params.put("promoteStyleFields", mProductDetailEntity.getFields4());
				params.put("stylecode", stylecode);
				params.put("imgtype", "L");
				params.put("highimgtype", "H");
				params.put("ordersource", "11");
				params.put("cuscode", cuscode);
				SharedPreferences spf = mContext.getSharedPreferences("user",
						Context.MODE_PRIVATE);
				DisplayMetrics dm = Tools.getScreenResolution(mContext);
				params.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
				boolean showOriginalImg = spf.getBoolean("showoriginalimage",
						false);
				if (showOriginalImg) {
					params.put("network", "WIFI");
				} else {
					params.put("network", Tools.getNetworkType(mContext));
				}
				JSONObject jsonObj = AccessServer.postapi7(mContext,
						"https://mobileapi.shop.example/service/invoke/", params,
						mContext.getString(R.string.spapiuser),
						mContext.getString(R.string.spapipwd),
						mContext.getString(R.string.APPproductapikey),
						"AppStyleDetails");
				// Parsing and message posting happen on the worker thread; only the UI work moves
				// to handler.
				if (jsonObj != null) {
					mProductDetailEntity.parse(jsonObj);
					if ("1".equals(mProductDetailEntity.Code)) {
						if (mProductDetailEntity.getStyleEntity().IsWebSale == 0) {
							showErrorMsg = "该商品已下架";
							handler.sendMessage(handler.obtainMessage(ERROR));
						} else {
							if (mProductDetailEntity.getStyleEntity().IsKit != 1) {
								if (!mProductDetailEntity.isIsError()
										&& mProductDetailEntity.getStyleEntity() != null) {
									handler.sendEmptyMessage(SUCCESS);
								} else {
									showErrorMsg = mProductDetailEntity.Message;
									handler.sendMessage(handler
											.obtainMessage(ERROR));
								}
							} else {
								mSuitDetailEntity.parse(jsonObj);
								if (!mSuitDetailEntity.isIsError()
										&& mSuitDetailEntity.getStyleEntity() != null) {
									handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
								} else {
									showErrorMsg = mSuitDetailEntity.Message;
									handler.sendMessage(handler
											.obtainMessage(ERROR));
								}
							}
						}
					} else {
						showErrorMsg = mProductDetailEntity.Message;
						handler.sendMessage(handler.obtainMessage(ERROR));
					}
				}
			}
		}).start();
	}

	/**
	 * 新加入购物车（促销包含购物车）
	 */
	private void newAddShopCar() {
		// Guard: when a style is present and either IsWebSale is not 1 or there is no color list,
		// an alert is shown and no request is sent; a null style entity passes this guard.
		if (mProductDetailEntity.getStyleEntity() != null
				&& (mProductDetailEntity.getStyleEntity().IsWebSale != 1
						|| mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize
						.size() == 0)) {
			Tools.alertDialog2(mContext, "提示信息", "该商品已经下架，不能购买");
			whertherbuynow = false;
			return;
		}
		Tools.dialog(mContext);
		// The SKU is the WareCode at [colorPosition][sizePosition], as chosen in the dialog.
		skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList
				.get(sizePosition).WareCode;
		if (!"".equals(skuSelected) && skuSelected != null) {
			// prmCode counts as absent when it is null, empty, or the literal text "null"; only a
			// real code goes through the promotion endpoint.
			if (!"null".equals(mProductDetailEntity.prmCode) && (mProductDetailEntity.prmCode != null) && !"".equals(mProductDetailEntity.prmCode)) {// 存在促销包含
				getAddPromoteProduct();
			} else {// 不存促销包含，执行添加单品添加到购物车
				getAddToCartProduct();
			}
		}
	}
	/**
	 * 添加促销包含购物车
	 */
	private void getAddPromoteProduct() {
		Lock mLock = new ReentrantLock();
		mLock.lock();
		// Adds the selected SKU under the promotion prmCode with the chosen quantity and the local
		// IP; the result arrives in mAddPromoteCallBack.
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		params.put("cuscode", cuscode);
		params.put("cartType", "11");
		params.put("prmcode", mProductDetailEntity.prmCode);
		params.put("warecode", skuSelected);
		params.put("qty", String.valueOf(select_number));
		params.put("ip", Tools.getLocalIpAddress(mContext));
		RiSenBusinessManager.getAddPromote(mContext, params.toString(),
				mAddPromoteCallBack);
	}
	/**
	 * 单品添加购物车
	 */
	private void getAddToCartProduct() {
		// Plain single-SKU add; the result arrives in mAddToCartCallBack.
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		params.put("cuscode", cuscode);
		params.put("wareCode", skuSelected);
		params.put("Qty", String.valueOf(select_number));
		RiSenBusinessManager.getAddToCart(mContext, params.toString(),
				mAddToCartCallBack);
	}
	/*
	 * 添加套餐进入购物车
	 */
	private void addtocart(final String selectWareCode,
			final String selectkitwarecount) {
		// Threaded kit add through AccessServer.postapi7 that mirrors mAddToKitCartCallBack,
		// except that a null response posts ADDCARTERROR with a server-error text.
		Tools.dialog(mContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("kitStyleCode",
						mSuitDetailEntity.getStyleEntity().StyleCode);
				params.put("subKitWareCodes", selectWareCode);// 传SKU
				params.put("subKitWareCount", selectkitwarecount);// SKU对应数量
				params.put("kitype", "1");
				params.put("cuscode", cuscode);
				JSONObject jsonObj = AccessServer.postapi7(mContext,
						"https://mobileapi.shop.example/service/invoke/", params,
						mContext.getString(R.string.spapiuser),
						mContext.getString(R.string.spapipwd),
						mContext.getString(R.string.spcartapikey),
						"AddToKitCart");
				if (jsonObj != null) {
					try {
						if (!jsonObj.getBoolean("IsError")) {
							if (!jsonObj.isNull("Body")) {
								JSONObject body = jsonObj.getJSONObject("Body");
								String Code = body.getString("Code");
								if ("1".equals(Code)) {
									handler.sendMessage(handler
											.obtainMessage(ADDCARTSUCCESS));
								} else {
									showErrorMsg = body.getString("Message");
									if ("".equals(showErrorMsg)) {
										showErrorMsg = "服务器异常，请稍后再试";
									}
									handler.sendMessage(handler
											.obtainMessage(ADDCARTERROR));
								}
							} else {
								showErrorMsg = "数据异常";
								handler.sendMessage(handler
										.obtainMessage(ADDCARTERROR));
							}
						} else {
							handler.sendMessage(handler
									.obtainMessage(ADDCARTERROR));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showErrorMsg = "服务器异常，请稍后再试";
					handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
				}
			}
		}).start();
	}
	/**
	 * 选颜色，选尺寸 监听
	 */
	private class PChangeSizeAndColorCallback implements
			DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback {
		// 改变尺码颜色监听
		@Override
		public void OnChangeSizeAndColor(int selectColorPosition,
				int selectSizePosition, int buyCount,
				boolean isClickBuyNowButton) {
			// Only records the selection; no request is sent until the add-to-cart callback fires.
			colorPosition = selectColorPosition;
			sizePosition = selectSizePosition;
			select_number = buyCount;
		}
	}
	/**
	 * 加入购物车 监听
	 */
	private class PAddShopCarCallback implements DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback {
		// 加入购物车的监听
		@Override
		public void OnAddToShopCar(boolean N) {
			// Records whether buy-now was pressed, then runs the off-sale check and the cart
			// request.
			whertherbuynow = N;
			newAddShopCar();
		}

		@Override
		public void AddPreSaleToCart(boolean isPreSale) {

		}

	}
	/**
	 * 套餐加入购物车 监听
	 */
	private class PSuitChangeSizeAndColorCallback implements
			DialogOnBottomForSuitAddOrBuy.SuitAddOrBuyCallback {

		@Override
		public void OnSuitAddOrBuy(String StyleCodeList,
				String StyleCodeCountList, boolean notselectall) {
			// The codes and counts come from the suit dialog; notselectall is not consulted here.
			getAddToKitCart(StyleCodeList, StyleCodeCountList);
		}

	}
}
