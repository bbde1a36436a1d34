/*
 * Shows a bottom dialog with two tag grids: one for colours from the entity list and one for the
 * sizes of the chosen colour. The colour index starts at 0 and the size index at -1, meaning no
 * size is chosen. Tapping a colour highlights it and rebuilds the size grid from that colour's
 * SizeList, which clears the size choice. Tapping a size highlights it. After either tap the
 * listener gets both indices. Both grids share one adapter class that keeps its own highlighted
 * index, which the dialog pushes with setPosition before each redraw. The submit view only
 * dismisses the dialog.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.android.entity.ProductDetail.ColorSizeEntity;
import com.belrotec.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogOnBottomForAssortmentSizeColor extends DialogOnBottom {
	
	private Context context;
	private CustomListView color_layout, size_layout;
	private TextView submit;
	private ArrayList<ColorSizeEntity> ColorSizeList;
	private MyCustomAdapter mColorAdapter, mSizeAdapter;
	private View mMenuView;
	
	/**
	 * 0 highlights the first colour from the start; the size index -1 matches no row, so no size
	 * is highlighted until one is tapped.
	 */
	private int isColorCheckedPosition = 0;
	private int isSizeCheckedPosition = -1;

	private List<String> color_list;
	
	private List<String> size_list;
	
	private OnClickListener mOnClickListener;

	public DialogOnBottomForAssortmentSizeColor(Context context, ArrayList<ColorSizeEntity> list) {
		super(context, R.layout.dialogonbottomforassortment_colorsize);
		this.context = context;
		ColorSizeList = list;
		mMenuView = super.mMenuView;
		
		color_layout = (CustomListView) mMenuView.findViewById(R.id.color_layout);
		size_layout = (CustomListView) mMenuView.findViewById(R.id.size_layout);
		submit = (TextView) mMenuView.findViewById(R.id.submit);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Gaps of 8 dp and 10 dp, converted to pixels for the screen density.
		color_layout.setDividerHeight(DensityUtil.dip2px(context, 8));
		color_layout.setDividerWidth(DensityUtil.dip2px(context, 10));
		// The grids and their click listeners are set up only for a non-null, non-empty list;
		// otherwise both adapters stay null.
		if(null != list && list.size() > 0){
			color_list = new ArrayList<String>();
			for(ColorSizeEntity entity : list){
				color_list.add(entity.ColorName);
			}
			
			mColorAdapter = new MyCustomAdapter(this, color_list);
			// Set before setAdapter so the first draw already highlights colour 0.
			mColorAdapter.setPosition(isColorCheckedPosition);
			color_layout.setAdapter(mColorAdapter);
			color_layout.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					isColorCheckedPosition = position;
					mColorAdapter.setPosition(isColorCheckedPosition);
					mColorAdapter.notifyDataSetChanged();
					// changeSizeAdapter resets the size index to -1, so the listener call below
					// reports no size; for example, tapping the third colour gives OnClick(2, -1).
					changeSizeAdapter(isColorCheckedPosition);

					if(null != mOnClickListener){
						mOnClickListener.OnClick(isColorCheckedPosition, isSizeCheckedPosition);
					}
				}
			});
		}
		
		size_layout.setDividerHeight(DensityUtil.dip2px(context, 8));
		size_layout.setDividerWidth(DensityUtil.dip2px(context, 10));
		if(null != list && list.size() > 0){
			size_list = new ArrayList<String>();
			// The first size list comes from entry 0, which matches the colour selected at start.
			for(ColorSizeEntity.Size size : list.get(0).SizeList){
				size_list.add(size.SpecName);
			}
			
			mSizeAdapter = new MyCustomAdapter(this, size_list);
			mSizeAdapter.setPosition(isSizeCheckedPosition);
			size_layout.setAdapter(mSizeAdapter);
			size_layout.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if(isSizeCheckedPosition != position){
						isSizeCheckedPosition = position;
					}
					
					// Tapping the size that is already selected keeps it selected; there is no way
					// to deselect it.
					mSizeAdapter.setPosition(isSizeCheckedPosition);
					mSizeAdapter.notifyDataSetChanged();
					
					if(null != mOnClickListener){
						mOnClickListener.OnClick(isColorCheckedPosition, isSizeCheckedPosition);
					}
				}
			});
		}
	}
	
	/**
	 * Each instance keeps its own highlighted index apart from the dialog's fields, so the dialog
	 * must call setPosition and then notifyDataSetChanged to move the highlight.
	 */
	private static class MyCustomAdapter extends CustomAdapter {
		
		private WeakReference<DialogOnBottomForAssortmentSizeColor> mReference;
		private List<String> list;
		private LayoutInflater inflater;
		/**
		 * -1 matches no row, so nothing is highlighted until setPosition is called.
		 */
		private int position = -1;
		
		public MyCustomAdapter(DialogOnBottomForAssortmentSizeColor dialog, List<String> list){
			mReference = new WeakReference<DialogOnBottomForAssortmentSizeColor>(dialog);
			this.list = list;
			// The inflater is fetched once here, while the dialog passed in is still strongly held
			// by the caller.
			inflater = LayoutInflater.from(mReference.get().context);
		}
		
		public void setPosition(int position){
			this.position = position;
		}
		
		public void setList(List<String> list){
			// Only swaps the list reference; the caller must call notifyDataSetChanged for the
			// grid to show it.
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index, not the string; the text is only in list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.assortment_colorsize_textitem, null);
				holder.tv = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
				
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
		    String str = list.get(position);
	        holder.tv.setText(str);
	        
	        // The highlighted item gets border2 with white text and the others get border with
	        // black text; both branches run because views are reused.
	        if(position == this.position){
	        	holder.tv.setBackgroundResource(R.drawable.border2);
	        	holder.tv.setTextColor(Color.WHITE);
	        }else{
	        	holder.tv.setBackgroundResource(R.drawable.border);
	        	holder.tv.setTextColor(Color.BLACK);
	        }
	 
	        return convertView;
		}

		public class ViewHolder {
			public TextView tv;
		}
	}
	
	/**
	 * 通过颜色索引获取 尺码对象分组
	 * @param colorPosition 颜色索引
	 */
	private void changeSizeAdapter(int colorPosition){
		// An empty or null source list, or an index past its end, returns early and leaves the
		// size grid and size index as they are.
		if(null == ColorSizeList || ColorSizeList.size() <= 0 || colorPosition >= ColorSizeList.size()){
			return;
		}else{
			// A new list is built and passed to the adapter with setList instead of changing the
			// old one in place.
			size_list = new ArrayList<String>();
			
			for(ColorSizeEntity.Size size : ColorSizeList.get(colorPosition).SizeList){
				size_list.add(size.SpecName);
			}
			
			if(null != mSizeAdapter){
				// The old size index is cleared because it refers to the previous colour's sizes;
				// index 2 there may not exist or may be a different size here.
				isSizeCheckedPosition = -1;
				mSizeAdapter.setPosition(isSizeCheckedPosition);
				mSizeAdapter.setList(size_list);
				mSizeAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Called on every tap in either grid, with the size index set to -1 right after a colour
	 * change.
	 */
	public void setOnClickListener(OnClickListener l){
		mOnClickListener = l;
	}

	public interface OnClickListener{
		/**
		 * 颜色或尺码点击事件
		 * @param position 颜色索引
		 * @param position1 尺码索引
		 */
		void OnClick(int position, int position1);
	}
}
