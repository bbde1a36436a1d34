/*
 * Popup listing a product's promotions, closed by its close icon. Each row gets an icon picked by
 * the promotion's operate code and its name, plus a grid of the promoted styles when there are
 * any. The static adapter reaches the dialog's list and context through a weak reference on every
 * call.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.ProductDetailsPromotionAdapter;
import com.belrotec.android.entity.ProductDetail.Promotes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DialogOnBottomForProductDetailsPromotion extends DialogOnBottom {
	/**
	 * Set after the superclass constructor returns, so it copies the view left in the inherited
	 * field; the constructor looks up its children through this copy.
	 */
	private View mMenuView = super.mMenuView;
	private ListViewForScrollView promotion_list;
	private List<Promotes> list;
	private Context context;
	private ImageView close;
	private MyAdapter myAdapter;

	public DialogOnBottomForProductDetailsPromotion(Context context,
			ArrayList<Promotes> list, FinalBitmap fb) {
		super(context, R.layout.dialogonbottom_productdetails_promotion);
		// The list is stored by reference, so the adapter always reads the caller's current
		// contents.
		this.list = list;
		this.context = context;
		promotion_list = (ListViewForScrollView) mMenuView
				.findViewById(R.id.promotion_list);
		close = (ImageView) mMenuView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		myAdapter = new MyAdapter(this);
		promotion_list.setAdapter(myAdapter);
	}

	/**
	 * Because it is static and holds only a weak reference, the adapter does not keep the dialog
	 * alive. Every method calls mReference.get() without a null check, so the dialog must still
	 * exist while the list is drawn.
	 */
	private static class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		TextView tv_content;
		ImageView iv_youhui;
		GridViewForScrollView gridview;
		private WeakReference<DialogOnBottomForProductDetailsPromotion> mReference;

		public MyAdapter(DialogOnBottomForProductDetailsPromotion reference) {
			mReference = new WeakReference<DialogOnBottomForProductDetailsPromotion>(
					reference);
			inflater = LayoutInflater.from(mReference.get().context);
		}

		@Override
		public int getCount() {
			return mReference.get().list.size();
		}

		@Override
		public Object getItem(int index) {
			return mReference.get().list.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so the row fields
			// only point at the latest row.
			View view = inflater.inflate(
					R.layout.new_productdetail_promotion_layout, null);
			iv_youhui = (ImageView) view.findViewById(R.id.iv_youhui);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			gridview = (GridViewForScrollView) view
					.findViewById(R.id.gridview);
			Promotes pro = mReference.get().list.get(position);
			// Only these four operate codes set an icon; any other code leaves the background the
			// layout defines.
			if ("PrmOpt003".equals(pro.getOperateCode())) {
				iv_youhui.setBackgroundResource(R.drawable.largess);
			} else if ("PrmOpt004".equals(pro.getOperateCode())) {
				iv_youhui.setBackgroundResource(R.drawable.change_bug);
			} else if ("PrmOpt001".equals(pro.getOperateCode())) {
				iv_youhui.setBackgroundResource(R.drawable.reduce);
			} else if ("PrmOpt002".equals(pro.getOperateCode())) {
				iv_youhui.setBackgroundResource(R.drawable.discountv2);
			}

			tv_content.setText(pro.getPrmName());

			// A null or empty style list hides the grid with GONE, so it takes no space in the
			// row.
			if(pro.getPromoteStyles() != null && pro.getPromoteStyles().size() > 0){
				gridview.setVisibility(View.VISIBLE);
				// 该促销下的商品
				ProductDetailsPromotionAdapter adapter = new ProductDetailsPromotionAdapter(
						mReference.get().context, pro.getPromoteStyles());
				gridview.setAdapter(adapter);
			}else{
				gridview.setVisibility(View.GONE);
			}

			return view;
		}

	}

}
