/*
 * Turns a tapped home-page component into a screen launch, and builds the request bodies used to
 * load home pages. The two-argument onAtiong switches on Action.PageType and starts the matching
 * activity, taking its argument from Url, CN or StyleCode. The four-argument overload sends
 * actions that carry a business code to onActionWithCode, which handles search, split lists,
 * sub-homes and decoration pages with that code and hands every other known type back to the
 * two-argument switch. Coupon claims and live rooms make network calls before anything opens;
 * coupon claims share the static isGettingCupont flag with their callback. Both pkgHomePage
 * methods assemble the same {"Args": {...}} body from stored user, device and screen data.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.activity.DreamCloset.Activity_Dream_Closet_Main;
import com.belrotec.activity.DreamPlan.Main.Activity_Dream_Plan_Main;
import com.belrotec.activity.EggGame.Activity_EggGame_Main;
import com.belrotec.activity.FlipGame.Activity_FlipGame_Main;
import com.belrotec.activity.GreatestShop.Activity_GreatestShop_Main;
import com.belrotec.activity.MembersClub.Main.Activity_MembersClub_Main;
import com.belrotec.activity.MicroDistribution.Main.Activity_MicroDistribution_Main;
import com.belrotec.activity.MicroDistribution.Main.Activity_Open_Shop_Rules;
import com.belrotec.activity.Seckill.Activity_Seckill_Main;
import com.belrotec.activity.combination.GroupFragmentActivity;
import com.belrotec.activity.grass.activity.ArticleOneActivity;
import com.belrotec.activity.grass.activity.GrassActivity;
import com.belrotec.activity.grass.activity.InfoMessageListActivity;
import com.belrotec.activity.grass.activity.PersonPageActivity;
import com.belrotec.activity.groupPurchase.activity.GPJoinGroupActivity;
import com.belrotec.activity.groupPurchase.activity.GPOrderDetailActivity;
import com.belrotec.activity.groupPurchase.activity.GPOrderMainActivity;
import com.belrotec.activity.groupPurchase.activity.GPProductDetailActivity;
import com.belrotec.activity.groupPurchase.activity.GPProductListActivity;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.live.LivePresenter;
import com.belrotec.activity.live.activity.LivePlayerActivity;
import com.belrotec.activity.live.activity.LivePreviewDetailsActivity;
import com.belrotec.activity.live.activity.MBSLiveListActivity;
import com.belrotec.activity.live.activity.TCVodPlayerActivity;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.preference.MbsSubHomePageActivity;
import com.belrotec.android.activity.member.AccountSecurityActivity;
import com.belrotec.android.activity.member.ActivationCardActivity;
import com.belrotec.android.activity.member.BrandCollectActivity;
import com.belrotec.android.activity.member.CustomOrderDetailActivity;
import com.belrotec.android.activity.member.HelpAndFeedbackActivity;
import com.belrotec.android.activity.member.MessageCenterActivityV2;
import com.belrotec.android.activity.member.MyAccountActivity;
import com.belrotec.android.activity.member.MyAssetsActivity;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.member.MyRecordFittingListActivity;
import com.belrotec.android.activity.member.NewMemberRegisterActivityOne;
import com.belrotec.android.activity.member.NewMoreAddressManagerActivity;
import com.belrotec.android.activity.member.PreSaleOrderActivity;
import com.belrotec.android.activity.member.PreSaleOrderDetailActivity;
import com.belrotec.android.activity.member.RecentlyBrowseActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.member.WebRegistrationActivity;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.activity.product.CategoryActivity;
import com.belrotec.android.activity.product.DecorationPageActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import com.belrotec.android.activity.product.ProductEvaluateListActivity;
import com.belrotec.android.activity.product.WeeklyProductActivity;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.android.activity.shopping.ShopSearchResultActivity;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.activity.shopping.UniformZoneActivity;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.ui.find.DressCollocationActivity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.tencent.imsdk.core.IMContext;

import org.json.JSONException;

/**
 * 首页组件动作处理类
 *
 */
public class HomePageActionUtil
{
    /** 商品动作 */
    public final static int ACTION_PRODUCT = 99;
    /** 秒杀动作 */
    public final static int ACTION_MS = 100;
    /** 个人中心 */
    public final static int ACTION_USER = 101;
    /** 购物车动作 */
    public final static int ACTION_CART = 102;
    /** 分类动作 */
    public final static int ACTION_FENLEI = 103;
    /** 签到动作 */
    public final static int ACTION_QIANDAO = 104;
    /** URL加载，使用WebView加载器加载 */
    public final static int ACTION_URL = 105;
    /** 容易测试 */
    public final static int ACTION_JUNYI = 106;
    /** 搜索页面 */
    public final static int ACTION_SEARCH = 107;
    /** 店铺动作 */
    public final static int ACTION_Shop = 110;
    /** 优惠券领取 */
    public final static int ACTION_Coupon = 111;
    /** 抽奖活动 */
    public final static int ACTION_ChouJiang = 112;
    /**原生抽奖页*/
    public final static int ACTION_NativeChouJiang = 113;
    /**领取红包*/
    public final static int ACTION_GET_RED_PARCKET = 114;
    /**客服中心*/
    public final static int ACTION_CUSTOMER_CENTER = 115;
    /** 本页跳转 */
    public final static int ACTION_ZhuangxiuPage = 1;
    /** 攻略 */
    public final static int ACTION_ARTICLE_PAGE = 11;
    /** 穿搭 */
    public final static int ACTION_DRESS_COLLOCATION_PAGE = 13;
    /** 分列 */
    public final static int ACTION_ZhuangxiuFenLie = 7;
    /** 专题 */
    public final static int ACTION_ZhuangxiuZhuanti = 9;
    /** 9已经用了 */
    public final static int ACTION_ZhuangxiuOther = 10;
    /** 新版子分类页 */
    public final static int ACTION_NEW_SUB_HOME = 12;
    /**
     * 外部页面，使用系统浏览器加载
     */
    public final static int ACTION_OutSidePage = 3;
    /** 魔性易测 */
    public final static int ACTION_MXYC = 200;
            /**
             1我的订单
             一级页面：全部 待付款 待发货(财务确认)\n  待收货 退换货 货到付款\n 待评价
             二级页面：待发货财务未确认前显示 ；待收货\n(包含部分出货的单子)；\n待评价(包含部分评价的)
             */
    public final static int ACTION_MyOrder = 201;
    /** 我的资产 */
    public final static int ACTION_MyAssets = 202;
    /** 我的账户 */
    public final static int ACTION_MyAccount = 203;
    /** 激活卡 */
    public final static int ACTION_JHKQ = 204;
    /** 我的预约 */
    public final static int ACTION_MyBooking = 205;
    /** 梦想计划 */
    public final static int ACTION_MXJH = 206;
    /** 安全中心 */
    public final static int ACTION_ZHAQ = 207;
    /** 消息中心 */
    public final static int ACTION_Message = 208;
    /** 我的收藏 */
    public final static int ACTION_MyCollection = 209;
    /** 我的足迹 */
    public final static int ACTION_MyFootprint = 210;
    /** 微分销 */
    public final static int ACTION_WFX = 211;
    /** 盟会 */
    public final static int ACTION_Club = 212;
    /**商品评论*/
    public final static int ACTION_ProductComment = 213;
    /**二维码*/
    public final static int ACTION_QRcode = 214;
    /**登录页面*/
    public final static int ACTION_Login = 215;
    /**注册页面*/
    public final static int ACTION_Register = 216;
    /**地址管理*/
    public final static int ACTION_AddressManager = 217;
    /**我的小店*/
    public final static int ACTION_MyShop = 218;
    /**帮助中心*/
    public final static int ACTION_Help = 219;
    /**红包*/
    public final static int ACTION_RedBag = 220;
    /** 精选单品 */
    public final static int ACTION_JXDP = 230;
    /**月婴屋*/
    public final static int ACTION_MZSX = 231;
    /**组合选购*/
    public final static int ACTION_ZHLB = 232;
    /**翻牌游戏*/
    public final static int ACTION_FPYX = 233;
    /**金蛋游戏*/
    public final static int ACTION_JJDYX = 234;
    /**全部预售订单*/
    public final static int ACTION_PRESALE_ORDERLIST = 235;
    /**预售订单详情*/
    public final static int ACTION_PRESALE_ORDERDETAIL = 236;
    /**综合店*/
    public final static int ACTION_NEWSHOP = 237;
    /**上男装，上女装等跳转拼团商品列表*/
    public final static int ACTION_GroupBuyList = 238;
    /**拼团结算*/
    public final static int ACTION_GroupBuySettlement = 239;
    /** 拼团订单详情*/
    public final static int ACTION_GroupBuyOrderDetail = 240;
    /**拼团活动商品详情页或参团详情页*/
    public final static int ACTION_GroupBuyMbsPage = 241;
    /**拼团活动订单列表*/
    public final static int ACTION_GroupBuyOrderList = 242;
    /** 拼团商品详情*/
    public final static int ACTION_GroupBuyProcudtDetail = 243;
    /**本地浏览器打开网页*/
    public final static int ACTION_LOAD_URL_WITH_LOCAL_BROWSER = 3;
    /**无忧退售后详情页*/
    public final static int ACTION_CUSTOMIZED_ORDER_DETAIL =246;
    /**直播**/
    public final static int LIVE_LIST = 250;
    /**
     * Live room target. It opens only when a customer code is stored, and it may first log into
     * Tencent IM through loginTencentIM before toLiveRoom fetches the room.
     */
    public final static int LIVE_ROOM = 251;

    /**种草**/
    public final static int  ACTION_GROW_GRASS_CENTER = 260;
    /**
     * Grass-planting targets 261 to 263 follow the same gate as 260: with a stored customer code
     * their screen opens with action.Url, and without one the login page opens instead.
     */
    public final static int  ACTION_GROW_GRASS_TAG = 261;
    public final static int  ACTION_GROW_GRASS_INFO_MESSAGE_LIST= 262;
    public final static int  ACTION_GROW_GRASS_ARTICLE= 263;

    /**
     * 点击操作，判断首页组件中需要执行的动作
     *
     * @param context
     * @param action
     */
    public static void onAtiong(Context context, Action action)
    {
        // A null action launches nothing and reads no fields.
        if (action == null)
        {
            return;
        }

        // PageType selects the target. Url carries the main argument for most targets (an id, a
        // link, a status or a code). CN and StyleCode are read only by the product, decoration and
        // comment pages. A type that matches no case falls to default and opens a decoration page.
        switch (action.PageType)
        {
            // 跳转到商品详细页
        case ACTION_PRODUCT:

            // IsKit 0 opens the single-product page and IsKit 1 the suit page. Both receive
            // StyleCode and CN. Any other IsKit value opens nothing.
            if (action.IsKit == 0)
            {
                NewProductDetailsActivity.launchWithCN(context, action.StyleCode, action.CN);
            }
            if (action.IsKit == 1)
            {
                NewSuitActivity.launcheWithCN(context, action.StyleCode, action.CN);
            }
            break;
            // 如果Url取不到秒杀ID，默认不传(则秒杀跳转列表页)
        case ACTION_MS:
            // The seckill id is parsed from Url. For example, "35" gives 35, while null or "abc"
            // throws inside the try and leaves 0. The exception is swallowed, so the seckill
            // screen is launched in every case.
            int mSkillID = 0;
            try
            {
                mSkillID = Integer.valueOf(action.Url);
            }
            catch (Exception e)
            {
            }
            Activity_Seckill_Main.launche(context, mSkillID);
            break;
            // 跳转到个人中心
        case ACTION_USER:
            NewPersonalCenterActivity.launche(context);
            break;
            // 跳转到购物车
        case ACTION_CART:
            // The cart opens through an explicit intent rather than a launch helper, and it
            // carries the action text "SINGlEPAGE" spelled exactly as written.
            Intent cartIntent = new Intent(context, ModifyOrderActivity.class);
            cartIntent.setAction("SINGlEPAGE");
            context.startActivity(cartIntent);
            break;
            // 跳转到分类
        case ACTION_FENLEI:
            CategoryActivity.launche(context);
            break;
            // 直接打开线上去签到
        case ACTION_QIANDAO:
            WebRegistrationActivity.launche(context);
            break;
            // 打开一个URL，使用WebView加载器打开
        case ACTION_URL:
            // An empty Url returns without starting the in-app web page, so no blank page is
            // shown.
            if (!TextUtils.isEmpty(action.Url))
            {
                BoutiqueActivity.launche(context, action.Url);
            }
            break;
            // 大众测试，完善中
        case ACTION_JUNYI:
            UniformZoneActivity.launche(context, action.Url);
            break;
            // 搜索结果页
        case ACTION_SEARCH:
            // Null codes send the search through the generic handler in onActionSearch instead of
            // the shop search.
            onActionSearch(context, null, null, action);
            break;
            // 店铺首页
        case ACTION_Shop:
            ShopV2Activity.launche(context, action.Url);
            break;
            // 优惠券领取
        case ACTION_Coupon:
            // Url is passed on as the coupon package code. onGetCoupon checks the login before any
            // request is sent.
            onGetCoupon(context, action.Url);

            break;
            // 跳转抽奖活动，跳H5页面
        case ACTION_NativeChouJiang:
            // This is the native lottery page. It uses the decoration page with Url and CN, while
            // ACTION_ChouJiang below loads Url in the in-app web view.
            DecorationPageActivity.launcheWithCN(context, action.Url, action.CN);
            break;
        case ACTION_ChouJiang:
            if (!TextUtils.isEmpty(action.Url))
            {
                BoutiqueActivity.launche(context, action.Url);
            }
            break;
        case ACTION_GET_RED_PARCKET:
            // The red-packet matcher receives Url unchanged.
            RedPacket.matchRedPacket(context, action.Url);
            break;
        case ACTION_CUSTOMER_CENTER:
            // Url holds the customer-service id that the IM conversation is opened with.
            ImBean bean = new ImBean();
            bean.setCustomerServiceId(action.Url);
            ImUtils.getInstance().startConversation(context, bean);
            break;

        // 打开一个URL，使用用户系统浏览器加载
        case ACTION_OutSidePage:
            // ACTION_OutSidePage and ACTION_LOAD_URL_WITH_LOCAL_BROWSER share the value 3. Both
            // therefore reach this case and open Url outside the app.
            loadUrlWithLocalBrowser(context, action);
            break;
            // 打开新版子分类页
        case ACTION_NEW_SUB_HOME:
            // The empty first argument marks the platform sub-home. onActionWithCode calls the
            // same launcher with the real business code.
            MbsSubHomePageActivity.launch(context, "", action.Url);
            break;
            // 穿搭页
        case ACTION_DRESS_COLLOCATION_PAGE:
            DressCollocationActivity.launch(context);
            break;
            // 攻略页，URL拼接在cookie主机地址之后
        case ACTION_ARTICLE_PAGE:
            if (!TextUtils.isEmpty(action.Url))
            {
                // Url is a relative path appended directly to the cookie host. A host H and a path
                // P give HP, with no separator added.
                BoutiqueActivity.launche(context, Urls.getCOOKIEHOST() + action.Url);
            }
            break;
            // 以下页面使用装修页打开
        case ACTION_ZhuangxiuPage:
        case ACTION_ZhuangxiuFenLie:
        case ACTION_ZhuangxiuZhuanti:
        case ACTION_ZhuangxiuOther:
            // All four decoration types share one page, driven by Url and CN. In onActionWithCode,
            // these types are split differently.
            DecorationPageActivity.launcheWithCN(context, action.Url, action.CN);
            break;
            // 客户个性化定制详情
        case ACTION_CUSTOMIZED_ORDER_DETAIL:
            CustomOrderDetailActivity.launch(context, action.Url);
            break;
            // 魔性易测
        case ACTION_MXYC:
            Activity_Dream_Closet_Main.launche(context);
            break;
        case ACTION_MyOrder:
        	// The order status is parsed from Url, like the seckill id. A null or non-numeric Url
        	// opens MyOrderActivity with status 0.
        	int status =0;
            try
            {
            	status = Integer.valueOf(action.Url);
            }
            catch (Exception e)
            {
            }
            MyOrderActivity.launch(context, status);
            
            break;
        case ACTION_MyAssets:

            MyAssetsActivity.launche(context);
            break;
        case ACTION_MyAccount:

            MyAccountActivity.launche(context, null);
            break;
        case ACTION_JHKQ:

            ActivationCardActivity.launche(context);
            break;
        case ACTION_MyBooking:
            // 我的预约
            MyRecordFittingListActivity.launche(context);
            break;
        // 跳转梦想计划
        case ACTION_MXJH:

            Activity_Dream_Plan_Main.launche(context);

            break;
        // 跳转安全中心
        case ACTION_ZHAQ:

            AccountSecurityActivity.launche(context);
            break;
        case ACTION_Message:

            MessageCenterActivityV2.launche(context);

            break;
        case ACTION_MyCollection:

            BrandCollectActivity.launch(context);
            break;
        case ACTION_MyFootprint:

            RecentlyBrowseActivity.launch(context);
            break;
        // 微分销，进入小店
        case ACTION_WFX:
            // ACTION_WFX and ACTION_MyShop both open the micro-distribution main screen directly,
            // without the shop-opened check made by judgeIsJoin.
            Activity_MicroDistribution_Main.launche(context);
            break;
        // 跳转到梦享优俱乐部
        case ACTION_Club:

            Activity_MembersClub_Main.launche(context);

            break;
        // 商品评论
        case ACTION_ProductComment:
            ProductEvaluateListActivity.launche(context, action.StyleCode);
            break;
        // 二维码
        case ACTION_QRcode:
            MipcaActivityCapture.launche(context);
            break;
        // 登录页面
        case ACTION_Login:
            UserLoginActivity.launche(context);
            break;
        // 注册页面
        case ACTION_Register:
            NewMemberRegisterActivityOne.launche(context);
            break;
        //进入地址管理页
        case ACTION_AddressManager:
            NewMoreAddressManagerActivity.launche(context);
            break;
        //进入小店
        case ACTION_MyShop:
            Activity_MicroDistribution_Main.launche(context);
            break;
        //帮助中心
        case ACTION_Help:
            HelpAndFeedbackActivity.launche(context);
            break;
        //精选单品
        case ACTION_JXDP:
            Activity_GreatestShop_Main.launche(context);
            break;
        //月婴屋
        case ACTION_MZSX:
            WeeklyProductActivity.launch(context);
            break;
        case ACTION_ZHLB:
            GroupFragmentActivity.launch(context);
            break;
        case ACTION_FPYX:
            Activity_FlipGame_Main.launche(context);
            break;
        case ACTION_JJDYX:
            Activity_EggGame_Main.launche(context);
            break;
        case ACTION_PRESALE_ORDERLIST:
            PreSaleOrderActivity.launch(context);
            break;
        case ACTION_PRESALE_ORDERDETAIL:
            PreSaleOrderDetailActivity.launche(context,action.Url);
            break;
        case ACTION_NEWSHOP:
            ShopV2Activity.launche(context, action.Url);
            break;
        case ACTION_GroupBuyList:
            GPProductListActivity.launch(context);
            break;
        case ACTION_GroupBuySettlement:

            break;
        case ACTION_GroupBuyOrderDetail:
            GPOrderDetailActivity.launch(context, action.Url);
            break;
        case ACTION_GroupBuyOrderList:
            GPOrderMainActivity.launch(context);
            break;
        case ACTION_GroupBuyMbsPage:
            GPJoinGroupActivity.launch(context, null, action.Url);
            break;
        case ACTION_GroupBuyProcudtDetail:
            GPProductDetailActivity.launch(context,action.Url);
            break;
            //直播 **直播列表页
        case LIVE_LIST:
            // The live list needs a stored customer code. Without one, only the login page is
            // started.
            if(!TextUtils.isEmpty(Tools.getCuscode(context))){
                MBSLiveListActivity.launch(context);
            }else{
                UserLoginActivity.launche(context);
            }
            break;
            //直播 **直播详情页
        case LIVE_ROOM:

            // Entering a room needs two logins: the app login, checked here through the customer
            // code, and the Tencent IM login checked below.
            if(!TextUtils.isEmpty(Tools.getCuscode(context))){
                //是否登录过im
                if(!IMContext.getInstance().getUser(Tools.getLiveUserId(context)).isLoggedIn()){
                    loginTencentIM(context,action);
                    return;
                }
                //进入直播间
                toLiveRoom(context,action);
            }else{
                UserLoginActivity.launche(context);
            }


            break;


            // 种草
            case ACTION_GROW_GRASS_CENTER:
                // Each grass-planting case uses the same gate. A non-empty customer code opens the
                // screen with Url as its argument, and otherwise the login page opens.
                if(!TextUtils.isEmpty(Tools.getCuscode(context))){
                    PersonPageActivity.launch(context,action.Url);
                }else{
                    UserLoginActivity.launche(context);
                }
                break;

            case ACTION_GROW_GRASS_TAG:
                if(!TextUtils.isEmpty(Tools.getCuscode(context))){
                    GrassActivity.launch(context, action.Url);
                }else{
                    UserLoginActivity.launche(context);
                }

                break;
            case ACTION_GROW_GRASS_INFO_MESSAGE_LIST:
                if(!TextUtils.isEmpty(Tools.getCuscode(context))){
                    InfoMessageListActivity.launch(context,action.Url);
                }else{
                    UserLoginActivity.launche(context);
                }

                break;
            case ACTION_GROW_GRASS_ARTICLE:
                if(!TextUtils.isEmpty(Tools.getCuscode(context))){
                    ArticleOneActivity.launch(context,action.Url);
                }else{
                    UserLoginActivity.launche(context);
                }

                break;


        // Types with no case, including numbers that no constant names, are treated as decoration
        // pages keyed by Url and CN.
        default:
            // 以下回退到使用URL加载
            DecorationPageActivity.launcheWithCN(context, action.Url, action.CN);
            break;
        }
    }
    /**
     * 使用本地浏览器打开超链接
     * 
     * @param context
     * @param action
     */
    private static void loadUrlWithLocalBrowser(Context context, Action action)
    {
        // A null action or an empty Url returns before any VIEW intent is built.
        if (action == null || TextUtils.isEmpty(action.Url))
        {
            return;
        }
        Uri uri = Uri.parse(action.Url);
        // ACTION_VIEW lets the system choose any app that handles the URI. If none does, Android
        // throws ActivityNotFoundException, and this method does not catch it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    /**
     * 判断是否已开通小店
     * 
     * @param context
     */
    private static void judgeIsJoin(Context context)
    {
        // The body is built with fastjson and carries the customer code and its encrypted form.
        // mJudgeIsJoinCallBack then opens either the shop main screen or the shop-opening rules.
        JSONObject obj = new JSONObject();
        obj.put("cusCode", Tools.getCuscode(context));
        obj.put("EncryptCusCode", Tools.getEnCuscode(context));

        MicroDistributionBusinessManager.IsDistribution(context, obj.toJSONString(), new mJudgeIsJoinCallBack(context));
    }
    /**
     * 点击操作，判断首页组件中包含专题编号
     *
     * @param context
     * @param action
     */
    public static void onAtiong(Context context, String businessCode, String collectingCode, Action action)
    {
        // A null action is dropped before the business code is examined.
        if (action == null)
        {
            return;
        }
        // No business code means a platform page, so the plain switch handles it. With a code, the
        // code-aware routing below is used.
        if (TextUtils.isEmpty(businessCode))
        {
            onAtiong(context, action);
        }
        else
        {

            onActionWithCode(context, businessCode, collectingCode, action);
        }
    }
    /**
     * 替换首页动作使用代码实现
     * @param context
     * @param businessCode
     * @param collectingCode
     * @param action
     */
    static void onActionWithCode(Context context, String businessCode, String collectingCode, Action action)
    {
        // When reached from onAtiong, businessCode here is always non-empty. collectingCode may
        // still be empty.
        switch (action.PageType)
        {
        // This type is handled here directly and opens the same order-detail screen with Url as in
        // the two-argument switch.
        case ACTION_CUSTOMIZED_ORDER_DETAIL:
            CustomOrderDetailActivity.launch(context, action.Url);
            break;
        // 默认搜索页面的动作
        case ACTION_SEARCH:
            // The shop search variant splits businessCode into shop and brand codes.
            onActionSearch(context, businessCode, collectingCode, action);
            break;
        // 以下操作默认
        case ACTION_Shop:
        case ACTION_PRODUCT:
        case ACTION_MS:
        case ACTION_USER:
        case ACTION_CART:
        case ACTION_FENLEI:
        case ACTION_QIANDAO:
        case ACTION_URL:
        case ACTION_JUNYI:
        case ACTION_Coupon:
        case ACTION_ChouJiang:
        case ACTION_NativeChouJiang:
        case ACTION_MXYC:
        case ACTION_MyOrder:
        case ACTION_MyAssets:
        case ACTION_MyAccount:
        case ACTION_JHKQ:
        case ACTION_MyBooking:
        case ACTION_MXJH:
        case ACTION_ZHAQ:
        case ACTION_Message:
        case ACTION_MyCollection:
        case ACTION_MyFootprint:
        case ACTION_WFX:
        case ACTION_Club:
        case ACTION_ProductComment:
        case ACTION_QRcode:
        case ACTION_Login:
        case ACTION_Register:
        case ACTION_AddressManager:
        case ACTION_MyShop:
        case ACTION_Help:
        case ACTION_JXDP:
        case ACTION_MZSX:
        case ACTION_ZHLB:
        case ACTION_FPYX:
        case ACTION_JJDYX:
        case ACTION_PRESALE_ORDERLIST:
        case ACTION_PRESALE_ORDERDETAIL:
        case ACTION_NEWSHOP:
        case ACTION_GroupBuyList:
        case ACTION_GroupBuySettlement:
        case ACTION_GroupBuyOrderDetail:
        case ACTION_GroupBuyMbsPage:
        case ACTION_GroupBuyOrderList:
        case ACTION_GroupBuyProcudtDetail:
        case ACTION_GET_RED_PARCKET:
        case ACTION_CUSTOMER_CENTER:
        case ACTION_OutSidePage:
        case LIVE_ROOM:
        case ACTION_GROW_GRASS_CENTER:
        case ACTION_GROW_GRASS_TAG:
        case ACTION_GROW_GRASS_INFO_MESSAGE_LIST:
        case ACTION_GROW_GRASS_ARTICLE:
            // The types listed above ignore both codes and behave exactly as in the two-argument
            // switch. Types missing from the list, such as 9, 10, 11, 13 and 250, reach default
            // instead and open a decoration page with the business code.
            onAtiong(context, action);
            break;
        // 本页跳转
        case ACTION_ZhuangxiuPage:
            // This opens the same page as the two-argument path, keyed by Url and CN, and does not
            // use the business code.
            DecorationPageActivity.launcheWithCN(context, action.Url, action.CN);
            break;
        case ACTION_ZhuangxiuFenLie:
            // An empty Url stops here with nothing launched.
            if (TextUtils.isEmpty(action.Url))
            {
                return;
            }
            // Without a collecting code, the three-argument launcher gets the business code and
            // Url. With one, the five-argument launcher also gets it, with false as its last flag.
            if (TextUtils.isEmpty(collectingCode))
            {
                DecorationPageActivity.launche(context, businessCode, action.Url);
            }
            else
            {
                DecorationPageActivity.launche(context, businessCode, collectingCode, action.Url, false);
            }

            break;
            // 打开调整的新版子分类页面
        case ACTION_NEW_SUB_HOME:
            // This passes the real business code where the two-argument switch passes an empty
            // string.
            MbsSubHomePageActivity.launch(context, businessCode, action.Url);
            break;
        default:
            // The default is the same as the split-list case: an empty Url launches nothing, and
            // otherwise a decoration page opens with the business code and, when present, the
            // collecting code.
            if (TextUtils.isEmpty(action.Url))
            {
                return;
            }
            if (TextUtils.isEmpty(collectingCode))
            {
                DecorationPageActivity.launche(context, businessCode, action.Url);
            }
            else
            {
                DecorationPageActivity.launche(context, businessCode, collectingCode, action.Url, false);
            }
        }
    }

    /**
     * This flag is shared by every caller and every context. It is set true when a coupon request
     * is built and cleared by either GetAgreeContentCallBack outcome, so taps inside that window
     * send no second request.
     */
    static boolean isGettingCupont = false;
    private static void onActionSearch(final Context ctx, final String businessCode, final String collectingCode, final Action action)
    {
        // Without a business code, GoToActivity parses Url and opens its own target. With one,
        // ShopSearchUtil parses Url and hands back an intent, which is redirected to the shop
        // search result screen.
        if (TextUtils.isEmpty(businessCode))
        {
            new GoToActivity(ctx).delSearchClickParamsAction(action.Url);
        }
        else
        {
            ShopSearchUtil util = new ShopSearchUtil();

            util.setOnShopSearchListener(new ShopSearchUtil.OnShopSearchListener()
            {
                @Override
                public void shopSearch(Intent intent)
                {
                    try
                    {
                        String bCode = null;
                        String shopCode = null;
                        // businessCode packs the shop code and brand code as "shop|brand". For
                        // example, "S01|B02" gives shopCode S01 and brandCode B02. The bar is
                        // escaped because split takes a regular expression.
                        if (businessCode.contains("|"))
                        {
                            String[] splitCodes = businessCode.split("\\|");
                            shopCode = splitCodes[0];
                            bCode = splitCodes[1];
                        }
                        intent.putExtra("brandCode", String.valueOf(bCode));
                        intent.putExtra("shopCode", shopCode);
                        // setClass replaces whatever component the util placed on the intent. The
                        // extras already put on it, including the two codes, stay attached.
                        intent.setClass(ctx, ShopSearchResultActivity.class);
                        ctx.startActivity(intent);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // The listener was registered first so that the intent built from Url reaches the
            // redirect above.
            util.delSearchClickParamsAction(ctx, action.Url);
        }
    }

    private static void onGetCoupon(Context context, String packageCode)
    {
        // The login state is read from the "user" preferences. u_cuscode is the customer code and
        // u_cusdes is sent as its encrypted form. Both default to an empty string.
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String u_cuscode = preferences.getString("u_cuscode", "");
        String u_cusdes = preferences.getString("u_cusdes", "");
        try
        {
            // The progress dialog is shown before the login check. The missing-login branch closes
            // it at once, while the request path leaves it for GetAgreeContentCallBack to close.
            Tools.dialog(context);
            if (!TextUtils.isEmpty(u_cuscode))
            {

                requestGetCupontData(context, packageCode, u_cuscode, u_cusdes);
            }
            else
            {
                Tools.ablishDialog();
                ToastUtil.alert(context, "请先登录，再继续领券..");
                context.startActivity(new Intent(context, UserLoginActivity.class));
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * This handles the coupon-claim reply. Both outcomes clear isGettingCupont and close the
     * progress dialog, so a later tap can send a new request.
     */
    static class GetAgreeContentCallBack extends FinalAjaxCallBack
    {
        Context ctx;

        public GetAgreeContentCallBack(Context ctx)
        {
            super();
            this.ctx = ctx;
        }
        @Override
        public void onSuccess(String t)
        {
            super.onSuccess(t);
            isGettingCupont = false;
            Tools.ablishDialog();
            // A toast appears only when the basic result check passes and the server message is
            // non-blank. A failed check shows nothing from this callback.
            if (BasePackageParser.getBasicResult(ctx, t))
            {
                String msg = BasePackageParser.getBasciMessage(t);
                if (msg != null && !msg.trim().equals(""))
                {
                    Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                }
            }
        }
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg)
        {
            super.onFailure(t, errorNo, strMsg);
            isGettingCupont = false;
            Tools.ablishDialog();
        }
    }
    // 获取优惠券
    private static void requestGetCupontData(Context context, String packageCode, String cuscode, String cusdes)
    {
        try
        {
            // A request already in flight makes this call return with nothing sent.
            if (isGettingCupont)
            {
                return;
            }
            isGettingCupont = true;
            org.json.JSONObject object = new org.json.JSONObject();
            object.put("packageCode", packageCode);
            object.put("cusCode", cuscode);
            object.put("EncryptCusCode", cusdes);
            // Platform "11" is the same value that both home-page payload builders send.
            object.put("platform", "11");
            object.put("devCode", Tools.getDeviceId(context));

            // The body is sent as text, and the reply goes to GetAgreeContentCallBack, which
            // resets the in-flight flag.
            BaseBusinessManager.getCupont(context, object.toString(), new GetAgreeContentCallBack(context));
        }
        catch (Exception e)
        {
        }
    }
    /**
     *
     * 首页参数组装
     *
     * @param context
     * @param customPageIdentity 微页面代码
     * @param businessCode 给了代表是商户的首页。否则是平台的首页。
     * @param collectingCode
     * @return
     */
    public static org.json.JSONObject pkgHomePageDataToJsonObject(Context context, String customPageIdentity, String businessCode,
            String collectingCode, boolean preView)
    {
        // Any failure while building the body returns null instead of a partial object, so callers
        // must handle null.
        try
        {
            org.json.JSONObject mJSONObject = new org.json.JSONObject();
            String cuscode = Tools.getCuscode(context);

            // A null or blank customer code is replaced with Tools.getGUID(), so cuscode is put
            // into the body on both branches.
            if (cuscode == null || cuscode.trim().equals(""))
            {
                cuscode = Tools.getGUID();
                mJSONObject.put("cuscode", cuscode);
            }
            else
            {
                mJSONObject.put("cuscode", cuscode);
            }

            mJSONObject.put("devCode", Tools.getDeviceId(context));
            mJSONObject.put("Platform", "11");
            // A platform home sends BusinessType "0" with BusinessCode "1". A merchant home sends
            // type "1" with the given code.
            if (TextUtils.isEmpty(businessCode))
            {
                mJSONObject.put("BusinessType", "0");
                mJSONObject.put("BusinessCode", "1");
            }
            else
            {
                // 商户业务代码类型（0表示默认值，1表示商户编号）
                mJSONObject.put("BusinessType", "1");
                // 商户业务代码
                mJSONObject.put("BusinessCode", businessCode);
            }
            // 采集代码
            if (!TextUtils.isEmpty(collectingCode))
            {
                mJSONObject.put("CollectingCode", collectingCode);
            }
            // 版本号
            mJSONObject.put("VersionNumber", Tools.getAppVersionCode(context));
            // 相对手机屏幕组件宽度比
            mJSONObject.put("PartRateWidth", HomeActivityV2.ScreenWidth);
            // 相对手机屏幕组件长度比
            mJSONObject.put("PartRateHeight", HomeActivityV2.ScreenHeigth);

            // The network type, version code and HomeActivityV2 screen sizes are read at call
            // time, so a body built before those static sizes are set carries their current
            // values.
            mJSONObject.put("network", Tools.getNetworkType(context));

            // 是否刷新
            mJSONObject.put("RefreshCache", true);
            // 预览标识
            mJSONObject.put("PreView", preView);
            // 分页及微页面代码
            mJSONObject.put("pageIndex", 1);
            // Every call asks for the first page of 20 components and sets RefreshCache to true.
            // Paging values are never taken from the caller.
            mJSONObject.put("pageSize", 20);
            mJSONObject.put("CustomPageIdentity", customPageIdentity);
            org.json.JSONObject obj = new org.json.JSONObject();

            // The fields are wrapped under a single "Args" key, giving {"Args": {cuscode, devCode,
            // ...}}.
            obj.put("Args", mJSONObject);
            return obj;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     *
     * 首页参数组装
     *
     * @param context
     * @param customPageIdentity 微页面代码
     * @param businessCode 给了代表是商户的首页。否则是平台的首页。
     * @param collectingCode
     * @return
     */
    public static String pkgHomePageData(Context context, String customPageIdentity, String businessCode,
            String collectingCode)
    {
        // This builds the same Args body as pkgHomePageDataToJsonObject but without the PreView
        // field, and returns it as text. Any failure returns null.
        try
        {
            org.json.JSONObject mJSONObject = new org.json.JSONObject();
            String cuscode = Tools.getCuscode(context);

            if (cuscode == null || cuscode.trim().equals(""))
            {
                cuscode = Tools.getGUID();
                mJSONObject.put("cuscode", cuscode);
            }
            else
            {
                mJSONObject.put("cuscode", cuscode);
            }

            mJSONObject.put("devCode", Tools.getDeviceId(context));
            mJSONObject.put("Platform", "11");
            if (TextUtils.isEmpty(businessCode))
            {
                mJSONObject.put("BusinessType", "0");
                mJSONObject.put("BusinessCode", "1");
            }
            else
            {
                // 商户业务代码类型（0表示默认值，1表示商户编号）
                mJSONObject.put("BusinessType", "1");
                // 商户业务代码
                mJSONObject.put("BusinessCode", businessCode);
            }
            // 采集代码
            if (!TextUtils.isEmpty(collectingCode))
            {
                mJSONObject.put("CollectingCode", collectingCode);
            }
            // 版本号
            mJSONObject.put("VersionNumber", Tools.getAppVersionCode(context));
            // 相对手机屏幕组件宽度比
            mJSONObject.put("PartRateWidth", HomeActivityV2.ScreenWidth);
            // 相对手机屏幕组件长度比
            mJSONObject.put("PartRateHeight", HomeActivityV2.ScreenHeigth);

            mJSONObject.put("network", Tools.getNetworkType(context));

            // 是否刷新
            mJSONObject.put("RefreshCache", true);

            // 分页及微页面代码
            mJSONObject.put("pageIndex", 1);
            mJSONObject.put("pageSize", 20);
            mJSONObject.put("CustomPageIdentity", customPageIdentity);
            org.json.JSONObject obj = new org.json.JSONObject();

            obj.put("Args", mJSONObject);
            // The body is serialized once here, so callers receive the text form of {"Args":
            // {...}}.
            return obj.toString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    //腾讯im登录
    private static void loginTencentIM(final Context context, final Action action) {
        // Login is attempted only when a live user code is stored. The IM id and password come
        // from the stored live credentials, and only the success callback continues to toLiveRoom.
        if (!TextUtils.isEmpty(Tools.getLiveUserCode(context))) {
            UserLoginActivity.checkLogin(context, Tools.getLiveUserId(context), Tools.getLiveUserPassword(context), new UserLoginActivity.OnLiveLoginListener() {
                @Override
                public void onSuccess(org.json.JSONObject jsonObject) {
                    toLiveRoom(context,action);
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }
    }


    //跳转直播间
    private static void toLiveRoom(final Context ctx, Action action){
        // The customer code is checked again because it is sent as CusCode. Without it, the login
        // page opens and no request is made.
        String customerId = Tools.getCuscode(ctx);
        if (!TextUtils.isEmpty(customerId)) {
            org.json.JSONObject jo = new org.json.JSONObject();
            try {
                // Url carries the room id that the room-info request looks up.
                jo.put("Roomid", action.Url);
                jo.put("CusCode", customerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is closed by both callbacks. The success callback closes it even when the
            // reply has no Data or an unrecognized status.
            Tools.dialog(ctx);
            new LivePresenter().getNewLiveRoomInfo(ctx, jo, new BaseAjaxCallBack<LiveRoomInfoBean>() {
                @Override
                public void onSuccess(LiveRoomInfoBean liveRoomInfoBean) {
                    super.onSuccess(liveRoomInfoBean);
                    if (null != liveRoomInfoBean && null != liveRoomInfoBean.Data) {

                        // Status 0 opens the preview page, 1 the live player and 2 the replay
                        // player. Any other status opens nothing.
                        if (liveRoomInfoBean.Data.Status == 0) {
                            //预告

                            LivePreviewDetailsActivity.launch(ctx,  liveRoomInfoBean);

                        } else if (liveRoomInfoBean.Data.Status == 1) {
                            //直播中

                            Intent intent = new Intent(ctx, LivePlayerActivity.class);
                            //直播结束传递直播详情bean
                            intent.putExtra("live_room_info", liveRoomInfoBean);
                            if (liveRoomInfoBean.Data != null){
                                // The group id is RoomID converted to text by concatenation. For
                                // example, room 123 gives "123".
                                intent.putExtra("group_id", liveRoomInfoBean.Data.RoomID+"");
                            }
                            ctx.startActivity(intent);

                        } else if (liveRoomInfoBean.Data.Status == 2) {
                            //直播回放

                            Intent intent = new Intent(ctx, TCVodPlayerActivity.class);
                            intent.putExtra("pusher_name",  liveRoomInfoBean.Data.CusName);
                            intent.putExtra("pusher_avatar", liveRoomInfoBean.Data.HEADPICPATH);
                            // CommodityNum is cast to long and then turned into text for
                            // member_count. For example, 8 becomes "8".
                            intent.putExtra("member_count", (long) liveRoomInfoBean.Data.CommodityNum+"");
                            if (liveRoomInfoBean.Data != null){
                                intent.putExtra("group_id", liveRoomInfoBean.Data.RoomID+"");
                            }
                            intent.putExtra("cover_pic", liveRoomInfoBean.Data.PrePic);
                            ctx.startActivity(intent);
                        }
                    }
                    Tools.ablishDialog();

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Tools.ablishDialog();
                }
            });

        } else {
            UserLoginActivity.launche(ctx);
        }
    }

    /**
     * This handles the reply to judgeIsJoin. A true result from GetBooleanResultN opens the shop
     * main screen, and any other result opens the shop-opening rules page. A failure only runs the
     * base handler and opens nothing.
     */
    static class mJudgeIsJoinCallBack extends FinalAjaxCallBack
    {
        public Context ctx;

        public mJudgeIsJoinCallBack(Context ctx)
        {
            super();
            this.ctx = ctx;
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg)
        {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t)
        {
            super.onSuccess(t);
            if (MicroDistributionParser.GetBooleanResultN(t))
            {
                Activity_MicroDistribution_Main.launche(ctx);
            }
            else
            {
                // 进入开店规则页面
                Activity_Open_Shop_Rules.launche(ctx);
            }
        }
    }
}
