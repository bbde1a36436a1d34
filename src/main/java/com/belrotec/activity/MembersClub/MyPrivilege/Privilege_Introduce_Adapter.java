/*
 * Binds privilege rows to a list. Each row shows the icon, the name, and either `Des` or `Notes`
 * depending on `isShowDes`. A tap opens the detail screen with the name and `DesUrl`. The
 * free-ticket flag is passed on only for `GiftCode` FREETICKET, and is false otherwise.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;

import java.util.List;

public class Privilege_Introduce_Adapter extends BaseAdapter {

	private Context ctx;
	private List<PrivilegeIntroduceBean> data;
	private boolean isShowDes;
	private boolean  isShowFreeTicket;
	
	public Privilege_Introduce_Adapter(Context ctx, List<PrivilegeIntroduceBean> data,boolean isShowDes,boolean isShowFreeTicket) {
		// Every field, `ctx` included, is set only for a non-null list; with null data the count
		// is 0, so `getView` never uses the unset `ctx`.
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
			this.isShowDes = isShowDes;
			this.isShowFreeTicket = isShowFreeTicket;
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int i) {
		return data == null ? null : data.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup viewgroup) {
		Holder holder = null;
		if (view == null) {
			view = View.inflate(ctx, R.layout.item_privilege_introduce, null);
			holder = new Holder();
			holder.privilege_img = (ImageView)view.findViewById(R.id.privilege_img);
			holder.name = (TextView)view.findViewById(R.id.name);
			holder.notes = (TextView)view.findViewById(R.id.notes);
			
			view.setTag(holder);
		} else {
			holder = (Holder)view.getTag();
		}

		// Clears the cached bitmap before every bind, so each bind loads the icon again.
		UILApplication.mFinalBitmap.clearCache(data.get(pos).IconUrl);
		UILApplication.mFinalBitmap.display(holder.privilege_img, data.get(pos).IconUrl);
		
		holder.name.setText(data.get(pos).PriName);
		
		if(isShowDes){
			holder.notes.setText(data.get(pos).Des);
		}else {
			holder.notes.setText(data.get(pos).Notes);			
		}
						
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			
			   // `isEmpty` also covers null before `equals`. Example: `GiftCode` FREETICKET with
			   // `isShowFreeTicket` true passes true; any other code passes false.
			   if(!TextUtils.isEmpty(data.get(pos).GiftCode)&&data.get(pos).GiftCode.equals("FREETICKET")){
				   
				   Activity_Privilege_Introduce_Detail.launche(ctx,data.get(pos).PriName,data.get(pos).DesUrl,isShowFreeTicket);
				   
			   }else {
				   
				   Activity_Privilege_Introduce_Detail.launche(ctx,data.get(pos).PriName,data.get(pos).DesUrl,false);
			   }
			}
		 });
		
		return view;
	}

	//给ListView Item中的View提供访问入口类
	class Holder {
		 ImageView privilege_img;
		 TextView name;
		 TextView notes;
	}
	
	
}
