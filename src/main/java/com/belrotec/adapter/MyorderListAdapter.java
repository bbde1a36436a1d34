/*
 * Binds a list of orders to rows that show the order code, shipper, status, item count and totals,
 * a nested list of product views, up to three action buttons and an optional pick-up shop section.
 * getView inflates a row once and keeps its views in a ViewHolder stored as the row's tag, so
 * recycled rows skip the lookups. Each row's product views are rebuilt on every bind when the
 * order has wares. setButton turns each action name from the order into a label and click handler
 * that opens trace, return or cashier screens, or adds the order back to the cart. The pageIndex
 * given at construction decides whether any action buttons appear.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrotec.R;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.android.activity.member.EvalutionAttrListActivity;
import com.belrotec.android.activity.member.ReturnAndChangeSeletedActivity;
import com.belrotec.android.activity.member.TraceActivity;
import com.belrotec.android.activity.member.dialog.OversellDialog;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.activity.shopping.OrderOperationHttpHelper;
import com.belrotec.android.bll.MyOrderAnalysis;
import com.belrotec.android.bll.ShopInfo;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyorderListAdapter extends BaseAdapter{

	private Activity context;
	/**
	 * Kept as passed in, not copied; getCount and getView read it on every call, so the list must
	 * change on the UI thread and be followed by notifyDataSetChanged.
	 */
	private List<MyOrderAnalysis.OrderEntity> orderEntities;
	
	private LayoutInflater mInflater;


	/**
	 * Only compared with 4 in getView, where it hides the operation layout for every row.
	 */
	private int pageIndex;


	/**
	 * The context must be an Activity because the evaluation button calls startActivityForResult
	 * on it.
	 */
	public MyorderListAdapter(Activity context,List<MyOrderAnalysis.OrderEntity> orderEntities,int page) {
		this.orderEntities = orderEntities;
		this.context = context;
		this.pageIndex = page;
		this.mInflater = LayoutInflater.from(context);
		ImageLoaderHelper.createFB(context);
	}
	
	@Override
	public int getCount() {
		
		// A null list gives zero rows, so getView is never asked for a position.
		if(orderEntities != null){
			return orderEntities.size();
		}else{
			return 0;
		}
	}
	@Override
	public Object getItem(int position) {
		
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row pays for inflation and findViewById; the holder is attached with setTag
		// so a recycled row can fetch it back.
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.myorder_item,null);
			
			viewHolder = new ViewHolder();
			viewHolder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
			viewHolder.shippername = (TextView) convertView.findViewById(R.id.shippername);
			viewHolder.orderstate = (TextView) convertView.findViewById(R.id.orderstate);
			viewHolder.qty = (TextView) convertView.findViewById(R.id.qty);
			viewHolder.amt = (TextView) convertView.findViewById(R.id.amt);
			viewHolder.productlayout = (LinearLayout) convertView.findViewById(R.id.productlayout);
			viewHolder.operation_layout = (LinearLayout) convertView.findViewById(R.id.operation_layout);
			viewHolder.ziti_layout = (LinearLayout) convertView.findViewById(R.id.ziti_layout);
			
			viewHolder.button1 = (Button) convertView.findViewById(R.id.button1);
			viewHolder.button2 = (Button) convertView.findViewById(R.id.button2);
			viewHolder.button3 = (Button) convertView.findViewById(R.id.button3);
			
			
			viewHolder.shopaddress = (TextView) convertView.findViewById(R.id.shopaddress);
			viewHolder.shop_tel = (TextView) convertView.findViewById(R.id.shop_tel);
			viewHolder.map = (Button) convertView.findViewById(R.id.map);
			
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_order_code.setText("订单号 " + orderEntities.get(position).OrderCode);
		viewHolder.shippername.setText(orderEntities.get(position).ShipperName);
		viewHolder.orderstate.setText(orderEntities.get(position).OrderStatus);
		viewHolder.qty.setText("共计"+orderEntities.get(position).WareQty+"件商品");
		viewHolder.amt.setText("合计："+orderEntities.get(position).SumAmt + "（含运费"+orderEntities.get(position).PostageAmt+"）");
		
		if(orderEntities.get(position).Wares != null){
			
			// A recycled row still holds the previous order's product views, so they are removed
			// before this order's wares are added.
			viewHolder.productlayout.removeAllViews();
			for(final MyOrderAnalysis.Ware ware:orderEntities.get(position).Wares ){
				
				View productview = mInflater.inflate(R.layout.myorder_productitem,null);
				TextView tv_pre_sale_flag = (TextView) productview.findViewById(R.id.tv_pre_sale_flag);
				// The pre-sale flag depends on the order, not the ware, so every product in one
				// order shows it or none does.
				if("1".equals(orderEntities.get(position).IsPreSale)){
					tv_pre_sale_flag.setVisibility(View.VISIBLE);
				}else{
					tv_pre_sale_flag.setVisibility(View.GONE);
				}
				
				ImageView image = (ImageView) productview.findViewById(R.id.image);
				// The image URL is StylePicPath followed by WareUrl, and the same drawable serves
				// as placeholder and error image.
				Glide.with(context).load(ware.StylePicPath+ware.WareUrl)
				.placeholder(context.getResources().getDrawable(R.drawable.d90x122))
				.error(context.getResources().getDrawable(R.drawable.d90x122))
				.into(image);
				
				((TextView)productview.findViewById(R.id.productname)).setText(ware.StyleName);
				((TextView)productview.findViewById(R.id.productattr)).setText(ware.ColorName + " " + ware.SpecName + " "+"*"+ware.Qty);
				((TextView)productview.findViewById(R.id.productprice)).setText("￥"+ware.Amt);
				
				Button qupingjia = (Button)productview.findViewById(R.id.qupingjia);
				
				// The evaluation button shows only when NeedEvalution is exactly 1; any other
				// value hides it.
				if(ware.NeedEvalution == 1){
					qupingjia.setVisibility(View.VISIBLE);
					qupingjia.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
							Intent it = new Intent(context, EvalutionAttrListActivity.class);
							it.putExtra("ware", ware);
							// position is read when the button is tapped, so the order code comes
							// from the list as it is at that moment.
							it.putExtra("OrderCode", orderEntities.get(position).OrderCode);
							// Request code 0 routes the evaluation screen's result back to the
							// hosting activity's onActivityResult.
							context.startActivityForResult(it, 0);
							
						}
					});
					
				}else{
					qupingjia.setVisibility(View.GONE);
					qupingjia.setOnClickListener(null);
				}
				
				
				TextView tv_gp_tips = (TextView) productview.findViewById(R.id.tv_gp_tips);
				// Like the pre-sale flag, the group-buy tip is decided per order and repeated on
				// each of its products.
				if(orderEntities.get(position).IsGBuying == 1){
					tv_gp_tips.setVisibility(View.VISIBLE);
				}else{
					tv_gp_tips.setVisibility(View.GONE);
				}

				viewHolder.productlayout.addView(productview);
			}
		}
		
		
		if(pageIndex == 4){
			viewHolder.operation_layout.setVisibility(View.GONE);
		}else{
			
			if(orderEntities.get(position).OrderActions != null &&  orderEntities.get(position).OrderActions.size() > 0){
				//有 data 可以显示layout
				viewHolder.operation_layout.setVisibility(View.VISIBLE);
				// INVISIBLE keeps a button's space in the layout. With one action, button1 and
				// button2 are hidden; with two, only button1 is; with three or more, none is.
				switch (orderEntities.get(position).OrderActions.size()) {
				case 1:
					viewHolder.button2.setVisibility(View.INVISIBLE);
					viewHolder.button1.setVisibility(View.INVISIBLE);
					break;
				case 2:
					viewHolder.button1.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
				
				// Actions fill the buttons from button3 toward button1. For example, ["Pay",
				// "OrderTrace"] labels button3 "去支付" and button2 "订单跟踪", while button1 stays
				// hidden. A fourth or later action is skipped.
				for(int i=0;i<orderEntities.get(position).OrderActions.size();i++){
					String action = orderEntities.get(position).OrderActions.get(i);
					
					switch (i) {
					case 0:
						setButton(viewHolder.button3, action,orderEntities.get(position));
						break;
					case 1:
						viewHolder.button2.setVisibility(View.VISIBLE);
						setButton(viewHolder.button2, action,orderEntities.get(position));
						break;
					case 2:
						viewHolder.button1.setVisibility(View.VISIBLE);
						setButton(viewHolder.button1, action,orderEntities.get(position));

						break;
					default:
						break;
					}
				}
				
			}else{
				viewHolder.operation_layout.setVisibility(View.GONE);
			}
			
		}
		
		
		//根据IsOfflineSend值来判断是否显示配送方式
		if(orderEntities.get(position).IsOfflineSend == 1){
			//显示配送方式
			viewHolder.ziti_layout.setVisibility(View.VISIBLE);
			// When shopInfo is null, the address and phone are cleared and the map listener is
			// dropped, so a recycled row does not show the last order's shop.
			if(orderEntities.get(position).shopInfo != null){
				final ShopInfo shopInfo = orderEntities.get(position).shopInfo;
				viewHolder.shopaddress.setText(shopInfo.getAddress());
				viewHolder.shop_tel.setText(shopInfo.getTelephone());
				
				viewHolder.map.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(context,MBSMapActivity.class);
						intent.putExtra("StoreName", shopInfo.getShopName());
						intent.putExtra("StoreAddress", shopInfo.getAddress());
						intent.putExtra("StorePhone", shopInfo.getTelephone());
						// Latitude and longitude are parsed from the shop's values when tapped. A
						// value that is missing or not a number is passed as 0.0, "no location".
						intent.putExtra("Latitude", MBSMapActivity.parseCoordinate(shopInfo.getLatitude()));
						intent.putExtra("Longitude", MBSMapActivity.parseCoordinate(shopInfo.getLongitude()));
						context.startActivity(intent);
					}
				});
				
			}else{
				viewHolder.shopaddress.setText("");
				viewHolder.shop_tel.setText("");
				viewHolder.map.setOnClickListener(null);
			}
		}else{
			//隐藏配送方式
			viewHolder.ziti_layout.setVisibility(View.GONE);
			viewHolder.shopaddress.setText("");
			viewHolder.shop_tel.setText("");
			viewHolder.map.setOnClickListener(null);
		}
		
		return convertView;
	}
	
	/**
	 * Sets the label and click listener for one action name. Names other than the five cases fall
	 * to default and leave the button's existing label and listener as they are.
	 */
	private void setButton(final Button button,String action,final MyOrderAnalysis.OrderEntity order) {
		switch (action) {
		case "OrderTrace":
			
			button.setText("订单跟踪");
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it=new Intent(context, TraceActivity.class);
					// showType carries the action name itself, so TraceActivity tells order
					// tracing from logistics lookup by this string.
					it.putExtra("showType", "OrderTrace");
					it.putExtra("orderCode",order.OrderCode);
					it.putExtra("intentType", 1);
					it.putExtra("orderStatus", order.OrderStatus);

					context.startActivity(it);
				}
			});
			
			break;
		case "LogisticsTrade":
			button.setText("物流查询");
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(context, TraceActivity.class);
					it.putExtra("showType", "LogisticsTrade");
					it.putExtra("intentType", 1);
					it.putExtra("orderCode",order.OrderCode);
					it.putExtra("orderStatus", order.OrderStatus);
					context.startActivity(it);
				}
			});
			
			break;
		case "BuyAgain":
			button.setText("再次购买");
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Collects the wares that cannot be bought again, meaning those not sold on
					// the web (IsWebSale 0) or given as gifts (IsGift 1).
					ArrayList<MyOrderAnalysis.Ware> Wares = new ArrayList<>();

					// An order without a ware list has nothing that can be added.
					if(order.Wares == null){
						OversellDialog.launch((Activity)v.getContext());
						return;
					}
					for(MyOrderAnalysis.Ware ware:order.Wares){
						if(ware.IsWebSale == 0 || ware.IsGift == 1){
							//不能购买的商品
							Wares.add(ware);
						}
					}
					
					// With 3 wares of which 1 is a gift, the list holds 1, so the partial dialog
					// lists that ware. With 0 of 3 it goes to the cart. An empty ware list gives 0
					// equal to 0 and shows the plain dialog.
					if(Wares.size() == order.Wares.size()){
						//证明这个订单下没有可以添加的商品
						OversellDialog.launch((Activity)v.getContext());
						
					}else if(Wares.size()>0){
						//证明这个定义下有一部分商品可以添加
						OversellDialog.launch((Activity)v.getContext(), order.OrderCode, Wares);
					}else{
						//证明这个定义下所有商品可以添加
						SharedPreferences sharePreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
						String CusCode = sharePreferences.getString("u_cuscode","");
						String CusName = sharePreferences.getString("u_cusdes","");
						new OrderOperationHttpHelper(context).addOrderToCart(CusCode,CusName, order.OrderCode);
					}
					
				}
			});
			
			break;
		case "Returns":
			button.setText("退换货");
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ReturnAndChangeSeletedActivity.class);
					intent.putExtra("orderCode", order.OrderCode);
					context.startActivity(intent);
				}
			});
			
			break;
		case "Pay":
			button.setText("去支付");
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String paytitle = "";
					// The cashier title is the first ware's StyleName, with " 等" added when there
					// are more wares, or "" when the order has none.
					if(order.Wares != null && order.Wares.size() > 0){
						
						if(order.Wares.size() == 1){
							paytitle = order.Wares.get(0).StyleName;
						}else{
							paytitle = order.Wares.get(0).StyleName +" 等";
						}
						
					}
					
					// The unpaid amount is shown with two decimals, so 12.5 becomes "12.50".
					String amt = String.format("%.2f", Double.valueOf(order.UnpaidAmt));
					// The two empty strings are passed to CashierActivity.launch in fixed
					// positions between the amount and the pay type code.
					CashierActivity.launch(context, order.OrderCode, amt, "", "", order.PayTypeCode, paytitle);
					
				}
			});
			
			break;

		default:
			break;
		}
	}

	/**
	 * Holds the views found in one inflated row so that a recycled row can be filled again without
	 * further lookups.
	 */
	public static class ViewHolder{
		TextView tv_order_code;//订单号
		TextView shippername,orderstate;
		TextView qty,amt;
		LinearLayout productlayout,ziti_layout;
		LinearLayout operation_layout;
		Button button1,button2,button3;
		
		TextView shopaddress,shop_tel;
		Button map;

	}
}
