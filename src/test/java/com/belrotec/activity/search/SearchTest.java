/*
 * Robolectric tests that drive the app's search screens against the server that ShopServerRule
 * provides. Each path starts the app, idles the main looper so start-up finishes, and taps a
 * search bar or the scan button. It then reads the Intent that screen started and builds the next
 * activity from it with Robolectric. Assertions read the screen's texts through
 * AppStartTest.waitForTexts, which re-runs a predicate on them for up to 20 000 ms. The static
 * helpers searchScreen, next, results, texts, scan and started are shared with other test classes;
 * AccountJobsTest calls scan and started.
 */
package com.belrotec.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.mbs8.StoreJobsTest;
import com.belrotec.android.activity.member.UserLoginActivityTest;
import com.belrotec.android.activity.shopping.ShopSearchResultActivity;
import com.belrotec.android.activity.shopping.ShopTypeActivity;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.utils.GetGiftActivity;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/** Search: the home tab's search bar, hot words, suggestions, history, results, their filter, voice and the scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SearchTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own rule; tests reach its
     * server data through state(), for example to check cart lines or to sign a member in.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** The app started, back on the home tab after its start-up, and its search bar tapped: the search screen. */
    static Activity searchScreen() throws Exception {
        // startApp returns the tab host, which the overload below casts to MainActivityGroup to
        // reach the tab it shows.
        Activity main = AppStartTest.startApp();
        // The main looper is paused under Robolectric; advancing its clock six seconds runs the
        // delayed start-up work so that the home tab is the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return searchScreen(main);
    }

    /** The home tab's search bar tapped again: the search screen. */
    static Activity searchScreen(Activity main) throws Exception {
        // The local activity manager's current activity is the tab on show; the started Intent is
        // then read from main, the tab host, not from home.
        Activity home = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        AppStartTest.tap(home.findViewById(R.id.home_top_search));
        return next(main, SearchEntranceActivity.class);
    }

    /** The activity that from started last, of the class expected, built by its Intent. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each started screen
        // is read once; if nothing was started, intent is null and the following line throws,
        // failing the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the very Intent it was started with, so extras such as
        // keyword reach it; setup() runs it through create, start, resume and visible.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The results of a word typed into the search screen and searched. */
    public static SearchProductActivityV3 results(String word) throws Exception {
        // Every call starts the app anew, so results are always reached through a fresh search
        // screen.
        Activity entrance = searchScreen();
        ((EditText) entrance.findViewById(R.id.edit_content)).setText(word);
        // The search screen hands the typed word to the results screen, which is read from
        // entrance's queue.
        AppStartTest.tap(entrance.findViewById(R.id.txt_search));
        return next(entrance, SearchProductActivityV3.class);
    }

    /**
     * Waits until one shown text contains until, then joins all texts with line breaks, so that a
     * failing assertion prints the whole screen as its message.
     */
    public static String texts(Activity a, String until) throws InterruptedException {
        return String.join("\n", AppStartTest.waitForTexts(a, t -> t.contains(until), 20_000));
    }

    @Test
    public void hotWordsSuggestionsAndHistory() throws Exception {
        // The entrance screen loads its hot words from the server; waiting for "童装" makes sure
        // that list has arrived before it is checked.
        Activity entrance = searchScreen();
        String texts = texts(entrance, "童装");
        assertTrue(texts, texts.contains("衬衫") && texts.contains("两百元内"));
        ((EditText) entrance.findViewById(R.id.edit_content)).setText("衫");
        // The suggestion list counts as arrived once "羊毛针织开衫" shows; "约1条" is the count shown
        // beside a suggestion.
        texts = texts(entrance, "羊毛针织开衫");
        assertTrue(texts, texts.contains("亚麻长袖衬衫") && texts.contains("约1条"));
        // findViewById returns the first suggestion row; its tag holds the word that the row
        // searches, which is then compared with the results screen's keyword extra.
        View row = entrance.findViewById(R.id.item_associate);
        AppStartTest.tap(row);
        SearchProductActivityV3 results = next(entrance, SearchProductActivityV3.class);
        assertEquals(row.getTag(), results.getIntent().getStringExtra("keyword"));

        // the word is in the history when the search screen opens again; its cross removes it
        entrance = searchScreen();
        texts = texts(entrance, (String) row.getTag());
        assertTrue(texts, texts.contains((String) row.getTag()));
        // With one word in the history, the first delete view found is that word's cross.
        AppStartTest.tap(entrance.findViewById(R.id.delete));
        // The texts are read without waiting, so the word has to leave the screen as soon as the
        // cross is tapped.
        assertFalse(String.join("\n", AppStartTest.screenTexts(entrance)).contains((String) row.getTag()));

        // a hot word runs its own query: 两百元内 is a price range
        texts(entrance, "两百元内");
        // row_1 is the hot word row that runs the "两百元内" query; the assertion keeps a product in
        // range and rules out two that are not.
        AppStartTest.tap(entrance.findViewById(R.id.row_1));
        texts = texts(next(entrance, SearchProductActivityV3.class), "儿童纯棉卫衣");
        assertTrue(texts, texts.contains("亚麻长袖衬衫") && !texts.contains("修身休闲西裤") && !texts.contains("羊毛针织开衫"));
    }

    @Test
    public void historyWordSearchedAgainOrDeletedLeavesTheOthers() throws Exception {
        // The app is started once and its tab host reused, so the three searches all land in one
        // history.
        Activity main = AppStartTest.startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Searching "衬衫" a second time has to move it to the top rather than add it again: after
        // 衬衫, 开衫, 衬衫 the list reads [衬衫, 开衫].
        for (String word : new String[]{"衬衫", "开衫", "衬衫"}) {
            // Each search only starts the results screen; that screen is never built, because just
            // the history is checked.
            Activity entrance = searchScreen(main);
            ((EditText) entrance.findViewById(R.id.edit_content)).setText(word);
            AppStartTest.tap(entrance.findViewById(R.id.txt_search));
        }
        Activity entrance = searchScreen(main);
        ViewGroup history = entrance.findViewById(R.id.layout_history);
        assertEquals(List.of("衬衫", "开衫"), words(history));
        // The first child is the top row, "衬衫"; deleting it leaves only "开衫".
        AppStartTest.tap(history.getChildAt(0).findViewById(R.id.delete));
        assertEquals(List.of("开衫"), words(history));
    }

    /**
     * Reads the txt_searchstr label of each history row in child order, top row first.
     */
    private static List<String> words(ViewGroup history) {
        List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) words.add(((TextView) history.getChildAt(i).findViewById(R.id.txt_searchstr)).getText().toString());
        return words;
    }

    @Test
    public void resultsListSortAndOpenTheProduct() throws Exception {
        SearchProductActivityV3 results = results("衫");
        String texts = texts(results, "羊毛针织开衫");
        assertTrue(texts, texts.contains("亚麻长袖衬衫") && !texts.contains("修身休闲西裤"));
        // The wait's predicate compares positions in the joined text, while the assertion compares
        // the positions of exact entries in the returned list.
        AppStartTest.tap(results.findViewById(R.id.layout_tap_jiage));   // price, highest first
        List<String> sorted = AppStartTest.waitForTexts(results, t -> t.indexOf("羊毛针织开衫") < t.indexOf("亚麻长袖衬衫"), 20_000);
        assertTrue(sorted.toString(), sorted.indexOf("羊毛针织开衫") < sorted.indexOf("亚麻长袖衬衫"));

        GridView grid = results.findViewById(R.id.list);
        View card = grid.getChildAt(0);
        // The card has to be laid out and shown, so the click lands on a card a user could see.
        assertTrue(card.isShown() && card.getHeight() > 0);
        // performItemClick passes position 0 and the adapter's id for it, as a real tap on the
        // first card would.
        grid.performItemClick(card, 0, grid.getItemIdAtPosition(0));
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(NewProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // After the price sort, the first card opens product P1002.
        assertEquals("P1002", detail.getStringExtra("productcode"));

        // A word that matches nothing shows the empty message instead of a list.
        texts = texts(results("羽绒服"), "空空");
        assertTrue(texts, texts.contains("咦，这里空空的耶~~"));
    }

    /** The results after the filter screen's price range (and toggles tapped) is sent back to them, once they show what until expects. */
    private String filtered(SearchProductActivityV3 results, String low, String high, Predicate<String> until, int... toggles) throws Exception {
        // The filter screen is started for a result.
        AppStartTest.tap(results.findViewById(R.id.layout_tap_shaixuan));
        // peek leaves the Intent in the queue for next to take, while keeping it so the result can
        // be matched to this request below.
        Intent open = shadowOf(results).peekNextStartedActivityForResult().intent;
        ProductSelectorActivity selector = next(results, ProductSelectorActivity.class);
        // The facets come from the server; they must be shown before the prices are typed, or the
        // screen could still be loading.
        String facets = texts(selector, "女装");
        assertTrue(facets, facets.contains("北岸") && facets.contains("女装"));
        ((EditText) selector.findViewById(R.id.et_low_price)).setText(low);
        ((EditText) selector.findViewById(R.id.et_high_price)).setText(high);
        // Any toggle ids are tapped in the given order; with none passed, only the price range is
        // sent.
        for (int toggle : toggles) AppStartTest.tap(selector.findViewById(toggle));
        AppStartTest.tap(selector.findViewById(R.id.tv_confirm));
        // Robolectric does not deliver results by itself, so the selector's result code and Intent
        // are fed to the results screen's onActivityResult for the request made above.
        shadowOf(results).receiveResult(open, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        return String.join("\n", AppStartTest.waitForTexts(results, until, 20_000));
    }

    @Test
    public void filterByPriceRange() throws Exception {
        SearchProductActivityV3 results = results("衫");
        texts(results, "羊毛针织开衫");
        // The range 150–260 keeps "亚麻长袖衬衫" and drops "羊毛针织开衫", so the wait ends once that product
        // is gone.
        String texts = filtered(results, "150", "260", t -> !t.contains("羊毛针织开衫"));
        assertTrue(texts, texts.contains("亚麻长袖衬衫") && !texts.contains("羊毛针织开衫"));
        texts = filtered(results, "300", "100", t -> t.contains("空空"));   // lowest above highest: nothing
        assertTrue(texts, texts.contains("咦，这里空空的耶~~"));
    }

    @Test
    public void filterBySelfRunStoreOrPromotion() throws Exception {
        // 羊毛定制西服 is sold by 定制工坊, neither the shop's own store nor running a promotion
        for (int toggle : new int[]{R.id.ll_is_self, R.id.ll_promote}) {
            SearchProductActivityV3 results = results("羊毛");
            texts(results, "羊毛定制西服");
            // Both price fields are left empty, so only the toggle narrows the list.
            String texts = filtered(results, "", "", t -> !t.contains("羊毛定制西服"), toggle);
            assertTrue(texts, texts.contains("羊毛针织开衫") && !texts.contains("羊毛定制西服"));
        }
    }

    @Test
    public void shopsWholeCategoryListsItsProducts() throws Exception {
        // The shop page for S01 is opened through the home page's shop action, as
        // StoreJobsTest.link builds it.
        Activity shopPage = StoreJobsTest.link(HomePageActionUtil.ACTION_Shop, "S01", ShopV2Activity.class);
        AppStartTest.tap(shopPage.findViewById(R.id.home_top_search));
        Activity types = StoreJobsTest.next(ShopTypeActivity.class);
        AppStartTest.waitForTexts(types, t -> t.contains("女装"), 20_000);
        // The text "女装" is found in the window's view tree; the loop below climbs from that label
        // to the first ancestor that takes clicks, since the label itself may not.
        View all = StoreJobsTest.text(types.getWindow().getDecorView(), "女装");
        while (!all.hasOnClickListeners()) all = (View) all.getParent();
        AppStartTest.tap(all);
        String texts = texts(StoreJobsTest.next(ShopSearchResultActivity.class), "羊毛针织开衫");
        assertTrue(texts, texts.contains("亚麻长袖衬衫") && !texts.contains("修身休闲西裤"));
    }

    @Test
    public void resultsSortBySalesAndNewness() throws Exception {
        Activity entrance = searchScreen();
        texts(entrance, "两百元内");
        AppStartTest.tap(entrance.findViewById(R.id.row_1));   // 亚麻长袖衬衫 (2 sold) and 儿童纯棉卫衣 (4 sold)
        SearchProductActivityV3 results = next(entrance, SearchProductActivityV3.class);
        texts(results, "儿童纯棉卫衣");
        // Sorting by sales puts 4 sold before 2 sold, so "儿童纯棉卫衣" moves ahead of "亚麻长袖衬衫".
        AppStartTest.tap(results.findViewById(R.id.layout_tap_xiaoliang));
        List<String> sorted = AppStartTest.waitForTexts(results, t -> t.indexOf("儿童纯棉卫衣") < t.indexOf("亚麻长袖衬衫"), 20_000);
        assertTrue(sorted.toString(), sorted.indexOf("儿童纯棉卫衣") < sorted.indexOf("亚麻长袖衬衫"));

        results = results("衫");   // 羊毛针织开衫 came on sale after 亚麻长袖衬衫
        texts(results, "羊毛针织开衫");
        // Sorting by newness puts the later product first.
        AppStartTest.tap(results.findViewById(R.id.layout_tap_xinpin));
        sorted = AppStartTest.waitForTexts(results, t -> t.indexOf("羊毛针织开衫") < t.indexOf("亚麻长袖衬衫"), 20_000);
        assertTrue(sorted.toString(), sorted.indexOf("羊毛针织开衫") < sorted.indexOf("亚麻长袖衬衫"));
    }

    @Test
    public void preSaleStyleShowsItsPreSalePriceAndDeposit() throws Exception {
        SearchProductActivityV3 results = results("西裤");
        String texts = texts(results, "修身休闲西裤");
        // In the joined texts the pre-sale price is the line right after the product's name.
        assertTrue(texts, texts.contains("修身休闲西裤\n￥229"));
        View card = ((GridView) results.findViewById(R.id.list)).getChildAt(0);
        // The first card's deposit view holds the deposit amount, 50.
        assertEquals("50", ((TextView) card.findViewById(R.id.tv_prepay_mount)).getText().toString());
    }

    @Test
    public void voiceSearchThatRecognisesNothingOffersToTryAgain() throws Exception {
        SearchProductActivityV3 results = results("衫");
        // Tapping the microphone opens the voice dialog; idling the looper lets it show before it
        // is read.
        AppStartTest.tap(results.findViewById(R.id.img_sound));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        View recall = dialog.findViewById(R.id.iv_recall);
        assertTrue(recall.isShown());
        // With nothing recognised, the dialog shows the retry button and this tip.
        assertEquals("未能识别您的话语", ((TextView) dialog.findViewById(R.id.tv_search_tips)).getText().toString());
        AppStartTest.tap(recall);   // listens again
        // After the retry, the dialog goes back to its ll_before view.
        assertTrue(dialog.findViewById(R.id.ll_before).isShown());
    }

    /** The scanner opened from the home tab's scan button, handed a code as its decoder hands it over. */
    public static MipcaActivityCapture scan(String text, BarcodeFormat format) throws Exception {
        Activity main = AppStartTest.startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity home = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        ((AudioManager) home.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);   // no beep
        AppStartTest.tap(home.findViewById(R.id.home_top_erweima));
        // As in searchScreen, the start is recorded on the tab host, not on the home tab.
        MipcaActivityCapture capture = next(main, MipcaActivityCapture.class);
        // handleDecode is given a Result with no raw bytes or points and no bitmap, so the camera
        // is skipped and the code goes straight to the app's handling.
        capture.handleDecode(new Result(text, null, null, format), null);
        return capture;
    }

    @Test
    public void giftDrawnShowsItsSuccessScreenThenTheScannerAgain() throws Exception {
        // The gift can only be drawn by a signed-in member, here M0002.
        UserLoginActivityTest.signIn(shop.state(), "M0002");
        // started waits for the screen that the scan's server lookup opens; its Intent carries the
        // message that GetGiftActivity shows.
        Intent gift = started(scan("http://qr.shop.example/receive?gaincode=GC01", BarcodeFormat.QR_CODE));
        Activity success = Robolectric.buildActivity(GetGiftActivity.class, gift).setup().get();
        assertTrue(AppStartTest.screenTexts(success).contains("恭喜您获得亚麻手帕一条"));
        AppStartTest.tap(success.findViewById(R.id.btn_sure));
        // Confirming on the success screen starts the scanner again.
        assertEquals(MipcaActivityCapture.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedRedPacketCodeWithoutShareCodeSearchesItsKeyword() throws Exception {
        // A red-packet code without a share code opens the search results for its keyword extra.
        Intent search = started(scan("http://qr.shop.example/redbag?keyword=HB2024", BarcodeFormat.QR_CODE));
        assertEquals(SearchProductActivityV3.class.getName(), search.getComponent().getClassName());
        assertEquals("HB2024", search.getStringExtra("keyword"));
    }

    public static Intent started(Activity a) throws InterruptedException {
        // A one-element array lets the lambda keep the Intent it takes off the queue, because
        // lambdas may capture only effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll calls getNextStartedActivity until it returns an Intent; that Intent is
        // consumed, so it is kept in next[0] rather than read again.
        AppStartTest.waitForTexts(a, t -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 20_000);
        return next[0];
    }

    @Test
    public void scannedCodesOpenTheirProductCopyTheSharedCartOrDrawTheGift() throws Exception {
        // A barcode the shop knows opens its product, P2001.
        Intent detail = started(scan("6901234567890", BarcodeFormat.CODE_128));
        assertEquals(NewProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2001", detail.getStringExtra("productcode"));

        // A fresh scan starts the app again; the unknown code opens nothing and shows this toast.
        MipcaActivityCapture capture = scan("6900000000000", BarcodeFormat.CODE_128);   // a code the shop doesn't know
        AppStartTest.waitForTexts(capture, t -> "未能成功识别商品编号".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals("未能成功识别商品编号", ShadowToast.getTextOfLatestToast());

        // Copying a shared cart needs a signed-in member; the scan adds its lines to M0002's cart.
        UserLoginActivityTest.signIn(shop.state(), "M0002");
        Intent cart = started(scan("http://qr.shop.example/settlement?guid=CART-GUID-1", BarcodeFormat.QR_CODE));
        // The cart is shown through an Intent whose action is NAVIGATOR_SHOPCART, not through a
        // component.
        assertEquals("NAVIGATOR_SHOPCART", cart.getAction());
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        // The shared cart's line P300106120 lands in M0002's cart with quantity 2.
        assertEquals(2, shop.state().carts.get("M0002").get("P300106120").qty);

        Intent gift = started(scan("http://qr.shop.example/receive?gaincode=GC01", BarcodeFormat.QR_CODE));
        assertEquals("恭喜您获得亚麻手帕一条", gift.getStringExtra("message"));
        // The same gift code scanned a second time draws nothing and shows a toast instead.
        capture = scan("http://qr.shop.example/receive?gaincode=GC01", BarcodeFormat.QR_CODE);   // drawn already
        AppStartTest.waitForTexts(capture, t -> "您已领取过该礼品".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals("您已领取过该礼品", ShadowToast.getTextOfLatestToast());
    }
}
