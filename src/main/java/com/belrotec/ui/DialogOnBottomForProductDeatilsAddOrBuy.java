/*
 * A bottom sheet for choosing a product's colour, size and quantity and then confirming an
 * add-to-cart, buy or pre-sale deposit. The constructor binds every view and listener. Picking a
 * colour rebuilds the size chips through changeSizeAdapter, and picking a size updates the stock
 * text, the colour/size label and the fit tip. Every selection or quantity change is reported
 * through changeSizeAndColorCallback, and confirming goes through addToShopCarCallback only once a
 * size index is set. setStyleSize can later preselect and mark a recommended size, and
 * MyCustomAdapter draws the chips from the shared selection indexes.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.MicroDistribution.MyShop.ShowMTipsDialog;
import com.belrotec.adapter.FullCutProductListAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection state lives in isColorCheckedPosition, isSizeCheckedPosition and number, and every
 * listener reads or writes it. A size index of -1 means no size is chosen, and all confirm buttons
 * refuse that state.
 */
public class DialogOnBottomForProductDeatilsAddOrBuy extends DialogOnBottom {

	private View mMenuView;

	private Context context;
	private NewProductDetailEntity mProductDetailEntity;
	/**
	 * Each entry carries a colour's name, image path and SizeList, and the size chips always show
	 * the SizeList of the current colour index.
	 */
	private ArrayList<NewProductDetailEntity.Color> ColorSizeList;
	private String price;

	/** 初始化图标 */
	private TextView tv_addshopcar, tv_buynow, tv_sure, tv_color_size,
			tv_stock, tv_price;
	private com.custom.vg.list.CustomListView color_layout, size_layout;
	private ImageView iv_close;
	private RelativeLayout rl_minus, rl_add;
	private ImageView iv_minus, iv_add;
	private TextView tv_number, tVSizeTips;
	// 试穿相关
	private TextView tVSizeHelper;
	private ImageButton imgBtnSzieHelper;
	private StyleSize styleSize;
	

	/** 商品图片 */
	private ImageView iv_product_img;

	private List<String> size_list;
	private List<String> color_list;

	/** 颜色选择 */
	private int isColorCheckedPosition = 0;

	/** 尺寸选择 */
	private int isSizeCheckedPosition = -1;
	private String str_color = "", str_size = "";

	/** 数量 */
	private int number = 1;
	private boolean isbuynow;// 用来判断是直接购买还是加入购物车
	private boolean isPreSale = false;// 是预售
	/**
	 * The callback types come from DialogOnBottomForProductDeatilsSizeColor, so both dialogs
	 * report to the same listener interfaces.
	 */
	private DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback addToShopCarCallback;
	private DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback changeSizeAndColorCallback;
	private MyCustomAdapter mColorAdapter, mSizeAdapter;

	public DialogOnBottomForProductDeatilsAddOrBuy(final Context context,
			NewProductDetailEntity mProductDetailEntity, boolean isbuynow,
			boolean isPreSale) {

		super(context, R.layout.dialogonbottomforproductdetails_colorsize);
		this.context = context;
		this.mProductDetailEntity = mProductDetailEntity;
		ColorSizeList = this.mProductDetailEntity.ColorListForSize;

		// Price types "6", "7", "8" and "9" show the style's ActPrice, and any other type shows
		// SalePrice. The text is set once and is not recomputed when the colour or size changes.
		try {
			double saleprice = this.mProductDetailEntity.getStyleEntity().SalePrice;
			double marketprice = this.mProductDetailEntity.getStyleEntity().MarketPrice;
			double actprice =this.mProductDetailEntity.getStyleEntity().ActPrice;
			if("6".equals(this.mProductDetailEntity.getPriceType())||
					"7".equals(this.mProductDetailEntity.getPriceType()) ||
					"8".equals(this.mProductDetailEntity.getPriceType()) ||
					"9".equals(this.mProductDetailEntity.getPriceType())){
				price = String.valueOf(this.mProductDetailEntity.getStyleEntity().ActPrice);
			}else{
				price = String.valueOf(this.mProductDetailEntity
						.getStyleEntity().SalePrice);
			}

		
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		this.isbuynow = isbuynow;
		this.isPreSale = isPreSale;

		mMenuView = super.mMenuView;

		tv_addshopcar = (TextView) mMenuView.findViewById(R.id.tv_addshopcar);
		// This button and the buy-now button below pass fixed flags (false and true) to
		// OnAddToShopCar. Both are hidden right after setup, so normally only tv_sure is visible.
		tv_addshopcar.setOnClickListener(new View.OnClickListener() {// 加入购物车

					@Override
					public void onClick(View v) {
						if (isSizeCheckedPosition != -1) {
							if (addToShopCarCallback != null) {
								addToShopCarCallback.OnAddToShopCar(false);
							}
							DialogOnBottomForProductDeatilsAddOrBuy.this
									.dismiss();
						} else {
							Toast.makeText(DialogOnBottomForProductDeatilsAddOrBuy.this.context,
									"请选择颜色尺码！", Toast.LENGTH_SHORT).show();
						}
					}
				});

		tv_buynow = (TextView) mMenuView.findViewById(R.id.tv_buynow);
		tv_buynow.setOnClickListener(new View.OnClickListener() {// 立即购买

					@Override
					public void onClick(View v) {
						if (isSizeCheckedPosition != -1) {

							if (addToShopCarCallback != null) {

								addToShopCarCallback.OnAddToShopCar(true);
							}

							DialogOnBottomForProductDeatilsAddOrBuy.this
									.dismiss();
						} else {
							Toast.makeText(DialogOnBottomForProductDeatilsAddOrBuy.this.context,
									"请选择颜色尺码！", Toast.LENGTH_SHORT).show();
						}

					}
				});
		// Only tv_sure stays visible, and it takes its buy-or-cart meaning from the isbuynow flag
		// given to the constructor.
		tv_addshopcar.setVisibility(View.GONE);
		tv_buynow.setVisibility(View.GONE);

		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_sure.setVisibility(View.VISIBLE);
		if (isPreSale) {
			tv_sure.setText("立即付定金");
		} else {
			tv_sure.setText("确定");
		}
		// Pre-sale items go to AddPreSaleToCart and the rest to OnAddToShopCar, each with
		// isbuynow. The dialog is dismissed even when no callback is set, but only after a size
		// has been chosen.
		tv_sure.setOnClickListener(new View.OnClickListener() {// 确定
					@Override
					public void onClick(View v) {

						if (isSizeCheckedPosition != -1) {

							if (isPreSale) {// 预售
								if (addToShopCarCallback != null) {
									addToShopCarCallback
											.AddPreSaleToCart(isbuynow);
								}

								DialogOnBottomForProductDeatilsAddOrBuy.this
										.dismiss();
							} else {// 正常
								if (addToShopCarCallback != null) {
									addToShopCarCallback
											.OnAddToShopCar(isbuynow);
								}

								DialogOnBottomForProductDeatilsAddOrBuy.this
										.dismiss();
							}
						} else {
							Toast.makeText(DialogOnBottomForProductDeatilsAddOrBuy.this.context,
									"请选择颜色尺码！", Toast.LENGTH_SHORT).show();
						}

					}
				});
		tv_color_size = (TextView) mMenuView.findViewById(R.id.tv_color_size);

		tv_stock = (TextView) mMenuView.findViewById(R.id.tv_stock);
		if (isPreSale) {
			tv_stock.setVisibility(View.GONE);
		} else {
			tv_stock.setVisibility(View.VISIBLE);
		}
		tv_price = (TextView) mMenuView.findViewById(R.id.tv_price);
		tv_price.setText(price);

		color_layout = (com.custom.vg.list.CustomListView) mMenuView
				.findViewById(R.id.color_layout);
		size_layout = (com.custom.vg.list.CustomListView) mMenuView
				.findViewById(R.id.size_layout);

		iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogOnBottomForProductDeatilsAddOrBuy.this.dismiss();
			}
		});
		rl_minus = (RelativeLayout) mMenuView.findViewById(R.id.rl_minus);
		// The quantity never drops below 1, and the minus icon turns gray when it reaches 1. The
		// callback is fired on every tap, even when the value did not change.
		rl_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (number > 1) {
					number--;
				}
				if (number == 1) {
					iv_minus.setBackgroundResource(R.drawable.btn_minus_gray);
				}
				tv_number.setText("" + number);

				if (changeSizeAndColorCallback != null) {
					changeSizeAndColorCallback
							.OnChangeSizeAndColor(isColorCheckedPosition,
									isSizeCheckedPosition, number, false);
				}

			}
		});
		rl_add = (RelativeLayout) mMenuView.findViewById(R.id.rl_add);
		rl_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Price types "6" and "7" keep the quantity at 1 by refusing any increase, before
				// number is touched.
				if("6".equals(mProductDetailEntity.getPriceType())||"7".equals(mProductDetailEntity.getPriceType())){
					Toast.makeText(context, "该商品是活动商品限购一件！", Toast.LENGTH_SHORT).show();
					return;
				}
				// number is incremented before the 20 check and capped back to 20 when it goes
				// over, so the label and the callback never see more than 20.
				number++;
				// The minus icon turns black as soon as the quantity passes 1, which undoes the
				// gray set by the minus handler.
				if (number > 1) {
					iv_minus.setBackgroundResource(R.drawable.btn_minus_black);
				}
				if (number <= 20) {
					tv_number.setText("" + number);
				} else {
					number = 20;
					Toast toast = Toast.makeText(context, "最多输入20件商品！",
							Toast.LENGTH_SHORT);
					toast.show();
				}

				// Pressing add at the cap still fires the callback, with number already set back
				// to 20.
				if (changeSizeAndColorCallback != null) {
					changeSizeAndColorCallback
							.OnChangeSizeAndColor(isColorCheckedPosition,
									isSizeCheckedPosition, number, false);
				}
			}
		});
		iv_minus = (ImageView) mMenuView.findViewById(R.id.iv_minus);
		iv_add = (ImageView) mMenuView.findViewById(R.id.iv_add);
		tv_number = (TextView) mMenuView.findViewById(R.id.tv_number);

		// The label starts at "1" to match the initial number.
		tv_number.setText("" + number);

		iv_minus.setEnabled(false);

		// Colour index 0 is preselected, so str_color holds its name before the user taps
		// anything.
		if (mProductDetailEntity.ColorListForSize != null
				&& mProductDetailEntity.ColorListForSize.size() > 0) {
			str_color = mProductDetailEntity.ColorListForSize.get(
					isColorCheckedPosition).ColorName;
		}

		iv_product_img = (ImageView) mMenuView.findViewById(R.id.iv_product_img);

		// The first colour's image is shown at first, and changeSizeAdapter swaps it when the
		// colour changes.
		if (ColorSizeList != null && ColorSizeList.size() > 0) {
			UILApplication.mFinalBitmap.display(iv_product_img,
					ColorSizeList.get(0).FullPath);
		}

		// 设置分割线
		color_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
		color_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
		// 颜色选择

		if (ColorSizeList != null && ColorSizeList.size() > 0) {
			color_list = new ArrayList<String>();
			for (NewProductDetailEntity.Color Color : ColorSizeList) {
				color_list.add(Color.ColorName);
			}
			// The colour adapter starts with index 0 highlighted, matching isColorCheckedPosition.
			mColorAdapter = new MyCustomAdapter(this, color_list);
			mColorAdapter.setPosition(isColorCheckedPosition);
			color_layout.setAdapter(mColorAdapter);

			color_layout.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					isColorCheckedPosition = position;
					str_color = mProductDetailEntity.ColorListForSize
							.get(isColorCheckedPosition).ColorName;
					mColorAdapter.setPosition(isColorCheckedPosition);
					mColorAdapter.notifyDataSetChanged();
					// changeSizeAdapter resets the size index to 0 when the size adapter exists,
					// so the callback below receives 0 and not -1. The label still prompts the
					// user to choose a size.
					changeSizeAdapter(isColorCheckedPosition);

					tv_color_size.setText("请选择  尺码");

					if (changeSizeAndColorCallback != null) {
						changeSizeAndColorCallback
								.OnChangeSizeAndColor(isColorCheckedPosition,
										isSizeCheckedPosition, number, false);
					}
					// 切换颜色时, 清空适穿提示里的内容
					tVSizeTips.setText("");
				}

			});
		}

		size_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
		size_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));

		// 尺寸选择
		tVSizeTips = (TextView) mMenuView
				.findViewById(R.id.textView_size_tips);

		// The first size chips come from colour 0's SizeList. If that list is null, the adapter
		// gets an empty list.
		if (ColorSizeList != null && ColorSizeList.size() > 0) {
			size_list = new ArrayList<String>();
			if (ColorSizeList.get(0).SizeList != null) {
				for (NewProductDetailEntity.Size SizeString : ColorSizeList
						.get(0).SizeList) {
					size_list.add(SizeString.SpecName);
				}
			}
			mSizeAdapter = new MyCustomAdapter(this, size_list);
			mSizeAdapter.setPosition(isSizeCheckedPosition);
			size_layout.setAdapter(mSizeAdapter);

			// 系统实穿推荐
			if (size_list.size() > 0 && isSizeCheckedPosition != -1
					&& ColorSizeList.get(isColorCheckedPosition).SizeList
							.get(isSizeCheckedPosition) != null) {
				tVSizeTips
						.setText(TextUtils
								.isEmpty(ColorSizeList
										.get(isColorCheckedPosition).SizeList
										.get(isSizeCheckedPosition).WareDes)
								|| ColorSizeList
										.get(isColorCheckedPosition).SizeList
										.get(isSizeCheckedPosition).WareDes
										.equals("null") ? ""
								: ColorSizeList
										.get(isColorCheckedPosition).SizeList
										.get(isSizeCheckedPosition).WareDes);
			}

			size_layout.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Tapping the already selected size keeps the same index, and the stock text,
					// label and callback are still refreshed.
					if (isSizeCheckedPosition != position) {
						isSizeCheckedPosition = position;
					}

					if (isSizeCheckedPosition != -1) {
						long actQty = ColorSizeList
								.get(isColorCheckedPosition).SizeList
								.get(isSizeCheckedPosition).ActiveQty;
						long diffDays = ColorSizeList
								.get(isColorCheckedPosition).SizeList
								.get(isSizeCheckedPosition).DiffInDays;

						// Stock rules: if ActiveQty is 0 or less, the text shows the days until
						// arrival when DiffInDays is positive, otherwise out of stock. From 1 to 5
						// it shows the remaining count, for example ActiveQty 3 gives "仅剩3件".
						// Above 5 it shows in stock.
						if (actQty <= 0) {
							if (diffDays > 0) {
								tv_stock.setText("预计" + diffDays + "天到货");
							} else {
								tv_stock.setText("现在缺货");
							}
						} else if (actQty <= 5) {
							tv_stock.setText("仅剩" + actQty + "件");
						} else {
							tv_stock.setText("现在有货");
						}

						str_size = ColorSizeList.get(isColorCheckedPosition).SizeList
								.get(isSizeCheckedPosition).SpecName;
						// The label quotes both values, for example "Red"  "M".
						tv_color_size.setText("\"" + str_color + "\"  " + "\""
								+ str_size + "\"");
					}

					// 预售
					if (isPreSale) {
						tv_stock.setVisibility(View.GONE);
					} else {
						tv_stock.setVisibility(View.VISIBLE);
					}

					mSizeAdapter.setPosition(isSizeCheckedPosition);
					mSizeAdapter.notifyDataSetChanged();

					if (changeSizeAndColorCallback != null) {
						changeSizeAndColorCallback
								.OnChangeSizeAndColor(isColorCheckedPosition,
										isSizeCheckedPosition, number, false);
					}

					// 系统实穿推荐
					if (size_list.size() > 0 && isSizeCheckedPosition != -1
							&& ColorSizeList.get(isColorCheckedPosition).SizeList
									.get(isSizeCheckedPosition) != null) {
						tVSizeTips
								.setText(TextUtils
										.isEmpty(ColorSizeList
												.get(isColorCheckedPosition).SizeList
												.get(isSizeCheckedPosition).WareDes)
										|| ColorSizeList
												.get(isColorCheckedPosition).SizeList
												.get(isSizeCheckedPosition).WareDes
												.equals("null") ? ""
												: ColorSizeList
														.get(isColorCheckedPosition).SizeList
														.get(isSizeCheckedPosition).WareDes);
					}

				}
			});
		}

		imgBtnSzieHelper = (ImageButton) mMenuView
				.findViewById(R.id.imgBtn_size_helper);
		tVSizeHelper = (TextView) mMenuView
				.findViewById(R.id.textView_size_helper);
		// The saved "u_cuscode" under the "user" preferences decides the route: if it is not empty
		// the size-editing screen opens, otherwise the login screen. Both start for result with
		// request code 10 from the hosting Activity, so the constructor's context must be an
		// Activity or the cast throws.
		imgBtnSzieHelper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
				String cuscode = sp.getString("u_cuscode", "");
				Activity activity = (Activity) context;
				if (!TextUtils.isEmpty(cuscode)) {
					Intent intent = new Intent(v.getContext(),
							Activity_Modify_CusSize.class);
					intent.putExtra("size_helper", 10);
					activity.startActivityForResult(intent, 10);
				} else {
					Intent intent = new Intent(v.getContext(),
							UserLoginActivity.class);
					intent.putExtra("sizeHelperRequest", 10);
					intent.putExtra("from", "productdetail");
					activity.startActivityForResult(intent, 10);
				}
			}
		});


		// 公司后台的m值
		int M = mProductDetailEntity.getStyleEntity().ExpenseValue;
		if (M != 0) {
			LinearLayout m_value_layout = (LinearLayout) mMenuView
					.findViewById(R.id.m_value_layout);
			m_value_layout.setVisibility(View.VISIBLE);

			TextView tv_expand_m_value = (TextView) mMenuView
					.findViewById(R.id.tv_expand_m_value);
			tv_expand_m_value.setText(context
					.getString(R.string.expense_m_value) + M + "M");

			View tV_tips = mMenuView
					.findViewById(R.id.tv_m_value_tips);
			tV_tips.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new ShowMTipsDialog(context);
				}
			});
		}
	}

	/**
	 * This must be set for selection and quantity changes to reach the caller; without it they
	 * stay inside the dialog.
	 */
	public void setOnChangeSizeAndColorCallback(
			DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback changeSizeAndColorCallback) {
		this.changeSizeAndColorCallback = changeSizeAndColorCallback;
	}

	/**
	 * Without this callback the confirm buttons only dismiss the dialog.
	 */
	public void setOnAddToShopCarCallback(
			DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback addToShopCarCallback) {
		this.addToShopCarCallback = addToShopCarCallback;

	}


	
	/**
	 * The helper flags choose one of five layouts. With a helper and personal sizes but no
	 * recommendation, only the button shows. With both and a recommendation, the first recommended
	 * size is shown and preselected. With a helper and no personal sizes, a prompt to complete the
	 * profile shows. Without a helper, both views are hidden. The recommendation branch reads
	 * mSizeAdapter, which exists only when the product has colours.
	 */
	public void setStyleSize(StyleSize styleSize) {
		this.styleSize = styleSize;
		if (styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize
				&& styleSize.Data.RecommendSizeList.size() == 0) {
			// no recommend size
			tVSizeHelper.setVisibility(View.GONE);
			imgBtnSzieHelper.setVisibility(View.VISIBLE);
		} else if (styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize) {

			tVSizeHelper.setVisibility(View.VISIBLE);
			imgBtnSzieHelper.setVisibility(View.VISIBLE);

			// Only the first recommendation is used. For example, "M" against chips S, M, L
			// selects index 1, refreshes the stock and label through initSelect, marks the chip
			// and fires the callback with true.
			String size = styleSize.Data.RecommendSizeList.get(0).Size;
			tVSizeHelper.setText("系统推荐：" + size);

			// The loop does not stop at the first match, so every chip equal to the recommended
			// size goes through the same selection steps, and the last one stays selected.
			for (int i = 0; i < mSizeAdapter.getCount(); i++) {
				String recommendSize = (String) mSizeAdapter.getItem(i);
				if (recommendSize.equals(size)) {
					isSizeCheckedPosition = i;
					initSelect();
					mSizeAdapter.setSizeHelperPosition(i);

					if (changeSizeAndColorCallback != null) {
						changeSizeAndColorCallback
								.OnChangeSizeAndColor(isColorCheckedPosition,
										isSizeCheckedPosition, number, true);
					}

				}
			}

		} else if (styleSize.Data.IsHaveSizeHelper
				&& !styleSize.Data.IsHavePerSize) {
			tVSizeHelper.setText("请完善个人信息");
			tVSizeHelper.setVisibility(View.VISIBLE);
			imgBtnSzieHelper.setVisibility(View.VISIBLE);

		} else if (!styleSize.Data.IsHaveSizeHelper
				&& styleSize.Data.IsHavePerSize) {
			tVSizeHelper.setVisibility(View.GONE);
			imgBtnSzieHelper.setVisibility(View.GONE);
		} else if (!styleSize.Data.IsHaveSizeHelper
				&& !styleSize.Data.IsHavePerSize) {
			tVSizeHelper.setVisibility(View.GONE);
			imgBtnSzieHelper.setVisibility(View.GONE);
		}
	}

	/*
	 * 为其设置默认的状态显示
	 */
	private void initSelect() {
		if (isSizeCheckedPosition != -1) {
			long actQty = ColorSizeList.get(isColorCheckedPosition).SizeList
					.get(isSizeCheckedPosition).ActiveQty;
			long diffDays = ColorSizeList.get(isColorCheckedPosition).SizeList
					.get(isSizeCheckedPosition).DiffInDays;

			if (actQty <= 0) {
				if (diffDays > 0) {
					tv_stock.setText("预计" + diffDays + "天到货");
				} else {
					tv_stock.setText("现在缺货");
				}
			} else if (actQty <= 5) {
				tv_stock.setText("仅剩" + actQty + "件");
			} else {
				tv_stock.setText("现在有货");
			}

			str_size = ColorSizeList.get(isColorCheckedPosition).SizeList
					.get(isSizeCheckedPosition).SpecName;
			tv_color_size.setText("\"" + str_color + "\"  " + "\"" + str_size
					+ "\"");
		}

		// 预售
		if (isPreSale) {
			tv_stock.setVisibility(View.GONE);
		} else {
			tv_stock.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Every close path, including the close icon and each confirm button, goes through this
	 * override, so the two static showing flags in FullCutProductListAdapter are always cleared
	 * before the dialog closes.
	 */
	@Override
	public void dismiss() {
		FullCutProductListAdapter.isColorSizeDialogShowing = false;
		FullCutProductListAdapter.isAddBuyDialogShowing = false;
		super.dismiss();
	}

	/**
	 * Called after a colour tap with the new colour index. It swaps the product image, rebuilds
	 * the size chips from that colour's SizeList and highlights chip 0. The for-each loop needs
	 * SizeList to be non-null.
	 */
	private void changeSizeAdapter(int position) {
		if (ColorSizeList != null && ColorSizeList.size() > 0) {
			UILApplication.mFinalBitmap.display(iv_product_img,
					ColorSizeList.get(position).FullPath);
		}

		if (ColorSizeList != null && ColorSizeList.size() > 0
				&& position < ColorSizeList.size()) {
			size_list = new ArrayList<String>();
			for (NewProductDetailEntity.Size SizeString : ColorSizeList.get(
					position).SizeList) {
				size_list.add(SizeString.SpecName);
			}
			// setList replaces the helper flags with a new all-false array, so earlier
			// recommendation markers are dropped before they are recomputed below.
			if (mSizeAdapter != null) {

				size_layout.requestFocus();
				isSizeCheckedPosition = 0;
				mSizeAdapter.setPosition(isSizeCheckedPosition);
				mSizeAdapter.setList(size_list);
				mSizeAdapter.notifyDataSetChanged();
				size_layout.requestFocus();
				mSizeAdapter.notifyDataSetChanged();
			}

			// The recommendation marker is recomputed by name for the new colour's sizes, so a
			// size recommended under one colour stays marked under another when it appears in both
			// lists.
			if (styleSize != null) {
				// 切换颜色后，改变尺码颜色
				if (styleSize.Data.RecommendSizeList != null
						&& styleSize.Data.RecommendSizeList.size() != 0) {
					String size = styleSize.Data.RecommendSizeList.get(0).Size;

					for (int i = 0; i < mSizeAdapter.getCount(); i++) {
						String recommendSize = (String) mSizeAdapter.getItem(i);
						if (recommendSize.equals(size)) {
							mSizeAdapter.setSizeHelpepChangeColor(i, true);
						} else {
							mSizeAdapter.setSizeHelpepChangeColor(i, false);
						}
					}
				}
			}
		}

	}


	/**
	 * Draws the colour or size chips. position is the highlighted chip (-1 for none), and
	 * sizeHelperFlags marks recommended sizes with an icon.
	 */
	private static class MyCustomAdapter extends CustomAdapter {

		private int position = -1;
		private LayoutInflater inflater;
		private List<String> list;
		private boolean[] sizeHelperFlags;
		
		/**
		 * The dialog is held weakly and read only in the constructor, to get the context for the
		 * inflater, so the dialog must still be alive when the adapter is built.
		 */
		private WeakReference<DialogOnBottomForProductDeatilsAddOrBuy> mReference = null;


		public MyCustomAdapter(DialogOnBottomForProductDeatilsAddOrBuy dialog, List<String> list) {
			mReference = new WeakReference<DialogOnBottomForProductDeatilsAddOrBuy>(dialog);
			this.list = list;
			Context context = mReference.get().context;
			inflater = LayoutInflater.from(context);
			// The flags array always matches the list's length. An index outside the list throws
			// in the flag setters.
			sizeHelperFlags = new boolean[list.size()];
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setList(List<String> list) {
			this.list = list;
			sizeHelperFlags = new boolean[list.size()];
		}

		/**
		 * Besides marking the chip, this also moves the highlight to it and redraws.
		 */
		public void setSizeHelperPosition(int position) {
			this.position = position;
			sizeHelperFlags[position] = true;
			notifyDataSetChanged();
		}

		public void setSizeHelpepChangeColor(int position, boolean change) {
			sizeHelperFlags[position] = change;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.assortment_colorsize_textitem, null);

				holder.tv = (TextView) convertView.findViewById(R.id.name);
				holder.img = (ImageView) convertView
						.findViewById(R.id.img_size_helper);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String name = list.get(position);
			holder.tv.setText(name);

			// The selected chip gets the border2 background with white text, and all other chips
			// get the border background with black text.
			if (position == this.position) {
				holder.tv.setBackgroundResource(R.drawable.border2);
				holder.tv.setTextColor(Color.WHITE);
			} else {
				holder.tv.setBackgroundResource(R.drawable.border);
				holder.tv.setTextColor(Color.BLACK);
			}

			// 实穿推荐
			if (sizeHelperFlags[position] == true) {
				holder.img.setVisibility(View.VISIBLE);
			} else {
				holder.img.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView tv;
			public ImageView img;
		}

	}
}
