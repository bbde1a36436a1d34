/*
 * Runs the made-to-measure flow end to end against a fake shop. The flow covers choosing a style
 * and colour from a product page, choosing a size by standard size, home or store measuring, or
 * self measuring, confirming and submitting the order, and then the member's customized-order
 * list, search, detail, cancel, tracking, deposit and cashier screens. Each test seeds the shop
 * state, drives the screens by tapping views found by id or text, and waits on polled predicates.
 * Finally it checks the JSON the shop recorded for the placed order. Several helpers share the
 * size field, which sizeTab, infoInSize50 and one test set before row and submit poll against it.
 */
package com.belrotec.activity.customizedMgmt;

import static com.belrotec.AppStartTest.tap;
import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrotec.android.activity.shopping.ShoppingJobsTest;
import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.android.activity.member.CustomOrderDetailActivity;
import com.belrotec.android.activity.member.CustomOrderListActivity;
import com.belrotec.android.activity.member.CustomOrderSearchActivity;
import com.belrotec.android.activity.member.TraceActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.customizedMgmt.activity.CustomizedBodyShapeDataActivity;
import com.belrotec.activity.customizedMgmt.activity.CustomizedSizeActivity;
import com.belrotec.activity.customizedMgmt.activity.VolumeBodyActivity;
import com.belrotec.ui.cropper.CropImageActivity2;
import com.belrotec.activity.customizedMgmt.fragment.HomeServiceMeasureSizeFragment;
import com.belrotec.activity.customizedMgmt.fragment.StandardSizeFragment;
import com.belrotec.activity.customizedMgmt.fragment.StoreServiceMeasureSizeFragment;
import com.belrotec.activity.customizedMgmt.fragment.VolumeBodyFragment;
import com.belrotec.activity.customizedMgmt.activity.CustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.activity.SelectColorCustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.activity.SelectCustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.fragment.CustomizedStyleFragment;
import com.belrotec.activity.customized.CustomizedDetailActivity;
import com.belrotec.activity.customized.CustomizedInfoConfirmActivity;
import com.belrotec.activity.customized.CustomizedOrderConfirmActivity;
import com.belrotec.activity.SaleJobsTest;
import com.belrotec.activity.mbs8.StoreJobsTest;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.server.CustomApi;
import com.belrotec.server.ProductApi;
import com.belrotec.activity.order.ShowPayResult;
import com.belrotec.activity.MembersClub.ClubJobsTest;
import com.google.gson.JsonObject;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.HomePageActionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Made to measure: a style customized from its product page, its size, the order submitted, my customized orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MadeToMeasureJobsTest {

    /**
     * JUnit creates a new test object for each test method, so every test gets its own rule and
     * its own shop state to seed and inspect.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** The member's delivery address, as the address screen saves it. */
    private void address() {
        // The address is written straight into the shop's address store, so no address screen has
        // to be driven first.
        JsonObject a = new JsonObject();
        for (String[] kv : new String[][]{{"ID", "1"}, {"AccepterName", "林小雨"}, {"Mobile", "13800000001"}, {"Province", "广东省"},
                {"City", "广州市"}, {"District", "天河区"}, {"Address", "体育西路1号"}}) a.addProperty(kv[0], kv[1]);
        // The key joins the member code and the address ID. Tests that copy this address into
        // seeded orders look it up again by the same key.
        ProductApi.ADDRESSES.get(shop.state()).put("M0001/1", a);
    }

    @Test
    public void styleAndSizeAreChosenOnTheProductPageAndTheOrderIsSubmitted() throws Exception {
        // The sign-in and address must come before the product page opens, because the later order
        // screen is expected to show this address.
        StoreJobsTest.signIn(shop, "M0001");
        address();
        Activity page = StoreJobsTest.link(HomePageActionUtil.ACTION_PRODUCT, "P4001", NewProductDetailsActivity.class);
        // The product page loads its data asynchronously, so the test waits for the customize
        // button's label before tapping.
        waitForTexts(page, t -> t.contains("立即定制"), 20_000);
        tap(page.findViewById(R.id.ll_style_customized));
        Activity style = StoreJobsTest.next(CustomizedStyleActivity.class);
        List<String> texts = waitForTexts(style, t -> t.contains("颜色：藏青"), 20_000);
        // The style page shows the base price of 1299 and the process steps joined with dashes.
        // The empty-process test checks the fallback to this label.
        assertTrue(texts.toString(), texts.contains("¥1299.00") && texts.contains("定制流程：选款式-选尺码-确认下单-制作发货"));
        tap(style.findViewById(R.id.btn_confirm_style));

        Activity size = StoreJobsTest.next(CustomizedSizeActivity.class);
        waitForTexts(size, t -> t.contains("50(175/92A)") && t.contains("52(180/96A)") && t.contains("肩型"), 20_000);
        // The confirm button starts disabled and is only checked for enablement after both a body
        // shape and a size have been tapped.
        assertFalse("no size chosen yet", size.findViewById(R.id.btn_confirm_style).isEnabled());
        View standard = null;
        // Of the fragments attached to the size screen, the view of the last StandardSizeFragment
        // is kept. Its text lookup is limited to that tab.
        for (Fragment f : ((FragmentActivity) size).getSupportFragmentManager().getFragments()) if (f instanceof StandardSizeFragment) standard = f.getView();
        // The shape label's parent is tapped rather than the label itself.
        tap((View) StoreJobsTest.text(standard, "溜肩").getParent());   // the body shape
        tap(StoreJobsTest.text(size.getWindow().getDecorView(), "50(175/92A)"));
        // The predicate ignores the texts and polls the button state, using waitForTexts only as a
        // timed retry loop.
        waitForTexts(size, t -> size.findViewById(R.id.btn_confirm_style).isEnabled(), 5_000);
        tap(size.findViewById(R.id.btn_confirm_style));

        Activity info = StoreJobsTest.next(CustomizedInfoConfirmActivity.class);
        texts = waitForTexts(info, t -> t.contains("50(175/92A)"), 20_000);
        // After picking the base colour and size 50, the total is the plain 1299.
        assertTrue(texts.toString(), texts.contains("尺码定制：标准码") && texts.contains("合计：¥1,299"));
        // The style's modify link reopens a style screen on top of the info page, which stays open
        // and later shows the result.
        tap(info.findViewById(R.id.layout_customized_style_info_tv_modify));   // 修改 of the style: 炭灰 (+¥100)
        Activity restyle = StoreJobsTest.next(CustomizedStyleActivity.class);
        waitForTexts(restyle, t -> t.contains("颜色：藏青"), 20_000);
        tap(restyle.findViewById(R.id.ll_color_container));
        Activity colours = StoreJobsTest.next(SelectColorCustomizedStyleActivity.class);
        waitForTexts(colours, t -> t.contains("炭灰"), 20_000);
        tap(row(colours.getWindow().getDecorView(), "炭灰"));
        // Picking a colour in the colour list returns to the style screen that opened it, whose
        // colour line must change.
        waitForTexts(restyle, t -> t.contains("颜色：炭灰"), 5_000);
        tap(restyle.findViewById(R.id.btn_confirm_style));
        // Confirming the restyle updates the existing info page. The total rises by 100, from 1299
        // to 1399.
        texts = waitForTexts(info, t -> t.contains("颜色：炭灰"), 20_000);
        assertTrue(texts.toString(), texts.contains("合计：¥1,399"));
        tap(info.findViewById(R.id.layout_customized_size_info_tv_modify));   // 修改 of the size comes back to this page
        Activity resize = StoreJobsTest.next(CustomizedSizeActivity.class);
        waitForTexts(resize, t -> t.contains("52(180/96A)"), 20_000);
        tap(StoreJobsTest.text(resize.getWindow().getDecorView(), "52(180/96A)"));
        tap(resize.findViewById(R.id.btn_confirm_style));
        texts = waitForTexts(info, t -> t.contains("52(180/96A)"), 20_000);
        // Changing the size to 52 leaves the total at 1399, so in this data the size does not
        // change the price. The resize screen must also close itself.
        assertTrue(texts.toString(), texts.contains("合计：¥1,399") && resize.isFinishing());
        // After the resize, nothing else may have been started. The info page already open is
        // reused, not opened a second time.
        assertEquals("no second info page", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(info.findViewById(R.id.layout_customized_confirm_tv_confirm));
        Activity order = StoreJobsTest.next(CustomizedOrderConfirmActivity.class);
        texts = waitForTexts(order, t -> t.contains("体育西路1号"), 20_000);
        // Joining with newlines lets the check require the balance label directly followed by the
        // member's 50.00 balance.
        assertTrue(texts.toString(), String.join("\n", texts).contains("使用余额\n账户余额：50.00"));
        tap(order.findViewById(R.id.act_gp_confirm_order_tv_account_left));   // 查看定制详情
        // The detail link is checked only by the class its intent targets. That activity is never
        // built.
        assertEquals(CustomizedDetailActivity.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        tap(order.findViewById(R.id.layout_customized_order_bottom_tv_submit));
        // Submitting shows an agreement dialog, and only its agree button places the order and
        // opens the cashier.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_customized_order_tv_agree));
        assertEquals(CashierActivity.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        // The first customOrders entry is read because the shop starts this test with no custom
        // orders.
        JsonObject placed = shop.state().catalogue.getAsJsonArray("customOrders").get(0).getAsJsonObject();
        assertEquals("P4001", placed.get("style").getAsString());
        assertEquals("52(180/96A)", placed.get("spec").getAsString());
        assertEquals("炭灰", placed.get("color").getAsString());
        assertEquals(1399, placed.get("amount").getAsInt());
        // The body shape is compared as raw JSON text, so the check holds whatever other fields
        // the shape object carries.
        assertTrue(placed.get("shape").toString(), placed.get("shape").toString().contains("\"ShAtSubName\":\"溜肩\""));
    }

    @Test
    public void aStyleWithoutProcessStepsIsCustomizedToo() throws Exception {
        // An empty process array is set on the first customization, so the style page has no steps
        // to join.
        shop.state().catalogue.getAsJsonArray("customizations").get(0).getAsJsonObject().add("process", new JsonArray());
        sizeTab("到店量体", StoreServiceMeasureSizeFragment.class);
        // With no steps, the process label still appears, ending right after its colon. The screen
        // checked is the size field that sizeTab set.
        assertTrue(AppStartTest.screenTexts(size).contains("定制流程："));
    }

    @Test
    public void myCustomizedOrdersAreListedSearchedShownAndCancelled() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        // Three orders are seeded: two for M0001 (one with status 0, one with status 3) and one
        // for M0002, which must never appear in M0001's list.
        JsonArray orders = shop.state().catalogue.getAsJsonArray("customOrders");
        for (String[] o : new String[][]{{"CO0001", "M0001", "0", "48(170/88A)"}, {"CO0002", "M0001", "3", "52(180/96A)"}, {"CO0003", "M0002", "0", "50(175/92A)"}}) {
            JsonObject order = new JsonObject();
            for (String[] kv : new String[][]{{"code", o[0]}, {"cuscode", o[1]}, {"style", "P4001"}, {"color", "藏青"}, {"spec", o[3]},
                    {"remark", ""}, {"time", "2024-05-01 10:00:00"}}) order.addProperty(kv[0], kv[1]);
            order.addProperty("qty", 1);
            order.addProperty("amount", 1299);
            // The status is stored as a number, parsed from the string table row.
            order.addProperty("status", Integer.parseInt(o[2]));
            order.add("address", ProductApi.ADDRESSES.get(shop.state()).get("M0001/1"));
            orders.add(order);
        }
        orders.get(0).getAsJsonObject().addProperty("balance", 35);   // taken from M0001's 50 by its submit
        JsonObject member = shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject();
        // M0001's balance is set to 15.00, which is what remains after the 35 that CO0001 took
        // from 50.
        member.addProperty("cashbal", "15.00");
        Activity list = customOrders();
        List<String> texts = waitForTexts(list, t -> t.contains("订单号 CO0001") && t.contains("订单号 CO0002"), 20_000);
        // Status 0 is shown as awaiting payment and status 3 as being made.
        assertTrue(texts.toString(), texts.contains("待付款") && texts.contains("制作中") && !texts.contains("订单号 CO0003"));

        // The top bar's right icon opens a search popup, which Robolectric reports as the latest
        // popup window.
        tap(list.findViewById(R.id.top_bar_iv_rl_right));
        EditText search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_edittext);
        // A blank keyword only raises a toast and starts no search screen, so the following search
        // is the first activity started.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        search.setText("CO0002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = StoreJobsTest.next(CustomOrderSearchActivity.class);
        texts = waitForTexts(found, t -> t.contains("订单号 CO0002"), 20_000);
        // The search result lists only the matching order.
        assertFalse(texts.toString(), texts.contains("订单号 CO0001"));

        // The tap goes to the list screen, which stays open under the search screen.
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "订单号 CO0001"));
        Activity detail = StoreJobsTest.next(CustomOrderDetailActivity.class);
        texts = waitForTexts(detail, t -> t.contains("取消订单"), 20_000);
        assertTrue(texts.toString(), texts.contains("羊毛定制西服") && texts.contains("待付款"));
        tap(StoreJobsTest.text(detail.getWindow().getDecorView(), "取消订单"));
        texts = waitForTexts(detail, t -> t.contains("已取消"), 20_000);
        // Once cancelled, the amount paid drops to 0.00 because the 35 taken from the balance is
        // returned.
        assertTrue(texts.toString(), String.join("\n", texts).contains("已付 ¥0.00"));   // its balance back
        // Returning the 35 brings the balance from 15.00 back to 50.00.
        assertEquals("50.00", member.get("cashbal").getAsString());
        // Cancelling sets CO0001's status to -1. CO0002, which was being made, keeps status 3.
        assertEquals(-1, orders.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(3, orders.get(1).getAsJsonObject().get("status").getAsInt());
    }

    /** 购物车预约制作: a tap on the list's "no more" footer under a pre-sale order opens nothing; the order's row opens it. */
    @Test
    public void theFooterUnderMyPreSaleMakeOrdersIsTappedWithoutHarm() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        JsonObject order = new JsonObject();
        for (String[] kv : new String[][]{{"code", "PS0001"}, {"cuscode", "M0001"}, {"ware", "P20010432"}, {"mobile", "13800000001"},
                {"time", "2024-05-01 10:00:00"}}) order.addProperty(kv[0], kv[1]);
        order.addProperty("qty", 1);
        order.addProperty("status", 0);
        order.addProperty("balance", 0);
        // The pre-sale order reuses the same stored address object.
        order.add("address", ProductApi.ADDRESSES.get(shop.state()).get("M0001/1"));
        shop.state().catalogue.getAsJsonArray("preSaleOrders").add(order);
        Activity list = customOrders();
        // This tab switches the list to pre-sale make orders, whose list ends with a "no more"
        // footer.
        tap(list.findViewById(R.id.tv_pre_sale_make));
        waitForTexts(list, t -> t.contains("订单号 PS0001") && t.contains("没有更多宝贝了"), 20_000);
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "没有更多宝贝了"));
        // Tapping the footer must start no activity at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View row = StoreJobsTest.text(list.getWindow().getDecorView(), "订单号 PS0001");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        tap(row);
        List<String> texts = waitForTexts(StoreJobsTest.next(com.belrotec.android.activity.member.PreSaleOrderDetailActivity.class), t -> t.contains("订单编号：PS0001"), 20_000);
        assertTrue(texts.toString(), texts.contains("订单编号：PS0001"));
    }

    @Test
    public void anOrderBeingMadeFoundAfterAnUnpaidOneOffersNoPayment() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        for (String[] o : new String[][]{{"CO0001", "0"}, {"CO0002", "3"}}) {
            // JsonParser.parseString is lenient, so the unquoted keys and unquoted codes such as
            // CO0001 parse as strings. The order address is left empty.
            shop.state().catalogue.getAsJsonArray("customOrders").add(com.google.gson.JsonParser.parseString("{code:" + o[0] + ",cuscode:M0001,style:P4001,"
                    + "color:'藏青',spec:'50(175/92A)',qty:1,amount:1299,status:" + o[1] + ",remark:'',time:'2024-05-01 10:00:00',address:{}}"));
        }
        Activity list = customOrders();
        waitForTexts(list, t -> t.contains("订单号 CO0001"), 20_000);
        tap(list.findViewById(R.id.top_bar_iv_rl_right));
        EditText search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_edittext);
        search.setText("CO0001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = StoreJobsTest.next(CustomOrderSearchActivity.class);
        // The search for the unpaid CO0001 first shows a pay button in its row.
        waitForTexts(found, t -> t.contains("去付款"), 20_000);
        // The second search uses the search screen's own field, so the same screen refreshes its
        // results instead of opening another.
        EditText again = found.findViewById(R.id.et_search_make_order_data);
        again.setText("CO0002");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> texts = waitForTexts(found, t -> t.contains("订单号 CO0002") && !t.contains("订单号 CO0001"), 20_000);
        // the row that showed CO0001 now shows CO0002, which is being made: no button pays CO0001
        assertFalse(texts.toString(), texts.contains("去付款"));
    }

    @Test
    public void aShippedCustomizedOrderShowsItsRoute() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        JsonArray orders = shop.state().catalogue.getAsJsonArray("customOrders");
        for (String[] o : new String[][]{{"CO0001", "SO2405010001"}, {"CO0002", "SO2405060003"}}) {
            JsonObject order = new JsonObject();
            for (String[] kv : new String[][]{{"code", o[0]}, {"cuscode", "M0001"}, {"style", "P4001"}, {"color", "藏青"}, {"spec", "50(175/92A)"},
                    {"remark", ""}, {"time", "2024-05-01 10:00:00"}, {"realOrder", o[1]}}) order.addProperty(kv[0], kv[1]);
            order.addProperty("qty", 1);
            order.addProperty("amount", 1299);
            order.addProperty("status", 3);
            order.add("address", ProductApi.ADDRESSES.get(shop.state()).get("M0001/1"));
            orders.add(order);
        }
        // the made garment of CO0002 went out as SO2405060003, shipped as the seller centre ships it
        JsonObject parcel = new JsonObject(), route = new JsonObject();
        route.addProperty("time", "2024-05-20 09:00:00");
        route.addProperty("desc", "顺丰速运 已揽收，运单号 SF1001");
        // The parcel holds a consignment number, a carrier and a bill number, plus a list of route
        // entries that the trace screen shows.
        for (String[] kv : new String[][]{{"consign", "CSSO2405060003"}, {"company", "顺丰速运"}, {"bill", "SF1001"}}) parcel.addProperty(kv[0], kv[1]);
        JsonArray routes = new JsonArray(), parcels = new JsonArray();
        routes.add(route);
        parcel.add("routes", routes);
        parcels.add(parcel);
        // The parcels are attached to the seeded sale order whose code matches CO0002's realOrder.
        // No other order is changed.
        for (com.google.gson.JsonElement e : shop.state().catalogue.getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("code").getAsString().equals("SO2405060003")) e.getAsJsonObject().add("parcels", parcels);

        Activity list = customOrders();
        List<String> texts = waitForTexts(list, t -> t.contains("订单号 CO0001") && t.contains("订单号 CO0002"), 20_000);
        // Both orders have status 3, but only the one whose sale order has parcels is shown as
        // shipped. Exactly one tracking button appears, counted with a stream filter.
        assertTrue(texts.toString(), texts.contains("制作中") && texts.contains("已发货") && texts.stream().filter("物流跟踪"::equals).count() == 1);
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "订单号 CO0002"));
        Activity detail = StoreJobsTest.next(CustomOrderDetailActivity.class);
        waitForTexts(detail, t -> t.contains("物流跟踪"), 20_000);
        tap(StoreJobsTest.text(detail.getWindow().getDecorView(), "物流跟踪"));
        Activity trace = StoreJobsTest.next(TraceActivity.class);
        // The trace screen shows the route description stored on the parcel.
        texts = waitForTexts(trace, t -> t.contains("顺丰速运 已揽收，运单号 SF1001"), 20_000);
        assertTrue(texts.toString(), texts.contains("顺丰速运 已揽收，运单号 SF1001"));
    }

    /** The size screen of P4001 in its first colour, reached from its product page, on the tab name. */
    private View sizeTab(String name, Class<? extends Fragment> type) throws Exception {
        // The style screen is confirmed with its default first colour, so sizeTab starts every
        // size scenario from a fresh sign-in on the product page.
        tap(style().findViewById(R.id.btn_confirm_style));
        // Assigning size here lets row, submit and the tests that call sizeTab poll this screen
        // later.
        size = StoreJobsTest.next(CustomizedSizeActivity.class);
        waitForTexts(size, t -> t.contains(name), 20_000);
        tap(StoreJobsTest.text(size.getWindow().getDecorView(), name));
        // The first attached fragment of the requested type supplies the returned view. The
        // AssertionError names the type when no such tab fragment is attached.
        for (Fragment f : ((FragmentActivity) size).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type);
    }

    /** 定制订单, opened from the personal centre of a new start. */
    private static Activity customOrders() throws Exception {
        // Each call starts the app anew, so the list screen reloads what the shop holds at that
        // moment. The deposit test relies on this after changing an order's status.
        Activity main = AppStartTest.startApp();
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        waitForTexts(main, t -> t.contains("定制订单"), 20_000);
        // The entry is found by its label in the personal-centre view after the user-centre tab is
        // tapped.
        StoreJobsTest.tapItem(StoreJobsTest.text(main.getWindow().getDecorView(), "定制订单"));
        return StoreJobsTest.next(CustomOrderListActivity.class);
    }

    /**
     * This is the size screen shared by the helpers. It is null until sizeTab, infoInSize50 or a
     * test sets it. Both row(boolean, String) and submit poll against it, so it must be set before
     * they are called.
     */
    private Activity size;

    /** The style screen of P4001, reached from its product page, signed in with an address. */
    private Activity style() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        Activity page = StoreJobsTest.link(HomePageActionUtil.ACTION_PRODUCT, "P4001", NewProductDetailsActivity.class);
        waitForTexts(page, t -> t.contains("立即定制"), 20_000);
        tap(page.findViewById(R.id.ll_style_customized));
        Activity style = StoreJobsTest.next(CustomizedStyleActivity.class);
        waitForTexts(style, t -> t.contains("颜色：藏青"), 20_000);
        return style;
    }

    /** The row of a list (in the screen or its latest dialog) whose text starts with prefix. */
    private View row(boolean inDialog, String prefix) throws InterruptedException {
        View[] hit = new View[1];
        // The predicate stores each search result in hit[0] and is true once a row is found. The
        // dialog is looked up again on each poll, so a dialog that replaces an earlier one is
        // searched.
        waitForTexts(size, t -> (hit[0] = row(inDialog ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : size.getWindow().getDecorView(), prefix)) != null, 20_000);
        return hit[0];
    }

    private static View row(View v, String prefix) {
        // Only shown TextViews count, so hidden copies in recycled or collapsed views are skipped.
        // The first match in depth-first order wins.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(prefix)) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        // The depth-first search walks the children in order. A View that is not a ViewGroup ends
        // the loop at once and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = row(((ViewGroup) v).getChildAt(i), prefix);
            if (hit != null) return hit;
        }
        return null;
    }

    /** From the size's confirm button on: the confirmation shows info, the order is submitted; the order kept. */
    private JsonObject submit(View confirm, String info) throws Exception {
        // The confirm button may only become enabled after asynchronous steps, so the test polls
        // it before tapping.
        waitForTexts(size, t -> confirm.isEnabled(), 10_000);
        tap(confirm);
        Activity infoPage = StoreJobsTest.next(CustomizedInfoConfirmActivity.class);
        List<String> texts = waitForTexts(infoPage, t -> t.contains(info), 20_000);
        // The texts are joined with newlines so that the expected info can be a phrase spanning
        // more than one text view.
        assertTrue(texts.toString(), String.join("\n", texts).contains(info));
        tap(infoPage.findViewById(R.id.layout_customized_confirm_tv_confirm));
        Activity order = StoreJobsTest.next(CustomizedOrderConfirmActivity.class);
        waitForTexts(order, t -> t.contains("体育西路1号"), 20_000);
        tap(order.findViewById(R.id.layout_customized_order_bottom_tv_submit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_customized_order_tv_agree));
        assertEquals(CashierActivity.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        // The order is read as the first customOrders entry, so callers expect the shop to hold no
        // custom orders beforehand.
        return shop.state().catalogue.getAsJsonArray("customOrders").get(0).getAsJsonObject();
    }

    @Test
    public void homeMeasuringIsBookedAtTheChosenDistrictAndTime() throws Exception {
        View home = sizeTab("上门量体", HomeServiceMeasureSizeFragment.class);
        // The home tab pre-fills the member's saved address and shows its region as province, city
        // and district joined with commas.
        waitForTexts(size, t -> t.contains("体育西路1号") && t.contains("广东省,广州市,天河区"), 20_000);
        View confirm = home.findViewById(R.id.btn_confirm_style);
        assertFalse("no booking time yet", confirm.isEnabled());
        ((EditText) home.findViewById(R.id.item_name).findViewById(R.id.et_item)).setText("林先生");
        // The location item opens a dialog whose list steps from province to city to district,
        // with each row tap moving to the next level.
        tap(home.findViewById(R.id.item_location));
        tap(row(true, "广东省"));
        tap(row(true, "广州市"));
        tap(row(true, "越秀区"));
        tap(home.findViewById(R.id.item_book_time));
        RecyclerView dates = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_province);
        // The date dialog fills its list asynchronously. The test waits for seven date rows and
        // then taps the second one, at index 1.
        waitForTexts(size, t -> dates.getChildCount() == 7, 5_000);
        tap(dates.getChildAt(1));
        tap(row(true, "下午"));
        // The confirmation shows the newly chosen district joined with the street address, with no
        // separators.
        JsonObject placed = submit(confirm, "广东省广州市越秀区体育西路1号");
        JsonObject door = placed.getAsJsonObject("size").getAsJsonObject("SizeOnDoorAddress");
        assertEquals(1, placed.get("option").getAsInt());
        // Three fields of the door address are joined into one string so that a single assertion
        // compares them.
        assertEquals("越秀区 林先生 440104", door.get("District").getAsString() + " " + door.get("AccepterName").getAsString() + " " + door.get("DistrictCode").getAsString());
        // The booked time must end with the afternoon slot chosen in the dialog.
        assertTrue(placed.toString(), placed.getAsJsonObject("size").get("AppTime").getAsString().endsWith("下午"));
        // The home measuring order totals 1499, which is 200 above the plain 1299.
        assertEquals(1499, placed.get("amount").getAsInt());
    }

    @Test
    public void storeMeasuringIsBookedAtAStoreOfTheChosenDistrict() throws Exception {
        View store = sizeTab("到店量体", StoreServiceMeasureSizeFragment.class);
        View confirm = store.findViewById(R.id.btn_confirm_style);
        tap(store.findViewById(R.id.tv_select_location));
        tap(row(true, "广东省"));
        tap(row(true, "广州市"));
        // The waiting form of row finds the district that has stores. The static form checks the
        // same dialog at once for the district without stores, which must be absent.
        assertTrue("only districts with a store", row(true, "天河区") != null && row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "越秀区") == null);
        tap(row(true, "天河区"));
        // Choosing a district lists that district's stores on the size screen, not in the dialog.
        assertTrue(row(false, "定制工坊体育西店") != null);
        assertFalse("no store chosen yet", confirm.isEnabled());
        tap(row(false, "定制工坊珠江新城店"));
        JsonObject placed = submit(confirm, "广州市天河区花城大道66号");
        // The store measuring order is recorded with option 2 and the chosen store's code. Its
        // total of 1399 is 100 above the plain price.
        assertEquals(2, placed.get("option").getAsInt());
        assertEquals("O2O04", placed.getAsJsonObject("size").get("OfflineShopCode").getAsString());
        assertEquals(1399, placed.get("amount").getAsInt());
    }

    @Test
    public void aStoreChosenInOneDistrictIsDroppedWhenAnotherDistrictIsChosen() throws Exception {
        // A store is added in the other district, so choosing that district yields a store list
        // and the earlier store choice can be dropped.
        shop.state().catalogue.getAsJsonArray("o2oStores").add(com.google.gson.JsonParser.parseString("{code:'O2O05',name:'定制工坊北京路店',shop:'S03',"
                + "address:'广州市越秀区北京路1号',telephone:'',latitude:'23.12',longitude:'113.27',cityCode:'440100',districtCode:'440104',logo:'/img/o2o/O2O05.png',sign:'/img/o2o/O2O05_sign.png',styles:{},coupons:[]}"));
        View store = sizeTab("到店量体", StoreServiceMeasureSizeFragment.class);
        View confirm = store.findViewById(R.id.btn_confirm_style);
        tap(store.findViewById(R.id.tv_select_location));
        tap(row(true, "广东省"));
        tap(row(true, "广州市"));
        tap(row(true, "天河区"));
        tap(row(false, "定制工坊珠江新城店"));
        // The confirm button is enabled by the store choice alone in this tab.
        assertTrue(confirm.isEnabled());
        // The location is reopened through a different view, tv_location, than the one used for
        // the first pick.
        tap(store.findViewById(R.id.tv_location));
        tap(row(true, "广东省"));
        tap(row(true, "广州市"));
        tap(row(true, "越秀区"));
        assertTrue(row(false, "定制工坊北京路店") != null);
        // Choosing another district must clear the chosen store, and with it the confirm button's
        // enabled state.
        assertFalse("the store of 天河区 is no longer chosen", confirm.isEnabled());
    }

    @Test
    public void savedBodyDataIsListedRenamedDeletedAndUsedForTheOrder() throws Exception {
        JsonArray saved = shop.state().catalogue.getAsJsonArray("bodyData");
        // Three saved bodies are seeded: two belong to M0001 and one belongs to M0002, which must
        // not be listed.
        for (String[] b : new String[][]{{"1", "M0001", "我的身型", "175"}, {"2", "M0001", "运动身型", "180"}, {"3", "M0002", "晓的身型", "165"}}) {
            saved.add(com.google.gson.JsonParser.parseString("{id:" + b[0] + ",cuscode:" + b[1] + ",name:" + b[2] + ",age:'26-35岁',time:'2024-05-01 10:00:00',"
                    + "detail:[{Name:'身高',Value:'" + b[3] + "',Unit:'cm'},{Name:'体重',Value:'70',Unit:'kg'}]}"));
        }
        View body = sizeTab("自助量体", VolumeBodyFragment.class);
        View confirm = body.findViewById(R.id.btn_confirm_style);
        assertFalse("nothing measured yet", confirm.isEnabled());
        tap(body.findViewById(R.id.useVolumeBodyView));
        // The saved-body list is built directly from the intent that the use-saved-data view
        // started.
        Activity list = Robolectric.buildActivity(CustomizedBodyShapeDataActivity.class, StoreJobsTest.nextIntent()).setup().get();
        List<String> texts = waitForTexts(list, t -> t.contains("我的身型") && t.contains("运动身型"), 20_000);
        // The heights shown come from each body's detail entries, so the second body shows 180cm.
        assertTrue(texts.toString(), texts.contains("身高：180cm") && !texts.contains("晓的身型"));

        // The first pass tries a blank name. The second pass finds the same body again by its old
        // name, so the blank rename must leave that name in place.
        for (String name : new String[]{"  ", "健身后身型"}) {
            tap(((View) StoreJobsTest.text(list.getWindow().getDecorView(), "运动身型").getParent()).findViewById(R.id.iv_edit_body_data_title));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(name);
            tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        waitForTexts(list, t -> t.contains("健身后身型"), 20_000);
        tap(((View) StoreJobsTest.text(list.getWindow().getDecorView(), "我的身型").getParent()).findViewById(R.id.iv_delete_body_data));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        texts = waitForTexts(list, t -> !t.contains("我的身型"), 20_000);
        assertTrue(texts.toString(), texts.contains("健身后身型") && !texts.contains("我的身型"));
        // Three seeded bodies minus the one deleted leaves two in the shop.
        assertEquals(2, saved.size());

        // Tapping a saved body returns to the size screen, which shows that body's 180 height.
        tap(row(list.getWindow().getDecorView(), "健身后身型"));
        waitForTexts(size, t -> t.contains("180"), 10_000);
        ((EditText) body.findViewById(R.id.et_body_name)).setText("婚礼身型");
        JsonObject placed = submit(confirm, "身高：180cm");
        assertEquals("婚礼身型", placed.getAsJsonObject("size").getAsJsonObject("BodyData").get("Name").getAsString());
        // The order saves the body under its new name as a third entry, at index 2 after the
        // deletion.
        assertEquals("婚礼身型", saved.get(2).getAsJsonObject().get("name").getAsString());
        // Self measuring adds nothing to the price, so the total stays 1299.
        assertEquals(1299, placed.get("amount").getAsInt());
    }

    @Test
    public void aBodyPhotoIsPickedCutUploadedShownAndKeptInTheOrder() throws Exception {
        View body = sizeTab("自助量体", VolumeBodyFragment.class);
        ((EditText) body.findViewById(R.id.et_body_name)).setText("拍照身型");
        // With height and weight empty, the process button only shows a dialog naming the missing
        // fields.
        tap(body.findViewById(R.id.btn_volume_body_process));
        View missing = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StoreJobsTest.text(missing, "为了您的量体更加准确，请将 身高 体重 补充完整") != null);
        tap(StoreJobsTest.text(missing, "朕知道了"));
        ((EditText) body.findViewById(R.id.et_body_height)).setText("176");
        ((EditText) body.findViewById(R.id.et_body_weight)).setText("68");
        tap(body.findViewById(R.id.btn_volume_body_process));
        Activity steps = StoreJobsTest.next(VolumeBodyActivity.class);
        // Camera and storage permissions are granted before the photo is tapped, so the picture
        // menu can open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView front = steps.findViewById(R.id.iv_front);
        tap(front);
        pickFromAlbumAndCut(steps, "front.png", 193, 257);
        // The front image shows a Glide bitmap once the cut photo has been uploaded and loaded
        // back.
        waitForTexts(steps, t -> front.getDrawable() instanceof GlideBitmapDrawable, 20_000);
        assertTrue("the uploaded photo shows", front.getDrawable() instanceof GlideBitmapDrawable);
        tap(StoreJobsTest.text(steps.getWindow().getDecorView(), "下一步"));
        JsonObject placed = submit(body.findViewById(R.id.btn_confirm_style), "身高：176cm");
        String address = placed.getAsJsonObject("size").getAsJsonObject("BodyData").get("PositivePic").getAsString();
        // The stored picture address must resolve to a file the shop holds, keyed by the path of
        // the URL.
        assertTrue(address, shop.state().files.containsKey(Uri.parse(address).getPath()));
        // The order's front picture is also the address saved on the new body record, which is the
        // first bodyData entry because this test seeds none.
        assertEquals(address, shop.state().catalogue.getAsJsonArray("bodyData").get(0).getAsJsonObject().get("positivePic").getAsString());
    }

    @Test
    public void anUploadedPatternIsChosenAsTheStyleAndKeptInTheOrder() throws Exception {
        Activity style = style();
        // The custom tab holds the fragment whose options include a chest pattern.
        tap(StoreJobsTest.text(style.getWindow().getDecorView(), "自定义"));
        View own = null;
        // The view of the last attached CustomizedStyleFragment is kept, and its own confirm
        // button is the one checked.
        for (Fragment f : ((FragmentActivity) style).getSupportFragmentManager().getFragments()) if (f instanceof CustomizedStyleFragment) own = f.getView();
        View confirm = own.findViewById(R.id.btn_confirm_style);
        waitForTexts(style, t -> t.contains("胸前图案"), 20_000);
        assertFalse("no pattern chosen yet", confirm.isEnabled());
        tap(row(own, "胸前图案"));
        Activity pattern = StoreJobsTest.next(SelectCustomizedStyleActivity.class);
        tap(pattern.findViewById(R.id.tv_confirm));
        // Confirming before a pattern is chosen only raises a toast and leaves the picker open.
        assertEquals("请选择定制图案", ShadowToast.getTextOfLatestToast());
        tap(StoreJobsTest.text(pattern.getWindow().getDecorView(), "上传图案"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(pattern.findViewById(R.id.btn_update_pic));
        // A 120 by 120 picture is picked and cut for the pattern.
        pickFromAlbumAndCut(pattern, "pattern.png", 120, 120);
        ImageView shown = pattern.findViewById(R.id.iv_customized_image);
        waitForTexts(pattern, t -> shown.getDrawable() instanceof GlideBitmapDrawable, 20_000);
        tap(pattern.findViewById(R.id.tv_confirm));
        // Back on the style screen, the pattern line shows the custom label and the confirm button
        // becomes enabled.
        waitForTexts(style, t -> t.contains("胸前图案：定制图案") && confirm.isEnabled(), 5_000);
        tap(confirm);

        size = StoreJobsTest.next(CustomizedSizeActivity.class);
        waitForTexts(size, t -> t.contains("50(175/92A)"), 20_000);
        tap(StoreJobsTest.text(size.getWindow().getDecorView(), "50(175/92A)"));
        JsonObject placed = submit(size.findViewById(R.id.btn_confirm_style), "胸前图案：定制图案");
        // The chosen pattern is the first SCSub entry of the order's style customization. It
        // carries the option name and the uploaded picture address.
        JsonObject chosen = placed.getAsJsonObject("styleCustomized").getAsJsonArray("SCSub").get(0).getAsJsonObject();
        String address = chosen.get("UDASubPicUrl").getAsString();
        assertTrue(address, shop.state().files.containsKey(Uri.parse(address).getPath()));
        assertEquals("胸前图案", chosen.get("UDAName").getAsString());
        // The uploaded pattern adds 80 to the plain 1299, making 1379.
        assertEquals(1379, placed.get("amount").getAsInt());
    }

    @Test
    public void theCashierOfAnUnpaidCustomizedOrderTellsItsPaymentDeadline() throws Exception {
        StoreJobsTest.signIn(shop, "M0001");
        address();
        for (String[] o : new String[][]{{"CO0001", "2024-05-01 10:00:00"}, {"CO0002", "2024-05-01 11:30:00"}}) {
            shop.state().catalogue.getAsJsonArray("customOrders").add(com.google.gson.JsonParser.parseString("{code:" + o[0] + ",cuscode:M0001,style:P4001,"
                    + "color:'藏青',spec:'50(175/92A)',qty:1,amount:1299,status:0,remark:'',time:'" + o[1] + "',address:{}}"));
        }
        Activity list = customOrders();
        waitForTexts(list, t -> t.contains("订单号 CO0001") && t.contains("订单号 CO0002"), 20_000);
        // The row is found by climbing from the order label to the direct child of the
        // AdapterView, so the pay button tapped next belongs to CO0002.
        View row = StoreJobsTest.text(list.getWindow().getDecorView(), "订单号 CO0002");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        tap(StoreJobsTest.text(row, "去付款"));
        Activity cashier = StoreJobsTest.next(CashierActivity.class);
        // the tip's answer comes in (nothing shows it before the user leaves)
        waitForTexts(cashier, t -> String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(cashier, "niceNotice")).contains("13:30"), 20_000);
        tap(cashier.findViewById(R.id.iv_goback));
        View leave = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The deadline reaches the user only in the dialog shown when leaving.
        assertTrue(StoreJobsTest.text(leave, "请于2024-05-01 13:30前完成支付，逾期订单将被自动取消") != null);
        tap(StoreJobsTest.text(leave, "确定离开"));
        assertTrue(cashier.isFinishing());
    }

    /** The order's info page of the style, in size 50(175/92A). */
    Activity infoInSize50() throws Exception {
        // This helper follows the path of the first test without a body shape, which shows that a
        // standard size alone enables the confirm button.
        tap(style().findViewById(R.id.btn_confirm_style));
        size = StoreJobsTest.next(CustomizedSizeActivity.class);
        waitForTexts(size, t -> t.contains("50(175/92A)"), 20_000);
        tap(StoreJobsTest.text(size.getWindow().getDecorView(), "50(175/92A)"));
        waitForTexts(size, t -> size.findViewById(R.id.btn_confirm_style).isEnabled(), 5_000);
        tap(size.findViewById(R.id.btn_confirm_style));
        Activity info = StoreJobsTest.next(CustomizedInfoConfirmActivity.class);
        return info;
    }

    @Test
    public void aDepositOrderIsPartlyPaidWithTheBalanceAndItsRestIsAskedOnceTheDepositIsPaid() throws Exception {
        Activity info = infoInSize50();
        // The info page offers both a deposit of 300.00 and full payment.
        assertTrue(waitForTexts(info, t -> t.contains("定金 ¥300.00"), 20_000).contains("全款支付"));
        tap(info.findViewById(R.id.layout_pay_way_down_payment));
        tap(info.findViewById(R.id.layout_customized_confirm_tv_confirm));
        Activity order = StoreJobsTest.next(CustomizedOrderConfirmActivity.class);
        List<String> texts = waitForTexts(order, t -> t.contains("体育西路1号"), 20_000);
        // For the deposit option, the order page adds a field for the phone that gets the reminder
        // for the rest. The rest is 999.00, which is 1299 minus 300.
        assertTrue(texts.toString(), texts.containsAll(List.of("尾款提醒手机号", "定金：¥300.00", "尾款：¥999.00")));
        ShoppingJobsTest.useBalance(order, order.findViewById(R.id.order_account_info_iov_account_pay), "20");
        EditText phone = order.findViewById(R.id.order_account_info_iov_notify_number).findViewById(R.id.layout_item_option_et_value);
        // Clearing the phone makes the first submit stop with a toast naming the empty field.
        phone.setText("");
        // The same tap sequence is kept as a Runnable, so both the failing submit and the helper's
        // retry perform it.
        Runnable submit = () -> {
            tap(order.findViewById(R.id.layout_customized_order_bottom_tv_submit));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_customized_order_tv_agree));
        };
        submit.run();
        assertEquals("请填写尾款提醒手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        SaleJobsTest.submitOnceTheBalanceIsBack(shop, order, submit);
        // The cashier asks for the 300 deposit less the 20 of balance, which is 280.00.
        assertEquals("280.00", StoreJobsTest.nextIntent().getStringExtra("price"));   // the cashier asks the deposit less the balance
        JsonObject placed = shop.state().catalogue.getAsJsonArray("customOrders").get(0).getAsJsonObject();
        assertEquals("1299 300 13900000009", placed.get("amount").getAsInt() + " " + placed.get("deposit").getAsInt() + " " + placed.get("mobile").getAsString());
        // The member's balance goes from 50.00 to 30.00 after 20 is used.
        assertEquals("30.00", shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().get("cashbal").getAsString());

        Activity list = customOrders();
        waitForTexts(list, t -> t.contains("订单号 CO0001"), 20_000);
        StoreJobsTest.tapItem(StoreJobsTest.text(list.getWindow().getDecorView(), "订单号 CO0001"));
        texts = waitForTexts(StoreJobsTest.next(CustomOrderDetailActivity.class), t -> t.contains("付订金"), 20_000);
        // The order detail lists the deposit, the rest, the 20 paid and the 280 still due, in that
        // order.
        assertTrue(texts.toString(), String.join("\n", texts).contains("订金 ¥300.00\n尾款 ¥999.00\n已付 ¥20.00\n还需支付 ¥280.00"));
        // Status 2 stands in for the deposit being paid, so the reopened list shows the order as
        // awaiting its rest.
        placed.addProperty("status", 2);   // the deposit paid, as the cashier's payment tells the shop
        list = customOrders();
        texts = waitForTexts(list, t -> t.contains("待付尾款"), 20_000);
        assertTrue(texts.toString(), texts.contains("待支付: \t¥999.00"));
        tap(StoreJobsTest.text(list.getWindow().getDecorView(), "付尾款"));
        Intent cashier = StoreJobsTest.nextIntent();
        // Paying the rest opens the cashier for 999.00, with process 2 passed as an extra.
        assertEquals("999.00 2", cashier.getStringExtra("price") + " " + cashier.getStringExtra("process"));
    }

    /** 92: a deposit order whose deposit the balance pays earns 购物 growth for the deposit, and for the rest once that is paid. */
    @Test
    public void aDepositOrderEarnsGrowthForItsDepositAndForItsRest() throws Exception {
        // A balance of 300.00 covers the whole deposit, so submitting goes straight to the pay
        // result instead of the cashier.
        shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("cashbal", "300.00");
        Activity info = infoInSize50();
        waitForTexts(info, t -> t.contains("定金 ¥300.00"), 20_000);
        tap(info.findViewById(R.id.layout_pay_way_down_payment));
        tap(info.findViewById(R.id.layout_customized_confirm_tv_confirm));
        Activity order = StoreJobsTest.next(CustomizedOrderConfirmActivity.class);
        waitForTexts(order, t -> t.contains("体育西路1号"), 20_000);
        ShoppingJobsTest.useBalance(order, order.findViewById(R.id.order_account_info_iov_account_pay), "300");
        tap(order.findViewById(R.id.layout_customized_order_bottom_tv_submit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_customized_order_tv_agree));
        assertEquals(ShowPayResult.class.getName(), StoreJobsTest.nextIntent().getComponent().getClassName());
        // Paying the deposit records +300 shopping growth, bringing the total to 420, so the
        // member started at 120.
        ClubJobsTest.await(ClubJobsTest.growthRecords(shop, "M0001"), "我的成长值：420", "购物  +300");
        JsonObject placed = shop.state().catalogue.getAsJsonArray("customOrders").get(0).getAsJsonObject();
        CustomApi.customizedStatus(shop.state(), placed, 3);   // the rest paid, as the payment service tells the shop
        // Marking the order as status 3 through the shop's own status path records +999 for the
        // rest. The total becomes 420 + 999 = 1419.
        ClubJobsTest.await(ClubJobsTest.growthRecords(shop, "M0001"), "我的成长值：1419", "购物  +999", "购物  +300");
    }

    /** From the picture menu that screen shows: 从相册选择 answered with a w x h picture, cut by the crop screen's 确定. */
    private static void pickFromAlbumAndCut(Activity screen, String name, int w, int h) throws Exception {
        // The album item of the screen's latest popup is tapped, and the tap starts a pick intent
        // that is answered below.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        Intent pick = StoreJobsTest.nextIntent();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A blank ARGB bitmap of the given size is written as a PNG to the app's files directory,
        // to be used as the picked picture.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // The pick intent is answered with the file URI as its data. The screen then starts the
        // crop intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cut = StoreJobsTest.nextIntent();
        Activity cropper = Robolectric.buildActivity(CropImageActivity2.class, cut).setup().get();
        tap(StoreJobsTest.text(cropper.getWindow().getDecorView(), "确定"));
        // The cropper's own result code and intent are handed back to the screen as the answer to
        // the crop intent. The upload then starts from that result.
        shadowOf(screen).receiveResult(cut, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
