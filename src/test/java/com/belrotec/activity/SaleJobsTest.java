/*
 * Runs the flash-sale, update-check, card-coupon and pre-sale screens under Robolectric against
 * the ShopServerRule's server, whose catalogue JSON each test edits to set up data and later reads
 * back to check what the app sent. Every test starts signed in as M0001 through signIn, and each
 * builds screens directly or follows the home page's links through StoreJobsTest. Screen texts are
 * polled until a condition holds, and then the server's state is asserted. The helpers waitFor,
 * size32 and submitOnceTheBalanceIsBack are shared, and the static ones are also open to other
 * test classes.
 */
package com.belrotec.activity;

import static com.belrotec.AppStartTest.screenTexts;
import static com.belrotec.AppStartTest.tap;
import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.DownloadUpdate.UpdateDialogActivity;
import com.belrotec.activity.Seckill.Activity_Seckill_Main;
import com.belrotec.activity.Seckill.Activity_Seckill_Remind;
import com.belrotec.activity.mbs8.StoreJobsTest;
import com.belrotec.android.activity.member.PreSaleOrderActivity;
import com.belrotec.android.activity.member.PreSaleOrderDetailActivity;
import com.belrotec.android.activity.member.PreSaleOrderSearchActivity;
import com.belrotec.android.activity.shopping.ShoppingJobsTest;
import com.google.gson.JsonArray;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import org.robolectric.shadows.ShadowDialog;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.activity.order.ModifyPresaleNotiyPhoneActivity;
import com.belrotec.activity.order.PreSaleOrderSettlementActivity;
import com.belrotec.server.PreSaleApi;
import com.belrotec.server.ProductApi;
import com.belrotec.activity.order.ShowPayResult;
import com.belrotec.activity.MembersClub.ClubJobsTest;
import com.belrotec.AppStartTest;
import com.belrotec.activity.coupon.ActivityChannelPromote;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.activity.getcardcoupon.GetCardCouponListActivity;
import com.belrotec.android.activity.member.SettingActivity;
import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Flash sale, update check and card coupons, each from its start as the app joins it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SaleJobsTest {

    /**
     * Its state().catalogue is the live JSON the tests change and assert on, and
     * ProductApi.ADDRESSES and PreSaleApi act on the same state.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Used for intents and for the "user" preferences that tests clear to start signed out.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Signed in as member M0001, stored the way the login screen stores it. */
    @Before
    public void signIn() {
        // Runs before every test, so tests that need a signed-out start clear the "user"
        // preferences themselves; the reminder test calls it again mid-test to sign back in.
        StoreJobsTest.signIn(shop, "M0001");
    }

    @Test
    public void flashSaleShowsTheServersSessionsAndTheRunningSessionsProducts() throws Exception {
        Intent intent = new Intent(app, Activity_Seckill_Main.class).putExtra("currIndex", 0);
        Activity a = Robolectric.buildActivity(Activity_Seckill_Main.class, intent).setup().get();
        List<String> texts = waitForTexts(a, t -> t.contains("修身休闲西裤") && t.contains("儿童纯棉卫衣"), 20_000);
        // Each expected text only needs to be a substring of some shown text, so labels wrapped in
        // longer texts still count.
        for (String s : new String[]{"今日疯抢", "明日开抢", "抢购中", "即将开始", "亚麻长袖衬衫", "修身休闲西裤", "儿童纯棉卫衣", "羊毛针织开衫"}) {
            assertTrue(s + " in " + texts, texts.stream().anyMatch(t -> t.contains(s)));
        }

        // The next day's session is withdrawn; pulling the first page down reloads the sessions.
        shop.state().catalogue.getAsJsonArray("seckill").remove(1);
        // The pull-to-refresh scroll view of the pager's first page, which receives the drag.
        View page = ((ViewPager) a.findViewById(R.id.am_vPager)).getChildAt(0).findViewById(R.id.pull_refresh_scrollview);
        long t0 = SystemClock.uptimeMillis();
        // The drag is built by hand: DOWN at y=100, then thirty MOVEs from y=120 to y=700 in steps
        // of 20, each stamped t0+y, and UP at t0+800.
        page.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) page.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        // Wait until the withdrawn day's session heading is gone, which shows the refresh reloaded
        // the sessions.
        texts = waitForTexts(a, t -> !t.contains("明日开抢"), 20_000);
        // That session's product has to disappear with it, while today's heading stays.
        assertFalse(texts.toString(), texts.contains("明日开抢") || texts.contains("羊毛针织开衫"));
        assertTrue(texts.toString(), texts.contains("今日疯抢"));
    }

    @Test
    public void updateCheckOffersAnUpdateOnlyWhenTheServersVersionIsNewer() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_check_update).performClick();
        // The catalogue's published version is not yet newer, so the check only toasts that the
        // app is up to date and starts nothing.
        waitFor(settings, () -> "当前已经是最新版了哦".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(settings).getNextStartedActivity());

        JsonObject published = shop.state().catalogue.getAsJsonObject("app");
        published.addProperty("versionCode", "2");
        published.addProperty("updateMess", "修复若干问题");
        // The download URL points at the test server's own address.
        published.addProperty("updateUrl", shop.server().url() + "/app/shop.apk");
        settings.findViewById(R.id.ll_check_update).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor(settings, () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ((VersionJSONSAnalysis.VersionMSG) next.getSerializableExtra("versionMSG")).VersionCode);
        // The dialog is built from the very intent the settings screen sent, so it reads the
        // serialized versionMSG extra.
        Activity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, next).setup().get();
        assertTrue(screenTexts(dialog).toString(), screenTexts(dialog).stream().anyMatch(t -> t.contains("修复若干问题")));
    }

    @Test
    public void cardCouponListShowsTheCardsOfTheProductsBrandOrTheCartsStore() throws Exception {
        // flag 0 is the product-page entry: the style and the brand code, passed as a long, select
        // the cards shown.
        Intent fromProduct = new Intent(app, GetCardCouponListActivity.class).putExtra("StyleCode", "P1001")
                .putExtra("BrandCode", 101L).putExtra("flag", 0);
        Activity a = Robolectric.buildActivity(GetCardCouponListActivity.class, fromProduct).setup().get();
        List<String> texts = waitForTexts(a, t -> t.contains("北岸满减券"), 20_000);
        // Only brand 101's card is expected here; the children's-wear card must be absent.
        assertTrue(texts.toString(), texts.contains("北岸满减券") && !texts.contains("童装优惠卡"));

        // flag 1 is the cart entry, which passes only the store's ShipperCode S02.
        Intent fromCart = new Intent(app, GetCardCouponListActivity.class).putExtra("ShipperCode", "S02").putExtra("flag", 1);
        Activity b = Robolectric.buildActivity(GetCardCouponListActivity.class, fromCart).setup().get();
        texts = waitForTexts(b, t -> t.contains("满100元可用"), 20_000);
        assertTrue(texts.toString(), texts.contains("小树") && !texts.contains("北岸满减券"));
    }

    @Test
    public void flashSaleRemindersAreSetListedAndCancelled() throws Exception {
        // Clearing the stored "user" preferences starts the test signed out.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        Activity sale = StoreJobsTest.link(HomePageActionUtil.ACTION_MS, "", Activity_Seckill_Main.class);
        waitForTexts(sale, t -> t.contains("羊毛针织开衫"), 20_000);
        // A signed-out tap on the reminder button must open the login page and store no reminder
        // on the server.
        tap(StoreJobsTest.text(sale.getWindow().getDecorView(), "提醒我"));
        // Read from the application's record of started activities rather than the sale screen's.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shop.state().catalogue.getAsJsonArray("remindList").size());

        signIn();
        List<String> texts = null;
        // Each pass taps the first remaining reminder button and waits until the cancel label
        // appears i times. After two passes the server holds two reminders and no reminder button
        // is left.
        for (int i = 1; i <= 2; i++) {
            tap(StoreJobsTest.text(sale.getWindow().getDecorView(), "提醒我"));
            // A final copy of i, needed inside the lambda.
            int n = i;
            // Splitting with limit -1 keeps trailing empty strings, so the count of pieces minus
            // one counts every occurrence, even one at the end of a text.
            texts = waitForTexts(sale, t -> t.split("取消提醒", -1).length - 1 == n, 20_000);
            assertEquals(n, shop.state().catalogue.getAsJsonArray("remindList").size());
        }
        assertFalse(texts.toString(), texts.contains("提醒我"));

        // The remind icon opens the member's own reminder list.
        tap(sale.findViewById(R.id.remind));
        Activity mine = StoreJobsTest.next(Activity_Seckill_Remind.class);
        texts = waitForTexts(mine, t -> t.contains("羊毛针织开衫") && t.contains("儿童纯棉卫衣"), 20_000);
        // Both reminded products and their prices are listed, and the shirt that was never
        // reminded is not.
        assertTrue(texts.toString(), texts.contains("￥259") && texts.contains("￥69") && !texts.contains("亚麻长袖衬衫"));
        tap(StoreJobsTest.text(mine.getWindow().getDecorView(), "取消提醒"));
        // Cancelling from the list removes one server reminder, leaving 1 of the 2.
        waitFor(mine, () -> shop.state().catalogue.getAsJsonArray("remindList").size() == 1);
        // A freshly opened sale screen shows one product reminded and one not.
        Activity again = StoreJobsTest.link(HomePageActionUtil.ACTION_MS, "", Activity_Seckill_Main.class);
        texts = waitForTexts(again, t -> t.contains("提醒我") && t.contains("取消提醒"), 20_000);
        assertTrue(texts.toString(), texts.contains("提醒我") && texts.contains("取消提醒"));
    }

    @Test
    public void couponsAreDrawnFromTheChannelPromotionAndFromHomePageLinks() throws Exception {
        // Signs in as M0002 instead of the @Before member, whose cards this test starts from.
        StoreJobsTest.signIn(shop, "M0002");
        Activity main = AppStartTest.startApp();
        // the start's other answers show dialogs of their own (an ad, the home page's loading) before or after it
        waitFor(main, () -> shownDialog(R.id.value_money) != null);
        // Tapping the coupon dialog's image leads to the channel-promotion screen.
        tap(shownDialog(R.id.value_money).findViewById(R.id.img));
        Activity channel = StoreJobsTest.next(ActivityChannelPromote.class);
        assertTrue(screenTexts(channel).contains("20"));
        tap(channel.findViewById(R.id.img));
        // the screen's own start-up answer (its description ad, which this promotion lacks: "广告不存在") can toast
        // after the coupon's answer, so each answer's toast is looked for among the shown ones, not as the latest
        waitFor(channel, () -> ShadowToast.showedToast("优惠券领取成功.."));
        // The same member object is read after each draw, so these checks rely on the server
        // changing that member in place.
        JsonObject member = member("M0002");
        assertEquals("[\"G01\"]", member.getAsJsonArray("cards").toString());

        // The home page's coupon link for G02 adds it after G01.
        StoreJobsTest.follow(main, HomePageActionUtil.ACTION_Coupon, "G02");
        waitFor(main, () -> ShadowToast.showedToast("领取成功，童装优惠卡已放入您的账户"));
        assertEquals("[\"G01\",\"G02\"]", member.getAsJsonArray("cards").toString());
        // Drawing G01 a second time is refused, and the card count stays at 2.
        StoreJobsTest.follow(main, HomePageActionUtil.ACTION_Coupon, "G01");
        waitFor(main, () -> ShadowToast.showedToast("您已领取过该优惠券"));
        assertEquals(2, member.getAsJsonArray("cards").size());
    }

    @Test
    public void aCouponLinkTappedSignedOutOpensTheLoginPageAndLeavesNoLoading() throws Exception {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        Activity main = AppStartTest.startApp();
        // Following a coupon link while signed out must go straight to login with the sign-in
        // toast.
        StoreJobsTest.follow(main, HomePageActionUtil.ACTION_Coupon, "G01");
        assertEquals(UserLoginActivity.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        assertEquals("请先登录，再继续领券..", ShadowToast.getTextOfLatestToast());
        // Afterwards no progress dialog may still be showing.
        waitFor(main, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    /**
     * Linear scan of the catalogue's members by cuscode; returns null when none matches.
     */
    private JsonObject member(String cuscode) {
        for (com.google.gson.JsonElement m : shop.state().catalogue.getAsJsonArray("members")) {
            if (cuscode.equals(m.getAsJsonObject().get("cuscode").getAsString())) return m.getAsJsonObject();
        }
        return null;
    }

    /** The member's delivery address, as the address screen saves it. */
    private void address(String cuscode) {
        JsonObject a = new JsonObject();
        for (String[] kv : new String[][]{{"ID", "1"}, {"AccepterName", "林小雨"}, {"Mobile", "13800000001"}, {"Province", "广东省"},
                {"City", "广州市"}, {"District", "天河区"}, {"Address", "体育西路1号"}, {"PostCode", "510620"}}) a.addProperty(kv[0], kv[1]);
        // Stored under cuscode + "/1", the key the preSaleOrders test later reads back as
        // "M0001/1".
        ProductApi.ADDRESSES.get(shop.state()).put(cuscode + "/1", a);
    }

    @Test
    public void preSaleDepositIsOrderedFromTheProductPage() throws Exception {
        address("M0001");
        Activity page = StoreJobsTest.product("修身休闲西裤");
        waitForTexts(page, t -> t.contains("支付定金"), 20_000);
        tap(page.findViewById(R.id.zhifuDinjinLayout));
        // The latest pop-up window is the size chooser opened by the deposit tap.
        View sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sizes.findViewById(R.id.tv_sure));
        // Confirming before choosing a size is refused with a toast.
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        View size = StoreJobsTest.text(sizes, "32");
        while (size.getParent() != sizes.findViewById(R.id.size_layout)) size = (View) size.getParent();
        tap(size);
        tap(sizes.findViewById(R.id.tv_sure));
        Activity settle = StoreJobsTest.next(PreSaleOrderSettlementActivity.class);
        List<String> texts = waitForTexts(settle, t -> t.contains("体育西路1号"), 20_000);
        // ￥50.0 is the deposit and ￥179.0 the rest still to pay.
        assertTrue(texts.toString(), texts.contains("修身休闲西裤") && texts.contains("￥50.0") && texts.contains("￥179.0"));
        // the balance notice goes to another phone
        tap(settle.findViewById(R.id.rl_phone));
        Intent toPhone = StoreJobsTest.nextIntent();
        Activity phone = Robolectric.buildActivity(ModifyPresaleNotiyPhoneActivity.class, toPhone).setup().get();
        assertTrue(screenTexts(phone).contains("尾款通知手机"));   // its title
        // Emptying the field shows its hint. The three submits then check, in order, an empty
        // number, a seven-digit one and a valid eleven-digit one.
        tap(phone.findViewById(R.id.iv_cancel));   // the field emptied shows what it asks for
        assertEquals("请输入手机号码", String.valueOf(((EditText) phone.findViewById(R.id.et_content)).getHint()));
        tap(phone.findViewById(R.id.tv_sumbit));
        assertEquals("手机号码不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_content)).setText("1390000");
        tap(phone.findViewById(R.id.tv_sumbit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_content)).setText("13900000009");
        tap(phone.findViewById(R.id.tv_sumbit));
        assertTrue(phone.isFinishing());
        // The phone screen's result is passed to the settlement screen by hand, since Robolectric
        // does not deliver it on its own.
        shadowOf(settle).receiveResult(toPhone, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertTrue(screenTexts(settle).contains("13900000009"));
        // Using 20 of the 50 balance leaves 50 − 20 = 30.0 to pay.
        ShoppingJobsTest.useBalance(settle, settle.findViewById(R.id.layout_pay_value), "20");
        assertTrue(screenTexts(settle).contains("需要支付金额：￥30.0"));
        // The runnable runs twice, first against a balance of 10.00 and then 50.00, so it has to
        // work again from the same screen state.
        submitOnceTheBalanceIsBack(shop, settle, () -> {
            tap(settle.findViewById(R.id.btn_submit));
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm_pay));
        });
        waitFor(settle, () -> shop.state().catalogue.getAsJsonArray("preSaleOrders").size() == 1);
        JsonObject order = shop.state().catalogue.getAsJsonArray("preSaleOrders").get(0).getAsJsonObject();
        // Only the ware's first seven characters are compared, so the part after them is left
        // unchecked.
        assertEquals("P200104", order.get("ware").getAsString().substring(0, 7));
        // Status 0 means the order still awaits payment, because 30.0 is due at the cashier.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("13900000009", order.get("mobile").getAsString());
        Intent cashier = StoreJobsTest.nextIntent();
        // Class and price are joined into one string so that a failure shows both.
        assertEquals(CashierActivity.class.getName() + " 30.0", cashier.getComponent().getClassName() + " " + cashier.getStringExtra("price"));
        // 50.00 restored minus the 20 used gives 30.00.
        assertEquals("30.00", shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().get("cashbal").getAsString());
        Activity list = StoreJobsTest.link(HomePageActionUtil.ACTION_PRESALE_ORDERLIST, "", PreSaleOrderActivity.class);
        waitForTexts(list, t -> t.contains("订单号 PS0001"), 20_000);
        View row = StoreJobsTest.text(list.getWindow().getDecorView(), "订单号 PS0001");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        tap(row);
        texts = waitForTexts(StoreJobsTest.next(PreSaleOrderDetailActivity.class), t -> t.contains("订单编号：PS0001"), 20_000);
        // Joining with newlines checks that the unpaid status is followed directly by its amount,
        // 50 − 20 = 30.0.
        assertTrue(texts.toString(), String.join("\n", texts).contains("未付款\n¥30.0"));   // the deposit less the balance used
    }

    /** 92: a deposit that the balance pays earns its 购物 growth at once, and its 尾款 once paid: both in the growth records. */
    @Test
    public void aPreSalesDepositAndItsRestEarnGrowthOncePaid() throws Exception {
        address("M0001");
        Activity page = StoreJobsTest.product("修身休闲西裤");
        waitForTexts(page, t -> t.contains("支付定金"), 20_000);
        tap(size32(page).findViewById(R.id.tv_sure));
        Activity settle = StoreJobsTest.next(PreSaleOrderSettlementActivity.class);
        waitForTexts(settle, t -> t.contains("体育西路1号"), 20_000);
        // A balance of 50 covers the whole deposit, so nothing is left to pay.
        ShoppingJobsTest.useBalance(settle, settle.findViewById(R.id.layout_pay_value), "50");
        assertTrue(screenTexts(settle).contains("需要支付金额：￥0.0"));
        tap(settle.findViewById(R.id.btn_submit));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm_pay));
        // With 0.0 due, the submit goes to the payment result screen instead of the cashier, and
        // the order is saved as paid (status 1).
        assertEquals(ShowPayResult.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        JsonObject order = shop.state().catalogue.getAsJsonArray("preSaleOrders").get(0).getAsJsonObject();
        assertEquals(1, order.get("status").getAsInt());
        // The growth total of 170 includes the deposit's +50.
        ClubJobsTest.await(ClubJobsTest.growthRecords(shop, "M0001"), "我的成长值：170", "购物  +50");
        PreSaleApi.setStatus(shop.state(), order, 2);   // the 尾款 paid, as the payment service tells the shop
        // Paying the rest adds +179, so 170 + 179 = 349, and both shopping records are listed.
        ClubJobsTest.await(ClubJobsTest.growthRecords(shop, "M0001"), "我的成长值：349", "购物  +179", "购物  +50");
    }

    /** The product page's deposit pop-up of sizes, opened with its size 32 chosen. */
    static View size32(Activity page) {
        // The caller must already show the product page's deposit button; the chooser is left open
        // for the caller to confirm.
        tap(page.findViewById(R.id.zhifuDinjinLayout));
        View sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View size = StoreJobsTest.text(sizes, "32");
        while (size.getParent() != sizes.findViewById(R.id.size_layout)) size = (View) size.getParent();
        tap(size);
        return sizes;
    }

    /** The order's submit, while member M0001's balance of 50.00 is down to 10.00 (spent meanwhile), is refused; with it back, it is made. */
    public static void submitOnceTheBalanceIsBack(ShopServerRule shop, Activity screen, Runnable submit) throws InterruptedException {
        // The catalogue's first member is the one this helper expects to be M0001.
        JsonObject member = shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject();
        // 10.00 is below both amounts the callers use, 20 and 50.
        member.addProperty("cashbal", "10.00");
        submit.run();
        // The first submit has to end in the insufficient-balance toast before the balance is
        // restored.
        waitFor(screen, () -> "账户余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        member.addProperty("cashbal", "50.00");
        submit.run();
    }

    /** 81: the 每人限购2件 counts the member's earlier open pre-sale orders of the style: a third piece is refused, a second one taken. */
    @Test
    public void preSaleLimitCountsTheMembersEarlierOrders() throws Exception {
        // M0001's open order of one piece, its cancelled one of two, and M0002's open one of two
        shop.state().catalogue.getAsJsonArray("preSaleOrders").addAll(com.google.gson.JsonParser.parseString("["
                + "{\"code\": \"PS0001\", \"cuscode\": \"M0001\", \"ware\": \"P20010430\", \"qty\": 1, \"status\": 1},"
                + "{\"code\": \"PS0002\", \"cuscode\": \"M0001\", \"ware\": \"P20010432\", \"qty\": 2, \"status\": -1},"
                + "{\"code\": \"PS0003\", \"cuscode\": \"M0002\", \"ware\": \"P20010432\", \"qty\": 2, \"status\": 0}]").getAsJsonArray());
        Activity page = StoreJobsTest.product("修身休闲西裤");
        waitForTexts(page, t -> t.contains("支付定金"), 20_000);
        // The limit is 2. The open order of one piece plus 2 more makes 3, which is refused, while
        // plus 1 makes 2, which is allowed. The cancelled order (status -1) and M0002's order are
        // not counted.
        for (int qty = 2; qty > 0; qty--) {   // two pieces, the third with the open one, are refused; one is taken
            View sizes = size32(page);
            // Only the first pass raises the quantity from 1 to 2.
            if (qty == 2) tap(sizes.findViewById(R.id.rl_add));
            assertEquals(String.valueOf(qty), ((android.widget.TextView) sizes.findViewById(R.id.tv_number)).getText().toString());
            tap(sizes.findViewById(R.id.tv_sure));
            // Only the refused pass waits for the toast; the one-piece pass opens the settlement
            // screen.
            if (qty == 2) waitFor(page, () -> "每人限购2件".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
        Activity settle = StoreJobsTest.next(PreSaleOrderSettlementActivity.class);
        List<String> texts = waitForTexts(settle, t -> t.contains("修身休闲西裤"), 20_000);
        assertTrue(texts.toString(), texts.contains("￥50.0") && texts.contains("￥179.0"));   // one piece's deposit and balance
    }

    @Test
    public void preSaleOrdersAreListedSearchedAndOneIsCancelled() throws Exception {
        address("M0001");
        JsonArray orders = shop.state().catalogue.getAsJsonArray("preSaleOrders");
        // Each row gives code, member, ware and status; PS0003 belongs to M0002 and must not be
        // listed.
        for (String[] o : new String[][]{{"PS0001", "M0001", "P200104L", "0"}, {"PS0002", "M0001", "P20010432", "1"}, {"PS0003", "M0002", "P20010430", "0"}}) {
            JsonObject order = new JsonObject();
            for (String[] kv : new String[][]{{"code", o[0]}, {"cuscode", o[1]}, {"ware", o[2]}, {"mobile", "13800000001"}, {"time", "2024-05-01 10:00:00"}}) {
                order.addProperty(kv[0], kv[1]);
            }
            order.addProperty("qty", 1);
            order.addProperty("status", Integer.parseInt(o[3]));
            // Every order shares the address object saved by address("M0001").
            order.add("address", ProductApi.ADDRESSES.get(shop.state()).get("M0001/1"));
            orders.add(order);
        }
        orders.get(0).getAsJsonObject().addProperty("ware", "P20010430");
        orders.get(0).getAsJsonObject().addProperty("balance", 25);   // taken from M0001's 50 by its submit
        JsonObject member = shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject();
        // 25.00 is the 50 left after PS0001's balance of 25.
        member.addProperty("cashbal", "25.00");
        com.belrotec.activity.MembersClub.ClubJobsTest.tab4(shop, "M0001");   // tab 4 keeps the member's permits: its customer service is on
        Activity list = StoreJobsTest.link(HomePageActionUtil.ACTION_PRESALE_ORDERLIST, "", PreSaleOrderActivity.class);
        List<String> texts = waitForTexts(list, t -> t.contains("PS0001") && t.contains("PS0002"), 20_000);
        // PS0001 (status 0) awaits its deposit and PS0002 (status 1) awaits its rest.
        assertTrue(texts.toString(), texts.contains("待付定金") && texts.contains("待付尾款") && !texts.contains("订单号 PS0003"));

        tap(list.findViewById(R.id.searchorder));
        EditText search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_edittext);
        // Searching with an empty field only toasts and opens nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入搜索关键词哦", ShadowToast.getTextOfLatestToast());
        search.setText("PS0002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result screen lists PS0002 alone.
        Activity found = StoreJobsTest.next(PreSaleOrderSearchActivity.class);
        texts = waitForTexts(found, t -> t.contains("订单号 PS0002"), 20_000);
        assertTrue(texts.toString(), !texts.contains("订单号 PS0001"));

        // The row is taken from the original list screen, which stays alive behind the search.
        View row = StoreJobsTest.text(list.getWindow().getDecorView(), "订单号 PS0001");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        tap(row);
        Activity detail = StoreJobsTest.next(PreSaleOrderDetailActivity.class);
        texts = waitForTexts(detail, t -> t.contains("订单编号：PS0001"), 20_000);
        assertTrue(texts.toString(), texts.contains("修身休闲西裤") && texts.contains("定金：¥50.0") && texts.contains("尾款：¥179.0"));
        com.belrotec.android.activity.member.OrderJobsTest.assertChatAbout(detail.findViewById(R.id.ll_contact_seller), "KF1001 旗舰店", "PS0001");
        // Cancelling needs the confirm dialog's tap before the server changes the order.
        tap(detail.findViewById(R.id.tv_order_cancel));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(detail, () -> "亲，订单取消成功~".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only PS0001 is cancelled, and PS0002 keeps status 1.
        assertEquals(-1, orders.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(1, orders.get(1).getAsJsonObject().get("status").getAsInt());
        // PS0001's balance of 25 is returned: 25.00 + 25 = 50.00.
        assertEquals("50.00", member.get("cashbal").getAsString());   // its balance back
    }

    /** The dialog that shows with the view id, if one does. */
    private static android.app.Dialog shownDialog(int id) {
        // Takes the first dialog that is showing and contains the view; returns null when none
        // does, so waitFor can poll it.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().orElse(null);
    }

    static void waitFor(Activity a, java.util.function.BooleanSupplier until) throws InterruptedException {
        // The predicate ignores the texts, and the wait allows 20 seconds.
        waitForTexts(a, t -> until.getAsBoolean(), 20_000);
        // The condition is checked once more, so a wait that ends without it fails with "timed
        // out".
        assertTrue("timed out", until.getAsBoolean());
    }
}
