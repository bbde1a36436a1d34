package com.belrotec.activity.groupPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrotec.AppStartTest;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.groupPurchase.activity.GPProductDetailActivity;
import com.belrotec.activity.groupPurchase.activity.GPProductListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupPurchaseTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private Activity openList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GPProductListActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(GPProductListActivity.class, intent).setup().get();
        AppStartTest.waitForTexts(list, t -> t.contains("儿童纯棉卫衣"), 20_000);
        return list;
    }

    /** The list shows the server's group-buy products (catalogue "groupBuys") with their group prices. */
    @Test
    public void productListShowsServersGroupBuys() throws Exception {
        List<String> texts = AppStartTest.screenTexts(openList());
        assertTrue(texts.toString(), texts.contains("羊毛针织开衫") && texts.contains("儿童纯棉卫衣"));
        assertFalse(texts.toString(), texts.contains("亚麻长袖衬衫"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("299")));
    }

    /** A click on a product opens its detail by the Intent the list sends (its style code). */
    @Test
    public void productClickOpensDetail() throws Exception {
        Activity list = openList();
        ListView lv = findList(list.getWindow().getDecorView());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GPProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GPProductDetailActivity.class, intent).setup().get();
        assertEquals("P1002", ((GPProductDetailActivity) detail).getStyleCode());
        assertFalse(detail.isFinishing());
    }

    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
