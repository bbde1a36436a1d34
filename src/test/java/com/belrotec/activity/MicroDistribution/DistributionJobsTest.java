/*
 * Drives the distributor's shop screens under Robolectric against a local shop server supplied by
 * ShopServerRule, checking the texts each screen shows. Every test starts from dashboard(), which
 * opens 我的店铺 from tab 4 and waits for its figures, and then walks to child screens with open, next
 * and pick. Tests read and change the server's catalogue JSON through shop.state(), both to set up
 * cases (a removed shop, a longer name) and to check what the app saved (shop wares, withdrawals,
 * decoration modules). Screens started for a result get it through back, which passes a finished
 * child's result to its parent by hand with receiveResult. One test skips the server and binds
 * four list adapters directly to check recycled rows.
 */
package com.belrotec.activity.MicroDistribution;

import static com.belrotec.AppStartTest.waitForTexts;
import static com.belrotec.activity.MembersClub.ClubJobsTest.addGrowth;
import static com.belrotec.activity.MembersClub.ClubJobsTest.await;
import static com.belrotec.activity.MembersClub.ClubJobsTest.byText;
import static com.belrotec.activity.MembersClub.ClubJobsTest.next;
import static com.belrotec.activity.MembersClub.ClubJobsTest.open;
import static com.belrotec.activity.MembersClub.ClubJobsTest.openItem;
import static com.belrotec.activity.MembersClub.ClubJobsTest.pick;
import static com.belrotec.activity.MembersClub.ClubJobsTest.press;
import static com.belrotec.activity.MembersClub.ClubJobsTest.row;
import static com.belrotec.activity.MembersClub.ClubJobsTest.tab4;
import static com.belrotec.activity.MembersClub.ClubJobsTest.toast;
import static com.belrotec.activity.MembersClub.ClubJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.MicroDistribution.Main.Activity_Open_Shop_Rules;
import com.belrotec.activity.MicroDistribution.Main.EarningsDetailAdapter;
import com.belrotec.activity.MicroDistribution.Order.FriendRebateDetailAdapter;
import com.belrotec.activity.MicroDistribution.Order.MicroDistributionOrderAdapter;
import com.belrotec.activity.MicroDistribution.Order.ShopEarningsAdapter;
import com.belrotec.android.entity.microdistribution.EarningsDetailEntityData;
import com.belrotec.android.entity.microdistribution.FriendRebateDetailEntityData;
import com.belrotec.android.entity.microdistribution.OrderListEntityData;
import com.belrotec.android.entity.microdistribution.OrderRebateItemEntityData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs of the micro-distribution shop, from tab 4's 我的店铺 of a signed-in distributor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DistributionJobsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and server;
     * whatever a test writes into state().catalogue is what the app's next request reads.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Looks the distribution section up again on each call, so callers see whatever the server has
     * stored there by then: shop wares, withdrawals and decorated pages.
     */
    private JsonObject dist() {
        return shop.state().catalogue.getAsJsonObject("distribution");
    }

    /**
     * Opens the shop for member M0001 and returns only once the shop name and both balances show,
     * so callers start from a loaded dashboard rather than a blank one.
     */
    private Activity dashboard() throws Exception {
        Activity main = openItem(tab4(shop, "M0001"), "我的店铺");
        // 22.95元 is the withdrawable balance; the withdrawal test later expects it to drop to
        // 2.95元 after taking 20, so these figures must agree with the server's seeded data.
        await(main, "小雨的衣橱", "66.00M", "22.95元");
        return main;
    }

    /** 102: the dashboard's figures come from the shop's orders and team; a member without a shop is shown the rules. */
    @Test
    public void dashboardFiguresAndJoinRules() throws Exception {
        Activity main = dashboard();
        // The returned texts keep screen order, which the three lines below rely on: each status
        // count is the text right after its label.
        List<String> shown = await(main, "分享好穿的衣服", "3人", "2人", "1人");
        // One order each waits for payment, waits for shipping and is done.
        assertEquals("1", shown.get(shown.indexOf("待支付") + 1));
        assertEquals("1", shown.get(shown.indexOf("待发货") + 1));
        assertEquals("1", shown.get(shown.indexOf("已完成") + 1));
        // Removes the catalogue's first shop, which the test takes to be M0001's, so the same menu
        // item must now open the join rules instead of the dashboard.
        shop.state().catalogue.getAsJsonArray("shops").remove(0);
        Activity rules = openItem(tab4(shop, "M0001"), "我的店铺");
        assertEquals(Activity_Open_Shop_Rules.class, rules.getClass());
    }

    /** 103: my earnings split into the shop's and the team's, owed and settled, down to the orders and days. */
    @Test
    public void earningsByShopTeamAndDay() throws Exception {
        Activity main = dashboard();
        // The earnings screen opens from the dashboard's earnings block, not from a menu item.
        Activity earnings = open(main, main.findViewById(R.id.my_earnings_layout));
        List<String> shown = await(earnings, "66.00M", "32.95M", "20.00M", "12.95M", "22.95元");
        // The running team earnings are the text just before their label, and are expected to be
        // zero.
        assertEquals("0.00M", shown.get(shown.indexOf("进行中的团队收益") - 1));
        // The shop-earnings list first shows settled orders; the press below switches it to the
        // ones still owed, which are other orders.
        Activity shopEarnings = open(earnings, earnings.findViewById(R.id.history_buy_earnings_layout));
        await(shopEarnings, "86.00M", "王小明", "订单编号：DO2405060001", "20.0M");
        press(shopEarnings.findViewById(R.id.wait_earnings));
        await(shopEarnings, "李小红", "订单编号：DO2405080002", "订单编号：DO2405090003");
        Activity team = open(earnings, earnings.findViewById(R.id.history_team_earnings_layout));
        await(team, "王小明", "12.95M");
        // The daily list shows one sum per day; picking a sum starts that day's order screen,
        // which next returns.
        Activity days = open(earnings, earnings.findViewById(R.id.today_earnings_layout));
        await(days, "¥12.95", "¥20.00");
        pick(days.findViewById(R.id.listView), "¥12.95");
        Activity day = next(days);
        await(day, "赵小刚", "订单编号：DO2405100004");
    }

    /** 106: the team by level, each member and the distributor with the grade that its growth gives; a level-2 member's page opens with what it earns me. */
    @Test
    public void teamByLevel() throws Exception {
        // Growth is added before the team loads, so the distributor's own grade is expected among
        // the three different grades the list shows.
        addGrowth(shop, "M0001", 400);
        Activity main = dashboard();
        Activity team = open(main, main.findViewById(R.id.all_friend_layout));
        await(team, "王小明", "李小红", "赵小刚", "一级会员", "二级会员", "用户等级：金卡会员", "用户等级：银卡会员", "用户等级：普通会员");
        // The name text's parent is pressed, so the whole row, not just the label, is what opens
        // the member's page.
        Activity friend = open(team, (View) byText(team, "赵小刚").getParent());
        // Level and grade show joined by a space, and 0.00M is what this member earns the
        // distributor.
        await(friend, "赵小刚", "二级会员 普通会员", "0.00M");
    }

    /**
     * True when shopWares holds an entry for shop M0001 with the given style code; the app's
     * requests change the same state, so this reads what the server stored.
     */
    private boolean inShop(String style) {
        synchronized (shop.state()) {   // read while no request changes the list
            for (com.google.gson.JsonElement e : dist().getAsJsonArray("shopWares")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("shop").getAsString().equals("M0001") && w.get("styleCode").getAsString().equals(style)) return true;
            }
        }
        return false;
    }

    /** 109: products picked for the shop show in my products, one already there is refused, one taken off leaves. */
    @Test
    public void pickProductsForMyShop() throws Exception {
        Activity main = dashboard();
        Activity mine = open(main, main.findViewById(R.id.my_product_layout));
        // The shop at first holds the shirt but not the cardigan.
        List<String> shown = await(mine, "亚麻长袖衬衫", "佣金");
        assertTrue(shown.toString(), !shown.contains("羊毛针织开衫"));
        Activity choose = open(mine, mine.findViewById(R.id.choose_product));
        await(choose, "选择商品", "羊毛针织开衫", "儿童棉袜", "返利M值：40M", "返利M值：3M");   // least sold first
        ViewGroup list = choose.findViewById(R.id.listView);
        // Ticking a row's box adds its product to the shop straight away, with a toast as its
        // answer.
        press(row(list, "羊毛针织开衫").findViewById(R.id.cb_select_product));
        toast("已添加到店铺");
        // Counting toasts before the second press lets the wait below tell that press's answer
        // from the first one.
        int toasts = ShadowToast.shownToastCount();
        press(row(list, "儿童棉袜").findViewById(R.id.cb_select_product));
        until(() -> inShop("P3002") && ShadowToast.shownToastCount() > toasts);   // its answer shown before the next press's
        // The shirt already belongs to the shop, so ticking it is refused; afterwards all three
        // styles must be in shopWares.
        press(row(list, "亚麻长袖衬衫").findViewById(R.id.cb_select_product));
        toast("该商品已在您的店铺中");
        assertTrue(inShop("P1002") && inShop("P3002") && inShop("P1001"));
        // The choose screen was started for a result; handing it back cancelled returns to my
        // products, which is then expected to list both added products.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        await(mine, "亚麻长袖衬衫", "羊毛针织开衫", "儿童棉袜");
        // ll_sold_out on a row takes the product off the shop, and its style P1001 must leave
        // shopWares.
        press(row(mine.findViewById(R.id.listView), "亚麻长袖衬衫").findViewById(R.id.ll_sold_out));
        toast("已下架");
        assertTrue(!inShop("P1001"));
    }

    /** 110: the shop's orders by status, and found by a word of their product. */
    @Test
    public void shopOrdersByStatusAndSearch() throws Exception {
        Activity main = dashboard();
        Activity orders = open(main, main.findViewById(R.id.my_order_layout));
        // The unfiltered list shows orders of every status, with the buyers' names.
        await(orders, "订单编号：DO2405060001", "订单编号：DO2405080002", "订单编号：DO2405090003", "王小明", "李小红");
        press(orders.findViewById(R.id.waitPay));
        // The dashboard's own 待支付 entry opens the orders filtered to unpaid ones, here a single
        // order.
        Activity pay = open(main, main.findViewById(R.id.waitPay));
        List<String> shown = await(pay, "订单编号：DO2405090003", "待支付");
        press(orders.findViewById(R.id.iv_more));
        // iv_more shows a search popup; its edit text is found through the latest popup window the
        // application shadow recorded.
        EditText word = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_edittext);
        word.setText("开衫");
        // Sending IME_ACTION_SEARCH submits the word as the keyboard's search key would, and the
        // results open as a new screen.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = next(orders);
        shown = await(found, "订单编号：DO2405080002", "羊毛针织开衫");
        // Only orders whose product name holds the word remain, so the shirt's order must be gone.
        assertTrue(shown.toString(), !shown.contains("订单编号：DO2405060001"));
    }

    /** Hands the result that child finished with back to parent, as Android does. */
    private static void back(Activity child, Activity parent) throws Exception {
        // Waits for finish() to have been called; the assertion then makes a timeout fail with the
        // screen's name.
        until(child::isFinishing);
        assertTrue(child.getClass().getSimpleName() + " finishes", child.isFinishing());
        // Delivers the child's result code and data for the very intent the parent started, so the
        // parent's onActivityResult matches its request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The withdrawal form of 我的收益, once the SMS check (refused without its code) has passed, its balance loaded. */
    private Activity withdrawForm(Activity earnings) throws Exception {
        Activity check = open(earnings, earnings.findViewById(R.id.tv_withdraw));
        await(check, "138****0001");
        // Pressing OK with no code typed must be refused.
        press(check.findViewById(R.id.tv_ok));
        toast("请输入验证码");
        JsonObject codes = shop.state().catalogue.getAsJsonObject("verifyCodes");
        // The stored code for the phone is removed first, so its reappearance shows that the press
        // below really requested a new code; that code is then typed in.
        codes.remove("13800000001");
        press(check.findViewById(R.id.tv_get_phone_code));
        until(() -> codes.has("13800000001"));
        ((EditText) check.findViewById(R.id.phone_code_edit)).setText(codes.get("13800000001").getAsString());
        Activity form = open(check, check.findViewById(R.id.tv_ok));
        await(form, "提现");
        EditText cash = form.findViewById(R.id.cash_edit);
        // The hint changes once the balance has loaded; returning earlier would let callers read
        // an outdated hint.
        until(() -> cash.getHint().toString().startsWith("可提现收益"));
        return form;
    }

    /**
     * 104, 105: a withdrawal, after the SMS check, to a bank card picked bank, city and branch; it
     * shows in the history and leaves the one balance that the dashboard, 我的收益 and the form show;
     * of the two cards in the card history, one deleted leaves it. A branch is not kept for another
     * bank picked after it.
     */
    @Test
    public void withdrawCashAndSeeItInTheHistory() throws Exception {
        Activity main = dashboard();
        Activity earnings = open(main, main.findViewById(R.id.my_earnings_layout));
        Activity form = withdrawForm(earnings);
        assertEquals("可提现收益：22.95元", ((EditText) form.findViewById(R.id.cash_edit)).getHint().toString());
        // The empty form is refused, the holder's name being the first field checked.
        press(form.findViewById(R.id.tv_withdraw));
        toast("请输入持卡人姓名");
        ((EditText) form.findViewById(R.id.name_edit)).setText("林小雨");
        ((EditText) form.findViewById(R.id.card_edit)).setText("6225880012345678");
        ((EditText) form.findViewById(R.id.cash_edit)).setText("30");
        press(form.findViewById(R.id.tv_withdraw));
        // 30 is more than the 22.95 available, so the amount is refused.
        toast("提现金额不能超过可提现余额");
        ((EditText) form.findViewById(R.id.cash_edit)).setText(".");
        press(form.findViewById(R.id.tv_withdraw));
        // A lone "." holds no digits and is taken as no amount at all.
        toast("请输入提现金额");
        Activity banks = open(form, form.findViewById(R.id.rl_bank));
        pick(banks.findViewById(R.id.listView), "招商银行");
        back(banks, form);
        // Province and city are picked on two stacked screens; each returns its result in turn,
        // city to province, then province to form.
        Activity provinces = open(form, form.findViewById(R.id.rl_province_city));
        pick(provinces.findViewById(R.id.listView), "广东省");
        Activity cities = next(provinces);
        await(cities, "广州市");
        pick(cities.findViewById(R.id.listView), "广州市");
        back(cities, provinces);
        back(provinces, form);
        Activity branches = open(form, form.findViewById(R.id.rl_branch));
        await(branches, "招商银行广州天河支行");
        pick(branches.findViewById(R.id.listView), "招商银行广州天河支行");
        back(branches, form);
        // Picking another bank after a branch clears that branch, so the next submit must be
        // refused as incomplete even though the amount is valid.
        Activity other = open(form, form.findViewById(R.id.rl_bank));   // another bank: 招商银行's branch is not sent with it
        pick(other.findViewById(R.id.listView), "中国工商银行");
        back(other, form);
        ((EditText) form.findViewById(R.id.cash_edit)).setText("20");
        press(form.findViewById(R.id.tv_withdraw));
        toast("请填写完整的银行卡信息");
        // Picking the first bank and its branch again restores a full card; the province and city
        // stay as they were.
        banks = open(form, form.findViewById(R.id.rl_bank));
        pick(banks.findViewById(R.id.listView), "招商银行");
        back(banks, form);
        branches = open(form, form.findViewById(R.id.rl_branch));
        pick(branches.findViewById(R.id.listView), "招商银行广州天河支行");
        back(branches, form);
        await(form, "招商银行", "广东省；广州市", "招商银行广州天河支行");
        ((EditText) form.findViewById(R.id.cash_edit)).setText("20");
        press(form.findViewById(R.id.tv_withdraw));
        toast("提现申请已提交");
        JsonArray all = dist().getAsJsonArray("withdrawals");
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        // The newest withdrawal must carry 20.0 as the amount, the typed card number and the
        // picked branch's code.
        assertEquals("20.0 6225880012345678 CMB440106", sent.get("amt").getAsString() + " " + sent.get("CartNum").getAsString() + " " + sent.get("AreaBankCode").getAsString());
        Activity history = open(earnings, earnings.findViewById(R.id.withdraw_history));
        List<String> shown = await(history, "¥20.00  处理中", "¥10.00  已到账");
        // The history lists the newest withdrawal first, above the older one already paid out.
        assertTrue(shown.indexOf("¥20.00  处理中") < shown.indexOf("¥10.00  已到账"));
        // The dashboard's balance is now 22.95 − 20.00 = 2.95元, and the form below must show the
        // same.
        await(open(main, main.findViewById(R.id.my_earnings_layout)), "2.95元");
        Activity again = withdrawForm(earnings);
        assertEquals("可提现收益：2.95元", ((EditText) again.findViewById(R.id.cash_edit)).getHint().toString());
        Activity cards = open(again, again.findViewById(R.id.card_history));
        await(cards, "中国工商银行", "招商银行");
        android.widget.ListView list = cards.findViewById(R.id.listView);
        ViewGroup icbc = (ViewGroup) row(list, "中国工商银行");
        // Deleting a card is reached through the row's slide-in menu, so the row is swiped rather
        // than pressed.
        swipeLeft(list, icbc);
        TextView delete = (TextView) ((ViewGroup) icbc.getChildAt(1)).getChildAt(0);   // the row's menu, slid in
        android.graphics.Rect onScreen = new android.graphics.Rect();
        // The button must both read 删除 and have a visible area on screen, which proves the menu
        // actually slid in.
        assertTrue("删除 slid in", "删除".equals(delete.getText().toString()) && delete.getGlobalVisibleRect(onScreen) && onScreen.width() > 0);
        press(delete);
        toast("删除成功");
        // Waits up to fifteen seconds for the list to lose the deleted card.
        List<String> left = waitForTexts(cards, t -> !t.contains("中国工商银行"), 15_000);
        assertTrue(left.toString(), left.contains("招商银行") && !left.contains("中国工商银行"));
        // The deletion is expected as a deleted flag on the first withdrawal entry, which stays in
        // the array.
        assertTrue(dist().getAsJsonArray("withdrawals").get(0).getAsJsonObject().get("deleted").getAsBoolean());
    }

    /** A finger sliding row of list to the left, as a user opens the row's menu. */
    private static void swipeLeft(android.widget.ListView list, View row) {
        // Every event uses the same down time, as the events of one gesture must.
        long t = android.os.SystemClock.uptimeMillis();
        // The finger starts at 80% of the list's width, halfway down the row.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px each, 10 ms apart, carry the finger 400 px left, and the up event
        // ends there at 120 ms.
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    /** 107: my shop's page shows the shop, its products and its article; its QR code leads to it. */
    @Test
    public void myShopPageAndQrCode() throws Exception {
        Activity main = dashboard();
        Activity page = open(main, main.findViewById(R.id.my_shop_layout));
        await(page, "小雨的衣橱", "分享好穿的衣服", "店长推荐", "亚麻长袖衬衫", "店家说", "夏日穿搭");
        // The QR code page opens from the dashboard and shows its title and the distributor's
        // name.
        Activity qr = open(main, main.findViewById(R.id.my_qrcode_layout));
        await(qr, "推广二维码", "林小雨");
    }

    /** 108: decorating the shop: its name edited (an empty one refused) is saved and shows on its page. */
    @Test
    public void decorateShopInfo() throws Exception {
        Activity main = dashboard();
        Activity decorate = open(main, main.findViewById(R.id.shop_decorate_layout));
        await(decorate, "小雨的衣橱", "添加模块");
        Activity info = open(decorate, row(decorate.findViewById(R.id.listView), "小雨的衣橱").findViewById(R.id.edit_option));
        await(info, "小雨的衣橱", "分享好穿的衣服");
        Activity name = open(info, info.findViewById(R.id.shop_name_layout));
        EditText field = name.findViewById(R.id.et_single_content);
        // An empty name must be refused: the editor stays open.
        field.setText("");
        press(name.findViewById(R.id.iv_more));
        assertTrue(!name.isFinishing());
        field.setText("小雨的好衣橱");
        press(name.findViewById(R.id.iv_more));
        // The edited name comes back to the info screen as the editor's result, but nothing is
        // saved until the info screen's own iv_more is pressed.
        back(name, info);
        await(info, "小雨的好衣橱");
        press(info.findViewById(R.id.iv_more));
        until(info::isFinishing);
        // The catalogue's first shop must hold the new name once the info screen has finished.
        assertEquals("小雨的好衣橱", shop.state().catalogue.getAsJsonArray("shops").get(0).getAsJsonObject().get("name").getAsString());
        Activity page = open(main, main.findViewById(R.id.my_shop_layout));
        await(page, "小雨的好衣橱");
    }

    /** 108: a shop name longer than its editor's ten characters opens cut to them, the cursor at its end. */
    @Test
    public void aLongShopNameOpensCutToItsEditorsLimit() throws Exception {
        Activity main = dashboard();
        // The name is changed on the server after the dashboard has loaded, so only the screens
        // opened afterwards read it.
        shop.state().catalogue.getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("name", "小雨的夏日清凉衣橱旗舰店");
        Activity decorate = open(main, main.findViewById(R.id.shop_decorate_layout));
        await(decorate, "小雨的夏日清凉衣橱旗舰店");
        Activity info = open(decorate, row(decorate.findViewById(R.id.listView), "小雨的夏日清凉衣橱旗舰店").findViewById(R.id.edit_option));
        await(info, "小雨的夏日清凉衣橱旗舰店");
        EditText field = open(info, info.findViewById(R.id.shop_name_layout)).findViewById(R.id.et_single_content);
        // The twelve-character name opens cut to its first ten characters, and a selection end of
        // 10 puts the cursor after the last one kept.
        assertEquals("小雨的夏日清凉衣橱旗 10", field.getText() + " " + field.getSelectionEnd());
    }

    /** 105, 106: a list row bound again to a record without wares or head picture shows none of the earlier record's products, and the default head. */
    @Test
    public void aRowBoundAgainShowsOnlyItsOwnRecord() {
        // A bare Activity serves only as the context the adapters inflate their rows in.
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The first record has one ware; the second has neither wares nor a head picture.
        String json = "[{\"OrderCode\":\"SO1\",\"CusName\":\"林小雨\",\"Wares\":[{\"StyleName\":\"亚麻长袖衬衫\",\"Qty\":1}]},{\"OrderCode\":\"SO2\",\"CusName\":\"陈晓\"}]";
        // All four adapters are fed the same JSON, each parsed into its own entity type.
        BaseAdapter[] adapters = {new EarningsDetailAdapter(screen, rows(json, EarningsDetailEntityData.class)),
                new FriendRebateDetailAdapter(screen, rows(json, FriendRebateDetailEntityData.class), 0),
                new MicroDistributionOrderAdapter(screen, rows(json, OrderListEntityData.class)),
                new ShopEarningsAdapter(screen, rows(json, OrderRebateItemEntityData.class))};
        for (BaseAdapter adapter : adapters) {
            ListView list = new ListView(screen);
            // A null convertView makes the adapter inflate a fresh row, with one product view for
            // the single ware.
            View row = adapter.getView(0, null, list);
            assertEquals(1, ((ViewGroup) row.findViewById(R.id.product_layout)).getChildCount());
            // Passing the row back as convertView must return that same row, filled with the
            // second record.
            assertEquals(row, adapter.getView(1, row, list));   // the same row, recycled for the second record
            // The recycled row must drop the first record's product view.
            assertEquals(0, ((ViewGroup) row.findViewById(R.id.product_layout)).getChildCount());
            Drawable head = ((ImageView) row.findViewById(R.id.userhead)).getDrawable();
            // A missing drawable maps to 0, so the check fails as a mismatch rather than a
            // NullPointerException; the head must come from new_user_icon.
            assertEquals(R.drawable.new_user_icon, head == null ? 0 : shadowOf(head).getCreatedFromResId());
        }
    }

    /**
     * TypeToken.getParameterized builds List<type> at run time, since a type variable cannot
     * appear in a class literal for Gson.
     */
    private static <T> List<T> rows(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /** 108: a product module renamed (an empty name refused) and laid out as big pictures is saved and shows so on the shop's page. */
    @Test
    public void decorateProductModule() throws Exception {
        Activity main = dashboard();
        Activity decorate = open(main, main.findViewById(R.id.shop_decorate_layout));
        await(decorate, "店长推荐");
        Activity edit = open(decorate, row(decorate.findViewById(R.id.listView), "店长推荐").findViewById(R.id.edit_option));
        await(edit, "亚麻长袖衬衫");
        EditText name = edit.findViewById(R.id.module_name_edit);
        name.setText("");
        press(edit.findViewById(R.id.iv_more));
        // An empty list name is refused with a toast, and the editor stays open.
        toast("请输入列表名称");
        name.setText("夏季推荐");
        // next_module switches the module's layout before it is saved.
        press(edit.findViewById(R.id.next_module));
        press(edit.findViewById(R.id.iv_more));
        until(edit::isFinishing);
        JsonObject module = dist().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("modules").get(2).getAsJsonObject();
        // The third module of the first page must hold the new name, code 021 and its single
        // style.
        assertEquals("夏季推荐 021 [\"P1001\"]", module.get("recommendName").getAsString() + " " + module.get("code").getAsString() + " " + module.get("styles"));
        Activity page = open(main, main.findViewById(R.id.my_shop_layout));
        await(page, "夏季推荐", "亚麻长袖衬衫");
    }

    /** Picks a picture from the album through slot's picture-source popup, cuts it and lets its upload end. */
    private static void pickPicture(Activity screen, View slot) throws Exception {
        press(slot);
        // The popup offers picture sources; the album item starts a picker for a result.
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        // A real 200×100 PNG is written to the app's files so the crop screen has an actual file
        // to load.
        android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        // Returns that file's URI as the album picker's result, which is followed by the crop
        // screen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Activity crop = next(screen);
        press(crop.findViewById(R.id.tv_ok));
        back(crop, screen);
        // Waits until no dialog is showing, meaning the upload has ended.
        until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** 108: an article (店家说) added from the decoration, refused until its picture is in, is saved and shows on the shop's page. */
    @Test
    public void decorateArticleModule() throws Exception {
        Activity main = dashboard();
        Activity decorate = open(main, main.findViewById(R.id.shop_decorate_layout));
        await(decorate, "添加模块");
        Activity add = open(decorate, decorate.findViewById(R.id.add_new_module_layout));
        // The article module is chosen first, then opened through the row that holds its 文章 label.
        press(add.findViewById(R.id.article));
        Activity edit = open(add, (View) byText(add, "文章").getParent());
        await(edit, "添加文章模块", "文章标题", "文章内容");
        Activity title = open(edit, edit.findViewById(R.id.article_title_layout));
        ((EditText) title.findViewById(R.id.et_single_content)).setText("店长的话");
        press(title.findViewById(R.id.iv_more));
        back(title, edit);
        press(edit.findViewById(R.id.iv_more));
        // Saving with a title but no picture is refused.
        toast("请上传文章图片");
        pickPicture(edit, edit.findViewById(R.id.article_img_layout));
        Activity content = open(edit, edit.findViewById(R.id.article_content_layout));
        ((EditText) content.findViewById(R.id.et_des_content)).setText("新款针织开衫到店，欢迎试穿。");
        press(content.findViewById(R.id.iv_more));
        back(content, edit);
        await(edit, "店长的话", "新款针织开衫到店，欢迎试穿。");
        press(edit.findViewById(R.id.iv_more));
        toast("保存成功");
        until(edit::isFinishing);
        JsonArray modules = dist().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("modules");
        // A new module is appended, so the last one on the first page is the article just saved.
        JsonObject module = modules.get(modules.size() - 1).getAsJsonObject();
        assertEquals("040 店长的话", module.get("code").getAsString() + " " + module.get("title").getAsString());
        // The picture path must point under /upload/, which shows that the upload reached the
        // server.
        assertTrue(module.get("pic").getAsString(), module.get("pic").getAsString().startsWith("/upload/"));
        Activity page = open(main, main.findViewById(R.id.my_shop_layout));
        await(page, "夏日穿搭", "店长的话", "新款针织开衫到店，欢迎试穿。");
    }

    /** The shown picture of the shop's picture module (100) on a shop page or its decoration. */
    private static View shopPicture(ViewGroup list) {
        // Only the rows a ListView has laid out are its children, so the picture module must be on
        // screen for this search to find it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View img = list.getChildAt(i).findViewById(R.id.shopImg);
            if (img != null) return list.getChildAt(i);
        }
        throw new AssertionError("no shop picture module");
    }

    /** 108: the shop's picture module: a new picture picked, cut and saved is the module's picture, which the shop's page shows. */
    @Test
    public void decorateShopPicture() throws Exception {
        Activity main = dashboard();
        Activity decorate = open(main, main.findViewById(R.id.shop_decorate_layout));
        await(decorate, "小雨的衣橱", "添加模块");
        Activity edit = open(decorate, shopPicture(decorate.findViewById(R.id.listView)).findViewById(R.id.edit_option));
        await(edit, "编辑店铺图片", "点击上传店铺图片");
        until(() -> edit.findViewById(R.id.current_shop_img).getLayoutParams().height > 0);   // the current picture has loaded
        pickPicture(edit, edit.findViewById(R.id.update_img_layout));
        // Saving sends the picked picture as the module's new picture.
        press(edit.findViewById(R.id.iv_more));
        toast("操作成功");
        until(edit::isFinishing);
        JsonObject module = dist().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("modules").get(0).getAsJsonObject();
        // The first module must be code 100 and point at an uploaded file.
        assertTrue(module.get("pic").getAsString(), module.get("code").getAsString().equals("100") && module.get("pic").getAsString().startsWith("/upload/"));
        Activity page = open(main, main.findViewById(R.id.my_shop_layout));
        await(page, "小雨的衣橱");
        View picture = shopPicture(page.findViewById(R.id.listView)).findViewById(R.id.shopImg);
        // The page's picture must be shown with a laid-out height above zero, not merely present
        // in the layout.
        assertTrue(picture.isShown() && picture.getLayoutParams().height > 0);
    }

    /** 108: a big-picture advert added from the decoration, its picture picked and cropped and linked to a product (one without a link refused), shows on the shop's page and opens the product. */
    @Test
    public void decorateAdvertModule() throws Exception {
        Activity main = dashboard();
        Activity decorate = open(main, main.findViewById(R.id.shop_decorate_layout));
        await(decorate, "添加模块");
        Activity add = open(decorate, decorate.findViewById(R.id.add_new_module_layout));
        Activity edit = open(add, (View) byText(add, "大图广告").getParent());
        await(edit, "添加广告模块", "大图广告");
        // The picture is picked and cut before any link exists, so the save below fails only for
        // the missing link.
        pickPicture(edit, edit.findViewById(R.id.add_img_layout));
        press(edit.findViewById(R.id.iv_more));
        toast("请添加商品链接");
        Activity mine = open(edit, edit.findViewById(R.id.add_product_layout));
        await(mine, "亚麻长袖衬衫");
        // My products opens as a picker: ticking the row and confirming returns the product to the
        // editor.
        press(row(mine.findViewById(R.id.listView), "亚麻长袖衬衫").findViewById(R.id.cb_select_product));
        press(mine.findViewById(R.id.btn_confirm));
        back(mine, edit);
        await(edit, "亚麻长袖衬衫");
        press(edit.findViewById(R.id.iv_more));
        until(edit::isFinishing);
        JsonArray modules = dist().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("modules");
        JsonObject module = modules.get(modules.size() - 1).getAsJsonObject();
        JsonObject item = module.getAsJsonObject("data").getAsJsonArray("ItemList").get(0).getAsJsonObject();
        // The appended module must be code 030, its first item linking to style P1001.
        assertEquals("030 P1001", module.get("code").getAsString() + " " + item.getAsJsonObject("Action").get("StyleCode").getAsString());
        // The saved picture is kept as a full http URL.
        assertTrue(item.get("ImgUrl").getAsString(), item.get("ImgUrl").getAsString().startsWith("http"));
        Activity page = open(main, main.findViewById(R.id.my_shop_layout));
        await(page, "店长推荐");
        ViewGroup list = page.findViewById(R.id.listView);
        // The advert is expected as the page's last visible row; pressing it must open its
        // product.
        Activity product = open(page, list.getChildAt(list.getChildCount() - 1));
        await(product, "亚麻长袖衬衫");
    }

    /** 109: choosing products for the shop with the network lost: a sort that cannot load ends its loading. */
    @Test
    public void chooseProductsOfflineEndsItsLoading() throws Exception {
        Activity main = dashboard();
        Activity mine = open(main, main.findViewById(R.id.my_product_layout));
        await(mine, "亚麻长袖衬衫");
        Activity choose = open(mine, mine.findViewById(R.id.choose_product));
        await(choose, "选择商品", "羊毛针织开衫");
        shop.server().stop();   // the network is lost
        // A new sort needs a fresh load, which now fails.
        press(choose.findViewById(R.id.layout_tap_jiage));   // sorted by price
        // The loading dialog must close after the failed request instead of staying on screen; the
        // assertion after the wait makes a timeout fail here.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());   // the loading ends
    }
}
