/*
 * Renders a shopping cart list with one row per shipper group (ShoppingCartInfo). Each row holds
 * that group's product and gift rows, a freight line, discount and add-on promotion rows, a coupon
 * entry and a select-all checkbox. Promotion data comes from the public disPromotelist and is
 * matched to rows by shipper code, so callers must fill it before the list redraws. Product and
 * gift rows are built by child adapters and added directly into LinearLayouts on each getView. The
 * header checkbox is recomputed from item selections on every draw. Clicking it posts the new
 * selection through ShoppingCarManager and rolls the checkbox back if the response is not a
 * success.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ShoppingCarManager;
import com.belrotec.R;
import com.belrotec.activity.getcardcoupon.GetCardCouponListActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.shopping.ChoiceDiscountActivity;
import com.belrotec.android.activity.shopping.FreeShippingActivity;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.android.bll.DisPromoteAnalysisV2;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;
import com.belrotec.ui.DialogOnBottomForShoppingCartPromotion;
import com.belrotec.utils.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarAdapter extends BaseAdapter{
	
	/**
	 * Promotion analysis per shipper, looked up by ShipperCode during getView and in the click
	 * handlers. It is public so the owning screen can fill or replace it, after which
	 * notifyDataSetChanged is needed for the rows to reflect it.
	 */
	public ArrayList<DisPromoteAnalysisV2> disPromotelist = new ArrayList<DisPromoteAnalysisV2>();
	private Context mContext;
	/**
	 * The list reference is stored as given, so changes made here to type, shippnerIsChecked and
	 * item selection land on the caller's objects.
	 */
	private List<ShoppingCartInfo> ShoppingCartInfoList;
	private OnEditListener mEditListener;
	/**
	 * Holds only the product adapter of the most recently drawn row, because setAdapter replaces
	 * it each time.
	 */
	private ShoppingCarProductListAdapter adapter;
	/**
	 * Passed through to child adapters and launched intents, and also chooses how the add-on
	 * promotion dialog is anchored.
	 */
	private String action;
	/**
	 * The "user" preferences, read for the customer code when the header checkbox is clicked.
	 */
	private SharedPreferences preferences;

	public ShoppingCarAdapter(Context context,List<ShoppingCartInfo> sciList,OnEditListener mEditListener,String action){
		this.mContext = context;
		this.mEditListener = mEditListener;
		this.ShoppingCartInfoList = sciList;
		this.action  = action;
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/**
	 * Replaces the backing list and redraws; disPromotelist is not touched and must be updated
	 * separately.
	 */
	public void updataData(List<ShoppingCartInfo> sciList) {
		this.ShoppingCartInfoList = sciList;
		notifyDataSetChanged();
	}

	/**
	 * Type 1 marks a group as being edited: getView shows the "完成" label for it and setAdapter
	 * passes the type on to the product rows.
	 */
	public void setAllEditingStatus() {
		if(this.ShoppingCartInfoList!=null&&this.ShoppingCartInfoList.size()>0){
			for (int i = 0; i < this.ShoppingCartInfoList.size(); i++) {
				this.ShoppingCartInfoList.get(i).type = 1;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Puts every group back to type 0, the "编辑" state.
	 */
	public void resumeAllEditStatus() {
		if(this.ShoppingCartInfoList!=null&&this.ShoppingCartInfoList.size()>0){
			for (int i = 0; i < this.ShoppingCartInfoList.size(); i++) {
				this.ShoppingCartInfoList.get(i).type = 0;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the list shows nothing.
		if (ShoppingCartInfoList!=null && ShoppingCartInfoList.size() > 0)
			return ShoppingCartInfoList.size();
		else return 0;
	}

	@Override
	public ShoppingCartInfo getItem(int position) {
		return ShoppingCartInfoList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Positions double as ids, so they do not stay stable across updataData.
		return position;
	}
	
	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		
		// Row 0 is always inflated anew and never reuses a recycled view; other positions reuse
		// the holder stored in the view's tag.
		if (view == null || position == 0) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcar_list_item, null);
			holder.shipper = (TextView) view.findViewById(R.id.shipper);
			holder.editing = (TextView) view.findViewById(R.id.editing);
			holder.freight = (TextView) view.findViewById(R.id.freight);
			holder.subtotal = (TextView) view.findViewById(R.id.subtotal);
			holder.product_list = (LinearLayout) view.findViewById(R.id.product_list);
			holder.gift_list = (LinearLayout) view.findViewById(R.id.gift_list);
			holder.title_select = (CheckBox) view.findViewById(R.id.title_select);
			holder.ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount) ;
			holder.ll_coudan = (LinearLayout)  view.findViewById(R.id.ll_coudan);
			holder.tv_discount = (TextView)  view.findViewById(R.id.tv_discount);
			holder.tv_coudan = (TextView)  view.findViewById(R.id.tv_coudan);
			holder.tv_discount_content = (TextView)  view.findViewById(R.id.tv_discount_content);
			holder.ll_freight = (LinearLayout)  view.findViewById(R.id.ll_freight);
			holder.ll_get_card_coupon = (LinearLayout) view.findViewById(R.id.ll_get_card_coupon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final ShoppingCartInfo info = ShoppingCartInfoList.get(position);
		
		// The shipper name comes from the free-shipping promotion; without one the label is left
		// as it was.
		if(info.getFreePromote()!=null){
			holder.shipper.setText(""+info.getFreePromote().getShipperName());
		}
		
		// Type 0 shows the edit label and type 1 the done label. OnEditClicked switches on this
		// exact text, so the two must stay in sync.
		switch (info.type) {
		case 0:
			holder.editing.setText("编辑");
			break;
		case 1:
			holder.editing.setText("完成");
			break;
		default:
			break;
		}
		
		// The coupon entry appears only for groups that can get coupons, and opens the coupon list
		// for this shipper.
		if(info.isCanGetCardCoupon()){
			holder.ll_get_card_coupon.setVisibility(View.VISIBLE);
			holder.ll_get_card_coupon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GetCardCouponListActivity.launch(mContext, info.getShipperCode(), 123, 1);
				}
			});
		}else{
			holder.ll_get_card_coupon.setVisibility(View.GONE);
		}
		
		// Freight text and row are cleared first so a recycled view never keeps another group's
		// freight message.
		holder.freight.setText("");
		holder.ll_freight.setVisibility(View.GONE);
		holder.editing.setOnClickListener(new OnEditClicked(info));
		if(disPromotelist!=null){
			// Every entry with this shipper code and a free promotion is applied, with no break,
			// so the last match decides the text. Surplus is the threshold minus the counted
			// amount: with FullAmt 99 and Amount "80" it is 19, and the fee plus "19.00" still
			// needed are shown. With Amount "120" it is -21, and the free-delivery text is shown.
			// Amount is parsed with Double.valueOf, so a non-numeric string throws.
			for(int i=0;i<disPromotelist.size();i++){
				if(info.getShipperCode().equals(disPromotelist.get(i).ShipperCode)&&info.getFreePromote()!=null){
					DecimalFormat format = new DecimalFormat("######0.00"); 
					double surplus = info.getFreePromote().getFullAmt()-Double.valueOf(disPromotelist.get(i).Amount);
					if(surplus>0){
						holder.freight.setText("配送费"+info.getFreePromote().getFeeAmount()+"元，凑单免运费（还差"+format.format(surplus)+"元）");
					}else{
						holder.freight.setText("该商品由"+info.getFreePromote().getShipperName()+"为您免费配送");
					}
					holder.ll_freight.setVisibility(View.VISIBLE);
				}
			}
		}else{
			// Without promotion data, the freight row shows free delivery only when the threshold
			// is zero or below.
			if(info.getFreePromote().getFullAmt()<=0){
				holder.freight.setText("该商品由"+info.getFreePromote().getShipperName()+"为您免费配送");
				holder.ll_freight.setVisibility(View.VISIBLE);
			}
		}

		holder.editing.setVisibility(View.GONE);
		
		holder.freight.setTag(info);
		// Reads the group back from the tag and opens FreeShippingActivity for each matching
		// promotion entry. It passes the shortfall FullAmt minus Amount, e.g. 99 - 80 = 19.0,
		// which is negative once the threshold is met.
		holder.freight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(disPromotelist!=null){
					ShoppingCartInfo info = (ShoppingCartInfo) v.getTag();
					for(int i=0;i<disPromotelist.size();i++){
						if(info.getShipperCode().equals(disPromotelist.get(i).ShipperCode)){
							Intent intent = new Intent(mContext,FreeShippingActivity.class);
							intent.putExtra("shipperCode", info.getShipperCode());
							double dis = Double.valueOf(disPromotelist.get(i).Amount);
							double acc =info.getFreePromote().getFullAmt()-dis;
							intent.putExtra("amount", acc);
							intent.setAction(action);
							mContext.startActivity(intent);
						}
					}
				}
			}
		});
		
		// The position is stored in the tag and checked against the current list size on click,
		// because the list may have been replaced since the row was drawn.
		holder.ll_discount.setTag(position);
		// Starts ChoiceDiscountActivity with the matching analysis entry serialized into the
		// bundle and the shipper code as an extra.
		holder.ll_discount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(disPromotelist!=null){
					if(ShoppingCartInfoList==null||(Integer) v.getTag()>=ShoppingCartInfoList.size()){
						return;
					}
					for(int i=0;i<disPromotelist.size();i++){
						if(ShoppingCartInfoList.get((Integer) v.getTag()).getShipperCode().equals(disPromotelist.get(i).ShipperCode)){
							Intent intent = new Intent(mContext,ChoiceDiscountActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("disPromotelist", disPromotelist.get(i));
							intent.putExtra("shipperCode", ShoppingCartInfoList.get((Integer) v.getTag()).getShipperCode());
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				}
			}
		});
		
		holder.ll_coudan.setTag(position);
		holder.ll_coudan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(disPromotelist!=null){
					if(ShoppingCartInfoList==null||(Integer) v.getTag()>=ShoppingCartInfoList.size()){
						return;
					}
					for(int i=0;i<disPromotelist.size();i++){
						if(ShoppingCartInfoList.get((Integer) v.getTag()).getShipperCode().equals(disPromotelist.get(i).ShipperCode)){
							// For the "SINGlEPAGE" and "MODIFYORDER" actions, the add-on dialog
							// uses this adapter's context and anchors on the tapped view.
							// Otherwise it uses the static context and view held by
							// MainActivityGroup.
							if("SINGlEPAGE".equals(action)||"MODIFYORDER".equals(action)){
								new DialogOnBottomForShoppingCartPromotion(mContext,disPromotelist.get(i).UnmetPromotes,disPromotelist.get(i).ShipperCode,disPromotelist.get(i).UnMetPromoteDes,action).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0) ;
							}else{
								new DialogOnBottomForShoppingCartPromotion(MainActivityGroup.mContext,disPromotelist.get(i).UnmetPromotes,disPromotelist.get(i).ShipperCode,disPromotelist.get(i).UnMetPromoteDes,action).showAtLocation(MainActivityGroup.view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0) ;
							}
						}
					}
				}
			}
		});
		
		// The loop stops at the first entry whose shipper code matches. Entries checked before it
		// hide the discount row, and the match then decides the discount and add-on rows.
		if(disPromotelist!=null&&disPromotelist.size()>0){
			for(int i=0;i<disPromotelist.size();i++){
				if(info.getShipperCode().equals(disPromotelist.get(i).ShipperCode)){
					// The discount row hides when neither list exists. Otherwise usable promotions
					// take precedence and show the extra content view, then promotions already
					// applied. If both lists are empty, the row hides again.
					if(disPromotelist.get(i).UsedPromotes==null&&disPromotelist.get(i).CanUsePromotes==null){
						holder.ll_discount.setVisibility(View.GONE);
					}else{
						holder.ll_discount.setVisibility(View.VISIBLE);
						holder.tv_discount.setVisibility(View.VISIBLE);
						if(disPromotelist.get(i).CanUsePromotes!=null&&disPromotelist.get(i).CanUsePromotes.size()>0){
							holder.tv_discount.setText(disPromotelist.get(i).CanUsePromoteDes);
							holder.tv_discount_content.setVisibility(View.VISIBLE);
						}else if(disPromotelist.get(i).UsedPromotes!=null&&disPromotelist.get(i).UsedPromotes.size()>0){
							holder.tv_discount.setText(disPromotelist.get(i).UsedPromoteDes);
							holder.tv_discount_content.setVisibility(View.GONE);
						}else{
							holder.ll_discount.setVisibility(View.GONE);
							holder.tv_discount_content.setVisibility(View.GONE);
						}
					}
					
					// The add-on row appears whenever UnmetPromotes is non-null, even when it is
					// empty.
					if(disPromotelist.get(i).UnmetPromotes==null){
						holder.ll_coudan.setVisibility(View.GONE);
					}else{
						holder.ll_coudan.setVisibility(View.VISIBLE);
						holder.tv_coudan.setText(disPromotelist.get(i).UnMetPromoteDes);
					}
					break;
				}else{
					holder.ll_discount.setVisibility(View.GONE);
				}
			}
		}else{
			holder.ll_discount.setVisibility(View.GONE);
			holder.ll_coudan.setVisibility(View.GONE);
		}
		
		// The checkbox state is set with setChecked before the click listener is attached, and
		// setChecked does not fire an OnClickListener, so drawing never sends an update request.
		shippnerIsChecked(info,holder.title_select);
		holder.title_select.setOnClickListener(new OnCheckboxListener(holder.title_select,info));
		
		// Product and gift rows are rebuilt from scratch on every getView call.
		setAdapter(holder.product_list, position);
		setGiftAdapter(holder.gift_list, position);
		holder.subtotal.setText("小计："+info.getTotalAmount()+"元");
		return view;
	}
	
	/**
	 * The group counts as checked only when every cart item is selected (or there are none) and
	 * every gift group with a non-null item list is fully selected. With three items of which two
	 * have isSelect 1, k becomes 0 and the box is unchecked. If gift promotes exist but all their
	 * item lists are null, b stays 0 and the group is unchecked. Unboxing getIsSelect throws if an
	 * item's flag is null.
	 */
	private void shippnerIsChecked(ShoppingCartInfo info,CheckBox check) {
		info.shippnerIsChecked = false;
		
		int k;
		if(info.getCartItems()!=null&&info.getCartItems().size()>0){
			int selected = 0;
			for(ProductCartItem carItem:info.getCartItems()){
				if(carItem.getIsSelect().intValue()==1){
					selected++;
				}
			}
			if(selected!=info.getCartItems().size()){
				k = 0;
			}else{
				k = 1;
			}
		}else{
			k = 1;
		}
		
		int b;
		if(info.getGiftPromtoes()!=null&&info.getGiftPromtoes().size()>0){
			b = 0;
			for(CartPromoteItemInfo pomInfo : info.getGiftPromtoes()){
				if(pomInfo.getCartItems()!=null){
					int selected = 0;
					for(ProductCartItem carItem:pomInfo.getCartItems()){
						if(carItem.getIsSelect().intValue()==1){
							selected++;
						}
					}
					if(selected==pomInfo.getCartItems().size()){
						b = 1;
						continue;
					}
					b = 0;
					break;
				}
			}
		}else{
			b = 1;
		}
		
		if(k!=0&&b!=0){
			info.shippnerIsChecked = true;
		}else{
			info.shippnerIsChecked = false;
		}
		check.setChecked(info.shippnerIsChecked);
	}

	/**
	 * Caches a row's child views in the view tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView shipper;
		TextView editing;
		TextView freight;
		TextView subtotal;
		LinearLayout product_list;
		LinearLayout gift_list;
		CheckBox title_select;
		LinearLayout ll_discount;
		LinearLayout ll_coudan;
		TextView tv_discount;
		TextView tv_coudan;
		TextView tv_discount_content;
		LinearLayout ll_get_card_coupon;
		LinearLayout ll_freight;
	}
	
	/**
	 * Builds a fresh ShoppingCarProductListAdapter for the group, passing this adapter, the
	 * group's type and action, and adds each of its views into the container. A group with no item
	 * list leaves the container empty.
	 */
	private void setAdapter(ViewGroup g, int position) {
		g.removeAllViews();
		if(ShoppingCartInfoList.get(position).getCartItems()!=null){
			adapter = new ShoppingCarProductListAdapter(mContext, this, ShoppingCartInfoList.get(position).getCartItems(),ShoppingCartInfoList.get(position).type,action);
			for (int i = 0; i < adapter.getCount(); i++) {
				g.addView(adapter.getView(i, null, null));
			}
		}else{
			g.removeAllViews();
		}
		
	}
	
	/**
	 * Same pattern for gift promotions with a local adapter; a null or empty gift list leaves the
	 * container empty.
	 */
	private void setGiftAdapter(ViewGroup g, int position) {
		g.removeAllViews();
		ShoppingCarGiftListAdapter adapter;
		if(ShoppingCartInfoList.get(position).getGiftPromtoes()!= null
				&&ShoppingCartInfoList.get(position).getGiftPromtoes().size()>0){
			adapter = new ShoppingCarGiftListAdapter(mContext, ShoppingCartInfoList.get(position).getGiftPromtoes(),ShoppingCartInfoList.get(position).type);
			for (int i = 0; i < adapter.getCount(); i++) {
				g.addView(adapter.getView(i, null, null));
			}
		}else{
			g.removeAllViews();
		}
	}
	
	/**
	 * Receives the shipper code and the new type whenever a group's edit state is toggled.
	 */
	public interface OnEditListener {
		public void onEdit(String shipper, int type);
	}
	
	/**
	 * 编辑
	 */
	private class OnEditClicked implements View.OnClickListener {
		
		private ShoppingCartInfo info;
		
		public OnEditClicked(ShoppingCartInfo info) {
			this.info = info;
		}
		
		/**
		 * Decides the new state from the label's current text, not from info.type. The edit label
		 * switches to done with type 1, and the done label switches back with type 0; any other
		 * text does nothing. The list is redrawn before the listener is told.
		 */
		@Override
		public void onClick(View v) {
			
			TextView tv = (TextView) v;
			String status = tv.getText().toString();
			
			switch (status) {
			case "编辑":
				tv.setText("完成");
				info.type = 1;
				notifyDataSetChanged();
				mEditListener.onEdit(info.getShipperCode(), 1);
				break;
			case "完成":
				tv.setText("编辑");
				info.type = 0;
				notifyDataSetChanged();
				mEditListener.onEdit(info.getShipperCode(), 0);
				break;
			}
		}
	}

	/**
	 * Handles taps on a group's select-all checkbox.
	 */
	private class OnCheckboxListener implements View.OnClickListener {
		CheckBox checkbox;
		ShoppingCartInfo info;
		public OnCheckboxListener(CheckBox checkbox,final ShoppingCartInfo info) {
			this.checkbox = checkbox;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			// When the listener runs, the CheckBox has already toggled, so isChecked is the
			// requested state. When no user code is saved, the customer code falls back to the
			// stored "udid", then to the device id.
			String cusCode = preferences.getString("u_cuscode", "");
			if("".equals(cusCode)){
				cusCode = preferences.getString("udid",Tools.getDeviceId(mContext));
			}
			// The payload names only the shipper code with an empty wareCode, plus the new
			// isSelect flag as 1 or 0 and the app version code.
			JsonObject o = new JsonObject();
			o.addProperty("wareCode", "");
			o.addProperty("cusCode", cusCode);
			o.addProperty("kitOrder", "0");
			o.addProperty("isSelect", Integer.valueOf(checkbox.isChecked()?1:0));
			o.addProperty("shipperCode", info.getShipperCode());
			o.addProperty("version",Tools.getVersionCode(mContext));
			ShoppingCarManager.updateCartSelect(mContext, o.toString(), new updateCartSelectCallback(checkbox,info));
		}
			
		/**
		 * Completes the update request, holding the checkbox and group that were clicked.
		 */
		private class updateCartSelectCallback extends FinalAjaxCallBack {
			
			CheckBox checkbox;
			ShoppingCartInfo info;
			
			public updateCartSelectCallback(CheckBox checkbox,final ShoppingCartInfo info) {
				this.checkbox = checkbox;
				this.info = info;
			}

			/**
			 * Flips the checkbox back, undoing the toggle the tap made before the request.
			 */
			public void resumeCheckBoxState(){
				if (checkbox.isChecked()) {
					checkbox.setChecked(false);
				} else {
					checkbox.setChecked(true);
				}
			}
			
			/**
			 * A network failure shows a toast and restores the previous checkbox state.
			 */
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
				resumeCheckBoxState();
			}
			
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(String t) {
				// Success requires a non-null "Body" whose "Code" is "1"; any other response shows
				// a toast and rolls back.
				super.onSuccess(t);
				try {
					JSONObject o = new JSONObject(t);
					if(!o.isNull("Body")){
						
						if("1".equals(o.getJSONObject("Body").getString("Code"))){
							
							// When hosted in ShoppingCarActivityV2, the screen also reloads its
							// product list.
							if(mContext instanceof ShoppingCarActivityV2){
								((ShoppingCarActivityV2)mContext).refreshProductList(true);
							}
							
							// Item selection is set to match the checkbox state as it
							// stands when the response arrives. A JSONException while parsing only
							// logs the error and leaves the checkbox toggled.
							int isSel = 0;
							if(checkbox.isChecked()){
								info.shippnerIsChecked = true;
								isSel = 1;
							} else {
								info.shippnerIsChecked = false;
							}
							//遍历产品
							if (info.getCartItems() != null && info.getCartItems().size() > 0) {
								// Every product in the group takes the new flag; gift items are
								// left as they are.
								for (ProductCartItem item : info.getCartItems()) {
									item.setIsSelect(isSel);
								}
							}
							
							// Redrawing runs shippnerIsChecked again, which now derives the
							// checkbox from the updated items.
							notifyDataSetChanged();
						}else{
							Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
							resumeCheckBoxState();
						}
					}else{
						Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
						resumeCheckBoxState();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
