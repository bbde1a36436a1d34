package com.belrotec.activity.MicroDistribution;

import static com.belrotec.activity.MembersClub.ClubJobsTest.await;
import static com.belrotec.activity.MembersClub.ClubJobsTest.next;
import static com.belrotec.activity.MembersClub.ClubJobsTest.pick;
import static com.belrotec.activity.MembersClub.ClubJobsTest.row;
import static com.belrotec.activity.MembersClub.ClubJobsTest.until;
import static org.robolectric.Shadows.shadowOf;
import static com.belrotec.activity.MembersClub.ClubJobsTest.byText;
import static com.belrotec.activity.MembersClub.ClubJobsTest.open;
import static com.belrotec.activity.MembersClub.ClubJobsTest.openItem;
import static com.belrotec.activity.MembersClub.ClubJobsTest.press;
import static com.belrotec.activity.MembersClub.ClubJobsTest.tab4;
import static com.belrotec.activity.MembersClub.ClubJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.MicroDistribution.Main.Activity_Open_Shop_Rules;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs of the micro-distribution shop, from tab 4's 我的店铺 of a signed-in distributor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DistributionJobsTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private JsonObject dist() {
        return shop.state().catalogue.getAsJsonObject("distribution");
    }

    private Activity dashboard() throws Exception {
        Activity main = openItem(tab4(shop, "M0001"), "我的店铺");
        await(main, "小雨的衣橱", "66.00M", "32.95元");
        return main;
    }

    /** 102: the dashboard's figures come from the shop's orders and team; a member without a shop is shown the rules. */
    @Test
    public void dashboardFiguresAndJoinRules() throws Exception {
        Activity main = dashboard();
        List<String> shown = await(main, "分享好穿的衣服", "3人", "2人", "1人");
        assertEquals("1", shown.get(shown.indexOf("待支付") + 1));
        assertEquals("1", shown.get(shown.indexOf("待发货") + 1));
        assertEquals("1", shown.get(shown.indexOf("已完成") + 1));
        shop.state().catalogue.getAsJsonArray("shops").remove(0);
        Activity rules = openItem(tab4(shop, "M0001"), "我的店铺");
        assertEquals(Activity_Open_Shop_Rules.class, rules.getClass());
    }

    /** 103: my earnings split into the shop's and the team's, owed and settled, down to the orders and days. */
    @Test
    public void earningsByShopTeamAndDay() throws Exception {
        Activity main = dashboard();
        Activity earnings = open(main, main.findViewById(R.id.my_earnings_layout));
        List<String> shown = await(earnings, "66.00M", "32.95M", "20.00M", "12.95M", "32.95元");
        assertEquals("0.00M", shown.get(shown.indexOf("进行中的团队收益") - 1));
        Activity shopEarnings = open(earnings, earnings.findViewById(R.id.history_buy_earnings_layout));
        await(shopEarnings, "86.00M", "王小明", "订单编号：DO2405060001", "20.0M");
        press(shopEarnings.findViewById(R.id.wait_earnings));
        await(shopEarnings, "李小红", "订单编号：DO2405080002", "订单编号：DO2405090003");
        Activity team = open(earnings, earnings.findViewById(R.id.history_team_earnings_layout));
        await(team, "王小明", "12.95M");
        Activity days = open(earnings, earnings.findViewById(R.id.today_earnings_layout));
        await(days, "¥12.95", "¥20.00");
        pick(days.findViewById(R.id.listView), "¥12.95");
        Activity day = next(days);
        await(day, "赵小刚", "订单编号：DO2405100004");
    }

    /** 106: the team by level. */
    @Test
    public void teamByLevel() throws Exception {
        Activity main = dashboard();
        Activity team = open(main, main.findViewById(R.id.all_friend_layout));
        await(team, "王小明", "李小红", "赵小刚", "一级会员", "二级会员");
    }

    private boolean inShop(String style) {
        for (com.google.gson.JsonElement e : dist().getAsJsonArray("shopWares")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("shop").getAsString().equals("M0001") && w.get("styleCode").getAsString().equals(style)) return true;
        }
        return false;
    }

    /** 109: products picked for the shop show in my products, one already there is refused, one taken off leaves. */
    @Test
    public void pickProductsForMyShop() throws Exception {
        Activity main = dashboard();
        Activity mine = open(main, main.findViewById(R.id.my_product_layout));
        List<String> shown = await(mine, "亚麻长袖衬衫", "佣金");
        assertTrue(shown.toString(), !shown.contains("羊毛针织开衫"));
        Activity choose = open(mine, mine.findViewById(R.id.choose_product));
        await(choose, "选择商品", "羊毛针织开衫", "儿童纯棉卫衣");
        ViewGroup list = choose.findViewById(R.id.listView);
        press(row(list, "羊毛针织开衫").findViewById(R.id.cb_select_product));
        toast("已添加到店铺");
        press(row(list, "儿童纯棉卫衣").findViewById(R.id.cb_select_product));
        until(() -> inShop("P3001"));
        press(row(list, "亚麻长袖衬衫").findViewById(R.id.cb_select_product));
        toast("该商品已在您的店铺中");
        assertTrue(inShop("P1002") && inShop("P3001") && inShop("P1001"));
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        await(mine, "亚麻长袖衬衫", "羊毛针织开衫", "儿童纯棉卫衣");
        press(row(mine.findViewById(R.id.listView), "亚麻长袖衬衫").findViewById(R.id.ll_sold_out));
        toast("已下架");
        assertTrue(!inShop("P1001"));
    }

    /** 110: the shop's orders by status, and found by a word of their product. */
    @Test
    public void shopOrdersByStatusAndSearch() throws Exception {
        Activity main = dashboard();
        Activity orders = open(main, main.findViewById(R.id.my_order_layout));
        await(orders, "订单编号：DO2405060001", "订单编号：DO2405080002", "订单编号：DO2405090003", "王小明", "李小红");
        press(orders.findViewById(R.id.waitPay));
        Activity pay = open(main, main.findViewById(R.id.waitPay));
        List<String> shown = await(pay, "订单编号：DO2405090003", "待支付");
        press(orders.findViewById(R.id.iv_more));
        EditText word = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_edittext);
        word.setText("开衫");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = next(orders);
        shown = await(found, "订单编号：DO2405080002", "羊毛针织开衫");
        assertTrue(shown.toString(), !shown.contains("订单编号：DO2405060001"));
    }
}
