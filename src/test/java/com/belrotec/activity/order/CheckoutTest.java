/*
 * Signs member M0001 in through a fake server session plus stored preferences, seeds an address,
 * growth and two cart lines with one unticked, then opens the settlement screen the way the cart's
 * submit button does. It checks that the screen shows only the ticked line, the address, the total
 * and the grade used for pricing. It then submits and checks the fake server's state: a new
 * WaitPay order holding that line, the cashier opened with the order's code, and the settled line
 * gone from the cart.
 */
package com.belrotec.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.server.ProductApi;
import com.belrotec.utils.IntentUtil;
import com.google.gson.JsonObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** From the cart, the signed-in member M0001 settles the selected lines into an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Posts a request for quantity 2 of ware for M0001 through RiSenBusinessManager, then pumps
     * the main looper until the success callback answers or 20 seconds pass; it returns either way
     * without asserting.
     */
    private void addToCart(String ware) throws Exception {
        // A one-element array lets the anonymous callback store its result, since a captured local
        // must be effectively final.
        String[] answer = new String[1];
        RiSenBusinessManager.getAddToCart(RuntimeEnvironment.getApplication(), "{\"cuscode\":\"M0001\",\"wareCode\":\"" + ware + "\",\"Qty\":2}",
                new FinalAjaxCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        answer[0] = t;
                    }
                });
        for (long end = System.currentTimeMillis() + 20_000; answer[0] == null && System.currentTimeMillis() < end; ) idle();
    }

    /**
     * Advancing the main looper 100 ms runs posted callbacks, and the 20 ms real sleep gives work
     * on other threads time to post back before the next pass.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    @Test
    public void settlingTheCartCreatesAnUnpaidOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The session maps TOKEN1 to M0001, and the same token goes into the preferences; commit()
        // writes them at once, before any activity reads them.
        shop.state().sessions.put("TOKEN1", "M0001");
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", "林小雨")
                .putString("u_cuscode", "M0001").putString("u_cusdes", "TOKEN1").commit();
        JsonObject address = new JsonObject();
        for (String[] kv : new String[][]{{"AccepterName", "林小雨"}, {"Mobile", "13800000001"}, {"Province", "广东省"}, {"City", "广州市"},
                {"District", "天河区"}, {"Address", "天河路100号"}, {"CountryCode", "099"}, {"IsDefault", "1"}, {"CusCode", "M0001"}}) {
            address.addProperty(kv[0], kv[1]);
        }
        address.addProperty("ID", 1);
        // The key joins the address's CusCode and ID, so it must agree with the two properties set
        // above.
        ProductApi.ADDRESSES.get(shop.state()).put("M0001/1", address);
        com.belrotec.activity.MembersClub.ClubJobsTest.addGrowth(shop, "M0001", 400);   // 520: 金卡会员 (37)
        addToCart("P100101M");
        addToCart("P300106110");
        // With select at 0, settlement must leave this line out; the assertion below expects its
        // product name to be absent from the screen.
        shop.state().carts.get("M0001").get("P300106110").select = 0;   // unticked in the cart

        // The helper only needs an activity to start from; the intent it starts is read off that
        // activity's shadow and used to build OrderSettlementActivityV2.
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.callOrderSettlementActivityV2(cart);   // what the cart's submit button calls
        Intent sent = shadowOf(cart).getNextStartedActivity();
        Activity settle = Robolectric.buildActivity(OrderSettlementActivityV2.class, sent).setup().get();
        // Waits up to 20 seconds for the ticked product's name, so the order summary has loaded
        // before it is asserted.
        List<String> texts = AppStartTest.waitForTexts(settle, t -> t.contains("亚麻长袖衬衫"), 20_000);
        assertTrue(texts.toString(), texts.contains("亚麻长袖衬衫") && !texts.contains("儿童纯棉卫衣")
                && texts.contains("广东省广州市天河区天河路100号") && texts.contains("￥398.00"));
        // The grade id is read by reflection from the private mOrderSettlementAnalysis field,
        // because the screen does not show it as text.
        assertEquals(37, org.robolectric.util.ReflectionHelpers.<com.belrotec.android.bll.OrderSettlementAnalysis>getField(settle,
                "mOrderSettlementAnalysis").getCartGroup().getAction().getCusGradeId());   // priced at the grade that growth gives

        // The new order is appended, so it will sit at index before in the orders array.
        int before = shop.state().catalogue.getAsJsonArray("orders").size();
        assertTrue(settle.findViewById(R.id.btn_submit).performClick());
        Intent cashier = null;
        // Submitting is asynchronous, so the started-activity queue is polled, with looper idling,
        // until the cashier intent appears or 20 seconds pass.
        for (long end = System.currentTimeMillis() + 20_000; cashier == null && System.currentTimeMillis() < end; ) {
            idle();
            cashier = shadowOf(settle).getNextStartedActivity();
        }
        JsonObject order = shop.state().catalogue.getAsJsonArray("orders").get(before).getAsJsonObject();
        assertEquals("WaitPay", order.get("status").getAsString());
        // Only the first line is compared, as exact JSON text, so field order and the quantity of
        // 2 set in addToCart both matter.
        assertEquals("{\"ware\":\"P100101M\",\"qty\":2}", order.getAsJsonArray("lines").get(0).toString());
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(order.get("code").getAsString(), cashier.getStringExtra("orderCode"));
        assertTrue(shop.state().carts.get("M0001").keySet().toString(), !shop.state().carts.get("M0001").containsKey("P100101M"));
    }
}
