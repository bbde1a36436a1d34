/*
 * Bottom dialog that lets the user replace a shopping-cart line with another color, size and
 * quantity of the same product. The constructor preselects the cart item's current color and size
 * from the product's color list, fills two tag lists through MyCustomAdapter and wires the
 * quantity buttons. Confirming first removes the old cart line, through either the promotion or
 * the plain removal endpoint. Only when that removal succeeds does the handler start adding the
 * newly chosen SKU. Network callbacks report back to handler by message code; on success it
 * notifies RefreshShopCartCallback and closes the dialog.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.welnetra.net.DialogOnBottomManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.ModifyNumAnalysis;
import com.belrotec.android.entity.ChangeShopCartItem;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogOnBottomForChangeProductDeatilsSizeColor extends
		DialogOnBottom {

	private Context context;

	private View mMenuView;

	private TextView tv_cancel;

	private TextView tv_sure;

	/**
	 * Same list object as the product's ColorListForSize; each color carries its own SizeList, so
	 * a size index only has meaning together with isColorCheckedPosition.
	 */
	private ArrayList<NewProductDetailEntity.Color> ColorSizeList;

	private TextView tv_color_size;

	private TextView tv_stock;

	private TextView tv_price;

	private CustomListView color_layout;

	private CustomListView size_layout;
	
	private ImageView iv_close;
	
	private RelativeLayout rl_minus;
	
	private RelativeLayout rl_add;
	
	private ImageView iv_minus;
	
	private ImageView iv_add;
	
	private TextView tv_number;
	
	private ImageView iv_product_img;
	
	private String price;

	/**
	 * Index into ColorSizeList of the chosen color; it stays 0 when the cart item's color is not
	 * found, so the first color's sizes and image are shown.
	 */
	private int isColorCheckedPosition = 0;

	/**
	 * Index into the chosen color's SizeList, or -1 when no size is chosen; confirm refuses to
	 * proceed at -1, and tapping a color resets it to -1.
	 */
	private int isSizeCheckedPosition = -1;
	
	private List<String> color_list;

	private MyCustomAdapter mColorAdapter;

	private TextView tVSizeTips;

	private List<String> size_list;

	private MyCustomAdapter mSizeAdapter;

	private String str_color = "";
	
	private String str_size = "";
	
	/**
	 * Quantity to add; the plus and minus buttons keep it between 1 and 20, and canAddSelection
	 * rejects 0 or anything above 20.
	 */
	private int number = 1;

	private NewProductDetailEntity mProductDetailEntity;

	private ChangeShopCartItem mChangeShopCartItem;

	private RefreshShopCartCallback refreshShopCartCallback;

	private String skuSelected;

	/**
	 * Only ever set to 3, by a JSON failure in AddToCartCallBack, which makes the retry button of
	 * message 102 rerun newAddShopCar.
	 */
	private int errorState;

	/**
	 * Written by the network callbacks just before they post 137 or 102, and read by the handler
	 * for the toast or alert text.
	 */
	private String showErrorMsg;

	public DialogOnBottomForChangeProductDeatilsSizeColor(Context context,
			ChangeShopCartItem mChangeShopCartItem,
			NewProductDetailEntity mProductDetailEntity) {
		super(context, R.layout.dialogonbottomforchangeproductdetails_colorsize);
		this.context = context;
		this.mProductDetailEntity = mProductDetailEntity;
		ColorSizeList = this.mProductDetailEntity.ColorListForSize;
		price = this.mProductDetailEntity.getStyleEntity().SalePrice+"";
		
		this.mChangeShopCartItem = mChangeShopCartItem;
		
		// Takes the view the parent DialogOnBottom inflated from the layout passed to super, so
		// every findViewById below searches that layout.
		mMenuView = super.mMenuView;
		
		tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A size must be chosen first; canAddSelection then checks sale status and
				// quantity before the old cart line is removed.
				if (isSizeCheckedPosition != -1) {
					if (canAddSelection()) {
						removeServiceData();
					}
				} else {
					Toast.makeText(context, "请选择颜色尺码！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Matches the cart item's color by name; there is no break, so with duplicate names the
		// last match wins, and with no match str_color stays empty and index 0 is used.
		if (null != ColorSizeList && ColorSizeList.size() > 0) {
			for (int i = 0; i < ColorSizeList.size(); i++) {
				if (this.mChangeShopCartItem.getColor().equals(
						ColorSizeList.get(i).ColorName)) {
					str_color = this.mChangeShopCartItem.getColor();
					isColorCheckedPosition = i;
				}
			}
		}

		// Searches sizes only within the color chosen above; if none matches,
		// isSizeCheckedPosition stays -1 and the user must pick a size before confirming.
		if (null != ColorSizeList && ColorSizeList.size() > 0) {
			for (int i = 0; i < ColorSizeList.get(isColorCheckedPosition).SizeList
					.size(); i++) {
				if (this.mChangeShopCartItem.getSize().equals(
						ColorSizeList.get(isColorCheckedPosition).SizeList
								.get(i).SpecName)) {
					str_size = this.mChangeShopCartItem.getSize();
					isSizeCheckedPosition = i;
				}
			}
		}

		tv_color_size = (TextView) mMenuView.findViewById(R.id.tv_color_size);
		tv_stock = (TextView) mMenuView.findViewById(R.id.tv_stock);
		tv_price = (TextView) mMenuView.findViewById(R.id.tv_price);
		tv_price.setText(price);
		
		color_layout = (CustomListView) mMenuView
				.findViewById(R.id.color_layout);
		
		size_layout = (CustomListView) mMenuView.findViewById(R.id.size_layout);
		
		iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
		
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		rl_minus = (RelativeLayout) mMenuView.findViewById(R.id.rl_minus);
		
		rl_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Never goes below 1, and reaching 1 greys the minus icon: for example 2 becomes 1
				// and turns it grey, while another press at 1 leaves number at 1.
				if(number>1){
					number--;
				}
				if(number == 1){
					iv_minus.setBackgroundResource(R.drawable.btn_minus_gray);
				}
				tv_number.setText(""+number);
			}
		});
		
		rl_add = (RelativeLayout) mMenuView.findViewById(R.id.rl_add);
		
		rl_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// number is incremented before the limit check and pulled back to 20 once it
				// passes the limit; the display stays at 20 and a toast is shown.
				number++;
				// Any increment from 1 or more gives at least 2, so the minus icon is switched
				// back to black.
				if(number > 1){
					iv_minus.setBackgroundResource(R.drawable.btn_minus_black);
				}
				if(number <= 20){
					tv_number.setText(""+number);
				}else{
					number = 20;
					Toast.makeText(context, "最多输入20件商品！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// The button listeners above only read iv_minus and tv_number when clicked, after these
		// assignments, so both are already set by then.
		iv_minus = (ImageView) mMenuView.findViewById(R.id.iv_minus);
		
		iv_add = (ImageView) mMenuView.findViewById(R.id.iv_add);
		
		tv_number = (TextView) mMenuView.findViewById(R.id.tv_number);
		
		// Starts from the cart line's current count, and the minus icon is black whenever that
		// count is above 1.
		number = Integer.valueOf(this.mChangeShopCartItem.getNum());
		if(number > 1){
			iv_minus.setBackgroundResource(R.drawable.btn_minus_black);
		}
		tv_number.setText(""+number);
		
		iv_minus.setEnabled(false);
		
		iv_product_img = (ImageView) mMenuView.findViewById(R.id.iv_product_img);
		
		if (null != ColorSizeList && ColorSizeList.size() > 0) {
			// Shows the image of the preselected color; changeSizeAdapter swaps it when another
			// color is tapped.
			UILApplication.mFinalBitmap.display(iv_product_img, ColorSizeList.get(isColorCheckedPosition).FullPath);
		}

		color_layout.setDividerHeight(DensityUtil.dip2px(context, 8));
		color_layout.setDividerWidth(DensityUtil.dip2px(context, 10));

		if (null != ColorSizeList && ColorSizeList.size() > 0) {
			color_list = new ArrayList<String>();
			for (NewProductDetailEntity.Color color : ColorSizeList) {
				color_list.add(color.ColorName);
			}

			mColorAdapter = new MyCustomAdapter(this, color_list);
			mColorAdapter.setPosition(isColorCheckedPosition);
			color_layout.setAdapter(mColorAdapter);
			color_layout.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Picking a color rebuilds the size list for it and clears the size choice, so
					// the label asks for a size again and the old tip is cleared; str_size keeps
					// its old text, but isSizeCheckedPosition is -1, which confirm rejects.
					isColorCheckedPosition = position;
					str_color = mProductDetailEntity.ColorListForSize
							.get(isColorCheckedPosition).ColorName;

					mColorAdapter.setPosition(isColorCheckedPosition);
					mColorAdapter.notifyDataSetChanged();

					changeSizeAdapter(isColorCheckedPosition);

					tv_color_size.setText("请选择  尺码");
					tVSizeTips.setText("");
				}
			});
		}

		size_layout.setDividerHeight(DensityUtil.dip2px(context, 8));
		size_layout.setDividerWidth(DensityUtil.dip2px(context, 10));

		// Looked up after the color listener is attached; that listener only reads tVSizeTips when
		// tapped, after this assignment.
		tVSizeTips = (TextView) mMenuView.findViewById(R.id.textView_size_tips);

		if (null != ColorSizeList && ColorSizeList.size() > 0) {
			size_list = new ArrayList<String>();
			for (NewProductDetailEntity.Size size : ColorSizeList.get(
					isColorCheckedPosition).SizeList) {
				size_list.add(size.SpecName);
			}

			mSizeAdapter = new MyCustomAdapter(this, size_list);
			mSizeAdapter.setPosition(isSizeCheckedPosition);
			size_layout.setAdapter(mSizeAdapter);
			size_layout.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if (isSizeCheckedPosition != position) {
						isSizeCheckedPosition = position;
					}

					if (isSizeCheckedPosition != -1) {

						// Stock text: ActiveQty at or below 0 shows the days until arrival when
						// DiffInDays is above 0, else out of stock; 1 to 5 shows the remaining
						// count, e.g. ActiveQty 3 gives "仅剩3件"; above 5 shows in stock.
						long bS = ColorSizeList.get(isColorCheckedPosition).SizeList
								.get(isSizeCheckedPosition).ActiveQty;
						long itemDiffInDays = ColorSizeList
								.get(isColorCheckedPosition).SizeList
								.get(isSizeCheckedPosition).DiffInDays;
						if (bS <= 0) {
							tv_stock.setText(itemDiffInDays > 0 ? "预计"
									+ itemDiffInDays + "天到货": "现在缺货");
						} else if (bS <= 5) {
							tv_stock.setText("仅剩" + bS + "件");
						} else {
							tv_stock.setText("现在有货");
						}

						str_size = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).SpecName;
						tv_color_size.setText("\"" + str_color + "\"  \"" + str_size + "\"");
					}
					// Redraws the size tags so the tapped one gets the highlighted style.
					mSizeAdapter.setPosition(isSizeCheckedPosition);
					mSizeAdapter.notifyDataSetChanged();

					// The size tip shows WareDes only when it is non-empty and not the literal
					// text "null"; otherwise the tip is cleared.
					if (size_list.size() > 0 && isSizeCheckedPosition != -1) {
						if (ColorSizeList.get(isColorCheckedPosition).SizeList
								.get(isSizeCheckedPosition) != null) {
							tVSizeTips.setText(!TextUtils.isEmpty(ColorSizeList
									.get(isColorCheckedPosition).SizeList
									.get(isSizeCheckedPosition).WareDes)
									&& !ColorSizeList
											.get(isColorCheckedPosition).SizeList
											.get(isSizeCheckedPosition).WareDes
											.equals("null") ? ColorSizeList
									.get(isColorCheckedPosition).SizeList
									.get(isSizeCheckedPosition).WareDes
									: "");
						}
					}

				}
			});

			// Same tip rule as in the click handler, applied once for the size preselected from
			// the cart item.
			if (size_list.size() > 0 && isSizeCheckedPosition != -1) {
				if (ColorSizeList.get(isColorCheckedPosition).SizeList
						.get(isSizeCheckedPosition) != null) {
					tVSizeTips.setText(!TextUtils
							.isEmpty(ColorSizeList.get(isColorCheckedPosition).SizeList
									.get(isSizeCheckedPosition).WareDes)
							&& !ColorSizeList.get(isColorCheckedPosition).SizeList
									.get(isSizeCheckedPosition).WareDes
									.equals("null") ? ColorSizeList
							.get(isColorCheckedPosition).SizeList
							.get(isSizeCheckedPosition).WareDes : "");
				}
			}
		}
		
		// Initial label built from the preselected names; an unmatched color or size shows as
		// empty quotes.
		tv_color_size.setText("\"" + str_color + "\"  \"" + str_size + "\"");
	}

	/**
	 * Implemented by the caller to reload the cart; called only after the new item has been added
	 * (message 138).
	 */
	public interface RefreshShopCartCallback {
		public void OnRefreshShopCart();
	}

	/**
	 * Shows an alert and returns false when the product is off web sale or has no colors (checked
	 * only if the style entity exists), when the quantity is 0, or when it is above 20.
	 */
	private boolean canAddSelection() {
		if (mProductDetailEntity.getStyleEntity() != null
				&& (mProductDetailEntity.getStyleEntity().IsWebSale != 1
						|| mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize
						.size() == 0)) {
			NewProductDetailsActivity.alertDialog(context, "提示信息",
					"该商品已经下架，不能购买");
			return false;
		}
		if (number == 0) {
			NewProductDetailsActivity.alertDialog(context, "提示信息",
					"您输入的数量有误！");
			return false;
		}
		// The initial quantity taken from the cart item may exceed 20, so this check still
		// enforces the limit of 20.
		if (number > 20) {
			NewProductDetailsActivity.alertDialog(context, "提示信息",
					"最多输入20件商品！");
			return false;
		}
		return true;
	}

	public void setRefreshShopCartCallback(
			RefreshShopCartCallback refreshShopCartCallback) {
		this.refreshShopCartCallback = refreshShopCartCallback;
	}

	/**
	 * Called after a color tap: updates the product image, rebuilds size_list for that color and
	 * hands it to mSizeAdapter with the highlight reset to -1.
	 */
	private void changeSizeAdapter(int position) {

		if (null != ColorSizeList && ColorSizeList.size() > 0) {
			UILApplication.mFinalBitmap.display(iv_product_img, ColorSizeList.get(position).FullPath);
		}

		if (null != ColorSizeList && ColorSizeList.size() > 0 && position < ColorSizeList.size()) {
			
				// size_list is replaced rather than cleared, so the size click listener's
				// size_list.size() check sees the new color's list.
				size_list = new ArrayList<String>();
				for (NewProductDetailEntity.Size size : ColorSizeList.get(position).SizeList) {
					size_list.add(size.SpecName);
				}

				if (null != mSizeAdapter) {
					isSizeCheckedPosition = -1;
					mSizeAdapter.setPosition(isSizeCheckedPosition);
					mSizeAdapter.setList(size_list);
					mSizeAdapter.notifyDataSetChanged();
				}
		}
	}

	/**
	 * Tag adapter used for both the color and the size list; position is the highlighted index,
	 * and -1 highlights none.
	 */
	private static class MyCustomAdapter extends CustomAdapter {
		private int position = -1;
		private LayoutInflater inflater;

		private List<String> list;
		/**
		 * Weak reference to the dialog, read only in the constructor to get the context for the
		 * inflater.
		 */
		private WeakReference<DialogOnBottomForChangeProductDeatilsSizeColor> mReference;

		public void setPosition(int position) {
			this.position = position;
		}

		public void setList(List<String> list) {
			this.list = list;
		}

		public MyCustomAdapter(
				DialogOnBottomForChangeProductDeatilsSizeColor dialog, List<String> list) {
			this.mReference = new WeakReference<DialogOnBottomForChangeProductDeatilsSizeColor>(
					dialog);
			this.list = list;
			inflater = LayoutInflater.from(mReference.get().context);
		}

		public int getCount() {
			return list.size();
		}

		/**
		 * Returns the index itself rather than the label; the click listeners index into their own
		 * lists.
		 */
		public Object getItem(int i) {
			return i;
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			ViewHolder viewHolder;
			// Reuses the row and its ViewHolder when convertView is given, otherwise inflates a
			// new tag view and stores its holder as the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				v = inflater.inflate(R.layout.assortment_colorsize_textitem,
						null);
				viewHolder.tv = (TextView) v.findViewById(R.id.name);
				v.setTag(viewHolder);
			} else {
				v = convertView;
				viewHolder = (ViewHolder) convertView.getTag();
			}

			String str = list.get(position);
			viewHolder.tv.setText(str);

			// Both branches set the background and the text color, so a recycled view never keeps
			// the style of its previous position.
			if (position == this.position) {
				viewHolder.tv.setBackgroundResource(R.drawable.border2);
				viewHolder.tv.setTextColor(android.graphics.Color.WHITE);
			} else {
				viewHolder.tv.setBackgroundResource(R.drawable.border);
				viewHolder.tv.setTextColor(android.graphics.Color.BLACK);

			}

			return v;
		}

		public class ViewHolder {
			public TextView tv;
		}
	}

	/**
	 * Removes the original cart line as the first half of the replacement; RemoveCartCallBack
	 * posts 217 on success, which runs newAddShopCar, and 216 on any failure.
	 */
	public void removeServiceData() {

		Tools.dialog(this.context);

		if (!Tools.isAccessNetwork(this.context)) {
			this.handler
					.sendMessage(this.handler.obtainMessage(215));
			return;
		}

		if (mProductDetailEntity != null
				&& (mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize
						.size() == 0)) {
			Toast.makeText(this.context, "缺少颜色尺码信息，请联系客服", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// These keys identify the existing line (customer code, its promotion code, its ware code
		// and kit order), all taken from the cart item rather than from the new selection.
		com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();

		String cuscode = this.mChangeShopCartItem.getCuscode();
		
		param.put("cuscode", cuscode);

		param.put("prmcode", this.mChangeShopCartItem.getProCode());

		param.put("wareCode", this.mChangeShopCartItem.getWarecode());
		
		param.put("kitOrder", this.mChangeShopCartItem.getKitOrder());

		// A real promotion code, non-empty and not the text "null", removes the line through the
		// promotion endpoint; otherwise plain cart removal is used.
		if (!TextUtils.isEmpty(this.mChangeShopCartItem.getProCode())
				&& !this.mChangeShopCartItem.getProCode().equals("null")) {
			DialogOnBottomManager.RemovePromote(context, param.toJSONString(),
					this.RemoveCartCallBack);
		} else {
			DialogOnBottomManager.RemoveCartItem(context, param.toJSONString(),
					this.RemoveCartCallBack);
		}
	}

	/**
	 * Adds the chosen color and size as a new cart line with the current quantity; reached from
	 * message 217 after removal, or from the retry button of message 102.
	 */
	private void newAddShopCar() {

		// Checked again here because the retry path calls this method without going through the
		// confirm button.
		if (!canAddSelection()) {
			return;
		}

		Tools.dialog(context);
		// The SKU sent is the WareCode of the selected size under the selected color; an empty or
		// null code posts 109 instead of sending a request.
		skuSelected = mProductDetailEntity.ColorListForSize
				.get(this.isColorCheckedPosition).SizeList
				.get(this.isSizeCheckedPosition).WareCode;
		if ("".equals(skuSelected) || skuSelected == null) {
			handler.sendMessage(handler.obtainMessage(109));
			return;
		}
		// Products with a real prmCode go through AddPromote with cart type "11" and the local IP
		// address; others go through AddToCart. The two requests spell their keys differently
		// (warecode and qty versus wareCode and Qty).
		if (!"null".equals(mProductDetailEntity.prmCode)
				&& mProductDetailEntity.prmCode != null
				&& !"".equals(mProductDetailEntity.prmCode)) {

			com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();

			String cuscode = this.mChangeShopCartItem.getCuscode();
			
			param.put("cuscode", cuscode);
			param.put("cartType", "11");
			param.put("prmcode", mProductDetailEntity.prmCode);
			param.put("warecode", skuSelected);
			param.put("qty", number + "");
			param.put("ip", Tools.getLocalIpAddress(this.context));

			DialogOnBottomManager.AddPromote(context, param.toJSONString(),
					this.AddPromoteCallBack);
		} else {

			com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();

			String cuscode = this.mChangeShopCartItem.getCuscode();
			
			param.put("cuscode", cuscode);

			param.put("wareCode", skuSelected);

			param.put("Qty", number + "");

			DialogOnBottomManager.AddToCart(context, param.toJSONString(),
					this.AddToCartCallBack);
		}
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that built the dialog; every
	 * network callback reports here by message code, and each message first closes the progress
	 * dialog.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Tools.ablishDialog();
			super.handleMessage(msg);

			switch (msg.what) {
			case 215:// 没有网络
				NewProductDetailsActivity.alertDialog(context,
						context.getString(R.string.errorTitle),
						context.getString(R.string.nonetwork));
				break;
			case 102:// 返回数据解析出错
				Tools.ablishDialog();
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle(R.string.errorTitle);
				dialog.setMessage(showErrorMsg);
				dialog.setPositiveButton(R.string.retry,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only errorState 3 has a retry action, rerunning the add when the
								// network is available; without network Tools.netError is called,
								// which needs context to be an Activity.
								if (Tools.isAccessNetwork(context)) {

									if (errorState == 1) {
									} else if (errorState == 2) {
									} else if (errorState == 3) {
										newAddShopCar();
									}
								} else {
									Tools.netError((Activity) context);
								}
							}
						});
				dialog.setNegativeButton(R.string.know, null);
				dialog.show();
				break;
			case 109:// 缺少颜色 尺码数据
				Tools.ablishDialog();
				AlertDialog.Builder dialog1 = new AlertDialog.Builder(context)
						.setTitle("信息提示").setMessage("商品尺码数据为空，请联系客服")
						.setPositiveButton("确定", null);
				// The cast needs the dialog to have been built with an Activity; the alert is
				// skipped if that Activity is finishing.
				Activity ac = (Activity) context;
				if (!ac.isFinishing())
					dialog1.show();
				break;
			case 216:// 删除购物车数据失败
				Toast.makeText(context, "修改购物车失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			case 217:// 新的修改购物车数据
				newAddShopCar();
				break;
			case 137:// 加入购物车失败
				Tools.ablishDialog();
				Toast.makeText(context, showErrorMsg, Toast.LENGTH_SHORT)
						.show();
				break;
			case 138:// 加入购物车成功
				// Marks the cart as not empty in the "is_empty_cart" preferences before asking the
				// caller to refresh and closing the dialog.
				final SharedPreferences sharedPreferences = context
						.getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
				sharedPreferences.edit()
						.putBoolean("is_empty_cart", false)
						.commit();

				if (refreshShopCartCallback != null) {
					refreshShopCartCallback.OnRefreshShopCart();
				}
				dismiss();
				break;
			}
		}
	};

	FinalAjaxCallBack RemoveCartCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int strMsg, String errorNo) {
			super.onFailure(t, strMsg, errorNo);
			handler.sendMessage(handler.obtainMessage(216));
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				// ModifyNumAnalysis decides success through isIsError; an error flag, a JSON
				// failure or a network failure all post 216, and only success posts 217 to start
				// the add.
				JSONObject Json = new JSONObject(result);
				ModifyNumAnalysis mna = new ModifyNumAnalysis();

				mna.parse(Json);
				if (!mna.isIsError()) {
					handler.sendMessage(handler.obtainMessage(217));
				} else {
					// 修改购物车数据报错
					handler.sendMessage(handler.obtainMessage(216));
				}
			} catch (JSONException e) {
				// json数据异常
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(216));
			}
		}
	};

	FinalAjaxCallBack AddPromoteCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int strMsg, String errorNo) {
			super.onFailure(t, strMsg, errorNo);
			showErrorMsg = context.getString(R.string.errorContent);
			handler.sendMessage(handler.obtainMessage(137));
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject Json = new JSONObject(result);
				// Success requires Body.Code to equal "1"; otherwise Body.Message becomes the
				// toast text, and a JSON failure here posts 137 with a fixed message rather than
				// the retry alert of 102.
				if ("1".equals(Json.getJSONObject("Body").get("Code"))) {
					handler.sendMessage(handler.obtainMessage(138));
				} else {
					showErrorMsg = Json.getJSONObject("Body").getString(
							"Message");
					handler.sendMessage(handler.obtainMessage(137));
				}
			} catch (JSONException e) {
				// json数据异常
				e.printStackTrace();
				showErrorMsg = "活动数据异常";
				handler.sendMessage(handler.obtainMessage(137));
			}
		}
	};

	FinalAjaxCallBack AddToCartCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int strMsg, String errorNo) {
			super.onFailure(t, strMsg, errorNo);
			showErrorMsg = context.getString(R.string.errorContent);
			handler.sendMessage(handler.obtainMessage(137));
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject json = new JSONObject(result);
				// Same success rule as AddPromoteCallBack, except that a JSON failure sets
				// errorState 3 and posts 102, so the alert offers to retry newAddShopCar.
				if ("1".equals(json.getJSONObject("Body").getString("Code"))) {
					handler.sendMessage(handler.obtainMessage(138));
				} else {
					showErrorMsg = json.getJSONObject("Body").getString(
							"Message");
					handler.sendMessage(handler.obtainMessage(137));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorState = 3;
				showErrorMsg = "服务器异常，请稍后再试";
				handler.sendMessage(handler.obtainMessage(102));
			}
		}
	};
}
