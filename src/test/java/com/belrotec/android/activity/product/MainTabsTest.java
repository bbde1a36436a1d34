/*
 * Checks the tab host's category, cart and member tabs, and one decorated page, against the shop
 * server that ShopServerRule runs. Each test reads or seeds that server's state through
 * shop.state(). Each test starts the app through AppStartTest and advances the main looper until
 * the expected texts appear. It then asserts on the screen and on how the server's carts or orders
 * changed. signIn has to run before the app starts, so the stored preferences and the server's
 * session already agree when the screens load.
 */
package com.belrotec.android.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The tab host's tabs filled from the shop's server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MainTabsTest {

    /**
     * JUnit builds a new rule with every test instance, and all server reads and writes in a test
     * go through this one.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** Opens the app and, after its start-up switch back to the home tab, the tab of the given button. */
    private Activity openTab(int button) throws Exception {
        Activity main = AppStartTest.startApp();
        // Six seconds of looper time let the start-up's delayed work run, including its switch
        // back to home, so that switch cannot undo the tap that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // performClick returns true only when the button has a click listener, so a bottom button
        // without a handler fails here.
        assertTrue(main.findViewById(button).performClick());
        return main;
    }

    /** Signs member M0001 in as the login screen stores it (with a session the server knows). */
    private void signIn() {
        // The server maps the session TOKEN1 to M0001, and the app reads the same pair from the
        // user preferences; commit writes synchronously, so the app sees it at once.
        shop.state().sessions.put("TOKEN1", "M0001");
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("username", "林小雨").putString("u_cuscode", "M0001").putString("u_cusdes", "TOKEN1").commit();
    }

    @Test
    public void categoryTabShowsTheCategoryTree() throws Exception {
        // Waiting stops as soon as any text holds the last of the three category names, or after
        // 20 s; containsAll then demands all three.
        List<String> texts = AppStartTest.waitForTexts(openTab(R.id.bottom_nav_category), t -> t.contains("童装"), 20_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("女装", "男装", "童装")));
    }

    @Test
    public void cartTabShowsWhatWasAddedToTheCart() throws Exception {
        signIn();
        // A one-slot array lets the anonymous callback hand the server's answer out of the inner
        // class.
        String[] answer = new String[1];
        RiSenBusinessManager.getAddToCart(RuntimeEnvironment.getApplication(), "{\"cuscode\":\"M0001\",\"wareCode\":\"P100101M\",\"Qty\":2}",
                new FinalAjaxCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        answer[0] = t;
                    }
                });
        // Polls for up to 20 s: idling the main looper lets the callback run, and the short sleep
        // gives the server's thread time to answer.
        for (long end = System.currentTimeMillis() + 20_000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The assertion is on the server's cart, 2 pieces of P100101M; the answer text only serves
        // as the failure message.
        assertTrue(answer[0], shop.state().carts.get("M0001").get("P100101M").qty == 2);
        Activity main = openTab(R.id.bottom_nav_shopcart);
        List<String> texts = AppStartTest.waitForTexts(main, t -> t.contains("亚麻长袖衬衫"), 20_000);
        assertTrue(texts.toString(), texts.contains("亚麻长袖衬衫"));
        // in the store's edit mode the line's "+" sends the new quantity
        Activity cart = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        // The cart screen is the group's current child activity, and its edit switch has to be on
        // before the line's + is tapped.
        assertTrue(cart.findViewById(R.id.editing).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(cart.findViewById(R.id.add).performClick());
        // The + request moves the quantity from 2 to 3 on the server; the loop polls until it
        // does, for at most 20 s.
        for (long end = System.currentTimeMillis() + 20_000; shop.state().carts.get("M0001").get("P100101M").qty != 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(3, shop.state().carts.get("M0001").get("P100101M").qty);
    }

    /** HomePageActionUtil's fallback: a decorated page by its identity, here a category's page. */
    @Test
    public void decorationPageShowsTheCategoryPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // launcheWithCN only starts the page by intent; Robolectric records that intent, and the
        // next line builds the activity from it.
        DecorationPageActivity.launcheWithCN(app, "C30", "");
        Activity page = Robolectric.buildActivity(DecorationPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<String> texts = AppStartTest.waitForTexts(page, t -> t.contains("儿童纯棉卫衣"), 20_000);
        // The C30 page must list that category's product and not a product of another category.
        assertTrue(texts.toString(), texts.contains("儿童纯棉卫衣") && !texts.contains("亚麻长袖衬衫"));
    }

    /** Signed in through the login screen that tab 4 opens: the member's permits and order counters show. */
    @Test
    public void memberSignedInFromTab4SeesItsPermittedItemsAndOrderCounters() throws Exception {
        Activity main = openTab(R.id.bottom_nav_usercenter);
        Activity centre = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        // The login row only starts the login screen, so the intent is taken from Robolectric's
        // record and the screen is built by hand.
        AppStartTest.tap(centre.findViewById(R.id.rl_tologin));
        Intent toLogin = shadowOf(centre).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(UserLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.userNameValue)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordValue)).setText("abc123");
        AppStartTest.tap(login.findViewById(R.id.button_login));
        // The predicate ignores the texts and waits for the login screen to finish itself once the
        // sign-in answer arrives.
        AppStartTest.waitForTexts(login, t -> login.isFinishing(), 20_000);
        // Pausing and resuming the main activity runs its resume callbacks again, as when the
        // finished login screen uncovers it.
        AppStartTest.main.pause().resume();

        List<String> texts = AppStartTest.waitForTexts(main, t -> t.contains("卖家中心"), 20_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("林小雨(M0001)", "卖家中心", "我的店铺", "会员俱乐部", "直播中心")));
        // For this member, the shop-application entry stays hidden.
        assertFalse(texts.toString(), texts.contains("店铺申请"));
        // its orders: one waiting to be sent, one to be reviewed, none to pay
        assertEquals("1", ((TextView) centre.findViewById(R.id.badge_waitsend)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.badge_waitevalution)).getText().toString());
        // With no unpaid orders, the pay badge is not shown at all, rather than showing 0.
        assertFalse(centre.findViewById(R.id.badge_waitpay).isShown());
    }
}
