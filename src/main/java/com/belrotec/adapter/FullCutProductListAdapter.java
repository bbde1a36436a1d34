/*
 * Binds a list of search results into rows whose layout depends on type, and lets the rows that
 * show a cart icon start an add-to-cart flow. Tapping that icon requests the style's details. The
 * reply is parsed into the shared mProductDetailEntity, or into mSuitDetailEntity for kits, and a
 * message is posted to handler, which opens either the single-product or the kit bottom dialog.
 * The dialogs report color, size and quantity through the inner callback classes, which store them
 * in fields before the cart request is sent. Cart replies come back as handler messages that
 * refresh the cart count and broadcast the change, or show a toast.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.FullCutActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.search.Result;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.DialogOnBottomForSuitAddOrBuy;
import com.belrotec.ui.ToastMessageView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class FullCutProductListAdapter extends BaseAdapter {

	/**
	 * Message codes the network callbacks post to handler; each value matches one case in
	 * handleMessage, so a new outcome needs both a constant and a case there.
	 */
	private static final int SUCCESS = 100;
	private static final int DOWNLOAD_SUCCESS = 101;
	private List<Result> productList;
	private Activity mContext;
	private final static int ADDCARTSUCCESS = 110;
	private static final int ADDCARTERROR = 120;
	private NewProductDetailEntity mProductDetailEntity;
	/**
	 * Set from the dialog's buy-now choice in PAddShopCarCallback; the off-sale check and the
	 * failed replies in the promote and plain cart callbacks reset it to false.
	 */
	private boolean whertherbuynow = false;
	private String skuSelected;
	private NewSuitDetailEntity mSuitDetailEntity;
	/**
	 * Static, so one value is shared by every adapter instance and can be read by other classes;
	 * each is set true right after its dialog is shown.
	 */
	public static boolean isColorSizeDialogShowing = false;
	public static boolean isAddBuyDialogShowing = false;
	/**
	 * Customer code sent with every request. The constructor fills it from the "u_cuscode"
	 * preference, or from "udid" and then the device id when that is empty.
	 */
	private String cuscode;

	/**
	 * These three hold the last choice reported by PChangeSizeAndColorCallback. sizePosition
	 * starts at -1, so the dialog must report a size before newAddShopCar indexes the size list,
	 * or List.get(-1) throws.
	 */
	private int colorPosition = 0;
	private int sizePosition = -1;
	/**
	 * Also added to the stored "shopcartnum" count when ADDCARTSUCCESS is handled.
	 */
	private int select_number = 1;
	public static final int ERROR = 102;
	/**
	 * Set up in the constructor to print at least one integer digit and at most two fraction
	 * digits, so 199.0 prints as "199" and 0.456 as "0.46", with locale-dependent grouping.
	 */
	private NumberFormat format;
	/**
	 * Written by the callbacks before they post ERROR or ADDCARTERROR; only the ERROR case shows
	 * it in a toast.
	 */
	private String showErrorMsg;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the adapter. Callbacks and worker threads post here so every dialog and toast is
	 * created on that thread.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Runs for every message before the switch, so both success and failure paths pass
			// through it.
			Tools.ablishDialog();
			switch (msg.what) {

			case SUCCESS:
				// A style whose IsGift is 1 ends here with a toast; the return skips the dialog.
				if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
					Toast.makeText(mContext, "此商品是礼品，不能购买", Toast.LENGTH_SHORT).show();
					return;
				}
				// Any exception while building or showing the dialog, such as malformed entity
				// data, turns into a toast instead of a crash.
				try {
					DialogOnBottomForProductDeatilsAddOrBuy dialog = new DialogOnBottomForProductDeatilsAddOrBuy(
							mContext, mProductDetailEntity, false, false);
					dialog.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
					dialog.setOnAddToShopCarCallback(new PAddShopCarCallback());
					// The hosting activity must contain a view with id productlist to anchor the
					// popup at the bottom of the screen.
					dialog.showAtLocation((View) mContext.findViewById(R.id.productlist),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					isColorSizeDialogShowing = true;
				} catch (Exception e) {
					Toast.makeText(mContext, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case ERROR:
				Toast.makeText(mContext, showErrorMsg, Toast.LENGTH_SHORT).show();
				break;
			case DOWNLOAD_SUCCESS:
				if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
					Toast.makeText(mContext, "此商品是礼品，不能购买", Toast.LENGTH_SHORT).show();
					return;
				}
				// The kit dialog takes the screen metrics, read here from the activity's default
				// display.
				DisplayMetrics dm = new DisplayMetrics();
				mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
				try {
					DialogOnBottomForSuitAddOrBuy dialog1 = new DialogOnBottomForSuitAddOrBuy(mContext,
							mSuitDetailEntity, dm, false, null);
					dialog1.setOnSuitAddOrBuyCallback(new PSuitChangeSizeAndColorCallback());
					dialog1.showAtLocation((View) mContext.findViewById(R.id.productlist),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					isAddBuyDialogShowing = true;
				} catch (Exception e) {
					Toast.makeText(mContext, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case ADDCARTSUCCESS:
				((FullCutActivity) mContext).loadCartAmount();
				SharedPreferences sp = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
				// The stored count grows by the chosen quantity: with 3 stored and select_number
				// 2, 5 is written. commit writes synchronously, before the broadcast goes out.
				int shopcartnum = sp.getInt("shopcartnum", 0);
				shopcartnum = shopcartnum + select_number;
				sp.edit().putInt("shopcartnum", shopcartnum).commit();
				// Sent so other screens listening for this action can refresh their cart badge.
				Intent intent = new Intent("action_shopcar_num_change");
				mContext.sendBroadcast(intent);
				ToastMessageView toastMessage = new ToastMessageView(mContext, "成功添加到购物车");
				toastMessage.setGravity(Gravity.CENTER, 0, 0);
				toastMessage.show();
				break;
			case ADDCARTERROR:
				Toast.makeText(mContext, "加入购物车失败了，你可以联系我们", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	private int type;

	/**
	 * context must be an Activity, since it is cast and later used for getLayoutInflater,
	 * getWindowManager and findViewById.
	 */
	public FullCutProductListAdapter(Context context, List<Result> productList, int productstate, int type) {

		this.mContext = (Activity) context;
		this.productList = productList;
		this.type = type;
		mProductDetailEntity = new NewProductDetailEntity();
		mSuitDetailEntity = new NewSuitDetailEntity();
		SharedPreferences sp_user = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		this.cuscode = sp_user.getString("u_cuscode", "");
		if ("".equals(cuscode)) {
			// Tools.getDeviceId is evaluated as the default even when "udid" is present.
			cuscode = sp_user.getString("udid", Tools.getDeviceId(mContext));
		}
		format = NumberFormat.getNumberInstance();
		format.setMinimumIntegerDigits(1);
		format.setMaximumFractionDigits(2);
	}

	/**
	 * The list reference is kept, not copied, so clearData later empties the caller's own list
	 * object.
	 */
	public void updateaData(List<Result> productList) {

		this.productList = productList;
		this.notifyDataSetChanged();

	}

	public void clearData() {

		// A null or empty list is left as is, and no change notice is sent.
		if (productList != null && productList.size() > 0) {
			productList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return productList.size();
	}

	@Override
	public Object getItem(int position) {

		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are just positions, so they change when the list is replaced.
		return position;
	}

	/**
	 * Holds the views found once per inflated row. mValue and iv_shopping_cart are only looked up
	 * for type 2 and stay null for other layouts, which getView checks before use.
	 */
	class ViewHolder {

		protected RelativeLayout relativeLayout1;
		protected TextView title;
		protected ImageView image;
		protected TextView price;
		protected TextView refprice;
		protected TextView mValue;
		protected ImageView iv_shopping_cart;
	}

	/**
	 * type is fixed per adapter, so a recycled convertView always comes from the same layout and
	 * its tag is a ViewHolder with the same fields filled.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = mContext.getLayoutInflater();
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			if (type == 1) {
				convertView = inflater.inflate(R.layout.searchproduct_listview1, parent, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.name);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.productImg);
				viewHolder.refprice = (TextView) convertView.findViewById(R.id.refprice);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.fullcutproduct_listview2, parent, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.name);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.mValue = (TextView) convertView.findViewById(R.id.tv_expand_m_value);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.productImg);
				viewHolder.refprice = (TextView) convertView.findViewById(R.id.refprice);
				viewHolder.iv_shopping_cart = (ImageView) convertView.findViewById(R.id.iv_shopping_cart);
			} else {
				convertView = inflater.inflate(R.layout.searchproduct_listview3, parent, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.name);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.productImg);
				viewHolder.refprice = (TextView) convertView.findViewById(R.id.refprice);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			String url = productList.get(position).PicUrl;
			/* 其它列表样式把中图地址换成大图地址 */
			if (type != 1 && type != 2) {
					String scheme = url.startsWith("https://") ? "https://" : "http://";
					url = url.replace("/mmiddle/", "/large/").replace("/middle/", "/large/");
					url = url.replace(scheme, "");
					// A null PicUrl throws here; the outer catch then leaves the rest of the row
					// unbound.
					String[] strs = url.split("/");
					url = scheme + url.replace(strs[strs.length - 1], strs[strs.length - 1].replace("mm", "l"))
							.replace(strs[strs.length - 1], strs[strs.length - 1].replace("m", "l"));
			}

			viewHolder.title.setText(productList.get(position).StyleName);
			String Refprice = productList.get(position).MarketPrice;
			String NowPrice = productList.get(position).SalePrice;

			// Double.valueOf throws on a null or non-numeric price. The catch below then clears the
			// prices, and the rest of this row's binding goes on.
			try {
				double normalOrBrandPriceD = Double.valueOf(Refprice);
				double minSalePriceD = Double.valueOf(NowPrice);
				viewHolder.refprice
						.setText("￥" + format.format(Float.parseFloat(productList.get(position).MarketPrice)));
				// Strike-through marks the market price as the old price.
				viewHolder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// The old price shows only when the sale price is lower: market 199 and sale 159
				// shows a struck "￥199"; equal or higher prices hide it.
				if (minSalePriceD > normalOrBrandPriceD || minSalePriceD == normalOrBrandPriceD) {
					viewHolder.refprice.setVisibility(View.GONE);
				} else {
					viewHolder.refprice.setVisibility(View.VISIBLE);
				}
				viewHolder.price.setText("￥" + format.format(Float.parseFloat(productList.get(position).SalePrice)));
			} catch (Exception e) {
				e.printStackTrace();
				viewHolder.refprice.setVisibility(View.GONE);
				viewHolder.price.setText("");
			}
			int expenseValue = productList.get(position).ExpenseValue;
			// mValue is filled only for type 2. For other types it is null and is skipped. A value
			// of 0 or less hides the label, so a recycled row does not keep an earlier "M" label.
			if (expenseValue > 0 && viewHolder.mValue != null) {
				viewHolder.mValue.setVisibility(View.VISIBLE);
				viewHolder.mValue.setText(expenseValue + "M");
			} else if (viewHolder.mValue != null) {
				viewHolder.mValue.setVisibility(View.GONE);
			}

			viewHolder.image.setTag(url);

			UILApplication.mFinalBitmap.display(viewHolder.image, url, UILApplication.DefaultImageBg,
					UILApplication.DefaultImageBg);

			if (viewHolder.iv_shopping_cart != null) {
				// The position is stored as a tag and read at click time, and a new listener
				// replaces the old one on each bind, so a recycled row opens the item now shown.
				viewHolder.iv_shopping_cart.setTag(position);
				viewHolder.iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						getAppStyleDetails(productList.get((Integer) v.getTag()).StyleCode);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Handles the kit cart reply: success needs IsError false and a Body whose Code is "1".
	 * Otherwise the Body's Message, with a fallback text when empty, or a fixed text when Body is
	 * null, goes into showErrorMsg and ADDCARTERROR is posted.
	 */
	private FinalAjaxCallBack mAddToKitCartCallBack = new FinalAjaxCallBack() {

		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);
			try {

				JSONObject jsonObjO = new JSONObject(t);
				try {
					if (!jsonObjO.getBoolean("IsError")) {
						if (!jsonObjO.isNull("Body")) {
							JSONObject jsonObjBody = jsonObjO.getJSONObject("Body");
							if ("1".equals(jsonObjBody.getString("Code")))
								handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
							else {
								showErrorMsg = jsonObjBody.getString("Message");
								if("".equals(showErrorMsg)){
									showErrorMsg = "服务器异常，请稍后再试";
								}
		
								handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
							}
	
						} else {
							showErrorMsg = "数据异常";
							handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
						}
					}else{
						handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
	 * Decides which dialog opens. Code "1" with a style entity is checked first; IsWebSale 0 stops
	 * with an off-sale error; IsKit 1 re-parses the same JSON as a suit and posts
	 * DOWNLOAD_SUCCESS; otherwise IsError is checked before SUCCESS. Any other Code posts the
	 * entity's Message.
	 */
	private FinalAjaxCallBack mAppStyleDetailsCallBack = new FinalAjaxCallBack() {

		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);
			try {
				JSONObject jsonObjO = new JSONObject(t);
				// The shared entity is overwritten on each reply, so the handler and the later
				// cart request read whichever style was fetched last.
				mProductDetailEntity.parse(jsonObjO);
				if ("1".equals(mProductDetailEntity.Code) && mProductDetailEntity.getStyleEntity() != null) {
					if (mProductDetailEntity.getStyleEntity().IsWebSale == 0) {
						showErrorMsg = "该商品已下架";
						handler.sendMessage(handler.obtainMessage(ERROR));
						return;
					}
					if (mProductDetailEntity.getStyleEntity().IsKit == 1) {
						mSuitDetailEntity.parse(jsonObjO);
						if (!mSuitDetailEntity.isIsError() && mSuitDetailEntity.getStyleEntity() != null) {
							handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
							return;
						} else {
							showErrorMsg = mSuitDetailEntity.Message;
							handler.sendMessage(handler.obtainMessage(ERROR));
							return;
						}

					}
					if (mProductDetailEntity.isIsError() || mProductDetailEntity.getStyleEntity() == null) {
						showErrorMsg = mProductDetailEntity.Message;
						handler.sendMessage(handler.obtainMessage(ERROR));
						return;
					}

					handler.sendEmptyMessage(SUCCESS);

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
	/**
	 * Handles the promotion cart reply. get returns the raw value, so the Code must arrive as the
	 * JSON string "1"; a numeric 1 fails the equals check and is reported as ADDCARTERROR.
	 */
	private FinalAjaxCallBack mAddPromoteCallBack = new FinalAjaxCallBack() {

		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);
			try {
				JSONObject jsonObjO = new JSONObject(t);
				try {
					JSONObject jsonObjBody = jsonObjO.getJSONObject("Body");
					if ("1".equals(jsonObjBody.get("Code")))
						handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
					else {
						whertherbuynow = false;
						handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					whertherbuynow = false;
					handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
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
	 * Handles the plain cart reply; any Code other than "1" resets the buy-now flag and posts
	 * ADDCARTERROR.
	 */
	private FinalAjaxCallBack mAddToCartCallBack = new FinalAjaxCallBack() {

		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);
			try {
				JSONObject jsonObjO = new JSONObject(t);
				// When Body is null or has no Code, the add is reported as failed.
				if (!jsonObjO.isNull("Body")) {
					try {
						JSONObject jsonObjBody = jsonObjO.getJSONObject("Body");
						if ("1".equals(jsonObjBody.getString("Code")))
							handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
						else {
							whertherbuynow = false;
							handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						whertherbuynow = false;
						handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
					}
				} else {
					whertherbuynow = false;
					handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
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
	 * Forwards the kit dialog's ware codes and quantity into the kit cart request.
	 */
	private class PSuitChangeSizeAndColorCallback implements DialogOnBottomForSuitAddOrBuy.SuitAddOrBuyCallback {

		@Override
		public void OnSuitAddOrBuy(String wareCode, String qty, boolean isAddOrBuy) {

			getAddToKitCart(wareCode, qty);
		}

	}

	/**
	 * Only stores the selection; the request itself starts later through PAddShopCarCallback.
	 */
	private class PChangeSizeAndColorCallback
			implements DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback {

		@Override
		public void OnChangeSizeAndColor(int colorPosition, int sizePosition, int select_number, boolean isAddOrBuy) {

			FullCutProductListAdapter.this.colorPosition = colorPosition;
			FullCutProductListAdapter.this.sizePosition = sizePosition;
			FullCutProductListAdapter.this.select_number = select_number;
		}

	}

	private class PAddShopCarCallback implements DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback {

		@Override
		public void OnAddToShopCar(boolean isBuyNow) {

			// The buy-now flag is stored before newAddShopCar, since its failure paths reset it.
			whertherbuynow = isBuyNow;
			newAddShopCar();
		}

		@Override
		public void AddPreSaleToCart(boolean isAddOrBuy) {

		}
	}

	/** 加入购物车 **/
	private void newAddShopCar() {
		// When a style entity is present, the add is refused if IsWebSale is not 1 or there is no
		// color list to pick a ware from.
		if (mProductDetailEntity.getStyleEntity() != null
				&& (mProductDetailEntity.getStyleEntity().IsWebSale != 1
						|| mProductDetailEntity.ColorListForSize == null
						|| mProductDetailEntity.ColorListForSize.size() == 0)) {
			Tools.alertDialog2(mContext, "提示信息", "该商品已经下架，不能购买");
			whertherbuynow = false;
			return;
		}

		// The progress dialog opens before the lookup; an empty or null ware code then sends no
		// request.
		Tools.dialog(mContext);
		// Picks the ware by color, then size: colorPosition 1 and sizePosition 0 take the first
		// size of the second color.
		skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
		if (!"".equals(skuSelected) && skuSelected != null) {
			// A promotion code that is not null, not empty and not the text "null" sends the
			// promotion request; anything else uses the plain cart request.
			if (!"null".equals(mProductDetailEntity.prmCode) && mProductDetailEntity.prmCode != null
					&& !"".equals(mProductDetailEntity.prmCode)) {
				getAddPromoteProduct();
			} else {
				getAddToCartProduct();
			}
		}
	}

	/** 添加促销商品 **/
	private void getAddPromoteProduct() {

		ReentrantLock reentrantLock = new ReentrantLock();
		reentrantLock.lock();
		// Promotion request body: cartType "11", the promotion code, the chosen ware, the quantity
		// as a string and the device's local IP address.
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		params.put("cuscode", cuscode);
		params.put("cartType", "11");
		params.put("prmcode", mProductDetailEntity.prmCode);
		params.put("warecode", skuSelected);
		params.put("qty", String.valueOf(select_number));
		params.put("ip", Tools.getLocalIpAddress(mContext));

		RiSenBusinessManager.getAddPromote(mContext, params.toString(), mAddPromoteCallBack);
	}

	/** 添加普通商品 **/
	private void getAddToCartProduct() {
		// The plain request spells its keys "wareCode" and "Qty", unlike the promotion request,
		// and each must match its own endpoint as written.
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		params.put("cuscode", cuscode);
		params.put("wareCode", skuSelected);
		params.put("Qty", String.valueOf(select_number));
		RiSenBusinessManager.getAddToCart(mContext, params.toString(), mAddToCartCallBack);
	}

	/**
	 * Needs mSuitDetailEntity to hold a style entity, which the DOWNLOAD_SUCCESS path checks
	 * before the kit dialog opens.
	 */
	private void getAddToKitCart(String wareCode, String qty) {

		Tools.dialog(mContext);
		com.alibaba.fastjson.JSONObject paramsObj = new com.alibaba.fastjson.JSONObject();
		paramsObj.put("kitStyleCode", mSuitDetailEntity.getStyleEntity().StyleCode);
		paramsObj.put("subKitWareCodes", wareCode);
		paramsObj.put("subKitWareCount", qty);
		paramsObj.put("kitype", "1");
		paramsObj.put("cuscode", cuscode);
		RiSenBusinessManager.getAddToKitCart(mContext, paramsObj.toString(), mAddToKitCartCallBack);
	}

	/**
	 * Sends the same kit request as getAddToKitCart, but blocks on AccessServer.postapi7 in a new
	 * thread and posts the outcome to handler. The user, password and key strings come from
	 * resources. A null reply posts ADDCARTERROR with a server text.
	 */
	private void addtocart(final String wareCode, final String qty) {
		Tools.dialog(mContext);
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("kitStyleCode", mSuitDetailEntity.getStyleEntity().StyleCode);
				paramsMap.put("subKitWareCodes", wareCode);
				paramsMap.put("subKitWareCount", qty);
				paramsMap.put("kitype", "1");
				paramsMap.put("cuscode", cuscode);
				JSONObject jsonAddtocart = AccessServer.postapi7(mContext,
						"https://mobileapi.shop.example/service/invoke/", paramsMap,
						mContext.getString(R.string.spapiuser), mContext.getString(R.string.spapipwd),
						mContext.getString(R.string.spcartapikey), "AddToKitCart");
				if (null != jsonAddtocart) {
					try {

						if (!jsonAddtocart.getBoolean("IsError")) {
							if (!jsonAddtocart.isNull("Body")) {
								JSONObject jsonObjBody = jsonAddtocart.getJSONObject("Body");
								if ("1".equals(jsonObjBody.getString("Code")))
									handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
								else {
									showErrorMsg = jsonObjBody.getString("Message");
									if("".equals(showErrorMsg)){
										showErrorMsg = "服务器异常，请稍后再试";
									}
			
									handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
								}
		
							} else {
								showErrorMsg = "数据异常";
								handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
							}
						}else{
							handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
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
	 * Builds the detail request for one style: field lists from the entity, image types "L" and
	 * "H", order source "11", the customer code and the resolution as width*height, such as
	 * "1080*1920".
	 */
	private void getAppStyleDetails(final String styleCode) {
		Tools.dialog(mContext);
		com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
		map.put("styleFields", mProductDetailEntity.getFields1());
		map.put("warePicPathFields", mProductDetailEntity.getFields3());
		map.put("promoteStyleFields", mProductDetailEntity.getFields4());
		map.put("stylecode", styleCode);
		map.put("imgtype", "L");
		map.put("highimgtype", "H");
		map.put("ordersource", "11");
		map.put("cuscode", cuscode);
		SharedPreferences sp = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		DisplayMetrics dm = Tools.getScreenResolution(mContext);
		map.put("resolution", dm.widthPixels + "*" + dm.heightPixels);

		// When the "showoriginalimage" preference is on, "WIFI" is sent whatever the real network,
		// which requests the full images.
		if (sp.getBoolean("showoriginalimage", false)) {
			map.put("network", "WIFI");
		} else {
			map.put("network", Tools.getNetworkType(mContext));
		}
		RiSenBusinessManager.getAppStyleDetails(mContext, map.toString(), mAppStyleDetailsCallBack);
	}

	/**
	 * A blocking form of getAppStyleDetails. It runs postapi7 on a new thread and applies the same
	 * checks on the reply before posting SUCCESS, DOWNLOAD_SUCCESS or ERROR.
	 */
	private void downloadData(final String productcode) {
		Tools.dialog(mContext);
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("styleFields", mProductDetailEntity.getFields1());
				map.put("warePicPathFields", mProductDetailEntity.getFields3());
				map.put("promoteStyleFields", mProductDetailEntity.getFields4());
				map.put("stylecode", productcode);
				map.put("imgtype", "L");
				map.put("highimgtype", "H");
				map.put("ordersource", "11");
				map.put("cuscode", cuscode);
				SharedPreferences sp = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
				DisplayMetrics dm = Tools.getScreenResolution(mContext);
				map.put("resolution", dm.widthPixels + "*" + dm.heightPixels);

				if (sp.getBoolean("showoriginalimage", false)) {
					map.put("network", "WIFI");
				} else {
					map.put("network", Tools.getNetworkType(mContext));
				}
				JSONObject jsonAppStyleDetails = AccessServer.postapi7(mContext,
						"https://mobileapi.shop.example/service/invoke/", map,
						mContext.getString(R.string.spapiuser), mContext.getString(R.string.spapipwd),
						mContext.getString(R.string.APPproductapikey), "AppStyleDetails");

				// A null reply posts no message.
				if (jsonAppStyleDetails != null) {
					mProductDetailEntity.parse(jsonAppStyleDetails);
					if ("1".equals(mProductDetailEntity.Code)) {
						if (mProductDetailEntity.getStyleEntity().IsWebSale == 0) {
							showErrorMsg = "该商品已下架";
							handler.sendMessage(handler.obtainMessage(ERROR));
							return;
						}
						if (mProductDetailEntity.getStyleEntity().IsKit == 1) {
							mSuitDetailEntity.parse(jsonAppStyleDetails);
							if (!mSuitDetailEntity.isIsError() && mSuitDetailEntity.getStyleEntity() != null) {
								handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
								return;
							} else {
								showErrorMsg = mSuitDetailEntity.Message;
							}
							handler.sendMessage(handler.obtainMessage(ERROR));
							return;
						}
						if (mProductDetailEntity.isIsError() || mProductDetailEntity.getStyleEntity() == null) {

							showErrorMsg = mProductDetailEntity.Message;
							handler.sendMessage(handler.obtainMessage(ERROR));
							return;
						}
						handler.sendEmptyMessage(SUCCESS);
					} else {

						showErrorMsg = mProductDetailEntity.Message;
						handler.sendMessage(handler.obtainMessage(ERROR));
					}

				}
			}
		}).start();
	}
}
