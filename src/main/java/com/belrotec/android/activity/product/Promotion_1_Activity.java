/*
 * Builds a promotion page from the CMS entries named by the "cmsid" extra. onCreate sets the
 * layout and, when online, stores the context and calls initPages. initPages finds the views and
 * starts downloadCmsTask. The task fetches and parses the entries in the background. On the main
 * thread it routes each one by its order value to the focus image and title, the notice text, the
 * top image or the product grid, then sizes the grid to its row count.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.Promotion_1_ProductAdapter;
import com.belrotec.android.bll.Promotion_1_Analysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Promotion_1_Activity extends BaseActivity {
	private ScrollView scroll;
	private TextView showTitle, notice_content;
	private ImageView top_image, top_image_focus;
	private GridView topic_Product;// 商品列表
	private Context context;
	private downloadCmsTask cmstask;
	private Promotion_1_ProductAdapter productadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.promotion_one);
		// Offline, the layout stays blank with no message and no download.
		if (!Tools.isAccessNetwork(Promotion_1_Activity.this)) {
			return;
		}
		// context must be set before the download task is started
		this.context = this;
		this.initPages();
	}

	private void initPages() {
		scroll = (ScrollView) findViewById(R.id.scro);
		showTitle = (TextView) findViewById(R.id.showTitle);
		notice_content = (TextView) findViewById(R.id.notice_content);
		top_image = (ImageView) findViewById(R.id.top_image);
		top_image_focus = (ImageView) findViewById(R.id.top_image_focus);
		topic_Product = (GridView) findViewById(R.id.topic_Product);

		Bundle b = this.getIntent().getExtras();
		if (b == null) {
			return;
		}
		if (b == null) {
			return;
		}
		String cmsId = b.getString("cmsid");
		if (cmsId == null || cmsId.length() == 0) {
			return;
		}
		// Starts a task only if none exists or the last one has finished, so downloads never
		// overlap; onPostExecute dismisses the dialog shown here.
		if (cmstask == null || cmstask.getStatus() == AsyncTask.Status.FINISHED) {
			Tools.dialog(Promotion_1_Activity.this);
			cmstask = new downloadCmsTask();
			cmstask.execute(cmsId);
		}

	}

	class downloadCmsTask extends AsyncTask<String, ArrayList<CMSEntity>, ArrayList<CMSEntity>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<CMSEntity> doInBackground(String... params) {
			// The network is checked again in the background; returning null makes onPostExecute
			// show nothing.
			if (Tools.isAccessNetwork(context)) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("cmsid", params[0]);
				param.put("productfields",
						"StyleCode,StyleName,PicUrl,StylePicPath,MarketPrice,IsKit,SalePrice,DataType,PrmPrice");
				JSONObject cmsobj = AccessServer.postapi7(context, "https://api7.shop.example/Service/Invoke/", param,
						context.getString(R.string.cmsapiuser), context.getString(R.string.cmsapipwd),
						context.getString(R.string.cmsapikey), "GetShortCmsData");
				if (cmsobj != null) {
					Promotion_1_Analysis analysis = new Promotion_1_Analysis();
					analysis.parse(cmsobj);
					// The list is returned only when the parsed result is "false"; any other value
					// ends in null.
					if (analysis.getResult().equals("false")) {

						return analysis.getCmslist();
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(ArrayList<CMSEntity>... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ArrayList<CMSEntity> result) {
			// Dismissed before the early return, so an empty or failed result still closes the
			// dialog.
			Tools.ablishDialog();
			super.onPostExecute(result);
			if (result == null || result.size() <= 0) {
				return;
			}
			ArrayList<CMSEntity> productlist = new ArrayList<CMSEntity>();
			for (CMSEntity data : result) {
				String post = data.getOrder();// 这里是图片、标题、商品的排序
				// Order values 1 to 3 fill single views, and a later entry with the same value
				// overwrites an earlier one. Values other than 1 to 4 are ignored.
				if (post.equals("1")) {
					UILApplication.mFinalBitmap.display(top_image_focus, data.getImage());
					showTitle.setText(data.getTitle());
					final GoToActivity go = new GoToActivity(Promotion_1_Activity.this.context);
					final String gotocode = data.getGotoCode();
					final String gototype = data.getGotoType();
					// A click target is attached only when a goto code is present; otherwise the
					// view stays inert.
					if (!"".equals(gotocode) && gotocode != null) {

						top_image_focus.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								go.goTo(gototype, gotocode, "");
							}
						});
					}
				} else if (post.equals("2")) {
					notice_content.setText(data.getTitle());
					final GoToActivity go = new GoToActivity(Promotion_1_Activity.this.context);
					final String gotocode = data.getGotoCode();
					final String gototype = data.getGotoType();
					if (!"".equals(gotocode) && gotocode != null) {
						notice_content.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								go.goTo(gototype, gotocode, "");
							}
						});
					}
				} else if (post.equals("3")) {
					UILApplication.mFinalBitmap.display(top_image, data.getImage());
					final GoToActivity go = new GoToActivity(Promotion_1_Activity.this.context);
					final String gotocode = data.getGotoCode();
					final String gototype = data.getGotoType();
					if (!"".equals(gotocode) && gotocode != null) {
						top_image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								go.goTo(gototype, gotocode, "");
							}
						});
					}
				} else if (post.equals("4")) {
					// Only order "4" entries reach the grid adapter, in the order they arrived.
					productlist.add(data);

				}
			}
			productadapter = new Promotion_1_ProductAdapter(context, productlist);
			topic_Product.setAdapter(productadapter);

			// 动态计算topic_Product的高度
			ViewGroup.LayoutParams params = topic_Product.getLayoutParams();
			int rows;
			// rows is the number of two-column rows rounded up: 5 products give 3 rows, 4 give 2.
			if (productlist.size() % 2 == 0) {
				rows = productlist.size() / 2;
			} else {
				rows = productlist.size() / 2 + 1;
			}
			// Uses integer division: each row takes half the layout height, plus a sixth of it. A
			// layout height of 600 with 3 rows gives 300*3 + 100 = 1000, and 0 rows give 100.
			params.height = (params.height / 2) * rows + params.height / 6;
			topic_Product.setLayoutParams(params);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
