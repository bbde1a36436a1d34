/*
 * Drives the app under Robolectric against the ShopServerRule's server state to check the
 * offline-store and shop flows: a product leading to its stocking store and the other stores, a
 * store without coordinates, a try-on booked through a wheel calendar, bookings listed and
 * cancelled, store coupons drawn, and a shop followed, searched and its picture link followed.
 * Each test seeds or edits shop.state() first, may sign in by writing a session and the "user"
 * preferences, starts the app, then walks screens with the static helpers: nextIntent and next
 * poll for and build started activities, text, modules and picture search the view tree, and
 * tapItem clicks list rows.
 */
package com.belrotec.activity.mbs8;

import static com.belrotec.AppStartTest.tap;
import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.android.activity.member.OrderJobsTest;
import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.shopping.ShopSearchResultActivity;
import com.belrotec.android.activity.shopping.ShopTypeActivity;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.ImgData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.ui.timePicker.WheelView;
import com.belrotec.utils.HomePageActionUtil;
import android.widget.CheckBox;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Offline stores: from a product of the home tab to the store that stocks it, a try-on booked there, my bookings, the store's coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StoreJobsTest {

    /**
     * Each test gets its own rule instance, so catalogue edits made by one test (a blanked
     * latitude, added bookings) don't carry into the next.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** Signed in as the login screen leaves it. */
    public static void signIn(ShopServerRule shop, String cuscode) {
        // The session key is "S-" plus the customer code and maps back to that code; the same key
        // is stored as u_cusdes below, so the app's requests carry a session the server state
        // knows.
        shop.state().sessions.put("S-" + cuscode, cuscode);
        // commit() writes the preferences synchronously, so an app started right afterwards
        // already reads the signed-in member.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("u_cuscode", cuscode)
                .putString("u_cusdes", "S-" + cuscode).commit();
    }

    /** The Intent of the activity that the last tap started (once the server has answered). */
    public static Intent nextIntent() throws InterruptedException {
        // getNextStartedActivity consumes the queued Intent, so a later call sees the start after
        // this one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Polls for up to 20 s of wall time: each round runs 100 ms of main-looper time, then
        // sleeps 20 ms of real time so an answer arriving on other threads can post its work and
        // trigger the start.
        for (long end = System.currentTimeMillis() + 20_000; intent == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fails the test rather than returning null when nothing was started within the limit.
        assertTrue("no activity started", intent != null);
        return intent;
    }

    /** The activity that the last tap started, built as Android builds it. */
    public static Activity next(Class<? extends Activity> type) throws InterruptedException {
        Intent intent = nextIntent();
        // A start of some other screen fails here, naming both classes, instead of failing later
        // in the build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // a laid-out window for the view searches.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown view whose text is text. */
    public static View text(View v, String text) {
        // Depth-first search: a TextView matches only on its exact full text and only while shown,
        // so hidden copies of the same label are skipped; the first match in child order wins, and
        // null means no shown match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = text(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The home tab's product, tapped, opens its page. */
    public static Activity product(String name) throws Exception {
        // Waiting for the product's name ensures the home list has been filled before the view
        // tree is searched.
        Activity main = AppStartTest.startApp();
        waitForTexts(main, t -> t.contains(name), 30_000);
        // The match is the label itself; the loop below climbs to the nearest ancestor with a
        // click listener, the cell whose tap opens the page.
        View item = text(main.getWindow().getDecorView(), name);
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) item = (View) item.getParent();
        tap(item);
        return next(com.belrotec.ui.newproduct.NewProductDetailsActivity.class);
    }

    /** A home-page link (a decorated module's action) followed from the home tab. */
    public static Activity link(int pageType, String url, Class<? extends Activity> type) throws Exception {
        // Starts the app, taps the matching home link, and builds whatever activity that tap
        // started, checked against type.
        follow(AppStartTest.startApp(), pageType, url);
        return next(type);
    }

    /** Taps the home tab's link (a picture of its links module, below the products) of this page type and address. */
    public static void follow(Activity main, int pageType, String url) throws InterruptedException {
        // The home tab is the current child of the MainActivityGroup's local activity manager; its
        // window, not main's, holds the module list.
        Activity home = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        View link = null;
        // Retries for up to 20 s until the picture is found, as the module list fills only after
        // the server answers.
        for (long end = System.currentTimeMillis() + 20_000; link == null && System.currentTimeMillis() < end; ) {
            // A predicate that never holds makes waitForTexts just run the app for 100 ms each
            // round.
            waitForTexts(home, t -> false, 100);
            AdapterView<?> list = modules(home.getWindow().getDecorView());
            for (int i = 0; list != null && i < list.getCount(); i++) {
                // Selects every row whose Module has ModuleCode "004", so the list lays out that
                // module's views; picture only matches shown views, so an off-screen module would
                // never be found.
                if (list.getItemAtPosition(i) instanceof Module && "004".equals(((Module) list.getItemAtPosition(i)).ModuleCode)) {
                    list.setSelection(i);   // the user scrolls down to it
                }
            }
            AppStartTest.screenTexts(home);
            // Null keeps the loop going until the deadline.
            link = picture(home.getWindow().getDecorView(), pageType, url);
        }
        tap(link);
    }

    /** The list of the home page's modules. */
    private static AdapterView<?> modules(View v) {
        // Accepts only a shown AdapterView with an adapter holding at least one Module item, so
        // other lists in the window, or an empty module list, are passed over.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null && v.isShown()) {
            for (int i = 0; i < ((AdapterView<?>) v).getCount(); i++) if (((AdapterView<?>) v).getItemAtPosition(i) instanceof Module) return (AdapterView<?>) v;
        }
        // Otherwise searches the children depth first; the loop condition also ends at leaf views,
        // which are not ViewGroups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = modules(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown picture whose link has this page type and address. */
    private static View picture(View v, int pageType, String url) {
        // Pictures are recognised by an ImgData tag; a match needs both the page type and the
        // exact Url, and an unshown picture doesn't count.
        if (v.getTag() instanceof ImgData && v.isShown()) {
            Action action = ((ImgData) v.getTag()).Action;
            if (action.PageType == pageType && url.equals(action.Url)) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = picture(((ViewGroup) v).getChildAt(i), pageType, url);
            if (found != null) return found;
        }
        return null;
    }

    /** A user's tap on a row of a list or grid: the row shows, and its list hears the click. */
    public static void tapItem(View row) {
        // Fails early on a null row, or one that is hidden or not laid out (zero width or height),
        // since no finger could tap it.
        assertTrue("a tap on a row that doesn't show: " + row, row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // The climb above stops at the direct child of the AdapterView, the only view whose
        // position the list can resolve.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick with the row's own position and id runs the list's OnItemClickListener,
        // the path a touch on the row takes.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The store page of the first store that stocks P1001, from its product page. */
    private Activity store() throws Exception {
        Activity page = product("亚麻长袖衬衫");
        waitForTexts(page, t -> t.contains("线下门店：北岸天河店"), 20_000);
        // The offline-store row opens the store page; next fails unless it is
        // Mbs8StoreMainActivity.
        tap(page.findViewById(R.id.id_ll_offline_shop));
        Activity store = next(Mbs8StoreMainActivity.class);
        // Waiting for both a product and a coupon of the store means both of the page's loads have
        // finished before the caller checks it.
        waitForTexts(store, t -> t.contains("修身休闲西裤") && t.contains("北岸满减券"), 20_000);
        return store;
    }

    @Test
    public void productPageLeadsToTheStoreThatStocksItAndToItsOtherStores() throws Exception {
        signIn(shop, "M0001");
        Activity store = store();
        String[] expected = {"北岸天河店", "广州市天河区天河路208号", "亚麻长袖衬衫", "羊毛针织开衫", "¥259", "其他门店", "1个", "已预约0件"};
        // Waits until every expected text is present at once, then asserts each separately so a
        // failure names the missing one.
        List<String> texts = waitForTexts(store, t -> java.util.Arrays.stream(expected).allMatch(t::contains), 20_000);
        for (String s : expected) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // A product the store doesn't stock must not appear.
        assertFalse(texts.toString(), texts.contains("儿童纯棉卫衣"));

        tap(store.findViewById(R.id.id_ll_other_store));
        // The other-stores row starts the store list for a result; the shadow hands back that
        // request so the list can be built from its Intent and its answer fed back.
        Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(Mbs8StoreListActivity.class, pick).setup().get();
        waitForTexts(list, t -> t.contains("北岸越秀店"), 20_000);
        tapItem(text(list.getWindow().getDecorView(), "北岸越秀店"));
        // Delivers the list's result Intent to the store page, as Android does when the list
        // finishes, so the page reloads for the picked store.
        shadowOf(store).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The wait needs the new address and the old store's product and coupon header gone, so it
        // can't pass on texts left from the first store.
        texts = waitForTexts(store, t -> t.contains("广州市越秀区北京路88号") && !t.contains("修身休闲西裤") && !t.contains("门店优惠"), 20_000);
        assertTrue(texts.toString(), texts.contains("北岸越秀店") && texts.contains("亚麻长袖衬衫") && !texts.contains("修身休闲西裤"));
        assertFalse("a store without coupons offers none: " + texts, texts.contains("门店优惠"));
    }

    @Test
    public void storeWithoutItsLocationOpensNoMap() throws Exception {
        // Blanks the latitude of the first store in the catalogue before the app loads it.
        shop.state().catalogue.getAsJsonArray("o2oStores").get(0).getAsJsonObject().addProperty("latitude", "");
        Activity store = store();
        tap(store.findViewById(R.id.id_tv_address));
        // The address tap still starts the map activity; it is the map that refuses to locate.
        Activity map = next(com.belrotec.android.activity.other.MBSMapActivity.class);
        assertEquals("亲，该门店的位置地图暂时无法定位,请联系下客服", ShadowToast.getTextOfLatestToast());
        // The map screen finishes itself after its toast, so no map stays open.
        assertTrue(map.isFinishing());
    }

    @Test
    public void tryOnIsBookedFromTheProductPageAndShowsInMyBookings() throws Exception {
        signIn(shop, "M0001");
        Activity page = product("亚麻长袖衬衫");
        waitForTexts(page, t -> t.contains("预约到店试穿") && t.contains("线下门店"), 20_000);
        tap(page.findViewById(R.id.ll_record_tryon_layout));
        Activity stores = next(Mbs8StoreListActivity.class);
        tapItem(text(stores.getWindow().getDecorView(), "北岸天河店"));
        Activity booking = next(com.belrotec.activity.mbs8.reserveMgmt.activity.BookingFittingActivity.class);
        // The booking screen's colours and sizes have loaded before the form is filled.
        waitForTexts(booking, t -> t.contains("蓝色") && t.contains("L"), 20_000);
        ((EditText) booking.findViewById(R.id.et_phone_num)).setText("13912345678");
        // the calendar: the day wheel turned on two days (after the month's last, its first), then 确定
        tap(booking.findViewById(R.id.iv_time_icon));
        // The calendar opens as a dialog, the latest one shown; its third wheel holds the days.
        android.app.Dialog calendar = ShadowDialog.getLatestDialog();
        WheelView days = calendar.findViewById(R.id.wheel_three);
        SellerJobsTest.shown(days);
        Calendar day = Calendar.getInstance();
        // The target day is two days on, wrapping within the current month: today 15 of a 30-day
        // month gives (16 % 30) + 1 = 17; today 29 gives 30 % 30 + 1 = 1; today 30 gives 2, still
        // in the same month.
        day.set(Calendar.DAY_OF_MONTH, (day.get(Calendar.DAY_OF_MONTH) + 1) % day.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);
        // The drag starts at the wheel's centre; step is a fifth of its height.
        float x = days.getWidth() / 2f, y = days.getHeight() / 2f, step = days.getHeight() / 5f;
        long t0 = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 ms apart carry the finger up two steps in equal parts, and the UP at 600 ms
        // lifts it there, turning the wheel on by two items.
        for (int i = 1; i <= 10; i++) days.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 50, MotionEvent.ACTION_MOVE, x, y - step * 2 * i / 10, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 600, MotionEvent.ACTION_UP, x, y - step * 2, 0));
        // The wheel may settle after the lift; up to 50 rounds of 100 ms run until its zero-based
        // current item equals the target day minus one.
        for (int i = 0; i < 50 && days.getCurrentItem() != day.get(Calendar.DAY_OF_MONTH) - 1; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(calendar.findViewById(R.id.confirm_tv));
        // The record-time text must start with the picked date in the Chinese long form, without
        // leading zeros in month or day.
        String picked = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(day.getTime());
        assertTrue(picked, ((TextView) booking.findViewById(R.id.tv_record_time)).getText().toString().startsWith(picked));
        tap(booking.findViewById(R.id.btn_booking_confirm));
        // Confirming before a size is chosen is refused with a toast and sends nothing, so the
        // bookings array stays empty.
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shop.state().catalogue.getAsJsonArray("bookings").size());

        // Picks the colour, then size M, the size that ends the booked ware code asserted below.
        tapItem(text(booking.getWindow().getDecorView(), "蓝色"));
        tapItem(text(booking.getWindow().getDecorView(), "M"));
        tap(booking.findViewById(R.id.btn_booking_confirm));
        // The booking screen finishes once the booking is accepted; only then is the catalogue
        // read.
        waitForTexts(booking, t -> booking.isFinishing(), 20_000);
        JsonObject booked = shop.state().catalogue.getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("P100102M", booked.get("ware").getAsString());
        assertEquals("O2O01", booked.get("store").getAsString());
        assertEquals("13912345678", booked.get("mobile").getAsString());
        // The booking's end field begins with the picked day in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()), booked.get("end").getAsString().substring(0, 10));
        // After booking, my bookings opens, listing the store, product, phone, and colour and size
        // joined by a tab.
        Activity mine = next(com.belrotec.android.activity.member.MyRecordFittingListActivity.class);
        List<String> texts = waitForTexts(mine, t -> t.contains("北岸天河店"), 20_000);
        assertTrue(texts.toString(), texts.contains("亚麻长袖衬衫") && texts.contains("13912345678") && texts.contains("蓝色\tM"));
    }

    @Test
    public void myBookingsFromTheMemberCentreAreListedAndOneIsCancelled() throws Exception {
        signIn(shop, "M0001");
        JsonArray bookings = shop.state().catalogue.getAsJsonArray("bookings");
        // Three bookings: two belong to M0001 at two different stores, one to M0002, which must
        // stay out of M0001's list.
        for (String[] b : new String[][]{{"1", "M0001", "O2O01", "P1002", "P100203L"}, {"2", "M0001", "O2O02", "P1001", "P100101S"}, {"3", "M0002", "O2O01", "P2001", "P200104"}}) {
            JsonObject o = new JsonObject();
            // Every booking gets the same phone and time span; only id, member, store, style and
            // ware differ.
            for (String[] kv : new String[][]{{"id", b[0]}, {"cuscode", b[1]}, {"store", b[2]}, {"style", b[3]}, {"ware", b[4]}, {"mobile", "13800000001"},
                    {"begin", "2024-05-01 10:00:00"}, {"end", "2024-05-03 10:00:00"}}) o.addProperty(kv[0], kv[1]);
            bookings.add(o);
        }
        Activity main = AppStartTest.startApp();
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        waitForTexts(main, t -> t.contains("我的预约"), 20_000);
        tapItem(text(main.getWindow().getDecorView(), "我的预约"));
        Activity mine = next(com.belrotec.android.activity.member.MyRecordFittingListActivity.class);
        // Waits for both of M0001's stores; M0002's booking shares a store and is told apart by
        // its product, asserted absent.
        List<String> texts = waitForTexts(mine, t -> t.contains("北岸越秀店") && t.contains("北岸天河店"), 20_000);
        assertTrue(texts.toString(), texts.contains("羊毛针织开衫") && texts.contains("亚麻长袖衬衫") && !texts.contains("修身休闲西裤"));

        // findViewById returns the first cancel button in the view tree; the assertions below show
        // it belongs to the booking at the second store.
        tap(mine.findViewById(R.id.cancel));
        // the list is emptied and loaded again: the booking left shows
        texts = waitForTexts(mine, t -> t.contains("北岸天河店") && !t.contains("北岸越秀店"), 20_000);
        assertTrue(texts.toString(), texts.contains("羊毛针织开衫") && !texts.contains("亚麻长袖衬衫"));
        // Cancelling removes the booking from the server's array: three seeded, two left.
        assertEquals(2, bookings.size());
    }

    @Test
    public void storeCouponsListTheStoresCouponsAndOneIsDrawn() throws Exception {
        signIn(shop, "M0002");
        Activity store = store();
        tap(store.findViewById(R.id.id_ll_coupon));
        Activity coupons = next(com.belrotec.activity.mbs8.reserveMgmt.activity.StoreCouponActivity.class);
        List<String> texts = waitForTexts(coupons, t -> t.contains("满200元可用"), 20_000);
        assertTrue(texts.toString(), texts.contains("门店优惠劵") && texts.contains("20.0") && texts.contains("北岸") && texts.contains("备注：北岸天河店到店可用"));
        // The same coupon row is tapped twice: the first draw succeeds, the second is refused as
        // already drawn.
        for (String answer : new String[]{"领取优惠券成功", "您已经领取过了"}) {
            tapItem(text(coupons.getWindow().getDecorView(), "备注：北岸天河店到店可用"));
            // String.valueOf turns a missing toast into "null", so the comparison never throws.
            waitForTexts(coupons, t -> answer.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20_000);
            assertEquals(answer, String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        // The coupon's code appears once in the second member's cards, so the refused draw added
        // nothing.
        assertEquals("[\"G01\"]", shop.state().catalogue.getAsJsonArray("members").get(1).getAsJsonObject().get("cards").toString());
    }

    @Test
    public void shopIsVisitedFromItsProductAndFollowed() throws Exception {
        Activity page = product("亚麻长袖衬衫");
        waitForTexts(page, t -> t.contains("进店逛逛"), 20_000);
        View shopRow = (View) text(page.getWindow().getDecorView(), "进店逛逛").getParent().getParent(), card = (View) shopRow.getParent();
        // its shop card: all 5 products of 旗舰店, 2 of them new (with a launch date, as its 新品 sort orders them)
        assertEquals("5 2", ((TextView) card.findViewById(R.id.tvAll)).getText() + " " + ((TextView) card.findViewById(R.id.tvNew)).getText());
        tap(shopRow);
        // Peeks without consuming, keeping the shop's Intent for reopening the page later, while
        // next below still consumes it.
        Intent visit = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity shopPage = next(ShopV2Activity.class);
        List<String> texts = waitForTexts(shopPage, t -> t.contains("修身休闲西裤"), 20_000);
        assertTrue(texts.toString(), texts.contains("亚麻长袖衬衫") && !texts.contains("儿童纯棉卫衣"));
        tap(shopPage.findViewById(R.id.cbCollect));
        // Following while signed out sends the user to the login screen and writes no follow.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shop.state().catalogue.getAsJsonArray("followedShops").size());

        // Signing in after the page is open is enough: the next tap carries the new session.
        signIn(shop, "M0001");
        tap(shopPage.findViewById(R.id.cbCollect));
        waitForTexts(shopPage, t -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20_000);
        assertEquals("S01", shop.state().catalogue.getAsJsonArray("followedShops").get(0).getAsJsonObject().get("shop").getAsString());
        com.belrotec.activity.MembersClub.ClubJobsTest.tab4(shop, "M0001");   // tab 4 keeps the member's permits: its customer service is on
        // Rebuilding the shop page from the same Intent must show the follow check box restored
        // from the server.
        Activity again = Robolectric.buildActivity(ShopV2Activity.class, visit).setup().get();
        waitForTexts(again, t -> t.contains("修身休闲西裤"), 20_000);
        assertTrue(((CheckBox) again.findViewById(R.id.cbCollect)).isChecked());
        OrderJobsTest.assertChatAbout(again.findViewById(R.id.iv_im), "KF1001 旗舰店", null);   // its chat is the shop's customer service
        tap(again.findViewById(R.id.cbCollect));
        waitForTexts(again, t -> "已取消收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20_000);
        // Unfollowing removes the only entry.
        assertEquals(0, shop.state().catalogue.getAsJsonArray("followedShops").size());
    }

    @Test
    public void shopSearchKeepsToTheShopAndListsItsCategories() throws Exception {
        // The same steps run for two shops; s01 flips each expectation, so the S01 pass needs
        // adult categories and search hits, the S02 pass children's only and an empty result.
        for (String code : new String[]{"S01", "S02"}) {
            boolean s01 = "S01".equals(code);
            Activity shopPage = link(HomePageActionUtil.ACTION_Shop, code, ShopV2Activity.class);
            tap(shopPage.findViewById(R.id.home_top_search));
            Activity types = next(ShopTypeActivity.class);
            List<String> texts = waitForTexts(types, t -> t.contains("装"), 20_000);
            assertEquals(texts.toString(), s01, texts.contains("女装") && texts.contains("男装") && !texts.contains("童装"));
            assertEquals(texts.toString(), !s01, texts.contains("童装") && !texts.contains("女装"));
            ((EditText) types.findViewById(R.id.edit_content)).setText("衫");
            tap(types.findViewById(R.id.txt_search));
            Activity result = next(ShopSearchResultActivity.class);
            View none = result.findViewById(R.id.view_noData);
            // For S02 the wait ends when the no-data view shows, since no product text will come.
            texts = waitForTexts(result, t -> s01 ? t.contains("羊毛针织开衫") : none.isShown(), 20_000);
            assertEquals(texts.toString(), s01, texts.contains("亚麻长袖衬衫") && texts.contains("羊毛针织开衫"));
            assertEquals(texts.toString(), !s01, none.isShown());
        }
    }

    @Test
    public void aShopPagesPictureLinkedToAGrassTagOpensTheTag() throws Exception {
        signIn(shop, "M0001");   // the tag's page is for members
        // Finds decoration page PG01, publishes it, and links its first module's image to grass
        // tag 1 through an Action holding PageType and Url.
        for (com.google.gson.JsonElement e : shop.state().catalogue.getAsJsonArray("decorationPages")) {
            JsonObject page = e.getAsJsonObject();
            if (!"PG01".equals(page.get("code").getAsString())) continue;
            page.addProperty("published", 1);   // the shop's home page as its seller published it, its picture linked to grass tag 1
            JsonObject action = new JsonObject();
            action.addProperty("PageType", HomePageActionUtil.ACTION_GROW_GRASS_TAG);
            action.addProperty("Url", "1");
            page.getAsJsonArray("modules").get(0).getAsJsonObject().getAsJsonObject("image").add("Action", action);
        }
        Activity shopPage = link(HomePageActionUtil.ACTION_Shop, "S01", ShopV2Activity.class);
        View picture = null;
        // Polls up to 20 s in 100 ms rounds for the picture, as the shop's decorated page loads
        // after the activity starts.
        for (long end = System.currentTimeMillis() + 20_000; picture == null && System.currentTimeMillis() < end; ) {
            waitForTexts(shopPage, t -> false, 100);
            picture = picture(shopPage.getWindow().getDecorView(), HomePageActionUtil.ACTION_GROW_GRASS_TAG, "1");
        }
        tap(picture);
        // The tap must start the grass activity; next fails otherwise.
        next(com.belrotec.activity.grass.activity.GrassActivity.class);
    }
}
