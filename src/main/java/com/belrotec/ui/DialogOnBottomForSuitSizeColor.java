/*
 * Shows a bottom dialog where the user picks one color and one size for every item of a suit, then
 * adds the suit to the cart or buys it. The constructor groups the suit's colors by style code
 * into suitMap. It then fills several parallel lists, indexed by kit item position, with each
 * item's current selection, and builds one row per item whose color and size grids are backed by
 * MyCustomAdapter. A color tap calls changeSizeAdapter, which reloads that item's sizes and clears
 * its size choice. A size tap records the size and shows stock and description text. setStyleSize
 * can preselect recommended sizes, and addOrBug checks every item and joins their ware codes for
 * the callback.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.KitDetails;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.ProductDetail.ProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.ProductDetailEntity.Color;
import com.belrotec.android.entity.ProductDetail.ProductDetailEntity.Size;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DialogOnBottomForSuitSizeColor extends DialogOnBottom {

	private Context context;
	private View mMenuView;
	private NewSuitDetailEntity mSuitEntity;
	private DisplayMetrics dm;
	private LinearLayout ll_add_layout;
	private boolean isAddOrBuy;
	/**
	 * Stores the callback that addOrBug invokes; while it is null, the two action buttons still
	 * validate the selections but nothing is passed on and the dialog stays open.
	 */
	public void setOnSuitAddOrBuyCallback(
			DialogOnBottomForSuitAddOrBuy.SuitAddOrBuyCallback suitAddorBuyCallback) {
		this.suitAddorBuyCallback = suitAddorBuyCallback;
	}

	private DialogOnBottomForSuitAddOrBuy.SuitAddOrBuyCallback suitAddorBuyCallback;
	/**
	 * Maps a style code to the colors in ColorListForSize with that code, kept in their original
	 * order; each row's color grid, and the click positions on it, index into this list.
	 */
	private HashMap<String, ArrayList<ProductDetailEntity.Color>> suitMap;
	
	//每个item对应的颜色位置
	private ArrayList<Integer> isColorCheckedPositionList;
	/**
	 * The next four lists each hold one entry per kit item at the item's kit position: chosen
	 * color index, chosen size index (-1 means none), chosen color name and chosen size name.
	 */
	private ArrayList<Integer> isSizeCheckedPositionList;
	private ArrayList<String> str_colorList;
	private ArrayList<String> str_sizeList;
	/**
	 * Adapters are appended in row-building order, so index i belongs to kit item i, as long as no
	 * row is skipped.
	 */
	private ArrayList<MyCustomAdapter> mSizeAdapterList;
	private ArrayList<MyCustomAdapter> mColorAdapterList;
	
	/**
	 * Assigned only when the constructor receives a non-null StyleSize; changeSizeAdapter checks
	 * it for null before it reads recommendations.
	 */
	private StyleSize styleSize;
	
	

	@SuppressWarnings("unchecked")
	public DialogOnBottomForSuitSizeColor(Context context,
			final NewSuitDetailEntity mSuitEntity, DisplayMetrics dm,
			boolean isAddOrBuy, StyleSize styleSize) {
		super(context, R.layout.dialogonbottomforsuit_colorsize);
		this.context = context;
		this.mSuitEntity = mSuitEntity;
		this.mMenuView = super.mMenuView;
		this.dm = dm;
		this.isAddOrBuy = isAddOrBuy;
		// Makes the dialog 80% of the screen height; for example, 1920 pixels gives 1536.
		this.setHeight((int) (this.dm.heightPixels * 0.8));

		ll_add_layout = (LinearLayout) mMenuView
				.findViewById(R.id.ll_add_layout);
		suitMap = new HashMap<String, ArrayList<Color>>();

		isColorCheckedPositionList = new ArrayList<Integer>();
		isSizeCheckedPositionList = new ArrayList<Integer>();
		str_colorList = new ArrayList<String>();
		str_sizeList = new ArrayList<String>();
		mColorAdapterList = new ArrayList<DialogOnBottomForSuitSizeColor.MyCustomAdapter>();
		mSizeAdapterList = new ArrayList<DialogOnBottomForSuitSizeColor.MyCustomAdapter>();

		// 按款号归类颜色，并初始化每件商品的选中状态
		for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
			KitDetails kitDetails = mSuitEntity.getKitdetailsList()
					.get(i);
			String styleCode = kitDetails.getStyleCode();
			// A fresh list for each item; if two items share a style code, the later one replaces
			// the map entry with an equal list.
			ArrayList<Color> currentColorList = new ArrayList<Color>();
			
			// Without ColorListForSize no style gets an entry, so the second loop shows the
			// not-on-sale toast for the first row and dismisses.
			if(mSuitEntity.ColorListForSize != null){
				
				for (int j = 0; j < mSuitEntity.ColorListForSize.size(); j++) {
					if (styleCode
							.equals(mSuitEntity.ColorListForSize.get(j).StyleCode)) {
						currentColorList.add(mSuitEntity.ColorListForSize.get(j));
						suitMap.put(styleCode, currentColorList);
					}
				}
			}

			// Seeds each item's selection: the first color is preselected, no size is chosen, and
			// the empty names make addOrBug reject the item until both are set.
			isColorCheckedPositionList.add(i, 0);
			isSizeCheckedPositionList.add(i, -1);
			str_colorList.add("");
			str_sizeList.add("");
		}

		LogUtils.e("", suitMap.toString());

		mMenuView.findViewById(R.id.tv_addshopcar).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// false means add to cart; this overwrites the constructor's flag, so the
						// button pressed decides the value passed to the callback.
						DialogOnBottomForSuitSizeColor.this.isAddOrBuy = false;
						addOrBug();
					}
				});

		mMenuView.findViewById(R.id.tv_buynow).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogOnBottomForSuitSizeColor.this.isAddOrBuy = true;
						addOrBug();
					}
				});

		// Builds the rows in kit order, so row i lines up with index i of the parallel selection
		// lists.
		for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
			final KitDetails kitDetails = mSuitEntity
					.getKitdetailsList().get(i);
			final String style_code = kitDetails.getStyleCode();
			View convertView = LayoutInflater.from(context).inflate(
					R.layout.dialogonbottomforsuit_item_colorsize, null);
			final TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			tv_name.setText(kitDetails.getStyleName());
			final TextView tv_stock = (TextView) convertView
					.findViewById(R.id.tv_stock);
			final TextView tv_color_size = (TextView) convertView
					.findViewById(R.id.tv_color_size);
			final ImageView iv_product_img = (ImageView) convertView
					.findViewById(R.id.iv_product_img);

			final ArrayList<Color> currentColorList = suitMap.get(style_code);
			// Returning here leaves this row and all later rows unbuilt, and closes the dialog at
			// once.
			if (currentColorList == null || currentColorList.size() == 0) {
				Toast.makeText(context, "该商品不在销售", Toast.LENGTH_SHORT).show();
				dismiss();
				return;
			}
			ImageView iv_close = (ImageView) convertView
					.findViewById(R.id.iv_close);
			// Only the first row carries the close icon.
			if (i == 0) {
				iv_close.setVisibility(View.VISIBLE);
				iv_close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			} else {
				iv_close.setVisibility(View.GONE);
			}
			if (currentColorList != null && currentColorList.size() > 0) {
				UILApplication.mFinalBitmap.display(iv_product_img,
						currentColorList.get(0).FullPath);
			}

			CustomListView color_layout = (CustomListView) convertView
					.findViewById(R.id.color_layout);
			color_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
			color_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
			ArrayList<String> colorList = null;
			MyCustomAdapter mColorAdapter = null;
			if (currentColorList != null) {
				colorList = new ArrayList<String>();
				for (Iterator<Color> iterator = currentColorList.iterator(); iterator
						.hasNext();) {
					ProductDetailEntity.Color color = iterator
							.next();
					colorList.add(color.ColorName);
				}
				// colorList keeps the order of currentColorList, so a click position is also an
				// index into suitMap's list for this style.
				mColorAdapter = new MyCustomAdapter(this, colorList);
				mColorAdapterList.add(mColorAdapter);
				mColorAdapter.setPosition(isColorCheckedPositionList.get(i));
				color_layout.setAdapter(mColorAdapter);

			}
			color_layout.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,
						long id) {
					// 按商品名找到对应商品的position
					for (int j = 0; j < mSuitEntity.getKitdetailsList().size(); j++) {
						// Finds the item index by comparing this row's displayed name with every
						// kit item's style name; the loop does not stop at the first match, so
						// items sharing a name are all updated.
						if (tv_name.getText()
								.toString()
								.equals(mSuitEntity.getKitdetailsList().get(j)
										.getStyleName())) {
							//对应着id位置的商品选中的颜色设置选中
							isColorCheckedPositionList.set(j, position);
							//记录对应商品选中的颜色名称
							if (suitMap != null && suitMap.size() > 0) {
								str_colorList.set(j, suitMap.get(style_code)
										.get(position).getColorName());
							}
							//更新该商品颜色列表显示
							mColorAdapterList.get(j).setPosition(
									isColorCheckedPositionList.get(j));
							mColorAdapterList.get(j).notifyDataSetChanged();
							//转换该商品对应尺码和颜色
							changeSizeAdapter(
									isColorCheckedPositionList.get(j),
									currentColorList, j, iv_product_img);
							
							// The size was just cleared by changeSizeAdapter, so the label asks
							// for a size again.
							tv_color_size.setText("请选择  尺码");
						}
					}
				}
			});
			if (suitMap != null && suitMap.size() > 0) {

				// Stores the first color's name to match the color index 0 seeded above.
				str_colorList.set(i, suitMap.get(style_code).get(0)
						.getColorName());
			}
			CustomListView size_layout = (CustomListView) convertView
					.findViewById(R.id.size_layout);
			TextView textView_size_tips = (TextView) convertView
					.findViewById(R.id.textView_size_tips);
			size_layout
					.setDividerHeight(DensityUtil.dip2px(this.context, 8));
			size_layout
					.setDividerWidth(DensityUtil.dip2px(this.context, 10));

			ArrayList<String> sizeList = null;
			MyCustomAdapter mSizeAdapter = null;
			if (currentColorList != null) {
				// At first the size grid lists the first color's sizes, which matches the
				// preselected color index 0.
				Color color = currentColorList.get(0);

				sizeList = new ArrayList<String>();
				for (Size size : color.SizeList) {
					sizeList.add(size.SpecName);
				}
				mSizeAdapter = new MyCustomAdapter(this, sizeList);
				mSizeAdapterList.add(mSizeAdapter);
				mSizeAdapter.setPosition(isSizeCheckedPositionList.get(i));
				size_layout.setAdapter(mSizeAdapter);

			}
			// The listener keeps these lists; sizes still refers to the first color's names after
			// changeSizeAdapter swaps the adapter's list, and below it is only checked for being
			// non-empty.
			final ArrayList<Color> colors = currentColorList;
			final ArrayList<String> sizes = sizeList;
			 size_layout.setOnItemClickListener(new OnItemClickListener() {
			
			 @Override
			 public void onItemClick(AdapterView<?> parent, View v, int position,
			 long id) {
				 for (int j = 0; j < mSuitEntity.getKitdetailsList().size(); j++) {
						if (tv_name.getText()
								.toString()
								.equals(mSuitEntity.getKitdetailsList().get(j)
										.getStyleName())) {
							if (isSizeCheckedPositionList.get(j) != position){
								isSizeCheckedPositionList.set(j, position);
							}
							
							int color_pos = isColorCheckedPositionList.get(j);
							int size_pos = isSizeCheckedPositionList.get(j);
							ArrayList<String> sizenameList = sizes;
							if (size_pos != -1) {
								long ActiveQty = colors.get(color_pos).SizeList
										.get(size_pos).ActiveQty;
								long DiffInDays = colors.get(color_pos).SizeList
										.get(size_pos).DiffInDays;
								// Stock text: zero or less with a positive DiffInDays shows an
								// expected arrival in that many days, zero or less otherwise shows
								// out of stock, 1 to 5 shows how many are left (3 gives 仅剩3件), and
								// more than 5 shows in stock.
								if (ActiveQty <= 0) {
									if (DiffInDays > 0) {
										tv_stock.setText("预计" + DiffInDays + "天到货");
									} else {
										tv_stock.setText("现在缺货");
									}
								} else if (ActiveQty <= 5) {
									tv_stock.setText("仅剩" + ActiveQty + "件");
			
								} else {
									tv_stock.setText("现在有货");
								}
								
								
								str_sizeList.set(j, colors.get(color_pos).SizeList
										.get(size_pos).SpecName);
								// Shows both chosen names, each in quotes, for example "red"  "M".
								tv_color_size.setText("\""+
										str_colorList.get(j)+"\""+"  \""+str_sizeList.get(j)+"\"");
								
								// The size description is shown unless it is empty or the literal
								// text "null"; in those cases the tip is cleared.
								if (sizenameList.size() > 0 && size_pos !=-1 &&colors.get(color_pos).SizeList.get(size_pos) != null ) {
									textView_size_tips.setText(!TextUtils.isEmpty(colors
											.get(color_pos).SizeList.get(size_pos).WareDes)
											&& !colors.get(color_pos).SizeList
													.get(size_pos).WareDes.equals("null") ? colors
											.get(color_pos).SizeList.get(size_pos).WareDes
											: "");
								}
							}
							
							
							// Moves the highlight in this item's size grid to the chosen size.
							mSizeAdapterList.get(j).setPosition(size_pos);
							mSizeAdapterList.get(j).notifyDataSetChanged();
						}
					}
			 }
			 });
			
			if (sizeList != null && sizeList.size() > 0) {
				// Runs only when this index already has a size chosen; the seed is -1, so after
				// construction this needs an earlier row's setStyleSize to have selected a size
				// for this index by name.
				if (isSizeCheckedPositionList.get(i) != -1 && currentColorList.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)) != null) {
					textView_size_tips.setText(!TextUtils.isEmpty(currentColorList.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).WareDes) && !currentColorList.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).WareDes.equals("null")?currentColorList.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).WareDes:"");
				}
			}
			
			
			// Called only after this row's size adapter is in mSizeAdapterList, because
			// setStyleSize reads mSizeAdapterList.get(i).
			if (styleSize != null) {
				this.styleSize = styleSize;
				setStyleSize(i, styleSize, convertView, currentColorList);
			}
			
			ll_add_layout.addView(convertView);
		}
	}
	/**
	 * 设置尺码助手的时候根据不同情况隐藏或显示
	 */
	public void setStyleSize(final int i, StyleSize styleSize, View convertView,final ArrayList<Color> currentColorList){
		// The helper button reads u_cuscode from the private "user" preferences: if it is set, it
		// opens the size-editing screen, otherwise the login screen, both with request code 10. It
		// casts the view's context to Activity, so the dialog must be shown from an Activity.
		final ImageButton imgBtn_size_helper = (ImageButton) convertView.findViewById(R.id.imgBtn_size_helper);
		imgBtn_size_helper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
				String U_cuscode = sp.getString("u_cuscode", "");
				Activity activity = ((Activity) v.getContext());
				if (!TextUtils.isEmpty(U_cuscode)) {
					Intent intent = new Intent(v.getContext(), Activity_Modify_CusSize.class);
					intent.putExtra("size_helper", 10);
					activity.startActivityForResult(intent,10);
				} else {
					Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
					intent.putExtra("sizeHelperRequest",10);
					intent.putExtra("from", "productdetail");
					((Activity) v.getContext()).startActivityForResult(intent, 10);
				}
			}
		});
		
		final TextView tv_name = (TextView) convertView
				.findViewById(R.id.tv_name);
		final TextView tv_stock = (TextView) convertView
				.findViewById(R.id.tv_stock);
		final TextView tv_color_size = (TextView) convertView
				.findViewById(R.id.tv_color_size);
		final ImageView iv_product_img = (ImageView) convertView
				.findViewById(R.id.iv_product_img);
		
		TextView textView_size_helper = (TextView) convertView
				.findViewById(R.id.textView_size_helper);
		
		final ArrayList<Color> list = currentColorList;
		// Personal size and helper exist but nothing is recommended: the recommendation label is
		// hidden and the helper button is shown on the first row only.
		if (styleSize.Data.IsHaveSizeHelper == true
				&& styleSize.Data.IsHavePerSize == true
				&& styleSize.Data.RecommendSizeList != null
				&& styleSize.Data.RecommendSizeList.size() == 0) {
			textView_size_helper.setVisibility(View.GONE);
			if (i == 0) {
				imgBtn_size_helper.setVisibility(View.VISIBLE);
			}
			
		}else if (styleSize.Data.IsHaveSizeHelper == true
				&& styleSize.Data.IsHavePerSize == true) {
			textView_size_helper.setVisibility(View.VISIBLE);
			if (i == 0) {
				imgBtn_size_helper.setVisibility(View.VISIBLE);
			}
			// This branch reads RecommendSizeList at the item index, so it expects one
			// recommendation per kit item, in kit order.
			String recommendedSize = styleSize.Data.RecommendSizeList.get(i).Size;

			textView_size_helper.setText("系统推荐："
					+ recommendedSize);
			MyCustomAdapter sizeAdapter = mSizeAdapterList
					.get(i);
			// Scans this row's size names for the recommended one; on a match it selects that size
			// for every item whose name equals this row's, updates stock and label, and then marks
			// the helper icon on that size.
			for (int j = 0; j < sizeAdapter.getCount(); j++) {
				String sizeStr = (String) sizeAdapter.getItem(j);
				if (sizeStr
						.equals(recommendedSize)) {
					for (int k = 0; k < mSuitEntity.getKitdetailsList()
							.size(); k++) {

						if (tv_name
								.getText()
								.equals(mSuitEntity.getKitdetailsList()
										.get(k).getStyleName())) {
							if (isSizeCheckedPositionList.get(k) !=j){
								isSizeCheckedPositionList.set(k, j);
							}
							
							if (isSizeCheckedPositionList.get(k) != -1) {
								long ActiveQty = list.get(isColorCheckedPositionList.get(k)).SizeList
										.get(isSizeCheckedPositionList.get(k)).ActiveQty;
								long DiffInDays = list.get(isColorCheckedPositionList.get(k)).SizeList
										.get(isSizeCheckedPositionList.get(k)).DiffInDays;
								
								if (ActiveQty <= 0) {
									if (DiffInDays > 0) {
										tv_stock.setText("预计" + DiffInDays + "天到货");
									} else {
										tv_stock.setText("现在缺货");
									}
								} else if (ActiveQty <= 5) {
									tv_stock.setText("仅剩" + ActiveQty + "件");

								} else {
									tv_stock.setText("现在有货");
								}
								
								int position_color = isColorCheckedPositionList.get(k);
								int position_size = isSizeCheckedPositionList.get(k);
								
								str_sizeList.set(k, list.get(position_color).SizeList.get(position_size).SpecName);
								// The label uses recommendedSize, which equals SpecName here
								// because it matched the adapter's name at j.
								tv_color_size.setText("\""+str_colorList.get(k)+"\""+"  \""+recommendedSize+"\"");
							}
							
							mSizeAdapterList.get(k).setPosition(isSizeCheckedPositionList.get(k));

							mSizeAdapterList.get(k).notifyDataSetChanged();
						}
					}
					sizeAdapter.setSizeHelperPosition(j);
				}
			}
			
		}else if (styleSize.Data.IsHaveSizeHelper == true && styleSize.Data.IsHavePerSize == false) {

			// Helper without a personal size: no recommendation to show, but the first row still
			// offers the helper button.
			textView_size_helper.setVisibility(View.GONE);
			if (i == 0) {
				imgBtn_size_helper.setVisibility(View.VISIBLE);
			}
			
		}else if (styleSize.Data.IsHaveSizeHelper == false && styleSize.Data.IsHavePerSize == true) {

			// Without the helper, the first row's helper button is hidden; other rows keep the
			// visibility set in the layout.
			textView_size_helper.setVisibility(View.GONE);
			if (i == 0) {
				imgBtn_size_helper.setVisibility(View.GONE);
			}
			
		}else if (styleSize.Data.IsHaveSizeHelper == false && styleSize.Data.IsHavePerSize == false) {

			// In this branch every row hides both the label and the button.
			textView_size_helper.setVisibility(View.GONE);
			imgBtn_size_helper.setVisibility(View.GONE);

		}
		
	}
	@SuppressWarnings("unused")
	private void addOrBug() {

		// Stops at the first item that lacks a color or size; the message counts from 1, so index
		// 1 asks for the 2nd item.
		for (int i = 0; i < str_colorList.size(); i++) {

			if (str_colorList.get(i).equals("") || str_sizeList.get(i).equals("") || isSizeCheckedPositionList.get(i) == -1) {
				Toast.makeText(context, "请选择第" + (i + 1) + "件商品的颜色尺码",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (suitAddorBuyCallback != null) {

			// 获取颜色尺码拼接指定值
			String str_gbid = "";
			String str_size = "";
			for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
				// Resolves the chosen Size through suitMap using the item's style code, chosen
				// color index and chosen size index, which validation has ensured is not -1.
				ProductDetailEntity.Size size = suitMap
						.get(mSuitEntity.getKitdetailsList().get(i)
								.getStyleCode()).get(
								isColorCheckedPositionList.get(i)).getSizeList()
						.get(isSizeCheckedPositionList.get(i));
				String mWareCode = size.WareCode;
				// Builds pipe-separated ware codes with a quantity of 1 for each item; two items
				// W1 and W2 give "W1|W2|" and "1|1|" before the trailing pipe is cut off below.
				str_gbid = str_gbid + mWareCode + "|";
				str_size = str_size + "1" + "|";
			}
			str_gbid = str_gbid.substring(0, str_gbid.length() - 1);
			str_size = str_size.substring(0, str_size.length() - 1);
			
			suitAddorBuyCallback.OnSuitAddOrBuy(str_gbid, str_size,
					isAddOrBuy);
			// Closes only after the callback has the joined values.
			this.dismiss();
		}
	}

	/**
	 * Reloads one item's size grid after a color change, and does nothing if position_c is outside
	 * the list. The image always shows the list's first color, not the chosen one. The size grid
	 * gets the chosen color's size names and its selection is reset to -1. setList clears the
	 * helper icons, so the icon is then set again on whichever name equals the item's recommended
	 * size.
	 */
	private void changeSizeAdapter(int position_c,
			ArrayList<Color> list,int j,ImageView iv_product_img) {
		
		//图片第一个商品替换图片
		if (list != null && list.size() > 0) {
			UILApplication.mFinalBitmap.display(iv_product_img, list.get(0).FullPath);
		}

		ArrayList<String> nameList = new ArrayList<String>();
		if (list != null && list.size() > 0
				&& position_c < list.size()) {
			Color colorEntity = list.get(position_c);

			for (Size size : colorEntity.SizeList) {
				nameList.add(size.SpecName);
			}

			// 更换尺码集合
			if (mSizeAdapterList.get(j) != null) {
				// Clearing the size here is what makes addOrBug reject the item until a size of
				// the new color is picked.
				isSizeCheckedPositionList.set(j, -1);
				mSizeAdapterList.get(j).setPosition(isSizeCheckedPositionList.get(j));
				mSizeAdapterList.get(j).setList(nameList);
				mSizeAdapterList.get(j).notifyDataSetChanged();
			}
			
			if (styleSize!=null&&styleSize.Data.RecommendSizeList!=null && styleSize.Data.RecommendSizeList.size()!=0) {
				MyCustomAdapter sizeAdapter = mSizeAdapterList.get(j);
				// Reads the recommendation at the item index, so RecommendSizeList must have an
				// entry for every kit index.
				String recommendedSize = styleSize.Data.RecommendSizeList.get(j).Size;
				for (int k = 0; k < sizeAdapter.getCount(); k++) {
					String sizeStr = (String) sizeAdapter.getItem(k);
					if (sizeStr.equals(recommendedSize)) {
						sizeAdapter.setSizeHelpepChangeColor(k, true);
					}else{
						sizeAdapter.setSizeHelpepChangeColor(k, false);
					}
				}
			}

		}
	}

	/**
	 * Adapter for one grid of text labels (colors or sizes). position is the highlighted index and
	 * showHelper flags which labels show the helper icon. showHelper must always have the same
	 * length as list, which the constructor and setList ensure. The dialog is held weakly and is
	 * read only in the constructor, to get its context.
	 */
	private static class MyCustomAdapter extends CustomAdapter {

		/**
		 * 选中的item的位置
		 */
		private int position = -1;// 默认不选中

		private List<String> list;

		WeakReference<DialogOnBottomForSuitSizeColor> mReference;

		private boolean[] showHelper;

		private LayoutInflater inflater;

		public MyCustomAdapter(
				DialogOnBottomForSuitSizeColor dialogOnBottomForSuitSizeColor,
				List<String> list) {

			mReference = new WeakReference<DialogOnBottomForSuitSizeColor>(
					dialogOnBottomForSuitSizeColor);

			this.list = list;

			// The reference is read right after it is created, while the caller still holds the
			// dialog, so get() is not null here.
			inflater = LayoutInflater.from(mReference.get().context);

			showHelper = new boolean[list.size()];

		}

		public void setPosition(int position) {
			this.position = position;
		}

		/**
		 * Highlights the index and flags its helper icon; flags add up across calls until setList
		 * replaces the array.
		 */
		public void setSizeHelperPosition(int position) {
			this.position = position;

			showHelper[position] = true;

			// 更新视图
			this.notifyDataSetChanged();
		}
		public void setSizeHelpepChangeColor(int i,boolean b){

			showHelper[i] = b;
			
			this.notifyDataSetChanged();
		}
		/**
		 * Does not refresh the grid; the caller must call notifyDataSetChanged, as
		 * changeSizeAdapter does.
		 */
		public void setList(List<String> list) {
			this.list = list;

			showHelper = new boolean[list.size()];

		}

		public int getCount() {

			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder mViewHoder;
			// Reuses recycled rows through the tag-stored holder, so each row is inflated only
			// once.
			if (convertView == null) {
				mViewHoder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.assortment_colorsize_textitem, null);
				mViewHoder.tv = (TextView) convertView.findViewById(R.id.name);
				mViewHoder.img = (ImageView) convertView
						.findViewById(R.id.img_size_helper);
				convertView.setTag(mViewHoder);

			} else {
				mViewHoder = (ViewHolder) convertView.getTag();
			}

			String itemValue = list.get(position);
			mViewHoder.tv.setText(itemValue);
			// The selected label gets the border2 background with white text; all others get the
			// border background with black text. A position of -1 leaves every label unselected.
			if (position == this.position) {
				mViewHoder.tv.setBackgroundResource(R.drawable.border2);
				mViewHoder.tv.setTextColor(android.graphics.Color.WHITE);

			} else {
				mViewHoder.tv.setBackgroundResource(R.drawable.border);
				mViewHoder.tv.setTextColor(android.graphics.Color.BLACK);

			}

			if (showHelper[position]) {
				mViewHoder.img.setVisibility(View.VISIBLE);
			} else {
				mViewHoder.img.setVisibility(View.GONE);
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView tv;
			public ImageView img;

		}

	}

	/**
	 * Clears both static showing flags on NewSuitActivity for every close, including the early
	 * dismiss in the constructor and the one after the callback.
	 */
	@Override
	public void dismiss() {

		NewSuitActivity.isColorSizeDialogShowing = false;
		NewSuitActivity.isAddBuyDialogShowing = false;

		super.dismiss();
	}

}
