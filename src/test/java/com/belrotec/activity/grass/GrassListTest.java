/*
 * Opens the grass list the way the app does and checks that it shows the posts and the author
 * served by the test shop server.
 */
package com.belrotec.activity.grass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belrotec.AppStartTest;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.grass.activity.GrassActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrassListTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** The grass list opened by its launch shows the server's posts (catalogue "grassPosts") with their authors. */
    @Test
    public void listShowsServersPosts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GrassActivity.launch(host);
        // launch only starts an intent from host, so that started intent is read back and used to
        // build and set up GrassActivity.
        Activity grass = Robolectric.buildActivity(GrassActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits up to 20 seconds for the later post before reading the texts.
        List<String> texts = AppStartTest.waitForTexts(grass, t -> t.contains("开衫配长裙的搭配"), 20_000);
        assertTrue(texts.toString(), texts.contains("亚麻衬衫夏天穿很清爽") && texts.contains("开衫配长裙的搭配"));
        assertTrue(texts.toString(), texts.contains("林小雨"));
    }
}
