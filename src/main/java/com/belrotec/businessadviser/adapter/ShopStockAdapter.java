/*
 * Lists stock per style, with an expandable per-shop breakdown under each row. Expansion state
 * lives in isShow, keyed by list position and seeded in the constructor. getView reads that state
 * to show or hide the details block and pick the arrow, and the details button toggles it through
 * updateView. updateView changes only the on-screen row, which it finds through the
 * pull-to-refresh list. It records the new state so that getView restores it when the row is
 * rebound after scrolling.
 */
package com.belrotec.businessadviser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrotec.R;
import com.belrotec.businessadviser.model.BAVShopStockBean;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * 管理小助手--管理货品列表Adapter数据适配器
 * 
 */

public class ShopStockAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private final Context mContext;
	private List<BAVShopStockBean> list;
	/**
	 * Kept so updateView can map an adapter position to the child view currently on screen.
	 */
	private PullToRefreshListView listView;
	/**
	 * Maps each position to whether its details are expanded. getView and the click listener unbox
	 * the value, so every bound position needs an entry.
	 */
	HashMap<Integer,Boolean> isShow = new HashMap<Integer,Boolean>();  
	
	public ShopStockAdapter(Context mContext,List<BAVShopStockBean> list,PullToRefreshListView pullToRefreshListView) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.list = list;
		listView = pullToRefreshListView;
		setIsVisiableView(list);
	}
	
	// 首次处理 初始化list里面存的都是false
	public void setIsVisiableView(List<BAVShopStockBean> list){
		if ( list.size() == 0 ) return;  
        // Existing keys are overwritten but never removed: a list of three items writes keys 0, 1
        // and 2, and higher keys left from a longer list stay.
        for( int i = 0 ; i < list.size() ; i++){  
        	isShow.put(i, false);  
       }
	}

	@Override
	public int getCount() {
		if (list==null) {
			return 0;
		}else{
			return list.size();
		}
	}
	/**
	 * 展开或收起指定item的详情
	 * @param itemIndex 
	 * 		需要更新的item位置
	 * @param type 
	 * 		"0"收起,"1"展开
	 */
	public void updateView(final int itemIndex,final String type){
		// Child 0 is taken to be adapter index first-visible-position minus one, as if one row
		// sits before the adapter's items. For example, a first visible position of 3 and
		// itemIndex 5 give child 5 - 2 = 3.
		int visibleFirstPosi = listView.getRefreshableView().getFirstVisiblePosition()-1;
		// A negative offset means the item lies above the visible rows, so nothing changes and its
		// map entry keeps its old value.
		if( itemIndex - visibleFirstPosi >= 0){
			//得到要更新的item的view
			View view = listView.getRefreshableView().getChildAt(itemIndex - visibleFirstPosi);
			// Every row built by getView carries a holder tag, so a child without one is left
			// alone.
			if(view.getTag() == null) return;
			//从tag中取出ViewHolder
			final viewHolder holder = (viewHolder) view.getTag();
			
			// The view and map changes run in a message posted to the current thread's looper.
			// They take effect after the click handler returns, and isShow changes only then.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// A type other than "0" or "1" changes neither the row nor the map.
					if("0".equals(type)){
						holder.ll_details.setVisibility(View.GONE);
						holder.tv_details.setCompoundDrawables(null, null, initDrawable(R.drawable.public_arrow_down), null);
						isShow.put(itemIndex, false);
					}else if("1".equals(type)){
						holder.tv_details.setCompoundDrawables(null, null, initDrawable(R.drawable.public_arrow_up), null);
						holder.ll_details.setVisibility(View.VISIBLE);
						isShow.put(itemIndex, true);
					}
				}
			});
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.bav_activity_stock_from_item, null);
			holder.shopImg = (ImageView) convertView.findViewById(R.id.iv_stock_form_icon);
			holder.code = (TextView) convertView.findViewById(R.id.tv_stock_form_code);
			holder.stock = (TextView) convertView.findViewById(R.id.tv_shop_Stock);
			holder.number = (TextView) convertView.findViewById(R.id.tv_shop_Stock_number);
			holder.ll_details = (LinearLayout) convertView.findViewById(R.id.ll_stock_form_details);
			holder.tv_details = (TextView) convertView.findViewById(R.id.tv_shop_Stock_details);
			holder.shopImg.getLayoutParams().width = (Tools.getScreenResolution(mContext).widthPixels-10)/4;//让图片设置为4排同时显示
			holder.shopImg.getLayoutParams().height = (int) (1.35 * ((Tools.getScreenResolution(mContext).widthPixels-10)/4));//让图片高度为宽度的1.35倍
			holder.shopImg.requestLayout();//重新布局
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		ImageLoaderHelper.setImageWithBg(holder.shopImg, list.get(position).WARESMALLIMAGEURL);
		String code = "["+list.get(position).STYLECODE+"]"+list.get(position).STYLENAME;
		// This guards the span end: the label must be at least as long as the code plus its two
		// brackets, so "[A12]" needs 5 characters.
		if (!StringUtils.isBlank(code)&&code.length()>=list.get(position).STYLECODE.length()+2) {
			SpannableString builder = new SpannableString(code);
			ForegroundColorSpan wordcode = new ForegroundColorSpan(Color.parseColor("#fbb95b"));
			builder.setSpan(wordcode, 0, list.get(position).STYLECODE.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.code.setText(builder);
		}
		
		// The stored flag decides both the visibility and the arrow on every bind, so a recycled
		// row takes this item's state, not the previous one.
		if (isShow.get(position)) {
			 holder.tv_details.setCompoundDrawables(null, null, initDrawable(R.drawable.public_arrow_up), null);
			 holder.ll_details.setVisibility(View.VISIBLE);  
		}else{  
			holder.ll_details.setVisibility(View.GONE);  
			holder.tv_details.setCompoundDrawables(null, null, initDrawable(R.drawable.public_arrow_down), null);
		}
		
		// Detail rows are rebuilt on every bind; a null sub-list leaves the details empty.
		setCommentListView(holder.ll_details, list.get(position).SHOPLISTForKuCun);
		// Blank stock fields are cleared, so a recycled row does not keep previous values.
		if (!StringUtils.isBlank(list.get(position).INVENTORY)) {
			holder.stock.setText("库存:"+ list.get(position).INVENTORY);
		}else{
			holder.stock.setText("");
		}
		if (!StringUtils.isBlank(list.get(position).INVENTORYMONEY)) {
			holder.number.setText("库存额:"+list.get(position).INVENTORYMONEY);
		}else{
			holder.number.setText("");
		}
		
		// A new listener is set on every bind and captures this call's position, so a recycled row
		// toggles the item it now shows. It reads isShow at click time and asks updateView for the
		// opposite state.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShow.get(position)) {
					updateView(position, "0");
				}else{
					updateView(position, "1");
				}
			}
			
		});
		
		return convertView;
	}

	// 动态加载子列表
	private void setCommentListView(LinearLayout ll_details,List<BAVShopStockBean.ShopList> shopListForKuCun) {
		// Clearing first keeps a recycled row from appending these shops after the previous item's
		// shop rows.
		ll_details.removeAllViews();
		if (shopListForKuCun==null) {
			return;
		}
		for (int i = 0; i < shopListForKuCun.size(); i++) {  
			// One detail row is inflated per shop entry, in list order, showing its title, count
			// and money.
			View llv_comment = LayoutInflater.from(mContext).inflate(R.layout.bav_activity_stock_details_item, null);
			TextView tv_name = (TextView) llv_comment.findViewById(R.id.tv_shock_shop_name);
			TextView tv_number = (TextView) llv_comment.findViewById(R.id.tv_shock_shop_number);
			TextView tv_cash = (TextView) llv_comment.findViewById(R.id.tv_shock_shop_cash);
			tv_name.setText(shopListForKuCun.get(i).title);
			tv_number.setText("库存:"+shopListForKuCun.get(i).count);
			tv_cash.setText("库存额:"+shopListForKuCun.get(i).money);
			ll_details.addView(llv_comment);
         }
	}
	
	public Drawable initDrawable(int id){
		Drawable drawable = mContext.getResources().getDrawable(id);
		// setCompoundDrawables draws a drawable only within its own bounds, so they are set here
		// to its minimum size. Without this step the arrow would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
	
	/**
	 * Caches the row views, including the details block and its toggle text, so updateView can
	 * change an on-screen row through its tag.
	 */
	public class viewHolder{
		LinearLayout ll_details;
		ImageView shopImg;
		TextView code;
		TextView tv_details;
		TextView stock;
		TextView number;
	}

}
