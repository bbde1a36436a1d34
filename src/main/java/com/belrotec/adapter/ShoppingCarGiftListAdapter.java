/*
 * Flattens a list of promotion groups into one list of gift and promotion cart items and draws
 * each item as a row with image, name, attributes, remark and either a price or a delete button.
 * The constructor writes each group's promotion code and gift type onto that group's item objects,
 * so rows can be drawn and acted on without the group. Kit items (isKit 2) show a checkbox.
 * Clicking it sends a selection update to the server, and the callback then either sets isSelect
 * on every item with the same kit order and redraws, or flips the checkbox back. Delete opens a
 * confirmation dialog that calls deletePromote on the host, so the context must be a
 * ShoppingCarActivityV2 for deletes to work.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ShoppingCarManager;
import com.belrotec.R;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.ui.CustomDialog;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.JsonTool;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarGiftListAdapter extends BaseAdapter {

    private Context mContext;
	
    /**
     * Flat list of rows, built once in the constructor. Later changes to GiftPromoteList do not
     * add or remove rows here.
     */
    private ArrayList<ProductCartItem> productlist ;

    /**
     * Display mode read in getView. 0 shows the price only. 1 shows delete, except for gift types
     * 2 and 4, which show the price. Any other value leaves price and delete visibility as they
     * were in the inflated or recycled view.
     */
    private int type;
    
    /**
     * The "user" preferences file, read by MyOnClickListener for the customer code or the device
     * id.
     */
    private SharedPreferences preferences;
    private ArrayList<CartPromoteItemInfo> GiftPromoteList;

    public ShoppingCarGiftListAdapter(Context mContext,ArrayList<CartPromoteItemInfo> GiftPromoteList,int type) {
        this.mContext = mContext;
        this.type=type;
        this.GiftPromoteList = GiftPromoteList;
        preferences=mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        ImageLoaderHelper.createFB(mContext);
        productlist=new ArrayList<ProductCartItem>();
        // Items are modified in place, not copied, so the group's own item objects also get
        // proCode and giftType. For example, groups holding 2 and 3 items give 5 rows, in group
        // order.
        for (int i = 0; i < GiftPromoteList.size(); i++) {
        	for (int j = 0; j <GiftPromoteList.get(i).getCartItems().size(); j++) {
        		ProductCartItem productCartItem=GiftPromoteList.get(i).getCartItems().get(j);
        		productCartItem.setProCode(GiftPromoteList.get(i).getProCode());
        		productCartItem.setGiftType(GiftPromoteList.get(i).getGiftType());
				productlist.add(productCartItem);
			}
		}
        
    }

    @Override
    public int getCount() {
    	// The constructor always creates productlist, so in practice this returns its size,
    	// including 0 for an empty list.
    	if (productlist==null ||productlist.size()<=0) {
    		return 0;
    	}else{
    		return productlist.size();
    	}
    }

    @Override
    public ProductCartItem getItem(int i) {
        return productlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 为每个item设置数据
     */
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final HolderView holderView;

        // Holder pattern: views are looked up once per inflated row and reused from the tag when
        // Android passes back a recycled row.
        if (null == convertView) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shoppingcar_giftlist_item, null);
            holderView.product_checkbox=(CheckBox) convertView.findViewById(R.id.product_checkbox);
            holderView.productimage = (ImageView) convertView.findViewById(R.id.productimage);
            holderView.productname = (TextView) convertView.findViewById(R.id.productname);
            holderView.productattr = (TextView) convertView.findViewById(R.id.productattr);
            holderView.price = (TextView) convertView.findViewById(R.id.price);
            holderView.delete = (TextView) convertView.findViewById(R.id.delete);
            holderView.remaker = (TextView) convertView.findViewById(R.id.remaker);
            holderView.issale=convertView.findViewById(R.id.issale);
           
            holderView.txt_oversea = (TextView) convertView.findViewById(R.id.txt_oversea);
            
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        final ProductCartItem item=productlist.get(index);
        // The image URL is the style picture path joined directly to the picture name, with no
        // separator added.
        ImageLoaderHelper.setImageWithBg(holderView.productimage, item.getStylePicPath()+item.getPicurl());

    	// Overseas type 2 shows the badge. Its text comes from the item unless the value is null
    	// or the literal string "null", in which case the string resource is used.
    	if (2 == item.getOverseaType()) {
    		holderView.txt_oversea.setVisibility(View.VISIBLE);
    		if (item.getOverseaIcon() != null && !item.getOverseaIcon().equals("null")) {
    			holderView.txt_oversea.setText(item.getOverseaIcon());
    		}else{
    			holderView.txt_oversea.setText(mContext.getResources().getString(R.string.txt_oversea));
    		}
    	}else{
    		holderView.txt_oversea.setVisibility(View.GONE);
    	}

    	// 套装的情况
        if(item.getIsKit()==2){
        	// Kit rows show the checkbox checked only when isSelect is 1. Other rows use
        	// INVISIBLE, so the checkbox still keeps its space in the layout.
        	holderView.product_checkbox.setVisibility(View.VISIBLE);
        	if (item.getIsSelect()==1) {
        		holderView.product_checkbox.setChecked(true);
			}else{
				holderView.product_checkbox.setChecked(false);
			}
        }else{
        	holderView.product_checkbox.setVisibility(View.INVISIBLE);
        }
        // A new listener is bound on every getView, so a recycled checkbox always acts on the item
        // currently shown in that row.
        holderView.product_checkbox.setOnClickListener(new MyOnClickListener(holderView.product_checkbox, item));
        
        
        holderView.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                // Both branches below set the same checkbox state, so the dialog looks the same
                // whether or not a customer code is stored.
                String cusCode=mContext.getSharedPreferences("user",Context.MODE_PRIVATE).getString("u_cuscode", "");
                
                if("".equals(cusCode)){
                    //未登录
                    builder.setCheckBoxVisibility(View.GONE);
                    builder.setCheckboxChecked(false);
                }else{
                    //已登录
                	builder.setCheckBoxVisibility(View.GONE);
                    builder.setCheckboxChecked(false);
                }
                builder.setPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads productlist at confirm time using the captured index. If the
                        // context is not ShoppingCarActivityV2, the cast throws, the exception is
                        // only printed, and nothing is deleted.
                        try {
                        	((ShoppingCarActivityV2) mContext).deletePromote(productlist.get(index).getProCode(), productlist.get(index).getWareCode(), productlist.get(index).getKitOrder());
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                });
                builder.create().show();
            }
        });
        holderView.productname.setText(item.getStyleName());
    
        // 添加商品链接
    	if (item.getGiftType()<=1) {
	        holderView.productname.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                //进入商品详情
	                Intent intent = new Intent(mContext, NewProductDetailsActivity.class);
	                Bundle bundle = new Bundle();
	                bundle.putString("productcode", item.getStyleCode());
	                intent.putExtras(bundle);
	                mContext.startActivity(intent);
	            }
	        });
		}
        
 
        
        //判断Color Size 
        String text = "";
    	// Builds the attribute line and skips parts that are null or "null". For example, color
    	// "Red", size "M" and qty "2" give "Red\tM\t*2".
    	if(item.getColor() !=null && !"null".equals(item.getColor()))
    		text = item.getColor()+"\t";
    	if(item.getSize()!=null && !"null".equals(item.getSize()))
    		text = text+item.getSize()+"\t";
    	if(item.getQty()!=null && !"null".equals(item.getQty()))
    		text = text+"*"+item.getQty();
        holderView.productattr.setText(text);
      
        //备注信息
        String remark = productlist.get(index).getRemarks();
        // The remark is shown only when it is non-empty and not the literal "null".
        if(!TextUtils.isEmpty(remark) && !remark.equals("null")){
        	holderView.remaker.setVisibility(View.VISIBLE);
        	holderView.remaker.setText(remark);
        }else{
        	
        	holderView.remaker.setVisibility(View.GONE);
        }

        // Cart item type 0 gets the normal remark background, a red price and a hidden sale
        // marker. Every other type gets a grey price and a visible marker.
        if(productlist.get(index).getCartItemType()==0){
    		holderView.remaker.setBackgroundResource(R.drawable.btn_bg_nol);
    		holderView.price.setTextColor(0xFFDD2726);
    		holderView.issale.setVisibility(View.GONE);
    	}else{
    		holderView.remaker.setBackgroundResource(R.drawable.btn_bg_sel);
    		holderView.price.setTextColor(0xFFAEAEAE);
    		holderView.issale.setVisibility(View.VISIBLE);
    	}
        
        //价格  +   删除
        switch (type) {
		case 0:
			holderView.price.setVisibility(View.VISIBLE);
			holderView.delete.setVisibility(View.GONE);
			holderView.price.setText("￥"+item.getPrice());
			break;
		case 1:
			
            // isCanDelete is false for gift types 2 and 4, so those rows show the price even in
            // delete mode.
            if(isCanDelete(index)){
            	    holderView.price.setVisibility(View.GONE);
  					holderView.delete.setVisibility(View.VISIBLE);
            }else{
            	holderView.price.setVisibility(View.VISIBLE);
					holderView.delete.setVisibility(View.GONE);
					holderView.price.setText("￥"+item.getPrice());
            }
			break;

		default:
			break;
		}
  
        return convertView;
    }
    
    /**
     * Click handler for a kit checkbox. It reports the checkbox's new state to the server for one
     * cart item.
     */
    private class MyOnClickListener implements   View.OnClickListener{

    	CheckBox checkbox;
    	
    	ProductCartItem item;
    	public MyOnClickListener(CheckBox checkbox, ProductCartItem item) {
			this.checkbox=checkbox;
			this.item=item;
		}
		@Override
		public void onClick(View v) {
			// Without a stored customer code, the stored "udid" is sent instead, and the device id
			// is used when that is missing too.
			String u_cuscode = preferences.getString("u_cuscode", "");
            if(TextUtils.isEmpty(u_cuscode)){
            	u_cuscode = preferences.getString("udid",Tools.getDeviceId(mContext));
            }
            
            JsonObject updateCartSelect=new JsonObject();
            updateCartSelect.addProperty("wareCode", item.getWareCode());
            updateCartSelect.addProperty("cusCode", u_cuscode);
            updateCartSelect.addProperty("kitOrder", ""+item.getKitOrder());
            updateCartSelect.addProperty("shipperCode", "");
            // A CheckBox toggles itself before its click listener runs, so this sends the state
            // the user just chose.
            updateCartSelect.addProperty("isSelect", checkbox.isChecked()?1:0);
            updateCartSelect.addProperty("isPro", "1");
            // The callback gets the same checkbox and item, so it can either apply the change to
            // the data or undo the toggle.
            ShoppingCarManager.updateCartSelect(mContext, updateCartSelect.toString(), new updateCartSelectCallback(checkbox, item));
		}
    	
    }
    
    /**
     * Gift types 2 and 4 cannot be deleted from this list. All other types can.
     */
    private boolean isCanDelete(int position){
    	if (productlist.get(position).getGiftType()==2 ||productlist.get(position).getGiftType()==4) {
			return false;
		}else{
			return true;
		}
    }
    
    /**
     * Caches the views of one row. getView stores it as the row's tag.
     */
    public static class HolderView {
        CheckBox product_checkbox;
        ImageView productimage;
        TextView productname;
        TextView productattr;
        TextView price;
        TextView delete;
        TextView remaker;
        View issale;
        
        TextView txt_oversea;
    }
    /**
     * Handles the server reply to a kit selection change, for one checkbox and its item.
     */
    private class updateCartSelectCallback extends FinalAjaxCallBack{
    	private CheckBox checkbox;
    	private ProductCartItem item;
    	public updateCartSelectCallback(CheckBox checkbox, ProductCartItem item) {
    		this.checkbox=checkbox;
    		this.item=item;
		}
    	/**
    	 * Flips the checkbox back to its state before the click, undoing the toggle shown before
    	 * the server replied.
    	 */
    	private void resumeCheckBoxState(){
    		if (checkbox.isChecked()) {
    			checkbox.setChecked(false);
			}else{
				checkbox.setChecked(true);
			}
    	}
    	
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
			resumeCheckBoxState();
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject updateCartSelectJson=new JSONObject(t);
				// Success requires a non-null Body whose Code is "1". Anything else shows a
				// message and undoes the checkbox.
				if (!updateCartSelectJson.isNull("Body")) {
					if ("1".equals(JsonTool.getString(updateCartSelectJson.getJSONObject("Body"), "Code"))) {
						if (mContext instanceof ShoppingCarActivityV2) {
							((ShoppingCarActivityV2)mContext).refreshProductList(true);
							if(item.getIsSelect()==1){
								  item.setIsSelect(0);
								  for (int i = 0; i < productlist.size(); i++) {
									if (productlist.get(i).getKitOrder().equals(item.getKitOrder())) {
										productlist.get(i).setIsSelect(0);
									}
								}
							}else{
								item.setIsSelect(1);
								 for (int i = 0; i < productlist.size(); i++) {
									if (productlist.get(i).getKitOrder().equals(item.getKitOrder())) {
										productlist.get(i).setIsSelect(1);
									}
								}
							}
							notifyDataSetChanged();
						}
					}else{
						// The server's Message is shown when present, and the generic failure text
						// is used otherwise.
						String message=JsonTool.getString(updateCartSelectJson.getJSONObject("Body"), "Message");
						if (TextUtils.isEmpty(message)) {
							message="修改失败";
						}
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						resumeCheckBoxState();
					}
				}else{
					Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
					resumeCheckBoxState();
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON is only logged; the checkbox keeps its new state.
				e.printStackTrace();
			}
		}
    }
}
