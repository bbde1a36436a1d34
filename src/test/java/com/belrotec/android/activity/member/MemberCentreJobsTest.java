/*
 * Drives the member-centre screens behind tab 4 against the test server, from addresses and
 * coupons through to settings, help and the menu key. Each test signs in, opens a screen from the
 * centre with the helpers from AccountJobsTest, and acts on it as a user would: it types, taps,
 * answers dialogs, and resumes a list by hand where returning to it would reload it. The results
 * are checked both on screen and in the server state, held in shop.state() and
 * ProductApi.ADDRESSES. The static helpers here find views by their text in dialogs and adapter
 * views, and they assert that rows show before tapping them. Web-backed pages are checked by
 * fetching the URL the WebView last loaded over HTTP with the app's cookies, because Robolectric's
 * WebView records that URL without loading it.
 */
package com.belrotec.android.activity.member;

import static com.belrotec.android.activity.member.AccountJobsTest.centre;
import static com.belrotec.android.activity.member.AccountJobsTest.next;
import static com.belrotec.android.activity.member.AccountJobsTest.open;
import static com.belrotec.android.activity.member.AccountJobsTest.toast;
import static com.belrotec.android.activity.member.AccountJobsTest.type;
import static com.belrotec.android.activity.member.AccountJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.MembersClub.ClubJobsTest;
import com.belrotec.android.activity.product.HelpActivity;
import com.belrotec.base.MenuBaseActivityWindow;
import com.belrotec.base.MenuWindow;
import com.belrotec.server.ProductApi;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.google.gson.JsonObject;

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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The personal centre's jobs (tab 4): addresses, cards, movements, footprints, messages, grid, check-in, settings, help, logistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MemberCentreJobsTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Before
    public void permissionsGranted() throws Exception {
        // Runs AccountJobsTest's own @Before step on a throwaway instance, so these tests start
        // from the same setup.
        new AccountJobsTest().permissionsGranted();
    }

    static String texts(Activity a, String... expected) throws Exception {
        // Waits until every expected string is among the screen's texts, then joins them with
        // newlines for assertion messages; with no strings given, allMatch is true and it returns
        // at once.
        return String.join("\n", AppStartTest.waitForTexts(a, t -> java.util.Arrays.stream(expected).allMatch(t::contains), 20_000));
    }

    /** Taps the grid item titled title of the adapter view. */
    static void tapItem(AdapterView<?> grid, String title) {
        // Items are matched by String.valueOf, so this relies on an item's toString being its
        // title, and the first match wins.
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(String.valueOf(grid.getItemAtPosition(i)))) {
                tapRow(grid, i);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** Taps the item at position of the adapter view, which must show. */
    static void tapRow(AdapterView<?> list, int position) {
        // getChildAt counts only the rows that show, so the position is offset by the first
        // visible one: position 5 with first visible 3 reads child 2, and a row scrolled away
        // gives null and fails the assertion.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("a tap on an item that doesn't show: " + position, row != null && row.isShown() && row.getHeight() > 0);
        // performItemClick calls the list's item-click listener as a real tap would, passing the
        // row and its adapter id.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void secondAddressIsListedAndMadeTheDefault() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // two addresses as the add screen stores them (the app's field names)
        String[][] rows = {{"林小雨", "体育西路1号", "1"}, {"林大雨", "中山路8号", "0"}};
        for (int i = 0; i < rows.length; i++) {
            JsonObject a = new JsonObject();
            // The mobile numbers differ by index, giving "13800000000" and "13800000001".
            for (String[] kv : new String[][]{{"accepterName", rows[i][0]}, {"mobile", "1380000000" + i}, {"province", "广东省"}, {"city", "广州市"},
                    {"district", "天河区"}, {"address", rows[i][1]}, {"isDefault", rows[i][2]}}) a.addProperty(kv[0], kv[1]);
            a.addProperty("ctType", 0);
            // The ID matches the key suffix, so isDefault(1) and isDefault(2) read these two
            // entries back.
            a.addProperty("ID", i + 1);
            ProductApi.ADDRESSES.get(shop.state()).put("M0001/" + (i + 1), a);
        }
        Activity list = open(centre(), R.id.ll_address_manage);
        String shown = texts(list, "林大雨");
        // One row must show the default label and the other the button that makes it the default;
        // the first address shows its province, city, district and street joined.
        assertTrue(shown, shown.contains("广东省广州市天河区体育西路1号") && shown.contains("默认地址") && shown.contains("设为默认地址"));
        ListView lv = list.findViewById(R.id.lv_address);
        // Row 1 is the second address, the one that is not the default.
        AppStartTest.tap(lv.getChildAt(1).findViewById(R.id.ll_default));
        waitUntil(list, () -> "1".equals(isDefault(2)));
        // After the switch, the old default reads "0", so only one address is the default at a
        // time.
        assertEquals("0", isDefault(1));
        // Deleting asks for confirmation first, and the address only leaves the server after the
        // dialog's button is tapped.
        AppStartTest.tap(lv.getChildAt(0).findViewById(R.id.ll_delete));
        AppStartTest.tap(dialogButton("确定"));
        waitUntil(list, () -> !ProductApi.ADDRESSES.get(shop.state()).containsKey("M0001/1"));
        String after = String.join("\n", AppStartTest.waitForTexts(list, t -> !t.contains("林小雨"), 20_000));
        assertTrue(after, after.contains("林大雨") && !after.contains("林小雨"));
        addInland(list, "林中雨");   // a third one, added after the delete, keeps the second
        // This resume stands in for coming back from the form, which makes the list load again;
        // without it the list keeps its old rows.
        new android.app.Instrumentation().callActivityOnResume(list);
        after = texts(list, "林大雨", "林中雨");
        assertTrue(after, after.contains("林大雨") && after.contains("林中雨"));
        // The new address got ID 3 rather than reusing the deleted 1.
        assertEquals("[M0001/2, M0001/3]", ProductApi.ADDRESSES.get(shop.state()).keySet().toString());
    }

    @Test
    public void typedAddressesAreListed() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity list = open(centre(), R.id.ll_address_manage);
        // An empty list shows its placeholder before anything is added.
        texts(list, "您还没有收货地址");
        addInland(list, "林小雨");
        assertEquals(1, ProductApi.ADDRESSES.get(shop.state()).size());

        Activity abroad = open(list, R.id.tv_add_address);
        // The form opens with a loading dialog, and typing starts only once it has closed.
        waitUntil(abroad, () -> !ShadowDialog.getLatestDialog().isShowing());
        AppStartTest.tap(abroad.findViewById(R.id.change));
        type(abroad, R.id.consignee, "林大雨");
        waitUntil(abroad, () -> {   // the picker is empty until the countries have come: the user closes it and taps again
            AppStartTest.tap(abroad.findViewById(R.id.country));
            // A picker opened before the countries come has no list view, which is how an empty
            // one is told apart.
            boolean loaded = ShadowAlertDialog.getLatestAlertDialog().getListView() != null;
            if (!loaded) ShadowAlertDialog.getLatestAlertDialog().dismiss();
            return loaded;
        });
        ClubJobsTest.pick(ShadowAlertDialog.getLatestAlertDialog().getListView(), "美国");
        String[][] fields = {{"state_province", "加州"}, {"city_county", "旧金山"}, {"contact_address", "Main St 1"}, {"postcode", "94105"},
                {"mobile", "14150000000"}, {"phone", "4150000000"}};
        // Field ids are looked up by resource name, so one loop can type every field.
        for (String[] f : fields) type(abroad, abroad.getResources().getIdentifier(f[0], "id", abroad.getPackageName()), f[1]);
        AppStartTest.tap(abroad.findViewById(R.id.ok));
        waitUntil(abroad, () -> dialogShows("操作成功！"));
        // The second address is stored before the success dialog is dismissed.
        assertEquals(2, ProductApi.ADDRESSES.get(shop.state()).size());
        AppStartTest.tap(dialogButton("确定"));

        new android.app.Instrumentation().callActivityOnResume(list);   // back on the list, which loads again
        String shown = texts(list, "林小雨", "林大雨");
        // The address added abroad shows its state, city and street joined without spaces, like
        // the one added inland.
        assertTrue(shown, shown.contains("广东省广州市越秀区体育西路1号") && shown.contains("加州旧金山Main St 1"));
    }

    /** Adds an address in 广州市越秀区 through the list's add form, once without its province. */
    static void addInland(Activity list, String name) throws Exception {
        Activity form = open(list, R.id.tv_add_address);
        waitUntil(form, () -> !ShadowDialog.getLatestDialog().isShowing());   // the provinces loaded
        type(form, R.id.consignee_edit, name);
        type(form, R.id.phone_edit, "13800000001");
        type(form, R.id.addr_edit, "体育西路1号");
        AppStartTest.tap(form.findViewById(R.id.ok));
        // The first save lacks a province and must raise this dialog; dialogButton asserts that
        // exactly one view shows the text, so this line is the check.
        dialogButton("省市/直辖市不能为空");
        String[] places = {"广东省", "广州市", "越秀区"};
        for (int i = 0; i < 3; i++) {
            // The pickers open in order, because each pick is made from the dialog that the tap
            // just opened.
            View picker = form.findViewById(new int[]{R.id.province, R.id.city, R.id.area}[i]);
            android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // the form drops a tap within 1 s of the one before: the user taps again until the picker opens
            waitUntil(form, () -> AppStartTest.tap(picker) && ShadowAlertDialog.getLatestAlertDialog() != before);
            ClubJobsTest.pick(ShadowAlertDialog.getLatestAlertDialog().getListView(), places[i]);
        }
        // The postcode field fills in by itself once the district is picked, and saving waits for
        // it.
        waitUntil(form, () -> "510030".equals(((android.widget.TextView) form.findViewById(R.id.postcode_edit)).getText().toString()));
        AppStartTest.tap(form.findViewById(R.id.ok));
        waitUntil(form, () -> dialogShows("操作成功！"));
        AppStartTest.tap(dialogButton("确定"));
        // Confirming the success dialog finishes the form, so the caller is back on its list.
        assertTrue(form.isFinishing());
    }

    /** Whether the latest dialog shows text. */
    static boolean dialogShows(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // With no dialog, or one already dismissed, nothing is searched and the result is false,
        // so this can be polled inside waitUntil without throwing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The view of the latest dialog whose text is text. */
    static View dialogButton(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Unlike dialogShows, this assumes a latest dialog exists.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches views whose text only contains the string, ignoring case,
        // so only exact matches are kept, and exactly one must remain.
        found.removeIf(v -> !text.equals(((android.widget.TextView) v).getText().toString()));
        assertEquals(1, found.size());
        return found.get(0);
    }

    String isDefault(int id) {
        // The key is matched ignoring case; a missing key returns null, which a waitUntil
        // predicate treats as not yet.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : ProductApi.ADDRESSES.get(shop.state()).get("M0001/" + id).entrySet())
            if (e.getKey().equalsIgnoreCase("IsDefault")) return e.getValue().getAsString();
        return null;
    }

    @Test
    public void giftCardIsActivatedOnceAndListed() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity coupons = open(centre(), R.id.ll_card_coupon);
        assertTrue(texts(coupons, "北岸满减券").contains("北岸满减券"));
        Activity activate = open(coupons, R.id.ll_activation_card);
        // The last part of the card number is left empty to start with.
        String[] parts = {"1234", "5678", "9012", ""};
        for (int i = 0; i < 4; i++) type(activate, new int[]{R.id.et_input1, R.id.et_input2, R.id.et_input3, R.id.et_input4}[i], parts[i]);
        AppStartTest.tap(activate.findViewById(R.id.tv_activation));
        // An incomplete number only raises a dialog.
        assertTrue(AppStartTest.screenTexts(activate).toString(), ShadowDialog.getLatestDialog().isShowing());
        type(activate, R.id.et_input4, "3457");
        AppStartTest.tap(activate.findViewById(R.id.tv_activation));
        // A wrong last part gives the wrong-password toast, and the right one then activates the
        // card.
        toast(activate, "卡券密码错误");
        type(activate, R.id.et_input4, "3456");
        AppStartTest.tap(activate.findViewById(R.id.tv_activation));
        // The success opens the card list, so that screen is taken before the toast is checked.
        Activity cards = next(activate);
        toast(activate, "激活成功");
        assertTrue(texts(cards, "童装优惠卡").contains("童装优惠卡"));
        // The member's stored cards now hold "G02" after "G01".
        assertEquals("[\"G01\",\"G02\"]", shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().get("cards").toString());
    }

    @Test
    public void myAssetsRowsShowTheFiguresAndOpenTheCouponsAndCards() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // The member's stored cards are changed before the centre loads, so its sum and count
        // include them.
        com.google.gson.JsonArray held = shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("cards");
        held.add("G02");   // as its activation leaves it
        held.add("G03");   // as its draw leaves it
        held.add("G09");   // a coupon of two brands
        // "G09" is a coupon valid for two brands and two stores, valid from a start that is
        // already past to an end far ahead.
        shop.state().catalogue.getAsJsonArray("giftCards").add(com.google.gson.JsonParser.parseString("{\"code\": \"G09\", \"kind\": \"coupon\", "
                + "\"name\": \"两品牌通用券\", \"amt\": 30, \"fullAmt\": 300, \"brands\": [101, 102], \"stores\": [\"S01\", \"S02\"], \"start\": \"2024-01-01\", \"end\": \"2099-12-31\"}"));
        // tab 4 and 我的资产: the coupons' sum (20 + 15 + 30) and the cards' count
        Activity centre = centre();
        texts(centre, "65.00");
        assertEquals("1", ((android.widget.TextView) centre.findViewById(R.id.tv_favorable)).getText().toString());
        Activity assets = open(centre, R.id.rl_my_assets);
        String shown = texts(assets, "账户余额", "￥50.00", "￥65.00");
        assertTrue(shown, shown.contains("￥65.00") && shown.contains("1张") && shown.contains("积分") && shown.contains("激活礼品卡"));
        Activity coupons = open(assets, R.id.rl_coupon);
        texts(coupons, "北岸满减券", "童袜帽专享券");
        java.util.List<String> amounts = AppStartTest.screenTexts(coupons);
        // screenTexts gives whole texts, so this checks that one view shows exactly "20" and that
        // no view shows "2" on its own.
        assertTrue(amounts.toString(), amounts.contains("20") && !amounts.contains("2"));
        // a brand's coupon lists what it can buy, a coupon limited to some styles those styles
        String found = texts(openRow(coupons, "备注：北岸满减券"), "亚麻长袖衬衫", "修身休闲西裤");
        assertTrue(found, found.contains("修身休闲西裤") && !found.contains("儿童纯棉卫衣"));
        String styles = texts(openRow(coupons, "备注：童袜帽专享券"), "儿童棉袜", "儿童渔夫帽");
        assertTrue(styles, styles.contains("儿童渔夫帽") && !styles.contains("儿童纯棉卫衣"));
        String both = texts(openRow(coupons, "备注：两品牌通用券"), "亚麻长袖衬衫", "儿童纯棉卫衣");
        assertTrue(both, both.contains("亚麻长袖衬衫") && both.contains("儿童纯棉卫衣"));
        Activity cards = open(assets, R.id.rl_card);
        texts(cards, "童装优惠卡");
        amounts = AppStartTest.screenTexts(cards);
        // The card amount must show whole as "10", the same check as for the coupons.
        assertTrue(amounts.toString(), amounts.contains("10") && !amounts.contains("1"));
        // a shop's card opens the shop
        String shopPage = texts(openRow(cards, "备注：童装优惠卡"), "搜索店内商品", "儿童纯棉卫衣");
        assertTrue(shopPage, shopPage.contains("搜索店内商品") && shopPage.contains("儿童纯棉卫衣") && !shopPage.contains("亚麻长袖衬衫"));
    }

    /** Taps the list row that shows text and returns the screen that it opens. */
    static Activity openRow(Activity a, String text) throws Exception {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The search climbs from the first view that shows the text until its parent is the list,
        // so the tap lands on the row itself and fires the item click.
        View row = found.get(0);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AppStartTest.tap(row);
        return next(a);
    }

    @Test
    public void claimedFreeTicketsAreListedInTheirTab() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity coupons = open(centre(), R.id.ll_card_coupon);
        // The free-ticket tab is tapped only once it shows.
        waitUntil(coupons, () -> coupons.findViewById(R.id.tv_free_ticket).isShown());
        AppStartTest.tap(coupons.findViewById(R.id.tv_free_ticket));
        texts(coupons, "您还没有可用的免邮券");
        java.util.ArrayList<View> go = new java.util.ArrayList<>();
        coupons.getWindow().getDecorView().findViewsWithText(go, "去领取免邮券", View.FIND_VIEWS_WITH_TEXT);
        AppStartTest.tap(go.get(0));
        // peek leaves the intent queued for next(), and it is kept so the result can be delivered
        // to the coupons screen later.
        Intent claim = shadowOf(coupons).peekNextStartedActivity();
        Activity unclaimed = next(coupons);
        texts(unclaimed, "满99元可用", "满199元可用");
        AppStartTest.tap(((android.view.ViewGroup) unclaimed.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.get));
        toast(unclaimed, "成功领取一张免邮券");
        // This feeds RESULT_OK back as if the claim screen had closed, which is what makes the
        // coupon list load again.
        shadowOf(coupons).receiveResult(claim, Activity.RESULT_OK, null);
        String shown = String.join("\n", AppStartTest.waitForTexts(coupons, t -> t.contains("满99元可用") && !t.contains("去领取免邮券"), 20_000));
        // Only the claimed ticket shows, not the one left unclaimed.
        assertTrue(shown, shown.contains("满99元可用") && !shown.contains("去领取免邮券") && !shown.contains("满199元可用"));
    }

    @Test
    public void cashAndPointsMovementsAreListed() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity centre = centre();
        String cash = texts(open(centre, R.id.ll_acctcash), "退款返还", "订单支付");
        // A refund shows as a positive amount and a payment as a negative one, each two spaces
        // after its label.
        assertTrue(cash, cash.contains("退款返还  30.00") && cash.contains("订单支付  -30.00"));
        Activity pointsList = open(centre, R.id.ll_integral);
        String points = texts(pointsList, "购物送积分", "每日签到");
        assertTrue(points, points.contains("购物送积分") && points.contains("每日签到"));
        View explain = pointsList.findViewById(R.id.tv_integral_explain);
        assertTrue(pointsList.findViewById(R.id.tv_integral_minus).getHeight() > 0 && pointsList.findViewById(R.id.view_pager).getHeight() > 0);   // 使用 and the list show, the help panel closed
        AppStartTest.tap(ClubJobsTest.byText(pointsList, "积分说明"));
        // The same button opens the explanation and closes it again.
        assertEquals(View.VISIBLE, explain.getVisibility());
        AppStartTest.tap(ClubJobsTest.byText(pointsList, "积分说明"));
        assertEquals(View.GONE, explain.getVisibility());
    }

    @Test
    public void viewedProductsAreFootprintsUntilCleared() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        for (String style : new String[]{"P1001", "P3001"}) {
            // as NewProductDetailsActivity.launch(context, code) opens it
            Activity detail = Robolectric.buildActivity(NewProductDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    NewProductDetailsActivity.class).putExtra("productcode", style).putExtra("is_hide_bottom_view", false)).setup().get();
            // Each view must be recorded on the server before the next product opens, so both
            // styles end up as footprints.
            waitUntil(detail, () -> shop.state().catalogue.getAsJsonObject("footprints").toString().contains(style));
        }
        Activity history = open(centre(), R.id.browsehistory);
        String shown = texts(history, "亚麻长袖衬衫", "儿童纯棉卫衣");
        assertTrue(shown, shown.contains("亚麻长袖衬衫") && shown.contains("儿童纯棉卫衣"));
        AppStartTest.tap(history.findViewById(R.id.delete));   // the edit mode shows 清空 and 删除
        // A nonzero width shows that the edit bar has been laid out and is visible.
        waitUntil(history, () -> history.findViewById(R.id.tv_clear).getWidth() > 0);
        AppStartTest.tap(history.findViewById(R.id.tv_clear));
        AppStartTest.tap(dialogButton("确定"));
        // Clearing removes the member's entry from the footprints entirely rather than leaving it
        // empty.
        waitUntil(history, () -> !shop.state().catalogue.getAsJsonObject("footprints").has("M0001"));
        assertFalse(shop.state().catalogue.getAsJsonObject("footprints").has("M0001"));
    }

    @Test
    public void messagesAreListedByType() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity types = open(centre(), R.id.iv_message);
        String shown = texts(types, "系统消息", "物流消息");
        assertTrue(shown, shown.contains("会员日双倍积分") && shown.contains("您的订单已签收"));
        ListView lv = types.findViewById(R.id.lv_message);
        // The first row is the type that lists the system messages.
        AppStartTest.tap(lv.getChildAt(0));
        Activity system = next(types);
        String messages = texts(system, "会员日双倍积分", "欢迎加入");
        // The opened list holds only its own type's messages.
        assertFalse(messages, messages.contains("您的订单已签收"));
    }

    @Test
    public void gridShowsTheMembersPermittedEntries() throws Exception {
        UserLoginActivityTest.signIn(shop.state(), "M0002");
        AdapterView<?> grid = centre().findViewById(R.id.user_item_gridview);
        // Member "M0002" is permitted no entries at all, so its grid is empty.
        assertEquals(0, grid.getCount());
        // Signing in again switches the member, and the centre built next shows the grid that
        // "M0001" is permitted.
        UserLoginActivityTest.signIn(shop.state(), "M0001");
        Activity centre = centre();
        String shown = texts(centre, "在线客服", "签到有礼", "帮助反馈");
        assertTrue(shown, shown.contains("待发货") && shown.contains("激活卡券"));
        tapItem(centre.findViewById(R.id.user_item_gridview), "帮助反馈");
        // The feedback entry opens the help hub.
        assertEquals(HelpAndFeedbackActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page that web loads from the shop's web address, asked of this test's server (Urls.WEB names the JVM's first). */
    public static String webPage(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // The test fails fast if the WebView loaded anything other than the shop's web address.
        assertTrue(url, url.startsWith(com.welnetra.net.Urls.WEB));
        return fetch(com.welnetra.net.Urls.toServer(url));
    }

    public static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The cookies are sent so the server sees the same session the WebView would have; without
        // a cookie, no header is set.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        // getInputStream throws on an error status, so a failing page fails the test; the body is
        // read whole as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void checkInAddsPointsOnceADay() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity centre = centre();
        texts(centre, "签到有礼");
        tapItem(centre.findViewById(R.id.user_item_gridview), "签到有礼");
        Activity page = next(centre);
        // The page's fragment adds its WebView later, so the wait lasts until both the container
        // and a WebView inside it exist.
        waitUntil(page, () -> page.findViewById(R.id.webview_fragment) != null && firstWebView(page.findViewById(R.id.webview_fragment)) != null);
        WebView web = firstWebView(page.findViewById(R.id.webview_fragment));
        String url = shadowOf(web).getLastLoadedUrl();
        // what the web view shows and follows: the page, then its check-in link
        assertTrue(fetch(url).contains("立即签到"));
        String root = url.substring(0, url.indexOf("/signin/"));
        assertTrue(fetch(root + "/signin/index?act=sign").contains("签到成功，获得5积分"));
        // A second sign-in on the same day is refused.
        assertTrue(fetch(root + "/signin/index?act=sign").contains("今天已经签到过了"));
        // The member's points reflect only one check-in.
        assertEquals("325", shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().get("integral").getAsString());
    }

    static WebView firstWebView(View v) {
        // The search is depth-first in child order, returns the first WebView found, and returns
        // null if there is none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = firstWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void aboutUsShowsItsPageAndLogoutEndsTheServersSession() throws Exception {
        // This login goes through the real form and waits until the stored customer code is set.
        UserLoginActivityTest.login("13800000001", "abc123", () -> !UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty());
        // The stored session value is read before logout, so the last assertion can check that the
        // server dropped it.
        String session = UserLoginActivityTest.user().getString("u_cusdes", "");
        Activity settings = open(centre(), R.id.iv_setting);
        String about = webPage(open(settings, R.id.ll_about_us).findViewById(R.id.webview_about));
        assertTrue(about, about.contains("<title>关于我们</title>") && about.contains("北岸是一家销售服装与童装的网上商城。"));
        AppStartTest.tap(settings.findViewById(R.id.tv_logout));
        // The logout confirmation is a custom dialog, and its button is found by id.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStartTest.tap(dialog.findViewById(R.id.tv_sure));
        waitUntil(settings, () -> UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty());
        assertFalse(shop.state().sessions.containsKey(session));
    }

    @Test
    public void helpTopicsAreShownAndFeedbackIsKept() throws Exception {
        // No sign-in happens here: the help screens and feedback work without a member.
        Activity centre = centre();
        tapItem(centre.findViewById(R.id.user_item_gridview), "帮助反馈");
        Activity hub = next(centre);
        String topics = texts(open(hub, R.id.tv_help_center), "如何注册会员？");
        assertTrue(topics, topics.contains("如何申请退换货？"));
        Activity feedback = open(hub, R.id.tv_feedback);
        AppStartTest.tap(feedback.findViewById(R.id.more_feedback_submit_tv));
        // An empty submit only sets an error on the field.
        assertEquals("请输入您的建议", ((android.widget.EditText) feedback.findViewById(R.id.more_feedback_content_edt)).getError().toString());
        type(feedback, R.id.more_feedback_content_edt, "希望增加大码");
        type(feedback, R.id.more_feedback_phoneNumber_edt, "13800000001");
        AppStartTest.tap(feedback.findViewById(R.id.more_feedback_submit_tv));
        // The feedback is stored on the server with the text that was typed.
        waitUntil(feedback, () -> shop.state().catalogue.getAsJsonArray("feedback").size() > 0);
        assertTrue(shop.state().catalogue.getAsJsonArray("feedback").toString().contains("希望增加大码"));
    }

    /** The user leaves the help centre before its topics came (they come while away) and comes back: they show then. */
    @Test
    public void helpTopicsShowWhenTheUserComesBackBeforeTheyCame() throws Exception {
        Activity centre = centre();
        tapItem(centre.findViewById(R.id.user_item_gridview), "帮助反馈");
        Activity hub = next(centre);
        AppStartTest.tap(hub.findViewById(R.id.tv_help_center));
        org.robolectric.android.controller.ActivityController<HelpActivity> help =
                Robolectric.buildActivity(HelpActivity.class, shadowOf(hub).getNextStartedActivity()).create().start().resume().pause().stop();
        // The screen's private handler is read by reflection to see when the reply has been posted
        // to it.
        android.os.Handler answers = org.robolectric.util.ReflectionHelpers.getField(help.get(), "handler");
        // Polls for up to 10 s until a success or a no-network message is queued; the main looper
        // isn't idled, so the message waits there.
        for (long end = System.currentTimeMillis() + 10_000; !answers.hasMessages(HelpActivity.GETDATA_OK) && !answers.hasMessages(HelpActivity.MSG_NETWORK_NO_ACCESS) && System.currentTimeMillis() < end; ) Thread.sleep(20);
        shadowOf(android.os.Looper.getMainLooper()).idle();   // the topics come while the page is away
        // Restarting and resuming brings the user back to the page, and the topics must show then.
        help.restart().start().resume().visible();
        String topics = texts(help.get(), "如何注册会员？");
        assertTrue(topics, topics.contains("如何申请退换货？"));
    }

    @Test
    public void menuKeyOnAScreenOfTab4ShowsItsMenu() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity edit = open(open(centre(), R.id.rl_user_info), R.id.user_name_layout);
        View name = edit.findViewById(R.id.user_name);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})   // the user touches the field
            name.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, name.getWidth() / 2f, name.getHeight() / 2f, 0));
        shadowOf(edit).setCurrentFocus(edit.getWindow().getDecorView().findFocus());   // Robolectric's activity reports the focus only as set
        // Both the press and the release of the menu key are sent, while the name field has focus.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The menu is a static field, shared by every screen that shows it.
        assertTrue(MenuBaseActivityWindow.menu.isShowing());
        AppStartTest.tap(MenuBaseActivityWindow.menu.getContentView().findViewById(R.id.menu_myorders));
        // The orders entry of the menu opens the member's orders.
        assertEquals(MyOrderActivity.class, next(edit).getClass());
    }

    @Test
    public void menuKeyOpensTheMembersLogistics() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity main = AppStartTest.startApp();
        // Only the release of the menu key is sent on the main screen, and the menu shows anyway.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(MenuWindow.menu.isShowing());
        AppStartTest.tap(MenuWindow.menu.getContentView().findViewById(R.id.menu_logistics));
        Activity list = next(main);
        texts(list, "SO2405010001", "SO2404200002");
        ListView orders = list.findViewById(R.id.evaluateList);
        // Position 1 is the second order, and tapRow checks that it shows before tapping it.
        tapRow(orders, 1);
        String traces = texts(next(list), "快件已签收");
        // The traces show the shipped steps but not the waiting-to-ship one.
        assertTrue(traces, traces.contains("快件已揽收") && !traces.contains("等待商家发货"));
    }
}
