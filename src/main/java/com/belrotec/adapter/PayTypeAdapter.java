/*
 * Lists payment types by the value text of each ID_ValueBean, hiding every row's icon. A row whose
 * text contains "支付宝" also shows the AlipayPromote text below it, with a height estimated from the
 * promotion's length; every other row keeps that view visible but sized to zero height so it takes
 * no space.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ID_ValueBean;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
	private ArrayList<ID_ValueBean> list;
	private LayoutInflater inflater;
	public int position = 0;
	private DisplayMetrics dm;
	private String AlipayPromote;

	public PayTypeAdapter(Context context, ArrayList<ID_ValueBean> list, int position, DisplayMetrics dm, String AlipayPromote) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.position = position;
		this.dm = dm;
		this.AlipayPromote = AlipayPromote;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		
		// Returns the index itself, not the bean at that index.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View viewOld, ViewGroup vp) {
		View v = null;
		Hodler hodler = null;
		if (viewOld == null) {
            hodler = new Hodler();
            v = inflater.inflate(R.layout.dispatchingtime_item,
					 null);
			hodler.title = (TextView) v.findViewById(R.id.title);
			hodler.img = (ImageView) v.findViewById(R.id.img);
			hodler.paytyep_activeinfomation = (TextView) v.findViewById(R.id.paytyep_activeinfomation);
			v.setTag(hodler);
        } else {
            v = viewOld;
            hodler = (Hodler) v.getTag();
        }
		hodler.title.setText(list.get(i).value);
		// The promotion appears only when AlipayPromote is non-null and the value text contains
		// "支付宝"; every other row takes the else branch.
		if(AlipayPromote!=null&&list.get(i).value.indexOf("支付宝")>=0){
			hodler.paytyep_activeinfomation.setText(AlipayPromote);
			hodler.paytyep_activeinfomation.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hodler.paytyep_activeinfomation.getLayoutParams();
			int height = 25;
			// The line count is length/20 rounded up, used only once length/20 exceeds 1, i.e. 40
			// characters or more: 45 characters give 2 + 1 = 3 lines, 75 dp; lengths below 40 keep
			// 25 dp.
			if(AlipayPromote.length()/20>1)
			height = ((AlipayPromote.length()/20) + (AlipayPromote.length()%20 != 0 ? 1 : 0)) * 25;
			// dp are turned into pixels by density: 75 dp at density 2.0 becomes 150 px.
			layoutParams.height = (int)(height*dm.density);
			// The negative top margin is a tenth of the height with integer division before
			// scaling: 75 gives 7, so -14 px at density 2.0.
			layoutParams.topMargin = -(int)((height/10)*dm.density);
			hodler.paytyep_activeinfomation.setLayoutParams(layoutParams);
		}else{
			// Collapsing the view to height 0 instead of hiding it clears any promotion a recycled
			// row showed before; the top margin is left as it was.
			hodler.paytyep_activeinfomation.setText("");
			hodler.paytyep_activeinfomation.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hodler.paytyep_activeinfomation.getLayoutParams();
			int height = 0;
			layoutParams.height = height;
			hodler.paytyep_activeinfomation.setLayoutParams(layoutParams);
		}
		hodler.img.setVisibility(View.GONE);
		return v;
	}

	private class Hodler {
		public TextView title;
		public ImageView img;
		public TextView paytyep_activeinfomation;
	}
}
