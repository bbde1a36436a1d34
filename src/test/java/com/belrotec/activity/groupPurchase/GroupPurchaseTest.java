/*
 * Drives the group-buy screens end to end against the test shop server. Tests seed a signed-in
 * member, a delivery address and group orders into the server's state, walk the list, product
 * page, option popup and confirm screen, and then read back the orders and balances the screens
 * wrote. address must run before order, since every seeded order carries the address stored under
 * M0001/1. Orders are appended to groupOrders, so index 0 is the first seeded order and an order
 * placed by the screens follows the seeded ones. The statuses used are 0 unpaid, 1 paid and -1
 * closed.
 */
package com.belrotec.activity.groupPurchase;

import static com.belrotec.AppStartTest.tap;
import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.belrotec.android.activity.shopping.ShoppingJobsTest;
import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.activity.groupPurchase.activity.GPJoinGroupActivity;
import com.belrotec.activity.groupPurchase.activity.GPOrderDetailActivity;
import com.belrotec.activity.groupPurchase.activity.GPOrderMainActivity;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.activity.order.ShowPayResult;
import com.belrotec.activity.MembersClub.ClubJobsTest;
import com.belrotec.server.ProductApi;
import com.google.gson.JsonObject;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.groupPurchase.activity.GPConfirmOrderActivity;
import com.belrotec.activity.groupPurchase.activity.GPProductDetailActivity;
import com.belrotec.activity.groupPurchase.activity.GPProductListActivity;
import com.belrotec.activity.SaleJobsTest;
import com.belrotec.activity.mbs8.StoreJobsTest;
import com.belrotec.utils.HomePageActionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Group purchase: the group-buy list, a group started from a product's group page, an open group joined, the group, my group-buy orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GroupPurchaseTest {

    /**
     * Holds the server state that the helpers seed and the assertions read.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** The item of a colour or size list whose text is text. */
    static View item(View root, String text) {
        // Lets the popup's lists settle for 300 ms before searching, so the option's text can be
        // found.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Walks up from the text view to the direct child of CustomListView that holds it, which
        // is the view that takes the tap.
        View v = StoreJobsTest.text(root, text);
        while (!(v.getParent() instanceof com.custom.vg.list.CustomListView)) v = (View) v.getParent();
        return v;
    }

    /** The member's delivery address, as the address screen saves it. */
    /** 拼团订单, opened from the personal centre shown in main. */
    private static Activity myGroupOrders(Activity main) throws Exception {
        waitForTexts(main, t -> t.contains("拼团订单") && t.contains("(M0001)"), 20_000);   // the item shows at once; it opens once the member's profile came
        StoreJobsTest.tapItem(StoreJobsTest.text(main.getWindow().getDecorView(), "拼团订单"));
        return StoreJobsTest.next(GPOrderMainActivity.class);
    }

    private void address() {
        JsonObject a = new JsonObject();
        // All fields are strings, ID included; member M0001 and ID 1 form the key M0001/1 that
        // order reads back.
        for (String[] kv : new String[][]{{"ID", "1"}, {"AccepterName", "林小雨"}, {"Mobile", "13800000001"}, {"Province", "广东省"},
                {"City", "广州市"}, {"District", "天河区"}, {"Address", "体育西路1号"}}) a.addProperty(kv[0], kv[1]);
        ProductApi.ADDRESSES.get(shop.state()).put("M0001/1", a);
    }

    /** A group-buy order already written to the server. */
    private void order(String code, String cuscode, String gb, String group, String ware, int status) {
        JsonObject o = new JsonObject();
        for (String[] kv : new String[][]{{"code", code}, {"cuscode", cuscode}, {"gb", gb}, {"group", group}, {"ware", ware}, {"time", "2024-05-01 10:00:00"}}) {
            o.addProperty(kv[0], kv[1]);
        }
        o.addProperty("qty", 1);
        o.addProperty("status", status);
        // Reads the entry stored by address, so address must be called earlier in the same test
        // for the order to carry it.
        o.add("address", ProductApi.ADDRESSES.get(shop.state()).get("M0001/1"));
        shop.state().catalogue.getAsJsonArray("groupOrders").add(o);
    }

    /**
     * Starts a new group on the 2人团 hoodie, pays part of it with the balance, then shows the order
     * and, once it is paid, the open group.
     */
    @Test
    public void aGroupIsStartedFromTheGroupBuyListAndThenShows() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        // An unpaid order by M0002 in GRP0001 of GB01, which must not make M0002 count as a group
        // member later.
        order("GBO0001", "M0002", "GB01", "GRP0001", "P100203M", 0);
        Activity list = StoreJobsTest.link(HomePageActionUtil.ACTION_GroupBuyList, "", GPProductListActivity.class);
        List<String> texts = waitForTexts(list, t -> t.contains("儿童纯棉卫衣"), 20_000);
        // Both group-buy products show with their group sizes and prices, and 亚麻长袖衬衫 does not.
        assertTrue(texts.toString(), texts.containsAll(List.of("3人团", "羊毛针织开衫", "￥299.0", "2人团", "￥99.0", "去开团")) && !texts.contains("亚麻长袖衬衫"));
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "儿童纯棉卫衣"));
        Activity detail = StoreJobsTest.next(GPProductDetailActivity.class);
        texts = waitForTexts(detail, t -> t.contains("2人成团"), 20_000);
        assertTrue(texts.toString(), texts.contains("儿童纯棉卫衣(P3001)") && texts.contains("拼团价¥99"));
        Activity confirm = yellow120(detail);
        texts = waitForTexts(confirm, t -> t.contains("体育西路1号"), 20_000);
        assertTrue(texts.toString(), texts.contains("儿童纯棉卫衣") && texts.contains("黄色  120 *1"));
        ShoppingJobsTest.useBalance(confirm, confirm.findViewById(R.id.act_gp_confirm_order_rl_account), "20");
        // The tap goes through SaleJobsTest.submitOnceTheBalanceIsBack, so the 20 entered above is
        // part of the submit.
        SaleJobsTest.submitOnceTheBalanceIsBack(shop, confirm, () -> tap(confirm.findViewById(R.id.act_gp_confirm_order_tv_bottom_submit)));
        android.content.Intent cashier = StoreJobsTest.nextIntent();
        // The cashier is asked for 79.0: the group price of 99 less the 20 taken from the balance.
        assertEquals(CashierActivity.class.getName() + " 79.0", cashier.getComponent().getClassName() + " " + cashier.getStringExtra("price"));
        // The member's balance of 50 drops by the 20 used, to 30.00.
        assertEquals("30.00", shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().get("cashbal").getAsString());
        // Index 1 is the new order, placed after the seeded GBO0001; it opens its own group
        // GRP0002 rather than joining GRP0001.
        JsonObject placed = shop.state().catalogue.getAsJsonArray("groupOrders").get(1).getAsJsonObject();
        assertEquals("P300106120", placed.get("ware").getAsString());
        assertEquals("GRP0002", placed.get("group").getAsString());
        // Restarts the app to reach the personal centre, where the new order GBO0002 is listed.
        Activity main = AppStartTest.startApp();
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        Activity mine = myGroupOrders(main);
        waitForTexts(mine, t -> t.contains("订单号GBO0002"), 20_000);
        StoreJobsTest.tapItem(StoreJobsTest.text(mine.getWindow().getDecorView(), "儿童纯棉卫衣"));
        texts = waitForTexts(StoreJobsTest.next(GPOrderDetailActivity.class), t -> t.contains("¥79.00"), 20_000);
        assertTrue(texts.toString(), texts.contains("-\t¥20.00") && texts.contains("¥79.00"));   // the balance used, the rest unpaid
        // Only after this does the new group have a paid member, so it shows as an open group on
        // the product page.
        placed.addProperty("status", 1);   // paid, as the cashier's payment tells the shop

        // The list is opened again so the product page reloads with the paid order.
        list = StoreJobsTest.link(HomePageActionUtil.ACTION_GroupBuyList, "", GPProductListActivity.class);
        waitForTexts(list, t -> t.contains("儿童纯棉卫衣"), 20_000);
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "儿童纯棉卫衣"));
        detail = StoreJobsTest.next(GPProductDetailActivity.class);
        waitForTexts(detail, t -> t.contains("去参团"), 20_000);   // the group now open on the product's page
        tap(StoreJobsTest.text(detail.getWindow().getDecorView(), "去参团"));
        Activity group = StoreJobsTest.next(GPJoinGroupActivity.class);
        // The group needs two and one has paid, so one is still missing.
        texts = waitForTexts(group, t -> t.contains("还差1人成团") && t.contains("羊毛针织开衫"), 20_000);
        // 林小雨 from M0001's paid order is shown; 陈晓, whose GRP0001 order is unpaid, is not.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("林小雨")) && texts.stream().noneMatch(t -> t.contains("陈晓")));
    }

    /** The confirm screen of the product page's group-buy in 黄色 120. */
    static Activity yellow120(Activity detail) throws Exception {
        // Opens the group-buy popup, picks colour 黄色 and size 120 in its lists, then confirms with
        // the popup's own button.
        tap(detail.findViewById(R.id.id_ll_group_buy));
        // The options come up in a popup window, so its content is taken from the application's
        // latest popup rather than from the activity.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(item(dialog, "黄色"));
        tap(item(dialog, "120"));
        tap(dialog.findViewById(R.id.id_tv_group_buy));
        return StoreJobsTest.next(GPConfirmOrderActivity.class);
    }

    /** 92: a group-buy order that the balance pays earns 购物 growth for its price, in the growth records. */
    @Test
    public void aGroupBuyPaidWithTheBalanceEarnsGrowth() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        // A balance of 120 covers the whole group price of 99.
        shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("cashbal", "120.00");
        Activity list = StoreJobsTest.link(HomePageActionUtil.ACTION_GroupBuyList, "", GPProductListActivity.class);
        waitForTexts(list, t -> t.contains("儿童纯棉卫衣"), 20_000);
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "儿童纯棉卫衣"));
        Activity detail = StoreJobsTest.next(GPProductDetailActivity.class);
        waitForTexts(detail, t -> t.contains("2人成团"), 20_000);
        Activity confirm = yellow120(detail);
        waitForTexts(confirm, t -> t.contains("体育西路1号"), 20_000);
        ShoppingJobsTest.useBalance(confirm, confirm.findViewById(R.id.act_gp_confirm_order_rl_account), "99");
        tap(confirm.findViewById(R.id.act_gp_confirm_order_tv_bottom_submit));
        // Using 99 of the balance leaves nothing to pay, so the submit goes straight to
        // ShowPayResult and not to the cashier.
        assertEquals(ShowPayResult.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        // Growth rises by the 99 paid, shown as a 购物 record, for a total of 219.
        ClubJobsTest.await(ClubJobsTest.growthRecords(shop, "M0001"), "我的成长值：219", "购物  +99");
    }

    /**
     * Joins the open 3人团 started by 陈晓 instead of starting a new group.
     */
    @Test
    public void anOpenGroupIsJoinedFromTheProductsGroupPage() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        // A paid order by M0002 in GRP0001 of GB01 makes this an open group with one member.
        order("GBO0001", "M0002", "GB01", "GRP0001", "P100203M", 1);
        Activity list = StoreJobsTest.link(HomePageActionUtil.ACTION_GroupBuyList, "", GPProductListActivity.class);
        waitForTexts(list, t -> t.contains("羊毛针织开衫"), 20_000);
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "羊毛针织开衫"));
        Activity detail = StoreJobsTest.next(GPProductDetailActivity.class);
        // The 3人团 with one paid member still needs two.
        waitForTexts(detail, t -> t.contains("还差2人成团"), 20_000);
        tap(StoreJobsTest.text(detail.getWindow().getDecorView(), "去参团"));
        Activity group = StoreJobsTest.next(GPJoinGroupActivity.class);
        waitForTexts(group, t -> t.contains("参团成员：陈晓(团长) "), 20_000);
        // 参与拼团 leads back to a product page for the group, where the option popup is used again.
        tap(StoreJobsTest.text(group.getWindow().getDecorView(), "参与拼团"));
        Activity joining = StoreJobsTest.next(GPProductDetailActivity.class);
        waitForTexts(joining, t -> t.contains("3人成团"), 20_000);
        tap(joining.findViewById(R.id.id_ll_group_buy));
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only the size L is tapped in the popup.
        tap(item(dialog, "L"));
        tap(dialog.findViewById(R.id.id_tv_group_buy));
        Activity confirm = StoreJobsTest.next(GPConfirmOrderActivity.class);
        waitForTexts(confirm, t -> t.contains("体育西路1号"), 20_000);
        // No balance is used, so the submit leads to the cashier.
        tap(confirm.findViewById(R.id.act_gp_confirm_order_tv_bottom_submit));
        assertEquals(CashierActivity.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        JsonObject joined = shop.state().catalogue.getAsJsonArray("groupOrders").get(1).getAsJsonObject();
        // The new order joins GRP0001 rather than opening a group, with the L ware code in place
        // of the seeded M one.
        assertEquals("GRP0001 P100203L", joined.get("group").getAsString() + " " + joined.get("ware").getAsString());
    }

    /**
     * A group's state in my orders follows its members' payments: waiting while one is unpaid,
     * successful once all have paid.
     */
    @Test
    public void aGroupSucceedsOnceAllItsMembersPaid() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        order("GBO0001", "M0001", "GB02", "GRP0001", "P300106110", 1);
        // M0001 has paid and M0002 has not, so GRP0001 is still short of paid members.
        order("GBO0002", "M0002", "GB02", "GRP0001", "P300106130", 0);
        Activity main = AppStartTest.startApp();
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        Activity mine = myGroupOrders(main);
        List<String> texts = waitForTexts(mine, t -> t.contains("儿童纯棉卫衣"), 20_000);
        assertTrue(texts.toString(), texts.contains("待成团") && !texts.contains("拼团成功"));

        shop.state().catalogue.getAsJsonArray("groupOrders").get(1).getAsJsonObject().addProperty("status", 1);   // 陈晓 pays
        // The order list is opened again from the same main screen so it reloads the changed
        // status.
        mine = myGroupOrders(main);
        texts = waitForTexts(mine, t -> t.contains("儿童纯棉卫衣"), 20_000);
        assertTrue(texts.toString(), texts.contains("拼团成功") && !texts.contains("待成团"));
    }

    /**
     * Lists M0001's orders in each state, then cancels the unpaid one from its detail screen.
     */
    @Test
    public void myGroupBuyOrdersAreListedAndOneIsCancelled() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        order("GBO0001", "M0001", "GB01", "GRP0001", "P100203M", 0);
        order("GBO0002", "M0001", "GB02", "GRP0002", "P300106110", 1);
        // GBO0003 belongs to M0002, so it stays out of M0001's list, yet its payment completes
        // GRP0002 together with GBO0002.
        order("GBO0003", "M0002", "GB02", "GRP0002", "P300106130", 1);
        order("GBO0004", "M0001", "GB02", "GRP0003", "P300106110", -1);   // closed: no action, so no button
        shop.state().catalogue.getAsJsonArray("groupOrders").get(0).getAsJsonObject().addProperty("balance", 15);   // taken from M0001's 50 by its submit
        JsonObject member = shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject();
        // 35.00 is the 50 less the 15 the unpaid order holds, so the cancel can be checked to
        // return it.
        member.addProperty("cashbal", "35.00");
        Activity main = AppStartTest.startApp();
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        Activity mine = myGroupOrders(main);
        List<String> texts = waitForTexts(mine, t -> t.contains("羊毛针织开衫") && t.contains("交易关闭"), 20_000);
        // 待付款 is GBO0001, 拼团成功 is GBO0002 and 交易关闭 is GBO0004; none of them offers the invite
        // button.
        assertTrue(texts.toString(), texts.contains("待付款") && texts.contains("拼团成功") && !texts.contains("订单号GBO0003") && !texts.contains("邀请好友拼团"));

        StoreJobsTest.tapItem(StoreJobsTest.text(mine.getWindow().getDecorView(), "羊毛针织开衫"));
        Activity detail = StoreJobsTest.next(GPOrderDetailActivity.class);
        texts = waitForTexts(detail, t -> t.contains("取消订单"), 20_000);
        // The detail shows the address's phone 13800000001 and no field printed as null.
        assertTrue(texts.toString(), texts.contains("13800000001") && !texts.contains("null") && texts.contains("联系客服"));
        com.belrotec.android.activity.member.OrderJobsTest.assertChatAbout(detail.findViewById(R.id.ll_contact_seller), "KF1001 旗舰店", "GBO0001");
        // The call permission is granted first so that the tap below ends in an ACTION_CALL
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        tap(detail.findViewById(R.id.ll_phone_seller));   // 拨打电话
        assertEquals(android.content.Intent.ACTION_CALL, StoreJobsTest.nextIntent().getAction());
        tap(StoreJobsTest.text(detail.getWindow().getDecorView(), "取消订单"));
        // The wait polls until the latest toast reads 操作成功, whatever the screen's texts are.
        waitForTexts(detail, t -> "操作成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20_000);
        // The cancel closes GBO0001 on the server.
        assertEquals(-1, shop.state().catalogue.getAsJsonArray("groupOrders").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals("50.00", member.get("cashbal").getAsString());   // its balance back
        // The paid GBO0002 is left as it was.
        assertEquals(1, shop.state().catalogue.getAsJsonArray("groupOrders").get(1).getAsJsonObject().get("status").getAsInt());
    }
}
