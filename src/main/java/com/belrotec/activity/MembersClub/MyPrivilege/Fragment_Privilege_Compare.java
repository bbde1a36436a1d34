/*
 * Shows a full-width image comparing privileges. `initView` runs when the view is created: it
 * discards any local copy of the image at `DesUrl` and displays that image again, decoded at
 * screen width. Separately, `toRequest` asks the presenter for ad 6181. On success,
 * `onLoadSuccess` resizes the same `ImageView` to a portrait shape and shows the ad's `AdContent`
 * image in its place. `initView` does not call `toRequest`.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubPresenter;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.ShowImageUtils;
import com.belrotec.utils.Tools;

public class Fragment_Privilege_Compare extends Fragment {
	
	private static final String TAG="Fragment_Privilege_Compare";
	private Context ctx;
	private View main;
	/**
	 * Built when the field is initialised, before either constructor body runs, so it holds this
	 * fragment even when `ctx` is still unset.
	 */
	private MembersClubPresenter mMembersClubPresenter = new MembersClubPresenter(this);
	private WebView webview;
	private ImageView detail_img;
	
	@SuppressLint("ValidFragment")  
	public Fragment_Privilege_Compare(Context ctx){
		// `ctx` stays null when the no-argument constructor is used; only `toRequest` reads it.
		this.ctx=ctx;
	}
	
	public Fragment_Privilege_Compare(){
		
	}
	
	/**
	 * Image address handed to `displayImgFile` in `initView`, together with the local path it is
	 * stored under.
	 */
	private String DesUrl="http://cdn.example/img/shop/2016/mobile/membersclub/home/ex_powercompare.png";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with the inflater handed in by the system, so a fragment built with the
		// no-argument constructor also works here.
		main=inflater.inflate(R.layout.fragment_privilege_compare, container, false);
		initView();
		return main;
	}

	private void initView(){
		detail_img = (ImageView) main.findViewById(R.id.detail_img);
		
        // Reads the width from the application rather than from the activity, so it does not
        // depend on `getActivity()` at this point.
        int widthPixels = Tools.getScreenResolution(UILApplication.application).widthPixels;
        
        
        String path = Tools.createImagePath("特权对比.png");
        
        // Runs before `displayImgFile` on the same path, so any copy kept for that path is cleared
        // before the image is shown again.
        ShowImageUtils.clearLocalFileCache(path);
        
        ShowImageUtils.displayImgFile(detail_img, DesUrl, path, widthPixels);
	} 
	
    /**
     * The presenter reports the answer back to onLoadSuccess or onLoadFail.
     */
    public void toRequest(){
    	JSONObject jsonObj = new JSONObject();
    	
    	jsonObj.put("adid", "6181");
    	
    	mMembersClubPresenter.getPrivilegeCompare(ctx, jsonObj.toJSONString());	    
    	
    }


	public void onLoadSuccess(CusAdvertisementBean cusAdvert){
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		
		// `getActivity()` is used here, so this callback needs the fragment to still be attached.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
		 // Multiplying before dividing keeps integer precision: width 1080 gives 1080*1280/720 =
		 // 1920. Dividing first would give 1280/720 = 1, making the height equal to the width.
		 ViewGroup.LayoutParams params = detail_img.getLayoutParams();
	        params.width = displayMetrics.widthPixels;
	        //按照720x1280的比例设置ImageView的高度尺寸
	        params.height = params.width *1280/720;
	        detail_img.setLayoutParams(params);
		 
		// Drops the cached bitmap for this address first, so the display call below loads it
		// again.
		UILApplication.mFinalBitmap.clearCache(cusAdvert.AdContent);		
		UILApplication.mFinalBitmap.display(detail_img,cusAdvert.AdContent);
	}

	/**
	 * A failure leaves whatever `initView` already displayed.
	 */
	public void onLoadFail(){}
	
}
