/*
 * Robolectric tests of the favourites flow, run against the server state that ShopServerRule
 * holds. Each test signs in first, then opens screens from intents it builds or from the intent
 * the previous screen's shadow recorded as started. It waits on visible texts through
 * AppStartTest.waitForTexts, then checks both the screen and the favourites map that shop.state()
 * keys by member code. Any favourites a test seeds go into that state before the screen that
 * fetches them is built.
 */
package com.belrotec.android.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A member favourites a style and its kit on their detail screens and finds them under "my collect", grouped by store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FavouritesTest {

    /**
     * JUnit makes a new instance of the test class for each test method, so each test gets its own
     * rule; the tests reach its data only through shop.state().
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void styleFavouritedOnItsDetailIsListedInMyCollect() throws Exception {
        // Signing in comes first because the detail screen's favourite toggle and the later lists
        // work on the signed-in member, whose favourites are read below under M0001.
        UserLoginActivityTest.signIn(shop.state());
        // as NewProductDetailsActivity.launch(context, code) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailsActivity.class)
                .putExtra("productcode", "P1001").putExtra("is_hide_bottom_view", false);
        // setup() runs create, start and resume, which starts the screen's fetch; the product name
        // appearing is the sign that the fetch has rendered.
        Activity detail = Robolectric.buildActivity(NewProductDetailsActivity.class, intent).setup().get();
        AppStartTest.waitForTexts(detail, t -> t.contains("亚麻长袖衬衫"), 20_000);
        View collect = detail.findViewById(R.id.id_iv_collection);
        collect.performClick();
        // The condition ignores the texts and polls the view's selected state, which flips only
        // once the favourite request has come back.
        AppStartTest.waitForTexts(detail, t -> collect.isSelected(), 20_000);
        assertTrue(collect.isSelected());
        // After this single favourite, the member's server list holds exactly the style code and
        // nothing else.
        assertEquals(Arrays.asList("P1001"), shop.state().favourites.get("M0001"));
        AppStartTest.waitForTexts(detail, t -> t.contains("通勤两件套"), 20_000);   // and the kit that holds it
        AppStartTest.tap(detail.findViewById(R.id.ll_suit_all));
        // getNextStartedActivity returns the intent the detail screen fired when the kit row was
        // tapped, so the kit screen gets the extras the app itself passes.
        Activity kit = Robolectric.buildActivity(NewSuitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppStartTest.waitForTexts(kit, t -> t.contains("通勤两件套(K1001)"), 20_000);
        AppStartTest.tap(kit.findViewById(R.id.ll_collect));
        // A size of two means the kit was added beside the style, not in its place.
        AppStartTest.waitForTexts(kit, t -> shop.state().favourites.get("M0001").size() == 2, 20_000);

        // the personal centre's "my collect" entry
        Activity centre = Robolectric.buildActivity(NewPersonalCenterActivity.class).setup().get();
        // performClick is used here, and the started intent's target class is checked before that
        // intent is used to build the list screen.
        centre.findViewById(R.id.mycollect).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(BrandCollectActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(BrandCollectActivity.class, open).setup().get();
        // The test waits for both prices, which come from the two favourites. The store name must
        // show and the other store must not, since only stores holding a favourite are listed.
        String texts = String.join("\n", AppStartTest.waitForTexts(list, t -> t.contains("¥199.0") && t.contains("¥399.0"), 20_000));
        assertTrue(texts, texts.contains("旗舰店") && texts.contains("¥199.0") && texts.contains("¥399.0"));
        assertTrue(texts, !texts.contains("童装店"));
    }

    @Test
    public void cancelledShopLeavesMyCollectWithItsStyles() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // This is a mutable ArrayList, not the fixed-size list from Arrays.asList, because
        // cancelling a store removes entries from this very list (P1001 goes at the end).
        shop.state().favourites.put("M0001", new java.util.ArrayList<>(Arrays.asList("P1001", "P3001")));
        Activity centre = Robolectric.buildActivity(NewPersonalCenterActivity.class).setup().get();
        AppStartTest.tap(centre.findViewById(R.id.mycollect));
        Activity list = Robolectric.buildActivity(BrandCollectActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        AppStartTest.waitForTexts(list, t -> t.contains("旗舰店") && t.contains("童装店"), 20_000);
        android.support.v7.widget.RecyclerView shops = list.findViewById(R.id.rv_brand_collect_id);
        // The first child row is expected to be the flagship store, because that is the name that
        // disappears afterwards.
        AppStartTest.tap(shops.getChildAt(0).findViewById(R.id.iv_brand_collect_parent_collect_pic));
        String texts = String.join("\n", AppStartTest.waitForTexts(list, t -> !t.contains("旗舰店"), 20_000));
        assertTrue(texts, texts.contains("童装店") && "取消收藏成功".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Cancelling the store removed only that store's style; the other store's style is kept.
        assertEquals(Arrays.asList("P3001"), shop.state().favourites.get("M0001"));
    }

    /** The store screens' menu entry 我的收藏: an empty grid first, then the member's favourite styles in it. */
    @Test
    public void theMenusCollectionGridListsTheFavourites() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MoreMyCollectionActivity.class);   // as MenuBaseActivityWindow opens it
        Activity grid = Robolectric.buildActivity(MoreMyCollectionActivity.class, open).setup().get();
        // With no favourites, the loading dialog closing is the only sign that loading has
        // finished. The 编辑 action is then absent, because it appears only when the grid has items.
        AppStartTest.waitForTexts(grid, t -> !ShadowDialog.getLatestDialog().isShowing(), 20_000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppStartTest.screenTexts(grid).contains("编辑"));

        shop.state().favourites.put("M0001", new java.util.ArrayList<>(Arrays.asList("P1001", "P3001")));
        // The screen is rebuilt with the same intent so its setup fetches again and sees the
        // favourites seeded just above.
        grid = Robolectric.buildActivity(MoreMyCollectionActivity.class, open).setup().get();
        String texts = String.join("\n", AppStartTest.waitForTexts(grid, t -> t.contains("儿童纯棉卫衣"), 20_000));
        // This grid formats prices with a fullwidth ￥ and two decimals, unlike the ¥199.0 of the
        // store-grouped list.
        assertTrue(texts, texts.contains("编辑") && texts.contains("亚麻长袖衬衫\n￥199.00") && texts.contains("儿童纯棉卫衣\n￥129.00"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Twelve favourites come ten to a page: scrolled to the end, the grid fetches and shows the second page too. */
    @Test
    public void theMenusCollectionGridLoadsTheNextPageAtItsEnd() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // There are twelve codes, the kit K1001 among them, so the first page fills with ten and
        // two are left for the second.
        shop.state().favourites.put("M0001", new java.util.ArrayList<>(Arrays.asList("P1001", "P1002", "P2001", "P3001", "P4001", "P3002",
                "P3003", "P3004", "P5001", "P6001", "P6002", "K1001")));
        Activity grid = Robolectric.buildActivity(MoreMyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreMyCollectionActivity.class)).setup().get();
        android.widget.GridView items = grid.findViewById(R.id.my_conllection_grid);
        // The test waits for exactly ten, the first page, before scrolling; scrolling earlier
        // could run before any items exist.
        AppStartTest.waitForTexts(grid, t -> items.getCount() == 10, 20_000);
        // Selecting position 9, the last loaded item, brings the grid to its end, which is what
        // triggers the fetch of the next page.
        items.setSelection(9);
        AppStartTest.waitForTexts(grid, t -> items.getCount() == 12, 20_000);
        assertEquals(12, items.getCount());
    }
}
