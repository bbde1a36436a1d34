/*
 * ListView adapter for AccountPayBean rows showing a title, two quota texts and an editable
 * amount, reusing inflated rows through a tag-held Hodler. How the amount is prefilled depends on
 * the flag field. flag turns true the first time row 0 is bound with hasused above 0, and nothing
 * here resets it.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.AccountPayBean;

import java.util.ArrayList;

public class AccountPayAdapter extends BaseAdapter {

	public  int type = 0;

	private ArrayList<AccountPayBean> list;
	private LayoutInflater inflater;

	private class Hodler {
		public TextView title;
		public TextView quota;
		public TextView lowquota;
		public EditText use;
	}

	public AccountPayAdapter(Context context, ArrayList<AccountPayBean> list) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the bean; read the list to get the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	private boolean flag = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Hodler hodler;
		View view = convertView;

		if (convertView == null) {
			hodler = new Hodler();
			view = inflater.inflate(R.layout.accountpay_item, null);
			hodler.title = (TextView) view.findViewById(R.id.title);
			hodler.quota = (TextView) view.findViewById(R.id.quota);
			hodler.lowquota = (TextView) view.findViewById(R.id.lowquota);
			hodler.use = (EditText) view.findViewById(R.id.usequota);
			view.setTag(hodler);

		} else {
			hodler = (Hodler) view.getTag();
		}

		hodler.use.setTag(position);

		// Once the flag is set, every row shows its own hasused value. Before that, row 0 shows
		// canquota, or shows hasused and sets the flag when hasused is above 0. Other rows show 0.
		if (flag) {
			hodler.use.setText(""+list.get(position).hasused);
		}else {
			if (position==0&&list.get(position).hasused>0) {
				flag=true;
				hodler.use.setText(""+list.get(position).hasused);
			}else if (position==0) {
				hodler.use.setText(""+list.get(position).canquota);
			}else {
				hodler.use.setText("0");
			}
		}

		hodler.title.setText(list.get(position).title);
		hodler.quota.setText(list.get(position).quota);
		hodler.lowquota.setText(list.get(position).lowquota);

		return view;
	}

}
