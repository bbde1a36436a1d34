/*
 * Turns a navigation target code and its parameter string into an Android Intent and launches the
 * matching screen, or, for the "search" code, hands the filled Intent to a registered
 * OnShopSearchListener instead of starting anything. delSearchClickParamsAction parses a combined
 * "xxx=code||param" string and forwards it to goTo, which does all the routing in one if-else
 * chain keyed on the code. Login-gated targets read the "u_cusdes" entry of the "user"
 * SharedPreferences. Exceptions inside goTo are caught and printed, so bad input ends with no
 * navigation.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belrotec.activity.returns.activity.ReturnOrChangeDetailActivity;
import com.belrotec.android.activity.member.CardCouponsActivity;
import com.belrotec.android.activity.member.CashBalanceActivity;
import com.belrotec.android.activity.member.GiftEventsActivity;
import com.belrotec.android.activity.member.MyOrderDetailActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.activity.product.BrandsActivity;
import com.belrotec.android.activity.product.LotteryActivity;
import com.belrotec.android.activity.product.NewDailyActivity;
import com.belrotec.android.activity.product.NineGridActivity;
import com.belrotec.android.activity.product.Promotion_1_Activity;
import com.belrotec.android.activity.product.Promotion_2_Activity;
import com.belrotec.android.activity.product.Promotion_3_Activity;
import com.belrotec.android.activity.product.SelectThreeProductsActivity;
import com.belrotec.android.activity.product.SpikeProductActivity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

public class ShopSearchUtil {
	
	/**
	 * Receives the Intent built for the "search" code. That Intent carries only extras and the
	 * new-task flag, with no target class, so the implementer decides where it goes.
	 */
	public interface OnShopSearchListener {
	    void shopSearch(Intent intent);
	}
	
	/**
	 * Null until setOnShopSearchListener is called; while it is null, a "search" target builds its
	 * Intent and then drops it.
	 */
	private OnShopSearchListener onShopSearchListener;
	
	public void setOnShopSearchListener(OnShopSearchListener onShopSearchListener) {
        this.onShopSearchListener = onShopSearchListener;
    }
    
	/**
	 * Extra keys used by the "keyword" and "search" routes; the values written under them come
	 * straight from the ')'-separated parameter fields.
	 */
	public static final String NEWPRODUCT = "newproduct";
	public static final String SUPERCATEGORY = "supercategory";
	public static final String SMALLCATEGORY = "smallcategory";
	public static final String CATEGORY = "category";
	public static final String BRAND = "brand";
	public static final String SITEID = "siteid";
	public static final String SITEID2 = "site";
	public static final String BRAND_CODE = "brandCode";
	public static final String GENDER = "gender";
	public static final String LPRICE = "lprice";
	public static final String HPRICE = "hprice";
	public static final String STYLES = "styles";

	public static final String PRODUCTINFO = "productinfo";
	public static final String IMGSIZR = "imgsize";
	public static final String KEYWORD = "keyword";
	public static final String ORDER = "order";
	public static final String ORDERBY = "orderby";
	
	public static final String SHIPPER_CODE = "shippercode";

	/**
	 * 处理搜索点击参数，格式为 xxx=目标||参数
	 * @param mContext
	 * @param json
	 */
	public void delSearchClickParamsAction(Context mContext, String json) {
		// Example: "a=topic||123" splits into "a=topic" and "123", giving code "topic", param
		// "123" and an empty column. Input without "||" is ignored, and input whose first part has
		// no '=' throws inside the try and is swallowed, so nothing opens.
		try {
			if(json.contains("||")){
				String[] params = json.split("\\|\\|");
				String targetCode = params[0].split("=")[1];
				String targetParam = params[1];
				goTo(mContext, targetCode, targetParam, "");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 根据目标类型跳转到对应页面
	 * @param mContext
	 * @param targetCode
	 * @param targetParam
	 * @param column
	 */
	public void goTo(Context mContext, String targetCode, String targetParam, String column) {
		// Read up front because the "gift" and "lottery" branches check the stored "u_cusdes"
		// value; an empty or absent value sends the user to the login screen instead.
		SharedPreferences sp = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		try {
			Intent intent = new Intent();
			// A null or blank code returns before any Intent is started.
			if (StringUtils.isNullOrBlank(targetCode)) {
				return;
			} else {
				// Lets startActivity succeed when mContext is not an Activity, such as an
				// application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if (targetCode.equals("topic")) {// 专题+宫格
					intent.putExtra("topicid", targetParam);
					intent.putExtra("onsell", column);
					intent.setClass(mContext, NineGridActivity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("webpage")) { // 网页对应的
					// targetValue可能是个链接地址,也可能是带有url=...的串
					String url = targetParam.contains("url=") ? targetParam.substring(targetParam.indexOf("url=") + 4) : targetParam;
					intent.putExtra("url", url);
					intent.setClass(mContext, BoutiqueActivity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("spike")) {// 秒杀
					intent.setClass(mContext, SpikeProductActivity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("brands")) {// 品牌街
					intent.setClass(mContext, BrandsActivity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("newweek")) {// 本周新品
					intent.setClass(mContext, NewDailyActivity.class);
					mContext.startActivity(intent);
				
				} 
				else if (targetCode.equals("discount")) {// 超值
					intent.putExtra("url","http://appweb.shop.example/zt/topic4/?topicId=1");
					intent.setClass(mContext, BoutiqueActivity.class);
					mContext.startActivity(intent);
				}  else if (targetCode.equals("promotion1")) {// 有赠必有品
					intent.putExtra("cmsid", targetParam);
					intent.setClass(mContext, Promotion_1_Activity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("promotion2")) {// 有好有品
					intent.putExtra("cmsid", targetParam);
					intent.setClass(mContext, Promotion_2_Activity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("promotion3")) {// 下得多
					intent.putExtra("cmsid", targetParam);
					intent.setClass(mContext, Promotion_3_Activity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("gift")) {// 收礼品
					// Same login check as "lottery": without a stored customer value the login
					// screen opens without the cmsid extra, and the gift screen opens only when a
					// value is stored.
					if ("".equals(sp.getString("u_cusdes", ""))) {
						intent.setClass(mContext, UserLoginActivity.class);
					} else {
						intent.putExtra("cmsid", targetParam);
						intent.setClass(mContext, GiftEventsActivity.class);
					}
					mContext.startActivity(intent);
				} else if (targetCode.equals("announce")) {// 颁奖台活动,不处理
				} else if (targetCode.equals("lottery")) {// 大转盘
					if ("".equals(sp.getString("u_cusdes", ""))) {
						intent.setClass(mContext, UserLoginActivity.class);
					} else {
						intent.setClass(mContext, LotteryActivity.class);
					}
					mContext.startActivity(intent);

				} else if (targetCode.equals("matchkit")) {// 搭配套餐-颜值搭
					intent.putExtra("prmcode", targetParam);
					intent.setClass(mContext, SelectThreeProductsActivity.class);
					mContext.startActivity(intent);
				} else if (targetCode.equals("keyword")) {// keyword
					// An empty param leaves the Intent without extras, but the search is still
					// opened. Fields are positional: keyword, style, super category, brand, site,
					// gender. "0" or empty skips a field, except gender, which is skipped only
					// when empty. Example: "shirt)0)12" sets keyword "shirt" and supercategory
					// "12". String.split drops trailing empty fields, so missing tail positions
					// are simply not written.
					if (targetParam.length() > 0) {
						if (targetParam.indexOf(")") >= 0) {
							String[] keywordInfos = targetParam.split("[)]");
							if (keywordInfos.length >= 1) {
								if (!keywordInfos[0].equals("0") && !keywordInfos[0].equals(""))
									intent.putExtra(KEYWORD, keywordInfos[0]);// 关键字参数传0或空不写
							}
							if (keywordInfos.length >= 2) {
								if (!keywordInfos[1].equals("0") && !keywordInfos[1].equals(""))
									// 商品风格
									intent.putExtra("style", keywordInfos[1]);
							}
							if (keywordInfos.length >= 3) {
								if (!keywordInfos[2].equals("0") && !keywordInfos[2].equals(""))
									// 父级分类
									intent.putExtra(SUPERCATEGORY, keywordInfos[2]);
							}

							if (keywordInfos.length >= 4) {
								if (!keywordInfos[3].equals("0") && !keywordInfos[3].equals(""))
									// 品牌编号
									intent.putExtra(BRAND, keywordInfos[3]);
							}

							if (keywordInfos.length >= 5) {
								if (!keywordInfos[4].equals("0") && !keywordInfos[4].equals(""))
									// 商品站点 传0或空不写
									intent.putExtra(SITEID, keywordInfos[4]);
							}

							if (keywordInfos.length >= 6) {
								if (keywordInfos[5].length() > 0 && !keywordInfos[5].equals(""))
									// 性别 传空不写
									intent.putExtra(GENDER, keywordInfos[5]);
							}

						} else {

							// Without any ')' the whole param is taken as the keyword.
							intent.putExtra(KEYWORD, targetParam);
						}
					}
					IntentUtil.callSearchProductActivityV2(mContext, intent);
				} else if (targetCode.equals("search")) { // 首页的keyword回调
					// 参数格式: xxx=值0)值1)...)值13
					String[] keywordInfos = targetParam.split("=")[1].split("[)]");

					for (int i = 0; i < keywordInfos.length; i++) {
						// Empty fields are always skipped. "0" is skipped except at position 1
						// (gender) and 9 (low price), where it is kept as a real value. Example:
						// "k=dress)0" gives keyword "dress" and gender "0".
						if (!keywordInfos[i].equals("") && (!keywordInfos[i].equals("0") || (i == 1 || i == 9))) {

							switch (i) {
							case 0:
								// 关键字
								intent.putExtra(KEYWORD, keywordInfos[0]);
								break;
							case 1:
								// 性别
								intent.putExtra(GENDER, keywordInfos[1]);
								break;
							case 2:
								// 品牌编号
								intent.putExtra(BRAND, keywordInfos[2]);
								break;
							case 3:
								// 商品站点 传0或空不写
								intent.putExtra(SITEID, keywordInfos[3]);
								break;
							case 4:
								// 父级分类
								intent.putExtra(SUPERCATEGORY, keywordInfos[4]);
								break;
							case 5:
								// 商品分类
								intent.putExtra(CATEGORY, keywordInfos[5]);
								break;
							case 6:
								// 小分类
								intent.putExtra(SMALLCATEGORY, keywordInfos[6]);
								break;
							case 7:
								// 排序方式
								intent.putExtra(ORDERBY, keywordInfos[7]);
								break;
							case 8:
								// 排序方式
								intent.putExtra(ORDER, keywordInfos[8]);
								break;
							case 9:
								// 价格低位---
								intent.putExtra(LPRICE, keywordInfos[9]);
								break;
							case 10:
								// 价格高位---
								intent.putExtra(HPRICE, keywordInfos[10]);
								break;
							case 11:
								// 商品风格
								intent.putExtra(STYLES, keywordInfos[11]);
								break;
							case 12:
								// 商品信息
								intent.putExtra(PRODUCTINFO, keywordInfos[12]);
								break;
							case 13:
								// 图片尺寸
								intent.putExtra(IMGSIZR, keywordInfos[13]);
								break;
							}
						}
					}

					// Nothing is started here; without a listener the built Intent is discarded.
					if (onShopSearchListener != null) {
					    onShopSearchListener.shopSearch(intent);
                    }
				} else if (targetCode.equals("5")) { // 首页链接到商品详情
					intent.setClass(mContext, NewProductDetailsActivity.class);
					// Takes what follows the first '='. With no '=', indexOf returns -1, so the
					// whole param is used. Example: "code=P100" gives "P100".
					String code = targetParam.substring(targetParam.indexOf("=") + 1);
					Bundle bundle = new Bundle();
					bundle.putString("from", "bti");
					bundle.putString("productcode", code);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else if (targetCode.equals("product")) {// 单品
					String productCode = "";
					String mtype = "";
					// Example: "P100)1" gives code "P100" and type "1", which opens the suit
					// screen; "P100" alone leaves the type empty and opens product details.
					if (targetParam.indexOf(")") >= 0) {
						productCode = targetParam.split("[)]")[0];
						mtype = targetParam.split("[)]")[1];
					} else {
						productCode = targetParam;
					}
					// The code is set as a direct extra and again inside the Bundle under the same
					// key, with the Bundle adding a "from" marker that differs per target screen.
					intent.putExtra("productcode", productCode);
					Bundle bundle = new Bundle();
					if ("1".equals(mtype)) {
						intent.setClass(mContext, NewSuitActivity.class);
						bundle.putString("from", "index");
						bundle.putString("productcode", productCode);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					} else {
						intent.setClass(mContext, NewProductDetailsActivity.class);
						bundle.putString("from", "bti");
						bundle.putString("productcode", productCode);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				} else if("rtnOrder".equals(targetCode)) {// 退单
					// Example: "x=R1,O2" launches with "R1" and "O2"; a value without a comma
					// throws, and the outer catch absorbs it.
					String param = targetParam.substring(targetParam.indexOf("=") + 1);
					String[] params = param.split(",");
					ReturnOrChangeDetailActivity.launch(mContext, 1, params[0], params[1]);
					return;
				}else if("order".equals(targetCode)) {// 订单
					String orderCode = targetParam.substring(targetParam.indexOf("=") + 1);
					intent.setClass(mContext, MyOrderDetailActivity.class);
					intent.putExtra("orderCode", orderCode);
					mContext.startActivity(intent);
					return;
				}else if("acctCash".equals(targetCode)) {// 现金
					intent.setClass(mContext, CashBalanceActivity.class);
					mContext.startActivity(intent);
					return;
				}else if("acctGift".equals(targetCode)) {// 礼品卡/优惠券跳转
					intent.setClass(mContext, CardCouponsActivity.class);
					// Example: "t=1" opens the coupon tab; any other value, including a param
					// without '=', opens the card tab.
					if ("1".equals(targetParam.substring(targetParam.indexOf("=") + 1))) {
						intent.putExtra("type", "coupon");
					} else {
						intent.putExtra("type", "card");
					}
					mContext.startActivity(intent);
					return;
				}
			}
		} catch (Exception e) {
			// Any parsing or launch exception from the branches above is printed and swallowed,
			// and the method returns normally.
			e.printStackTrace();
		}

	}
	
}
