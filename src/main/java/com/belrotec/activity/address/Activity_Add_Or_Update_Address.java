/*
 * Hosts an address form in one of two variants, inland or foreign, each built by a layout manager
 * object and placed in its own container. The intent extras isAdd and isInland, both defaulting to
 * true, choose the title, whether the swap button appears and which container starts visible. In
 * add mode both forms are built so the user can toggle between them; in edit mode only the chosen
 * one exists. currentViewFlag tracks the visible form and picks whose Save runs on OK, and onStop
 * asks AddressPresenter to release the data of both forms.
 */
package com.belrotec.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.presenter.AddressPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;

public class Activity_Add_Or_Update_Address extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout inland_content,foregin_content;
	private ImageView title_return,change;
	private TextView title,ok;
	private boolean isAdd,isInland;
	private Layout_Manager_Inland lmi;
	private Layout_Manager_Foreign lmf;
	/**
	 * 0 means the inland form is showing and 1 the foreign form; onClick flips between exactly
	 * these two values.
	 */
	private int currentViewFlag = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_update_address);
		inland_content = (LinearLayout) findViewById(R.id.inland_content);
		foregin_content = (LinearLayout) findViewById(R.id.foregin_content);
		title_return = (ImageView) findViewById(R.id.title_return);
		title = (TextView) findViewById(R.id.title);
		change = (ImageView) findViewById(R.id.change);
		ok = (TextView) findViewById(R.id.ok);
		isAdd = getIntent().getBooleanExtra("isAdd", true);
		isInland = getIntent().getBooleanExtra("isInland", true);

		if (isAdd){//新增地址
			title.setText("新增收货地址");
			//开启，中国/国外的转化
			change.setVisibility(View.VISIBLE);
			change.setOnClickListener(this);
			//根据 传递过来的 isInland 值，判断 是否显示 国内或者 国外的
			if (isInland){
				inland_content.setVisibility(View.VISIBLE);
				foregin_content.setVisibility(View.GONE);
				 // Both managers are built in add mode so a later swap finds the other form ready;
				 // the boolean passed matches isAdd.
				 lmi = new Layout_Manager_Inland(this,true);
				inland_content.addView(lmi.getLayout());
				lmf = new Layout_Manager_Foreign(this,true);
				foregin_content.addView(lmf.getLayout());
			}else{
				currentViewFlag = 1;
				// Starting on the foreign form, the button shows the china drawable, the same
				// state onClick sets when it switches to foreign.
				change.setBackgroundResource(R.drawable.china);
				inland_content.setVisibility(View.GONE);
				foregin_content.setVisibility(View.VISIBLE);
				lmi = new Layout_Manager_Inland(this,true);
				inland_content.addView(lmi.getLayout());
				lmf = new Layout_Manager_Foreign(this,true);
				foregin_content.addView(lmf.getLayout());
			}
		}else{
			title.setText("编辑地址");
			change.setVisibility(View.GONE);
			//根据 传递过来的 isInland 值，判断哪个要显示
			if (isInland){
				currentViewFlag = 0 ;
				inland_content.setVisibility(View.VISIBLE);
				foregin_content.setVisibility(View.GONE);
				
				// In edit mode only one manager is built, so lmf or lmi stays null, which is why
				// the null checks in onClick and the lifecycle methods matter.
				lmi = new Layout_Manager_Inland(this,false);
				inland_content.addView(lmi.getLayout());
			}else{
				currentViewFlag = 1 ;
				inland_content.setVisibility(View.GONE);
				foregin_content.setVisibility(View.VISIBLE);
				
				lmf = new Layout_Manager_Foreign(this,false);
				foregin_content.addView(lmf.getLayout());
			}
		}
		title_return.setOnClickListener(this);
		ok.setOnClickListener(this);
		
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 1111 for request code 0 is passed on to this screen's caller and the screen
		// closes; any other result is ignored.
		if (requestCode == 0 && resultCode == 1111) {
			setResult(1111);
			Activity_Add_Or_Update_Address.this.finish();
		}
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		case R.id.change:
			// Each swap asks AddressPresenter to discard the data of the form being hidden: inland
			// when moving to foreign, foreign when moving back.
			if (currentViewFlag == 0){
				currentViewFlag = 1;
				change.setBackgroundResource(R.drawable.china);
				inland_content.setVisibility(View.GONE);
				foregin_content.setVisibility(View.VISIBLE);
				//销毁数据
				new AddressPresenter().Destory_Inland();
			}else{
				currentViewFlag = 0;
				change.setBackgroundResource(R.drawable.foreign);
				inland_content.setVisibility(View.VISIBLE);
				foregin_content.setVisibility(View.GONE);
				//销毁数据
				new AddressPresenter().Destory_Foreign();
			}
			break;
		case R.id.ok:
			// Only the visible form is saved, and each Save is guarded by a null check on its
			// manager.
			if (currentViewFlag == 0){//检验国内
				if (lmi != null){
					lmi.Save();
				}
			}else{//检验国外
				if (lmf != null){
					lmf.Save();
				}
			}
			break;
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		if (lmi != null){
			// isShowDialog is raised while the screen is started and lowered again in onStop.
			lmi.isShowDialog = true;
		}
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		if (lmi != null){
			lmi.isShowDialog = false;
		}
		/**释放资源**/
		AddressPresenter instance = new AddressPresenter();
		instance.Destory_Inland();
		instance.Destory_Foreign();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (lmi != null){
			// Relies on lmi.dialog being set whenever lmi exists.
			lmi.dialog.dismiss();
		}

	}
}
