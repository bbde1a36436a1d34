package com.belrotec.activity.MicroDistribution;

import static com.belrotec.activity.MembersClub.ClubJobsTest.await;
import static com.belrotec.activity.MembersClub.ClubJobsTest.next;
import static com.belrotec.activity.MembersClub.ClubJobsTest.pick;
import static com.belrotec.activity.MembersClub.ClubJobsTest.byText;
import static com.belrotec.activity.MembersClub.ClubJobsTest.open;
import static com.belrotec.activity.MembersClub.ClubJobsTest.openItem;
import static com.belrotec.activity.MembersClub.ClubJobsTest.press;
import static com.belrotec.activity.MembersClub.ClubJobsTest.tab4;
import static com.belrotec.activity.MembersClub.ClubJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
}
