/*
 * Checks which screen the micro-distribution entry leads to, depending on whether the signed-in
 * member has a shop in the server rule's catalogue. Both tests go through open(), which signs in
 * and builds the activity the way the home page starts it. The first test leaves the catalogue as
 * it is and expects the shop's texts. The second first removes the shop and then expects the
 * activity to finish and hand over to the opening-rules screen.
 */
package com.belrotec.activity.MicroDistribution;

import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrotec.ShopServerRule;
import com.belrotec.activity.MicroDistribution.Main.Activity_MicroDistribution_Main;
import com.belrotec.activity.MicroDistribution.Main.Activity_Open_Shop_Rules;
import com.belrotec.activity.live.LiveActivitiesOpenTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The micro-distribution main screen: the server's IsDistribution answer picks the shop or the opening rules. */
@RunWith(RobolectricTestRunner.class)
public class MicroDistributionMainTest {

    /**
     * Gives each test the server whose catalogue the second test edits before the screen is built.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private Activity_MicroDistribution_Main open() throws Exception {
        // Sign-in has to come before setup(), because setup() runs onCreate, where the screen's
        // start-up work begins.
        LiveActivitiesOpenTest.signIn();
        // as the home page's entry (launche(context)) sends it; the personal centre's, with the
        // member's name, opens only for a distributor and skips the check
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_MicroDistribution_Main.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(Activity_MicroDistribution_Main.class, intent).setup().get();
    }

    @Test
    public void distributorSeesTheirShop() throws Exception {
        Activity_MicroDistribution_Main main = open();
        // The predicate waits for any text containing the shop's name; containsAll then requires
        // both the name and the slogan as exact texts.
        assertTrue(waitForTexts(main, t -> t.contains("小雨的衣橱"), 10_000).containsAll(java.util.List.of("小雨的衣橱", "分享好穿的衣服")));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void memberWithoutShopIsShownTheOpeningRules() throws Exception {
        // Dropping the catalogue's first shop, the one the other test sees, must happen before
        // open() so the screen's first check already finds no shop.
        shop.state().catalogue.getAsJsonArray("shops").remove(0);
        Activity_MicroDistribution_Main main = open();
        // The predicate ignores the texts and only polls the activity's finishing state.
        waitForTexts(main, t -> main.isFinishing(), 10_000);
        assertTrue(main.isFinishing());
        // The hand-over is read from the finished activity's record of started intents, so it must
        // name the rules screen.
        assertEquals(Activity_Open_Shop_Rules.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
