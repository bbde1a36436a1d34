/*
 * Starts NewProductDetailsActivity and SearchProductActivityV3 directly with the extras their
 * launch helpers send, served by the shop server of ShopServerRule. Each test polls the screen
 * texts for up to 20 000 ms until the catalogue product's name appears, then asserts on what was
 * shown. The detail test checks the name and price for code P1001. The search test checks that a
 * keyword brings up one product but not another.
 */
package com.belrotec.ui.newproduct;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrotec.AppStartTest;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.search.SearchProductActivityV3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Product detail opened by its product code, and a keyword search, served by the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ProductDetailAndSearchTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own ShopServerRule.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void detailShowsTheCatalogueProductOfItsCode() throws Exception {
        Bundle bundle = new Bundle();   // as NewProductDetailsActivity.launch(context, code) sends it
        bundle.putString("productcode", "P1001");
        bundle.putBoolean("is_hide_bottom_view", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailsActivity.class).putExtras(bundle);
        // setup() runs the activity through create, start and resume, so the page sends its
        // product request before the wait.
        Activity a = Robolectric.buildActivity(NewProductDetailsActivity.class, intent).setup().get();
        // The wait only ends the polling; the assertions below carry the collected texts, so a
        // failure shows what was on screen.
        List<String> texts = AppStartTest.waitForTexts(a, t -> t.contains("亚麻长袖衬衫"), 20_000);
        assertTrue(texts.toString(), String.join("\n", texts).contains("亚麻长袖衬衫"));
        // The price 199 is read from the same screen texts as the name.
        assertTrue(texts.toString(), String.join("\n", texts).contains("199"));
    }

    @Test
    public void searchListsTheProductsMatchingTheKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchProductActivityV3.class);
        intent.putExtra("keyword", "衬衫");   // as SearchProductActivityV3.launch(context, keyword)
        Activity a = Robolectric.buildActivity(SearchProductActivityV3.class, intent).setup().get();
        // The texts are joined into one string, so a match may fall inside any single view's text.
        String texts = String.join("\n", AppStartTest.waitForTexts(a, t -> t.contains("亚麻长袖衬衫"), 20_000));
        assertTrue(texts, texts.contains("亚麻长袖衬衫"));
        // The keyword must not bring up the other catalogue product, which shows the list is
        // filtered rather than the whole catalogue.
        assertFalse(texts, texts.contains("羊毛针织开衫"));
    }
}
