/*
 * Shows one shop article and, when shop data is supplied, a card for the shop. launch passes the
 * article entity and shop data as intent extras. initView fills the shop card, renders the article
 * from the extra, then requests the full article by its ContentCode. A successful reply replaces
 * mDianJiaShuoEntity and renders it again through initData, while a failure leaves the extra's
 * content on screen.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.DianJiaShuoEntity;
import com.belrotec.android.entity.microdistribution.MoudleShopData;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

/**
 * 店家说
 **/
public class Activity_Shop_Article extends BaseActivity implements View.OnClickListener {
	private ImageView iv_goback;
	private TextView tv_title;
	private ImageView iv_more;
	
	public String user_id;
	public String encryptCusCode;
	/**
	 * Set by initData from the entity ID; stays empty until an entity is rendered.
	 */
	private String share_photo_path = "";
	
	private CircleImageView userhead;
	private TextView name, time, article_title, article_content;
	private ImageView article_img;
	private LinearLayout shop_layout;
	private ImageView shopIcon;
	private TextView shopName, shopDes, go_shop_main;
	
	/**
	 * Starts as the launch extra and is replaced by each parsed reply; toRequest reads its
	 * ContentCode, so the activity needs a non-null entity extra.
	 */
	private DianJiaShuoEntity mDianJiaShuoEntity;
	private MoudleShopData mMoudleShopData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_article);
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        
        mDianJiaShuoEntity = (DianJiaShuoEntity) getIntent().getSerializableExtra("mDianJiaShuoEntity");
        mMoudleShopData = (MoudleShopData) getIntent().getSerializableExtra("mMoudleShopData");
        
        initView();
	}
	
	private void initView(){
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_goback.setOnClickListener(this);
		tv_title.setText("店家说");
		iv_more.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_share_sel));
		iv_more.setVisibility(View.VISIBLE);
		iv_more.setOnClickListener(this);
		
		userhead = (CircleImageView) findViewById(R.id.userhead);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		article_img = (ImageView) findViewById(R.id.article_img);
		article_title = (TextView) findViewById(R.id.article_title);
		article_content = (TextView) findViewById(R.id.article_content);
		
		shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
		shopIcon = (ImageView) findViewById(R.id.shopIcon);
		shopName = (TextView) findViewById(R.id.shopName);
		shopDes = (TextView) findViewById(R.id.shopDes);
		go_shop_main = (TextView) findViewById(R.id.go_shop_main);
		go_shop_main.setOnClickListener(this);
		
	    // A null shop extra hides the whole card; an empty name or intro, or one that is the text
	    // "null", becomes blank.
	    if(mMoudleShopData != null){
	    	shop_layout.setVisibility(View.VISIBLE);
	    	if(!TextUtils.isEmpty(mMoudleShopData.ShopName) && !mMoudleShopData.ShopName.equals("null")){
	    		shopName.setText(mMoudleShopData.ShopName);
			}else {
				shopName.setText("");
			}
			
			if(!TextUtils.isEmpty(mMoudleShopData.ShopIntro) && !mMoudleShopData.ShopIntro.equals("null")){
				shopDes.setText(mMoudleShopData.ShopIntro);
			}else {
				shopDes.setText("");
			}
			UILApplication.mFinalBitmap.display(shopIcon, mMoudleShopData.ShopLogo);
		}else {
			shop_layout.setVisibility(View.GONE);
		}
	    
		// The extra is rendered right away, and the reply to toRequest then redraws the same
		// views.
		initData();
		toRequest();
	}
	
	private void toRequest(){
		JSONObject mjsJsonObject = new JSONObject();
		mjsJsonObject.put("contentCode", mDianJiaShuoEntity.ContentCode);
		MicroDistributionBusinessManager.GetHotelSay(this, mjsJsonObject.toJSONString(), mShopInfoCallBack);
	}
	
	FinalAjaxCallBack mShopInfoCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // A null parse result sets the entity to null: the views keep the last render, but the
            // share click then shows the error toast.
            mDianJiaShuoEntity = MicroDistributionParser.DianJiaShuo(Activity_Shop_Article.this, t);
            
            if(mDianJiaShuoEntity != null){
            	initData();
            }
            
        }

    };
    
    private void initData(){
    	 if (mDianJiaShuoEntity != null) {
         	// The head image is loaded only for a path that is non-null and not the text "null";
         	// otherwise the view keeps its current image.
         	if(mDianJiaShuoEntity.HeadPicPath != null && !mDianJiaShuoEntity.HeadPicPath.equals("null")){
         		 UILApplication.mFinalBitmap.display(userhead, mDianJiaShuoEntity.HeadPicPath);
         	}
         	name.setText(mDianJiaShuoEntity.Creator);
         	time.setText(mDianJiaShuoEntity.CreatorTime);
         	share_photo_path = Tools.createImagePath(mDianJiaShuoEntity.ID + "_share.png");
			if(!TextUtils.isEmpty(mDianJiaShuoEntity.HotelSayUrl)){
				article_img.setVisibility(View.VISIBLE);
				ImageLoaderHelper.setImageWithBg(article_img, mDianJiaShuoEntity.HotelSayUrl);
				// Sizes the image to the full screen width and keeps its aspect ratio: for a 1080
				// px screen and a 540×300 image, the height is 1080 / 540 × 300 = 600.
				int he = (int) (HomeActivityV2.ScreenWidth / mDianJiaShuoEntity.Width * mDianJiaShuoEntity.Height);
	        	LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, he);
	        	article_img.setLayoutParams(btn_params);
			}else {
				article_img.setVisibility(View.GONE);
			}		
			article_title.setText(mDianJiaShuoEntity.HotelSayName);
			article_content.setText(mDianJiaShuoEntity.HotelSayContent);
		}
    }
    
    /**
     * Both objects go in as Serializable extras under the keys that onCreate reads back.
     */
    public static void launch(Context context, DianJiaShuoEntity mDianJiaShuoEntity, MoudleShopData mMoudleShopData){
		Intent intent = new Intent(context, Activity_Shop_Article.class);
		intent.putExtra("mDianJiaShuoEntity", mDianJiaShuoEntity);
		intent.putExtra("mMoudleShopData", mMoudleShopData);
		context.startActivity(intent); 
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();			 
			break;
		case R.id.iv_more:
			if(mDianJiaShuoEntity != null){
				// Shares the article image, saved to share_photo_path, with a text made of the
				// article title and its share url.
				Tools.saveImagesAndShare(share_photo_path, mDianJiaShuoEntity.HotelSayUrl, getString(R.string.shop_artcile) + "："+mDianJiaShuoEntity.HotelSayName + "\n" +getString(R.string.article_content) + "："+mDianJiaShuoEntity.HotelSayShareUrl, this, "7");
			}else {
				Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}		
			break;
		case R.id.go_shop_main:
			// Opens the customer's own shop page, which Activity_My_Shop loads by the stored
			// customer code and not by the shop shown in the card.
			startActivity(new Intent(this, Activity_My_Shop.class));
			break;
		default:
			break;
		}
	}
}
