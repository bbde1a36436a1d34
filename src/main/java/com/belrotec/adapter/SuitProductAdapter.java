/*
 * Shows each product of a suit as a row with title, suit and single prices, an image, and colour
 * and size pickers, and records the shopper's choice for each row. skus and productsizecodes are
 * public arrays indexed by row position, filled by getView's preselection or by the size dialog; a
 * null sku slot means no purchasable size is chosen. The colour dialog stores its pick as the
 * item's colorIndex, which the size dialog then uses to list that colour's sizes. The flag is
 * switches rows to a size-only mode.
 */
package com.belrotec.adapter;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ColorSize;
import com.belrotec.android.entity.SuitCompagesBean.Product;
import com.belrotec.android.entity.SuitCompagesBean.Product.Color;
import com.belrotec.android.entity.SuitCompagesBean.Product.Size;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SuitProductAdapter extends BaseAdapter {
	private NewSuitActivity context;
	/**
	 * Hold the names and colour list of whichever row's colour dialog was opened last; all rows
	 * share them.
	 */
	private String[] color;
	private List<Color> colorList;
	private ArrayList<Product> itemList;
	private LayoutInflater layoutInflater;
	private NumberFormat numberFormat;
	private ListView listView;
	/**
	 * One slot per item, counted from itemList when the adapter is built.
	 */
	public String[] skus;
	public String[] productsizecodes;
	private SuitView suitView = null;
	/**
	 * Set when the size dialog opens or a colour is picked. The size dialog's item listener reads
	 * this field at click time rather than a local copy.
	 */
	private List<Size> sizeList;
	private boolean is=false;
	public SuitProductAdapter(NewSuitActivity context, ArrayList<Product> itemList,
			ListView listView) {
		this.context = context;
		this.itemList = itemList;

		layoutInflater = this.context.getLayoutInflater();
		numberFormat = NumberFormat.getInstance();
		// At least two decimals, so a price of "299" prints as "299.00" and "12.5" as "12.50".
		numberFormat.setMinimumFractionDigits(2);
		this.listView = listView;
		skus = new String[itemList.size()];
		productsizecodes = new String[itemList.size()];
	}
	public SuitProductAdapter(NewSuitActivity context, ArrayList<Product> itemList,
			ArrayList<ColorSize> colorsizeList,ListView listView,boolean is) {
		this.context = context;
		this.itemList = itemList;
		layoutInflater = this.context.getLayoutInflater();
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		this.listView = listView;
		skus = new String[itemList.size()];
		productsizecodes = new String[itemList.size()];
		this.is = is;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	private class SuitView {
		ImageView leftImage;
		TextView topTitle;
		TextView sumPrice;
		TextView singlePrice;
		TextView colorSpinner;
		TextView sizeSpinner;
		LinearLayout layout1;
		LinearLayout layout2;
		TextView thing;
		TextView suitsizename;
		ImageView showSizeDetail;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			suitView = new SuitView();
			convertView = layoutInflater.inflate(R.layout.suit_product_list,
					parent, false);
			suitView.leftImage = (ImageView) convertView
					.findViewById(R.id.suit_left_image_);
			suitView.topTitle = (TextView) convertView
					.findViewById(R.id.suit_top_title);
			suitView.sumPrice = (TextView) convertView
					.findViewById(R.id.suit_sum_price);
			suitView.singlePrice = (TextView) convertView
					.findViewById(R.id.suit_single_price);
			suitView.colorSpinner = (TextView) convertView
					.findViewById(R.id.suit_color_spinner);
			suitView.sizeSpinner = (TextView) convertView
					.findViewById(R.id.suit_size_spinner);
			suitView.layout1 = (LinearLayout) convertView
					.findViewById(R.id.layout1);
			suitView.layout2 = (LinearLayout) convertView
					.findViewById(R.id.layout2);
			suitView.thing = (TextView) convertView.findViewById(R.id.thing_des);
			suitView.suitsizename = (TextView) convertView
					.findViewById(R.id.suit_size);
			suitView.showSizeDetail = (ImageView) convertView
					.findViewById(R.id.showSizeDetail);
			convertView.setTag(suitView);
		} else {
			suitView = (SuitView) convertView.getTag();
		}
		final View rowView = convertView;
		suitView.topTitle.setText(itemList.get(position).getTitle());
		// A suit or single price that does not parse throws out of getView, because this binding
		// is not inside a try block.
		suitView.sumPrice.setText("套装价:  ￥"
				+ numberFormat.format(Float.parseFloat((itemList.get(position)
						.getPrice())))
		);
		suitView.singlePrice.setText("单品价:  ￥"
				+ numberFormat.format(Float.parseFloat((itemList.get(position)
						.getSellprice())))
		);

		// Only a null URL skips loading. The image view is tagged with its row position before the
		// image loads.
		String leftImage = itemList.get(position).getSmallimageurl();
		if (leftImage != null) {
			suitView.leftImage.setTag(position);
			UILApplication.mFinalBitmap.display(suitView.leftImage, leftImage);
		}
		suitView.showSizeDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Opens the product page for this row's product code, read from itemList when the image is
		// tapped.
		suitView.leftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, NewProductDetailsActivity.class);
				intent.putExtra("productcode", itemList.get(position)
						.getProductcode());
				context.startActivity(intent);

			}
		});

		// Size-only mode hides layout1 and preselects the first size of the first colour, so the
		// row has a choice recorded without opening any dialog.
		if(is){
			suitView.layout1.setVisibility(View.GONE);
			// This null check guards the label and the preselection that follows; a row without
			// colours or sizes is left without a SKU.
			if(itemList.get(position).getColorList()!=null&&itemList.get(position).getColorList().get(0).getSizelist()!=null){
			((TextView)convertView.findViewById(R.id.suit_size_spinner)).setText(itemList.get(position).getColorList().get(0).getSizelist().get(0).getValue());
				// The size code is recorded even when that size is out of stock; only the sku
				// depends on stock.
				productsizecodes[position] =  itemList.get(position).getColorList().get(0).getSizelist().get(0).getId();
			
			// 缺货 means out of stock. The message is trimmed before comparing, and a null message
			// throws here.
			if (!"缺货".equals((itemList.get(position).getColorList().get(0).getSizelist().get(0))
					.getMessage().trim())) {
			skus[position] = itemList.get(position).getColorList().get(0).getSizelist().get(0).getSku();
			
			
			} else {
				skus[position] = null;
			}
			
			((TextView)convertView.findViewById(R.id.isOOS)).setText(itemList.get(position).getColorList().get(0).getSizelist().get(0).getMessage());
			}
			// In size-only mode the label beside the picker reads 规 格 (specification).
			suitView.suitsizename.setText("规 格");
		}else{
		// Default mode only shows the first colour's name; no sku is set until a size is picked
		// from the dialog.
		if (itemList.get(position).getColorList() != null) {
			suitView.colorSpinner.setText(itemList.get(position).getColorList()
					.get(0).getValue());
		}
		}
		suitView.colorSpinner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final TextView textView = (TextView) v;
				try {
					// A null colour list throws here and is caught below, which shows 当前无可用的数据 (no
					// data available) instead of a dialog.
					colorList = itemList.get(position).getColorList();
					color = new String[colorList.size()];
					for (int i = 0; i < colorList.size(); i++) {
						color[i] = colorList.get(i).getValue();
					}
					// Cleared as soon as the dialog opens, even if it is then dismissed, because a
					// sku picked earlier belongs to the previous colour. The size label is reset
					// to 请选择 (please select) to match.
					skus[position] = null;
					((TextView) rowView
							.findViewById(R.id.suit_size_spinner)).setText("请选择");

					AlertDialog.Builder builder = new Builder(context);
					builder.setTitle("颜色列表");
					// Checks the stored colorIndex, so reopening the dialog shows the last colour
					// picked.
					builder.setSingleChoiceItems(color, itemList.get(position)
							.getColorIndex(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									textView.setText(colorList.get(which)
											.getValue());

									// Collects the size names for the picked colour and clears the
									// stock message. setColorIndex below makes the next size
									// dialog list this colour's sizes.
									sizeList = colorList.get(which)
											.getSizelist();
									String[] size = new String[sizeList.size()];
									for (int j = 0; j < sizeList.size(); j++) {
										size[j] = sizeList.get(j).getValue();
									}
									((TextView)rowView.findViewById(R.id.isOOS)).setText("");
									itemList.get(position)
											.setColorIndex(which);
									// Creating adapter for spinner
									ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
											context,
											android.R.layout.simple_spinner_item,
											size);
									// Drop down layout style - list view with
									// radio button
									dataAdapter
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								}

							});
					// 取消 (cancel) has an empty handler, so pressing it only dismisses the dialog;
					// a sku cleared when the dialog opened stays null.
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int i) {
								}
							});
					builder.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {

						}
					});

					builder.show();
				} catch (NullPointerException e) {
					Toast.makeText(context, "当前无可用的数据", Toast.LENGTH_LONG)
							.show();
				}
			}

		});
		suitView.sizeSpinner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final TextView textView = (TextView) v;
				AlertDialog.Builder builder = new Builder(context);
				builder.setTitle("尺码列表");
				try {
					colorList = itemList.get(position).getColorList();
					// Takes the size list of the colour stored by the colour dialog.
					sizeList = colorList.get(
							itemList.get(position).getColorIndex())
							.getSizelist();
					String[] size = new String[sizeList.size()];
					for (int i = 0; i < sizeList.size(); i++) {
						size[i] = sizeList.get(i).getValue();
					}
					// Checks the stored sizeIndex.
					builder.setSingleChoiceItems(size, itemList.get(position)
							.getSizeIndex(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									textView.setText(sizeList.get(which)
											.getValue());
									itemList.get(position).setSizeIndex(which);
									// An in-stock pick stores its sku. An out-of-stock pick stores
									// null and shows a toast saying out-of-stock items cannot be
									// added to the cart. Either way the size code and stock
									// message are updated.
									if (!"缺货"
											.equals((sizeList.get(which))
													.getMessage().trim())) {
										skus[position] = sizeList.get(which)
												.getSku();
									} else {
										skus[position] = null;
										Toast.makeText(context, "对不起,缺货不能添加购物车!", Toast.LENGTH_SHORT)
												.show();
									}
									productsizecodes[position] = sizeList.get(which).getId();
									((TextView)rowView.findViewById(R.id.isOOS)).setText(sizeList.get(which).getMessage());
								}

							});
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int i) {
								}
							});
					builder.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

						}
					});
					builder.show();
				} catch (NullPointerException e) {
					Toast.makeText(context, "当前无可用的数据", Toast.LENGTH_LONG)
							.show();
				}
			}

		});
		// Tapping the row body resets the backgrounds of the size and colour pickers held in
		// suitView to spinner_normal.
		convertView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				suitView.sizeSpinner
				.setBackgroundResource(R.drawable.spinner_normal);
				suitView.colorSpinner
				.setBackgroundResource(R.drawable.spinner_normal);
			
			}
			
		});
		return convertView;
	}
}
