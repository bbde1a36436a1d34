package com.belrotec.android.activity.member;

import static com.belrotec.android.activity.shopping.ShoppingJobsTest.next;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.nextIntent;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.popup;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.startSignedIn;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.tapText;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.until;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.shown;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 41-49 from the personal centre (tab 4) of the signed-in member M0001: orders and after-sales. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OrderJobsTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    JsonObject order(String code) {
        for (JsonElement e : shop.state().catalogue.getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** Tab 4 of the started app, then its entry of the given id; the screen it opens. */
    Activity fromCentre(int entry) throws Exception {
        Activity centre = startSignedIn(shop.state(), R.id.bottom_nav_usercenter, "林小雨(M0001)");
        AppStartTest.tap(centre.findViewById(entry));
        return next();
    }

    @Test
    public void myOrdersListEachStatusWithItsActions() throws Exception {
        Activity list = fromCentre(R.id.allOrder);
        String texts = waitShown(list, "SO2405060003");
        assertTrue(texts, texts.contains("订单号 SO2405010001") && texts.contains("待发货") && texts.contains("订单跟踪"));
        assertTrue(texts, texts.contains("订单号 SO2404200002") && texts.contains("再次购买") && texts.contains("退换货"));
        AppStartTest.tap(list.findViewById(R.id.waitRece));
        until(() -> !shown(list).contains("SO2405010001"));
        texts = waitShown(list, "物流查询");
        assertTrue(texts, texts.contains("订单号 SO2405060003") && !texts.contains("SO2404200002"));
    }

    @Test
    public void orderDetailShowsAddressWaresAmountsAndTrace() throws Exception {
        Activity list = fromCentre(R.id.allOrder);
        AppStartTest.waitForTexts(list, t -> t.contains("SO2405010001"), 20_000);
        tapText(list, "订单号 SO2405010001");
        Activity detail = next();
        List<String> texts = AppStartTest.waitForTexts(detail, t -> t.contains("订单编号"), 20_000);
        String all = String.join("\n", texts);
        assertTrue(all, all.contains("订单编号：SO2405010001") && all.contains("您的订单已付款，仓库正在备货"));
        assertTrue(all, all.contains("林小雨\t13800000001\n广东省广州市天河区天河路100号\t510620") && all.contains("由 旗舰店 发货的商品"));
        assertTrue(all, all.contains("亚麻长袖衬衫") && all.contains("羊毛针织开衫") && all.contains("共2件商品\t￥598.00") && all.contains("订单跟踪"));
    }

    @Test
    public void unpaidOrderIsCancelledThenBoughtAgain() throws Exception {
        JsonObject placed = order("SO2405010001").deepCopy();
        placed.addProperty("code", "SO2405090009");
        placed.addProperty("status", "WaitPay");
        placed.addProperty("statusName", "待付款");
        shop.state().catalogue.getAsJsonArray("orders").add(placed);
        Activity list = fromCentre(R.id.allOrder);
        AppStartTest.waitForTexts(list, t -> t.contains("SO2405090009"), 20_000);
        tapText(list, "订单号 SO2405090009");
        Activity detail = next();
        AppStartTest.waitForTexts(detail, t -> t.contains("取消订单"), 20_000);
        tapText(detail, "取消订单");
        tapText(popup(), "重复订购");
        tapText(popup(), "确定");
        until(() -> "Closed".equals(order("SO2405090009").get("status").getAsString()));
        until(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertTrue(order("SO2405090009").toString(), order("SO2405090009").toString().contains("您取消了订单：重复订购"));

        // the closed order offers 再次购买: its lines go into the cart
        AppStartTest.waitForTexts(list, t -> t.contains("已关闭"), 20_000);
        tapText(list, "订单号 SO2405090009");
        detail = next();
        AppStartTest.waitForTexts(detail, t -> t.contains("再次购买"), 20_000);
        tapText(detail, "再次购买");
        until(() -> shop.state().carts.containsKey("M0001") && shop.state().carts.get("M0001").size() == 2);
        assertEquals(1, shop.state().carts.get("M0001").get("P100101M").qty);
        assertEquals("com.belrotec.android.activity.product.MainActivityGroup", nextIntent().getComponent().getClassName());
    }

    @Test
    public void shipmentIsTrackedFromTheList() throws Exception {
        Activity list = fromCentre(R.id.waitRece);
        AppStartTest.waitForTexts(list, t -> t.contains("物流查询"), 20_000);
        tapText(list, "物流查询");
        Activity trace = next();
        String texts = String.join("\n", AppStartTest.waitForTexts(trace, t -> t.contains("正在派送"), 20_000));
        assertTrue(texts, texts.contains("快件已到达广州越秀营业点，正在派送") && texts.contains("SF1002003004"));
    }
}
