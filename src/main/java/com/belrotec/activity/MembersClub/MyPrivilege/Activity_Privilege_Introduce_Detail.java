/*
 * Shows one privilege's description as an image fetched from DesUrl under the given title, with an
 * optional button leading to the unclaimed free tickets screen. launche packs the three extras
 * that onCreate reads before initView builds the screen.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MembersClub.FreeTicket.UnclaimedFreeTicketActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.ShowImageUtils;
import com.belrotec.utils.Tools;

public class Activity_Privilege_Introduce_Detail extends BaseActivity implements View.OnClickListener{

	private String title = "";

	private String DesUrl = "";
	
	private boolean isShowFreeTicket = false;

	// 标题
	private TextView tv_title,go;

	// 返回按钮
	private ImageView iv_goback;

	// 更多按钮
	private ImageView iv_more;

	private ImageView detail_img;

	private WebView webview;

	/**
	 * The extra keys here must match those read in onCreate.
	 */
	public static void launche(Context ctx, String title, String DesUrl,boolean isShowFreeTicket){
		android.content.Intent intent = new android.content.Intent();
		intent.setClass(ctx, Activity_Privilege_Introduce_Detail.class);
		intent.putExtra("title", title);
		intent.putExtra("DesUrl", DesUrl);
		intent.putExtra("isShowFreeTicket", isShowFreeTicket);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0){
		super.onCreate(arg0);

		setContentView(R.layout.activity_privilege_introduce_detail);
		title = this.getIntent().getStringExtra("title");
		this.DesUrl = this.getIntent().getStringExtra("DesUrl");
		this.isShowFreeTicket = this.getIntent().getBooleanExtra("isShowFreeTicket",false);

		initView();
	}

	//初始化
	private void initView(){
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tv_title = (TextView) findViewById(R.id.tv_title);

		go = (TextView) findViewById(R.id.go);
		// The go view is only made visible here; otherwise it keeps the visibility the layout
		// gives it.
		if(isShowFreeTicket){
			go.setVisibility(View.VISIBLE);
		}

		tv_title.setText(title);

		iv_goback.setOnClickListener(this);
		iv_more.setOnClickListener(this);

		go.setOnClickListener(this);
		detail_img = (ImageView) findViewById(R.id.detail_img);
		// The screen width is passed as the image's target width.
		int picWidth = Tools.getScreenResolution(UILApplication.application).widthPixels;
		// The local file path is built from the title, and that file is cleared first, before
		// displayImgFile loads DesUrl against the same path.
		String fileName = Tools.createImagePath(title + ".png");
		ShowImageUtils.clearLocalFileCache(fileName);

		ShowImageUtils.displayImgFile(detail_img, DesUrl, fileName, picWidth);
	}

	@Override
	public void onClick(View v){
		Intent intent;
		switch(v.getId()){
		case R.id.iv_goback:
			finish();
			break;
		case R.id.iv_more:
			Tools.showTopRightMorePop(Activity_Privilege_Introduce_Detail.this, iv_more);
			break;
		// Opens the unclaimed free ticket screen with no extras.
		case R.id.go:	//跳转到待领取的免费赠券
			intent = new Intent(this,UnclaimedFreeTicketActivity.class);
			startActivity(intent);
			break;
		}

	}

}
