/*
 * Checks that the signed-in member's order list and favourites list show what the test server
 * holds for them. Each test signs in, builds the screen from the same intent the app would use to
 * open it, and waits through show() until the expected texts appear. The texts are then checked
 * for the member's styles and prices, and for the absence of a style that was not favourited.
 */
package com.belrotec.android.activity.member;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrotec.AppStartTest;
import com.belrotec.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The signed-in member's orders and favourites, as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class MemberListsTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Builds the screen with setup() and returns its texts as a list once every expected string
     * shows, so callers can check for a whole text or join them for a message.
     */
    private static List<String> show(Class<? extends Activity> cls, Intent intent, String... expected) throws Exception {
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        return AppStartTest.waitForTexts(a, t -> Arrays.stream(expected).allMatch(t::contains), 20_000);
    }

    @Test
    public void myOrdersListTheMembersOrders() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // as NewPersonalCenterActivity / MyOrderActivity.launch(context, 0) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("initIndex", 0);
        // Waiting on both order numbers makes sure both orders have loaded before their rows are
        // checked.
        String texts = String.join("\n", show(MyOrderActivity.class, intent, "SO2405010001", "SO2404200002"));
        assertTrue(texts, texts.contains("订单号 SO2405010001") && texts.contains("亚麻长袖衬衫"));
        assertTrue(texts, texts.contains("订单号 SO2404200002") && texts.contains("儿童纯棉卫衣"));
    }

    @Test
    public void favouritesListTheMembersStyles() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // A mutable list like the one the app stores, and it replaces whatever favourites the
        // member held.
        shop.state().favourites.put("M0001", new java.util.ArrayList<>(Arrays.asList("P1002", "P3001")));
        // as MenuWindow opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class);
        List<String> texts = show(MyCollectActivity.class, intent, "羊毛针织开衫", "儿童纯棉卫衣");
        // The price must be a whole text of its own, since the check runs against the list of
        // texts, not a joined string.
        assertTrue(texts.toString(), texts.contains("羊毛针织开衫") && texts.contains("￥399.0") && texts.contains("儿童纯棉卫衣"));
        // A style the member has not favourited must not appear.
        assertTrue(texts.toString(), !texts.contains("亚麻长袖衬衫"));
    }
}
