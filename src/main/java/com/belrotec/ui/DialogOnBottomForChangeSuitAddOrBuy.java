/*
 * A bottom dialog that lets the user pick a new color and size for each item of a kit that is
 * already in the shopping cart, and then replaces that cart entry. The constructor groups the
 * kit's colors by style code into suitMap, restores the earlier choices from the cart item's ware
 * codes, and inflates one row of color and size lists per kit item. Confirming joins the chosen
 * ware codes with pipes and asks the server to remove the old cart entry. Through the handler,
 * message 217 then adds the kit again, and message 138 marks the cart non-empty, runs the refresh
 * callback and dismisses. Every per-item list is indexed by kit item position, which is also the
 * row's child index in ll_add_layout.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.OnItemClickListener;
import com.welnetra.net.DialogOnBottomManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.ModifyNumAnalysis;
import com.belrotec.android.entity.ChangeShopCartItem;
import com.belrotec.android.entity.ProductDetail.KitDetails;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.ProductDetail.ProductDetailEntity;
import com.belrotec.android.entity.ShoppingCart.KitDetail;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogOnBottomForChangeSuitAddOrBuy extends DialogOnBottom {

	private Context context;
	private DisplayMetrics dm;
	private View mMenuView;
	private NewSuitDetailEntity mSuitEntity;
	private LinearLayout ll_add_layout;
	/**
	 * Maps a style code to the colors in ColorListForSize whose StyleCode matches it. A style with
	 * no matching color gets no entry, so get returns null for it.
	 */
	private HashMap<String, ArrayList<ProductDetailEntity.Color>> suitMap;

	/**
	 * Chosen color index for each kit item. It starts at 0, so the first color is selected by
	 * default.
	 */
	private ArrayList<Integer> isColorCheckedPositionList;
	/**
	 * Chosen size index for each kit item, where -1 means no size is chosen; addOrBug stops while
	 * any entry is -1.
	 */
	private ArrayList<Integer> isSizeCheckedPositionList;

	/**
	 * One adapter per kit item, added in row order, so adapter i belongs to row i while every
	 * style has colors.
	 */
	private ArrayList<MyCustomAdapter> mColorAdapterList;
	private ArrayList<MyCustomAdapter> mSizeAdapterList;

	/**
	 * Display names of the current color and size for each kit item; an empty string means not
	 * chosen yet.
	 */
	private ArrayList<String> str_colorList;
	private ArrayList<String> str_sizeList;

	private ChangeShopCartItem mChangeShopCartItem;

	/**
	 * Text that the handler shows for message 108; each callback sets it before sending that
	 * message.
	 */
	private String showErrorMsg;
	/**
	 * Overwritten with each kit item's style code as the row-building loop runs.
	 */
	private String style_code = "";

	private int errorState;

	public DialogOnBottomForChangeSuitAddOrBuy(final Context context,ChangeShopCartItem mChangeShopCartItem, NewSuitDetailEntity mSuitEntity, DisplayMetrics dm) {
		super(context, R.layout.dialogonbottomforchangesuit_colorsize);
		this.context = context;
		this.mSuitEntity = mSuitEntity;
		this.mMenuView = super.mMenuView;
		// dm drives the dialog height, which is 80% of the screen height; for example, 1920 px
		// gives 1536.
		this.dm = dm;

		// 设置弹出窗体的高
		this.setHeight((int) (dm.heightPixels * 0.8));

		this.mChangeShopCartItem = mChangeShopCartItem;

		ll_add_layout = (LinearLayout) mMenuView.findViewById(R.id.ll_add_layout);

		suitMap = new HashMap<String, ArrayList<ProductDetailEntity.Color>>();

		isColorCheckedPositionList = new ArrayList<Integer>();
		isSizeCheckedPositionList = new ArrayList<Integer>();
		str_colorList = new ArrayList<String>();
		str_sizeList = new ArrayList<String>();

		mColorAdapterList = new ArrayList<MyCustomAdapter>();
		mSizeAdapterList = new ArrayList<MyCustomAdapter>();

		// 数据填充
		for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {

			// For each kit item, collects the colors of its style. put stores the same list object
			// on every match, so each style ends up with exactly one entry.
			String style_code = mSuitEntity.getKitdetailsList().get(i).getStyleCode();
			ArrayList<ProductDetailEntity.Color> mColorList = new ArrayList<ProductDetailEntity.Color>();

			for (int j = 0; j < mSuitEntity.ColorListForSize.size(); j++) {
				if (style_code.equals(mSuitEntity.ColorListForSize.get(j).StyleCode)) {
					mColorList.add(mSuitEntity.ColorListForSize.get(j));
					suitMap.put(style_code, mColorList);
				}
			}

			// Defaults for item i: first color, no size, empty names. add at index i equals the
			// current size, so it appends.
			isColorCheckedPositionList.add(i, 0);
			isSizeCheckedPositionList.add(i, -1);
			str_colorList.add("");
			str_sizeList.add("");
		}

		// 设置之前已选择的规格
		for (int i = 0; i < mChangeShopCartItem.getKitDetails().size(); i++) {
			// Restores the previous choice by finding the color j and size k whose WareCode equals
			// the cart detail's ware code. Cart detail i is taken to match kit item i, and its
			// style code is expected to be in suitMap. If several match, the last one wins; if
			// none match, the defaults stay.
			ArrayList<ProductDetailEntity.Color> mColorList = suitMap.get(mChangeShopCartItem.getKitDetails().get(i).getStyleCode());
			for (int j = 0; j < mColorList.size(); j++) {
				for (int k = 0; k < mColorList.get(j).SizeList.size(); k++) {
					if (mChangeShopCartItem.getKitDetails().get(i).getWareCode().equals(mColorList.get(j).SizeList.get(k).WareCode)) {
						isColorCheckedPositionList.set(i, j);
						isSizeCheckedPositionList.set(i, k);
						str_colorList.set(i, mColorList.get(j).getColorName());
						str_sizeList.set(i, mColorList.get(j).SizeList.get(k).SpecName);
					}
				}
			}
		}

		mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Confirm runs validation and then the remove-then-add request chain.
		mMenuView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addOrBug();
			}
		});

		// Builds one row per kit item and inserts it at index i, so row order equals kit order.
		for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {

			KitDetails mKitDetails = mSuitEntity.getKitdetailsList().get(i);
			style_code = mKitDetails.getStyleCode();

			final View colorItem = LayoutInflater.from(context).inflate(R.layout.dialogonbottomforsuit_item_colorsize, null);

			((TextView) colorItem.findViewById(R.id.tv_name)).setText(mKitDetails.getStyleName());

			final TextView tv_stock = (TextView) colorItem.findViewById(R.id.tv_stock);
			final TextView tv_color_size = (TextView) colorItem.findViewById(R.id.tv_color_size);
			final ImageView iv_product_img = (ImageView) colorItem.findViewById(R.id.iv_product_img);

			// 默认颜色
			final ArrayList<ProductDetailEntity.Color> currentCcolorList = suitMap.get(style_code);

			ImageView iv_close = (ImageView) colorItem.findViewById(R.id.iv_close);
			// Only the first row shows a close button, which dismisses the dialog like cancel.
			if (i == 0) {
				iv_close.setVisibility(View.VISIBLE);
				iv_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			} else {
				iv_close.setVisibility(View.GONE);
			}

			if (currentCcolorList != null && currentCcolorList.size() > 0) {
				// The row image always starts with the style's first color.
				UILApplication.mFinalBitmap.display(iv_product_img, currentCcolorList.get(0).FullPath);
			}

			com.custom.vg.list.CustomListView colorListView = (com.custom.vg.list.CustomListView) colorItem.findViewById(R.id.color_layout);
			colorListView.setDividerHeight(DensityUtil.dip2px(this.context, 8));
			colorListView.setDividerWidth(DensityUtil.dip2px(this.context, 10));

			if (currentCcolorList != null) {
				ArrayList<String> mColorNameList = new ArrayList<String>();
				for (ProductDetailEntity.Color items : currentCcolorList) {
					mColorNameList.add(items.ColorName);
				}

				// The adapter is preselected with the restored or default color index.
				MyCustomAdapter tempColorAdapter = new MyCustomAdapter(DialogOnBottomForChangeSuitAddOrBuy.this, mColorNameList);
				mColorAdapterList.add(tempColorAdapter);
				tempColorAdapter.setPosition(isColorCheckedPositionList.get(i));
				colorListView.setAdapter(tempColorAdapter);

				colorListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The row's index is read from its parent at click time; because rows are
						// added in kit order, it equals the kit item index.
						int index = ((ViewGroup) colorItem.getParent()).indexOfChild(colorItem);
						isColorCheckedPositionList.set(index, position);
						if (suitMap != null && suitMap.size() > 0) {
							KitDetails mKitDetails = mSuitEntity.getKitdetailsList().get(index);
							str_colorList.set(index, suitMap.get(mKitDetails.getStyleCode()).get(position).getColorName());
						}
						mColorAdapterList.get(index).setPosition(isColorCheckedPositionList.get(index));
						mColorAdapterList.get(index).notifyDataSetChanged();
						// Switching color reloads the size list for that color and resets its size
						// choice to -1. The label then asks for a size, and confirmation stays
						// blocked until a size is chosen.
						changeSizeAdapter(isColorCheckedPositionList.get(index), currentCcolorList, index, iv_product_img);
						tv_color_size.setText("请选择  尺码");
					}
				});

			}

			// 设置尺码列表
			int mSuitMapSize = 0;
			if (suitMap != null) {
				mSuitMapSize = suitMap.size();
			}

			com.custom.vg.list.CustomListView sizeListView = (com.custom.vg.list.CustomListView) colorItem.findViewById(R.id.size_layout);
			sizeListView.setDividerHeight(DensityUtil.dip2px(this.context, 8));
			sizeListView.setDividerWidth(DensityUtil.dip2px(this.context, 10));
			if (currentCcolorList != null) {
				ArrayList<String> mSizeNameList = new ArrayList<String>();
				// Size names come from the color currently chosen for item i.
				for (ProductDetailEntity.Size item : currentCcolorList.get(isColorCheckedPositionList.get(i)).SizeList) {
					mSizeNameList.add(item.SpecName);
				}
				MyCustomAdapter tempSizeAdapter = new MyCustomAdapter(DialogOnBottomForChangeSuitAddOrBuy.this, mSizeNameList);
				mSizeAdapterList.add(tempSizeAdapter);
				// The restored size is highlighted; -1 highlights nothing.
				tempSizeAdapter.setPosition(isSizeCheckedPositionList.get(i));
				sizeListView.setAdapter(tempSizeAdapter);

				sizeListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try {
							int index = ((ViewGroup) colorItem.getParent()).indexOfChild(colorItem);
							LogUtils.e("BelrotecBug", "onItemClick: " + index + position + id);
							// 再次点击已选尺码则取消选择
							if (position == isSizeCheckedPositionList.get(index)) {
								isSizeCheckedPositionList.set(index, -1);
							} else {
								isSizeCheckedPositionList.set(index, position);
							}

							if (isSizeCheckedPositionList.get(index) != -1) {
								// Stock text depends on the size's quantity. For example, 3 gives
								// a "only 3 left" message and 8 gives "in stock". A quantity of 0
								// gives an expected-arrival message if DiffInDays is 4, or "out of
								// stock" if DiffInDays is 0.
								long activeQty = currentCcolorList.get(isColorCheckedPositionList.get(index)).SizeList.get(isSizeCheckedPositionList.get(index)).ActiveQty;
								long diffInDays = currentCcolorList.get(isColorCheckedPositionList.get(index)).SizeList.get(isSizeCheckedPositionList.get(index)).DiffInDays;

								if (activeQty <= 0) {
									tv_stock.setText(diffInDays > 0 ? "预计" + diffInDays + "天到货" : "现在缺货");
								} else if (activeQty > 0 && activeQty <= 5) {
									tv_stock.setText("仅剩" + activeQty + "件");
								} else if (activeQty > 5) {
									tv_stock.setText("现在有货");
								}

								str_sizeList.set(index, currentCcolorList.get(isColorCheckedPositionList.get(index)).SizeList.get(isSizeCheckedPositionList.get(index)).SpecName);
								// The label shows the chosen color and size, each in quotes.
								tv_color_size.setText("\"" + str_colorList.get(index) + "\"" + "  " + "\"" + str_sizeList.get(index) + "\"");
							}

							mSizeAdapterList.get(index).setPosition(isSizeCheckedPositionList.get(index));
							mSizeAdapterList.get(index).notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			}
			// Initial label from the restored names; it shows empty quotes when nothing was
			// restored.
			tv_color_size.setText("\"" + str_colorList.get(i) + "\"" + "  " + "\"" + str_sizeList.get(i) + "\"");
			ll_add_layout.addView(colorItem, i);
		}

	}

	/**
	 * Called after the kit is added to the cart again (message 138).
	 */
	private DialogOnBottomForChangeProductDeatilsSizeColor.RefreshShopCartCallback refreshShopCartCallback;

	public void setRefreshShopCartCallback(DialogOnBottomForChangeProductDeatilsSizeColor.RefreshShopCartCallback refreshShopCartCallback) {
		this.refreshShopCartCallback = refreshShopCartCallback;
	}

	/**
	 * Filled by addOrBug and read by the handler on message 217 to send the add request.
	 */
	private String strWareCode = "";
	private String strCount = "";

	private void addOrBug() {
		// Stops at the first item that lacks a color or size and names it by its 1-based position.
		for (int i = 0; i < str_colorList.size(); i++) {
			if (str_colorList.get(i).equals("") || str_sizeList.get(i).equals("") || isSizeCheckedPositionList.get(i) == -1) {
				Toast.makeText(context, "请选择第" + (i + 1) + "件商品的颜色尺码", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		strWareCode = "";
		strCount = "";
		// Two items with ware codes A and B give "A|B|", trimmed to "A|B", and counts "1|1", one
		// unit each. The trim expects at least one kit item.
		for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
			KitDetails mKitDetails = mSuitEntity.getKitdetailsList().get(i);

			ProductDetailEntity.Size specialSize = suitMap.get(mKitDetails.getStyleCode()).get(isColorCheckedPositionList.get(i)).getSizeList().get(isSizeCheckedPositionList.get(i));

			strWareCode = strWareCode + specialSize.WareCode + "|";
            strCount += "1|";
		}

		strWareCode = strWareCode.substring(0, strWareCode.length() - 1);
		strCount = strCount.substring(0, strCount.length() - 1);
		removeServiceData(strWareCode);
	}


	/**
	 * A selectable text adapter; position marks the highlighted entry. It keeps only a weak
	 * reference to the dialog and reads the dialog's context once, when it is constructed.
	 */
	private static class MyCustomAdapter extends CustomAdapter {
		private List<String> list;
		private LayoutInflater inflater;

		private int position = -1;

		private WeakReference<DialogOnBottomForChangeSuitAddOrBuy> mReference;

		/**
		 * Constructor
		 */
		public MyCustomAdapter(DialogOnBottomForChangeSuitAddOrBuy dialogOnBottomChangeSuitAddOrBuy, List<String> list) {
			mReference = new WeakReference<DialogOnBottomForChangeSuitAddOrBuy>(dialogOnBottomChangeSuitAddOrBuy);
			this.list = list;
			inflater = LayoutInflater.from(mReference.get().context);

		}

		public void setPosition(int position) {
			this.position = position;
		}


		public void setList(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index rather than the text; callers read names from their own lists.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row view through its ViewHolder tag. The highlighted entry gets the border2
		 * background with white text, and the others get border with black text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.assortment_colorsize_textitem, null);

				holder.tv = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String name = list.get(position);
			holder.tv.setText(name);

			if (position == this.position) {
				holder.tv.setBackgroundResource(R.drawable.border2);
				holder.tv.setTextColor(Color.WHITE);
			} else {
				holder.tv.setBackgroundResource(R.drawable.border);
				holder.tv.setTextColor(Color.BLACK);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView tv;
		}
	}

	/**
	 * Runs on the thread that built the dialog. Each message first closes the loading dialog. Then
	 * 108 shows showErrorMsg, 217 (old entry removed) sends the add request, 216 and 137 show
	 * failure toasts, and 138 finishes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			Tools.ablishDialog();
			switch (msg.what) {
			case 108:
				Toast.makeText(context, showErrorMsg, Toast.LENGTH_SHORT).show();
				break;
			case 217:
				addtocart(strWareCode, strCount);
				break;
			case 216:
				Toast.makeText(context, "修改购物车失败！", Toast.LENGTH_SHORT).show();
				break;
			case 137:
				Toast.makeText(context, "输入信息有误，加入购物车失败!", Toast.LENGTH_SHORT).show();
				break;
			case 138:
				//代表非空，false
				context.getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE).edit().putBoolean("is_empty_cart",false).commit();
				if (refreshShopCartCallback != null) {
					refreshShopCartCallback.OnRefreshShopCart();
				}

				dismiss();
				break;
			}
		}
	};

	/**
	 * @Title: removeServiceData
	 * @Description: 请求修改数据的网络方法
	 * @return void 返回类型
	 */
	public void removeServiceData(String wareCode) {
		// Shows the loading dialog, which the handler closes.
		Tools.dialog(context);

		if (!Tools.isAccessNetwork(context)) {
			// Message 215 matches no case, so it only closes the loading dialog.
			handler.sendMessage(handler.obtainMessage(215));
		} else {

			if (mSuitEntity != null) {
				// With no color data, shows a toast and returns before sending any request.
				if (mSuitEntity.ColorListForSize == null || mSuitEntity.ColorListForSize.size() == 0) {
					Toast.makeText(context, "缺少颜色尺码信息，请联系客服", Toast.LENGTH_LONG).show();
					return;
				}
			}

			// The old cart entry is identified by customer code, ware code and kit order from the
			// original cart item.
			com.alibaba.fastjson.JSONObject tempObject = new com.alibaba.fastjson.JSONObject();
			tempObject.put("cuscode", mChangeShopCartItem.getCuscode());
			tempObject.put("wareCode", mChangeShopCartItem.getWarecode());
			tempObject.put("kitOrder", mChangeShopCartItem.getKitOrder());
			DialogOnBottomManager.RemoveCartItem(context, tempObject.toJSONString(), RemoveCartItemCallBack);
		}
	}

	private void addtocart(String wareCode, String wareCount) {
		// Setting the oversea type to 2 makes the login check run on every add; without a login,
		// no request is sent.
		mSuitEntity.setOverseaType(2);

		if (mSuitEntity.getOverseaType() == 2) {
			if (!CheckUserLoginUtil.checkUserLogin(context)) {
				return;
			}
		}

		Tools.dialog(context);

		com.alibaba.fastjson.JSONObject tempObject = new com.alibaba.fastjson.JSONObject();
		// Sends the kit style code, the pipe-joined ware codes and counts, kit type "1", and the
		// customer code.
		tempObject.put("kitStyleCode", mSuitEntity.getStyleEntity().StyleCode);
		tempObject.put("subKitWareCodes", wareCode);
		tempObject.put("subKitWareCount", wareCount);
		tempObject.put("kitype", "1");
		tempObject.put("cuscode", mChangeShopCartItem.getCuscode());
		DialogOnBottomManager.AddToKitCart(context, tempObject.toJSONString(), AddToKitCartCallBack);
	}

	/**
	 * Network failure sends 108 with a generic error string. On success, ModifyNumAnalysis decides
	 * between 217 (removed, go on to add) and 216.
	 */
	FinalAjaxCallBack RemoveCartItemCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showErrorMsg = context.getString(R.string.errorContent);
			handler.sendMessage(handler.obtainMessage(108));
		}

		@Override
		public void onSuccess(String str) {
			super.onSuccess(str);
			try {
				JSONObject json = new JSONObject(str);
				ModifyNumAnalysis mna = new ModifyNumAnalysis();
				mna.parse(json);
				if (!mna.isIsError()) {
					handler.sendMessage(handler.obtainMessage(217));
				} else {
					handler.sendMessage(handler.obtainMessage(216));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showErrorMsg = "服务器异常，请稍后再试";
				handler.sendMessage(handler.obtainMessage(108));
			}

		}
	};

	FinalAjaxCallBack AddToKitCartCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showErrorMsg = context.getString(R.string.errorContent);
			handler.sendMessage(handler.obtainMessage(108));
		}

		@Override
		public void onSuccess(String str) {
			super.onSuccess(str);
			try {
				JSONObject json = new JSONObject(str);
				// A missing IsError key throws JSONException, which is handled as a server error.
				boolean isError = json.getBoolean("IsError");

				if (!isError) {
					handler.sendMessage(handler.obtainMessage(138));
				} else {
					handler.sendMessage(handler.obtainMessage(137));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showErrorMsg = "服务器异常，请稍后再试";
				handler.sendMessage(handler.obtainMessage(108));
			}

		}
	};

	/**
	 * @Title: changeSizeAdapter
	 * @Description: 改变尺码列表
	 * @param indexColor
	 *            : 根据用户选择的颜色position
	 * @return void 返回类型
	 */
	private void changeSizeAdapter(int indexColor, ArrayList<ProductDetailEntity.Color> currentCcolorList, int index, ImageView iv_product_img) {
		// Shows the style's first color image again, not the chosen color's. Then, if indexColor
		// is in range, puts that color's sizes into the item's existing size adapter. An
		// out-of-range index leaves the size list unchanged.
		if (currentCcolorList != null && currentCcolorList.size() > 0) {
			UILApplication.mFinalBitmap.display(iv_product_img, currentCcolorList.get(0).FullPath);
		}
		if (currentCcolorList != null && currentCcolorList.size() > 0 && indexColor < currentCcolorList.size()) {
			// 根据Position得到当前商品颜色
			ArrayList<String> mSizeNameList = new ArrayList<String>();

			for (ProductDetailEntity.Size sizeItem : currentCcolorList.get(indexColor).SizeList) {
				mSizeNameList.add(sizeItem.SpecName);
			}

			if (mSizeAdapterList.get(index) != null) {
				// Clears the size choice, since the old index refers to the previous color's size
				// list.
				isSizeCheckedPositionList.set(index, -1);
				mSizeAdapterList.get(index).setPosition(isSizeCheckedPositionList.get(index));
				mSizeAdapterList.get(index).setList(mSizeNameList);
				mSizeAdapterList.get(index).notifyDataSetChanged();
			}
		}
	}
}
