/*
 * Runs a "pick N products" promotion screen that loads its data in a chain of background requests
 * and lets the user add the chosen set to the cart. Every request runs on its own thread, stores
 * results in activity fields, and then posts one message code to handler, which updates views on
 * the main thread and starts the next step. The order is fixed: the CMS ad data, which supplies
 * prmcode, comes first, then the required item count (kitnum), then the product list that builds
 * the adapter. Adding to the cart is allowed only once the adapter reports exactly kitnum selected
 * items.
 */
package com.belrotec.android.activity.product;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.ColorAdapter;
import com.belrotec.adapter.SelectThreeProductsAdapter;
import com.belrotec.adapter.SizeAdapter;
import com.belrotec.android.bll.AddMatchKitAnalysis;
import com.belrotec.android.bll.MatchKitCMSAnalysis;
import com.belrotec.android.bll.MatchKitColorSizeAnalysis;
import com.belrotec.android.bll.MatchKitNumAnalysis;
import com.belrotec.android.bll.MatchKitProductListAnalysis;
import com.belrotec.android.bll.NewDailyCMSAnalysis;
import com.belrotec.android.bll.ProductDetailAnalysis;
import com.belrotec.android.entity.SuitCompagesBean;
import com.belrotec.ui.SizeGridView;
import com.belrotec.ui.SuitListView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectThreeProductsActivity extends BaseActivity implements View.OnClickListener{
	
    /**
     * Message codes that worker threads post to handler; each request that passes the network
     * check ends by sending exactly one of them.
     */
    private final static int DOWNLOAD_SUCCESS = 100;
    private final static int UPDATESIZE = 101;
    private final static int DOWNLOAD_TOPIMAGE = 102;   //参数初始化
    private final static int DOWNLOAD_ERROR = 103;  //网络访问错 
    private final static int DOWNLOAD_COLORSIZE_SUCCESS = 104;  //获取颜色、尺码成功
    private final static int DOWNLOAD_NUM_SUCCESS = 105;  //得到需要选中的商品数
    private final static int ADD_CART_SUCCESS = 106;  //添加购物车成功
    private final static int ADD_CART_ERROR = 107;  //添加购物车出错
    private int sizeWidth = 0;
    private SizeGridView sizeSwitchGallery;
    private List<String> sizList;
    private String[] size;
    /**
     * CMS id taken from the "prmcode" intent extra; it is only used to request the ad data.
     */
    private String cmsid = "";
    private MatchKitProductListAnalysis productsHandler;
    private NewDailyCMSAnalysis cmsanalysis;
    private SuitListView suitProduct;
    private SuitCompagesBean suitBean;
    private ArrayList<SuitCompagesBean.MatchKitProduct> productList;
    private SelectThreeProductsAdapter adapter;
    private ImageView firstimg, secondimg;
    private String firstimgurl;
    private String secondimgurl;
    private GridView gridview;
    private TextView notice;
    private TextView addCart;
    private String textcontent;
    /**
     * Promotion code returned in the ad data, not the intent extra; every promotion request reads
     * it, so those requests must run after DOWNLOAD_TOPIMAGE.
     */
    private String prmcode;
    private SizeGridView colorGallery;
    private String[] color;
    private ColorAdapter colorAdapter;
    private SizeAdapter sizeAdapter;
    private Context context;
    private List<ProductDetailAnalysis.Colors> colorList;
    private List<ProductDetailAnalysis.Sizes> sizeList;
    private DisplayMetrics dm;
    private MatchKitColorSizeAnalysis colorsizehandler = null;
    /**
     * Index of the product whose colors and sizes were last requested; the color/size response is
     * stored into this entry.
     */
    private int currentprositon = 0;
    /**
     * Number of products the user must select, filled in by the GetMMkit response; 0 until then.
     */
    private int kitnum = 0;
    private MatchKitNumAnalysis productNumHandler;
    /**
     * Per-item counts sent with the cart request, built in DOWNLOAD_NUM_SUCCESS, e.g. "1|1|1" when
     * kitnum is 3.
     */
    private StringBuilder subnums;
    private String lastwarecode = "";  //第一件选中商品的warecode
    private String errorMessage = "";  //提示信息
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.three_select_promotion);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
		// Without extras the screen stays empty: no views are bound, the cart button gets no
		// listener and nothing is downloaded.
		if (getIntent().getExtras() == null) 
			return;
		cmsid = getIntent().getExtras().getString("prmcode");
		initPages();
		//下载头部图片
		downloadTopImage();
		
		SaveAppLog.saveVisit(this, "SelectThreeProductsActivity", "", "");
    }

    private void initPages() {
        suitProduct = (SuitListView)findViewById(R.id.suitProduct);
        firstimg = (ImageView)findViewById(R.id.firstimg);
        secondimg = (ImageView)findViewById(R.id.secondimg);
        notice = (TextView)findViewById(R.id.active_content);
        addCart = (TextView)findViewById(R.id.addCart);
        addCart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// adapter only exists after the product list has loaded, so a tap made
						// earlier always shows the toast; otherwise the selection count must
						// exactly equal kitnum.
						if (adapter != null && adapter.increase == kitnum) {
							addPromoteKit();
						} else {
							Toast.makeText(SelectThreeProductsActivity.this, "请选择" + kitnum + "件商品", Toast.LENGTH_LONG).show();
						}
					}
				});
    }
    
    public void downloadProductList() {
    	// Without network access it returns silently and posts no message, so the chain stops
    	// here.
    	if(!Tools.isAccessNetwork(this)) {
		return ;
    	}
		new Thread(new Runnable() {
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("prmCode", prmcode);
				// A null response is treated as a network error.
				JSONObject object = AccessServer.postapi7(SelectThreeProductsActivity.this,
						"http://api7.shop.example/Service/Invoke/", map,
						getString(R.string.cmsapiuser),
						getString(R.string.cmsapipwd),
						getString(R.string.promoteApiKey), "GetKitSubInfo");
				if (object != null) {
					productsHandler = new MatchKitProductListAnalysis();
					productsHandler.parse(object);
					// This service reports success with a result of "false"; any other value goes
					// to DOWNLOAD_ERROR.
					if ("false".equals(productsHandler.getResult())) {
						if(productsHandler.getProductList() != null) {
						   // Written on the worker thread and read by handler only after
						   // DOWNLOAD_SUCCESS is delivered.
						   productList = productsHandler.getProductList();
						   handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
						   } else {
						   handler.sendEmptyMessage(DOWNLOAD_ERROR);
						   }
					} else {
						handler.sendEmptyMessage(DOWNLOAD_ERROR);
					}
				} else {
					handler.sendEmptyMessage(DOWNLOAD_ERROR);
				}
			}
		}).start();
    }
    
    public void addPromoteKit() {
    	if(!Tools.isAccessNetwork(this)) {
			return ;
		}
		// This loading dialog is closed by ADD_CART_SUCCESS, ADD_CART_ERROR or DOWNLOAD_ERROR.
		Tools.dialog(this);
		new Thread(new Runnable() {
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("prmCode", prmcode);
				map.put("cartType", "11");	
				map.put("guid", Tools.getGUID());
				map.put("cuscode", LoginUtil.getCusCode(SelectThreeProductsActivity.this));	// 购物车的主人：会员或游客
				// createData must run before the next put, because it sets lastwarecode as a side
				// effect.
				map.put("SubKitWareCodes", createData(adapter.selectFlag, adapter.productsizecodes));
				map.put("kitWareCode", lastwarecode);
				// One count per required item, built earlier from kitnum.
				map.put("subKitWareCount", subnums.toString());
				JSONObject object = AccessServer.postapi7(SelectThreeProductsActivity.this,
						"http://api7.shop.example/Service/Invoke/", map,
						getString(R.string.cmsapiuser),
						getString(R.string.cmsapipwd),
						getString(R.string.promoteApiKey), "AddPromoteKit");
				if (object != null) {
					AddMatchKitAnalysis analysis = new AddMatchKitAnalysis();
					analysis.parse(object);
					// The server message is kept for both outcomes and is shown as a toast on
					// ADD_CART_ERROR.
					errorMessage = analysis.getMessage();
					// Unlike the read requests, this one signals success with a result of "1".
					if ("1".equals(analysis.getResult())) {
						handler.sendEmptyMessage(ADD_CART_SUCCESS);
					} else {
						handler.sendEmptyMessage(ADD_CART_ERROR);
					}
				} else {
					handler.sendEmptyMessage(DOWNLOAD_ERROR);
				}
			}
		}).start();
    }
    
    /**
     * Second step of the chain; it reads prmcode, so it is only started from DOWNLOAD_TOPIMAGE.
     */
    public void getSelectedProductNum() {
    	if(!Tools.isAccessNetwork(this)) {
		return ;
    	}
		new Thread(new Runnable() {
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("prmCode", prmcode);
				JSONObject object = AccessServer.postapi7(SelectThreeProductsActivity.this,
						"http://api7.shop.example/Service/Invoke/", map,
						getString(R.string.cmsapiuser),
						getString(R.string.cmsapipwd),
						getString(R.string.promoteApiKey), "GetMMkit");
				if (object != null) {
					productNumHandler = new MatchKitNumAnalysis();
					productNumHandler.parse(object);
					if ("false".equals(productNumHandler.getResult())) {
						// The count is stored before the message is sent so that handler can build
						// subnums from it.
						kitnum = productNumHandler.getNum();
						handler.sendEmptyMessage(DOWNLOAD_NUM_SUCCESS);
					} else {
						handler.sendEmptyMessage(DOWNLOAD_ERROR);
					}
				} else {
					handler.sendEmptyMessage(DOWNLOAD_ERROR);
				}
			}
		}).start();
    
    }
    
    // Joins the selected codes with '|' and remembers the first one as the kit ware code
    private String createData(boolean[] selectFlag, String[] pcolors) {
    	// Example: flags {true, false, true} with codes {"A", "B", "C"} give "A|C", and
    	// lastwarecode becomes "A".
    	StringBuilder builder = new StringBuilder();
    	// Reset so that each call picks up the first selected code of the current selection, not
    	// one from an earlier attempt.
    	lastwarecode = "";
		for (int i = 0; i < selectFlag.length; i++) {
			if (selectFlag[i]) {
				builder.append(pcolors[i] + "|");
				if (lastwarecode.equals("")) {
					lastwarecode = pcolors[i];
				}
			}
		}
		
		// Removes the trailing "|" left by the loop.
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}
    
    public void downloadTopImage() {
    	if(!Tools.isAccessNetwork(this)) {
		return ;
    	}
    	// The dialog opened here stays up through the count and list steps until DOWNLOAD_SUCCESS
    	// or DOWNLOAD_ERROR closes it.
    	Tools.dialog(this);
		new Thread(new Runnable() {
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("cmsid", cmsid);
				JSONObject object = AccessServer.postapi7(SelectThreeProductsActivity.this,
						"http://api7.shop.example/Service/Invoke/", map,
						getString(R.string.cmsapiuser),
						getString(R.string.cmsapipwd),
						getString(R.string.cmsapikey), "GetAdData");
				if (object != null) {
					MatchKitCMSAnalysis cmsanalysis = new MatchKitCMSAnalysis();
					cmsanalysis.parse(object);
					if (cmsanalysis.getResult().equals("false")) {
						firstimgurl = cmsanalysis.getFirstPicUrl();
						secondimgurl = cmsanalysis.getSecondPicUrl();
						textcontent = cmsanalysis.getText();
						// Replaces the promotion code used by all later requests.
						prmcode = cmsanalysis.getPrmcode();
						handler.sendEmptyMessage(DOWNLOAD_TOPIMAGE);
					} else {
						handler.sendEmptyMessage(DOWNLOAD_ERROR);
					}
				} else {
					handler.sendEmptyMessage(DOWNLOAD_ERROR);
				}
			}
		}).start();
    }
    
    /**
     * Loads colors and sizes for one list entry and merges them into that product, then refreshes
     * the adapter.
     */
    public void downloadColorSizeData(final int prositon) {
    	// Set before the network check, so the index changes even when no request is made.
    	currentprositon = prositon;
    	if(!Tools.isAccessNetwork(this)) {
		return ;
    	}
    	Tools.dialog(this);
		new Thread(new Runnable() {
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("stylecode", productList.get(prositon).getProductcode());
				JSONObject object = AccessServer.get(SelectThreeProductsActivity.this,
						"http://app7.shop.example/AppProduct.json", map,
						"getproductinfo");
				if (object != null) {
					colorsizehandler = new MatchKitColorSizeAnalysis();
					colorsizehandler.parse(object);
					if ("1".equals(colorsizehandler.getResult())) {
						// Existing colors or sizes on the product are only replaced when the
						// response has a non-empty list.
						if(colorsizehandler.colorList != null && colorsizehandler.colorList.size() > 0) {
							productList.get(currentprositon).setColorList(colorsizehandler.colorList);
						}
						if(colorsizehandler.sizeList != null && colorsizehandler.sizeList.size() > 0) {
							productList.get(currentprositon).setSizeList(colorsizehandler.sizeList);
						}
						// A siteid of "11" is reported as an error even though the lists may
						// already have been stored.
						if(!"11".equals(colorsizehandler.siteid)) {
							handler.sendEmptyMessage(DOWNLOAD_COLORSIZE_SUCCESS);
						} else {
							handler.sendEmptyMessage(DOWNLOAD_ERROR);
						}
					} else {
						handler.sendEmptyMessage(DOWNLOAD_ERROR);
					}
				} else {
					handler.sendEmptyMessage(DOWNLOAD_ERROR);
				}
			}
		}).start();
    }
    
    public void showTopImg() {
    	// Runs on the main thread from DOWNLOAD_TOPIMAGE; empty or null image URLs leave that view
    	// untouched.
    	notice.setText(textcontent);
    	if(firstimgurl != null && firstimgurl.length() > 0) {
    		UILApplication.mFinalBitmap.display(firstimg, firstimgurl);
    	}
    	if(secondimgurl != null && secondimgurl.length() > 0) {
    		UILApplication.mFinalBitmap.display(secondimg, secondimgurl);
    	}
    }
    
    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
             super.handleMessage(msg);
            switch (msg.what) {
            case DOWNLOAD_SUCCESS:
            	// The adapter receives kitnum, so the count must already be known when the list
            	// arrives.
            	adapter = new SelectThreeProductsAdapter(SelectThreeProductsActivity.this, productList, suitProduct, kitnum);
            	suitProduct.setAdapter(adapter);
            	// Each product gets 288 scaled pixels of height, e.g. 3 products at scaledDensity
            	// 2.0 give 1728 pixels.
            	int height = (int) (productList.size() * 288 * dm.scaledDensity);
            	suitProduct.height = height;
            	suitProduct.width = dm.widthPixels;
            	Tools.ablishDialog();
            	break;
            case DOWNLOAD_TOPIMAGE:
            	// prmcode has been set by now, which the count request needs.
            	getSelectedProductNum();
            	showTopImg();
            	break;
            case DOWNLOAD_ERROR:
            	// Every failure only closes the loading dialog; nothing is retried and no message
            	// is shown.
            	Tools.ablishDialog();
            	break;
            case DOWNLOAD_COLORSIZE_SUCCESS:
            	adapter.notifyDataSetChanged();
            	Tools.ablishDialog();
            	break;
            case DOWNLOAD_NUM_SUCCESS:
            	// Example: kitnum 2 gives "1|1" after the trailing "|" is removed.
            	subnums = new StringBuilder();
            	for (int i = 0; i < kitnum; i++) {
            		subnums.append("1|");
            	}
            	subnums.deleteCharAt(subnums.length() - 1);
            	// The product list is requested only after the count is known.
            	downloadProductList();
            	break;
            case ADD_CART_SUCCESS:
            	AlertDialog.Builder builder = new AlertDialog.Builder(SelectThreeProductsActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("商品已加入购物车");
                builder.setPositiveButton("去购物车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// CLEAR_TOP together with SINGLE_TOP brings back an existing
                    	// MainActivityGroup instead of stacking a new one, and the action names
                    	// the tab to show.
                    	Intent intent = new Intent(SelectThreeProductsActivity.this, MainActivityGroup.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("NAVIGATOR_SHOPCART");
        				// 通过一个Activity打开另一TAB上面的内容
        				startActivity(intent);
                    }
                });
                // The negative button only closes the dialog and leaves the user on this screen.
                builder.setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    	
                    }
                });
                // Closes the dialog opened by addPromoteKit before the confirmation is shown.
                Tools.ablishDialog();
                builder.show();
                break;
            case ADD_CART_ERROR:
            	// Shows the message text that addPromoteKit stored from the server response.
            	Toast.makeText(SelectThreeProductsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            	Tools.ablishDialog();
            	break;
            }
        }
    };

    
    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

	@Override
	public void onClick(View v) {
		
	}
}
