package com.belrotec.businessadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.businessadviser.ui.CodeSearchActivity;
import com.belrotec.businessadviser.ui.MarketingFormActivity;
import com.belrotec.businessadviser.widget.ClearEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessAdviserTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private Activity codeSearch(String type) {
        return Robolectric.buildActivity(CodeSearchActivity.class,
                new Intent().putExtra("TYPE", type)).setup().get();
    }

    /** The main screen opens by the shop centre's Intent; a searched style code is kept in ShopCodeDao per page type. */
    @Test
    public void mainOpensAndCodeSearchKeepsHistory() {
        Activity main = Robolectric.buildActivity(BAVMainActivity.class, new Intent().putExtra("ShopCode", "S01")).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(AppStartTest.screenTexts(main).contains("生意参谋"));

        Activity search = codeSearch("10");
        ((ClearEditText) search.findViewById(R.id.cet_search_code)).setText("P1001");
        search.findViewById(R.id.tv_search_code).performClick();
        assertTrue(search.isFinishing());
        assertEquals("P1001", shadowOf(search).getResultIntent().getStringExtra("STYLE_CODE"));

        List<String> again = AppStartTest.screenTexts(codeSearch("10"));
        assertTrue(again.toString(), again.contains("P1001"));
        assertFalse(AppStartTest.screenTexts(codeSearch("12")).contains("P1001"));
    }

    /** A shop that sold nothing today or the day before gets no sale row: the main screen stays, without figures. */
    @Test
    public void aShopWithoutSalesShowsNoFigures() throws Exception {
        Activity main = Robolectric.buildActivity(BAVMainActivity.class, new Intent().putExtra("ShopCode", "S01")).setup().get();
        AppStartTest.waitForTexts(main, t -> t.contains("旗舰店>>"), 20_000);
        AppStartTest.waitForTexts(main, t -> false, 1_000);   // the sale answer, asked for once the shop came
        assertFalse(main.isFinishing());
        assertEquals("", ((TextView) main.findViewById(R.id.tv_shop_sale_amount)).getText().toString());
    }

    /** The marketing report of a day on which the shop sold nothing (no record) shows the no-data view, not empty charts. */
    @Test
    public void aMarketingReportWithoutRecordsShowsNoData() throws Exception {
        Activity form = Robolectric.buildActivity(MarketingFormActivity.class, new Intent().putExtra("SHOP_CODE", "S01")).setup().get();
        View charts = form.findViewById(R.id.sl_market_form), noData = form.findViewById(R.id.bav_null_data_layout);
        AppStartTest.waitForTexts(form, t -> charts.getVisibility() == View.GONE || noData.getVisibility() == View.GONE, 20_000);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, charts.getVisibility());
    }
}
