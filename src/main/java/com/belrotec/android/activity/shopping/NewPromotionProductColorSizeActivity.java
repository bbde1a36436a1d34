/*
 * Lets the user pick a colour and size for each product of a promotion, then claims it into the
 * cart. downloadData fetches the ware info on a worker thread and reports back through the
 * handler. On success, one row per product is built with a colour grid and a size grid. A colour
 * click swaps that row's size grid through the UPDATESIZE message. Submit checks that every
 * product has a size chosen, then posts either a single-ware request or a kit request, and on
 * success offers a jump to the cart screen.
 */
package com.belrotec.android.activity.shopping;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.NewColorAdapter;
import com.belrotec.adapter.NewSizeAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.NewProductDetailAnalysis;
import com.belrotec.android.entity.ware.SpecArr;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPromotionProductColorSizeActivity extends BaseBlankActivity{
	
	/**
	 * Holds one inflated row per product, in product order; ColorSizeLayout appends each row at
	 * its end.
	 */
	private LinearLayout colorsize_layout;
	
	private LayoutInflater  inflater;
	
	private TextView submit;
	
	/**更新尺码的数据**/
	private final int UPDATESIZE =8;
	
	/**
	 * Chosen colour index per product, into that product's colour list. ColorSizeLayout sets each
	 * entry to 0, so the first colour counts as chosen until another is clicked.
	 */
	private int colorselected[];
	
	/**
	 * Chosen spec index per product, or -1 for none. Submit refuses to post while any entry is
	 * below 0, and a colour click resets the entry because the spec list changes with the colour.
	 */
	private int sizeselected[];
	
	private NewColorAdapter colorAdapter;
	
	private NewSizeAdapter sizeAdapter;
	
	/**选中的商品的索引**/
	private int  productSelected;
	
	/**新的商品详情数据**/
	private NewProductDetailAnalysis mNewProductDetailAnalysis;
	
	private ArrayList<GridView>color_layout;
	
	/**
	 * Size grid of each product, at the same index as the product; UPDATESIZE looks its grid up by
	 * productSelected.
	 */
	private ArrayList<GridView> size_layout;
	
	/**
	 * Spec list of the colour just clicked, handed from the colour listener to the UPDATESIZE
	 * branch of the handler.
	 */
	private ArrayList<SpecArr> SpecArrList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promotion_product_color_size);
		this.inflater=(LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		
		colorsize_layout=(LinearLayout)findViewById(R.id.colorsize_layout);
		
		submit=(TextView) findViewById(R.id.submit);
		
		// Starts the load before the submit listener exists. The rows only appear once the handler
		// gets GETDATA_SECCUSS, so a tap before then hits the null guard below and does nothing.
		downloadData();
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Nothing loaded yet, or no rows built: ignore the tap.
				if(mNewProductDetailAnalysis==null||mNewProductDetailAnalysis.getProductList()==null||colorselected==null)
					return;
				StringBuilder wareCodes = new StringBuilder();
				StringBuilder wareCounts = new StringBuilder();
				// Walks the products in order. A request is only started at the last index, which
				// is reached only if every earlier product had a colour and size chosen.
				for(int i=0;i<mNewProductDetailAnalysis.getProductList().size();i++){
					if(colorselected[i]>=0&&sizeselected[i]>=0){
						// Kit case: collect one ware code per product, joined by '|'. With two
						// products whose codes are A and B this gives "A|B", with counts "1|1".
						if(mNewProductDetailAnalysis.getProductList().size()>1){
							wareCodes.append(mNewProductDetailAnalysis.getProductList().get(i).getColorArr().get(colorselected[i]).
									getSpecArr().get(sizeselected[i]).getWareCode());
							wareCounts.append("1");
							if(i==mNewProductDetailAnalysis.getProductList().size()-1){
							}else{
								wareCodes.append("|");
								wareCounts.append("|");
							}
							
						}
						// All products have passed the check, so send the request on a worker
						// thread because the network call blocks.
						if(i==mNewProductDetailAnalysis.getProductList().size()-1){
							if(mNewProductDetailAnalysis.getProductList().size()==1){
								// Single product: claim one ware with the promotion's quantity,
								// not a kit.
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										String warecode=mNewProductDetailAnalysis.getProductList().get(0).getColorArr().get(colorselected[0]).
												getSpecArr().get(sizeselected[0]).getWareCode();
										// Only the part of the ware code before the first comma is
										// sent; a code with no comma is sent whole.
										String []code=warecode.split(",");
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("cuscode", getIntent().getStringExtra("cusCode"));
										map.put("cartType", getIntent().getStringExtra("cartType"));
										map.put("prmcode", getIntent().getStringExtra("prmcode"));
										map.put("warecode", code[0]);
										map.put("qty", mNewProductDetailAnalysis.getQty()+"");
										map.put("ip", Tools.getLocalIpAddress(NewPromotionProductColorSizeActivity.this));
										JSONObject in_root = AccessServer.postapi7(NewPromotionProductColorSizeActivity.this,
												"https://mobileapi.shop.example/service/invoke/",
												map,
												getString(R.string.spapiuser),getString(R.string.spapipwd),
												getString(R.string.sppromoteapikey),
												"AddPromote");
										// A null response sends no message, so the user sees no
										// feedback.
										if(in_root!=null){
											try {
												if (!in_root.getBoolean("IsError")) {
													handler.sendMessage(handler.obtainMessage(ADDPROMOTION_SECCUSS));
												} else {
													handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								}).start();
							}else{
								// Copied into finals so the worker thread can read the joined
								// strings.
								final String Code=wareCodes.toString();
								final String Count=wareCounts.toString();
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("cuscode", getIntent().getStringExtra("cusCode"));
										map.put("cartType", getIntent().getStringExtra("cartType"));
										map.put("prmcode", getIntent().getStringExtra("prmcode"));
										map.put("SubKitWareCodes", Code);
										map.put("subKitWareCount", Count);
										// Kit requests carry the kit's own ware code next to the
										// sub-ware codes and counts.
										map.put("kitWareCode", mNewProductDetailAnalysis.getKitWareCode());
										JSONObject in_root = AccessServer.postapi7(NewPromotionProductColorSizeActivity.this,
												"https://mobileapi.shop.example/service/invoke/",
												map,
												getString(R.string.spapiuser),getString(R.string.spapipwd),
												getString(R.string.sppromoteapikey),
												"AddPromoteKit");
										if(in_root!=null){
											try {
												if (!in_root.getBoolean("IsError")) {
													handler.sendMessage(handler.obtainMessage(ADDPROMOTION_SECCUSS));
												} else {
													handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								}).start();
							}
						}
					}else{
						// First product without a size: warn and stop the loop, so no request is
						// sent and the half-built strings are dropped.
						AlertDialog.Builder builder = new AlertDialog.Builder(NewPromotionProductColorSizeActivity.this);
						builder.setTitle("提示信息");
						builder.setMessage("请选择尺码");
						builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						if (!NewPromotionProductColorSizeActivity.this.isFinishing()) 
							builder.show();
						break;
					}
				}
			}
		});
		
	}
	
	
	/**
	 * Handler message codes. They must stay distinct, because handleMessage uses them as case
	 * labels.
	 */
	private final int GETDATA_ERREOR_=2;
	
	/**更新商品信息的数据**/
	private final int GETDATA_SECCUSS=3;
	
	/**获取商品信息的数据**/
	private void downloadData(){
		// Without network, report at once through the handler and start no thread.
		if(!Tools.isAccessNetwork(NewPromotionProductColorSizeActivity.this)){
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("cusCode",getIntent().getStringExtra("cusCode"));
				map.put("stylecode", getIntent().getStringExtra("stylecode"));
				map.put("warecode", getIntent().getStringExtra("warecode"));
				map.put("kitorder", "0");
				JSONObject in_root = AccessServer.postapi7(NewPromotionProductColorSizeActivity.this,
						"https://mobileapi.shop.example/service/invoke/",
						map,
						getString(R.string.spapiuser),getString(R.string.spapipwd),
						getString(R.string.spcartapikey),
						"GetWareInfo");
				// A null response is treated like a network failure, while a parsed response that
				// flags an error shows its own message through GETDATA_ERREOR_.
				if(in_root!=null){
					mNewProductDetailAnalysis=new NewProductDetailAnalysis();
					mNewProductDetailAnalysis.parse(in_root);
					if(!mNewProductDetailAnalysis.isIsError()){
						handler.sendMessage(handler.obtainMessage(GETDATA_SECCUSS));
					}else{
						handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
					}
				}else{
					handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR));
				}
			}
		}).start();
	}
	
	
	/**
	 * Colour and size labels of each row, at the product's index; listeners update them by that
	 * index.
	 */
	private ArrayList<TextView>colorTextList;
	
	private ArrayList<TextView> sizeTextList;
	
	/**获取数据失败**/
	private final int GETDATA_ERREOR=1;
	
	/**确定成功**/
	private final int ADDPROMOTION_SECCUSS=4;
	private final int ISNOTNET=0;
	/**
	 * Created on the main thread, so messages from the worker threads are handled on the UI
	 * thread, where views may be touched.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ISNOTNET:
				alertDialog(getString(R.string.errorTitle),getString(R.string.nonetwork));
				break;
			case GETDATA_ERREOR:
				alertDialog(getString(R.string.errorTitle),getString(R.string.nonetwork));
				break;
			case GETDATA_SECCUSS:
				// An empty product list leaves the screen blank; the arrays are not rebuilt.
				if(mNewProductDetailAnalysis.getProductList()==null||mNewProductDetailAnalysis.getProductList().size()==0)
					return;
				
				// The lists and arrays are rebuilt per successful download, indexed by product
				// position, and filled by ColorSizeLayout(i) in order. Views are appended to
				// colorsize_layout after the rows of an earlier load are removed.
				colorsize_layout.removeAllViews();
				colorTextList = new ArrayList<TextView>();
				
				sizeTextList = new ArrayList<TextView>();
				
				color_layout = new ArrayList<GridView>();
				
				size_layout = new ArrayList<GridView>();
				
				// Sized to the product count so the submit loop and each row can index them by
				// product position.
				colorselected=new int[mNewProductDetailAnalysis.getProductList().size()];
				
				sizeselected=new int[mNewProductDetailAnalysis.getProductList().size()];
				
				for(int i=0;i<mNewProductDetailAnalysis.getProductList().size();i++){
					
					ColorSizeLayout(i);
					
				}
				break;
				
			case GETDATA_ERREOR_:
				// Shows the error text held by the parsed ware info.
				alertDialog(getString(R.string.errorTitle),mNewProductDetailAnalysis.getErrorMsg());
				break;
				
			// Claim succeeded. Confirming goes to the main screen with the cart action.
			case ADDPROMOTION_SECCUSS:
				AlertDialog.Builder build = new AlertDialog.Builder(NewPromotionProductColorSizeActivity.this);
				build.setTitle("温馨提示");
				build.setMessage("已成功领取商品!");
				build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								NewPromotionProductColorSizeActivity.this,
								MainActivityGroup.class);
						// CLEAR_TOP with SINGLE_TOP finishes activities above an existing
						// MainActivityGroup and hands it this intent instead of creating a new
						// one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setAction("NAVIGATOR_SHOPCART");
						startActivity(intent);
					}
				});
				if (!NewPromotionProductColorSizeActivity.this.isFinishing()) 
					build.show();
				break;
			// Rebuilds the size grid of the product whose colour was just clicked, using the spec
			// list stored by the colour listener.
			case UPDATESIZE:
				sizeAdapter=new NewSizeAdapter(NewPromotionProductColorSizeActivity.this, SpecArrList);
				size_layout.get(productSelected).setAdapter(sizeAdapter);
				android.view.ViewGroup.LayoutParams layoutParams=size_layout.get(productSelected).getLayoutParams();
				// One 150-pixel row per five specs, rounded up, at least one row. For example, 7
				// specs give 7/5+1 = 2 rows = 300, 10 give 300, and 3 give 150.
				if(SpecArrList.size()>5){
					if(SpecArrList.size()%5!=0){
						layoutParams.height=(SpecArrList.size()/5+1)*150;
					}else{
						layoutParams.height=SpecArrList.size()/5*150;
					}
				}else{
					layoutParams.height=150;
				}
				size_layout.get(productSelected).setLayoutParams(layoutParams);
				// Captured here because productSelected and SpecArrList change on the next colour
				// click, possibly for another product.
				final int product=productSelected;
				final ArrayList<SpecArr> specs=SpecArrList;
				// Replaces the grid's first listener, which read the specs of the first colour. A
				// click highlights the cell, shows its spec and records its position in
				// sizeselected.
				size_layout.get(productSelected).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					boolean isFirst = true;
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(!isFirst) {
							isFirst = true;
							sizeTextList.get(product).setText("请选择");
						} else if(isFirst) {
							setSizeViewBackground(parent,view);
							sizeTextList.get(product).setText(""+specs.get(position).getSpec());
							sizeTextList.get(product).setTextColor(0XFFE50065);
							sizeselected[product]=position;
						}
					}
				});
				break;
			default:
				break;
			}			
		}
	};
	
	/**
	 * Builds the row for product index and appends it to colorsize_layout. colorTextList,
	 * sizeTextList, size_layout, colorselected and sizeselected must already exist, and the rows
	 * must be built in index order, since the lists are filled by add.
	 */
	protected void ColorSizeLayout(final int index) {
		
		View view = inflater.inflate(R.layout.promotion_product_item, null);
		
		ImageView product_image=(ImageView) view.findViewById(R.id.product_image);
		
		TextView product_name=(TextView) view.findViewById(R.id.product_name);
		
		TextView colorText=(TextView) view.findViewById(R.id.colorText);
		
		TextView sizeText=(TextView) view.findViewById(R.id.sizeText);
		
		colorTextList.add(colorText);
		
		sizeTextList.add(sizeText);
		
		GridView colorGrid=(GridView) view.findViewById(R.id.color_layout);
		
		GridView sizeGrid=(GridView) view.findViewById(R.id.size_layout);
		
		size_layout.add(sizeGrid);
		
		// Uses the product's own picture unless its URL is null, empty or the text "null"; then it
		// falls back to the ware model's small image. Both are prefixed with the style picture
		// path.
		if(mNewProductDetailAnalysis.getProductList().get(index).getWareUrl()!=null&&!mNewProductDetailAnalysis.
				getProductList().get(index).getWareUrl().equals("null")&&!mNewProductDetailAnalysis.getProductList().get(index).getWareUrl().equals("")){
			UILApplication.mFinalBitmap.display(product_image, mNewProductDetailAnalysis.getStylePicPath() + mNewProductDetailAnalysis.getProductList().get(index).getWareUrl());
		}else{
			UILApplication.mFinalBitmap.display(product_image, mNewProductDetailAnalysis.getStylePicPath()+mNewProductDetailAnalysis.getWareModel().getWARESMALLIMAGEURL());
		}
		
		if(mNewProductDetailAnalysis.getProductList().get(index).getStyleName()!=null&&!mNewProductDetailAnalysis.getProductList().get(index).getStyleName().equals("")&&
				!mNewProductDetailAnalysis.getProductList().get(index).getStyleName().equals("null")){
			product_name.setText(mNewProductDetailAnalysis.getProductList().get(index).getStyleName());
		}else{
			product_name.setText(mNewProductDetailAnalysis.getWareModel().getStyleName());
		}
		
		// A product without colours hides its colour label and gets no colour adapter.
		if(mNewProductDetailAnalysis.getProductList().get(index).getColorArr()!=null&&mNewProductDetailAnalysis.getProductList().get(index).getColorArr().size()!=0){
			colorAdapter=new NewColorAdapter(NewPromotionProductColorSizeActivity.this, 
					mNewProductDetailAnalysis.getProductList().get(index).getColorArr(),
					mNewProductDetailAnalysis.getStylePicPath());
			colorGrid.setAdapter(colorAdapter);
			android.view.ViewGroup.LayoutParams layoutParams=colorGrid.getLayoutParams();
			// Grows the grid height by whole rows of three colours, rounded up, using the inflated
			// height as one row. For example, 7 colours give 7/3+1 = 3 times the height; 3 or
			// fewer keep it as inflated.
			if(mNewProductDetailAnalysis.getProductList().get(index).getColorArr().size()>3){
				if(mNewProductDetailAnalysis.getProductList().get(index).getColorArr().size()%3!=0){
					layoutParams.height*=(mNewProductDetailAnalysis.getProductList().get(index).getColorArr().size()/3+1);
				}else{
					layoutParams.height*=mNewProductDetailAnalysis.getProductList().get(index).getColorArr().size()/3;
				}
				colorGrid.setLayoutParams(layoutParams);
			}
		}else{
			colorText.setVisibility(View.GONE);
		}
		
		// The sizes shown first are those of the first colour, matching colorselected starting at
		// 0. The height uses the same five-per-row rule as UPDATESIZE.
		if(mNewProductDetailAnalysis.getProductList().get(index).getColorArr()!=null&&mNewProductDetailAnalysis.getProductList().get(index).getColorArr().size()!=0&&mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr()!=null
				&&mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr().size()!=0){
			sizeAdapter=new NewSizeAdapter(NewPromotionProductColorSizeActivity.this, mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr());
			sizeGrid.setAdapter(sizeAdapter);
			android.view.ViewGroup.LayoutParams layoutParams=sizeGrid.getLayoutParams();
			if(mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr().size()>5){
				if(mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr().size()%5!=0){
					layoutParams.height=(mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr().size()/5+1)*150;
				}else{
					layoutParams.height=mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr().size()/5*150;
				}
			}else{
				layoutParams.height=150;
			}
			sizeGrid.setLayoutParams(layoutParams);
		}else{
			sizeText.setVisibility(View.GONE);
		}
		// First colour preselected, no size chosen, so submit needs a size click for every
		// product.
		colorselected[index]=0;
		sizeselected[index]=-1;
		// A colour click records the choice, clears the size choice and queues UPDATESIZE. That
		// message runs after this listener returns, so the label reset below comes before the new
		// grid.
		colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setViewBackground(parent, view);
				colorTextList.get(index).setText(mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(position).getColorName());
				productSelected=index;
				colorselected[index]=position;
				sizeselected[index]=-1;
				SpecArrList=mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(position).getSpecArr();
				handler.sendMessage(handler.obtainMessage(UPDATESIZE));
				sizeTextList.get(index).setTextColor(0XFF5B5A5A);
				sizeTextList.get(index).setText("请选择");
			}
		});
		// A click highlights the cell, shows its spec from the first colour's list and records the
		// position. UPDATESIZE swaps this listener once a colour is chosen.
		sizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			boolean isFirst = true;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!isFirst) {
					isFirst = true;
					sizeTextList.get(index).setText("请选择");
				} else if(isFirst) {
					setSizeViewBackground(parent,view);
					sizeTextList.get(index).setText(""+mNewProductDetailAnalysis.getProductList().get(index).getColorArr().get(0).getSpecArr().get(position).getSpec());
					sizeTextList.get(index).setTextColor(0XFFE50065);
					sizeselected[index]=position;
				}
			}
		});
		colorsize_layout.addView(view);
	}
	
	/**
	 * 设置GRIDVIEW点击效果
	 * @param parent
	 * @param view
	 */
	private void setViewBackground(AdapterView<?> parent,View view ) {
		// Only the child views currently laid out are reset; the clicked cell is then marked
		// selected.
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setBackgroundResource(R.drawable.filter_child_normal);
			parent.getChildAt(i).findViewById(R.id.color_selected).setVisibility(View.GONE);
		}
		if(view != null) {
			view.setBackgroundResource(R.drawable.filter_child_selected);
			view.findViewById(R.id.color_selected).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 改变尺寸效果
	 * @param parent
	 * @param view
	 */
	private void setSizeViewBackground(AdapterView<?> parent,View view ) {
		// Same as setViewBackground but for the size_selected marker of size cells.
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setBackgroundResource(R.drawable.filter_child_normal);
			parent.getChildAt(i).findViewById(R.id.size_selected).setVisibility(View.GONE);
		}
		if(view != null) {
			view.setBackgroundResource(R.drawable.filter_child_selected);
			view.findViewById(R.id.size_selected).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shared error dialog. Retry always reloads the ware info, whatever request failed.
	 */
	private void alertDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				downloadData();
			}
		});
		builder.setNeutralButton(getString(R.string.know), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		if (!NewPromotionProductColorSizeActivity.this.isFinishing()) 
			builder.show();
	}

}
