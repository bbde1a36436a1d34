/*
 * Robolectric tests that run the seller screens against the ShopServerRule server and check how
 * they handle answers and input they must refuse: the base parser's Code check, a member with no
 * shop, a picture module saved with no picture, hot-area percentages saved under a comma-decimal
 * locale, a coupon form that is refused or sent offline, and a tab whose answer arrives late.
 * Before each test, signIn puts one token in both the server's sessions and the app's user
 * preferences. Tests that need a shop first open the store home and wait for its static shop code
 * before they build the marketing screens.
 */
package com.belrotec.activity.mbs8;

import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** The answers that the seller centre refuses, and how its screens show them. */
@RunWith(RobolectricTestRunner.class)
public class SellerRulesTest {

    /**
     * Each test gets the rule's server, with its state, its per-path delays and a stop switch.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The server knows the token TOKEN1 as member M0001; the next line stores the same pair
        // where the app reads its user.
        shop.state().sessions.put("TOKEN1", "M0001");
        // commit() writes synchronously, so the preferences are in place before any activity is
        // built.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("u_cuscode", "M0001").putString("u_cusdes", "TOKEN1").commit();
    }

    @Test
    public void onlyCodeOneIsASuccessAndAFailureShowsItsMessage() {
        // Code 1 is a success; the extra Data field does not change the result.
        assertTrue(Mbs8BasePackageParser.getBasicResult(context, "{\"Code\":1,\"Data\":true}"));
        assertFalse(Mbs8BasePackageParser.getBasicResult(context, "{\"Code\":0,\"Message\":null}"));
        // A failure with a null Message shows no toast, and neither did the success before it.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Text that is not JSON is a failure rather than an exception.
        assertFalse(Mbs8BasePackageParser.getBasicResult(context, "not json"));
        // A Code sent as the string "0" is still read as a failure, and its Message becomes the
        // latest toast.
        assertFalse(Mbs8BasePackageParser.getBasicResult(context, "{\"Code\":\"0\",\"Message\":\"店铺已关闭\"}"));
        assertEquals("店铺已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberWithoutAShopGetsNoColumns() throws Exception {
        // Blanks the first member's shop in the server catalogue, so the store home finds no shop
        // for M0001.
        shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("shop", "");
        Activity home = Robolectric.buildActivity(StoreHomeMainActivity.class,
                new Intent(context, StoreHomeMainActivity.class).putExtra("ShopType", 0)).setup().get();
        // The test waits up to 20 s for the first toast, which should be the no-shop message.
        waitForTexts(home, t -> ShadowToast.getTextOfLatestToast() != null, 20_000);
        assertEquals("您还没有开通店铺", ShadowToast.getTextOfLatestToast());
        // With no shop, the column grid ends with zero items.
        assertEquals(0, ((GridView) home.findViewById(R.id.gridview_column_item)).getCount());
    }

    @Test
    public void moduleWithoutAPictureIsNotSavedAndTheEditorStays() throws Exception {
        // C-PG01-3 names the module whose content the editor loads.
        SinglePicActivity editor = Robolectric.buildActivity(SinglePicActivity.class, new Intent(context, SinglePicActivity.class)
                .putExtra(Mbs8ModuleEditActivity.CONTENT_CODE, "C-PG01-3")).setup().get();
        // The test waits until the editor has built its rows.
        waitForTexts(editor, t -> editor.mList.getChildCount() > 0, 20_000);
        // The second row is the text field, and it starts empty here; the next line taps the
        // second child of the top bar to save.
        assertEquals("", ((EditText) editor.mList.getChildAt(1)).getText().toString());
        ((LinearLayout) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // A save without a picture should end in the failure toast.
        waitForTexts(editor, t -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // The editor stays open after the failed save.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void hotAreasAreSavedWhereTheDeviceWritesADecimalComma() throws Exception {
        // The fifth module of the third decoration page, whose data is replaced with one hot area
        // at 0.25/0.5.
        JsonObject module = shop.state().catalogue.getAsJsonArray("decorationPages").get(2).getAsJsonObject().getAsJsonArray("modules").get(4).getAsJsonObject();
        module.add("data", JsonParser.parseString("{\"ContentCode\":\"C-PG03-5\",\"ImgUrl\":\"http://img.example/hot.jpg\",\"ImgWidth\":720,\"ImgHeight\":400,"
                + "\"HotBlockList\":[{\"TopPercent\":0.25,\"LeftPercent\":0.5,\"HeightPercent\":0.25,\"WidthPercent\":0.5}]}"));   // the picture with hot areas (005), one area
        Locale before = Locale.getDefault();
        // Under this locale, a float formatted with the default locale is written 0,25, not 0.25.
        Locale.setDefault(Locale.GERMANY);   // a device that writes 0,25
        try {
            SinglePicHotAreaActivity hot = Robolectric.buildActivity(SinglePicHotAreaActivity.class, new Intent(context, SinglePicHotAreaActivity.class)
                    .putExtra(Mbs8ModuleEditActivity.CONTENT_CODE, "C-PG03-5")).setup().get();
            // The test waits until the image URL is on screen, which shows the module data has
            // loaded.
            waitForTexts(hot, t -> t.contains("http://img.example/hot.jpg"), 20_000);
            SellerJobsTest.tap(SellerJobsTest.withText(hot.getWindow().getDecorView(), "保存"));
            waitForTexts(hot, t -> hot.isFinishing(), 20_000);
            // If the screen did not finish, the latest toast becomes the assertion message.
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), hot.isFinishing());
        } finally {
            // The locale is restored in finally, so a failed save does not leave later tests with
            // it.
            Locale.setDefault(before);
        }
        // The saved TopPercent must be exactly 0.25, which a float holds exactly, so the delta is
        // 0.
        assertEquals(0.25f, module.getAsJsonObject("data").getAsJsonArray("HotBlockList").get(0).getAsJsonObject().get("TopPercent").getAsFloat(), 0f);
    }

    /** The seller centre, opened as the store's home opens it, once it has its shop. */
    private void openSellerCentre() throws Exception {
        Activity home = Robolectric.buildActivity(StoreHomeMainActivity.class,
                new Intent(context, StoreHomeMainActivity.class).putExtra("ShopType", 0)).setup().get();
        // getShopCode is static, so once it is non-empty, screens built later in the same test can
        // find the shop.
        waitForTexts(home, t -> !StoreHomeMainActivity.getShopCode().isEmpty(), 20_000);
    }

    @Test
    public void aCouponThatIsRefusedOrCannotBeSentLeavesItsFormOpen() throws Exception {
        openSellerCentre();
        Activity create = Robolectric.buildActivity(Mba8MarketingCenterCreateCouponActivity.class).setup().get();
        SellerJobsTest.type(create.findViewById(R.id.id_tv_coupon_name), "新客立减10");
        Activity scope = SellerJobsTest.tapAndNext(create, create.findViewById(R.id.id_ll_coupon_limit_source));
        SellerJobsTest.waitFor(scope, "全渠道");
        SellerJobsTest.tap(SellerJobsTest.withText(scope.getWindow().getDecorView(), "全渠道"));
        SellerJobsTest.tap(scope.findViewById(R.id.top_bar_tv_right));
        SellerJobsTest.giveResult(create, scope);
        // Pairs of field id and typed value: a face value of 10, a count of 1, a threshold of 10
        // and a total of 50.
        for (int[] f : new int[][]{{R.id.id_tv_coupon_div_amt, 10}, {R.id.id_tv_coupon_count, 1}, {R.id.id_tv_coupon_full, 10}, {R.id.id_tv_coupon_total, 50}}) {
            SellerJobsTest.type(create.findViewById(f[0]), String.valueOf(f[1]));   // a threshold not above the face value
        }
        for (int date : new int[]{R.id.id_ll_coupon_start_time, R.id.id_ll_coupon_end_time}) {
            SellerJobsTest.tap(create.findViewById(date));
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // For the start date the year wheel is left as it is.
            View year = picker.findViewById(R.id.id_wv_year);   // the start now, the end a year later (its year wheel dragged up a row)
            SellerJobsTest.shown(year);
            long t0 = SystemClock.uptimeMillis();
            for (int i = 0; date == R.id.id_ll_coupon_end_time && i <= 11; i++) {
                // Events 0 to 11 come 50 ms apart: DOWN, ten MOVEs, then UP. y rises by a fifth of
                // the height over ten steps and stays there; at a height of 500, y goes from 250
                // to 150 in steps of 10, with UP at 150.
                year.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 50, i == 0 ? MotionEvent.ACTION_DOWN : i < 11 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                        year.getWidth() / 2f, year.getHeight() / 2f - year.getHeight() / 5f * Math.min(i, 10) / 10, 0));
            }
            // Two idle seconds let the wheel's scrolling settle before the date is confirmed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            SellerJobsTest.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            // Runs the main-looper work that the confirm tap queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first pass sends to a live server and expects the threshold refusal. The second pass
        // stops the server first and checks only that the form stays open.
        for (boolean online : new boolean[]{true, false}) {
            if (!online) shop.server().stop();   // the network is lost
            Thread.sleep(2000);   // the screen takes no second tap within 2 s
            SellerJobsTest.tap(create.findViewById(R.id.id_btn_coupon_enter));
            // The send counts as done once the latest dialog is no longer showing.
            SellerJobsTest.waitFor(create, t -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()), create.isFinishing());
            if (online) assertEquals("满减额度须大于面值", ShadowToast.getTextOfLatestToast());
        }
        // The catalogue still holds the same two coupons it started with.
        assertEquals(2, shop.state().catalogue.getAsJsonArray("shopCoupons").size());   // none was added
    }

    /** The coupons of a tab that come once the next tab is chosen stay out of that tab's list. */
    @Test
    public void aLateTabAnswerStaysOutOfTheNextTab() throws Exception {
        openSellerCentre();
        Activity centre = Robolectric.buildActivity(Mba8MarketingCenterActivity.class).setup().get();
        Activity coupons = SellerJobsTest.tapAndNext(centre, SellerJobsTest.withText(centre.getWindow().getDecorView(), "优惠券"));
        // Both coupons appear on the first list before any tab is chosen.
        SellerJobsTest.waitFor(coupons, "店铺满200减20", "开衫专享券");
        for (String tab : new String[]{"领取中", "已领完"}) {   // the running coupons come in 1 s, the drawn ones in 3 s
            // The delay is keyed by the coupon-list API path, so each tab's request gets the delay
            // that was set just before its tap.
            shop.server().delays.put("POPMarketingApi/GetCouponPromoteList", tab.equals("领取中") ? 1000L : 3000L);
            SellerJobsTest.tap((View) SellerJobsTest.withText(coupons.getWindow().getDecorView(), tab).getParent());
            // With 300 ms between taps, the second tab is chosen before the first tab's 1 s answer
            // arrives.
            Thread.sleep(300);
        }
        // The condition never holds, so the wait lasts its full 4 s, past the second tab's 3 s
        // answer.
        waitForTexts(coupons, t -> false, 4_000);
        List<String> shown = SellerJobsTest.onScreen(coupons);
        // The list must hold the coupon from the second tab's answer and not the one from the
        // first tab's late answer.
        assertTrue(shown.toString(), shown.contains("开衫专享券") && !shown.contains("店铺满200减20"));
    }
}
