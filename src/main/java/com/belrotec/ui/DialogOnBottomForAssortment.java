/*
 * Shows a bottom dialog with a single-choice list of strings and reports which row the user picks.
 * The dialog and its adapter share one selected index, which starts at 0. Tapping a row stores the
 * new index, redraws the list so only that row is checked, and passes the index to the item
 * listener. The submit view closes the dialog first and then calls the OK listener.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;

import java.lang.ref.WeakReference;

public class DialogOnBottomForAssortment extends DialogOnBottom {
	
	private Context context;
	private TextView submit, title;
	private ListView assortment_list;
	private String[] strItemList;
	private AssortmentListAdapter adapter;
	private OnListItemClickListener mOnListItemClickListener;
	private OnClickOKListener mOnClickOKListener;
	
	/**
	 * Starts at 0, so the first row shows as checked before any tap; the adapter reads this field
	 * every time it draws a row.
	 */
	private int seletedPositon = 0; //默认 选中第一条
	private View mMenuView;

	public DialogOnBottomForAssortment(Context context, String[] list) {
		super(context, R.layout.dialogonbottomforassortment);
		// Keeps a local reference to the root view that the superclass inflated from the layout
		// passed to super.
		mMenuView = super.mMenuView;
		
		this.context = context;
		this.strItemList = list;
		
		submit = (TextView) mMenuView.findViewById(R.id.submit);
		title = (TextView) mMenuView.findViewById(R.id.title);
		
		assortment_list = (ListView) mMenuView.findViewById(R.id.assortment_list);
		// The adapter holds only a weak reference to this dialog and reads strItemList and
		// seletedPositon through it on every call, so it keeps no copy of the data.
		adapter = new AssortmentListAdapter(this);
		assortment_list.setAdapter(adapter);
		assortment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The index is stored before notifyDataSetChanged so that getView sees the new
				// value and moves the check mark to the tapped row.
				seletedPositon = position;
				adapter.notifyDataSetChanged();
				
				if(null != mOnListItemClickListener){
					// The listener gets the row index, not the string; the caller looks the text
					// up in the array it passed in.
					mOnListItemClickListener.OnListItemClick(seletedPositon);
				}
			}
		});
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the OK callback runs.
				dismiss();
				if(null != mOnClickOKListener){
					mOnClickOKListener.OnClickOK();
				}
			}
		});

	}
	
	public DialogOnBottomForAssortment(Context context, String[] list, String title) {
		// Delegates first so the title field is bound before its text is set.
		this(context, list);
		this.title.setText(title);
	}
	
	public void noOKButton(){
		// Hiding submit means the OK listener can no longer fire, so the item listener becomes the
		// only way to learn the choice.
		submit.setVisibility(View.GONE);
	}

	public void setOnListItemClick(OnListItemClickListener l){
		mOnListItemClickListener = l;
	}
	
	public interface OnListItemClickListener{
		void OnListItemClick(int position);
	}
	
	public void setOnClickOKListener(OnClickOKListener l){
		mOnClickOKListener = l;
	}
	
	public interface OnClickOKListener{
		void OnClickOK();
	}
	
	/**
	 * A static nested class with a weak reference, so the adapter holds no strong reference to the
	 * dialog.
	 */
	private static class AssortmentListAdapter extends BaseAdapter{
		private ItemView mItemView;
		private WeakReference<DialogOnBottomForAssortment> mReference;
		
		public AssortmentListAdapter(DialogOnBottomForAssortment dialog){
			mReference = new WeakReference<DialogOnBottomForAssortment>(dialog);
		}

		public int getCount() {
			return mReference.get().strItemList.length;
		}

		public Object getItem(int position) {
			return mReference.get().strItemList[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if(convertView == null){
				convertView = LayoutInflater.from(mReference.get().context).inflate(R.layout.dialogonbottomforassortment_listitem, parent, false);
				mItemView = new ItemView();
				mItemView.assortment_name = (TextView) convertView.findViewById(R.id.assortment_name);
				mItemView.assortment_checkbox = (CheckBox) convertView.findViewById(R.id.assortment_checkbox);
				// Not clickable, so touching the box does not toggle it by itself; its state is
				// set only from seletedPositon in getView.
				mItemView.assortment_checkbox.setClickable(false);
				// The holder is cached in the tag so recycled rows skip findViewById.
				convertView.setTag(mItemView);
			}else{
				mItemView = (ItemView) convertView.getTag();
			}
			
			mItemView.assortment_name.setText(mReference.get().strItemList[position]);
		
			// Both branches set the state because a recycled row may still show the check from the
			// row it last displayed.
			if(position == mReference.get().seletedPositon){
				mItemView.assortment_checkbox.setChecked(true);
			}else{
				mItemView.assortment_checkbox.setChecked(false);
			}
			
			return convertView;
		}
		
		private class ItemView{
			CheckBox assortment_checkbox;
			TextView assortment_name;
		}
	}
}
