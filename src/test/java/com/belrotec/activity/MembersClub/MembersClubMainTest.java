/*
 * Signs a member in and opens the members club main screen with no extras, against the test shop
 * server. It then waits up to ten seconds for the points text and checks that the member's name
 * and points are both among the screen's texts.
 */
package com.belrotec.activity.MembersClub;

import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrotec.ShopServerRule;
import com.belrotec.activity.MembersClub.Main.Activity_MembersClub_Main;
import com.belrotec.activity.live.LiveActivitiesOpenTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The members club opens for a signed-in member and shows who they are from the server's member index. */
@RunWith(RobolectricTestRunner.class)
public class MembersClubMainTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void opensWithTheMembersNameAndPoints() throws Exception {
        LiveActivitiesOpenTest.signIn();
        // as the home page's entry sends it (no extras)
        Activity_MembersClub_Main main = Robolectric.buildActivity(Activity_MembersClub_Main.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_MembersClub_Main.class)).setup().get();
        // Only the points text ends the wait. The next line also requires the name and prints
        // every shown text if it is missing.
        List<String> texts = waitForTexts(main, t -> t.contains("320积分"), 10_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("林小雨", "320积分")));
    }
}
