package com.belrotec.android.activity.member;

import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A member favourites a style on its detail screen and finds it under "my collect", grouped by store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FavouritesTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void styleFavouritedOnItsDetailIsListedInMyCollect() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // as NewProductDetailsActivity.launch(context, code) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailsActivity.class)
                .putExtra("productcode", "P1001").putExtra("is_hide_bottom_view", false);
        Activity detail = Robolectric.buildActivity(NewProductDetailsActivity.class, intent).setup().get();
        AppStartTest.waitForTexts(detail, t -> t.contains("亚麻长袖衬衫"), 20_000);
        View collect = detail.findViewById(R.id.id_iv_collection);
        collect.performClick();
        AppStartTest.waitForTexts(detail, t -> collect.isSelected(), 20_000);
        assertTrue(collect.isSelected());
        assertEquals(Arrays.asList("P1001"), shop.state().favourites.get("M0001"));

        // the personal centre's "my collect" entry
        Activity centre = Robolectric.buildActivity(NewPersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.mycollect).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(BrandCollectActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(BrandCollectActivity.class, open).setup().get();
        String texts = String.join("\n", AppStartTest.waitForTexts(list, t -> t.contains("¥199.0"), 20_000));
        assertTrue(texts, texts.contains("旗舰店") && texts.contains("¥199.0"));
        assertTrue(texts, !texts.contains("童装店"));
    }
}
