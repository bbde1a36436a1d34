/*
 * Builds a promotion page from CMS entries fetched for the "cmsid" passed in the intent extras.
 * onCreate inflates the layout, hides the six product sections and starts a background task. That
 * task posts the id to a remote API and parses the JSON reply into a list of entries. On the UI
 * thread the entries are grouped by their order value. Order 1 fills the title and top image, 2
 * the notice text, 3 and 4 the large and small image rows, 5 the section banners, and 6 the
 * products. SetData pairs each banner with its matching products, and SetImageGOTO loads an image
 * and attaches click navigation.
 */
package com.belrotec.android.activity.product;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.Promotion_1_ProductAdapter;
import com.belrotec.android.bll.Promotion_2_Analysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Promotion_2_Activity extends BaseActivity {
	private Context context;
	
	private TextView showTitle;
	private TextView notice_content;
	
	private RelativeLayout		product_l_1;
	private RelativeLayout 		product_l_2;
	private RelativeLayout 		product_l_3;
	private RelativeLayout 		product_l_4;
	private RelativeLayout 		product_l_5;
	private RelativeLayout 		product_l_6;
	
	private ImageView top_image_focus;
	private ImageView banner_logo_1;
	private ImageView banner_logo_2;
	private ImageView banner_logo_3;
	private ImageView banner_logo_4;
	private ImageView banner_logo_5;
	private ImageView banner_logo_6;
	
	private ImageView imageview1;
	private ImageView imageview2;
	private ImageView imageview3;
	private ImageView imageview_p_1;
	private ImageView imageview_p_2;
	private ImageView imageview_p_3;
	
	private GridView topic_product_1;
	private GridView topic_product_2;
	private GridView topic_product_3;
	private GridView topic_product_4;
	private GridView topic_product_5;
	private GridView topic_product_6;
	
	private downloadCmsTask cmstask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promotion_two);
		// Without network the method returns before any view is looked up, so the screen stays as
		// inflated and no task starts.
		if(!Tools.isAccessNetwork(Promotion_2_Activity.this)) return ;
		initImageLoader();
		initPages();
		// context is set before the task starts because doInBackground, SetData and SetImageGOTO
		// all read it.
		context = Promotion_2_Activity.this;
		if(getIntent().getExtras() == null) return ;
		String cmsid = getIntent().getExtras().getString("cmsid");
		// An empty id stops here, so nothing is fetched and every product section stays hidden.
		if(cmsid.length() == 0) return ;
		// A new task starts only when none exists or the last one has finished, so a running
		// download is not duplicated; the dialog opened here is closed in onPostExecute.
		if(cmstask == null || cmstask.getStatus() == AsyncTask.Status.FINISHED){
			Tools.dialog(Promotion_2_Activity.this);
			cmstask = new downloadCmsTask ();
			cmstask.execute(cmsid);
		}
	}
	
	private void initPages(){
		showTitle = (TextView)findViewById(R.id.showTitle);
		notice_content = (TextView)findViewById(R.id.notice_content);
		
		product_l_1 = (RelativeLayout)findViewById(R.id.product_l_1);
		product_l_2 = (RelativeLayout)findViewById(R.id.product_l_2);
		product_l_3 = (RelativeLayout)findViewById(R.id.product_l_3);
		product_l_4 = (RelativeLayout)findViewById(R.id.product_l_4);
		product_l_5 = (RelativeLayout)findViewById(R.id.product_l_5);
		product_l_6 = (RelativeLayout)findViewById(R.id.product_l_6);
		
		
		banner_logo_1 = (ImageView) findViewById(R.id.banner_logo_1);
		banner_logo_2 = (ImageView) findViewById(R.id.banner_logo_2);
		banner_logo_3 = (ImageView) findViewById(R.id.banner_logo_3);
		banner_logo_4 = (ImageView) findViewById(R.id.banner_logo_4);
		banner_logo_5 = (ImageView) findViewById(R.id.banner_logo_5);
		banner_logo_6 = (ImageView) findViewById(R.id.banner_logo_6);
		

		top_image_focus = (ImageView) findViewById(R.id.top_image_focus);

		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		
		
		imageview_p_1 = (ImageView) findViewById(R.id.imageview_p_1);
		imageview_p_2 = (ImageView) findViewById(R.id.imageview_p_2);
		imageview_p_3 = (ImageView) findViewById(R.id.imageview_p_3);
		
		
		topic_product_1 = (GridView)findViewById(R.id.topic_product_1);
		topic_product_2 = (GridView)findViewById(R.id.topic_product_2);
		topic_product_3 = (GridView)findViewById(R.id.topic_product_3);
		topic_product_4 = (GridView)findViewById(R.id.topic_product_4);
		topic_product_5 = (GridView)findViewById(R.id.topic_product_5);
		topic_product_6 = (GridView)findViewById(R.id.topic_product_6);
		// Every section starts hidden and becomes visible only when SetData finds both a banner
		// entry and at least one product for it.
		product_l_1.setVisibility(View.GONE);
		product_l_2.setVisibility(View.GONE);
		product_l_3.setVisibility(View.GONE);
		product_l_4.setVisibility(View.GONE);
		product_l_5.setVisibility(View.GONE);
		product_l_6.setVisibility(View.GONE);
	}
	
	/**
	 * Shows one section: the banner image comes from cms, and the grid lists the products whose
	 * relSort equals mindex. The grid height is then scaled to fit two products per row; a null
	 * banner or an empty match hides the section.
	 */
	public void SetData(GridView mGridView,RelativeLayout rel,ImageView back,CMSEntity cms,ArrayList<CMSEntity> entitylist,int mindex){
		ArrayList<CMSEntity> select_cms = new ArrayList<CMSEntity>();
		if(cms == null) {
			rel.setVisibility(View.GONE);
			return;
		}
		rel.setVisibility(View.VISIBLE);
		SetImageGOTO(back,cms);
		for( int i = 0;i < entitylist.size() ; i ++){
			// The comparison is textual, so the banner at mindex 1 collects products whose relSort
			// is exactly "1".
			if((mindex+"").equals(entitylist.get(i).getRelSort())){
				select_cms.add(entitylist.get(i));
			}
		}
		if(select_cms.size() <= 0 ){
			rel.setVisibility(View.GONE);
		}else{
			mGridView.setAdapter(new Promotion_1_ProductAdapter(context,select_cms));
			ViewGroup.LayoutParams tabParams = mGridView.getLayoutParams();
			// The product count is rounded up to whole rows of two; for example, 5 products give 3
			// rows.
			int item_count = select_cms.size() %2 == 0 ? (select_cms.size()/2) : (select_cms.size()/2 + 1);			
			// The new height is derived from the grid's current layout height h: half a row per
			// item row plus an eighth. With h = 400 and 3 rows this gives 200 * 3 + 50 = 650.
			tabParams.height = (tabParams.height/2) * (item_count) + tabParams.height/8; 
			mGridView.setLayoutParams(tabParams);
		}
			
	}
	
	/**
	 * Loads cms.getImage() into img through the shared UILApplication.mFinalBitmap. It also makes
	 * the image clickable so that it navigates with the entry's goto type and code.
	 */
	public void SetImageGOTO(ImageView img,CMSEntity cms){
		UILApplication.mFinalBitmap.display(img,cms.getImage());
		final GoToActivity go = new GoToActivity(context);
		final String goto_code = cms.getGotoCode();
		final String goto_type = cms.getGotoType();
		// The listener is attached only for a non-empty, non-null goto code; otherwise the image
		// is shown without a click action of its own.
		if(!"".equals(goto_code) && goto_code!=null){
			img.setOnClickListener(new  android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					go.goTo(goto_type, goto_code,"");
				}
			});
		}
	}
	
	private void initImageLoader(){
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * Fetches the CMS entries off the main thread and then fills the views in onPostExecute on the
	 * UI thread.
	 */
	class downloadCmsTask extends AsyncTask<String, ArrayList<CMSEntity>, ArrayList<CMSEntity>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected ArrayList<CMSEntity> doInBackground(String... params)
		{
			// Network access is checked again here; when it is unavailable, null is returned and
			// the UI only closes the dialog.
			if(Tools.isAccessNetwork(context)){

				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("cmsid", params[0]);
				// Asks the server to include these product fields in each returned entry.
				mMap.put("productfields", "StyleCode,StyleName,PicUrl,StylePicPath,MarketPrice,IsKit,SalePrice,DataType,PrmPrice");

				// The API user, password and key are read from string resources and sent with the
				// "GetShortCmsData" call.
				JSONObject result = AccessServer.postapi7(context, "https://api7.store.example/Service/Invoke/", mMap, context.getString(R.string.cmsapiuser), context.getString(R.string.cmsapipwd), context.getString(R.string.cmsapikey), "GetShortCmsData");
				if(result != null){
					Promotion_2_Analysis analysis = new Promotion_2_Analysis();
					analysis.parse(result);
					// The list is returned only when getResult() equals the string "false"; any
					// other value falls through to null.
					if(analysis.getResult().equals("false")){
						return analysis.getCmslist();
					}
				}
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(ArrayList<CMSEntity>... cmslist)
		{
			super.onProgressUpdate(cmslist);
		}
		@Override
		protected void onPostExecute(ArrayList<CMSEntity> cmslist)
		{
			// The dialog is closed first, so it is dismissed even when the result is null or
			// empty.
			Tools.ablishDialog();
			super.onPostExecute(cmslist);
			// A null or empty list leaves the title, notice and all sections untouched and hidden.
			if(cmslist != null  && cmslist.size() > 0 ){
				ArrayList<CMSEntity> cms_bigpro_2 = new ArrayList<CMSEntity>();
				ArrayList<CMSEntity> cms_smallafter_3 = new ArrayList<CMSEntity>();
				ArrayList<CMSEntity> cms_smallbefore_4 = new ArrayList<CMSEntity>();
				ArrayList<CMSEntity> cms_product_6 = new ArrayList<CMSEntity>();
				for(CMSEntity entity : cmslist){
					// Grouping here uses getOrder(), while products are later matched to banners
					// by getRelSort().
					String rel_sort = entity.getOrder();
					if(rel_sort.equals("1")){
						// If several entries have order 1, each overwrites the title and image, so
						// the last one wins.
						showTitle.setText(entity.getTitle());
						SetImageGOTO(top_image_focus,entity);
					}else if(rel_sort.equals("2")){
						notice_content.setText(entity.getTitle());
						final GoToActivity go = new GoToActivity(context);
						final String goto_code = entity.getGotoCode();
						final String goto_type = entity.getGotoType();
						if(!"".equals(goto_code) && goto_code!=null){
							notice_content.setOnClickListener(new  android.view.View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									go.goTo(goto_type, goto_code,"");
								}
							});
						}
					}else if(rel_sort.equals("3")){
						cms_bigpro_2.add(entity);
					}else if(rel_sort.equals("4")){
						cms_smallafter_3.add(entity);
					}else if(rel_sort.equals("5")){
						cms_smallbefore_4.add(entity);
					}else if(rel_sort.equals("6")){
						cms_product_6.add(entity);
					}
				}
				// Only the first three order-3 entries are shown, in imageview1 to imageview3; any
				// further ones are ignored.
				for(int i = 0;i < cms_bigpro_2.size(); i ++ ){
					if(cms_bigpro_2.get(i) != null){
						if(i == 0) SetImageGOTO(imageview1,cms_bigpro_2.get(i));
						else if(i == 1) SetImageGOTO(imageview2,cms_bigpro_2.get(i));
						else if(i == 2) SetImageGOTO(imageview3,cms_bigpro_2.get(i));
					}
				}
				// The same first-three rule fills imageview_p_1 to imageview_p_3 from the order-4
				// entries.
				for(int i = 0;i < cms_smallafter_3.size(); i ++ ){
					if(cms_smallafter_3.get(i) != null){
						if(i == 0) SetImageGOTO(imageview_p_1,cms_smallafter_3.get(i));
						else if(i == 1) SetImageGOTO(imageview_p_2,cms_smallafter_3.get(i));
						else if(i == 2) SetImageGOTO(imageview_p_3,cms_smallafter_3.get(i));
					}
				}
				ArrayList<CMSEntity> select_cms = new ArrayList<CMSEntity>();
				// Each order-5 entry becomes a section banner in list order, up to six. Its index
				// i is passed as mindex, so the first banner takes products with relSort "0".
				for(int i = 0;i < cms_smallbefore_4.size(); i ++ ){
					select_cms = new ArrayList<CMSEntity>();
					if(i == 0) SetData(topic_product_1,product_l_1,banner_logo_1,cms_smallbefore_4.get(i), cms_product_6,i);
					else if(i == 1) SetData(topic_product_2,product_l_2,banner_logo_2,cms_smallbefore_4.get(i), cms_product_6,i);
					else if(i == 2) SetData(topic_product_3,product_l_3,banner_logo_3,cms_smallbefore_4.get(i), cms_product_6,i);
					else if(i == 3) SetData(topic_product_4,product_l_4,banner_logo_4,cms_smallbefore_4.get(i), cms_product_6,i);
					else if(i == 4) SetData(topic_product_5,product_l_5,banner_logo_5,cms_smallbefore_4.get(i), cms_product_6,i);
					else if(i == 5) SetData(topic_product_6,product_l_6,banner_logo_6,cms_smallbefore_4.get(i), cms_product_6,i);
					
				}
				
			}
		}
		
		
	}
}
