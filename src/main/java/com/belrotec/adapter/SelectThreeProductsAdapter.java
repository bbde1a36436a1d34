/*
 * Backs a list of kit products from which the user picks up to selectnum items and sets a color
 * and size for each, keeping every pick in per-row arrays indexed by adapter position. Each row
 * shows a title, price and image, and tapping the image opens the product details. The color and
 * size fields open single-choice dialogs, and the size dialog reads the color index that the color
 * dialog stored. Color data is loaded lazily: the first color tap on a row asks the activity to
 * download it and clears returnFlag1, and the next getView call then clicks the color field again
 * to open the dialog.
 */
package com.belrotec.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.android.activity.product.SelectThreeProductsActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.MatchKitColorSizeAnalysis;
import com.belrotec.android.entity.ColorSize;
import com.belrotec.android.entity.SuitCompagesBean;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectThreeProductsAdapter extends BaseAdapter {
	private SelectThreeProductsActivity context;
	private LayoutInflater layoutInflater;
	/**
	 * Rows of the list; every per-row array below is sized to it in the constructor, so its length
	 * must stay the same while this adapter is in use.
	 */
	private ArrayList<SuitCompagesBean.MatchKitProduct> itemList;
	private ListView listView;
	private NumberFormat numberFormat;
	/**
	 * Color list of the row whose dialog is being built and the size list of the picked color;
	 * shared by all rows and overwritten by each dialog.
	 */
	private List<MatchKitColorSizeAnalysis.Colors> colorList ;
	private List<MatchKitColorSizeAnalysis.Sizes> sizeList ;
	/**
	 * Holder of the row most recently bound; it is a field, so each getView call overwrites it.
	 */
	private SuitView suitView = null;
	/**
	 * Labels shown in the color dialog, rebuilt from colorList each time it opens.
	 */
	private String[] color;
	/**
	 * False while a color download has been requested, telling the next getView call to click the
	 * color field and open the dialog.
	 */
	private boolean returnFlag1 = true;
	private int saveposition = 0;//颜色按钮需要使用当前位置
	/**
	 * Upper bound on how many rows may be selected at once, checked against increase.
	 */
	private int selectnum = 0;
	public int increase = 0;//商品个数

	/**
	 * When false, rows whose item already has a colorcode are pre-filled with that color, size and
	 * warecode.
	 */
	private boolean is = false;
	private int[] pos ;//记录点击了哪一个colorspinner
	private int[] colorindex;//记录每一个商品所选的颜色
	private int[] sizeindex;//记录所选尺码index
	public String[] productsizecodes;//获取商品颜色尺码
	public String[] skus;//保存商品code
	public boolean[] selectFlag;//标记选中的商品


	/**
	 * Sizes every per-row array to itemList and starts each row unselected, with no color
	 * requested and no size code; is controls pre-filling as described on its field.
	 */
	public SelectThreeProductsAdapter(SelectThreeProductsActivity context, ArrayList<SuitCompagesBean.MatchKitProduct> itemList,
									  ArrayList<ColorSize> allColors,
									  ListView listView, boolean is, int selectnum) {
		super();
		this.context = context;
		this.itemList = itemList;
		this.layoutInflater = this.context.getLayoutInflater();
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		this.listView = listView;
		this.pos = new int[itemList.size()];
		this.colorindex = new int[itemList.size()];
		this.sizeindex = new int[itemList.size()];
		this.productsizecodes = new String[itemList.size()];
		this.selectFlag = new boolean[itemList.size()];
		for (int i = 0; i < itemList.size(); i++) {
			// -1 means no color download has been requested for this row yet; it never equals a
			// valid position.
			pos[i] = -1;
			colorindex[i] = 0;
			sizeindex[i] = 0;
			// "0" holds the place of a size code until a dialog or pre-fill sets one.
			productsizecodes[i] = "0";
			selectFlag[i] = false;
		}
		this.skus = new String[itemList.size()];
		this.is = is;
		this.selectnum = selectnum;
	}

	/**
	 * Same setup as the other constructor, but is keeps its default false, so every row with a
	 * colorcode is pre-filled.
	 */
	public SelectThreeProductsAdapter(SelectThreeProductsActivity context, ArrayList<SuitCompagesBean.MatchKitProduct> itemList, ListView listView, int selectnum) {
		super();
		this.context = context;
		this.itemList = itemList;
		this.layoutInflater = this.context.getLayoutInflater();
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		this.listView = listView;
		this.skus = new String[itemList.size()];
		this.pos = new int[itemList.size()];
		this.colorindex = new int[itemList.size()];
		this.sizeindex = new int[itemList.size()];
		this.productsizecodes = new String[itemList.size()];
		this.selectFlag = new boolean[itemList.size()];
		for (int i = 0; i < itemList.size(); i++) {
			pos[i] = -1;
			colorindex[i] = 0;
			sizeindex[i] = 0;
			productsizecodes[i] = "0";
			selectFlag[i] = false;
		}
		this.selectnum = selectnum;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row, reusing the holder stored in the tag of a recycled view, and attaches fresh
	 * click listeners that capture this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			suitView = new SuitView();
			convertView = layoutInflater.inflate(R.layout.three_select_product_item, parent, false);
			suitView.leftImage = (ImageView) convertView.findViewById(R.id.suit_left_image_);
			suitView.topTitle = (TextView) convertView.findViewById(R.id.suit_top_title);
			suitView.sumPrice = (TextView) convertView.findViewById(R.id.suit_sum_price);
			suitView.singlePrice = (TextView) convertView.findViewById(R.id.suit_single_price);
			suitView.colorSpinner = (TextView) convertView.findViewById(R.id.suit_color_spinner);
			suitView.sizeSpinner = (TextView) convertView.findViewById(R.id.suit_size_spinner);
			suitView.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
			suitView.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			suitView.suitsizename = (TextView) convertView.findViewById(R.id.suit_size);
			suitView.selectProduct = (ImageView) convertView.findViewById(R.id.selectimg);
			suitView.selectText = (TextView) convertView.findViewById(R.id.selectText);
			convertView.setTag(suitView);
		} else {
			suitView = (SuitView) convertView.getTag();
		}
		suitView.topTitle.setText(itemList.get(position).getTitle());
		// sellprice is parsed as a float and shown with at least two decimals, e.g. "99.5" becomes
		// "99.50" in an English locale.
		suitView.singlePrice.setText("价格:  ￥" +   numberFormat.format(Float.parseFloat(itemList.get(position).getSellprice())));
		String imgurl=itemList.get(position).getImgurl();
		// With a null url the image view is left as it is.
		if(imgurl!=null){
			UILApplication.mFinalBitmap.display(suitView.leftImage, imgurl);
		}
		suitView.leftImage.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, NewProductDetailsActivity.class);
				intent.putExtra("productcode", itemList.get(position).getProductcode());
				context.startActivity(intent);
			}
		});

		// Pre-fills from the item itself; productsizecodes takes the warecode so the row already
		// has a code without opening a dialog.
		if(!is && itemList.get(position).getColorcode()!=null){
			suitView.colorSpinner.setText(itemList.get(position).getColorname());
			suitView.sizeSpinner.setText(itemList.get(position).getSpecname());
			productsizecodes[position] = itemList.get(position).getWarecode();
		}

		suitView.colorSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//这里重新设置了基于记录选择操作中的saveposition，主要用于再次点击指定商品TextView，执行颜色选择时弹出
				final TextView tview1;
				// A non-zero saveposition is a row still waiting for its download; the dialog then
				// opens for that row rather than for the tapped one.
				if (saveposition != 0) {
					tview1 = (TextView) v;
					// A NullPointerException while building the dialog, such as from a color list
					// not loaded yet, is caught and no dialog opens.
					try {
						colorList = itemList.get(saveposition).getColorList();
						color = new String[colorList.size()];
						for (int j = 0; j < colorList.size(); j++) {
							color[j] = colorList.get(j).getValue();
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("颜色列表");
						// The first color is always checked on opening; picking one closes the
						// dialog and resets the size to that color's first size.
						builder.setSingleChoiceItems(color,0, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// Row views are found through the ListView's child at that index,
								// not through the holder.
								TextView tv = (TextView)listView.getChildAt(saveposition).findViewById(R.id.suit_color_spinner);
								tv.setText(color[which]);

								sizeList = colorList.get(which).getSizeList();
								final String [] size = new String[sizeList.size()];
								for(int j = 0;j< sizeList.size();j++){
									size[j] = sizeList.get(j).getValue();
								}
								TextView tv1 = (TextView)listView.getChildAt(saveposition).findViewById(R.id.suit_size_spinner);
								tv1.setText(size[0]);
								// The size code and the color index are both stored under
								// saveposition, the pending row.
								productsizecodes[saveposition] = sizeList.get(0).getId();
								colorindex[saveposition] = which;

								// Clears the pending row so later taps go through the branch
								// below.
								saveposition = 0;
								ArrayAdapter<String> ad1 = new ArrayAdapter<String>(context,
										android.R.layout.simple_spinner_item,size);
								ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 加载列表
							}
						});
						builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						});

						builder.show();
					} catch ( NullPointerException e) {
					}
				} else {
					// First tap on a row: e.g. tapping row 3 sets saveposition and pos[3] to 3 and
					// asks the activity to download, and the next getView call clicks the color
					// field, which takes the branch above for row 3.
					if (pos[position] != position) {
						returnFlag1 = false;
						saveposition = position;
						pos[position] = position;
						context.downloadColorSizeData(position);
					} else {
						// Later taps on a row whose download was already requested open its color
						// dialog directly.
						tview1 = (TextView) v;
						// A NullPointerException here, e.g. from a color list still null, is
						// caught and no dialog appears.
						try {
							colorList = itemList.get(position).getColorList();
							color = new String[colorList.size()];
							for (int j = 0; j < colorList.size(); j++) {
								color[j] = colorList.get(j).getValue();
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("颜色列表");
							builder.setSingleChoiceItems(color,0, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									TextView tv = (TextView)listView.getChildAt(position).findViewById(R.id.suit_color_spinner);
									tv.setText(color[which]);

									sizeList = colorList.get(which).getSizeList();
									String [] size = new String[sizeList.size()];
									for(int j = 0;j< sizeList.size();j++){
										size[j] = sizeList.get(j).getValue();
									}
									TextView tv1 = (TextView)listView.getChildAt(position).findViewById(R.id.suit_size_spinner);
									tv1.setText(size[0]);
									// The first size's id becomes the row's code, and colorindex
									// tells the size dialog which color's sizes to list.
									productsizecodes[position] = sizeList.get(0).getId();
									colorindex[position] = which;

									ArrayAdapter<String> ad1 = new ArrayAdapter<String>(context,
											android.R.layout.simple_spinner_item,size);
									ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 加载列表
								}
							});
							builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});

							builder.show();
						} catch ( NullPointerException e) {
						}
					}
				}
			}
		});

		suitView.sizeSpinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lists the sizes of the color picked last for this row; colorindex is 0 until a
				// color is chosen.
				final TextView e = (TextView)v;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("尺码列表");
				String [] sizes;
				try {
					colorList = itemList.get(position).getColorList();
					sizeList = colorList.get(colorindex[position]).getSizeList();
					sizes = new String[sizeList.size()];
					for(int i=0;i< sizeList.size();i++){
						sizes[i] = sizeList.get(i).getValue();
					}
					// Pre-checks the size picked last; a pick stores that size's sku as the row's
					// code and its index in sizeindex.
					builder.setSingleChoiceItems(sizes,sizeindex[position], new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							e.setText(sizeList.get(which).getValue());
							productsizecodes[position] = sizeList.get(which).sku;
							sizeindex[position] = which;
						}
					});

					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});

					builder.show();
				} catch ( NullPointerException ex) {
					// Reached when a list this dialog needs is null, asking the user to choose a
					// color again.
					Toast.makeText(context, "请重新选择颜色", Toast.LENGTH_LONG).show();
				}
			}
		});

		//选择商品
		suitView.selectProduct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles selection of this row; increase counts the rows whose selectFlag is
				// true.
				ImageView im = (ImageView) listView.getChildAt(position).findViewById(R.id.selectimg);
				TextView tv = (TextView) listView.getChildAt(position).findViewById(R.id.selectText);

				if(selectFlag[position]){
					im.setBackgroundResource(R.drawable.three_select);
					tv.setText("请选择");
					tv.setTextColor(context.getResources().getColor(R.color.gray));
					selectFlag[position] = false;
					increase--;

				}else{
					// A new selection is refused once increase reaches selectnum, e.g. with
					// selectnum 3 and three rows chosen a fourth tap only shows a toast.
					if(increase<selectnum){
						im.setBackgroundResource(R.drawable.three_selected);
						tv.setText("已选择");
						tv.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
						increase++;
						selectFlag[position] = true;
					}else{
						Toast.makeText(context, "您选择的商品已超过了指定件数", Toast.LENGTH_LONG).show();
					}

				}
			}
		});


		// Resets the backgrounds of the color and size fields in suitView as it stands at click
		// time, which is the holder from the latest getView call.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				suitView.sizeSpinner.setBackgroundResource(R.drawable.spinner_normal);
				suitView.colorSpinner.setBackgroundResource(R.drawable.spinner_normal);
			}
		});

		// Completes the lazy-load step: the click runs with returnFlag1 back to true so it opens
		// the dialog once.
		if(!returnFlag1){
			suitView.colorSpinner.performClick();
			returnFlag1 = true;
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class SuitView {
		ImageView leftImage;
		LinearLayout layout1;
		LinearLayout layout2;
		TextView topTitle;
		TextView sumPrice;
		TextView singlePrice;
		TextView colorSpinner;
		TextView sizeSpinner;
		TextView suitsizename;
		ImageView selectProduct;
		TextView selectText;

	}



}
