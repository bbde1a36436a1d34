/*
 * Binds search-result products to list rows in one of three layouts, chosen once per adapter by
 * type. Types 1 and 2 are compact rows with different image widths; any other value uses a wide
 * layout whose image URL is rewritten to a larger variant. getView inflates the layout and caches
 * its views in a ViewHolder on first use. On every call it then resets the pre-sale, M-value,
 * shipper and sales widgets from the Result at that position, hiding whatever the data does not
 * support so that a recycled row carries nothing over. Double amounts are formatted by
 * formatPrice, while the string SalePrice goes through the shared NumberFormat.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.MicroDistribution.MyShop.ShowMTipsDialog;
import com.belrotec.android.entity.search.Result;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.List;

public class SearchProductListAdapterV2 extends BaseAdapter {
	/**
	 * Cast to Activity in the constructor, so the Context passed in must be an Activity; it
	 * supplies the inflater, the string resources and the host for the tips dialog.
	 */
	Activity context;
	/**
	 * Layout selector, fixed for the adapter's lifetime; because it never changes, a recycled
	 * convertView always holds a ViewHolder built for the same layout.
	 */
	private int type;
	/**
	 * Shared by the price and reference-price bindings: at least one integer digit and at most two
	 * fraction digits, with the default locale's grouping, so 19.9 parsed as a float prints as
	 * 19.9 rather than 19.899999618530273.
	 */
	private NumberFormat format;

	/**
	 * Swaps in the caller's list reference and redraws; a later clearData empties this same list
	 * object.
	 */
	public void updateaData(List<Result> SearchProductList) {
		this.productList = SearchProductList;
		notifyDataSetChanged();
	}

	/**
	 * Empties the current list in place, so any caller still holding that list sees it emptied
	 * too; a null or already-empty list skips the redraw.
	 */
	public void clearData() {
		if (productList != null && productList.size() > 0) {
			this.productList.clear();
			notifyDataSetChanged();
		}

	}

	/**
	 * Backing rows; getCount and getItem read it directly, so it must be non-null while the
	 * adapter is attached.
	 */
	private List<Result> productList;
	/**
	 * Screen width in pixels, read once; every image size in getView is a fraction of it.
	 */
	private int mWidth;

	/**
	 * The number format is configured once here and reused for every row rather than rebuilt per
	 * bind.
	 */
	public SearchProductListAdapterV2(Context context,
			List<Result> productList, int testid, int type) {
		this.context = (Activity) context;
		this.productList = productList;
		this.type = type;
		mWidth = context.getResources().getDisplayMetrics().widthPixels;
        format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(1);
        format.setMaximumFractionDigits(2);
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Result getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflation and view lookup happen only when convertView is null; everything after the holder
	 * block runs on every call and must set or hide each widget, because a recycled row still
	 * shows the previous product's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder vh;

		if (convertView == null) {
			vh = new ViewHolder();
			if (type == 1) {
				convertView = inflater.inflate(R.layout.searchproduct_listview1,
						parent, false);
				vh.title = (TextView) convertView.findViewById(R.id.name);
				vh.price = (TextView) convertView.findViewById(R.id.price);
				vh.image = (ImageView) convertView
						.findViewById(R.id.productImg);
				vh.refprice = (TextView) convertView
						.findViewById(R.id.refprice);
				vh.monthsales = (TextView) convertView
						.findViewById(R.id.monthsales);
				vh.totalsales = (TextView) convertView
						.findViewById(R.id.totalsales);
				// m值
				vh.ll_m_value_layout = convertView
						.findViewById(R.id.ll_m_value_layout);
				vh.tv_m_value_tips = (TextView) convertView
						.findViewById(R.id.tv_m_value_tips);
				// Tapping the tips text opens a ShowMTipsDialog over the hosting activity.
				vh.tv_m_value_tips.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ShowMTipsDialog(context);
					}
				});
				// The image box scales with the screen at a 1 to 1.35 width-to-height ratio; on a
				// 1080 px screen this gives 378 by 510, since 1080*0.35*1.35 = 510.3 is truncated.
				vh.image.getLayoutParams().width = (int) (float) (mWidth * 0.35);
				vh.image.getLayoutParams().height = (int) (float) (mWidth * 0.35 * 1.35);
				vh.ll_pre_sale = convertView.findViewById(R.id.ll_pre_sale);
				vh.tv_discount_mount = convertView
						.findViewById(R.id.tv_discount_mount);
				vh.tv_prepay_mount = convertView
						.findViewById(R.id.tv_prepay_mount);
				vh.tv_price_label = convertView.findViewById(R.id.tv_price_label);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.searchproduct_layout2,
						parent, false);
				vh.title = (TextView) convertView.findViewById(R.id.name);
				vh.price = (TextView) convertView.findViewById(R.id.price);
				vh.image = (ImageView) convertView
						.findViewById(R.id.productImg);
				vh.refprice = (TextView) convertView
						.findViewById(R.id.refprice);
				vh.monthsales = (TextView) convertView
						.findViewById(R.id.monthsales);
				// Two-column sizing subtracts 4 dp and then halves; if dp2px returns 12, a 1080 px
				// screen gives a 534 by 720 image.
				int mWidth_gv = mWidth
						- Tools.dp2px(context, 4);
				
				vh.image.getLayoutParams().width = (int) (float) (mWidth_gv * 0.5);
				vh.image.getLayoutParams().height = (int) (float) (mWidth_gv * 0.5 * 1.35);
				vh.ll_pre_sale = convertView.findViewById(R.id.ll_pre_sale);
				vh.tv_discount_mount = convertView
						.findViewById(R.id.tv_discount_mount);
				vh.tv_prepay_mount = convertView
						.findViewById(R.id.tv_prepay_mount);
				vh.tv_price_label = convertView.findViewById(R.id.tv_price_label);
			} else {
				convertView = inflater.inflate(R.layout.searchproduct_layout3,
						parent, false);
				vh.title = (TextView) convertView.findViewById(R.id.name);
				vh.price = (TextView) convertView.findViewById(R.id.price);
				vh.image = (ImageView) convertView
						.findViewById(R.id.productImg);
				vh.refprice = (TextView) convertView
						.findViewById(R.id.refprice);
				vh.totalsales = (TextView) convertView
						.findViewById(R.id.totalsales);
				vh.monthsales = (TextView) convertView
						.findViewById(R.id.monthsales);
				// The wide layout uses 90% of the screen, so 972 by 1312 on a 1080 px screen.
				vh.image.getLayoutParams().width = (int) (float) (mWidth * 0.9);
				vh.image.getLayoutParams().height = (int) (float) (mWidth * 0.9 * 1.35);
				vh.ll_pre_sale = convertView.findViewById(R.id.ll_pre_sale);
				vh.tv_discount_mount = convertView
						.findViewById(R.id.tv_discount_mount);
				vh.tv_prepay_mount = convertView
						.findViewById(R.id.tv_prepay_mount);
				vh.tv_price_label = convertView.findViewById(R.id.tv_price_label);
			}
			vh.shipper_label = (TextView) convertView.findViewById(
                    R.id.shipper_label);
			vh.tv_expand_m_value = convertView.findViewById(R.id.tv_expand_m_value);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Result result = productList.get(position);
		// Pre-sale rows show the deposit block and a struck-through reference price, plus the
		// deduction text only when DeductAmt is non-zero; other rows hide all of these.
		if (result.IsPreSale == 1) {
			vh.ll_pre_sale.setVisibility(View.VISIBLE);
			// A zero deduction hides the line; otherwise formatPrice drops a zero fraction, so
			// 50.0 shows as 50.
			if (result.DeductAmt == 0) {
				vh.tv_discount_mount.setVisibility(View.GONE);
			} else {
				vh.tv_discount_mount.setVisibility(View.VISIBLE);
				vh.tv_discount_mount.setText("定金抵扣"
						+ formatPrice(result.DeductAmt) + "元");
			}
			vh.tv_prepay_mount.setText(formatPrice(result.DepositAmt));

			vh.tv_price_label.setVisibility(View.VISIBLE);
			vh.refprice.setVisibility(View.VISIBLE);
			// A SalePrice that is missing or not numeric leaves the reference price empty.
			try {
				vh.refprice.setText("￥" + format.format(Float.parseFloat(result.SalePrice)));
			} catch (NumberFormatException | NullPointerException e) {
				vh.refprice.setText("");
			}
			// The strike-through flag is set on the view's own Paint and stays set when the row is
			// recycled; non-pre-sale rows hide refprice, so it only shows on pre-sale rows.
			vh.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			vh.tv_price_label.setVisibility(View.GONE);
			vh.refprice.setVisibility(View.GONE);
			vh.ll_pre_sale.setVisibility(View.GONE);
			vh.tv_discount_mount.setVisibility(View.GONE);
		}
		
		
		// ll_m_value_layout is looked up only for type 1, so it is null in the other layouts; both
		// M-value views are hidden first so that a recycled row starts clean.
		if(vh.ll_m_value_layout != null){
			vh.ll_m_value_layout.setVisibility(View.GONE);
		}
		if(vh.tv_expand_m_value != null){
			vh.tv_expand_m_value.setVisibility(View.GONE);
		}
		
		// A non-zero ExpenseValue shows an M value: type 1 shows the layout plus the
		// expense_m_value prefix, so 30 gives the prefix followed by 30M, while the other layouts
		// show only 30M.
		int expenseValue = result.ExpenseValue;
		
		if (expenseValue == 0) {
			if (type == 1) {
				vh.ll_m_value_layout.setVisibility(View.GONE);
			} else {
				vh.tv_expand_m_value.setVisibility(View.GONE);
			}
		} else {
			if (type == 1) {
				vh.ll_m_value_layout.setVisibility(View.VISIBLE);
				vh.tv_expand_m_value.setVisibility(View.VISIBLE);
				vh.tv_expand_m_value.setText(context
						.getString(R.string.expense_m_value) + expenseValue
						+ "M");
			} else {
				vh.tv_expand_m_value.setVisibility(View.VISIBLE);
				vh.tv_expand_m_value.setText(expenseValue
						+ "M");
			}
		}

		// 获取商品图片地址
		try {
			// Any exception from here on, such as one from a null PicUrl or a null holder view, is
			// caught below and printed, and the rest of this row is left unbound for this call.
			String allImgLink = result.PicUrl;
			// Types 1 and 2 use PicUrl unchanged; only the wide layout rewrites it to a large
			// variant.
			if (type == 1 || type == 2) {
			} else {
				String scheme = allImgLink.startsWith("https://") ? "https://" : "http://";
				allImgLink = allImgLink.replace("/mmiddle/", "/large/")
                        .replace("/middle/", "/large/").replace(scheme, "");
				// The last path segment is the file name. Both replacements search for the
				// original segment, so only one of them takes effect: a name containing mm has it
				// changed to l (a_mm.jpg becomes a_l.jpg) and the second step then finds nothing,
				// while a name without mm has every m changed to l (a_m.jpg becomes a_l.jpg).
				String[] split = allImgLink.split("/");
				String replaceL = split[split.length - 1].replace("mm", "l");
				allImgLink = allImgLink.replace(split[split.length - 1], replaceL);
				String replaceLL = split[split.length - 1].replace("m", "l");
				allImgLink = allImgLink.replace(split[split.length - 1], replaceLL);
				allImgLink = scheme + allImgLink;
			}

			vh.title.setText(result.StyleName);
			// Pre-sale rows show PreSaleAmt through formatPrice in place of the parsed SalePrice.
			if (result.IsPreSale == 1) {
				vh.price.setText(("￥" + formatPrice(result.PreSaleAmt)));
			} else {
				// A SalePrice that is missing or not numeric leaves the price empty.
				try {
					vh.price.setText("￥" + format.format(Float.parseFloat(result.SalePrice)));
				} catch (NumberFormatException | NullPointerException e) {
					vh.price.setText("");
				}
			}
			
			ImageLoaderHelper.loadGlide(vh.image, allImgLink, 0, 0,
					R.drawable.d90x122);


            // OverseaType 2 takes priority over ShipperCode: the label shows OverseaIcon, or the
            // txt_oversea resource text when the icon is null or the literal string "null".
            // Otherwise the label appears only when ShipperCode equals the ziyingcode resource.
            if (result.OverseaType == 2) {
                vh.shipper_label.setVisibility(View.VISIBLE);
                if (result.OverseaIcon == null || "null".equals(result.OverseaIcon)) {
                    vh.shipper_label.setText(context.getResources().getString(R.string.txt_oversea));
                } else {
                    vh.shipper_label.setText(result.OverseaIcon);
                }
            } else {
                if (context.getString(R.string.ziyingcode).equals(result.ShipperCode)) {
                    vh.shipper_label.setVisibility(View.VISIBLE);
                    vh.shipper_label.setText(context.getText(R.string.ziying));
                } else {
                    vh.shipper_label.setVisibility(View.GONE);
                }
            }
            // Both counts are reset to visible before the per-type rules run, because a recycled
            // row may have hidden them.
            if (vh.monthsales != null) {
                vh.monthsales.setVisibility(View.VISIBLE);
            }
            if (vh.totalsales != null) {
                vh.totalsales.setVisibility(View.VISIBLE);
            }
            if (type == 1) {

                // Types 1 and 3 need SaleTotalQty, MonthSellQty and IsShowMSales all non-zero; if
                // any is 0 both counts are hidden, so 120 in total with 0 this month hides both.
                if (result.SaleTotalQty == 0
                        || result.MonthSellQty == 0
                        || result.IsShowMSales == 0) {
                    vh.totalsales.setVisibility(View.GONE);
                    vh.monthsales.setVisibility(View.GONE);
                } else {
                    if (vh.totalsales != null) {
                        vh.totalsales.setText(context.getString(R.string.totalsales) + ":" + result.SaleTotalQty);

                    }

                    if (vh.monthsales != null) {
                        vh.monthsales.setText(context.getString(R.string.monthsales) + ":" + result.MonthSellQty);
                    }
                }

            } else if (type == 2) {
                // Type 2 always hides the shipper label set above and checks only the monthly
                // count, so a zero SaleTotalQty has no effect here.
                if (vh.shipper_label != null) {
                    vh.shipper_label.setVisibility(View.GONE);
                }
                if (vh.monthsales != null) {
                    if ((result.MonthSellQty == 0
                            || result.IsShowMSales == 0)) {
                        vh.monthsales.setVisibility(View.GONE);
                    } else {
                        vh.monthsales.setText(context.getString(R.string.monthsales) + ":" + result.MonthSellQty);
                    }

                }

            } else if (type == 3) {
                if ( result.SaleTotalQty == 0
                        || result.MonthSellQty == 0 || result.IsShowMSales == 0) {
                    vh.totalsales.setVisibility(View.GONE);
                    vh.monthsales.setVisibility(View.GONE);
                } else {
                    if (vh.totalsales != null) {
                        vh.totalsales.setText(context.getString(R.string.totalsales) + ":" + result.SaleTotalQty);
                    }

                    if (vh.monthsales != null) {
                        vh.monthsales.setText(context.getString(R.string.monthsales) + ":" + result.MonthSellQty);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// The view is returned even when binding threw, so the row still appears in the list.
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row; any field that a layout's branch does not look
	 * up stays null.
	 */
	class ViewHolder {

		protected TextView title;
		protected TextView price;
		protected TextView refprice;
		protected TextView shipper_label;
		protected TextView monthsales;
		protected TextView totalsales;
		protected ImageView image;
		
		// m值
		LinearLayout ll_m_value_layout;
		TextView tv_m_value_tips;
		TextView tv_expand_m_value;
		

		LinearLayout ll_pre_sale;
		TextView tv_price_label, tv_discount_mount, tv_prepay_mount;
	}

	/**
	 * Turns a double into text with String.valueOf and drops a zero fraction: 12.0 gives 12, while
	 * 12.5 and 12.05 are returned unchanged. A value that String.valueOf prints in exponent form,
	 * such as 1.0E7, splits into 1 and 0E7, falls through to the last branch and is returned as
	 * 1.0E7.
	 */
	private String formatPrice(double price) {
		String parts[] = String.valueOf(price).split("\\.");
		if (parts.length == 1) {
			return parts[0];
		} else {
			String part = parts[1];
			if (part.length() == 1) {
				if (part.equals("0")) {
					return parts[0];
				} else {
					return String.valueOf(price);
				}
			} else if (part.length() == 2) {
				if (part.equals("00")) {
					return parts[0];
				} else {
					return String.valueOf(price);
				}
			} else {
				return String.valueOf(price);
			}
		}

	}
}
