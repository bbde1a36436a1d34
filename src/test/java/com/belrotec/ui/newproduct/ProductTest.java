/*
 * Robolectric tests drive the product detail screens against the fake shop that ShopServerRule
 * serves, checking both what the screens show and what the shop's state keeps (carts, favourites,
 * the visit log, price reminders). Most tests start from detail(), which runs a search, taps the
 * first result card and builds the activity that card starts; kit() goes one step further to the
 * kit page. The sheet() and item() helpers pick a colour and size in the latest popup window,
 * while find(), shown() and count() walk view trees. Tests that check a member's cart, favourites
 * or reminders sign in first, and any catalogue change has to happen before the page is opened.
 */
package com.belrotec.ui.newproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.groupPurchase.activity.GPProductDetailActivity;
import com.belrotec.activity.search.SearchProductActivityV3;
import com.belrotec.activity.mbs8.Mbs8PriceReminderActivity;
import com.belrotec.activity.search.SearchTest;
import com.belrotec.android.activity.member.MemberCentreJobsTest;
import com.belrotec.android.activity.member.UserLoginActivityTest;
import com.belrotec.android.activity.product.AssortmentActivity;
import com.belrotec.android.activity.product.ProductBigimgDisplayActivity;
import com.belrotec.android.activity.product.ProductEvaluateListActivity;
import com.belrotec.android.activity.shopping.ShoppingJobsTest;
import com.belrotec.server.ProductApi;
import com.belrotec.server.ShopState;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Product detail: the page, adding to the cart and buying now, kits, reviews, pictures, matching outfits, price reminder, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ProductTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test; the tests read and change
     * its state() directly, for example the catalogue, the carts and the favourites.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** The page that the first card of a search's results opens. */
    static Activity detail(String word) throws Exception {
        SearchProductActivityV3 results = SearchTest.results(word);
        GridView grid = results.findViewById(R.id.list);
        // The grid fills only once the search answer has arrived, so the click waits until it has
        // at least one child.
        AppStartTest.waitForTexts(results, t -> grid.getChildCount() > 0, 20_000);
        View card = grid.getChildAt(0);
        // The card must be laid out and visible; tapping a zero-height view would not test what a
        // user can do.
        assertTrue(card.isShown() && card.getHeight() > 0);
        grid.performItemClick(card, 0, grid.getItemIdAtPosition(0));
        Intent intent = shadowOf(results).getNextStartedActivity();
        // The activity class is read from the started intent, so the helper builds whichever
        // detail screen the card opens instead of naming one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its requests are already
        // sent when the helper returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** How many views of the id show in the activity's window. */
    static int shown(Activity a, int id) {
        // The one-element array is a counter that the recursive count() can increase in place.
        int[] n = {0};
        AppStartTest.screenTexts(a);   // lays the window out
        count(a.getWindow().getDecorView(), id, n);
        return n[0];
    }

    private static void count(View v, int id, int[] n) {
        // isShown() also checks every ancestor, so a view inside a hidden group is never counted
        // even though the walk still goes into that group.
        if (v.getId() == id && v.isShown()) n[0]++;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) count(((ViewGroup) v).getChildAt(i), id, n);
    }

    @Test
    public void productPageShowsTheStyleItsReviewsAndDetailPictures() throws Exception {
        Activity page = detail("衬衫");
        // Joining the returned texts with newlines lets one contains() check look across every
        // text view on the screen.
        String texts = String.join("\n", AppStartTest.waitForTexts(page, t -> t.contains("2人评价") && t.contains("面料透气，夏天穿很舒服"), 20_000));   // the reviews come apart from the style
        assertTrue(texts, texts.contains("亚麻长袖衬衫(P1001)") && texts.contains("￥199") && texts.contains("面料透气，夏天穿很舒服"));
        AppStartTest.tap(page.findViewById(R.id.id_tv_tab_detail));
        // The pictures load after the detail tab is tapped, so the test waits for exactly two of
        // them before it asserts.
        AppStartTest.waitForTexts(page, t -> shown(page, R.id.mbs8_product_details_pic) == 2, 20_000);
        assertEquals(2, shown(page, R.id.mbs8_product_details_pic));   // one for each of its two colours
        // the visit log keeps each screen's visit: the search's, and the page's with its product
        java.util.List<String> visits = new java.util.ArrayList<>();
        // The condition is polled, and it rebuilds the list each time so that entries from earlier
        // polls are not counted twice.
        AppStartTest.waitForTexts(page, t -> {
            visits.clear();
            // The shop's state is also written while it answers requests, so it is read under its
            // lock.
            synchronized (shop.state()) {
                // The "visits" array may not exist until the first visit has been logged, so it is
                // checked for first.
                if (shop.state().catalogue.has("visits")) shop.state().catalogue.getAsJsonArray("visits").forEach(v -> visits.add(
                        v.getAsJsonObject().get("pagename").getAsString() + " " + v.getAsJsonObject().get("productid").getAsString()));
            }
            return visits.contains("NewProductDetailsActivity P1001");
        }, 10_000);
        // The search screen logs no product, which leaves an empty productid and therefore a
        // trailing space after its page name.
        assertTrue(visits.toString(), visits.contains("NewProductDetailsActivity P1001") && visits.contains("SearchProductActivityV3 "));

        // a code of a style that the shop doesn't sell
        Intent intent = SearchTest.started(SearchTest.scan("http://m.shop.example/product.html?stylecode=P9999", BarcodeFormat.QR_CODE));
        // The page is built straight from the intent that the scanned code started, so it asks for
        // P9999, which the catalogue lacks, and has to answer with a toast.
        Activity missing = Robolectric.buildActivity(NewProductDetailsActivity.class, intent).setup().get();
        AppStartTest.waitForTexts(missing, t -> ShadowToast.getTextOfLatestToast() != null, 20_000);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewsListedToTheLastPartPage() throws Exception {
        // 衬衫 with 25 reviews: two pages of ten and a last one of five
        com.google.gson.JsonArray comments = shop.state().catalogue.getAsJsonArray("comments");
        // The first stored review of P1001 serves as the template for the copies that follow.
        com.google.gson.JsonObject first = null;
        for (int i = 0; i < comments.size() && first == null; i++) {
            if ("P1001".equals(comments.get(i).getAsJsonObject().get("styleCode").getAsString())) first = comments.get(i).getAsJsonObject();
        }
        // i running from 3 to 25 adds 23 copies, which with the two reviews already stored makes
        // 25.
        for (int i = 3; i <= 25; i++) {
            com.google.gson.JsonObject c = first.deepCopy();
            c.addProperty("content", "第" + i + "条评价");
            // 28 - i gives days from 25 down to 03, so each new copy is older than the one before
            // and the 25th, dated the 3rd, comes last.
            c.addProperty("time", String.format("2024-04-%02d 09:00:00", 28 - i));   // older than the two, the 25th the oldest
            comments.add(c);
        }
        Activity page = detail("衬衫");
        SearchTest.texts(page, "25人评价");
        AppStartTest.tap(page.findViewById(R.id.id_tv_tab_comment));
        // The review list is found by type because the comment tab's content is nested inside
        // id_layout.
        android.support.v7.widget.RecyclerView list = find(page.findViewById(R.id.id_layout), android.support.v7.widget.RecyclerView.class);
        String texts = "";
        // Scrolling to the last item loads the next page; 25 reviews at ten a page need two loads
        // after the first page, and six tries leave room for a slow answer.
        for (int i = 0; i < 6 && !texts.contains("没有更多了"); i++) {   // scrolled to the end until the list ends
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            texts = String.join("\n", AppStartTest.waitForTexts(page, t -> t.contains("没有更多了"), 3_000));
        }
        // The oldest review has to appear together with the end marker, which shows that the last
        // page of five was loaded and not dropped.
        assertTrue(texts, texts.contains("没有更多了") && texts.contains("第25条评价"));
    }

    @Test
    public void sizeTabShowsTheStylesFittingPage() throws Exception {
        Activity page = detail("衬衫");
        SearchTest.texts(page, "2人评价");
        AppStartTest.tap(page.findViewById(R.id.id_tv_tab_detail));
        AppStartTest.tap(page.findViewById(R.id.ll_size));
        // The fitting page is a web view inside the description pager, so it is found by type.
        DetailBottomWebView fitting = find(page.findViewById(R.id.vp_description), DetailBottomWebView.class);
        // The URL the web view last loaded is fetched again so that its HTML can be checked as
        // text.
        String shown = MemberCentreJobsTest.fetch(shadowOf(fitting).getLastLoadedUrl());
        assertTrue(shown, shown.contains("亚麻长袖衬衫</h3><p>尺码：S / M / L"));
    }

    @Test
    public void productPageShowsItsServiceBrandAndParameters() throws Exception {
        // its store's free-shipping amount, cash on delivery, service words and promotions of its brand as
        // the cart has them, its material, its shop's ratings from the store's reviews or its brand's styles
        // (on an undecorated shop's page); 定制工坊 gives no service words and its suit no parameters; the
        // tote bag (brand 103) none of 旗舰店's promotions (brand 101); 在线客服 on a decorated shop's
        // product opens the chat with its shop's service, for a member whose tab 4 turned customer service on
        com.belrotec.activity.MembersClub.ClubJobsTest.tab4(shop, "M0001");
        // Each row holds the search word, the service and promotion block expected, the material
        // line (null meaning no material line may appear) and the shop-rating or brand block.
        String[][] pages = {{"衬衫", "299元包邮\n货到付款\n商家发货\n支持7天无理由退换货\n满300减30\n满500赠羊毛针织开衫\n", "材质：\n麻", "描述相符\n3.5\n服务态度\n3.8\n物流服务\n3.5"},
                {"卫衣", "199元包邮\n货到付款\n商家发货\n支持7天无理由退货，不支持换货\n满200减20\n满250赠儿童棉袜\n", "材质：\n纯棉", "小树\n4款商品"},
                {"西服", "缺少服务支持信息", null, "描述相符\n0.0\n服务态度\n0.0\n物流服务\n0.0"},
                {"托特包", "299元包邮\n货到付款\n商家发货\n支持7天无理由退换货\n已选", null, "描述相符\n3.5\n服务态度\n3.8\n物流服务\n3.5"}};
        for (String[] p : pages) {
            Activity page = detail(p[0]);
            SearchTest.texts(page, p[1]);
            // the group-buy row for the style of a group buy (卫衣) only, opening it; no store row where no store stocks the style
            if (p[0].equals("卫衣")) {
                SearchTest.texts(page, "查看详情");
                AppStartTest.tap(page.findViewById(R.id.layout_product_detail_group_tv_check_detail));
                assertEquals(GPProductDetailActivity.class.getName(), SearchTest.started(page).getComponent().getClassName());
            }
            // The group-buy row counts once on the 卫衣 page and zero times on every other page.
            assertEquals(p[0].equals("卫衣") ? 1 : 0, shown(page, R.id.layout_product_detail_group_rl_root));
            // For 衬衫 the check short-circuits to 0, so the offline-store row is counted only on
            // the other three pages.
            assertEquals(0, p[0].equals("衬衫") ? 0 : shown(page, R.id.id_ll_offline_shop));
            AppStartTest.tap(page.findViewById(R.id.id_tv_tab_detail));
            AppStartTest.tap(page.findViewById(R.id.ll_commodity_attribute));
            // The last block arrives with its own answer, so the wait is on p[3] and not on the
            // service texts that are already shown.
            String texts = String.join("\n", AppStartTest.waitForTexts(page, t -> t.contains(p[3]), 10_000));   // the shop's row comes with its own answer
            // A null p[2] requires that the label 材质： is missing entirely, not merely that the
            // material differs.
            assertTrue(texts, texts.contains(p[1]) && (p[2] == null ? !texts.contains("材质：") : texts.contains(p[2])) && texts.contains(p[3]));
            if (p[0].equals("衬衫")) com.belrotec.android.activity.member.OrderJobsTest.assertChatAbout(page.findViewById(R.id.ll_customer_service), "KF1001 旗舰店", null);
        }
    }

    /** The colour/size sheet that a bottom-bar button opens, with a colour and a size picked (none when null). */
    static View sheet(Activity page, int button, String color, String size) throws Exception {
        AppStartTest.tap(page.findViewById(button));
        // The sheet is a popup window and not part of the activity's views, so it is taken from
        // the application's latest popup.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (color != null) AppStartTest.tap(item(sheet, R.id.color_layout, color));
        if (size != null) AppStartTest.tap(item(sheet, R.id.size_layout, size));
        // Confirm is tapped even when nothing was picked, which lets a test reach the sheet's
        // validation toast.
        AppStartTest.tap(sheet.findViewById(R.id.tv_sure));
        return sheet;
    }

    static View item(View sheet, int list, String name) {
        // The main looper is advanced by 100 ms so that the sheet's colour and size lists have
        // children to search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the sheet lays out its lists
        ViewGroup g = sheet.findViewById(list);
        for (int i = 0; i < g.getChildCount(); i++) {
            // Children are matched by the text of their R.id.name view, so the name has to equal
            // the shown label exactly.
            if (name.equals(((TextView) g.getChildAt(i).findViewById(R.id.name)).getText().toString())) return g.getChildAt(i);
        }
        // Failing with the missing name makes it clear which colour or size the sheet did not
        // offer.
        throw new AssertionError("no " + name);
    }

    @Test
    public void addToCartCountsOnTheBagAndBuyNowOpensCheckout() throws Exception {
        Activity page = detail("衬衫");
        SearchTest.texts(page, "2人评价");
        // Confirming without a colour or size keeps the sheet open and only shows a toast.
        sheet(page, R.id.addShopCarLayout, null, null);   // no size picked
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        // The sheet left open by that attempt is closed, so that the next sheet() call reads the
        // newly opened popup.
        AppStartTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_close));
        sheet(page, R.id.addShopCarLayout, "蓝色", "M");
        TextView badge = page.findViewById(R.id.shopcar_num);
        AppStartTest.waitForTexts(page, t -> badge.isShown(), 20_000);
        assertEquals("1", badge.getText().toString());
        // Before sign-in the cart is keyed by device, and after a single add the map has just that
        // one key.
        String device = shop.state().carts.keySet().iterator().next();
        // Each cart line is keyed by the style code together with the picked colour and size, here
        // 蓝色 M.
        assertEquals(1, shop.state().carts.get(device).get("P100102M").qty);

        sheet(page, R.id.nowbuyLayout, "白色", "L");
        Intent checkout = SearchTest.started(page);
        assertEquals(ModifyOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The action string is compared exactly as the page sets it.
        assertEquals("SINGlEPAGE", checkout.getAction());
        // Buying now also puts its line into the same device cart, next to the line added earlier.
        assertEquals(1, shop.state().carts.get(device).get("P100101L").qty);
        AppStartTest.tap(page.findViewById(R.id.rl_shopbag));
        // The bag icon opens the same checkout activity.
        assertEquals(ModifyOrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The kit page that the kit block of a style's page opens. */
    static Activity kit() throws Exception {
        Activity page = detail("衬衫");
        SearchTest.texts(page, "通勤两件套");
        // The kit block only appears once the page knows the style's kit, so the test waits for
        // the kit's name before tapping.
        AppStartTest.tap(page.findViewById(R.id.ll_suit_all));
        return Robolectric.buildActivity(NewSuitActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void kitOfAStyleIsAddedWithEachOfItsStylesColourAndSize() throws Exception {
        // Signing in first keeps the kit's lines in member M0001's cart instead of a device cart.
        UserLoginActivityTest.signIn(shop.state());
        Activity kit = kit();
        String texts = SearchTest.texts(kit, "通勤两件套(K1001)");   // the recommendations below may come first
        assertTrue(texts, texts.contains("修身休闲西裤") && texts.contains("亚麻长袖衬衫") && texts.contains("￥399"));

        AppStartTest.tap(kit.findViewById(R.id.addShopCarLayout));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming before any pick names the first piece that still lacks a colour and size.
        AppStartTest.tap(sheet.findViewById(R.id.tv_sure));
        assertEquals("请选择第1件商品的颜色尺码", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = sheet.findViewById(R.id.ll_add_layout);
        // Each row of the sheet is one piece of the kit in order, so picks[i] goes to row i.
        String[][] picks = {{"蓝色", "M"}, {"黑色", "32"}};
        for (int i = 0; i < 2; i++) {
            AppStartTest.tap(item(rows.getChildAt(i), R.id.color_layout, picks[i][0]));
            AppStartTest.tap(item(rows.getChildAt(i), R.id.size_layout, picks[i][1]));
        }
        AppStartTest.tap(sheet.findViewById(R.id.tv_sure));
        // The test waits until both pieces have reached the member's cart, since the add happens
        // in the background.
        AppStartTest.waitForTexts(kit, t -> shop.state().carts.containsKey("M0001") && shop.state().carts.get("M0001").size() == 2, 20_000);
        assertEquals("[P100102M#1, P20010432#1]", shop.state().carts.get("M0001").keySet().toString());
        // The shirt line records the kit code, which ties the two lines together as one kit.
        assertEquals("K1001", shop.state().carts.get("M0001").get("P100102M#1").kit);

        // the kit costs its own price in the cart, the settlement and the order that is paid
        Activity cart = ShoppingJobsTest.startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(1)");
        texts = ShoppingJobsTest.waitShown(cart, "通勤两件套", "合计：￥399.00");
        assertTrue(texts, texts.contains("套装\n亚麻长袖衬衫 蓝色 M\t*1\n修身休闲西裤 黑色 32\t*1") && texts.contains("￥399.0"));
        Activity settle = ShoppingJobsTest.settle(shop.state(), cart, "去结算(1)", "需要支付金额：￥399.0");
        ShoppingJobsTest.tapText(settle, "提交订单");
        Activity cashier = ShoppingJobsTest.next();
        ShoppingJobsTest.waitShown(cashier, "支付宝支付");
        // lastOrderInfo is static, so it is cleared first; otherwise the wait below could pass on
        // an earlier payment's order.
        PayTask.lastOrderInfo = null;
        ShoppingJobsTest.tapText(cashier, "支付宝支付");
        ShoppingJobsTest.until(() -> PayTask.lastOrderInfo != null);
        // The paid total is the kit's own price of 399, not the sum of its styles' prices.
        assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains("\"total_amount\":\"399.00\""));
    }

    @Test
    public void reviewsOfAKitAreThoseOfItsStyles() throws Exception {
        Activity kit = kit();
        SearchTest.texts(kit, "3人评价");
        AppStartTest.tap(kit.findViewById(R.id.new_ll_comment));
        Intent intent = shadowOf(kit).getNextStartedActivity();
        // The kit passes both of its style codes, comma-joined, so the review list shows the
        // reviews of each style.
        assertEquals("P1001,P2001", intent.getStringExtra("styleid"));
        Activity reviews = Robolectric.buildActivity(ProductEvaluateListActivity.class, intent).setup().get();
        String texts = SearchTest.texts(reviews, "裤型好看");
        // Reviews of both styles appear in one list, counted together.
        assertTrue(texts, texts.contains("3人评论") && texts.contains("面料透气，夏天穿很舒服") && texts.contains("颜色和图片一样，就是有点大"));
    }

    @Test
    public void bannerPictureOpensFullScreen() throws Exception {
        Activity page = detail("衬衫");
        SearchTest.texts(page, "2人评价");
        // The banner's ViewPager sits inside the gallery view, so it is found by type.
        ViewPager banner = find(page.findViewById(R.id.id_cb_top_gallery), ViewPager.class);
        AppStartTest.tap(banner.getChildAt(0));
        Activity full = Robolectric.buildActivity(ProductBigimgDisplayActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = full.findViewById(R.id.viewPager);
        // The full-screen pager gets every picture of the style, not only the one that was tapped.
        assertEquals(2, pager.getAdapter().getCount());   // the pictures of its two colours
        assertTrue(full.findViewById(R.id.activity_selector_imageview).isShown());
    }

    /** The first view of the type in a view tree. */
    static <T extends View> T find(View v, Class<T> type) {
        // The search is depth-first and checks a view before its children, so the first match in
        // layout order wins.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        // Null means no view of that type exists in the tree.
        return null;
    }

    @Test
    public void matchingOutfitTotalsTheCheckedStyles() throws Exception {
        Activity page = detail("衬衫");
        SearchTest.texts(page, "搭配购买");
        AppStartTest.tap(page.findViewById(R.id.ll_free_collocation));
        // The outfit page is started for a result, so its intent is taken from the
        // started-for-result record.
        Activity outfit = Robolectric.buildActivity(AssortmentActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        String texts = SearchTest.texts(outfit, "开衫配衬衫");
        assertTrue(texts, texts.contains("羊毛针织开衫") && texts.contains("亚麻长袖衬衫") && texts.contains("￥359.00"));
        ViewGroup items = outfit.findViewById(R.id.item_list);
        // Checking the second piece adds its outfit price of 169 to 359, giving 528.
        AppStartTest.tap(items.getChildAt(1).findViewById(R.id.assortment_item_checkbox));
        assertEquals("￥528.00", ((TextView) outfit.findViewById(R.id.assortment_price)).getText().toString());
        AppStartTest.tap(outfit.findViewById(R.id.submit));   // no colour and size picked
        // With a piece checked but no colour or size picked, submit shows an alert instead of
        // adding anything to the cart.
        assertEquals("对于已经勾选的商品，请选择颜色尺码！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void matchingOutfitGoesIntoTheCart() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity page = detail("衬衫");
        SearchTest.texts(page, "搭配购买");
        AppStartTest.tap(page.findViewById(R.id.ll_free_collocation));
        Activity outfit = Robolectric.buildActivity(AssortmentActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        SearchTest.texts(outfit, "开衫配衬衫");
        ViewGroup items = outfit.findViewById(R.id.item_list);
        // Each row of the outfit list gets its own colour and size from its own sheet, opened from
        // that row.
        String[][] picks = {{"驼色", "L"}, {"蓝色", "S"}};
        for (int i = 0; i < 2; i++) {
            AppStartTest.tap(items.getChildAt(i).findViewById(R.id.color_size_layout));
            View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            AppStartTest.tap(item(sheet, R.id.color_layout, picks[i][0]));
            AppStartTest.tap(item(sheet, R.id.size_layout, picks[i][1]));
            AppStartTest.tap(sheet.findViewById(R.id.submit));
        }
        AppStartTest.tap(outfit.findViewById(R.id.submit));
        // The test waits for both the cart change and the success alert, since the add answer
        // arrives in the background.
        AppStartTest.waitForTexts(outfit, t -> !shop.state().carts.isEmpty()
                && "添加购物车成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 20_000);
        assertEquals("添加购物车成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Both pieces are keyed with the outfit suffix, in the order the outfit lists them.
        assertEquals("[P100203L#1, P100102S#1]", shop.state().carts.get("M0001").keySet().toString());
        Activity cart = ShoppingJobsTest.startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(1)");
        String texts = ShoppingJobsTest.waitShown(cart, "开衫配衬衫", "合计：￥528.00");   // its outfit prices, 359 and 169
        assertTrue(texts, texts.contains("套装\n羊毛针织开衫 驼色 L\t*1\n亚麻长袖衬衫 蓝色 S\t*1"));

        // its row's picker (编辑) opens with the outfit's pieces; another size keeps the outfit, its order and price
        ShoppingJobsTest.tapText(cart, "编辑");
        // Edit mode is ready once its + buttons are shown, and only then can the row's picker be
        // opened.
        ShoppingJobsTest.waitShown(cart, "+");
        AppStartTest.tap(cart.findViewById(R.id.productattr2_suit_layout));
        // The picker fills in after opening, so the test waits until its rows of pieces exist.
        ShoppingJobsTest.until(() -> ShoppingJobsTest.popup().findViewById(R.id.ll_add_layout) != null);
        View sheet = ShoppingJobsTest.popup();
        texts = ShoppingJobsTest.shown(sheet);
        assertTrue(texts, texts.contains("羊毛针织开衫\n") && texts.contains("亚麻长袖衬衫\n"));
        // The second row is the shirt, and picking M there replaces the shirt's size.
        AppStartTest.tap(item(((ViewGroup) sheet.findViewById(R.id.ll_add_layout)).getChildAt(1), R.id.size_layout, "M"));
        AppStartTest.tap(sheet.findViewById(R.id.tv_sure));
        // The edited shirt is stored under a new key for M, so the test waits for that key.
        ShoppingJobsTest.until(() -> shop.state().carts.get("M0001").containsKey("P100102M#1"));
        ShopState.CartLine shirt = shop.state().carts.get("M0001").get("P100102M#1");
        // After the edit the shirt still carries the outfit code and its outfit price of 169.
        assertEquals("MK01 169.0", shirt == null ? "" : shirt.kit + " " + shirt.price);
    }

    /** 在线客服 in a kit's service popup, where the shop turned online service on, opens the chat with its shop's service. */
    @Test
    public void kitServicePopupsOnlineEntryOpensTheChat() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // commit() writes the preferences synchronously, so online service is turned on before the
        // kit page is built and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("shop_service", android.content.Context.MODE_PRIVATE).edit()
                .putString("AllCustomerService", "1").putString("Online", "1").commit();
        Activity kit = kit();
        // The popup's entries depend on the kit's shop, so the test waits for the shop's name
        // before tapping.
        SearchTest.texts(kit, "旗舰店");   // its shop came
        AppStartTest.tap(kit.findViewById(R.id.iv_im));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        com.belrotec.android.activity.member.OrderJobsTest.assertChatAbout(popup.findViewById(R.id.tv_ol_service), "KF1001 旗舰店", null);
    }

    @Test
    public void kitIsKeptAsFavouriteAndForAPriceDrop() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity kit = kit();
        SearchTest.texts(kit, "通勤两件套(K1001)");
        AppStartTest.tap(kit.findViewById(R.id.ll_collect));
        // Adding to favourites is answered by a toast, which is awaited before the member's
        // favourites are read.
        AppStartTest.waitForTexts(kit, t -> ShadowToast.getTextOfLatestToast() != null, 20_000);
        assertEquals("已加入收藏夹！", ShadowToast.getTextOfLatestToast());
        // The kit is kept under its kit code in the member's favourites.
        assertEquals("[K1001]", shop.state().favourites.get("M0001").toString());

        AppStartTest.tap(kit.findViewById(R.id.id_tv_price_remind));
        Activity remind = Robolectric.buildActivity(Mbs8PriceReminderActivity.class, shadowOf(kit).getNextStartedActivity()).setup().get();
        // The reminder page shows the kit's price together with the member's masked phone number.
        assertTrue(SearchTest.texts(remind, "399.00").contains("138****0001"));
        AppStartTest.tap(remind.findViewById(R.id.id_btn_enter));
        AppStartTest.waitForTexts(remind, t -> remind.isFinishing(), 20_000);
        // Price reminders are kept per shop state, and the first one stored is the kit's.
        assertEquals("K1001", ProductApi.PRICE_REMINDS.get(shop.state()).get(0).get("styleCode").getAsString());
    }

    @Test
    public void priceDropReminderIsKeptOnceForTheMember() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity page = detail("衬衫");
        SearchTest.texts(page, "2人评价");
        // The same reminder is set twice from the same page: once to store it and once to hit the
        // duplicate rule.
        for (int i = 0; i < 2; i++) {
            AppStartTest.tap(page.findViewById(R.id.id_tv_price_remind));
            Activity remind = Robolectric.buildActivity(Mbs8PriceReminderActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            String texts = SearchTest.texts(remind, "138****0001");
            assertTrue(texts, texts.contains("199.00"));
            AppStartTest.tap(remind.findViewById(R.id.id_btn_enter));
            // The page either finishes on success or stays open and shows a toast, so the wait
            // accepts either outcome.
            AppStartTest.waitForTexts(remind, t -> remind.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 20_000);
            // Only the first attempt has to finish the page; the second is checked through its
            // toast after the loop.
            if (i == 0) assertTrue(remind.isFinishing());
        }
        assertEquals("您已设置过该商品的降价提醒", ShadowToast.getTextOfLatestToast());   // the second time
        // The second attempt adds nothing, so a single reminder is kept.
        assertEquals(1, ProductApi.PRICE_REMINDS.get(shop.state()).size());
        assertEquals("P1001", ProductApi.PRICE_REMINDS.get(shop.state()).get(0).get("styleCode").getAsString());
    }

    @Test
    public void shareCarriesTheMiniProgramPageOfTheStyle() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity page = detail("衬衫");
        SearchTest.texts(page, "2人评价");
        AppStartTest.tap(page.findViewById(R.id.ll_share));
        // The share opens a chooser, and the share intent itself is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = SearchTest.started(page);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The path carries the style code and, as the recommender, the signed-in member's code
        // M0001.
        assertEquals("pages/details/details?sharefrom=shareurl&stylecode=P1001&recommendcode=M0001", share.getStringExtra("miniProgramPath"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("亚麻长袖衬衫"));

        Activity kit = kit();   // a kit's share then carries no product's page
        SearchTest.texts(kit, "通勤两件套(K1001)");
        AppStartTest.tap(kit.findViewById(R.id.ll_share));
        share = SearchTest.started(kit).getParcelableExtra(Intent.EXTRA_INTENT);
        // A kit page sets the mini-program path to an empty string, not to a kit page.
        assertEquals("", share.getStringExtra("miniProgramPath"));
    }
}
