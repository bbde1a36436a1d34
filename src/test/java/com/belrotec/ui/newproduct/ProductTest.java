package com.belrotec.ui.newproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.search.SearchProductActivityV3;
import com.belrotec.activity.search.SearchTest;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.google.zxing.BarcodeFormat;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Product detail (part 24): the page, adding to the cart and buying now, kits, reviews, pictures, matching outfits, price reminder, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ProductTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** The page that the first card of a search's results opens. */
    static Activity detail(String word) throws Exception {
        SearchProductActivityV3 results = SearchTest.results(word);
        GridView grid = results.findViewById(R.id.list);
        AppStartTest.waitForTexts(results, t -> grid.getChildCount() > 0, 20_000);
        View card = grid.getChildAt(0);
        assertTrue(card.isShown() && card.getHeight() > 0);
        grid.performItemClick(card, 0, grid.getItemIdAtPosition(0));
        Intent intent = shadowOf(results).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** How many views of the id show in the activity's window. */
    static int shown(Activity a, int id) {
        int[] n = {0};
        AppStartTest.screenTexts(a);   // lays the window out
        count(a.getWindow().getDecorView(), id, n);
        return n[0];
    }

    private static void count(View v, int id, int[] n) {
        if (v.getId() == id && v.isShown()) n[0]++;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) count(((ViewGroup) v).getChildAt(i), id, n);
    }

    @Test
    public void productPageShowsTheStyleItsReviewsAndDetailPictures() throws Exception {
        Activity page = detail("衬衫");
        String texts = SearchTest.texts(page, "2人评价");
        assertTrue(texts, texts.contains("亚麻长袖衬衫(P1001)") && texts.contains("￥199") && texts.contains("面料透气，夏天穿很舒服"));
        AppStartTest.tap(page.findViewById(R.id.id_tv_tab_detail));
        AppStartTest.waitForTexts(page, t -> shown(page, R.id.mbs8_product_details_pic) == 2, 20_000);
        assertEquals(2, shown(page, R.id.mbs8_product_details_pic));   // one for each of its two colours

        // a code of a style that the shop doesn't sell
        Intent intent = SearchTest.started(SearchTest.scan("http://m.shop.example/product.html?stylecode=P9999", BarcodeFormat.QR_CODE));
        Activity missing = Robolectric.buildActivity(NewProductDetailsActivity.class, intent).setup().get();
        AppStartTest.waitForTexts(missing, t -> ShadowToast.getTextOfLatestToast() != null, 20_000);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The colour/size sheet that a bottom-bar button opens, with a colour and a size picked (none when null). */
    static View sheet(Activity page, int button, String color, String size) throws Exception {
        AppStartTest.tap(page.findViewById(button));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (color != null) AppStartTest.tap(item(sheet, R.id.color_layout, color));
        if (size != null) AppStartTest.tap(item(sheet, R.id.size_layout, size));
        AppStartTest.tap(sheet.findViewById(R.id.tv_sure));
        return sheet;
    }

    static View item(View sheet, int list, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the sheet lays out its lists
        ViewGroup g = sheet.findViewById(list);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (name.equals(((TextView) g.getChildAt(i).findViewById(R.id.name)).getText().toString())) return g.getChildAt(i);
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void addToCartCountsOnTheBagAndBuyNowOpensCheckout() throws Exception {
        Activity page = detail("衬衫");
        SearchTest.texts(page, "2人评价");
        sheet(page, R.id.addShopCarLayout, null, null);   // no size picked
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        AppStartTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_close));
        sheet(page, R.id.addShopCarLayout, "蓝色", "M");
        TextView badge = page.findViewById(R.id.shopcar_num);
        AppStartTest.waitForTexts(page, t -> badge.isShown(), 20_000);
        assertEquals("1", badge.getText().toString());
        String device = shop.state().carts.keySet().iterator().next();
        assertEquals(1, shop.state().carts.get(device).get("P100102M").qty);

        sheet(page, R.id.nowbuyLayout, "白色", "L");
        Intent checkout = SearchTest.started(page);
        assertEquals(ModifyOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("SINGlEPAGE", checkout.getAction());
        assertEquals(1, shop.state().carts.get(device).get("P100101L").qty);
        AppStartTest.tap(page.findViewById(R.id.rl_shopbag));
        assertEquals(ModifyOrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
