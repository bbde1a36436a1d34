/*
 * Builds a bottom dialog where the user picks a color and a size for every piece of a suit, then
 * reports the chosen ware codes through SuitAddOrBuyCallback. The constructor groups the suit's
 * color records by style code into suitMap and inflates one row per kit entry, each with a color
 * list and a size list backed by MyCustomAdapter. The row index is the shared key into the kit
 * list, the selection lists and the adapter lists. A color click reloads that row's sizes through
 * changeSizeAdapter and clears its size; a size click records the size and shows stock text, and
 * setStyleSize adds recommended-size hints and preselection when a StyleSize is given. The confirm
 * button runs addOrBug, which checks every row before joining the ware codes.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.adapter.FullCutProductListAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.KitDetails;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.ProductDetail.ProductDetailEntity;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 套装加入购物车或立即购买弹出框
 */

public class DialogOnBottomForSuitAddOrBuy extends DialogOnBottom {


	/**
	 * Set in the constructor from the parent's inflated layout root; every findViewById on the
	 * dialog layout searches it.
	 */
	private View mMenuView;
	private NewSuitDetailEntity mSuitEntity; //套装实体类
	private Context context;

	
	/* 原样传回回调，区分加入购物车还是立即购买 */
	private final boolean isAddOrBuy;
	
	/**
	 * Receives the result of addOrBug; while it is null, confirming still validates but neither
	 * reports nor closes the dialog.
	 */
	private SuitAddOrBuyCallback suitAddorBuyCallback;
	
	/**
	 * One adapter per kit row, in kit order; a row with no colors holds null instead.
	 */
	private ArrayList<MyCustomAdapter> mColorAdapterList;
	/**
	 * Same indexing as the color adapters; changeSizeAdapter swaps an entry's items whenever that
	 * row's color changes.
	 */
	private ArrayList<MyCustomAdapter> mSizeAdapterList;
	/**
	 * Starts at 0 for every row, so the first color counts as chosen from the start.
	 */
	private ArrayList<Integer> isColorCheckedPositionList;//记录颜色选择的下标
	/**
	 * -1 means no size chosen; every row starts there and returns there on each color change.
	 */
	private ArrayList<Integer> isSizeCheckedPositionList;//记录尺寸选择的下标
	/**
	 * An empty entry here or in the size list below makes addOrBug refuse; the color entry gets
	 * the first color name during row setup.
	 */
	private ArrayList<String> str_colorList;//记录颜色选择的值
	/**
	 * Cleared back to empty whenever the row's color changes, so a size must be picked again.
	 */
	private ArrayList<String> str_sizeList;//记录尺寸选择的值
	
	/**
	 * Keys are style codes; a key is stored only after a matching color is added, so every stored
	 * list holds at least one color and a style with no match has no entry.
	 */
	private HashMap<String, ArrayList<ProductDetailEntity.Color>> suitMap;//存放套装颜色尺码资料

	private LinearLayout ll_add_layout;
	private DisplayMetrics dm;
	
	/**
	 * Overwritten with each row's style code while rows are built; the click listeners use a final
	 * copy taken per row instead.
	 */
	private String style_code="";

    /**
     * Stays null unless a StyleSize was passed in; changeSizeAdapter reads this field to redraw
     * the recommendation badge.
     */
    private StyleSize styleSize;

    public void setOnSuitAddOrBuyCallback(SuitAddOrBuyCallback callback) {
		this.suitAddorBuyCallback = callback;
	}

	/**
	 * All rows are built here; dm only sets the height, and isAddOrBuy is only handed back through
	 * the callback.
	 */
	public DialogOnBottomForSuitAddOrBuy(Context context,
			NewSuitDetailEntity mSuitDetail, DisplayMetrics dm,
			boolean isAddOrBuy, StyleSize styleSize) {
		super(context, R.layout.dialogonbottomforsuit_colorsize);
		this.context = context;
		this.mSuitEntity = mSuitDetail;
		this.mMenuView= super.mMenuView;
		this.dm = dm;
		this.isAddOrBuy = isAddOrBuy;
		
		// 80 percent of the screen height, e.g. 1920 px gives 1536 px after truncation.
		setHeight((int) (dm.heightPixels * 0.8));
		
		ll_add_layout = (LinearLayout) mMenuView.findViewById(R.id.ll_add_layout); 
		
		suitMap = new HashMap<String, ArrayList<ProductDetailEntity.Color>>();
		
		isColorCheckedPositionList = new ArrayList<Integer>();
		isSizeCheckedPositionList = new ArrayList<Integer>();
		str_colorList = new ArrayList<String>();
		str_sizeList = new ArrayList<String>();
		mColorAdapterList = new ArrayList<MyCustomAdapter>();
		mSizeAdapterList = new ArrayList<MyCustomAdapter>();
		
		//初始化颜色类 
		for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
			String style_code_index = mSuitEntity.getKitdetailsList().get(i).getStyleCode();
			// The same list object is put again on each match; putting only inside the match test
			// keeps styles with no colors out of the map.
			ArrayList<ProductDetailEntity.Color> list = new ArrayList<ProductDetailEntity.Color>();
			for (int j = 0; j < mSuitEntity.ColorListForSize.size(); j++) {
				if(style_code_index.equals(mSuitEntity.ColorListForSize.get(j).StyleCode)){
					list.add(mSuitEntity.ColorListForSize.get(j));
					suitMap.put(style_code_index, list);
				}
			}
			//颜色和尺码的初始值
			isColorCheckedPositionList.add(i, 0);
			// Size starts unselected (-1) while color starts at index 0; both selection strings
			// start empty and are filled later.
			isSizeCheckedPositionList.add(i, -1);
			str_colorList.add("");
			str_sizeList.add("");
		}
		LogUtils.e("", suitMap.toString());
		
		
		// Only the confirm button is used; the add-to-cart and buy-now buttons are hidden, and
		// which action was meant travels in isAddOrBuy instead.
		TextView tv_addshopcar = (TextView) mMenuView.findViewById(R.id.tv_addshopcar);
		tv_addshopcar.setVisibility(View.GONE);
		TextView tv_buynow = (TextView) mMenuView.findViewById(R.id.tv_buynow);
		tv_buynow.setVisibility(View.GONE);
		TextView tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_sure.setVisibility(View.VISIBLE);
		tv_sure.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addOrBug();
			}
		});
		
		//根据套装的件数确定动态加载的布局，即动态生成窗口内容布局
		for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
			final KitDetails mKitDetails = mSuitEntity.getKitdetailsList().get(i);
			
			style_code = mKitDetails.getStyleCode();
			
			View itemView = LayoutInflater.from(context).inflate(R.layout.dialogonbottomforsuit_item_colorsize, null);
			
			final TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_name.setText(mKitDetails.getStyleName()); //设置商品名称显示
			final TextView tv_stock = (TextView) itemView.findViewById(R.id.tv_stock);
			final TextView tv_color_size = (TextView) itemView.findViewById(R.id.tv_color_size);
			final ImageView iv_product_img = (ImageView) itemView.findViewById(R.id.iv_product_img);
			
			// Null when no color matched this style; that null decides below whether the row gets
			// adapters or null placeholders.
			final ArrayList<ProductDetailEntity.Color> list = suitMap.get(style_code);
			
			ImageView iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
			// Only the first row shows a close icon; it closes through the overridden dismiss.
			if(i==0){
				iv_close.setVisibility(View.VISIBLE);
				iv_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogOnBottomForSuitAddOrBuy.this.dismiss();
					}
				});
			}else{
				iv_close.setVisibility(View.GONE);
			}
			if (list != null && list.size()>0) {
				// Shows the first color's image, matching the preselected color index 0.
				UILApplication.mFinalBitmap.display(iv_product_img,list.get(0).FullPath);
			} 
			
			// Final copy for the listeners: by the time they run, the style_code field holds the
			// last row's code.
			final String style_code_index = style_code;
			
			
			com.custom.vg.list.CustomListView color_layout = (com.custom.vg.list.CustomListView) itemView.findViewById(R.id.color_layout);
			color_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
			color_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
			if (list != null) {
				ArrayList<String> colorList = new ArrayList<String>();
				
				for (ProductDetailEntity.Color ccolor : list) {
					colorList.add(ccolor.ColorName);
				}

				MyCustomAdapter adapter = new MyCustomAdapter(this, colorList);
				// Rows without a color list get a null placeholder, so adapter indexes line up
				// with kit indexes.
				mColorAdapterList.add(adapter);
				// Highlights the color at the stored index, which is 0 when the row is built.
				adapter.setPosition(isColorCheckedPositionList.get(i));
				color_layout.setAdapter(adapter);
				color_layout.setOnItemClickListener(new OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> adapter, View v,
							int position, long id) {
						// Finds the row again by comparing the shown name with each kit's style
						// name; every kit with that name is updated, using this row's colors.
						for (int j = 0; j < mSuitEntity.getKitdetailsList().size(); j++) {
							if (tv_name.getText().equals(mSuitEntity.getKitdetailsList().get(j).getStyleName())) {
								//存放被选中的颜色下标
								isColorCheckedPositionList.set(j, position);
								//存放被选中的颜色值
								if(suitMap != null && suitMap.size()>0){
									// The clicked index maps straight into this row's color list,
									// since the chips were built from it in the same order.
									str_colorList.set(j, suitMap.get(style_code_index).get(position).getColorName());
								}
								mColorAdapterList.get(j).setPosition(isColorCheckedPositionList.get(j));
								mColorAdapterList.get(j).notifyDataSetChanged();
								//改变相应的尺码
								changeSizeAdapter(isColorCheckedPositionList.get(j),list,j,iv_product_img);
								tv_color_size.setText("请选择  尺码");
								str_sizeList.set(j, "");
							}
						}
					}
				});
			} else {
				mColorAdapterList.add(null);
			}

			if(list != null && list.size()>0){
				// Records the first color name so the row only needs a size to be complete; this
				// must come before setStyleSize, which shows this string.
				str_colorList.set(i, suitMap.get(style_code).get(0).getColorName());
			}

			com.custom.vg.list.CustomListView size_layout = (com.custom.vg.list.CustomListView) itemView.findViewById(R.id.size_layout);
			final TextView tVSizeTips = (TextView)itemView.findViewById(R.id.textView_size_tips);
			size_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
			size_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
			if (list != null) {
				ArrayList<String> sizeList = new ArrayList<String>();
				
				// list is non-null here and so non-empty, so index 0 is the first color, matching
				// the preselected color index.
				for (ProductDetailEntity.Size size : list.get(0).getSizeList()) {
					sizeList.add(size.SpecName);
				}

				MyCustomAdapter adapter = new MyCustomAdapter(this, sizeList);
				mSizeAdapterList.add(adapter);
				adapter.setPosition(isSizeCheckedPositionList.get(i));
				size_layout.setAdapter(adapter);
				size_layout.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View v,
							int position, long id) {
						for (int j = 0; j < mSuitEntity.getKitdetailsList().size(); j++) {
							if (tv_name.getText().equals(mSuitEntity.getKitdetailsList().get(j).getStyleName())) {
								// After this the stored index equals the clicked position, which
								// is at least 0.
								if (isSizeCheckedPositionList.get(j) != position) { 
									isSizeCheckedPositionList.set(j, position);
								}
								
								if(isSizeCheckedPositionList.get(j) != -1){
									// Stock quantity and delivery days come from the size entry
									// under the row's chosen color and size.
									long num = list.get(isColorCheckedPositionList.get(j)).SizeList.get(isSizeCheckedPositionList.get(j)).ActiveQty;
									long days = list.get(isColorCheckedPositionList.get(j)).SizeList.get(isSizeCheckedPositionList.get(j)).DiffInDays;
									
									// ActiveQty 0 with DiffInDays 7 gives "预计7天到货", 0 with 0 days
									// gives "现在缺货", 3 gives "仅剩3件", and 6 or more gives "现在有货".
									if (num <= 0 ) {
										tv_stock.setText(days>0?("预计"+days+"天到货"):"现在缺货" );
									} else if (num <= 5){
										tv_stock.setText("仅剩" + num + "件");
									} else {
										tv_stock.setText("现在有货");
									}
									
									str_sizeList.set(j, list.get(isColorCheckedPositionList.get(j)).SizeList.get(isSizeCheckedPositionList.get(j)).SpecName);
									// Shows both choices in quotes, e.g. color Red and size M give
									// "Red"  "M".
									tv_color_size.setText("\"" + str_colorList.get(j) + "\"  " + "\"" + str_sizeList.get(j) + "\"");
								}
								mSizeAdapterList.get(j).setPosition(isSizeCheckedPositionList.get(j));
								mSizeAdapterList.get(j).notifyDataSetChanged();
								
								if (sizeList.size() > 0 && isSizeCheckedPositionList.get(j) != -1) {
									if(null != list.get(isColorCheckedPositionList.get(j)).SizeList.get(isSizeCheckedPositionList.get(j))){
										// The size description is shown unless it is empty or the
										// literal text "null", in which case the tip is cleared.
										tVSizeTips.setText(TextUtils.isEmpty(list.get(isColorCheckedPositionList.get(j)).SizeList.get(isSizeCheckedPositionList.get(j)).WareDes) || list.get(isColorCheckedPositionList.get(j)).SizeList.get(isSizeCheckedPositionList.get(j)).WareDes.equals("null") ? "" : list.get(isColorCheckedPositionList.get(j)).SizeList.get(isSizeCheckedPositionList.get(j)).WareDes);
									}
								}
							}
						}
					}
				});
				// Same tip for a size already chosen when the row is built.
				if (sizeList.size() > 0 && isSizeCheckedPositionList.get(i) != -1) {
					if(null != list.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i))){
						tVSizeTips.setText(TextUtils.isEmpty(list.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).WareDes) || list.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).WareDes.equals("null") ? "" : list.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).WareDes);
					}
				}
			} else {
				// Null placeholder keeps size adapter indexes aligned with kit indexes, like the
				// color list.
				mSizeAdapterList.add(null);
			}
			
			// The StyleSize is stored only when given; setStyleSize needs this row's size adapter,
			// which was added just above.
			if (styleSize != null) {
				this.styleSize = styleSize;
				setStyleSize(i, styleSize, itemView, list);
			}

			// Rows are appended in kit order, so on-screen order matches the index used by every
			// list.
			ll_add_layout.addView(itemView);
		}

	}
	
	/**
	 * Applies size-helper visibility and, when a recommendation exists, preselects that size.
	 * position must be the row's kit index, and the size adapter at that index must already be
	 * added; a row without colors has a null one and gets no preselected size.
	 */
	public void setStyleSize(int position, StyleSize styleSize, View itemView, ArrayList<ProductDetailEntity.Color> list) {

		TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		TextView tv_stock = (TextView) itemView.findViewById(R.id.tv_stock);
		TextView tv_color_size = (TextView) itemView.findViewById(R.id.tv_color_size);

		TextView textView_size_helper = (TextView) itemView.findViewById(R.id.textView_size_helper);
		ImageButton imgBtn_size_helper = (ImageButton) itemView.findViewById(R.id.imgBtn_size_helper);
		// Opens the size editing screen when a customer code is stored in the "user" preferences,
		// otherwise the login screen; both use request code 10, and the view's context must be an
		// Activity for the cast.
		imgBtn_size_helper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
				String u_cuscode = sp.getString("u_cuscode", "");
				Activity activity = (Activity) v.getContext();
				if(!TextUtils.isEmpty(u_cuscode)){
					Intent intent = new Intent(v.getContext(), Activity_Modify_CusSize.class);
					intent.putExtra("size_helper", 10);
					activity.startActivityForResult(intent,10);
				}else {
					Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
					intent.putExtra("sizeHelperRequest",10);
					intent.putExtra("from", "productdetail");
					activity.startActivityForResult(intent,10);
				}
			}
		});
		// When both flags are set, an empty recommendation list only shows the button, otherwise
		// the recommendation is shown and preselected; the button is made visible on row 0 only,
		// and other rows keep the layout's own visibility.
		if(styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize && styleSize.Data.RecommendSizeList.size() == 0){
			// 没有推荐尺码
			if (position == 0){
				imgBtn_size_helper.setVisibility(View.VISIBLE);
			}
			textView_size_helper.setVisibility(View.GONE);
		} else if(styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize){
			// 商品有尺码推荐且有个人尺码数据
			textView_size_helper.setVisibility(View.VISIBLE);
			if (position == 0){
				imgBtn_size_helper.setVisibility(View.VISIBLE);
			}
			// Recommendations are read by row index, so the list needs an entry for every row
			// index reached here.
			String recommendSize = styleSize.Data.RecommendSizeList.get(position).Size;
			textView_size_helper.setText("系统推荐：" + recommendSize);
			MyCustomAdapter adapter = mSizeAdapterList.get(position);
			// Looks for a size name equal to the recommendation text; a null adapter, from a row
			// with no colors, skips the scan.
			for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
				if (adapter.getItem(j).equals(recommendSize)) {
					// Repeats what a size click does, for each row sharing this row's name.
					for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
						if (tv_name.getText().equals(mSuitEntity.getKitdetailsList().get(i).getStyleName())) {
							if (isSizeCheckedPositionList.get(i) != j) {
								isSizeCheckedPositionList.set(i, j);
							}
							if (isSizeCheckedPositionList.get(i) != -1) {
								long num = list.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).ActiveQty;
								long days = list.get(isColorCheckedPositionList.get(i)).SizeList.get(isSizeCheckedPositionList.get(i)).DiffInDays;
								
								if (num <= 0) {
									tv_stock.setText(days > 0 ? ("预计" + days + "天到货") : "现在缺货");
								} else if (num <= 5) {
									tv_stock.setText("仅剩" + num + "件");
								} else {
									tv_stock.setText("现在有货");
								}
								
								// Uses the row's current color index, which is still 0 when called
								// from the constructor.
								int colorPosition = isColorCheckedPositionList.get(i);
								int sizePosition = isSizeCheckedPositionList.get(i);
								str_sizeList.set(i, list.get(colorPosition).SizeList.get(sizePosition).SpecName);
								// Shows the color string filled during row setup, which is why
								// setStyleSize runs after that step.
								tv_color_size.setText("\"" + str_colorList.get(i) + "\"  " + "\"" + recommendSize + "\"");
							}
							mSizeAdapterList.get(i).setPosition(isSizeCheckedPositionList.get(i));
							mSizeAdapterList.get(i).notifyDataSetChanged();
						}
					}
					// Selects the matching chip again and flags it for the badge, then redraws.
					adapter.setSizeHelperPosition(j);
				}
			}
		} else if (styleSize.Data.IsHaveSizeHelper && !styleSize.Data.IsHavePerSize){
			// 商品有尺码推荐但没有个人尺码数据
			textView_size_helper.setVisibility(View.GONE);
			if(position == 0){
				imgBtn_size_helper.setVisibility(View.VISIBLE);
			}
		} else if(!styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize){
			// 商品没有尺码推荐但有个人尺码数据
			textView_size_helper.setVisibility(View.GONE);
			// Both branches without a size helper hide both views, whatever IsHavePerSize is.
			imgBtn_size_helper.setVisibility(View.GONE);
		} else if (!styleSize.Data.IsHaveSizeHelper && !styleSize.Data.IsHavePerSize){
			// 商品没有尺码推荐且没有个人尺码数据
			textView_size_helper.setVisibility(View.GONE);
			imgBtn_size_helper.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void dismiss() {

		// Clears the adapter's static showing flags on every close, from the close icon and from
		// the confirm path.
		FullCutProductListAdapter.isColorSizeDialogShowing = false;
		FullCutProductListAdapter.isAddBuyDialogShowing = false;

		super.dismiss();
	}

	/**
	 * Chip adapter for both color and size lists: one text per item, the item at position
	 * highlighted, and a badge on each item flagged in sizeHelperFlags.
	 */
	private static class MyCustomAdapter extends CustomAdapter {
		public class ViewHolder {
			public TextView tv; //颜色或者尺码
			public ImageView img; //尺码推荐标语标签
		}

		private List<String> list;
		private LayoutInflater inflater;
		/**
		 * -1 highlights nothing, since no item index equals it.
		 */
		private int position = -1;

		/**
		 * Only read in the constructor, to get the dialog's context.
		 */
		private WeakReference<DialogOnBottomForSuitAddOrBuy> mReference;
		
		/**
		 * One flag per item, reallocated with all false whenever setList replaces the items.
		 */
		private boolean[] sizeHelperFlags;

		/**
		 * 当前被选中的条目
		 * 
		 * @param position
		 */

		public void setPosition(int position) {
			// Takes effect on the next redraw, so callers follow it with notifyDataSetChanged or
			// set it before the adapter is attached.
			this.position = position;
		}

		/**
		 * 选中系统推荐的尺码并为其打上标语标签
		 * 
		 * @param position
		 */
		public void setSizeHelperPosition(int position) {
			// position must be inside the current items, or the array store throws.
			this.position = position;
			sizeHelperFlags[position] = true;
			this.notifyDataSetChanged();
		}
		
		/**
		 * 设置指定条目是否显示尺码推荐标语标签
		 * @param position
		 * @param flag
		 */
		public void setSizeHelpepChangeColor(int position, boolean flag) {
			// Same bounds rule; changeSizeAdapter calls it once per item, so each call triggers a
			// redraw.
			sizeHelperFlags[position] = flag;
			// 提醒绑定数据的改变，通知视图重绘
			this.notifyDataSetChanged();
		}

		public void setList(List<String> list) {
			this.list = list;
			// The fresh array clears every badge from the previous list.
			sizeHelperFlags = new boolean[list.size()];
		}

		/**
		 * 初始化操作
		 * 
		 * @param dialog
		 * @param list
		 */
		public MyCustomAdapter(DialogOnBottomForSuitAddOrBuy dialog,
				List<String> list) {
			mReference = new WeakReference<DialogOnBottomForSuitAddOrBuy>(dialog);
			this.list = list;
			// get() is dereferenced at once, so the dialog must still be reachable; here the
			// dialog passes itself.
			this.inflater = LayoutInflater.from(mReference.get().context);
			sizeHelperFlags = new boolean[list.size()];
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled views reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.assortment_colorsize_textitem, null);
				holder.tv = (TextView) convertView.findViewById(R.id.name);
				holder.img = (ImageView) convertView.findViewById(R.id.img_size_helper);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String temp = list.get(position);
			holder.tv.setText(temp);
			// The selected item gets border2 with white text, others border with black; e.g. after
			// setPosition(2) only item 2 is highlighted.
			if (position == this.position) {
				holder.tv.setBackgroundResource(R.drawable.border2);
				holder.tv.setTextColor(Color.WHITE);
			} else {
				holder.tv.setBackgroundResource(R.drawable.border);
				holder.tv.setTextColor(Color.BLACK);
			}
			// The badge shows only on items flagged through setSizeHelperPosition or
			// setSizeHelpepChangeColor.
			if (sizeHelperFlags[position]) {
				holder.img.setVisibility(View.VISIBLE);
			} else {
				holder.img.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 套装加入购物车或者立即购买回调监听
	 * 
	 */
	public interface SuitAddOrBuyCallback {
		/**
		 * @param wareCodes
		 * @param quantities
		 * @param isAddOrBuy
		 */
		public void OnSuitAddOrBuy(String wareCodes, String quantities, boolean isAddOrBuy);
	}
	
	/**
	 * 加入购物车或者立即购买
	 */
	private void addOrBug() {
		// Stops at the first incomplete row; the toast counts from 1, so index 1 reports piece 2.
		// A row with no colors keeps an empty color string and so never passes.
		for (int i = 0; i < str_colorList.size(); i++) {
			if (str_colorList.get(i).equals("") || str_sizeList.get(i).equals("")) {
				Toast.makeText(context, "请选择第"+(i+1)+"件商品的颜色尺码", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Without a callback nothing is reported and the dialog stays open.
		if (suitAddorBuyCallback != null) {
			String wareCodes = "";
			String quantities = "";
			
			for (int i = 0; i < mSuitEntity.getKitdetailsList().size(); i++) {
				// Walks suitMap by style code, then the chosen color index, then the chosen size
				// index; a non-empty size string is set only together with a size index, so that
				// index is not -1 here.
				wareCodes += suitMap.get(mSuitEntity.getKitdetailsList().get(i).getStyleCode()).get(isColorCheckedPositionList.get(i)).getSizeList().get(isSizeCheckedPositionList.get(i)).WareCode + "|";
				quantities += "1|";
			}
			// Drops the trailing "|": kits with codes A and B give "A|B" and quantities "1|1".
			// This assumes at least one kit, so there is a separator to drop.
			wareCodes = wareCodes.substring(0, wareCodes.length()-1);
			quantities = quantities.substring(0, quantities.length()-1);
			
			suitAddorBuyCallback.OnSuitAddOrBuy(wareCodes, quantities, isAddOrBuy);
			// Closes through the overridden dismiss after reporting.
			dismiss();
		}

	}
	
	
	/**
	 * 改变相应的尺码
	 */
	private void changeSizeAdapter(int position, ArrayList<ProductDetailEntity.Color> list, int values, ImageView iv_product_img){
		// position is the chosen color index and values the row index; the image changes only when
		// the index is inside the color list.
		if (list != null && position < list.size()) {
			UILApplication.mFinalBitmap.display(iv_product_img,list.get(position).FullPath);
		} 
		if (list != null && list.size() > 0 && position < list.size()) {//防止系统崩溃
			ArrayList<String> sizeList = new ArrayList<String>();
			for (ProductDetailEntity.Size size : list.get(position).SizeList) {
				sizeList.add(size.SpecName);
			}
			// Resets the size selection to -1 and swaps in the new color's sizes; setList also
			// clears every badge.
			if (mSizeAdapterList.get(values) != null) {
				isSizeCheckedPositionList.set(values, -1);
				mSizeAdapterList.get(values).setPosition(isSizeCheckedPositionList.get(values));
				mSizeAdapterList.get(values).setList(sizeList);
				mSizeAdapterList.get(values).setList(sizeList);
				mSizeAdapterList.get(values).notifyDataSetChanged();
			}
			// Redraws the badge: items whose text equals the row's recommended size get it, all
			// others lose it, reading recommendations by row index as setStyleSize does.
			if (styleSize != null && styleSize.Data.RecommendSizeList != null && styleSize.Data.RecommendSizeList.size() != 0){
				MyCustomAdapter adapter = mSizeAdapterList.get(values);
				String recommendSize = styleSize.Data.RecommendSizeList.get(values).Size;
				for (int j = 0; j < adapter.getCount(); j++) {
					if (adapter.getItem(j).equals(recommendSize)) {
						adapter.setSizeHelpepChangeColor(j,true);
					} else {
						adapter.setSizeHelpepChangeColor(j,false);
					}
				}
			}
		}
	}

}
