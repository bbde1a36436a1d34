/*
 * Turns navigation command strings into screen launches across the shopping, search, promotion,
 * order, content and live-streaming parts of the app. delSearchClickParamsAction and the two
 * startWebActivity overloads split raw link text into a code and a parameter. goTo then dispatches
 * on the lower-cased code, and numeric codes it does not match go to goToByNewCode, which opens
 * search for 220 or hands an Action to HomePageActionUtil. A static Context set by the constructor
 * is shared by every instance and by the static live-room helpers, so an instance must be built
 * before any routing, and the most recently built instance's context is the one used. Live-room
 * entry checks the stored customer code, then the Tencent IM login, then the server-reported room
 * status before it picks the preview, player or replay screen.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.activity.Seckill.Activity_Seckill_Main;
import com.belrotec.activity.grass.activity.ArticleOneActivity;
import com.belrotec.activity.grass.activity.GrassActivity;
import com.belrotec.activity.grass.activity.InfoMessageListActivity;
import com.belrotec.activity.grass.activity.PersonPageActivity;
import com.belrotec.activity.live.LivePresenter;
import com.belrotec.activity.live.activity.LiveCenterActivity;
import com.belrotec.activity.live.activity.LivePlayerActivity;
import com.belrotec.activity.live.activity.LivePreviewDetailsActivity;
import com.belrotec.activity.live.activity.TCVodPlayerActivity;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.MessageBean;
import com.belrotec.activity.returns.activity.ReturnOrChangeDetailActivity;
import com.belrotec.android.activity.member.CardCouponsActivity;
import com.belrotec.android.activity.member.CashBalanceActivity;
import com.belrotec.android.activity.member.GiftEventsActivity;
import com.belrotec.android.activity.member.MyOrderDetailActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.member.WebRegistrationActivity;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.activity.product.BrandsActivity;
import com.belrotec.android.activity.product.DecorationPageActivity;
import com.belrotec.android.activity.product.LotteryActivity;
import com.belrotec.android.activity.product.NewDailyActivity;
import com.belrotec.android.activity.product.NineGridActivity;
import com.belrotec.android.activity.product.Promotion_1_Activity;
import com.belrotec.android.activity.product.Promotion_2_Activity;
import com.belrotec.android.activity.product.Promotion_3_Activity;
import com.belrotec.android.activity.product.SelectThreeProductsActivity;
import com.belrotec.android.activity.product.SpikeProductActivity;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.fragment.HomeWebFragment;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.tencent.imsdk.core.IMContext;

import java.net.URLDecoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the shared static context, the per-instance preferences and the
 * coupon-request guard. Most methods catch and swallow exceptions, so bad input usually means
 * nothing opens rather than a crash.
 */
public class GoToActivity {
	/**
	 * Opened from the "user" preferences file. The gift and lottery branches read "u_cusdes" from
	 * it as their login check, so it must be non-null before those branches run.
	 */
	private SharedPreferences preferences;
	/**
	 * Static, so every constructor call replaces it for all instances and for the static helpers
	 * such as toLiveRoom. It stays null until the first instance is built.
	 */
	private static Context context = null;
	/**
	 * goTo compares this with the lower-cased code; digits are unaffected by lower-casing, so "5"
	 * still matches.
	 */
	public static final String PRODUCT_DETAIL = "5";

	/**
	 * These action codes are compared with the already lower-cased code, so they must stay lower
	 * case to match.
	 */
	public static final String ACTION_lottery = "lottery";
	public static final String ACTION_top = "top";
	public static final String ACTION_coupons = "coupons";
	public static final String ACTION_shopcart = "shopcart"; 
	public static final String ACTION_miaosha = "kill";
	public static final String ACTION_login = "login";

	/**
	 * If the context is null, the exception is printed and swallowed, and preferences stays null.
	 */
	public GoToActivity(Context context) {
		try {
			GoToActivity.context = context;
			preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Accepts three shapes and takes the code from between the first and second "=" of the action
	 * part. "a=top||12" becomes goTo("top", "12", ""); "a=5(@)x%3D1" becomes goTo("5", "x=1", "");
	 * "a=shopcart" becomes goTo("shopcart", "", ""). An action part without "=" throws
	 * ArrayIndexOutOfBoundsException, which is printed and ignored.
	 */
	public  void delSearchClickParamsAction(String param) {
		try {
			if (param != null && param.contains("||")) {
				// The pipes are escaped because split takes a regex. Trailing empty strings are
				// dropped, so "a=top||" yields a single element and takes the else branch.
				String params[] = param.split("\\|\\|");
				if (params.length > 1) {
					goTo(params[0].split("=")[1], params[1].trim(), "");
				} else {
					goTo(params[0].split("=")[1], "", "");
				}
			} else if (param != null && param.contains("(@)")) {
				String actionPart = param.substring(0, param.indexOf("(@)"));
				// The value after the marker is URL-decoded as UTF-8, so "%3D" becomes "=" and "+"
				// becomes a space before goTo sees it.
				String valuePart = URLDecoder.decode(param.substring(param.indexOf("(@)") + "(@)".length()), "utf-8");
				goTo(actionPart.split("=")[1], valuePart.trim(), "");
			} else if (param != null && param.contains("=")) {
				goTo(param.split("=")[1], "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One if/else chain keyed on the code; each branch builds or launches its own screen. A null
	 * or blank code returns at once. Any exception thrown inside a branch, such as a null param or
	 * a missing segment, is caught and logged with a generic message, so nothing opens. Codes that
	 * match no named branch are tried as integers and handed to goToByNewCode.
	 */
	public void goTo(String cmscode, String param, String domainId) {
		if(cmscode==null)return;
		cmscode = cmscode.toLowerCase();
		
		try {
			Intent intent = new Intent();

			if (StringUtils.isNullOrBlank(cmscode))
				return;

			// Only branches that reuse this shared intent carry FLAG_ACTIVITY_NEW_TASK. Branches
			// that create their own Intent get only the flags they set themselves.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(ACTION_login.equals(cmscode))
			{
				UserLoginActivity.launche(context);
			}else if(ACTION_lottery.equals(cmscode))
			{
				// 抽奖入口不做跳转
			}else if(ACTION_miaosha.equals(cmscode))
			{
				// Takes the text after the first "=" when present: "id=42" gives 42, and "42" also
				// gives 42. A non-numeric value leaves the id at 0 instead of failing.
				int autoOpenSewckillId = 0;
				String pText = param;
				if (pText.contains("=")) {
					pText = pText.substring(pText.indexOf("=") + 1);
				}
				try {
					autoOpenSewckillId = Integer.valueOf(pText);
				} catch (Exception ex) {
				}
				Activity_Seckill_Main.launche(context, autoOpenSewckillId);
			}else if(ACTION_shopcart.equals(cmscode))
			{
				Intent shoppingCarIntent = new Intent();
				shoppingCarIntent.setClass(context, ShoppingCarActivityV2.class);
				shoppingCarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(shoppingCarIntent);
			}
			else if(ACTION_top.equals(cmscode) || ACTION_coupons.equals(cmscode))
			{
				// "id=7" gives "7"; a value with no "=" is used whole as the decoration id.
				String decorationId = null;
				if (param.contains("=")) {
					decorationId = param.substring(param.indexOf("=") + 1);
				} else {
					decorationId = param;
				}
				DecorationPageActivity.launche(context,decorationId);
			}
			else if ("zhibo".equals(cmscode)) {
				// Reads the customer code straight from preferences. The room id is the text after
				// the first "="; with no "=", indexOf returns -1 and the whole param is used.
				String cuscode = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
				String roomId = param.substring(param.indexOf("=") + 1, param.length());
				if (!TextUtils.isEmpty(cuscode)) {
					if (roomId != null) {
						Intent liveIntent = new Intent(context, LivePlayerActivity.class);
						liveIntent.putExtra("group_id", roomId);
						context.startActivity(liveIntent);
					}
					return;
				}
				// 未登录：记下直播间，登录后再进入
				MessageBean.goLiveActivity = true;
				// Both are static fields, so a second not-logged-in tap replaces the pending room
				// id before login completes.
				MessageBean.roomId = roomId;
				Intent loginIntent = new Intent(context, UserLoginActivity.class);
				context.startActivity(loginIntent);
			}
			else if ("live".equals(cmscode)) {
				// When isAnchorApply is set, the branch returns at once. LiveCenterActivity opens
				// only for a logged-in customer; otherwise the branch does nothing.
				if (MessageBean.isAnchorApply) {
					return;
				}
				param.substring(param.indexOf("=") + 1, param.length());
				String cuscode = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
				if (!TextUtils.isEmpty(cuscode)) {
					LiveCenterActivity.launch(context);
				}
			}
			else if ("251".equals(cmscode)) {
				// There are three gates in order: the isRemind flag silently stops the launch, a
				// missing customer code opens login, and a missing IM login triggers
				// loginTencentIM, which enters the room only after it succeeds.
				if (MessageBean.isRemind) {
					return;
				}

				String cuscode = Tools.getCuscode(context);
				if (TextUtils.isEmpty(cuscode)) {    // 首先判断是否登录，未登录则跳转登录页
					UserLoginActivity.launche(context);
					return;
				}
				
				// The IM user is looked up by the live user id from Tools, not by the customer
				// code.
				if (!IMContext.getInstance().getUser(Tools.getLiveUserId(context)).isLoggedIn()){ // 如果若未登录，则先登录后跳转直播页面
				    loginTencentIM(context, param);
				} else {
				    toLiveRoom(context, param);
				}
			} else if ("260".equals(cmscode)) {
				if (MessageBean.isRemind) {
					return;
				}

				String cuscode = Tools.getCuscode(context);
				if (TextUtils.isEmpty(cuscode)) {    // 首先判断是否登录，未登录则跳转登录页
					UserLoginActivity.launche(context);
					return;
				}
				// Opens the person page for the logged-in customer's own code; param is not read.
				PersonPageActivity.launch(context, cuscode);
			} else if ("261".equals(cmscode)) {
				if (MessageBean.isRemind) {
					return;
				}

				String cuscode = Tools.getCuscode(context);
				if (TextUtils.isEmpty(cuscode)) {    // 首先判断是否登录，未登录则跳转登录页
					UserLoginActivity.launche(context);
					return;
				}
				GrassActivity.launch(context);
			}
			  else if ("262".equals(cmscode)) {//合辑
				  // The id is extracted before the isRemind and login checks, so it is computed
				  // even when those checks return early. Codes 262 and 263 use the same gating as
				  // 260 and 261.
				  String messageListId = param.substring(param.indexOf("=") + 1, param.length()); //消息内容的ID
				if (MessageBean.isRemind) {
					return;
				}

				String cuscode = Tools.getCuscode(context);
				if (TextUtils.isEmpty(cuscode)) {    // 首先判断是否登录，未登录则跳转登录页
					UserLoginActivity.launche(context);
					return;
				}
				InfoMessageListActivity.launch(context,messageListId);
			} 
			  else if ("263".equals(cmscode)) {//文章
				  String articleId = param.substring(param.indexOf("=") + 1, param.length()); //文章的id
				if (MessageBean.isRemind) {
					return;
				}

				String cuscode = Tools.getCuscode(context);
				if (TextUtils.isEmpty(cuscode)) {    // 首先判断是否登录，未登录则跳转登录页
					UserLoginActivity.launche(context);
					return;
				}
				ArticleOneActivity.launch(context,articleId);
			} else if ("topic".equals(cmscode)) {
				// The param and domainId are passed on unchanged; domainId becomes the "onsell"
				// extra.
				intent.putExtra("topicid", param);
				intent.putExtra("onsell", domainId);
				intent.setClass(context, NineGridActivity.class);
				context.startActivity(intent);
			} else if (cmscode.equals("webpage")) {
				if (param.contains("code=")) {
					param = param.substring(param.indexOf("code=") + "code=".length());
				} else if (param.contains("url=")) {
					param = param.substring(param.indexOf("url=") + "url=".length());
				}
				intent.putExtra("url", param);
				intent.setClass(context, BoutiqueActivity.class);
				context.startActivity(intent);
			} else if (cmscode.equals("spike")) {
				// 抢购首页
				intent.setClass(context, SpikeProductActivity.class);
				context.startActivity(intent);
			} else if (cmscode.equals("brands")) {
				// 品牌
				intent.setClass(context, BrandsActivity.class);
				context.startActivity(intent);
			} else if (cmscode.equals("newweek")) {
				// 每日上新
				intent.setClass(context, NewDailyActivity.class);
				context.startActivity(intent);
			} else if (cmscode.equals("discount")) {
				// 折扣页， webform
				intent.putExtra("url", "http://appweb.shop.example/zt/topic4/?topicId=1");
				intent.setClass(context, BoutiqueActivity.class);
				context.startActivity(intent);
			} else if (cmscode.equals("promotion1")) {
				// Each promotion code passes the text after the first "=" as "cmsid", or the whole
				// param when there is no "=".
				if (param.indexOf("=") >= 0) {
					param = param.substring(param.indexOf("=") + 1);
				}

				intent.putExtra("cmsid", param);
				intent.setClass(context, Promotion_1_Activity.class);
				context.startActivity(intent);

			} else if (cmscode.equals("promotion2")) {
				if (param.indexOf("=") >= 0) {
					param = param.substring(param.indexOf("=") + 1);
				}

				intent.putExtra("cmsid", param);
				intent.setClass(context, Promotion_2_Activity.class);
				context.startActivity(intent);

			} else if (cmscode.equals("promotion3")) {
				if (param.indexOf("=") >= 0) {
					param = param.substring(param.indexOf("=") + 1);
				}

				intent.putExtra("cmsid", param);
				intent.setClass(context, Promotion_3_Activity.class);
				context.startActivity(intent);

			} else if (cmscode.equals("gift")) {
				// 有礼
				// 判断是否登陆
				if (param.indexOf("=") >= 0) {
					param = param.substring(param.indexOf("=") + 1);
				}
				// An empty "u_cusdes" opens login instead, and the cmsid is not carried across to
				// the login screen.
				if ("".equals(preferences.getString("u_cusdes", ""))) {
					intent.setClass(context, UserLoginActivity.class);
				} else {
					intent.putExtra("cmsid", param);
					intent.setClass(context, GiftEventsActivity.class);
				}
				context.startActivity(intent);

			} else if (cmscode.equals("announce")) {

			} else if (cmscode.equals(ACTION_lottery)) {
				// 抽奖
				if (param.indexOf("=") >= 0) {
					// URL 取参数
					param = param.substring(param.indexOf("=") + 1);
				}

				if ("".equals(preferences.getString("u_cusdes", ""))) {
					// 判断是否登陆
					intent.setClass(context, UserLoginActivity.class);
				} else {
					intent.setClass(context, LotteryActivity.class);
				}
				context.startActivity(intent);

			} else if (cmscode.equals("matchkit")) {
				// 编辑搭配
				if (param.indexOf("=") >= 0) {
					param = param.substring(param.indexOf("=") + 1);
				}

				// The matchkit value goes out as "prmcode" after the "=" prefix is removed.
				intent.putExtra("prmcode", param);
				intent.setClass(context, SelectThreeProductsActivity.class);
				context.startActivity(intent);

			} else if (cmscode.equals("keyword")) {
				// The value holds up to six ")"-separated positional fields: keyword, style,
				// supercategory, brand, siteid and gender. "q=shirt)0)12" gives keyword "shirt",
				// skips style because it is "0", and sets supercategory "12". Gender is skipped
				// only when empty, so "0" is passed through for it.
				if (param.indexOf("=") >= 0) {
					param = param.substring(param.indexOf("=") + 1);
				}

				if (param.length() > 0) {
					if (param.indexOf(")") >= 0) {
						// The regex class "[)]" matches a literal parenthesis. Trailing empty
						// fields are dropped, which is why each index is bounds-checked.
						String[] array = param.split("[)]");

						if (array.length >= 1 && !array[0].equals("0") && !array[0].equals("")) {
							// keywords
							intent.putExtra("keyword", array[0]);
						}
						if (array.length >= 2 && !array[1].equals("0") && !array[1].equals("")) {
							// style = classid
							intent.putExtra("style", array[1]);
						}
						if (array.length >= 3 && !array[2].equals("0") && !array[2].equals("")) {
							// supercategory
							intent.putExtra("supercategory", array[2]);
						}
						if (array.length >= 4 && !array[3].equals("0") && !array[3].equals("")) {
							// brand
							intent.putExtra("brand", array[3]);
						}
						if (array.length >= 5 && !array[4].equals("0") && !array[4].equals("")) {
							// siteid -- 站点
							intent.putExtra("siteid", array[4]);
						}
						if (array.length >= 6 && array[5].length() > 0 && !array[5].equals("")) {
							// gender
							intent.putExtra("gender", array[5]);
						}
					} else {
						intent.putExtra("keyword", param);
					}
				}
				// The search screen is opened even when param is empty and no extras were added.
				IntentUtil.callSearchProductActivityV2(context, intent);
			} else if (cmscode.equals("search")) {
				// The data comes from the text between the first and second "=". Positions 0 to 13
				// map to fixed extras, and positions beyond 13 are ignored. Empty positions are
				// skipped, and "0" is skipped except at position 1 (gender) and position 9
				// (lprice), so a zero low price is still sent. "s=shoes)0)5" gives keyword
				// "shoes", gender "0" and brand "5".
				String[] values = param.split("=");
				String[] segments = values[1].split("[)]");
				for (int i = 0; i < segments.length; i++) {

					if (segments[i].equals(""))
						continue;

					if (segments[i].equals("0") && i != 1 && i != 9) {
						continue;
					}

					switch (i) {
					case 0:
						// keywords
						intent.putExtra("keyword", segments[0]);
						break;
					case 1:
						// gender
						intent.putExtra("gender", segments[1]);
						break;
					case 2:
						// brand
						intent.putExtra("brand", segments[2]);
						break;
					case 3:
						// siteid -- 站点
						intent.putExtra("siteid", segments[3]);
						break;
					case 4:
						// supercategory
						intent.putExtra("supercategory", segments[4]);
						break;
					case 5:
						// category
						intent.putExtra("category", segments[5]);
						break;
					case 6:
						// smallcategory
						intent.putExtra("smallcategory", segments[6]);
						break;
					case 7:
						// orderby
						intent.putExtra("orderby", segments[7]);
						break;
					case 8:
						// order
						intent.putExtra("order", segments[8]);
						break;
					case 9:
						// lprice
						intent.putExtra("lprice", segments[9]);
						break;
					case 10:
						// hprice
						intent.putExtra("hprice", segments[10]);
						break;
					case 11:
						// styles
						intent.putExtra("styles", segments[11]);
						break;
					case 12:
						// productinfo
						intent.putExtra("productinfo", segments[12]);
						break;
					case 13:
						// imgsize
						intent.putExtra("imgsize", segments[13]);
						break;
					}
				}
				IntentUtil.callSearchProductActivityV2(context, intent);
			} else if (cmscode.equals(PRODUCT_DETAIL)) {
				String productcode = null;
				if (param.contains(",")) {
					String rows[] = param.split(",");
                    if (rows[0].contains("=")) {
                        productcode = rows[0].substring(rows[0].indexOf("=") + 1);
					}
					NewProductDetailsActivity.launch(context,productcode);

				} else if (param.contains("(@)")) {

					String rows[] = param.split("\\(@\\)");
					if (rows[0].contains("=")) {
						productcode = rows[0].substring(rows[0].indexOf("=") + 1);
					}
					NewProductDetailsActivity.launch(context,productcode);

				} else {

					if (param.contains("=")) {
						productcode = param.substring(param.indexOf("=") + 1);
					}
					NewProductDetailsActivity.launch(context,productcode);
				}
			} else if (cmscode.equals("product")) {
				String productcode = "";
				String kititem = "";
				if(param.indexOf(")")>=0){
					productcode = param.split("[)]")[0];
					kititem = param.split("[)]")[1];
				}else{
					productcode = param;
				}
				intent.putExtra("productcode", productcode);
				Bundle bundle = new Bundle();
				if ("1".equals(kititem)) {
					intent.setClass(context, NewSuitActivity.class);
					bundle.putString("from", "index");
					bundle.putString("productcode", productcode);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					intent.setClass(context, NewProductDetailsActivity.class);
					bundle.putString("from", "bti");
					bundle.putString("productcode", productcode);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			} else if ("rtnorder".equals(cmscode)) {
				String[] value;
				String OrderCode = "";
				String ReturnCode = "";
				// "x=O123,R456" gives order "O123" and return "R456", and the fixed 1 is passed as
				// the first launch argument. A value without a comma throws at index 1 and is
				// swallowed.
				value = param.substring(param.indexOf("=") + 1).split(",");
				OrderCode = value[0];
				ReturnCode = value[1];
				ReturnOrChangeDetailActivity.launch(context, 1, OrderCode, ReturnCode);
			} else if ("order".equals(cmscode)) {
				String OrderCode = "";
				OrderCode = param.substring(param.indexOf("=") + 1);
				intent.setClass(context, MyOrderDetailActivity.class);
				intent.putExtra("orderCode", OrderCode);
				context.startActivity(intent);
			} else if ("acctcash".equals(cmscode)) {
				intent.setClass(context, CashBalanceActivity.class);
				context.startActivity(intent);
			} else if ("acctgift".equals(cmscode)) {
				intent.setClass(context, CardCouponsActivity.class);
				// A value of "1" after the "=" opens the coupon tab; anything else, including an
				// empty value, opens the card tab.
				if ("1".equals(param.substring(param.indexOf("=") + 1))) {
					intent.putExtra("type", "coupon");
				} else {
					intent.putExtra("type", "card");
				}
				context.startActivity(intent);
			} else {
				// 其余按数字动作编码处理
				try {
					// Non-numeric codes throw NumberFormatException here, which is ignored, so
					// unknown text codes do nothing.
					int orderNo = Integer.valueOf(cmscode);
					goToByNewCode(context, orderNo, param, domainId);
				} catch (Exception ex) {
				  
				}
			}

		} catch (Exception e) {

			LogUtils.e("Exception", "Exception");
		}
	}

	
	/**
	 * Strips everything up to the first "=" once, then routes 220 to search and every other id to
	 * otherGoto. "k=dress,share=AB" becomes keyword "dress" and sharecode "AB". All exceptions are
	 * swallowed without logging. The search is launched with the static context, not the context
	 * argument.
	 */
	public void goToByNewCode(Context context, int ActionID, String param, String domainId) {

		try {
			if(param.contains("="))
			{
				param =  param.substring(param.indexOf("=")+1, param.length());
			}
			
			if (ActionID != 220) {
				otherGoto(context, ActionID, param);
			} else {
				// 跳转到搜索
				Intent intent = new Intent();

				String sharecode=null;
				// 扫码获得分享链接
				if (param.contains(",")) {
					String[] array = param.split(",");
					param = array[0];
					// The share code is set only for exactly two comma parts. With three or more,
					// sharecode stays null, but the keyword is still the first part.
					if (array.length == 2) {
						sharecode = array[1].contains("=") ? array[1].substring(array[1].indexOf("=") + 1) : array[1];
					}
				}
				intent.putExtra("keyword", param);
				intent.putExtra("sharecode", sharecode);
				IntentUtil.callSearchProductActivityV2(GoToActivity.context, intent);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The same string is used as both Url and StyleCode, and the action id becomes PageType;
	 * HomePageActionUtil decides the destination. This strips after "=" again, so a value from
	 * goToByNewCode loses a second prefix if it still contains "=".
	 */
	private void otherGoto(Context context, int ActionID, String param) {
		try {
			// Without "=", indexOf is -1 and the substring is the whole param.
			String url = param.substring(param.indexOf("=") + 1, param.length());
			Action action = new Action();
			action.Url = url;
			action.StyleCode = url;
			action.PageType = ActionID;
			HomePageActionUtil.onAtiong(context, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocks a second coupon request while one is in flight. Only the callback's onSuccess and
	 * onFailure set it back to false.
	 */
	static boolean isGettingCupont = false;

	/**
	 * Dispatches on a numeric page type using the static context. ProductCode carries the address
	 * for types 3 and 11, and topicID carries the topic or cmsid for the other types. Types
	 * without a case do nothing.
	 */
	public void clickTo(int ptypetemp, String type, String name, String value, String topicID, String ProductCode, String color, String classID, String CmsCode) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		switch (ptypetemp) {
		case 2:
			intent.putExtra("topicid", topicID);
			intent.setClass(context, NineGridActivity.class);
			context.startActivity(intent);
			break;

		case 3:

			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(ProductCode);
			intent.setData(content_url);

			context.startActivity(intent);
			break;

		case 7:
			intent.putExtra("topicid", topicID);
			intent.putExtra("onsell", "1");
			intent.setClass(context, NineGridActivity.class);
			context.startActivity(intent);
			break;

		case 11:
			intent.putExtra("url", ProductCode);
			intent.setClass(context, BoutiqueActivity.class);
			context.startActivity(intent);
			break;
		case 21: // 抢购首页
		{
			intent.setClass(context, SpikeProductActivity.class);
			context.startActivity(intent);
		}
			break;
		case 22: // 品牌
		{
			intent.setClass(context, BrandsActivity.class);
			context.startActivity(intent);
		}
			break;

		case 23: // 每日上新
		{
			intent.setClass(context, NewDailyActivity.class);
			context.startActivity(intent);
		}
			break;
		case 24: // 折扣页
		{
			intent.putExtra("url", "http://appweb.shop.example/zt/topic4/?topicId=1");
			intent.setClass(context, BoutiqueActivity.class);
			context.startActivity(intent);
		}
			break;
		case 25:
		{
			intent.putExtra("cmsid", topicID);
			intent.setClass(context, Promotion_1_Activity.class);
			context.startActivity(intent);
		}
			break;

		case 26:
		{
			intent.putExtra("cmsid", topicID);
			intent.setClass(context, Promotion_2_Activity.class);
			context.startActivity(intent);
		}
			break;
		case 27:
		{
			intent.putExtra("cmsid", topicID);
			intent.setClass(context, Promotion_3_Activity.class);
			context.startActivity(intent);
		}
			break;

		}
	}

	/**
	 * Splits on the literal "!!"; Pattern.split drops trailing empty pieces.
	 */
	private String[] strSplit(String value) {
		Pattern pattern = Pattern.compile("!!");
		return pattern.split(value);
	}

	/**
	 * "||" is rewritten to "!!" and the text is split into key=value segments recognised by
	 * prefix, with later duplicates overriding earlier ones. "type=4||title=shoes)0)3" gives type
	 * 4 with keyword "shoes" and supercategory "3". A missing title segment with type 4 throws
	 * NullPointerException to the caller.
	 */
	public void startWebActivity(Activity activity, String url) throws NullPointerException {
		url = url.replace("||", "!!");
		String[] value = strSplit(url);
		int ptypetemp = 0;
		String ProductCode = null;
		String topicID = null;
		String name = null; // Title
		String classID = "0"; // 分类ID
		String Title = null; // 消息标题
		String stylecode = null;
		String iskit = "0";

		for (int i = 0; i < value.length; i++) {

			// Matching is by prefix in this order, so a key such as "typeface" also counts as
			// "type". Both "messageid" and "siteid" write Title, and both "classid" and "brandid"
			// write classID.
			if (value[i].startsWith("type")) {
				try {
					ptypetemp = Integer.parseInt(value[i].substring(value[i].indexOf("=") + 1));
				}catch (Exception e) {
					e.printStackTrace();
					// A non-integer type falls back to goTo, using the first segment's value as
					// the code and the whole second segment as param. A single-segment string
					// throws ArrayIndexOutOfBoundsException out of the method.
					goTo(value[0].substring(value[0].indexOf("=") + 1), value[1], null);
					return;
				}
			} else if (value[i].startsWith("stylecode")) {
				stylecode = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("iskit")) {
				iskit = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("classid")) {
				classID = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("topicid")) {
				topicID = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("url")) {
				ProductCode = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("brandid")) {
				classID = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("messageid")) {
				Title = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("title")) {
				// The segment starts with "title", so trim only removes trailing whitespace, and
				// the index taken from the untrimmed text still lines up.
				name = value[i].trim().substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("siteid")) {
				Title = value[i].substring(value[i].indexOf("=") + 1);
			}
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// Launches go through the given Activity, while the static context only resolves the
		// target class. Types 2, 6 and 11 use startActivityForResult with request code 0.
		switch (ptypetemp) {
		case 2:
			intent.putExtra("topicid", topicID);
			intent.setClass(context, NineGridActivity.class);
			activity.startActivityForResult(intent, 0);
			break;

		case 3:
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(ProductCode);
			intent.setData(content_url);
			activity.startActivity(intent);
			break;

		case 4:
			// 搜索跳转
			bundle = new Bundle();

			if (name.length() > 0) {
				if (name.indexOf(")") >= 0) {
					String[] array = name.split("[)]");

					// Unlike the keyword branch in goTo, the keyword is sent here even when it is
					// "0".
					if (array.length >= 1) {
						// keywords
						intent.putExtra("keyword", array[0]);
					}
					if (array.length >= 2 && !array[1].equals("0") && !array[1].equals("")) {
						// style = classid
						intent.putExtra("style", array[1]);
					}
					if (array.length >= 3 && !array[2].equals("0") && !array[2].equals("")) {
						// supercategory
						intent.putExtra("supercategory", array[2]);
					}
					if (array.length >= 4 && !array[3].equals("0") && !array[3].equals("")) {
						// brand
						intent.putExtra("brand", array[3]);
					}
					if (array.length >= 5 && !array[4].equals("0") && !array[4].equals("")) {
						// siteid -- 站点
						intent.putExtra("siteid", array[4]);
					}
					if (array.length >= 6 && array[5].length() > 0 && !array[5].equals("")) {
						// gender
						intent.putExtra("gender", array[5]);
					}
				} else {
					intent.putExtra("keyword", name);
				}
			}
			intent.putExtras(bundle);

			IntentUtil.callSearchProductActivityV2(activity, intent);
			break;
		case 5:
			// Mirrors goTo's "product" branch, using stylecode as the product code and iskit "1"
			// to choose the suit screen.
			intent.putExtra("productcode", stylecode);
			if ("1".equals(iskit)) {
				intent.setClass(context, NewSuitActivity.class);
				bundle.putString("from", "index");
				bundle.putString("productcode", stylecode);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				intent.setClass(context, NewProductDetailsActivity.class);
				bundle.putString("from", "bti");
				bundle.putString("productcode", stylecode);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			break;
		case 6: // 与 11 相同，打开网页
		case 11:

			intent.putExtra("url", ProductCode);
			intent.setClass(context, HomeWebFragment.class);
			activity.startActivityForResult(intent, 0);
			break;

		case 21: // 抢购首页
		{
			intent.setClass(context, SpikeProductActivity.class);
			activity.startActivity(intent);
		}
			break;
		case 22: // 品牌
		{
			intent.setClass(context, BrandsActivity.class);
			activity.startActivity(intent);
		}
			break;

		case 23: // 每日上新
		{
			intent.setClass(context, NewDailyActivity.class);
			activity.startActivity(intent);
		}
			break;
		case 24: // 折扣页
		{
			intent.putExtra("url", "http://appweb.shop.example/zt/topic4/?topicId=1");
			intent.setClass(context, HomeWebFragment.class);
			activity.startActivity(intent);
		}
			break;
		case 25: // 限时有礼
		{
			intent.setClass(context, GiftEventsActivity.class);
			// The gift screen always receives this fixed cmsid, whatever the link contained.
			intent.putExtra("cmsid", "73");
			activity.startActivity(intent);
		}
			break;

		case 26: // 趣味抽奖
		{
			intent.setClass(context, LotteryActivity.class);
			activity.startActivity(intent);
		}

			break;
		case 27: // 注册有礼
		{
			WebRegistrationActivity.launche(activity);
		}
			break;

		// Unknown types, including 0 when no type segment was present, forward the second segment
		// to goToByNewCode. "type=300||url=abc" reaches otherGoto with action 300 and "abc".
		default:
			if (value.length > 1) {
				goToByNewCode(activity, ptypetemp, value[1], null);
			}
			break;
		}
	}

	
	/**
	 * Parses exactly like the Activity overload but differs in dispatch: it has no type 2 case,
	 * type 6 opens the flash-sale home instead of a web page, and target classes are resolved with
	 * the static context while launches use the given context.
	 */
	public void startWebActivity(Context context, String url) throws NullPointerException {
		url = url.replace("||", "!!");
		String[] value = strSplit(url);
		int ptypetemp = 0;
		String ProductCode = null;
		String topicID = null;
		String name = null; // Title
		String classID = "0"; // 分类ID
		String Title = null; // 消息标题
		String stylecode = null;
		String iskit = "0";

		for (int i = 0; i < value.length; i++) {

			if (value[i].startsWith("type")) {
				try {
					ptypetemp = Integer.parseInt(value[i].substring(value[i].indexOf("=") + 1));
				} catch (Exception e) {
					e.printStackTrace();
					goTo(value[0].substring(value[0].indexOf("=") + 1), value[1], null);
					return;
				}
			} else if (value[i].startsWith("stylecode")) {
				stylecode = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("iskit")) {
				iskit = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("classid")) {
				classID = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("topicid")) {
				topicID = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("url")) {
				ProductCode = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("brandid")) {
				classID = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("messageid")) {
				Title = value[i].substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("title")) {
				name = value[i].trim().substring(value[i].indexOf("=") + 1);
			} else if (value[i].startsWith("siteid")) {
				Title = value[i].substring(value[i].indexOf("=") + 1);
			}
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		switch (ptypetemp) {
		case 3:

			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(ProductCode);
			intent.setData(content_url);
			context.startActivity(intent);
			break;
		case 4:
			// 搜索跳转
			bundle = new Bundle();

			if (name.length() > 0) {
				if (name.indexOf(")") >= 0) {
					String[] array = name.split("[)]");

					if (array.length >= 1) {
						// keywords
						intent.putExtra("keyword", array[0]);
					}
					if (array.length >= 2 && !array[1].equals("0") && !array[1].equals("")) {
						// style = classid
						intent.putExtra("style", array[1]);
					}
					if (array.length >= 3 && !array[2].equals("0") && !array[2].equals("")) {
						// supercategory
						intent.putExtra("supercategory", array[2]);
					}
					if (array.length >= 4 && !array[3].equals("0") && !array[3].equals("")) {
						// brand
						intent.putExtra("brand", array[3]);
					}
					if (array.length >= 5 && !array[4].equals("0") && !array[4].equals("")) {
						// siteid -- 站点
						intent.putExtra("siteid", array[4]);
					}
					if (array.length >= 6 && array[5].length() > 0 && !array[5].equals("")) {
						// gender
						intent.putExtra("gender", array[5]);
					}
				} else {
					intent.putExtra("keyword", name);
				}
			}
			intent.putExtras(bundle);

			IntentUtil.callSearchProductActivityV2(context, intent);
			break;
		case 5:
			intent.putExtra("productcode", stylecode);
			if ("1".equals(iskit)) {
				intent.setClass(GoToActivity.context, NewSuitActivity.class);
				bundle.putString("from", "index");
				bundle.putString("productcode", stylecode);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else {
				intent.setClass(GoToActivity.context, NewProductDetailsActivity.class);
				bundle.putString("from", "bti");
				bundle.putString("productcode", stylecode);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			break;
		case 6: // 与 21 相同，打开抢购首页
		case 21: // 抢购首页
		{
			intent.setClass(GoToActivity.context, SpikeProductActivity.class);
			context.startActivity(intent);
		}
			break;
		case 22: // 品牌
		{
			intent.setClass(GoToActivity.context, BrandsActivity.class);
			context.startActivity(intent);
		}
			break;

		case 23: // 每日上新
		{
			intent.setClass(GoToActivity.context, NewDailyActivity.class);
			context.startActivity(intent);
		}
			break;
		case 24: // 折扣页
		{
			intent.putExtra("url", "http://appweb.shop.example/zt/topic4/?topicId=1");
			intent.setClass(GoToActivity.context, HomeWebFragment.class);
			context.startActivity(intent);
		}
			break;
		case 25: // 限时有礼
		{
			intent.setClass(GoToActivity.context, GiftEventsActivity.class);
			intent.putExtra("cmsid", "73");
			context.startActivity(intent);
		}
			break;

		case 26: // 趣味抽奖
		{
			intent.setClass(GoToActivity.context, LotteryActivity.class);
			context.startActivity(intent);
		}

			break;
		case 27: // 注册有礼
		{
			WebRegistrationActivity.launche(context);
		}
			break;

		default:
			if (value.length > 1) {
				goToByNewCode(context, ptypetemp, value[1], null);
			}
			break;
		}
	}

	/**
	 * Completion handler for the coupon request. Both outcomes clear the in-flight guard and
	 * dismiss the progress dialog, and the success toast appears only when BasePackageParser
	 * reports a good result.
	 */
	static class GetAgreeContentCallBack extends FinalAjaxCallBack {
		Context ctx;

		public GetAgreeContentCallBack(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			isGettingCupont = false;
			Tools.ablishDialog();
			if (BasePackageParser.getBasicResult(ctx, t)) {
				Toast.makeText(ctx, "优惠券领取成功..", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			isGettingCupont = false;
			Tools.ablishDialog();
		}
	}

	/**
	 * Sets the guard before sending, so a repeat call returns at once until the callback clears
	 * it. The body carries the package code, both customer codes, the fixed platform "11" and the
	 * device id.
	 */
	private static void requestGetCupontData(Context ctx, String value1, String cusCode, String EncryptCusCode) {
		try {
			if (isGettingCupont)
				return;
			isGettingCupont = true;
			JSONObject jData = new JSONObject();
			jData.put("packageCode", value1);
			jData.put("cusCode", cusCode);
			jData.put("EncryptCusCode", EncryptCusCode);
			jData.put("platform", "11");
			jData.put("devCode", Tools.getDeviceId(ctx));
			BaseBusinessManager.getCupont(ctx, jData.toString(), new GetAgreeContentCallBack(ctx));
		} catch (Exception e) {

		}

	}
	
	
	/**
	 * 登录腾讯IM
	 */
	private static void loginTencentIM(Context context, String param){
	    // Does nothing when no live user code is stored. Otherwise it logs in with the stored live
	    // id and password as the signature, enters the room on success, and ignores failure.
	    if (!TextUtils.isEmpty(Tools.getLiveUserCode(context))) {
	        String identifier = Tools.getLiveUserId(context);
	        String userSig = Tools.getLiveUserPassword(context);

	        UserLoginActivity.checkLogin(context, identifier, userSig, new UserLoginActivity.OnLiveLoginListener() {
	            @Override
	            public void onSuccess(JSONObject data) {
	                toLiveRoom(context, param);
	            }

	            @Override
	            public void onFail(int code, String msg) {
	            }
	        });
	    }
	}
	
	/**
	 * 跳转直播页面
	 */
	private static void toLiveRoom(Context context, String param){
	     // The room id is the text after the first "=", or the whole param when there is none.
	     String roomId = param.substring(param.indexOf("=") + 1, param.length());
	    // Reads the customer code through the static context, not the context argument.
	    String cuscode = GoToActivity.context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");//根据直播间ID和用户编码判断开播状态
	    if (!TextUtils.isEmpty(cuscode)) {
	        JSONObject jsonBody = new JSONObject();
	        try {
	            jsonBody.put("Roomid", roomId);
	            jsonBody.put("CusCode", cuscode);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        // The dialog is shown before the request and dismissed in both the success and failure
	        // callbacks.
	        Tools.dialog(GoToActivity.context);
	        new LivePresenter().getNewLiveRoomInfo(GoToActivity.context, jsonBody, new BaseAjaxCallBack<LiveRoomInfoBean>() {
	            @Override
	            public void onSuccess(LiveRoomInfoBean response) {
	                super.onSuccess(response);

	                // Status 0 opens the preview, 1 opens the live player and 2 opens the replay
	                // player. Any other status opens nothing, but the dialog is still dismissed.
	                if (response.Data.Status == 0){  // 直播状态= 0 ：未开始；1：直播中 2：直播结束，3：未知
	                    LivePreviewDetailsActivity.launch(GoToActivity.context, response);
	                } else if (response.Data.Status == 1) {
	                    Intent intent = new Intent(GoToActivity.context, LivePlayerActivity.class);
	                    intent.putExtra("live_room_info", response);
	                    if (response != null && response.Data != null){
	                        intent.putExtra("group_id", response.Data.RoomID + "");
	                    }
	                  GoToActivity.context.startActivity(intent);
	                }  else if (response.Data.Status == 2) {  // 结束直播，跳转开播回放页面
	                    Intent intent = new Intent(GoToActivity.context, TCVodPlayerActivity.class);
	                    intent.putExtra("pusher_name", response.Data.CusName);
	                    intent.putExtra("pusher_avatar", response.Data.HEADPICPATH);
	                    // CommodityNum is cast to long and then concatenated into a string extra
	                    // named "member_count".
	                    intent.putExtra("member_count", (long) response.Data.CommodityNum + "");
	                    if (response != null && response.Data != null){
	                        intent.putExtra("group_id", response.Data.RoomID + "");
	                    }
	                   intent.putExtra("cover_pic", response.Data.PrePic);
	                   GoToActivity.context.startActivity(intent);
	                }
	                Tools.ablishDialog();
	            }

	            @Override
	            public void onFailure(int code, String errMsg) {
	                super.onFailure(code, errMsg);
	                Tools.ablishDialog();
	            }
	        });
	    } else {
	        // With no stored customer code, no request is made and login opens instead.
	        UserLoginActivity.launche(context);
	    }
	}


}
