/*
 * Robolectric tests that open the pages reached from home-page links and check what those pages
 * show and what they open, using a fake shop server whose state a JUnit rule holds. Each test
 * turns a link into the Intent the app starts through the static helpers imported from
 * StartServicesTest. It then builds that activity, waits for its texts, taps views, and asserts on
 * the intents it starts, its toasts and dialogs, or the server's carts. Several tests change the
 * server's catalogue first, so those edits must come before the page is built. Small depth-first
 * searches find views by tag, by text or by list type.
 */
package com.belrotec.android.activity.product;

import static com.belrotec.android.activity.product.StartServicesTest.await;
import static com.belrotec.android.activity.product.StartServicesTest.openLink;
import static com.belrotec.android.activity.product.StartServicesTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.android.activity.member.MemberCentreJobsTest;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

/** The pages that the home page's modules and links open: decorated and CMS pages, kits, lists, red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomePagesTest {

    /**
     * JUnit makes a new instance of this class for each test, so each test gets its own rule
     * object. Tests change its state() directly to set up catalogue entries, carts, sessions and
     * server delays.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * The app's first activity from startApp. Some tests cast it to MainActivityGroup to reach its
     * local activity manager.
     */
    private Activity main;

    @Before
    public void start() throws Exception {
        // STARTED is reached through the class name, so it is static and lives across tests.
        // Clearing it before the app starts keeps one test's entries out of the next test.
        StartServicesTest.STARTED.clear();
        main = AppStartTest.startApp();
    }

    /**
     * Makes the given member look signed in on both sides. The server maps the session
     * "TESTSESSION"+code to the code, and the app's "user" preferences hold the same code and
     * session, so signIn("M0002") stores TESTSESSIONM0002. commit() writes synchronously, so the
     * page built next reads the new values.
     */
    private void signIn(String cuscode) {
        shop.state().sessions.put("TESTSESSION" + cuscode, cuscode);
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("u_cuscode", cuscode).putString("u_cusdes", "TESTSESSION" + cuscode).commit();
    }

    /** The page a link opens, built from the Intent the app started for it. */
    private Activity page(String link) throws Exception {
        // openLink gives the Intent the app started for the link. The link is passed as the
        // assertion message, so a link that started nothing is named in the failure.
        Intent intent = openLink(link);
        assertNotNull(link, intent);
        // Loads the class named by the intent's component and runs Robolectric's setup (create,
        // start, resume, visible) on it with that same intent. asSubclass throws if the named
        // class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Waits up to 20 seconds through AppStartTest. The tests pass a predicate on the String of
     * page text that says which product or title must have arrived before they go on.
     */
    private static List<String> texts(Activity a, Predicate<String> until) throws InterruptedException {
        return AppStartTest.waitForTexts(a, until, 20_000);
    }

    @Test
    public void subHomePageShowsTheDecoratedPageItNames() throws Exception {
        // Action 12 with a code after "||" opens that decorated page. Page C30 must show its own
        // title and product but not another page's product.
        Activity sub = page("openmbsmobile://action=12||C30");
        List<String> texts = texts(sub, t -> t.contains("儿童纯棉卫衣"));
        assertTrue(texts.toString(), texts.contains("童装") && texts.contains("儿童纯棉卫衣") && !texts.contains("亚麻长袖衬衫"));

        // An unknown code opens nothing useful; it only raises the toast awaited below.
        page("openmbsmobile://action=12||NOPE");
        assertEquals("页面不存在", await(ShadowToast::getTextOfLatestToast));
    }

    /** A decorated page's picture with a hot area (005), whose code CN the server sends as text, opens the product the area links. */
    @Test
    public void decoratedPictureHotAreaOpensItsProduct() throws Exception {
        // Replaces the data of module index 4 on decoration page PG03 with one picture and one hot
        // block. The block covers the whole image (TopPercent 0, LeftPercent 0, WidthPercent 1,
        // HeightPercent 1) and its action is PageType 99 for style P1001. The CN is a string, as
        // the server sends it. This runs before page() because the page reads the catalogue when
        // it loads.
        for (com.google.gson.JsonElement p : shop.state().catalogue.getAsJsonArray("decorationPages")) {
            if (!p.getAsJsonObject().get("code").getAsString().equals("PG03")) continue;
            p.getAsJsonObject().getAsJsonArray("modules").get(4).getAsJsonObject().add("data", com.google.gson.JsonParser.parseString(   // C-PG03-5
                    "{\"ContentCode\":\"C-PG03-5\",\"ID\":\"C-PG03-5\",\"ImgWidth\":375,\"ImgHeight\":200,\"ImgSubList\":[{\"Url\":\"" + shop.server().url()
                    + "/img/decorate/hot.png\",\"Width\":375,\"Height\":200}],\"HotBlockList\":[{\"CN\":\"0a6b4293f83849f4930a40f3d1ecfebc\",\"TopPercent\":0,"
                    + "\"LeftPercent\":0,\"WidthPercent\":1,\"HeightPercent\":1,\"Action\":{\"PageType\":99,\"StyleCode\":\"P1001\",\"IsKit\":0,\"CN\":\"\",\"Url\":\"\"}}]}"));
        }
        Activity sub = page("openmbsmobile://action=12||S01-spring");
        // Polls until the page has laid out a view tagged with a HotBlockListData object. That
        // view is the tappable area placed over the module's picture.
        View area = await(() -> withTag(sub.getWindow().getDecorView(), com.belrotec.android.entity.homepage.HotBlockListData.class));   // over the module's picture
        AppStartTest.tap(area);
        // Tapping the area must start the product-detail activity with the style code from the hot
        // block's action.
        assertEquals("P1001", started(com.belrotec.ui.newproduct.NewProductDetailsActivity.class).getStringExtra("productcode"));
    }

    /**
     * Depth-first, root first, returns the first view whose tag is an instance of the given class.
     * A view with no tag never matches, because isInstance(null) is false. Returns null when
     * nothing matches.
     */
    private static View withTag(View v, Class<?> tag) {
        if (tag.isInstance(v.getTag())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withTag(((ViewGroup) v).getChildAt(i), tag);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** A decorated page that the shop does not have ends its loading and says it has nothing. */
    @Test
    public void decoratedPageThatDoesNotExistEndsItsLoading() throws Exception {
        // Same unknown code as the first test, but this test checks what the page left on screen,
        // not only the toast.
        Activity sub = page("openmbsmobile://action=12||NOPE");
        assertEquals("页面不存在", await(ShadowToast::getTextOfLatestToast));
        // Polls until the most recent dialog, the page's loading dialog, is no longer showing.
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));   // the loading ends
        // isShown is true only when the view and all its ancestors are visible, so the no-network
        // panel must really be on screen.
        assertTrue(sub.findViewById(R.id.homepage_nonetwork).isShown());
    }

    @Test
    public void cmsPagesShowTheirAdvertsAndProducts() throws Exception {
        // The "newweek" action opens the daily-new page, whose first tab lists two products.
        Activity daily = page("openmbsmobile://action=newweek");
        assertTrue(texts(daily, t -> t.contains("修身休闲西裤")).containsAll(List.of("羊毛针织开衫", "修身休闲西裤")));
        // Switching the day tab must replace the list, so the earlier product must be gone.
        AppStartTest.tap(daily.findViewById(R.id.secondday));   // yesterday's new products
        List<String> texts = texts(daily, t -> t.contains("儿童纯棉卫衣"));
        assertTrue(texts.toString(), texts.contains("儿童纯棉卫衣") && !texts.contains("羊毛针织开衫"));

        // A CMS promotion page chosen by cmsid must show its title and its offer text.
        Activity promotion = page("openmbsmobile://action=promotion1||cmsid=11");
        assertTrue(texts(promotion, t -> t.contains("夏日女装节")).containsAll(List.of("夏日女装节", "全场满200减20")));

        Activity topic = page("openmbsmobile://action=topic||T01");
        // The wait needs the notice and all three products, because they arrive separately;
        // waiting for one alone could assert too early.
        texts = texts(topic, t -> t.contains("专题公告") && t.contains("亚麻长袖衬衫") && t.contains("羊毛针织开衫") && t.contains("修身休闲西裤"));   // the notice and the products come apart
        assertTrue(texts.toString(), texts.containsAll(List.of("亚麻长袖衬衫", "羊毛针织开衫", "修身休闲西裤", "专题公告：满200减20")));
        // Tapping the notice must open an alert dialog that shows it in full.
        AppStartTest.tap(topic.findViewById(R.id.notice_content));   // the notice in full
        assertNotNull(await(() -> ShadowAlertDialog.getLatestAlertDialog()));
    }

    /** The user leaves the daily new page before its products came and comes back: they show then, and the loading ends. */
    @Test
    public void dailyNewShowsItsProductsWhenTheUserComesBackBeforeTheyCame() throws Exception {
        // Builds the page by hand so its lifecycle can be driven. It is paused and stopped in the
        // same chain that created it, before any products have arrived.
        Intent intent = openLink("openmbsmobile://action=newweek");
        org.robolectric.android.controller.ActivityController<NewDailyActivity> daily =
                Robolectric.buildActivity(NewDailyActivity.class, intent).create().start().resume().pause().stop();   // left (home key) at once
        // Coming back runs restart, start and resume. The products must still appear and the
        // loading dialog must close.
        daily.restart().start().resume().visible();
        assertTrue(texts(daily.get(), t -> t.contains("修身休闲西裤")).containsAll(List.of("羊毛针织开衫", "修身休闲西裤")));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));   // the loading ends
    }

    /** A topic page opened with no network shows no loading that never ends. */
    @Test
    public void topicPageOpenedOfflineShowsNoEndlessLoading() throws Exception {
        // The link is resolved while the network is still up, so only the page itself sees no
        // network.
        Intent intent = openLink("openmbsmobile://action=topic||T01");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Keeps the dialog that was already latest, so the check can tell it apart from any dialog
        // this page opens.
        Dialog before = ShadowDialog.getLatestDialog();
        // Only setup() is needed here; the returned activity is not used.
        Robolectric.buildActivity(NineGridActivity.class, intent).setup();
        StartServicesTest.idle(500);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when the page opened no dialog of its own, or when the dialog it opened is
        // already dismissed after 500 ms of idling.
        assertTrue(shown == before || !shown.isShowing());   // no loading of its own is left on the page
    }

    @Test
    public void dailySeckillListsTodaysSession() throws Exception {
        // The "spike" action opens the daily seckill page.
        Activity spike = page("openmbsmobile://action=spike");
        List<String> texts = texts(spike, t -> t.contains("修身休闲西裤"));
        // Joining with "|" lets one contains() check that name, sale price, original price and
        // button text sit next to each other in that order.
        String all = String.join("|", texts);
        assertTrue(all, all.contains("亚麻长袖衬衫|￥99|￥199|立即抢购") && all.contains("修身休闲西裤|￥159|￥259|秒杀结束"));
        // The product from another session must not be listed with its seckill price.
        assertFalse(all, all.contains("儿童纯棉卫衣|￥69"));   // tomorrow's session
    }

    /** The names that a seckill hall's grid shows, once it shows them. */
    private static List<String> hall(Activity spike, int id) throws InterruptedException {
        // Reads one hall's grid by id.
        ViewGroup grid = spike.findViewById(id);
        // The predicate ignores the text and waits until the grid has children, using texts() only
        // for its polling and time limit.
        texts(spike, t -> grid.getChildCount() > 0);
        List<String> names = new java.util.ArrayList<>();
        // Collects the name view of each child in child order, so the list order is the grid's
        // display order.
        for (int i = 0; i < grid.getChildCount(); i++) names.add(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return names;
    }

    @Test
    public void seckillHallsListTheirBrandsBySalesAndOpenTheProductOrTheKit() throws Exception {
        // Adds a completed order of 9 units of ware P300406F for member M0002 at store S02. The
        // extra sales move that product to the top of its hall.
        shop.state().catalogue.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString(
                "{\"code\": \"SO2405110009\", \"cuscode\": \"M0002\", \"store\": \"S02\", \"status\": \"Completed\", \"lines\": [{\"ware\": \"P300406F\", \"qty\": 9}]}"));
        Activity spike = page("openmbsmobile://action=spike");
        // 时尚馆 (site 30): 小树's styles, the scarf sold 9 first; 日韩馆 (28): 素町's; 优雅馆 (8): 北岸's and its kit
        assertEquals(List.of("儿童羊毛围巾", "儿童纯棉卫衣", "儿童棉袜", "儿童渔夫帽"), hall(spike, R.id.fashion_grid));
        assertEquals(List.of("棉麻托特包", "针织发带"), hall(spike, R.id.rihan_grid));
        List<String> elegant = hall(spike, R.id.youya_grid);
        assertTrue(elegant.toString(), elegant.containsAll(List.of("亚麻长袖衬衫", "通勤两件套")) && !elegant.contains("儿童纯棉卫衣"));
        ViewGroup grid = spike.findViewById(R.id.youya_grid);
        // Each row holds the product name, the short class name of the activity it should open,
        // and the expected product code.
        String[][] opens = {{"亚麻长袖衬衫", "NewProductDetailsActivity", "P1001"}, {"通勤两件套", "NewSuitActivity", "K1001"}};
        for (String[] o : opens) {
            // hall() read names from this same grid in child order, so indexOf gives the child
            // that shows the name.
            AppStartTest.tap(grid.getChildAt(elegant.indexOf(o[0])).findViewById(R.id.productImg));
            // The predicate accepts any intent, so the result is whatever started() picks among
            // all recorded intents.
            Intent opened = started(i -> true);
            // replaceAll drops everything up to the last dot, so
            // ".ui.newproduct.NewProductDetailsActivity" becomes "NewProductDetailsActivity".
            // Joining it with the product code checks both values in one assertion.
            assertEquals(o[1] + " " + o[2], opened.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + opened.getStringExtra("productcode"));
        }
        // The hall's "more" button must open a product search limited to that hall's site.
        AppStartTest.tap(spike.findViewById(R.id.youya));   // 更多: the search of its site
        Activity more = Robolectric.buildActivity(com.belrotec.activity.search.SearchProductActivityV3.class, started(i -> true)).setup().get();
        List<String> texts = texts(more, t -> t.contains("羊毛针织开衫"));
        // Products of other halls' brands must not appear in that search.
        assertTrue(texts.toString(), texts.contains("亚麻长袖衬衫") && !texts.contains("儿童纯棉卫衣") && !texts.contains("棉麻托特包"));
    }

    @Test
    public void h5PageLinksOpenTheProductAndTheCategorysSearch() throws Exception {
        // The "webpage" action takes the page address after "url=", which here is the fake
        // server's category page.
        Activity h5 = page("openmbsmobile://action=webpage||url=" + shop.server().url() + "/category/C20");
        android.webkit.WebView web = h5.findViewById(R.id.web);
        // Robolectric does not run the page, so the HTML the web view last loaded is fetched again
        // to read its links.
        String html = MemberCentreJobsTest.fetch(shadowOf(web).getLastLoadedUrl());
        java.util.Map<String, String> links = new java.util.HashMap<>();
        // Captures the argument of each startWebActivity(0,'...') call and the link text up to the
        // next '<'. The map goes from text to argument; a repeated text keeps the last link.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("startWebActivity\\(0,'([^']*)'\\)\">([^<]*)<").matcher(html);
        while (m.find()) links.put(m.group(2), m.group(1));
        // a tapped link calls the page interface, as the page's script does
        Object phone = shadowOf(web).getJavascriptInterface("phone");
        // The method is found and called through reflection, and setAccessible lets invoke reach
        // it even if its class is not public.
        java.lang.reflect.Method tapped = phone.getClass().getMethod("startWebActivity", int.class, String.class);
        tapped.setAccessible(true);
        // The product link must open product P2001.
        tapped.invoke(phone, 0, links.get("修身休闲西裤 ¥259"));
        assertEquals("P2001", started(com.belrotec.ui.newproduct.NewProductDetailsActivity.class).getStringExtra("productcode"));
        // The category link must open the search page; that search's results must hold only that
        // category's products.
        tapped.invoke(phone, 0, links.get("男装"));
        Intent search = started(com.belrotec.activity.search.SearchProductActivityV3.class);
        Activity results = Robolectric.buildActivity(com.belrotec.activity.search.SearchProductActivityV3.class, search).setup().get();
        List<String> texts = texts(results, t -> t.contains("修身休闲西裤"));
        assertTrue(texts.toString(), texts.contains("修身休闲西裤") && !texts.contains("亚麻长袖衬衫"));
    }

    @Test
    public void pickTwoKitGoesIntoTheGuestsAndTheMembersCart() throws Exception {
        // Each row holds whose cart (empty means a guest), the two list rows to pick, and the two
        // cart lines expected. For example, the guest picks rows 0 and 1 and expects the shirt and
        // the cardigan, one of each.
        String[][] picks = {{"", "0", "1", "亚麻长袖衬衫 白色 S\t*1", "羊毛针织开衫 驼色 M\t*1"}, {"M0002", "1", "2", "羊毛针织开衫 驼色 M\t*1", "修身休闲西裤 黑色 30\t*1"}};   // whose cart, rows, its lines
        for (String[] p : picks) {
            // The guest round runs first, because signIn is not undone before the member's round.
            if (!p[0].isEmpty()) signIn(p[0]);
            Activity kit = page("openmbsmobile://action=matchkit||prmcode=301");
            texts(kit, t -> t.contains("修身休闲西裤"));
            AppStartTest.tap(kit.findViewById(R.id.addCart));
            // Adding before any pick must ask for two items.
            assertEquals("请选择2件商品", await(ShadowToast::getTextOfLatestToast));

            ListView rows = kit.findViewById(R.id.suitProduct);
            AppStartTest.tap(rows.getChildAt(Integer.parseInt(p[1])).findViewById(R.id.selectimg));
            AppStartTest.tap(rows.getChildAt(Integer.parseInt(p[2])).findViewById(R.id.selectimg));
            AppStartTest.tap(kit.findViewById(R.id.addCart));
            // Searches every dialog shown so far for a showing AlertDialog whose message is the
            // "added to cart" text, because other dialogs may be newer.
            Dialog added = await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog && d.isShowing()
                    && "商品已加入购物车".equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))).findFirst().orElse(null));
            // The positive button goes to the cart.
            AppStartTest.tap(((android.app.AlertDialog) added).getButton(android.content.DialogInterface.BUTTON_POSITIVE));   // 去购物车
            // Hands the intent started for MainActivityGroup to the app's running main activity,
            // as the system would for an activity already open.
            AppStartTest.main.newIntent(started(MainActivityGroup.class));
            // Polls the main activity group until its current child activity is the cart page,
            // then returns that page.
            Activity cart = await(() -> ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity() instanceof com.belrotec.android.activity.shopping.ShoppingCarActivityV2
                    ? ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity() : null);
            List<String> texts = texts(cart, t -> t.contains(p[4]));
            // Keeps only the item lines, which have a tab before "*quantity", and requires exactly
            // the two picked lines in order.
            assertEquals(List.of(p[3], p[4]), texts.stream().filter(l -> l.contains("\t*")).collect(java.util.stream.Collectors.toList()));   // one kit, in this cart
        }
        // Only the member's cart lives on the server, and it must hold the kit's two lines.
        assertEquals(2, shop.state().carts.get("M0002").size());   // the member's cart holds the kit
    }

    @Test
    public void pickKitTakesTheColourAndSizeChosenOnItsSecondRow() throws Exception {
        signIn("M0002");
        Activity kit = page("openmbsmobile://action=matchkit||prmcode=301");
        texts(kit, t -> t.contains("修身休闲西裤"));
        ListView rows = kit.findViewById(R.id.suitProduct);
        // The colour picker fetches its choices first, so the wait below lasts until the dialog
        // shows with a list.
        AppStartTest.tap(rows.getChildAt(1).findViewById(R.id.suit_color_spinner));   // its colours are fetched, then offered
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 驼色
        AppStartTest.tap(rows.getChildAt(1).findViewById(R.id.suit_size_spinner));
        // Item 1 of the size list is picked after the colour, matching the order the row expects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // L
        AppStartTest.tap(rows.getChildAt(0).findViewById(R.id.selectimg));
        AppStartTest.tap(rows.getChildAt(1).findViewById(R.id.selectimg));
        AppStartTest.tap(kit.findViewById(R.id.addCart));
        // Waits until the server has at least one line in the member's cart.
        await(() -> shop.state().carts.containsKey("M0002") && !shop.state().carts.get("M0002").isEmpty());
        // Keys are ware#qty. Row 0 keeps its default ware, P100101S, while row 1 takes the chosen
        // colour and size, giving P100203L.
        assertEquals("[P100101S#1, P100203L#1]", shop.state().carts.get("M0002").keySet().toString());   // one kit: row 0 keeps its ware
    }

    @Test
    public void pickKitThatTheShopNoLongerRunsShowsNoProducts() throws Exception {
        // Removing the first promoteKits entry leaves the page's kit without its promotion on the
        // server.
        shop.state().catalogue.getAsJsonArray("promoteKits").remove(0);   // PK01, which the page (cmsid 301) names
        Activity kit = page("openmbsmobile://action=matchkit||prmcode=301");
        // The page title still arrives, so waiting for it shows the page has loaded.
        texts(kit, t -> t.contains("任选2件享搭配价"));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());   // the loading ends
        // The product list must be empty, not stuck loading.
        assertEquals(0, ((ListView) kit.findViewById(R.id.suitProduct)).getCount());
    }

    /** On the page of a kit that the shop no longer runs, 加入购物车 asks for the pick and the page stays. */
    @Test
    public void pickKitThatTheShopNoLongerRunsAddsNothingOnAddToCart() throws Exception {
        shop.state().catalogue.getAsJsonArray("promoteKits").remove(0);   // PK01, which the page (cmsid 301) names
        Activity kit = page("openmbsmobile://action=matchkit||prmcode=301");
        texts(kit, t -> t.contains("任选2件享搭配价"));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());   // the loading ends
        AppStartTest.tap(kit.findViewById(R.id.addCart));
        // Only the prompt's start is checked, because the number of items it asks for may differ
        // when the kit is gone.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请选择"));
        assertFalse(kit.isFinishing());
    }

    @Test
    public void outfitPageSwitchesTabsFromTheBarAndThePopup() throws Exception {
        // Action 13 opens the outfit page with its tab bar.
        Activity outfits = page("openmbsmobile://action=13");
        String texts = String.join("|", texts(outfits, t -> t.contains("开衫叠穿衬衫")));
        assertTrue(texts, texts.contains("通勤|亲子|亚麻衬衫配西裤|开衫叠穿衬衫") && !texts.contains("纯棉卫衣出游装"));
        // withText matches only shown views, so this taps the visible tab.
        AppStartTest.tap(withText(outfits.getWindow().getDecorView(), "亲子"));
        texts = String.join("|", texts(outfits, t -> t.contains("纯棉卫衣出游装")));
        assertTrue(texts, texts.contains("纯棉卫衣出游装") && !texts.contains("开衫叠穿衬衫"));

        View bar = withText(outfits.getWindow().getDecorView(), "通勤");
        // The arrow is taken to be child 1 of the bar's grandparent, which ties this line to the
        // page's layout.
        AppStartTest.tap(((ViewGroup) bar.getParent().getParent()).getChildAt(1));   // the arrow beside the bar
        // Robolectric records the last popup window the app showed; its content view holds the tab
        // list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppStartTest.tap(withText(popup, "通勤"));
        texts = String.join("|", texts(outfits, t -> t.contains("开衫叠穿衬衫")));
        assertTrue(texts, texts.contains("亚麻衬衫配西裤|开衫叠穿衬衫") && !texts.contains("纯棉卫衣出游装"));
        // Picking a tab in the popup must also check the matching button on the bar.
        assertTrue(((android.widget.RadioButton) bar).isChecked());
    }

    @Test
    public void uniformKitGoesIntoTheMembersCart() throws Exception {
        signIn("M0001");
        // Action 106 with a kit code opens that uniform zone.
        Activity zone = page("openmbsmobile://action=106||K01");
        assertTrue(texts(zone, t -> t.contains("修身休闲西裤")).containsAll(List.of("校服专区", "儿童纯棉卫衣", "修身休闲西裤")));
        AdapterView<?> grid = zone.findViewById(R.id.gridView);
        // The kit's two products are taken to be the grid's last two children, after the header
        // row.
        int first = grid.getChildCount() - 2;   // after the header row
        for (int i = 0; i < 2; i++) {
            AppStartTest.tap(grid.getChildAt(first + i).findViewById(R.id.cb_matchkit));
            // Ticking a product opens a size dialog. The idle lets its sizes load before the taps.
            Dialog sizes = ShadowDialog.getLatestDialog();
            StartServicesTest.idle(200);
            if (i == 0) {
                // On the first product only, confirming with no size must be refused with a toast.
                AppStartTest.tap(sizes.findViewById(R.id.tv_confirm));   // no size picked yet
                assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
            }
            AppStartTest.tap(((ViewGroup) sizes.findViewById(R.id.flowlayout_size)).getChildAt(0));
            AppStartTest.tap(sizes.findViewById(R.id.tv_confirm));
        }
        AppStartTest.tap(zone.findViewById(R.id.tv_add));
        await(() -> shop.state().carts.containsKey("M0001") && shop.state().carts.get("M0001").size() == 2);
        // The comparison uses the key set's iteration order. One kit gives one line for each
        // chosen product, each with quantity 1.
        assertEquals(List.of("P300106110#1", "P20010430#1"), List.copyOf(shop.state().carts.get("M0001").keySet()));   // one kit
    }

    @Test
    public void uniformZoneThatHasEndedOffersNoBuyBar() throws Exception {
        // Moves the end of promoteKits entry 1, K01, into the past so the zone counts as ended.
        shop.state().catalogue.getAsJsonArray("promoteKits").get(1).getAsJsonObject().addProperty("end", "2024-02-01");   // K01 has ended
        Activity zone = page("openmbsmobile://action=106||K01");
        texts(zone, t -> t.contains("修身休闲西裤"));
        AdapterView<?> grid = zone.findViewById(R.id.gridView);
        int first = grid.getChildCount() - 2;
        // Picks a whole kit the same way as the uniform-kit test, so only the ended state can hide
        // the bar.
        for (int i = 0; i < 2; i++) {   // a whole kit, each with its size
            AppStartTest.tap(grid.getChildAt(first + i).findViewById(R.id.cb_matchkit));
            Dialog sizes = ShadowDialog.getLatestDialog();
            StartServicesTest.idle(200);
            AppStartTest.tap(((ViewGroup) sizes.findViewById(R.id.flowlayout_size)).getChildAt(0));
            AppStartTest.tap(sizes.findViewById(R.id.tv_confirm));
        }
        // With a full pick in an ended zone, the add button must not be on screen.
        assertFalse(zone.findViewById(R.id.tv_add).isShown());
    }

    @Test
    public void weeklyNewListsTheChosenBrandsProducts() throws Exception {
        // Action 231 opens the weekly-new page on its default brand.
        Activity weekly = page("openmbsmobile://action=231");
        List<String> texts = texts(weekly, t -> t.contains("亚麻长袖衬衫"));
        assertTrue(texts.toString(), texts.containsAll(List.of("北岸", "小树", "羊毛针织开衫", "亚麻长袖衬衫")) && !texts.contains("儿童纯棉卫衣"));
        // Brand tabs carry the brand name as their tag, so findViewWithTag finds the tab for that
        // brand.
        AppStartTest.tap(weekly.findViewById(R.id.ll_first_tab).findViewWithTag("小树"));
        // The wait also needs the old brand's product to be gone, because the old list may still
        // be on screen for a moment.
        texts = texts(weekly, t -> t.contains("儿童纯棉卫衣") && !t.contains("亚麻长袖衬衫"));
        assertTrue(texts.toString(), texts.contains("儿童纯棉卫衣") && !texts.contains("亚麻长袖衬衫"));
    }

    @Test
    public void weeklyNewProductOpensItsPage() throws Exception {
        Activity weekly = page("openmbsmobile://action=231");
        String texts = String.join("|", texts(weekly, t -> t.contains("亚麻长袖衬衫")));
        // the chosen brand's days, newest first, each with its products' pictures and prices
        assertTrue(texts, texts.contains("2024-05-06|羊毛针织开衫|￥459|￥399|2024-05-04|亚麻长袖衬衫|￥299|￥199"));
        String[][] products = {{"羊毛针织开衫", "P1002"}, {"亚麻长袖衬衫", "P1001"}};
        for (String[] p : products) {
            // clickable climbs from the name text to the first ancestor that takes clicks, which
            // is the tile's click target.
            AppStartTest.tap(clickable(weekly.getWindow().getDecorView(), p[0]));
            assertEquals(p[1], started(com.belrotec.ui.newproduct.NewProductDetailsActivity.class).getStringExtra("productcode"));
        }
    }

    @Test
    public void promotionThreeProductPicturesOpenTheirProducts() throws Exception {
        // A "promotion3" CMS page with cmsid 13 lists its products under its title.
        Activity promotion = page("openmbsmobile://action=promotion3||cmsid=13");
        texts(promotion, t -> t.contains("童装专场"));
        ListView products = promotion.findViewById(R.id.list_view);
        // Waits until exactly two product rows are laid out before tapping them by index.
        await(() -> products.getChildCount() == 2);
        String[] codes = {"P3001", "P1001"};
        for (int i = 0; i < codes.length; i++) {
            AppStartTest.tap(products.getChildAt(i).findViewById(R.id.productImg));
            assertEquals(codes[i], started(com.belrotec.ui.newproduct.NewProductDetailsActivity.class).getStringExtra("productcode"));
        }
    }

    /** A promotion-three page set up without its featured picture (no order-3 entry) still shows, and its blank picture opens nothing. */
    @Test
    public void promotionThreeWithoutItsFeaturedPictureShows() throws Exception {
        // JsonArray.remove(JsonElement) drops the first entry equal to 1303 from cmsid 13's
        // template ads, so the page has no featured picture.
        for (com.google.gson.JsonElement p : shop.state().catalogue.getAsJsonArray("cmsPages")) {
            if (p.getAsJsonObject().get("cmsid").getAsString().equals("13")) p.getAsJsonObject().getAsJsonObject("template").getAsJsonArray("ads").remove(new com.google.gson.JsonPrimitive(1303));
        }
        Activity promotion = page("openmbsmobile://action=promotion3||cmsid=13");
        texts(promotion, t -> t.contains("童装专场"));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());   // the loading ends
        AppStartTest.tap(promotion.findViewById(R.id.bigpicture));
        // getNextStartedActivity is null when the tap started no activity.
        assertEquals(null, shadowOf(promotion).getNextStartedActivity());
        assertFalse(promotion.isFinishing());
    }

    @Test
    public void featuredShopOpensItsShop() throws Exception {
        Activity shops = page("openmbsmobile://action=230");
        // Returns the first ListView in the window once it has at least two children; until then
        // it returns null so await keeps polling.
        ListView list = await(() -> {
            ListView l = findList(shops.getWindow().getDecorView());
            return l != null && l.getChildCount() >= 2 ? l : null;
        });
        // The second row's picture must open shop S02 under ShopV2Activity's code extra.
        AppStartTest.tap(list.getChildAt(1).findViewById(R.id.iv_img));
        assertEquals("S02", started(ShopV2Activity.class).getStringExtra(ShopV2Activity.SHOP_CODE));
    }

    /**
     * Depth-first, root first, returns the first ListView in the tree, or null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void keywordRedPacketFromTheClipboardIsClaimedOnce() throws Exception {
        signIn("M0001");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Two rounds with the same copied text. The first claims the red packet; the second must
        // be told it was already claimed.
        for (int time = 0; time < 2; time++) {
            clip.setPrimaryClip(ClipData.newPlainText("", "复制这段话打开示例商城 梦口令：HB2024 春季红包"));
            // A fresh main activity each round acts as the app being opened again with the text on
            // the clipboard.
            Activity any = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
            // Finds, among all dialogs shown, a showing one that has the claim button.
            Dialog packet = await(() -> ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && d.findViewById(R.id.id_tv_get_red_packet) != null).findFirst().orElse(null));
            assertTrue(any != null);
            AppStartTest.tap(packet.findViewById(R.id.id_tv_get_red_packet));
            if (time == 0) {
                Intent detail = started(BoutiqueActivity.class);
                // The first claim opens the web page for the packet, with its code in the url.
                assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").contains("redpacketcode=HB2024"));
                android.webkit.WebView web = Robolectric.buildActivity(BoutiqueActivity.class, detail).setup().get().findViewById(R.id.web);
                // The HTML the detail page loaded must name the packet and the amount received.
                String shown = MemberCentreJobsTest.fetch(shadowOf(web).getLastLoadedUrl());
                assertTrue(shown, shown.contains("春季红包") && shown.contains("您已领取 ￥5"));
            }
        }
        assertEquals("您已领取过该红包", await(ShadowToast::getTextOfLatestToast));
        // The first red packet's claimedBy list on the server must hold the member exactly once
        // after both rounds.
        JsonArray claimed = shop.state().catalogue.getAsJsonArray("redBags").get(0).getAsJsonObject().getAsJsonArray("claimedBy");
        assertEquals("[\"M0001\"]", claimed.toString());
    }

    /** The first view showing text, and from it up the first that takes clicks. */
    private static View clickable(View root, String text) {
        // The first shown TextView whose text equals the given text, or null.
        View v = withText(root, text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        return v;
    }

    private static View withText(View v, String text) {
        // contentEquals compares characters only, so a styled text matches its plain string. A
        // match must also be shown, so hidden copies are skipped.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void productPageRecommendsAndRanksByWhatSold() throws Exception {
        // Waits on the home page for the product name, then opens its detail page from the tile.
        AppStartTest.waitForTexts(main, t -> t.contains("羊毛针织开衫"), 20_000);
        AppStartTest.tap(clickable(main.getWindow().getDecorView(), "羊毛针织开衫"));
        Intent intent = started(com.belrotec.ui.newproduct.NewProductDetailsActivity.class);
        Activity detail = Robolectric.buildActivity(com.belrotec.ui.newproduct.NewProductDetailsActivity.class, intent).setup().get();
        String texts = String.join("|", texts(detail, t -> t.contains("修身休闲西裤")));
        // the others, the best sold first (the catalogue's orders: 儿童纯棉卫衣 4, the others of S01 2 each)
        assertTrue(texts, texts.contains("为你推荐|热销排行|儿童纯棉卫衣|￥129.00|亚麻长袖衬衫|￥199.00|修身休闲西裤|￥259.00"));
        // the ranking is asked after the product's details came; the tab shows what had come at the tap
        View recommend = detail.findViewById(R.id.recommend_product);
        // Reads the view's private mAdapter2 field by reflection and waits until it is set, which
        // happens once the ranking has come.
        await(() -> org.robolectric.util.ReflectionHelpers.getField(recommend, "mAdapter2"));
        AppStartTest.tap(detail.findViewById(R.id.rl_sorted_product));
        // The wait needs the rank number and name joined by a newline, which is how a numbered row
        // reads.
        texts = String.join("|", texts(detail, t -> t.contains("1\n亚麻长袖衬衫")));
        // the category's (女装) hot sales, numbered
        assertTrue(texts, texts.contains("热销排行|1|亚麻长袖衬衫|￥199.00|2|羊毛针织开衫|￥399.00|") && !texts.contains("儿童纯棉卫衣"));
    }

    @Test
    public void productPageRankingTappedBeforeItCameShowsOnceItComes() throws Exception {
        // Delays the ranking endpoint by 3000 ms, so the tab is tapped before its data has come.
        shop.server().delays.put("AppSPProductApi/ItemTopSearch", 3000L);   // a slow ranking
        AppStartTest.waitForTexts(main, t -> t.contains("羊毛针织开衫"), 20_000);
        AppStartTest.tap(clickable(main.getWindow().getDecorView(), "羊毛针织开衫"));
        Intent intent = started(com.belrotec.ui.newproduct.NewProductDetailsActivity.class);
        Activity detail = Robolectric.buildActivity(com.belrotec.ui.newproduct.NewProductDetailsActivity.class, intent).setup().get();
        // Waits only for the recommendations, so the ranking is still on its way when the tab is
        // tapped.
        texts(detail, t -> t.contains("修身休闲西裤"));   // the recommendations came, the ranking not yet
        AppStartTest.tap(detail.findViewById(R.id.rl_sorted_product));
        String texts = String.join("|", texts(detail, t -> t.contains("1\n亚麻长袖衬衫")));
        // The ranking must appear once its delayed data comes, with the same numbered order as the
        // fast case.
        assertTrue(texts, texts.contains("热销排行|1|亚麻长袖衬衫|￥199.00|2|羊毛针织开衫|￥399.00|") && !texts.contains("儿童纯棉卫衣"));
    }

    @Test
    public void cartAndMemberCentreGuessFromTheMembersOrdersAndCart() throws Exception {
        signIn("M0001");
        // Puts ware P100101M with quantity 1 straight into the member's server cart, with no app
        // action.
        shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>()).put("P100101M", new com.belrotec.server.ShopState.CartLine());
        shop.state().carts.get("M0001").get("P100101M").qty = 1;
        // Waits six seconds so the tab host's start-up switch back to the home tab is over before
        // the cart tab is tapped.
        StartServicesTest.idle(6000);   // the tab host's start-up switch back to the home tab
        AppStartTest.tap(main.findViewById(R.id.bottom_nav_shopcart));
        // Waits until the product name shows twice, because it appears in both the bought-with
        // list and the may-like list.
        String texts = String.join("|", texts(main, t -> t.indexOf("羊毛针织开衫") != t.lastIndexOf("羊毛针织开衫")));
        // bought with what is in the cart (亚麻长袖衬衫), then what the member may like, best sold first, none in the cart
        assertTrue(texts, texts.contains("猜你喜欢|羊毛针织开衫|￥399.0|￥459.0|儿童纯棉卫衣|￥129.0|￥169.0|羊毛针织开衫|￥399.0|￥459.0|修身休闲西裤|"));
        AppStartTest.tap(main.findViewById(R.id.bottom_nav_usercenter));
        // The title can show before its grid is laid out, so the wait looks for a product after
        // the title.
        texts = String.join("|", texts(main, t -> t.contains("猜你喜欢") && t.substring(t.indexOf("猜你喜欢")).contains("修身休闲西裤")));   // its title shows before its grid is laid out
        // Cuts the text at the title, so the check covers only the may-like section of the member
        // centre.
        String liked = texts.substring(texts.indexOf("猜你喜欢"));
        assertTrue(liked, liked.startsWith("猜你喜欢|￥129.0|儿童纯棉卫衣|￥169.0|找相似|￥399.0|羊毛针织开衫|￥459.0|找相似|￥259.0|修身休闲西裤|") && !liked.contains("亚麻长袖衬衫"));
    }

    @Test
    public void similarItemsAndCategoryRanking() throws Exception {
        // 找相似 of a browsed product, as the browse history's list opens it
        com.belrotec.android.bll.BrowseHistoryAnalysis.BrowseHistoryEntity browsed = new com.belrotec.android.bll.BrowseHistoryAnalysis.BrowseHistoryEntity();
        browsed.StyleCode = "P1001";
        browsed.StyleName = "亚麻长袖衬衫";
        // launch starts the activity from the application context; started() then gives the intent
        // it used.
        MoreRecommendProductActivity.launch(RuntimeEnvironment.getApplication(), browsed);
        Activity similar = Robolectric.buildActivity(MoreRecommendProductActivity.class, started(MoreRecommendProductActivity.class)).setup().get();
        String texts = String.join("|", texts(similar, t -> t.contains("修身休闲西裤")));
        // the same category first, then the same brand; not the other brand's
        assertTrue(texts, texts.contains("找相似") && texts.indexOf("羊毛针织开衫") < texts.indexOf("修身休闲西裤") && !texts.contains("儿童纯棉卫衣"));

        // a category's hot-sale list, as the hot-sale module's rank button opens it
        Intent rank = new Intent(RuntimeEnvironment.getApplication(), MoreTopProductActivity.class).putExtra("CategoryCode", "C10");
        Activity top = Robolectric.buildActivity(MoreTopProductActivity.class, rank).setup().get();
        texts = String.join("|", texts(top, t -> t.contains("羊毛针织开衫")));
        // Only that category's products appear under its ranking title.
        assertTrue(texts, texts.contains("女装热销榜") && texts.contains("亚麻长袖衬衫") && !texts.contains("修身休闲西裤"));
    }
}
