/*
 * Drives the seller centre of the app through its screens under Robolectric, against the server
 * that ShopServerRule runs, whose JSON catalogue each test edits before a screen loads and reads
 * afterwards to check what the screens sent. Each test reaches its first screen through
 * dashboard() or tab4Item(), which sign a member in and open an item of tab 4. From there
 * tapAndNext() and next() build whichever activity a tap started, from the Intent the shadow
 * recorded, and giveResult() hands a finished child's result back to its parent. Screens are read
 * with shown() and onScreen(): the whole window is laid out at the display's size and only the
 * views that lie on it are kept. waitFor() polls those texts, idling the main looper and sleeping,
 * for up to 20 seconds.
 */
package com.belrotec.activity.mbs8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.mbs8.Fragment.Mbs8ImageBucketChooseActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ImageChooseActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The seller centre's jobs, from tab 4's 卖家中心 of the catalogue's seller M0001 (store S01). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SellerJobsTest {

    /**
     * JUnit makes a new instance of the test class for each test, so each test gets its own rule
     * object. A catalogue edit made through shop.state() counts only if it is made before the
     * screen that reads it loads, and whatever a screen sends lands there for the asserts to read.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * The dashboard's counters are read from the texts in tree order, where each count comes just
     * before its label. The order added below takes the to-ship count from the catalogue's one to
     * two, and returnAsked() gives the refund counter its one entry.
     */
    @Test
    public void dashboardCountsTheStoresOrdersAndOpensThoseToShip() throws Exception {
        // a second order of S01 to ship, and a return that M0002 asks of its received order
        shop.state().catalogue.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString("{\"code\":\"SO2405060007\",\"cuscode\":\"M0002\","
                + "\"store\":\"S01\",\"status\":\"WaitSend\",\"statusName\":\"待发货\",\"postage\":0,\"lines\":[{\"ware\":\"P100102M\",\"qty\":2,\"price\":150,\"kit\":\"PK01\",\"kitOrder\":1}]}"));
        // returnAsked() copies the order's own buyer onto the service, so this return belongs to
        // the customer of SO2404150004.
        returnAsked("SO2404150004", "P100102S");
        Activity home = dashboard();
        // The wait on 旗舰店 and 宝贝管理 lets both the store header and the grid load before any counter
        // is read.
        List<String> texts = waitFor(home, "旗舰店", "宝贝管理");
        // The sublist runs from the text just before 待付款 up to 全部订单, so it checks three
        // count–label pairs in order: 1 unpaid, 2 to ship, 1 refunding.
        assertEquals(Arrays.asList("1", "待付款", "2", "待发货", "1", "退款中", "全部订单"),
                texts.subList(texts.indexOf("待付款") - 1, texts.indexOf("全部订单") + 1));
        // 今日访客 with its 36 and the 发布宝贝 and 评价管理 items must show, while the POS收银 item must be
        // absent from the grid.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("今日访客", "36", "发布宝贝", "评价管理")) && !texts.contains("POS收银"));   // shopType 0

        // ll_WaitSend is the to-ship counter; tapAndNext() taps it and builds the order list it
        // starts.
        Activity orders = tapAndNext(home, home.findViewById(R.id.ll_WaitSend));
        texts = waitFor(orders, "SO2405060007");
        // The to-ship list holds the catalogue's other to-ship order and leaves out SO2405020003,
        // which the cancel test below treats as unpaid.
        assertTrue(texts.toString(), texts.contains("SO2405010001") && !texts.contains("SO2405020003"));
        // Three texts after the order code is the line's unit price, 150.0 as the order stores it.
        // The value after the last 件 合计￥ label is expected to be this order's total: 2 pieces at
        // 150 with a postage of 0 give 300.0.
        assertEquals("150.0 300.0", texts.get(texts.indexOf("SO2405060007") + 3) + " " + texts.get(texts.lastIndexOf("件 合计￥") + 1));   // the kit piece as it was paid
    }

    @Test
    public void aDiscountedOrderTotalsWhatItsBuyerWasCharged() throws Exception {
        // disAmt and cash are set on the catalogue's order before the dashboard loads, so the
        // lists receive them.
        order("SO2405010001").addProperty("disAmt", 60);   // 598 less 满300减30 and a coupon of 20, and 10 of the balance, which is paid
        // cash is the part paid from the member's balance. It counts toward what the buyer was
        // charged even though disAmt includes it.
        order("SO2405010001").addProperty("cash", 10);
        Activity home = dashboard();
        waitFor(home, "待发货");
        // The order list is reached through the to-ship counter because SO2405010001 is an order
        // to ship.
        Activity orders = tapAndNext(home, home.findViewById(R.id.ll_WaitSend));
        List<String> texts = waitFor(orders, "SO2405010001");
        // The list's total traces as 598 less the disAmt of 60 plus the 10 of cash, which gives
        // 548.0 rather than 538.0.
        assertEquals("548.0", texts.get(texts.indexOf("件 合计￥") + 1));
        // withText() finds the TextView of the order code, and tap() clicks the list row that
        // holds it, which opens the order's detail.
        Activity detail = tapAndNext(orders, withText(orders.getWindow().getDecorView(), "SO2405010001"));
        texts = waitFor(detail, "SO2405010001", "件 合计￥");
        // The detail must reckon the same 548.0 as the list, so both screens treat disAmt and cash
        // alike.
        assertEquals("548.0", texts.get(texts.indexOf("件 合计￥") + 1));
    }

    @Test
    public void ordersAreSearchedAndAnUnpaidOneCancelled() throws Exception {
        Activity home = dashboard();
        waitFor(home, "全部订单");
        // ll_all_order opens the list of every order of the store, unpaid ones included.
        Activity orders = tapAndNext(home, home.findViewById(R.id.ll_all_order));
        List<String> texts = waitFor(orders, "SO2405020003");
        // The all-orders list shows the to-ship SO2405010001 but not SO2404200002.
        assertTrue(texts.toString(), texts.contains("SO2405010001") && !texts.contains("SO2404200002"));

        // iv_btn opens the search box in a PopupWindow, which Robolectric records on the
        // application's shadow as the latest popup.
        tap(orders.findViewById(R.id.iv_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText search = popup.getContentView().findViewById(R.id.et_search);
        // Done on an empty box only toasts and starts nothing, so the next started activity is
        // still the one from the keyword search below.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请先输入搜索关键词哦", ShadowToast.getTextOfLatestToast());
        search.setText("针织");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A search with a keyword starts a separate results activity, and next() builds it from
        // the Intent the list recorded.
        Activity found = next(orders);
        texts = waitFor(found, "SO2405010001");
        // The results for 针织 must include SO2404100005 and SO2405010001 and leave out the unpaid
        // SO2405020003.
        assertTrue(texts.toString(), texts.contains("SO2404100005") && !texts.contains("SO2405020003"));

        // the unpaid order, from all orders, is cancelled on its detail screen and gives back the balance that it used
        order("SO2405020003").addProperty("cash", 15.0);
        // The detail is opened from the all-orders list held in orders; the results screen is left
        // as it was.
        Activity detail = tapAndNext(orders, withText(orders.getWindow().getDecorView(), "SO2405020003"));
        waitFor(detail, "取消订单");
        tap(withText(detail.getWindow().getDecorView(), "取消订单"));
        // Waiting for 已关闭 lets the cancel request finish before the catalogue is read.
        waitFor(detail, "已关闭");
        // The order's status in the catalogue becomes Closed, the server's counterpart of 已关闭.
        assertEquals("Closed", order("SO2405020003").get("status").getAsString());
        // The 15.0 of cash set above comes back to M0002's balance, which reads as a two-decimal
        // string.
        assertEquals("15.00", entry("members", "cuscode", "M0002").get("cashbal").getAsString());
    }

    @Test
    public void aRefundIsRefusedAndTheOrderShowsItsOwnStatusAgain() throws Exception {
        order("SO2404150004").addProperty("disAmt", 20);   // its 199 paid with a coupon of 20
        // offs on the order's first line holds the coupon's share, keyed G01, of 20; the refund is
        // reckoned from it.
        order("SO2404150004").getAsJsonArray("lines").get(0).getAsJsonObject().add("offs", com.google.gson.JsonParser.parseString("{\"G01\":20}"));
        // The return is recorded after the discount edits so that both reach the screens in one
        // load.
        returnAsked("SO2404150004", "P100102S");
        Activity home = dashboard();
        waitFor(home, "退款中");
        // ll_WaitRefund opens the refund list, which holds the one service that returnAsked()
        // added.
        Activity refunds = tapAndNext(home, home.findViewById(R.id.ll_WaitRefund));
        waitFor(refunds, "SO2404150004");
        Activity detail = tapAndNext(refunds, withText(refunds.getWindow().getDecorView(), "SO2404150004"));
        // Waiting for both buttons as well as the status lets the detail load fully before the
        // refusal tap.
        List<String> texts = waitFor(detail, "退款中", "拒绝退款", "同意退款");
        // 179.0 is the line's 199 less the 20 its coupon took off, the amount the refund would pay
        // back; SV0001 and the reason must show beside it.
        assertTrue(texts.toString(), has(texts, "SV0001") && has(texts, "尺码偏大") && texts.contains("179.0"));   // what the refund pays back
        // The four texts before the reason, joined with |, are the goods' name, the ware code, a
        // tab-separated colour–size–quantity text, and the price, with the reason right after
        // them.
        assertEquals("亚麻长袖衬衫|P100102S|蓝色\t\tS\t\t*1|199.0|尺码偏大", String.join("|", texts.subList(texts.indexOf("尺码偏大") - 4, texts.indexOf("尺码偏大") + 1)));   // the goods beside the reason
        tap(withText(detail.getWindow().getDecorView(), "拒绝退款"));
        // The detail finishes itself once the refusal is sent; the predicate ignores the texts and
        // only polls the activity.
        waitFor(detail, t -> detail.isFinishing());
        // The service that returnAsked() added is the first in services, so index 0 is the one
        // refused.
        assertEquals("已拒绝", shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject().get("status").getAsString());
        // Handing the detail's result back to the refund list makes it reload, and the refused
        // order leaves it.
        giveResult(refunds, detail);
        waitFor(refunds, t -> !has(t, "SO2404150004"));

        // All orders are opened from the dashboard, which is still built.
        Activity all = tapAndNext(home, home.findViewById(R.id.ll_all_order));
        // Waiting for SO2405020003 lets the all-orders list load before its tabs are tapped.
        waitFor(all, "SO2405020003");
        // A TabLayout's first child is its strip of tab views, so child 4 of the strip is the
        // fifth tab, 待评价.
        tap(((ViewGroup) ((ViewGroup) all.findViewById(R.id.tabLayout_order_search_nav)).getChildAt(0)).getChildAt(4));   // 待评价
        waitFor(all, "SO2404150004");
        Activity order = tapAndNext(all, withText(all.getWindow().getDecorView(), "SO2404150004"));
        // Once refused, the order shows its own status 待评价 and its 催好评 action again.
        texts = waitFor(order, "SO2404150004", "待评价", "催好评");
        // has() matches parts of texts, so neither label may appear anywhere on the screen.
        assertFalse(texts.toString(), has(texts, "退款中") || has(texts, "拒绝退款"));
    }

    @Test
    public void agreedRefundsAreKeptAndOneToTheBalancePaidIntoIt() throws Exception {
        order("SO2404150004").addProperty("disAmt", 20);   // its 199 paid with a coupon of 20
        // The order's 199 carries the same coupon share as in the refusal test, so SV0001 pays
        // back 179.
        order("SO2404150004").getAsJsonArray("lines").get(0).getAsJsonObject().add("offs", com.google.gson.JsonParser.parseString("{\"G01\":20}"));
        returnAsked("SO2404150004", "P100102S");   // 原路退回
        returnAsked("SO2404100005", "P100203M");
        // returnAsked() always writes the code SV0001, so the second service is renamed before
        // entry() looks it up. Without the rename, both lookups by code would find the first
        // service.
        shop.state().catalogue.getAsJsonArray("services").get(1).getAsJsonObject().addProperty("code", "SV0002");
        entry("services", "code", "SV0002").addProperty("refundCon", "CASH");   // 退到账户余额
        // The count of balance movements is taken before any refund, so the asserts can find the
        // one entry appended after it.
        int movements = shop.state().catalogue.getAsJsonArray("cashMovements").size();
        Activity home = dashboard();
        waitFor(home, "退款中");
        Activity refunds = tapAndNext(home, home.findViewById(R.id.ll_WaitRefund));
        // Each refund is opened, agreed and handed back in turn. The list must drop that order
        // before the next loop taps, or withText() could hit a row that is about to go.
        for (String code : new String[]{"SO2404150004", "SO2404100005"}) {
            waitFor(refunds, code);
            Activity detail = tapAndNext(refunds, withText(refunds.getWindow().getDecorView(), code));
            // Waiting for 同意退款 lets the detail load before the tap.
            waitFor(detail, "同意退款");
            tap(withText(detail.getWindow().getDecorView(), "同意退款"));
            // The detail finishes itself once the agreement is sent.
            waitFor(detail, t -> detail.isFinishing());
            giveResult(refunds, detail);
            waitFor(refunds, t -> !has(t, code));
        }
        // SV0001 pays back 179.0 (199 less its coupon share of 20), and SV0002 pays back 399.0,
        // the whole of its piece.
        assertEquals("已同意 179.0 已同意 399.0", entry("services", "code", "SV0001").get("status").getAsString() + " " + entry("services", "code", "SV0001").get("refund")
                + " " + entry("services", "code", "SV0002").get("status").getAsString() + " " + entry("services", "code", "SV0002").get("refund"));
        // A balance of 399.00 holds only SV0002's refund; the 179 of SV0001, refunded the original
        // way, does not reach the balance.
        assertEquals("399.00", entry("members", "cuscode", "M0002").get("cashbal").getAsString());   // the balance's refund only
        JsonArray cash = shop.state().catalogue.getAsJsonArray("cashMovements");
        // Exactly one movement is added, the one for SV0002.
        assertEquals(movements + 1, cash.size());
        // Movements are appended, so the new one sits at the old size, index movements.
        JsonObject paid = cash.get(movements).getAsJsonObject();
        // amt and after both read 399.00, so the balance held nothing before this refund.
        assertEquals("M0002 SV0002 退款返还 399.00 399.00", paid.get("cuscode").getAsString() + " " + paid.get("bill").getAsString() + " "
                + paid.get("cause").getAsString() + " " + paid.get("amt").getAsString() + " " + paid.get("after").getAsString());
    }

    @Test
    public void anOrderIsShippedWithItsCourierAndShowsItsRoute() throws Exception {
        Activity home = dashboard();
        waitFor(home, "待发货");
        // The to-ship list is where 发货 appears on each order's row.
        Activity orders = tapAndNext(home, home.findViewById(R.id.ll_WaitSend));
        waitFor(orders, "SO2405010001");
        // withText() finds the 发货 button, and tap() clicks it directly because it takes clicks
        // itself, before reaching the row.
        Activity delivery = tapAndNext(orders, withText(orders.getWindow().getDecorView(), "发货"));
        // The Intent is kept now because the order list's result is delivered later with the same
        // Intent, after the delivery screen has finished.
        Intent toDelivery = delivery.getIntent();
        EditText bill = delivery.findViewById(R.id.et_psBillCode);
        bill.setText("SF1234567890");
        tap(delivery.findViewById(R.id.btn_OrderDelivery));
        // A bill number without a courier is refused with the required-fields toast, and nothing
        // is sent.
        assertEquals("no courier chosen", "存在必填信息不完整，请补充~~", ShadowToast.getTextOfLatestToast());

        // tv_transferName opens the courier list as its own activity. The pick comes back through
        // giveResult(), which fills the name into the form.
        Activity couriers = tapAndNext(delivery, delivery.findViewById(R.id.tv_transferName));
        waitFor(couriers, "顺丰速运", "中通快递");
        tap(withText(couriers.getWindow().getDecorView(), "顺丰速运"));
        // btn_confirm finishes the courier list with the courier chosen as its result.
        tap(couriers.findViewById(R.id.btn_confirm));
        giveResult(delivery, couriers);
        assertEquals("顺丰速运", ((TextView) delivery.findViewById(R.id.tv_transferName)).getText().toString());
        tap(delivery.findViewById(R.id.btn_OrderDelivery));
        // The delivery screen finishes once the shipment is saved.
        waitFor(delivery, t -> delivery.isFinishing());
        JsonObject shipped = order("SO2405010001");
        // WaitRece is the status after shipping. The first parcel records the chosen courier and
        // the typed bill, and the first trade entry carries the shipping notice.
        assertEquals("WaitRece", shipped.get("status").getAsString());
        JsonObject parcel = shipped.getAsJsonArray("parcels").get(0).getAsJsonObject();
        assertEquals("顺丰速运 SF1234567890", parcel.get("company").getAsString() + " " + parcel.get("bill").getAsString());
        assertEquals("您的订单已发货", shipped.getAsJsonArray("trades").get(0).getAsJsonObject().get("desc").getAsString());

        // the list, told of it, leaves the order out; all orders show it shipped, with its route
        shadowOf(orders).receiveResult(toDelivery, Activity.RESULT_OK, new Intent());
        // The predicate waits for the code to leave the to-ship list once it has the result.
        assertFalse(waitFor(orders, t -> !t.contains("SO2405010001")).contains("SO2405010001"));
        // All orders come from the dashboard, which is still built.
        Activity all = tapAndNext(home, home.findViewById(R.id.ll_all_order));
        waitFor(all, "查看物流");
        // 查看物流 shows only on a shipped order, so the one shipped above is the one whose route
        // opens.
        Activity route = tapAndNext(all, withText(all.getWindow().getDecorView(), "查看物流"));
        List<String> texts = waitFor(route, "SF1234567890");
        // The route screen shows the courier and a pickup line quoting the bill number.
        assertTrue(texts.toString(), texts.contains("顺丰速运") && texts.contains("顺丰速运 已揽收，运单号 SF1234567890"));
    }


    @Test
    public void productsMoveFromSaleToStorageToTheRecycleBinAndAreSearched() throws Exception {
        Activity home = dashboard();
        waitFor(home, "宝贝管理");
        // The grid item's text is found inside gridview_column_item, which keeps withText() from
        // hitting another 宝贝管理 on the screen.
        Activity manage = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "宝贝管理"));
        // The tab labels carry their counts in parentheses: five on sale and none in storage at
        // the start.
        waitFor(manage, "出售中(5)", "仓库中(0)", "羊毛针织开衫");
        // 下架 in 羊毛针织开衫's row takes it off sale, turning 5 and 0 into 4 and 1.
        tap(inRow(manage, "羊毛针织开衫", "下架"));
        waitFor(manage, "出售中(4)", "仓库中(1)");
        // shelf reads 2 for P1002 once it is in storage.
        assertEquals(2, product("P1002").get("shelf").getAsInt());

        // mbs8_tv_store_title switches to the storage tab, which must hold only the product just
        // taken off sale.
        tap(manage.findViewById(R.id.mbs8_tv_store_title));
        waitFor(manage, t -> has(t, "羊毛针织开衫") && !has(t, "亚麻长袖衬衫"));
        // 删除 in storage moves the product to the recycle bin, bringing storage back to 0 while
        // sale stays at 4.
        tap(inRow(manage, "羊毛针织开衫", "删除"));
        waitFor(manage, "出售中(4)", "仓库中(0)");
        // The recycle bin opens as its own activity.
        Activity bin = tapAndNext(manage, manage.findViewById(R.id.mbs8_iv_baby_manage_delete));
        List<String> texts = waitFor(bin, "羊毛针织开衫");
        assertFalse(texts.toString(), has(texts, "亚麻长袖衬衫"));
        // 上架 from the bin puts the product back on sale, and shelf reads 1.
        tap(inRow(bin, "羊毛针织开衫", "上架"));
        waitFor(bin, t -> !has(t, "羊毛针织开衫"));
        assertEquals(1, product("P1002").get("shelf").getAsInt());

        // The search is started from manage, which is still built even though the bin was opened
        // over it.
        Activity search = tapAndNext(manage, manage.findViewById(R.id.iv_baby_manage_search));
        waitFor(search, "亚麻长袖衬衫", "修身休闲西裤");   // its first load lists all, and would overwrite a quicker search
        EditText box = search.findViewById(R.id.act_product_classify_et_search);
        box.setText("衬衫");   // the box has the focus and the keyboard as the screen opens: no tap on it
        // onEditorAction() with IME_ACTION_SEARCH runs the box's listener as the keyboard's search
        // key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait needs both the match and the absence of 羊毛针织开衫, since the list of all products
        // shows both.
        texts = waitFor(search, t -> has(t, "亚麻长袖衬衫") && !has(t, "羊毛针织开衫"));
        assertFalse(texts.toString(), has(texts, "羊毛针织开衫") || has(texts, "修身休闲西裤") || !has(texts, "亚麻长袖衬衫"));
        box.setText("大衣");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 大衣 matches nothing, so the empty message shows.
        waitFor(search, "没有找到相关宝贝");
        // The box is cleared so that the category filter runs without a keyword.
        box.setText("");
        Activity choice = tapAndNext(search, search.findViewById(R.id.mbs8_re_baby_search));   // the store's categories
        waitFor(choice, "女装", "男装");
        tap(withText(choice.getWindow().getDecorView(), "男装"));
        tap(choice.findViewById(R.id.mbs8_confirm_rl));
        // The category screen's result makes the search list reload with 男装's products.
        giveResult(search, choice);
        texts = waitFor(search, t -> has(t, "修身休闲西裤"));
        // Only the men's product may remain: the women's shirt must be gone.
        assertFalse(texts.toString(), has(texts, "亚麻长袖衬衫") || !has(texts, "修身休闲西裤"));
    }

    @Test
    public void theTabChosenAfterAPublishStaysWhenTheCountsAreFetchedAgain() throws Exception {
        Activity home = dashboard();
        waitFor(home, "宝贝管理");
        Mbs8BabyManageActivity.launche(home, true, 1);   // as the publish form opens it on a product put in storage
        // next() builds the product management screen that launche() started.
        Activity manage = next(home);
        // Waiting on both counts lets the first fetch land before the tab is switched.
        waitFor(manage, "出售中(5)", "仓库中(0)");
        // Tapping the sale tab moves the pager to item 0.
        tap(manage.findViewById(R.id.mbs8_tv_store_sale_title));
        waitFor(manage, "羊毛针织开衫");
        tap(inRow(manage, "羊毛针织开衫", "下架"));
        // 下架 makes the screen fetch the counts again.
        waitFor(manage, "出售中(4)", "仓库中(1)");
        // The pager must still be on item 0, the tab chosen, and not back on the index 1 given at
        // launch.
        assertEquals(0, ((android.support.v4.view.ViewPager) manage.findViewById(R.id.mbs8_viewpager)).getCurrentItem());
    }

    @Test
    public void anEmptyFolderOfThePictureSpaceKeepsNothingOfTheFolderItWasOpenedFrom() throws Exception {
        // One folder F01 of store S01, listed at the top of the picture space.
        shop.state().catalogue.add("pictureFolders", com.google.gson.JsonParser.parseString("[{\"store\":\"S01\",\"code\":\"F01\",\"parent\":\"\",\"name\":\"详情图\"}]"));
        // One picture of the store, listed beside the folder at the same level rather than inside
        // F01.
        shop.state().catalogue.add("pictures", com.google.gson.JsonParser.parseString("[{\"store\":\"S01\",\"folder\":\"\",\"name\":\"店招\",\"url\":\"/img/space/sign.jpg\"}]"));
        Activity home = dashboard();
        waitFor(home, "旗舰店", "宝贝管理");
        // The picture space is built directly with setup(); its Intent carries no extras.
        Activity space = Robolectric.buildActivity(Mbs8GetNetworkPictureActivity.class,
                new Intent(home, Mbs8GetNetworkPictureActivity.class)).setup().get();   // as the product description's 图片空间 opens it
        // At the first level both the folder and the loose picture show.
        waitFor(space, "详情图", "店招");
        // The tap is confined to the id_lv_content list so that it opens the folder's row.
        tap(withText(space.findViewById(R.id.id_lv_content), "详情图"));
        // Opening F01, which holds nothing, must clear the pictures of the level it was opened
        // from.
        List<String> texts = waitFor(space, t -> !has(t, "店招"));
        assertFalse(texts.toString(), has(texts, "店招"));
    }

    @Test
    public void aProductIsPublishedWithItsSpecsAndTheyShowInItsEdit() throws Exception {
        Activity home = dashboard();
        waitFor(home, "发布宝贝");
        Activity form = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "发布宝贝"));
        // type() taps and focuses each field before setting its text, so the form's focus
        // listeners run as for a user.
        type(form.findViewById(R.id.et_StyleName), "夏季纯棉T恤");
        type(form.findViewById(R.id.et_SupplierStyleCode), "T2026");
        type(form.findViewById(R.id.et_SalePrice), "89");
        type(form.findViewById(R.id.et_HangCardPrice), "129");
        tap(form.findViewById(R.id.tv_SpecsColors));
        // The specs need a category first, so the tap only toasts and opens nothing.
        assertEquals("请先选择款式类别", ShadowToast.getTextOfLatestToast());

        // The category screen's pick comes back through giveResult().
        Activity categories = tapAndNext(form, form.findViewById(R.id.tv_StyleClassCode));
        waitFor(categories, "女装", "童装");
        tap(withText(categories.getWindow().getDecorView(), "女装"));
        giveResult(form, categories);
        // 材质 is waited for with 女装, so the form has reacted to the category before the season is
        // picked.
        waitFor(form, "女装", "材质");
        tap(form.findViewById(R.id.tv_SeasonCode));
        // The season list is a dialog; the wait polls ShadowDialog until a dialog of that class is
        // the latest.
        waitFor(form, t -> ShadowDialog.getLatestDialog() instanceof com.belrotec.ui.Mbs8ListViewDialog);
        View seasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // onScreenOf() reads the dialog's own window, which onScreen() of the form would not
        // reach.
        assertTrue(onScreenOf(seasons).toString(), onScreenOf(seasons).containsAll(Arrays.asList("2024年春季", "2024年夏季", "2024年秋季", "2024年冬季")));
        tap(withText(seasons, "2024年夏季"));

        // the specs: two colours of the category's, two sizes, a merchant code and stock for each pair
        Activity specs = tapAndNext(form, form.findViewById(R.id.tv_SpecsColors));
        // The specs screen lists the category's colours and sizes.
        waitFor(specs, "白色", "黑色", "S", "M");
        // Two colours and two sizes make four colour+size rows.
        for (String pick : new String[]{"白色", "黑色", "S", "M"}) tap(withText(specs.getWindow().getDecorView(), pick));
        waitFor(specs, "白色+S", "黑色+M");
        // Only the black colour gets a picture; the white one keeps its add label.
        tap(withText(specs.getWindow().getDecorView(), "添加黑色商品图"));   // a picture of its second colour only, taken with the camera
        shoot(specs);
        List<String> pictured = Arrays.asList("添加白色商品图", "黑色商品图", "预览(1)");
        // 黑色商品图 replaces the add label, and 预览(1) counts the one picture.
        assertTrue(waitFor(specs, t -> t.containsAll(pictured)).containsAll(pictured));
        tap(specs.findViewById(R.id.id_btn_enter));
        // Confirming before each row has its merchant code only toasts.
        assertEquals("请输入商家编码", ShadowToast.getTextOfLatestToast());
        // Stock runs from 1 across the rows in the loop's order: white S 1, white M 2, black S 3,
        // black M 4.
        int stock = 1;
        for (String pair : new String[]{"白色+S", "白色+M", "黑色+S", "黑色+M"}) {
            // The row is the parent of the pair's label, and its code and stock fields are found
            // inside it.
            View row = (View) withText(specs.getWindow().getDecorView(), pair).getParent();
            type(row.findViewById(R.id.id_tv_store), "T2026-" + pair);
            type(row.findViewById(R.id.id_tv_stock), String.valueOf(stock++));
        }
        tap(specs.findViewById(R.id.id_btn_enter));
        // The specs come back to the form through giveResult(), which fills the form's specs
        // entry.
        giveResult(form, specs);
        Activity describe = tapAndNext(form, form.findViewById(R.id.tv_Describe));
        type(describe.findViewById(R.id.id_ed_product_description), "纯棉透气");
        ViewGroup describePics = describe.findViewById(R.id.id_gv_product_image);
        // Child 0 of the picture grid is its add cell.
        tap(describePics.getChildAt(0));   // the add cell: a description picture
        shoot(describe);
        // The grid grows from its one add cell to two cells once the shot is added.
        waitFor(describe, t -> describePics.getChildCount() == 2);
        tap(describe.findViewById(R.id.top_bar_tv_right));
        giveResult(form, describe);
        // Both entries read 已填写 once their screens have returned results.
        assertEquals("已填写 已填写", ((TextView) form.findViewById(R.id.tv_SpecsColors)).getText() + " " + ((TextView) form.findViewById(R.id.tv_Describe)).getText());
        tap(form.findViewById(R.id.btn_immediate_publish));
        // Publishing opens the product list, and the new product is saved under P9001.
        Activity list = next(form);
        JsonObject published = product("P9001");
        assertEquals("夏季纯棉T恤", published.get("name").getAsString());
        assertEquals(89, published.get("salePrice").getAsInt());
        assertEquals("C10 2024-2 纯棉透气", published.get("category").getAsString() + " " + published.get("season").getAsString() + " " + published.get("describe").getAsString());
        // sizes keep the order picked, and stock sums each colour's pieces: white 1+2 gives 3
        // under 01 and black 3+4 gives 7 under 02.
        assertEquals("[\"S\",\"M\"] {\"01\":3,\"02\":7}", published.get("sizes") + " " + published.get("stock"));
        JsonArray colours = published.getAsJsonArray("colors");
        // White has no picture, black has one, and the description has one.
        assertEquals("0 1 1", colours.get(0).getAsJsonObject().getAsJsonArray("pics").size() + " "
                + colours.get(1).getAsJsonObject().getAsJsonArray("pics").size() + " " + published.getAsJsonArray("describePics").size());
        for (JsonArray pics : new JsonArray[]{colours.get(1).getAsJsonObject().getAsJsonArray("pics"), published.getAsJsonArray("describePics")}) {
            // Each saved picture's URL path must be a key of the files that the server received.
            assertTrue(pics.toString(), shop.state().files.containsKey(java.net.URI.create(pics.get(0).getAsString()).getPath()));   // the uploaded file
        }
        // The sale count rises from five to six with the new product.
        waitFor(list, "出售中(6)", "夏季纯棉T恤");
        // its 黑色 picture as uploaded shows in the list, on its page's banner, and its description's in its details
        View listed = inRow(list, "夏季纯棉T恤", null);
        while (!(listed.getParent() instanceof AdapterView)) listed = (View) listed.getParent();
        // mbs8_iv_sale_item is the row's product picture.
        View picture = listed.findViewById(R.id.mbs8_iv_sale_item);
        // showsShot() finds the 4:3 shot that was uploaded rather than a square placeholder.
        assertTrue(waitFor(list, t -> showsShot(picture)).toString(), showsShot(picture));
        // Tapping the picture opens the product's page.
        Activity page = tapAndNext(list, picture);
        View banner = page.findViewById(R.id.id_cb_top_gallery), details = page.findViewById(R.id.vp_description);
        // The banner shows the colour's picture and the details show the description's.
        assertTrue(waitFor(page, t -> showsShot(banner) && showsShot(details)).toString(), showsShot(banner) && showsShot(details));

        // 编辑 opens the form filled from the server: its specs show as saved, and its change is saved
        Activity edit = tapAndNext(list, inRow(list, "夏季纯棉T恤", "编辑"));
        // The edit form is filled from the server: its title, category and season.
        waitFor(edit, "编辑宝贝", "女装", "2024年夏季");
        // The price comes back as a double, so 89 shows as 89.0.
        assertEquals("89.0", ((EditText) edit.findViewById(R.id.et_SalePrice)).getText().toString());
        // The specs screen opens with the saved rows and pictures, not empty.
        Activity saved = tapAndNext(edit, edit.findViewById(R.id.tv_SpecsColors));
        waitFor(saved, "白色+S", "黑色+M");
        List<String> shownSaved = waitFor(saved, t -> t.containsAll(pictured));
        assertTrue(shownSaved.toString(), shownSaved.containsAll(pictured));
        View row = (View) withText(saved.getWindow().getDecorView(), "黑色+S").getParent();
        // The black S row keeps the code T2026-黑色+S and the stock 3 set when it was published.
        assertEquals("T2026-黑色+S 3", ((TextView) row.findViewById(R.id.id_tv_store)).getText() + " " + ((TextView) row.findViewById(R.id.id_tv_stock)).getText());
        // Going back leaves the specs as they are and returns no result.
        tap(saved.findViewById(R.id.top_bar_iv_back));
        type(edit.findViewById(R.id.et_StyleName), "夏季纯棉T恤（新款）");
        type(edit.findViewById(R.id.et_SalePrice), "79");
        // btn_EditProductConfirm saves the edit and finishes the form.
        tap(edit.findViewById(R.id.btn_EditProductConfirm));
        waitFor(edit, t -> edit.isFinishing());
        assertEquals("夏季纯棉T恤（新款）", product("P9001").get("name").getAsString());
        assertEquals(79, product("P9001").get("salePrice").getAsInt());
        // Saving the name and price leaves the black colour's picture and the description's
        // picture in place.
        assertEquals("kept on an edit", "1 1", product("P9001").getAsJsonArray("colors").get(1).getAsJsonObject().getAsJsonArray("pics").size()
                + " " + product("P9001").getAsJsonArray("describePics").size());
    }

    /** The year and season picker of the publish form marks its first row, and only that one, as it first shows. */
    @Test
    public void theYearSeasonPickerMarksItsFirstRow() throws Exception {
        // The picker is built directly, as its Intent needs no extras.
        Activity seasons = Robolectric.buildActivity(Mbs8PublishYearSeasonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Mbs8PublishYearSeasonActivity.class)).setup().get();   // as Mbs8PublishBabyActivity starts it
        // Waiting for the first two seasons lets the rows load before they are read.
        waitFor(seasons, "2024年春季", "2024年夏季");
        ViewGroup rows = seasons.findViewById(R.id.act_publish_product_year_season_ptrl);
        // Child 0's select icon shows and child 1's is GONE, so only the first row is marked.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(rows.getChildAt(0).findViewById(R.id.mbs8_baby_year_select_iv).getVisibility(),
                rows.getChildAt(1).findViewById(R.id.mbs8_baby_year_select_iv).getVisibility()));
    }

    /** The older publish form: two colours in two sizes, each row labelled with its colour and given a merchant code and stock, published to the seller's store. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")   // its spec screen lays both grids out in full, one size a tall cell
    public void theOlderPublishFormPublishesToTheSellersStoreWithEachSizesCodeAndStock() throws Exception {
        Activity home = dashboard();
        waitFor(home, "发布宝贝");
        // launche() starts the older form from the dashboard, and next() builds it.
        Mbs8PublishBabyActivity.launche(home);
        Activity form = next(home);
        type(form.findViewById(R.id.mbs8_publish_baby_edit_baby), "夏季纯棉T恤");
        type(form.findViewById(R.id.mbs8_etit_babay_sale_price), "89");
        // The category screen's pick returns through giveResult().
        Activity categories = tapAndNext(form, form.findViewById(R.id.mbs8_ll_publish_baby_lei_mu));
        waitFor(categories, "女装");
        tap(withText(categories.getWindow().getDecorView(), "女装"));
        giveResult(form, categories);
        Activity specs = tapAndNext(form, form.findViewById(R.id.mbs8_babay_publish_product_specs));
        waitFor(specs, "白色", "黑色", "S", "M");
        // The same two colours and two sizes as in the newer form, four rows in all.
        for (String pick : new String[]{"白色", "黑色", "S", "M"}) tap(withText(specs.getWindow().getDecorView(), pick));
        // This form's row labels put spaces around the plus sign.
        waitFor(specs, "白色 + S", "白色 + M", "黑色 + S", "黑色 + M");
        tap(withText(specs.getWindow().getDecorView(), "添加描述"));
        // This screen's picture menu has a camera button of its own id, which shoot() is told.
        shoot(specs, R.id.mbs8_baby_desc_item_popupwindows_camera);
        waitFor(specs, "黑色 + S");
        // Only the black rows get codes and stock: 3 for S and 4 for M.
        int stock = 3;
        for (String pair : new String[]{"黑色 + S", "黑色 + M"}) {
            View row = (View) withText(specs.getWindow().getDecorView(), pair).getParent();
            // The code ends in the pair's last character, the size, giving T2026-S and T2026-M.
            type(row.findViewById(R.id.mbs8_storage_code), "T2026-" + pair.substring(pair.length() - 1));
            type(row.findViewById(R.id.mbs8_storage_num), String.valueOf(stock++));
        }
        tap(specs.findViewById(R.id.mbs8_btn_product_specs));
        // The form is published from the specs screen's state without a result, because the specs
        // button returns to the same form.
        tap(form.findViewById(R.id.mbs8_publish_baby_btn));
        // The wait polls the catalogue until the server holds P9001.
        waitFor(form, t -> product("P9001") != null);
        JsonObject published = product("P9001");
        assertTrue("not published", published != null);
        assertEquals("S01 夏季纯棉T恤", published.get("store").getAsString() + " " + published.get("name").getAsString());
        // wares are keyed by colour code and size, 02S and 02M for black, each holding its code
        // and stock.
        assertEquals("{\"barCode\":\"T2026-S\",\"stock\":3} {\"barCode\":\"T2026-M\",\"stock\":4}",
                published.getAsJsonObject("wares").get("02S") + " " + published.getAsJsonObject("wares").get("02M"));
    }

    @Test
    public void aPictureAddedToACatalogueProductsSecondColourShowsOnItsBanner() throws Exception {
        Activity home = dashboard();
        waitFor(home, "宝贝管理");
        Activity list = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "宝贝管理"));
        waitFor(list, "亚麻长袖衬衫");
        Activity edit = tapAndNext(list, inRow(list, "亚麻长袖衬衫", "编辑"));
        // Waiting for the title and the category lets the edit form load from the server.
        waitFor(edit, "编辑宝贝", "女装");
        Activity specs = tapAndNext(edit, edit.findViewById(R.id.tv_SpecsColors));
        waitFor(specs, "白色+S", "蓝色+L");
        // Tapping the blue colour's existing picture opens the picture menu that shoot() uses.
        tap(withText(specs.getWindow().getDecorView(), "蓝色商品图"));   // each colour has the catalogue's picture: 蓝色 gets a second one
        shoot(specs);
        // 预览(2) counts the catalogue's picture and the new shot.
        waitFor(specs, "预览(2)");
        // Each of the six rows needs a merchant code, or confirming only toasts.
        for (String pair : new String[]{"白色+S", "白色+M", "白色+L", "蓝色+S", "蓝色+M", "蓝色+L"}) {
            type(((View) withText(specs.getWindow().getDecorView(), pair).getParent()).findViewById(R.id.id_tv_store), "P1001-" + pair);
        }
        tap(specs.findViewById(R.id.id_btn_enter));
        giveResult(edit, specs);
        // Saving sends the colours with their pictures and finishes the edit.
        tap(edit.findViewById(R.id.btn_EditProductConfirm));
        waitFor(edit, t -> edit.isFinishing());
        JsonArray colours = product("P1001").getAsJsonArray("colors");
        // The product's main picture stays the catalogue's, and the blue colour now has two
        // pictures.
        assertEquals("/img/P1001.jpg 2", product("P1001").get("pic").getAsString() + " " + colours.get(1).getAsJsonObject().getAsJsonArray("pics").size());
        // on its page the banner swiped to its last picture shows the upload, which lies in another folder than the catalogue's
        View listed = inRow(list, "亚麻长袖衬衫", null);
        while (!(listed.getParent() instanceof AdapterView)) listed = (View) listed.getParent();
        // The tap on the row's picture opens the product's page.
        Activity page = tapAndNext(list, listed.findViewById(R.id.mbs8_iv_sale_item));
        View banner = page.findViewById(R.id.id_cb_top_gallery);
        // The banner's ViewPager is found among the views it shows, since the banner wraps it.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) shown(banner).stream().filter(v -> v instanceof android.support.v4.view.ViewPager).findFirst().get();
        // The wait lets the pager's adapter fill with the three pictures.
        waitFor(page, t -> pager.getAdapter().getCount() == 3);   // 白色's and 蓝色's catalogue picture, 蓝色's upload
        assertEquals(3, pager.getAdapter().getCount());
        // The last page is index 2, where the upload lies.
        pager.setCurrentItem(2);
        // showsShot() passes once the 4:3 upload shows in the banner.
        assertTrue(waitFor(page, t -> showsShot(banner)).toString(), showsShot(banner));
    }

    @Test
    public void anAlbumsPictureIsPickedAfterThePickerWasPausedAndResumed() throws Exception {
        // two pictures of an album, handed to the picture grid as the album list hands them
        Mbs8ImageBucketChooseActivity.sImageList = new ArrayList<>();
        // Two 40×30 PNG files in the app's files folder serve as the album's pictures.
        for (String id : new String[]{"101", "102"}) {
            Mbs8ImageItem item = new Mbs8ImageItem();
            item.imageId = id;
            item.sourcePath = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".png").getPath();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(item.sourcePath));
            Mbs8ImageBucketChooseActivity.sImageList.add(item);
        }
        // buck_name names the album, and can_add_image_size caps the pick at 50.
        Intent album = new Intent(RuntimeEnvironment.getApplication(), Mbs8ImageChooseActivity.class).putExtra("buck_name", "Camera").putExtra("can_add_image_size", 50);
        org.robolectric.android.controller.ActivityController<Mbs8ImageChooseActivity> picker = Robolectric.buildActivity(Mbs8ImageChooseActivity.class, album).setup();
        picker.pause().resume();   // a dialog or another app came over it and went
        // The grid of the picker's pictures.
        android.widget.GridView grid = picker.get().findViewById(R.id.mbs8_baby_desec_choose_gridview);
        // shown() lays the grid out so that its cells exist before one is tapped.
        shown(grid);
        // Cell 1 is the second picture.
        tap(grid.getChildAt(1));
        // The finish button counts the one picked of the cap of 50, so a pick made after the pause
        // and resume still counts.
        assertEquals("完成(1/50)", ((TextView) picker.get().findViewById(R.id.mbs8_baby_desc_iv_choose_finish_btn)).getText().toString());
    }

    /** 拍照 in the screen's picture menu: the camera writes a small picture where it was asked to and returns. */
    private static void shoot(Activity a) throws Exception {
        shoot(a, R.id.id_btn_camera);
    }

    /** The same, with the menu's camera button of that id. */
    private static void shoot(Activity a, int button) throws Exception {
        // The media provider of CommunityJobsTest is set up under the media authority before the
        // screen's camera path runs.
        Robolectric.setupContentProvider(com.belrotec.activity.moonzone.CommunityJobsTest.MediaScanner.class, "media");
        // The camera button sits in the popup menu, the latest PopupWindow.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button));
        // The camera Intent is the next activity the screen started.
        Intent camera = shadowOf(a).getNextStartedActivity();
        // EXTRA_OUTPUT names the file the screen expects the camera to write.
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A 40×30 picture has the 4:3 shape that showsShot() looks for.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(out.getPath()));
        // RESULT_OK carries no data, so the screen must read the file it named in the request.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Whether a picture of the shot's shape (4:3, as shoot() takes it; the server's placeholders are square) shows under root. */
    private static boolean showsShot(View root) {
        for (View v : shown(root)) {
            // Only an ImageView's drawable is checked; other views count as no picture.
            android.graphics.drawable.Drawable d = v instanceof android.widget.ImageView ? ((android.widget.ImageView) v).getDrawable() : null;
            // A 40×30 shot gives 40×3 = 120 and 30×4 = 120, which match; a square 100×100 gives
            // 300 against 400. A drawable with no intrinsic size, width -1 or 0, is skipped.
            if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicWidth() * 3 == d.getIntrinsicHeight() * 4) return true;
        }
        return false;
    }

    /** The texts that show under a window's root (a dialog's). */
    private static List<String> onScreenOf(View root) {
        List<String> out = new ArrayList<>();
        // Unlike onScreen(), empty texts are kept and nothing is trimmed.
        for (View v : shown(root)) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }


    @Test
    public void shopCategoriesAreAddedUnderOneAnotherAndRenamed() throws Exception {
        Activity home = dashboard();
        waitFor(home, "分类管理");
        // 分类管理 opens the store's categories.
        Activity manage = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "分类管理"));
        // Waiting for both top categories lets the list load.
        waitFor(manage, "新品上市", "经典款");
        tap(withText(manage.getWindow().getDecorView(), "添加分类"));
        // Confirming the dialog with no name only toasts.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn));
        assertEquals("未编辑商品名称", ShadowToast.getTextOfLatestToast());
        tap(withText(manage.getWindow().getDecorView(), "添加分类"));
        // A top-level category named 夏季清仓 is added.
        name("夏季清仓");
        waitFor(manage, "夏季清仓");

        // Tapping 新品上市 shows its children and an 添加子分类 action under it.
        tap(withText(manage.getWindow().getDecorView(), "新品上市"));
        waitFor(manage, "春季新品", "添加子分类");
        tap(withText(manage.getWindow().getDecorView(), "添加子分类"));
        // The child is added under 新品上市.
        name("秋季新品");
        waitFor(manage, "秋季新品");
        // With no control text, inRow() returns the row's first clickable view, which opens the
        // rename dialog.
        tap(inRow(manage, "经典款", null));
        name("经典常青款");
        waitFor(manage, "经典常青款");
        List<String> names = new ArrayList<>();
        // Each category reads as parent>name, in the catalogue's list order.
        for (com.google.gson.JsonElement c : shop.state().catalogue.getAsJsonArray("shopChannels")) {
            names.add(c.getAsJsonObject().get("parent").getAsString() + ">" + c.getAsJsonObject().get("name").getAsString());
        }
        // The rename keeps 经典常青款 in its place, while the two added categories come last; the child
        // 秋季新品 takes 新品上市's code CH01 as parent.
        assertEquals(Arrays.asList(">新品上市", "CH01>春季新品", ">经典常青款", ">夏季清仓", "CH01>秋季新品"), names);
    }

    /** Types a name into the name dialog that shows and confirms it. */
    private static void name(String text) {
        // The dialog that showed last is the name dialog.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_content_edit_text)).setText(text);
        // The dialog's confirm button sends the name.
        tap(d.findViewById(R.id.dialog_sure_btn));
    }


    @Test
    public void aBadCommentIsAnsweredAndNoLongerWaitsForAReply() throws Exception {
        order("SO2404100005").getAsJsonArray("lines").add(com.google.gson.JsonParser.parseString("{\"ware\":\"P100101S\",\"qty\":1}"));   // a second, unreviewed piece
        Activity home = dashboard();
        waitFor(home, "评价管理");
        // 评价管理 opens the store's comment centre.
        Activity main = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "评价管理"));
        List<String> texts = waitFor(main, "旗舰店", "待回复");
        // the reviews of S01's styles: 5, 3 and 4 stars (scored by their stars), and 2 (describe 2, service 3, logistics 2)
        assertEquals(Arrays.asList("3.5", "3.8", "3.5"), Arrays.asList(after(texts, "描述相符"), after(texts, "服务态度"), after(texts, "物流服务")));
        // Counts come just before their labels: 2 good (5 and 4 stars), 1 middle (3), 1 bad (2),
        // and 4 waiting for a reply.
        assertEquals(Arrays.asList("2", "1", "1", "4"), Arrays.asList(before(texts, "好评"), before(texts, "中评"), before(texts, "差评"), before(texts, "待回复")));

        // ll_receiveNegative opens the bad comments only.
        Activity bad = tapAndNext(main, main.findViewById(R.id.ll_receiveNegative));
        texts = waitFor(bad, "颜色和图片有色差");
        // The 5-star comment must not be in the bad list.
        assertFalse(texts.toString(), has(texts, "面料透气，夏天穿很舒服"));
        // The reply screen opens from the 回复 button in the bad comment's row.
        Activity reply = tapAndNext(bad, inRow(bad, "颜色和图片有色差", "回复"));
        waitFor(reply, "颜色和图片有色差", "提交");
        tap(withText(reply.getWindow().getDecorView(), "提交"));
        // Submitting an empty reply only toasts.
        assertEquals("存在必填信息不完整，请补充~~", ShadowToast.getTextOfLatestToast());
        type(reply.findViewById(R.id.et_ReplyComment), "抱歉给您带来不便，可联系客服退换");
        tap(withText(reply.getWindow().getDecorView(), "提交"));
        // The reply screen finishes once the reply is saved.
        waitFor(reply, t -> reply.isFinishing());
        giveResult(bad, reply);
        // Handed the result, the bad list reloads with the reply shown.
        waitFor(bad, "抱歉给您带来不便，可联系客服退换");
        // The bad comment is index 3 of the catalogue's comments.
        assertEquals("抱歉给您带来不便，可联系客服退换", shop.state().catalogue.getAsJsonArray("comments").get(3).getAsJsonObject().get("reply").getAsString());
        // Tapping the comment's text opens the order it was given on.
        Activity order = tapAndNext(bad, withText(bad.getWindow().getDecorView(), "颜色和图片有色差"));   // the order it was given on
        // The order lists both pieces: the reviewed one with its comment and the seller's reply,
        // and the unreviewed one added above.
        waitFor(order, "SO2404100005", "羊毛针织开衫", "颜色和图片有色差", "商家回复", "抱歉给您带来不便，可联系客服退换", "亚麻长袖衬衫", "回复");
    }

    private static String after(List<String> texts, String label) {
        // indexOf() finds the first exact match. A label that is absent gives -1, so after()
        // silently returns the first text.
        return texts.get(texts.indexOf(label) + 1);
    }

    private static String before(List<String> texts, String label) {
        // A label that is absent makes before() read index -2, which throws.
        return texts.get(texts.indexOf(label) - 1);
    }


    @Test
    public void aWorkOrderIsFoundHandledAndLogged() throws Exception {
        Activity home = dashboard();
        waitFor(home, "工单管理");
        // 工单管理 opens the work orders.
        Activity list = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "工单管理"));
        List<String> texts = waitFor(list, "工单号：W1001", "工单号：W1002");
        // W2001 must not be in the list.
        assertFalse(texts.toString(), has(texts, "W2001"));
        EditText search = list.findViewById(R.id.id_et_word_order_search);
        // The lower-case keyword must still find W1002.
        search.setText("w1002");
        tap(list.findViewById(R.id.id_btn_word_order_search));
        // The search has run once W1001 leaves the list.
        waitFor(list, t -> !has(t, "W1001"));

        Activity detail = tapAndNext(list, withText(list.getWindow().getDecorView(), "工单号：W1002"));
        // The detail shows the code with spaces around the colon, and 进行中.
        waitFor(detail, "工单号 : W1002", "进行中");
        tap(detail.findViewById(R.id.id_tv_work_order_enter));
        // Submitting with no reply only toasts.
        assertEquals("请输入处理意见再提交", ShadowToast.getTextOfLatestToast());
        // The status field opens a popup of statuses.
        tap(detail.findViewById(R.id.id_ll_work_order_status));
        // id_tv_status2 is the option that leaves the order 已完成, as the reopened detail shows.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_tv_status2));
        type(detail.findViewById(R.id.id_tv_work_order_reply_content), "已联系买家，补发正确颜色");
        tap(detail.findViewById(R.id.id_tv_work_order_enter));
        // The detail finishes once the reply is sent.
        waitFor(detail, t -> detail.isFinishing());
        assertEquals("工单已完成", ShadowToast.getTextOfLatestToast());
        // Handing the result back makes the list reload the work order.
        giveResult(list, detail);

        Activity again = tapAndNext(list, withText(list.getWindow().getDecorView(), "工单号：W1002"));
        // The reopened detail reads the new status from the server.
        waitFor(again, "已完成");
        // top_bar_tv_daily opens the work order's log, which holds the reply.
        Activity log = tapAndNext(again, again.findViewById(R.id.top_bar_tv_daily));
        waitFor(log, "已联系买家，补发正确颜色", "商家回复");
    }

    @Test
    public void aWorkOrdersLogThatCannotLoadEndsItsLoading() throws Exception {
        Activity home = dashboard();
        waitFor(home, "工单管理");
        Activity list = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "工单管理"));
        waitFor(list, "工单号：W1001");
        Activity detail = tapAndNext(list, withText(list.getWindow().getDecorView(), "工单号：W1001"));
        // Waiting for the code lets the detail load while the server still runs.
        waitFor(detail, "工单号 : W1001");
        // Stopping the server makes every later request fail.
        shop.server().stop();   // the network is lost
        Activity log = tapAndNext(detail, detail.findViewById(R.id.top_bar_tv_daily));
        // The wait ends once the latest dialog, the log's loading dialog, is hidden.
        waitFor(log, t -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the loading ends
    }

    @Test
    public void aWorkOrdersLogPulledUpToItsSecondPageKeepsOneOrder() throws Exception {
        JsonArray replies = entry("workOrders", "code", "W1001").getAsJsonArray("log");   // twelve replies: more than the log's page of ten
        // Twelve replies at 10:11 to 10:22, one minute apart, in order.
        for (int i = 1; i <= 12; i++) {
            replies.add(com.google.gson.JsonParser.parseString("{\"reply\":\"第" + i + "次处理\",\"accepter\":\"店长\",\"accepterCode\":\"M0001\",\"time\":\"2024-05-02 10:" + (10 + i) + ":00\"}"));
        }
        Activity home = dashboard();
        waitFor(home, "工单管理");
        Activity list = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "工单管理"));
        waitFor(list, "工单号：W1001");
        Activity detail = tapAndNext(list, withText(list.getWindow().getDecorView(), "工单号：W1001"));
        Activity log = tapAndNext(detail, detail.findViewById(R.id.top_bar_tv_daily));
        // The first page holds the third reply.
        waitFor(log, "第3次处理");
        // pull is the pull-to-refresh wrapper, and rows is the ListView inside it.
        View pull = log.findViewById(R.id.id_lv_order_daily);
        android.widget.ListView rows = log.findViewById(android.R.id.list);
        rows.setSelection(rows.getCount() - 1);   // scrolled to its end, then pulled up
        // shown() lays the wrapper out so that the touch coordinates land on it.
        shown(pull);
        long t0 = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y 700.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, 100, 700, 0));
        // Thirty moves go up 20 px at a time to y 100, at 120 to 700 ms after the down, a 600 px
        // upward drag.
        for (int y = 680; y >= 100; y -= 20) pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 800 - y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        // The finger lifts at y 100 after 800 ms, which asks for the next page.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 800, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(log, t -> rows.getCount() == 13);   // its header and the twelve
        List<String> shown = new ArrayList<>(), expected = new ArrayList<>();
        // Selecting each position brings it on screen, since onScreen() reads only the rows that
        // show.
        for (int i = 0; i < rows.getCount(); i++) {   // read as the list is scrolled through
            rows.setSelection(i);
            // Each reply text is kept at its first appearance, so the list records the order in
            // which they scroll past.
            for (String text : onScreen(log)) if (text.matches("第\\d+次处理") && !shown.contains(text)) shown.add(text);
        }
        for (int i = 1; i <= 12; i++) expected.add("第" + i + "次处理");
        // The replies must run from 1 to 12 in order, and with 13 rows in all none is doubled.
        assertEquals(expected, shown);
    }


    @Test
    public void businessAdviserReportsTodaysSalesAndTheStock() throws Exception {
        // Orders created now fall within today's report.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        // Two orders of today: two pieces of P100101M to ship and one of P100203L completed.
        for (String o : new String[]{"SO9000000001\",\"status\":\"WaitSend\",\"lines\":[{\"ware\":\"P100101M\",\"qty\":2}]",
                "SO9000000002\",\"status\":\"Completed\",\"lines\":[{\"ware\":\"P100203L\",\"qty\":1}]"}) {
            shop.state().catalogue.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString("{\"code\":\"" + o
                    + ",\"cuscode\":\"M0002\",\"store\":\"S01\",\"statusName\":\"\",\"postage\":0,\"created\":\"" + today + "\"}"));
        }
        Activity home = dashboard();
        waitFor(home, "生意参谋");
        Activity adviser = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "生意参谋"));
        // 797.00元 is today's sales: 2 × 199 for the shirt plus 399 for P100203L.
        List<String> texts = waitFor(adviser, "旗舰店>>", "797.00元");
        // Two orders make the count, and 797 / 2 = 398.50 per customer.
        assertEquals(Arrays.asList("2", "398.50"), Arrays.asList(before(texts, "订单数"), before(texts, "客单价")));

        Activity stock = tapAndNext(adviser, withText(adviser.getWindow().getDecorView(), "库存"));
        // The stock list shows both products.
        waitFor(stock, "修身休闲西裤", "亚麻长袖衬衫");

        Activity sales = tapAndNext(adviser, withText(adviser.getWindow().getDecorView(), "销售"));   // the sales report, drilled down by day
        texts = waitFor(sales, "销售金额", "客单价", "退款率", "797.00");
        // 797 of 1057 at market prices is 0.7540, shown as 75.40%, and no refunds give 0.00%.
        assertEquals(Arrays.asList("75.40%", "0.00%"), Arrays.asList(after(texts, "平均折扣率"), after(texts, "退款率")));   // 797 of 1057 at market prices
        Activity amounts = tapAndNext(sales, withText(sales.getWindow().getDecorView(), "销售金额"));
        // Tapping 销售金额 drills into the amounts by day.
        waitFor(amounts, "销售额(元)", "797.00");
    }

    @Test
    public void businessAdviserSalesReportOfAPeriodWithoutSalesSaysSo() throws Exception {
        Activity adviser = adviserWithAnOrderOfToday();
        Activity sales = tapAndNext(adviser, withText(adviser.getWindow().getDecorView(), "销售"));
        // Today's 199 shows first.
        waitFor(sales, "销售金额", "199.00");
        tap(withText(sales.getWindow().getDecorView(), "时间选择"));   // the 1st and 2nd of last month, and the two days before: nothing sold
        // The left arrow goes back a month in the date panel.
        tap(sales.findViewById(R.id.iv_select_month_left));
        // The first day tapped and confirmed is the start of the period.
        tap(calendarDay(sales, 1));
        tap(sales.findViewById(R.id.tv_date_dialog_config));
        // The second day tapped and confirmed is its end.
        tap(calendarDay(sales, 2));
        tap(sales.findViewById(R.id.tv_date_dialog_config));
        // Nothing was sold in the period, so 暂无数据 shows.
        List<String> texts = waitFor(sales, "暂无数据");
        assertFalse(texts.toString(), has(texts, "199.00"));
    }

    @Test
    public void businessAdviserShowsAStylesSalesByMonthForThePeriodPicked() throws Exception {
        java.text.SimpleDateFormat days = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
        java.util.Calendar monthEnd = java.util.Calendar.getInstance();   // the last day of last month, and today: two months
        // Setting the first of this month and taking a day off gives the last day of last month,
        // whatever its length.
        monthEnd.set(java.util.Calendar.DAY_OF_MONTH, 1);
        monthEnd.add(java.util.Calendar.DATE, -1);
        // One piece sold on the last day of last month and three today.
        String[][] sold = {{"SO9000000001", days.format(monthEnd.getTime()), "1"}, {"SO9000000002", days.format(new java.util.Date()), "3"}};
        for (String[] o : sold) {
            shop.state().catalogue.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString("{\"code\":\"" + o[0] + "\",\"status\":\"Completed\","
                    + "\"lines\":[{\"ware\":\"P100101M\",\"qty\":" + o[2] + "}],\"cuscode\":\"M0002\",\"store\":\"S01\",\"statusName\":\"\",\"postage\":0,"
                    + "\"created\":\"" + o[1] + " 12:00:00\"}"));
        }
        Activity home = dashboard();
        waitFor(home, "生意参谋");
        Activity adviser = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "生意参谋"));
        waitFor(adviser, "旗舰店>>", "597.00元");   // today's sales: its buttons take taps once they came
        Activity ranking = tapAndNext(adviser, withText(adviser.getWindow().getDecorView(), "店铺排行"));
        // The ranking first shows today only, three pieces.
        waitFor(ranking, "[P1001]亚麻长袖衬衫", "销售量:3");
        tap(withText(ranking.getWindow().getDecorView(), "时间选择"));
        // The left arrow goes back to last month for the start.
        tap(ranking.findViewById(R.id.iv_select_month_left));
        tap(calendarDay(ranking, monthEnd.get(java.util.Calendar.DAY_OF_MONTH)));
        // The first confirm sets the start.
        tap(ranking.findViewById(R.id.tv_date_dialog_config));   // the start, then the end
        // The right arrow comes back to this month for the end.
        tap(ranking.findViewById(R.id.iv_select_month_right));
        tap(calendarDay(ranking, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)));
        tap(ranking.findViewById(R.id.tv_date_dialog_config));
        // The period adds both sales: 1 + 3 = 4.
        waitFor(ranking, "[P1001]亚麻长袖衬衫", "销售量:4");
        Activity style = tapAndNext(ranking, withText(ranking.getWindow().getDecorView(), "[P1001]亚麻长袖衬衫"));
        // The style's chart has loaded once its empty layout is GONE.
        List<String> texts = waitFor(style, t -> style.findViewById(R.id.null_data_layout).getVisibility() == View.GONE);
        // substring(5) drops the year, so the label reads month-day to month-day.
        assertTrue(texts.toString(), has(texts, "日期:" + sold[0][1].substring(5) + "至" + sold[1][1].substring(5)));
        com.belrotec.businessadviser.widget.bezierChartView.ChartData chart = ((com.belrotec.businessadviser.widget.bezierChartView.BesselChart) style.findViewById(R.id.shop_details_chart)).getData();
        // substring(0, 7) keeps year and month, which must label the chart's first two points.
        assertEquals(Arrays.asList(sold[0][1].substring(0, 7), sold[1][1].substring(0, 7)),
                Arrays.asList(chart.getLabelTransform().horizontalTransform(0), chart.getLabelTransform().horizontalTransform(1)));
        // Last month's point is its one piece.
        assertEquals(1, (int) chart.getSeriesList().get(0).getPoints().get(0).y);
    }

    @Test
    public void businessAdviserKeepsThePeriodPickedWhenAStyleIsSearched() throws Exception {
        java.text.SimpleDateFormat days = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
        java.util.Calendar monthEnd = java.util.Calendar.getInstance();   // the last day of last month, and today
        monthEnd.set(java.util.Calendar.DAY_OF_MONTH, 1);
        monthEnd.add(java.util.Calendar.DATE, -1);
        // Two sales of P100101M, one last month and one today, and one of P100203L today.
        String[][] sold = {{"SO9000000001", days.format(monthEnd.getTime()), "P100101M", "1"}, {"SO9000000002", days.format(new java.util.Date()), "P100101M", "3"},
                {"SO9000000003", days.format(new java.util.Date()), "P100203L", "1"}};
        for (String[] o : sold) {
            shop.state().catalogue.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString("{\"code\":\"" + o[0] + "\",\"status\":\"Completed\","
                    + "\"lines\":[{\"ware\":\"" + o[2] + "\",\"qty\":" + o[3] + "}],\"cuscode\":\"M0002\",\"store\":\"S01\",\"statusName\":\"\",\"postage\":0,"
                    + "\"created\":\"" + o[1] + " 12:00:00\"}"));
        }
        Activity home = dashboard();
        waitFor(home, "生意参谋");
        Activity adviser = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "生意参谋"));
        waitFor(adviser, "旗舰店>>", "元");
        Activity ranking = tapAndNext(adviser, withText(adviser.getWindow().getDecorView(), "店铺排行"));
        // Before the period, the ranking shows today's 3 for P1001 and also 羊毛针织开衫.
        waitFor(ranking, "[P1001]亚麻长袖衬衫", "销售量:3", "羊毛针织开衫");
        tap(withText(ranking.getWindow().getDecorView(), "时间选择"));
        tap(ranking.findViewById(R.id.iv_select_month_left));
        tap(calendarDay(ranking, monthEnd.get(java.util.Calendar.DAY_OF_MONTH)));
        tap(ranking.findViewById(R.id.tv_date_dialog_config));
        tap(ranking.findViewById(R.id.iv_select_month_right));
        tap(calendarDay(ranking, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)));
        tap(ranking.findViewById(R.id.tv_date_dialog_config));
        // The period sums P1001's sales to 4.
        waitFor(ranking, "[P1001]亚麻长袖衬衫", "销售量:4");

        // the style searched for is listed with its sales of the period picked, not of today
        Activity search = tapAndNext(ranking, ((com.belrotec.businessadviser.base.BaseActivity) ranking).getToolbarSearch());
        type(search.findViewById(R.id.cet_search_code), "P1001");
        tap(search.findViewById(R.id.tv_search_code));
        // The search's result returns to the ranking, which reloads for P1001.
        giveResult(ranking, search);
        // The wait ends once the other product leaves the list.
        List<String> texts = waitFor(ranking, t -> !has(t, "羊毛针织开衫"));
        // P1001 still shows the period's 4, not today's 3.
        assertTrue(texts.toString(), has(texts, "[P1001]亚麻长袖衬衫") && has(texts, "销售量:4"));
    }

    @Test
    @Config(qualifiers = "de-rDE-w360dp-h760dp")
    public void businessAdviserShowsTheMarketingReportOnADeviceWithDecimalCommas() throws Exception {
        // The test runs with de-DE qualifiers, which put a comma in decimals.
        Activity adviser = adviserWithAnOrderOfToday();
        Activity marketing = tapAndNext(adviser, withText(adviser.getWindow().getDecorView(), "营销"));   // 199 paid of 299 at market price: a discounted order
        // The report has come once the latest dialog, the loading one, is hidden.
        waitFor(marketing, t -> !ShadowDialog.getLatestDialog().isShowing());   // the report came
        assertEquals(View.VISIBLE, marketing.findViewById(R.id.ll_market_sale).getVisibility());
        // The report's section shows, and its no-data layout is GONE.
        assertEquals(View.GONE, marketing.findViewById(R.id.bav_null_data_layout).getVisibility());
    }

    /** The business adviser of shop S01, opened from the seller's dashboard, after one of its orders was completed today. */
    private Activity adviserWithAnOrderOfToday() throws Exception {
        // The order is created now, so it falls within today.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        // One completed piece of P100101M, 199 paid.
        shop.state().catalogue.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString("{\"code\":\"SO9000000001\",\"status\":\"Completed\","
                + "\"lines\":[{\"ware\":\"P100101M\",\"qty\":1}],\"cuscode\":\"M0002\",\"store\":\"S01\",\"statusName\":\"\",\"postage\":0,\"created\":\"" + today + "\"}"));
        Activity home = dashboard();
        waitFor(home, "生意参谋");
        Activity adviser = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "生意参谋"));
        // Waiting for the header and 元 lets today's sales load.
        waitFor(adviser, "旗舰店>>", "元");
        return adviser;
    }

    /** The business adviser's date panel's cell of that day of the month shown (not a greyed day of the months around it). */
    private static View calendarDay(Activity a, int day) {
        // Only TextViews whose text is exactly the day number count.
        List<View> cells = new ArrayList<>();
        // cd_member_form_pop holds the date panel.
        for (View v : shown(a.findViewById(R.id.cd_member_form_pop))) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(String.valueOf(day))) cells.add(v);
        }
        // A day number can show twice: once for the month shown and once greyed for a neighbouring
        // month. Greyed days before the month are last month's high numbers, and greyed days after
        // it are next month's low numbers. So for day 14 or less the month's own cell comes first,
        // and for later days it comes last.
        return day <= 14 ? cells.get(0) : cells.get(cells.size() - 1);
    }


    @Test
    public void aCouponIsCreatedListedAndAnotherStopped() throws Exception {
        Activity home = dashboard();
        waitFor(home, "营销推广");
        Activity centre = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "营销推广"));
        Activity coupons = tapAndNext(centre, withText(centre.getWindow().getDecorView(), "优惠券"));
        // Waiting for both coupons lets the list load.
        waitFor(coupons, "店铺满200减20", "开衫专享券");
        // Child 0 of the TabLayout is its strip of tab views.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) coupons.findViewById(R.id.id_tl_coupon_type)).getChildAt(0);
        // The third tab leaves out 店铺满200减20.
        tap(tabs.getChildAt(2));
        assertFalse(has(waitFor(coupons, t -> !has(t, "店铺满200减20")), "店铺满200减20"));
        // The first tab shows it again.
        tap(tabs.getChildAt(0));
        waitFor(coupons, "店铺满200减20");

        Activity create = tapAndNext(coupons, coupons.findViewById(R.id.id_tv_create_coupon));
        tap(create.findViewById(R.id.id_btn_coupon_enter));
        // Confirming without a name only toasts.
        assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());
        type(create.findViewById(R.id.id_tv_coupon_name), "新客立减10");
        // The scope picker opens as its own activity.
        Activity scope = tapAndNext(create, create.findViewById(R.id.id_ll_coupon_limit_source));
        waitFor(scope, "全渠道");
        tap(withText(scope.getWindow().getDecorView(), "全渠道"));
        // top_bar_tv_right confirms the scope, and the result goes back to the form.
        tap(scope.findViewById(R.id.top_bar_tv_right));
        giveResult(create, scope);
        type(create.findViewById(R.id.id_tv_coupon_div_amt), "10");
        type(create.findViewById(R.id.id_tv_coupon_count), "1");
        type(create.findViewById(R.id.id_tv_coupon_full), "100");
        type(create.findViewById(R.id.id_tv_coupon_total), "50");
        tap(create.findViewById(R.id.id_ll_coupon_start_time));
        // pickDate(0) keeps the day the wheel opens on.
        pickDate(0);
        tap(create.findViewById(R.id.id_ll_coupon_end_time));
        // pickDate(3) drags the wheel three days on for the end.
        pickDate(3);
        Thread.sleep(2000);   // the screen takes no second tap within 2 s
        tap(create.findViewById(R.id.id_btn_coupon_enter));
        waitFor(create, t -> create.isFinishing());
        giveResult(coupons, create);
        // The new coupon shows with 满100元可用, from the threshold of 100.
        waitFor(coupons, "新客立减10", "满100元可用");
        JsonObject made = entry("shopCoupons", "name", "新客立减10");
        assertEquals("10", made.get("divAmt").getAsString());
        // The saved end must compare after the saved start.
        assertTrue(made.get("end").getAsString().compareTo(made.get("start").getAsString()) > 0);

        // 停止 asks for confirmation in an AlertDialog.
        tap(inRow(coupons, "店铺满200减20", "停止"));
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The wait polls the catalogue until the coupon's status becomes 1.
        waitFor(coupons, t -> entry("shopCoupons", "code", "PC0001").get("status").getAsInt() == 1);
        assertEquals(1, entry("shopCoupons", "code", "PC0001").get("status").getAsInt());
    }

    @Test
    public void aFullPurchaseGiftIsCreatedListedAndAnotherStopped() throws Exception {
        // deepCopy() keeps the edits below off PC0001.
        JsonObject coupon = entry("shopCoupons", "code", "PC0001").deepCopy();   // a second coupon that can still be drawn
        coupon.addProperty("code", "PC0003");
        coupon.addProperty("name", "满300减40");
        shop.state().catalogue.getAsJsonArray("shopCoupons").add(coupon);
        Activity home = dashboard();
        waitFor(home, "营销推广");
        Activity centre = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "营销推广"));
        Activity gifts = tapAndNext(centre, withText(centre.getWindow().getDecorView(), "满就送"));
        // Waiting for the gift and its level lets the list load.
        waitFor(gifts, "春季满减", "满300元减30元");

        Activity create = tapAndNext(gifts, gifts.findViewById(R.id.id_tv_create_gift));
        Thread.sleep(2000);   // a submit within 2 s of the last one (of any screen, the test before's too) is ignored
        tap(create.findViewById(R.id.id_btn_enter));
        // Submitting without a name only toasts.
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        type(create.findViewById(R.id.id_ed_name), "夏日满200减30");
        tap(create.findViewById(R.id.id_ll_start_date));
        // The start is the day the wheel opens on, and the end three days on.
        pickDate(0);
        tap(create.findViewById(R.id.id_ll_end_date));
        pickDate(3);
        type(create.findViewById(R.id.id_tv_money), "200");
        // id_ll_full_type0 chooses the first level's type, whose value is the 30 off typed next.
        tap(create.findViewById(R.id.id_ll_full_type0));
        type(create.findViewById(R.id.id_tv_full_down), "30");
        tap(create.findViewById(R.id.id_ll_add));   // a second level: coupons from 500
        // The added level is child 1 of id_ll_gift_content.
        ViewGroup level = (ViewGroup) ((ViewGroup) create.findViewById(R.id.id_ll_gift_content)).getChildAt(1);
        type(level.findViewById(R.id.id_tv_money), "500");
        // id_ll_full_type2 on the second level opens the coupon picker.
        Activity picker = tapAndNext(create, level.findViewById(R.id.id_ll_full_type2));
        waitFor(picker, "店铺满200减20", "满300减40");
        assertFalse(has(onScreen(picker), "开衫专享券"));   // drawn out
        tap(withText(picker.getWindow().getDecorView(), "店铺满200减20"));
        tap(withText(picker.getWindow().getDecorView(), "满300减40"));
        // top_bar_iv_submit returns both coupons picked to the form.
        tap(picker.findViewById(R.id.top_bar_iv_submit));
        giveResult(create, picker);
        Thread.sleep(2000);   // the screen takes no second tap within 2 s
        tap(create.findViewById(R.id.id_btn_enter));
        // The form finishes once the gift is saved.
        waitFor(create, t -> create.isFinishing());
        giveResult(gifts, create);
        waitFor(gifts, "夏日满200减30");
        JsonArray details = entry("fullPromotes", "name", "夏日满200减30").getAsJsonArray("details");
        List<String> levels = new ArrayList<>();
        for (com.google.gson.JsonElement d : details) {
            levels.add(d.getAsJsonObject().get("OptFullAmt").getAsString() + " " + d.getAsJsonObject().get("OptType").getAsString() + " " + d.getAsJsonObject().get("OptValue").getAsString());
        }
        // The levels keep their order: 200 with the first type and its 30, and 500 with the third
        // type and the two coupon codes joined by a comma.
        assertEquals(Arrays.asList("200 PrmOpt001 30", "500 PrmOpt003 PC0001,PC0003"), levels);

        tap(inRow(gifts, "春季满减", "停止"));
        // The confirm dialog's positive button stops the gift.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The wait polls the catalogue until PF0001's status becomes 1.
        waitFor(gifts, t -> entry("fullPromotes", "code", "PF0001").get("status").getAsInt() == 1);
        assertEquals(1, entry("fullPromotes", "code", "PF0001").get("status").getAsInt());
    }

    @Test
    public void fullPurchaseGiftsRemovedElsewhereLeaveTheListWhenItIsPulledDown() throws Exception {
        Activity home = dashboard();
        waitFor(home, "营销推广");
        Activity centre = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "营销推广"));
        Activity gifts = tapAndNext(centre, withText(centre.getWindow().getDecorView(), "满就送"));
        // Waiting for the gift lets the list load before the catalogue loses it.
        waitFor(gifts, "春季满减", "满300元减30元");
        shop.state().catalogue.getAsJsonArray("fullPromotes").remove(entry("fullPromotes", "code", "PF0001"));   // the store's one, deleted on another device
        View pull = gifts.findViewById(R.id.id_lv_gift);
        // shown() lays the list out so that the touch lands on it.
        shown(pull);
        long t0 = android.os.SystemClock.uptimeMillis();   // pulled down from the list's top
        // The finger goes down at y 100, the list's top.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Thirty moves go down 20 px at a time to y 700, a 600 px downward drag.
        for (int y = 120; y <= 700; y += 20) pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        // Lifting at y 700 after 800 ms makes the list refresh.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 800, android.view.MotionEvent.ACTION_UP, 100, 700, 0));
        // The refresh must drop the removed gift and its level.
        List<String> texts = waitFor(gifts, t -> !has(t, "春季满减"));
        assertFalse(texts.toString(), has(texts, "春季满减") || has(texts, "满300元减30元"));
    }

    /** In the date picker that shows, drags the day wheel by days (upwards, to later days) and confirms. */
    private static void pickDate(int days) throws Exception {
        // Idling first lets the picker dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = d.findViewById(R.id.id_wv_day);
        // shown() lays the wheel out so that its size is known.
        shown(wheel);
        if (days > 0) {
            // step is a fifth of the wheel's height for each day. A 250 px wheel with days = 3
            // gives steps of 50 px and ten moves of 15 px each, ending 150 px above the centre.
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, step = wheel.getHeight() / 5f;
            long t = android.os.SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                // Each move goes a tenth of the way, at 50 ms apart.
                wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y - step * days * i / 10, 0));
            }
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x, y - step * days, 0));
            // Two seconds of looper time let the wheel settle on its day.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The positive button confirms the day shown.
        tap(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void aMemberAppliesForAStoreInThreeSteps() throws Exception {
        // M0003 has no store yet, so 店铺申请 opens the application's entry screen.
        Activity entry = tab4Item("M0003", "店铺申请");
        waitFor(entry, "您还没有申请店铺");
        // terms() opens the terms screen and reads the page its WebView loads.
        assertTrue(terms(entry, "店铺服务条款").contains("<p>一、店铺须如实描述所售商品。</p>"));
        Activity form = tapAndNext(entry, withText(entry.getWindow().getDecorView(), "申请开店"));
        String[][] fields = {{"et_BusiName", "广州小店服饰有限公司"}, {"et_Contacter", "王小店"}, {"et_ContactTel", "13800000003"},
                {"et_ShopName", "小店女装"}, {"et_DomainName", "xiaodian"}, {"et_Address", "天河路1号"}, {"et_Email", "not-an-email"}};
        // Fields are found by their id names through getIdentifier().
        for (String[] f : fields) type(form.findViewById(form.getResources().getIdentifier(f[0], "id", form.getPackageName())), f[1]);
        String[][] picks = {{"tv_Province", "广东省"}, {"tv_Category", "女装"}, {"tv_ProceducelineCode", "女装馆"},
                {"tv_Busiowner", "个人"}, {"tv_ShopType", "专卖店"}, {"tv_Kind", "其它类商家"}};
        for (String[] f : picks) {
            tap(form.findViewById(form.getResources().getIdentifier(f[0], "id", form.getPackageName())));
            // Each pick waits until the ListDialog is the latest dialog and showing.
            waitFor(form, t -> ShadowDialog.getLatestDialog() instanceof com.belrotec.activity.mbs8.storeApply.ui.ListDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), f[1]));
        }
        tap(withText(form.getWindow().getDecorView(), "下一步"));
        // An email without an at sign is refused with a toast, and the form stays on step one.
        waitFor(form, t -> "邮箱格式有误,请重新填写".equals(ShadowToast.getTextOfLatestToast()));
        type(form.findViewById(R.id.et_Email), "xiaodian@example.com");
        tap(withText(form.getWindow().getDecorView(), "下一步"));
        // Step two asks for the ID card's two sides.
        waitFor(form, "上传身份证正反面");

        type(form.findViewById(R.id.et_TradeApplyer), "王小店");
        for (int side = 0; side < 2; side++) {
            // tv_IDcard opens a popup whose Photo item starts a picker for a result.
            tap(form.findViewById(R.id.tv_IDcard));
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
            // The picker's Intent is taken from the activities started for a result.
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "idcard" + side + ".png");
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
            // The file URI comes back as the result's data.
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
            // n copies side so that the lambda below can use it.
            int n = side;
            // The first side fills iv_IDcardOne and the second iv_IDcardTwo.
            waitFor(form, t -> ((android.widget.ImageView) form.findViewById(n == 0 ? R.id.iv_IDcardOne : R.id.iv_IDcardTwo)).getDrawable() != null);
        }
        tap(withText(form.getWindow().getDecorView(), "下一步"));
        // Step three shows the platform's terms link.
        waitFor(form, "《平台服务条款》");
        assertTrue(terms(form, "《平台服务条款》").contains("<title>平台服务条款</title>"));
        // The terms checkbox must be ticked before submitting.
        tap(form.findViewById(R.id.cb_service_provision));
        tap(withText(form.getWindow().getDecorView(), "提交"));
        // The wait ends on the dialog that holds show_info.
        waitFor(form, t -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.show_info) != null);
        assertEquals("您提交的资料，我们会尽快处理，请留意站内通知哟~",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.show_info)).getText().toString());
        JsonObject applied = entry("shopApplies", "cuscode", "M0003");
        // The application keeps the domain typed and the form's BusiApply section.
        assertEquals("xiaodian", applied.get("domain").getAsString());
        assertEquals("xiaodian@example.com", applied.getAsJsonObject("form").getAsJsonObject("BusiApply").get("Email").getAsString());
        // The member's applyStatus becomes 1.
        assertEquals(1, entry("members", "cuscode", "M0003").get("applyStatus").getAsInt());
    }

    @Test
    public void aStoreApplicationLeftHalfWayIsShownAgainAndSentAsTyped() throws Exception {
        // the form as M0003, a brand owner, left it: every field typed, the pictures uploaded
        android.content.SharedPreferences.Editor draft = RuntimeEnvironment.getApplication().getSharedPreferences("ApplyInfoInput", Context.MODE_PRIVATE).edit()
                .putString("UserCode", "M0003").putInt("Busiowner", 1).putInt("ShopType", 2).putInt("Kind", 1);
        // Keys and values alternate in the array, each key followed by its value.
        String[] typed = {"BusiName", "广州小店服饰有限公司", "Contacter", "王小店", "ContactTel", "13800000003", "ShopName", "小店女装", "DomainName", "xiaodian",
                "Address", "天河路1号", "Email", "xiaodian@example.com", "ProvinceName", "广东省", "Province", "440000", "CategoryName", "女装", "CategoryCode", "C10",
                "ProceducelineCodeName", "女装馆", "ProceducelineCode", "PL01", "BusiownerName", "个人", "ShopTypeName", "专卖店", "KindName", "品牌商",
                "TradeApplyer", "王小店", "BrandName", "小店", "BrandPosition", "针织开衫与连衣裙"};
        for (int i = 0; i < typed.length; i += 2) draft.putString(typed[i], typed[i + 1]);
        // Each picture is saved as its URL on the server.
        for (String pic : new String[]{"IDcardOne", "IDcardTwo", "UseCertiOne", "AuthorizationOne", "TradeCertiOne"}) draft.putString(pic, shop.server().url() + "/img/apply/" + pic + ".jpg");
        // commit() writes synchronously, so the draft is in place before the app starts.
        draft.commit();
        Activity entry = tab4Item("M0003", "店铺申请");
        waitFor(entry, "您还没有申请店铺");
        Activity form = tapAndNext(entry, withText(entry.getWindow().getDecorView(), "申请开店"));
        // The form opens filled from the draft.
        waitFor(form, "小店女装", "天河路1号");
        tap(withText(form.getWindow().getDecorView(), "下一步"));
        waitFor(form, "上传身份证正反面");
        tap(withText(form.getWindow().getDecorView(), "下一步"));
        // 品牌定位 shows because the draft's kind is 品牌商, with the brand position typed.
        waitFor(form, "品牌定位", "针织开衫与连衣裙");
        tap(form.findViewById(R.id.cb_service_provision));
        tap(withText(form.getWindow().getDecorView(), "提交"));
        waitFor(form, t -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.show_info) != null);
        // The brand goes in the first entry of the form's BusiBrand.
        JsonObject brand = entry("shopApplies", "cuscode", "M0003").getAsJsonObject("form").getAsJsonArray("BusiBrand").get(0).getAsJsonObject();
        assertEquals("小店 针织开衫与连衣裙", brand.get("BrandName").getAsString() + " " + brand.get("BrandPosition").getAsString());
    }


    @Test
    public void shopPagesAreListedAndAPictureModuleIsSavedOnItsPage() throws Exception {
        Activity pages = shopPages("首页");
        List<String> texts = waitFor(pages, "店铺首页", "夏季上新");
        // Each page's name is followed by its state, 未发布.
        assertEquals(Arrays.asList("未发布", "未发布"), Arrays.asList(after(texts, "店铺首页"), after(texts, "夏季上新")));
        tap(withText(pages.getWindow().getDecorView(), "夏季上新"));
        // A disabled page only toasts and opens nothing.
        assertEquals("该页面已停用，无法编辑", ShadowToast.getTextOfLatestToast());
        Activity editor = tapAndNext(pages, withText(pages.getWindow().getDecorView(), "店铺首页"));
        // The editor gets the page's code through CODE_PAGE.
        assertEquals("S01-home", editor.getIntent().getStringExtra(ShopDecorationActivityV2.CODE_PAGE));

        // the page's empty picture module, in its editor as the page editor opens it
        SinglePicActivity picture = Robolectric.buildActivity(SinglePicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SinglePicActivity.class).putExtra(Mbs8ModuleEditActivity.CONTENT_CODE, "C-PG01-3")).setup().get();
        // The module has loaded once mList has children.
        waitFor(picture, t -> picture.mList.getChildCount() > 0);
        type((EditText) picture.mList.getChildAt(1), "http://img.example/summer.jpg");
        type((EditText) picture.mList.getChildAt(3), "640");
        // 选择链接 opens the link picker.
        Activity links = tapAndNext(picture, withText(picture.getWindow().getDecorView(), "选择链接"));   // its link, a page of the store
        waitFor(links, "店铺页面", "专题页面", "商品");
        tap(links.findViewById(R.id.top_bar_tv_right));
        // Confirming with nothing picked only toasts.
        assertEquals("你还没有选择数据呢~", ShadowToast.getTextOfLatestToast());
        Activity topics = tapAndNext(links, withText(links.getWindow().getDecorView(), "专题页面"));
        texts = waitFor(topics, "春季专题");
        // The topic pages leave out the store's home page.
        assertFalse(texts.toString(), has(texts, "店铺首页"));
        tap(withText(topics.getWindow().getDecorView(), "春季专题"));
        // The topic pick returns to the link picker, whose confirm then returns to the picture
        // module.
        giveResult(links, topics);
        tap(links.findViewById(R.id.top_bar_tv_right));
        giveResult(picture, links);
        tap(withText(picture.getWindow().getDecorView(), "保存"));
        // The module editor finishes once saved.
        waitFor(picture, t -> picture.isFinishing());
        // The content code's last number counts modules from 1, so C-PG01-3 is modules[2].
        JsonObject saved = entry("decorationPages", "code", "PG01").getAsJsonArray("modules").get(2).getAsJsonObject().getAsJsonObject("image");
        assertEquals("http://img.example/summer.jpg", saved.get("Url").getAsString());
        assertEquals(640, saved.get("Width").getAsInt());
        // The link is saved with its page type and the topic's URL.
        assertEquals("7 S01-spring", saved.getAsJsonObject("Action").get("PageType").getAsInt() + " " + saved.getAsJsonObject("Action").get("Url").getAsString());
    }

    @Test
    public void aShopSignCarouselBottomMenuAndPictureTemplateAreSavedInTheirEditorsAndShownOnTheirPage() throws Exception {
        ShopStrokesActivity sign = editor(ShopStrokesActivity.class, "C-PG03-1");   // the shop sign (001), never saved
        type((EditText) sign.mList.getChildAt(1), "http://img.example/sign.jpg");
        tap(withText(sign.getWindow().getDecorView(), "保存"));
        // Saving before the size only toasts.
        assertEquals("请先编辑！", ShadowToast.getTextOfLatestToast());   // no size yet
        type((EditText) sign.mList.getChildAt(3), "720");
        type((EditText) sign.mList.getChildAt(5), "200");
        tap(withText(sign.getWindow().getDecorView(), "保存"));
        // Saving with a URL and a size finishes the editor.
        waitFor(sign, t -> sign.isFinishing());
        ShopStrokesActivity signAgain = editor(ShopStrokesActivity.class, "C-PG03-1");
        // A fresh editor reads the sign's URL back from the server.
        assertEquals("http://img.example/sign.jpg", ((EditText) signAgain.mList.getChildAt(1)).getText().toString());

        for (String pic : new String[]{"http://img.example/slide1.jpg", "http://img.example/slide2.jpg"}) {   // the carousel (003), a picture each time
            PicCircleActivity carousel = editor(PicCircleActivity.class, "C-PG03-2");
            type((EditText) carousel.mList.getChildAt(1), "720");
            type((EditText) carousel.mList.getChildAt(3), "360");
            // The last child is the field for the new slide's picture.
            type((EditText) carousel.mList.getChildAt(carousel.mList.getChildCount() - 1), pic);
            tap(withText(carousel.getWindow().getDecorView(), "保存"));
            waitFor(carousel, t -> carousel.isFinishing());
        }
        for (String name : new String[]{"上新", "热卖"}) {   // the bottom menu (002), a menu each time
            BottomMenuEditActivity menu = editor(BottomMenuEditActivity.class, "C-PG03-4");
            // The last child is the field for the new menu's name.
            type((EditText) menu.mList.getChildAt(menu.mList.getChildCount() - 1), name);
            tap(withText(menu.getWindow().getDecorView(), "保存"));
            waitFor(menu, t -> menu.isFinishing());
        }
        SinglePicHotTemplateActivity template = editor(SinglePicHotTemplateActivity.class, "C-PG03-8");   // the picture template (050): a picture, a text
        type((EditText) template.mList.getChildAt(1), "http://img.example/template.jpg");
        type((EditText) template.mList.getChildAt(3), "春季上新");
        tap(withText(template.getWindow().getDecorView(), "保存"));
        waitFor(template, t -> template.isFinishing());
        com.google.gson.JsonArray modules = entry("decorationPages", "code", "PG03").getAsJsonArray("modules");
        // Each save of the carousel added a slide, so two in all.
        assertEquals(2, modules.get(1).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("Detail").size());
        // The second menu is 热卖.
        assertEquals("热卖", modules.get(3).getAsJsonObject().getAsJsonArray("data").get(1).getAsJsonObject().get("Text").getAsString());

        Activity page = shopPage("专题", "春季专题", "上新", "热卖");   // the page shows them
        // The page's ListAdapter holds the modules, whatever is on screen.
        android.widget.ListAdapter rows = ((android.widget.ListView) page.findViewById(android.R.id.list)).getAdapter();
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows that are not modules are skipped.
            if (!(rows.getItem(i) instanceof com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule)) continue;
            com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule m = (com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule) rows.getItem(i);
            if (m.mSpecialData != null) pictures.add(m.mSpecialData.ImgUrl);
            if (m.mCarouselData != null) for (com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselDataImgData d : m.mCarouselData.Detail) pictures.add(d.ImgUrl);
            // A template detail of DetailedType 1 is text and counted by its text; the others by
            // their picture.
            if (m.mMbs8TemplateData != null) for (com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail d : m.mMbs8TemplateData.Detailed) pictures.add(d.DetailedType == 1 ? d.Text : d.ImgUrl);
        }
        // The sign, the two slides and the template show in page order.
        assertEquals(Arrays.asList("http://img.example/sign.jpg", "http://img.example/slide1.jpg", "http://img.example/slide2.jpg",
                "http://img.example/template.jpg", "春季上新"), pictures);
    }

    @Test
    public void aBottomMenuSavesEachSubMenuWithItsOwnLink() throws Exception {
        JsonObject module = entry("decorationPages", "code", "PG03").getAsJsonArray("modules").get(3).getAsJsonObject();   // the bottom menu (002), saved with a menu of three sub-menus
        String subs = "";
        for (String page : new String[]{"S01-home", "S01-spring", "S01-summer"}) {
            // Each sub-menu gets its own page as name and link.
            subs += (subs.isEmpty() ? "" : ",") + "{\"Text\":\"" + page + "\",\"Action\":{\"PageType\":1,\"Url\":\"" + page + "\"}}";
        }
        // The module's data is replaced before the editor loads it.
        module.add("data", com.google.gson.JsonParser.parseString("[{\"Text\":\"逛逛\",\"Action\":{\"PageType\":1,\"Url\":\"S01-home\"},\"TwoMenusList\":[" + subs + "]}]"));
        BottomMenuEditActivity menu = editor(BottomMenuEditActivity.class, "C-PG03-4");
        // Saving with no edits must send each sub-menu's link as loaded.
        tap(withText(menu.getWindow().getDecorView(), "保存"));
        waitFor(menu, t -> menu.isFinishing());
        JsonArray saved = module.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("TwoMenusList");
        List<String> links = new ArrayList<>();
        for (int i = 0; i < saved.size(); i++) links.add(saved.get(i).getAsJsonObject().getAsJsonObject("Action").get("Url").getAsString());
        // The three links stay in order, each with its own page.
        assertEquals(Arrays.asList("S01-home", "S01-spring", "S01-summer"), links);
    }

    @Test
    public void tabsHotPicturesAndASmartListAreSavedInTheirEditorsAndShownOnTheirPage() throws Exception {
        TabNavigationEditActivity tabs = editor(TabNavigationEditActivity.class, "C-PG03-3");   // the tab navigation (015), one tab
        type((EditText) tabs.mList.getChildAt(1), "当季");
        tap(withText(tabs.getWindow().getDecorView(), "保存"));
        waitFor(tabs, t -> tabs.isFinishing());
        SinglePicHotAreaActivity hot = editor(SinglePicHotAreaActivity.class, "C-PG03-5");   // the picture with hot areas (005)
        type((EditText) hot.mList.getChildAt(1), "http://img.example/hot.jpg");
        type((EditText) hot.mList.getChildAt(3), "720");
        type((EditText) hot.mList.getChildAt(5), "400");
        tap(withText(hot.getWindow().getDecorView(), "保存"));
        waitFor(hot, t -> hot.isFinishing());
        PicCircleHotActivity slides = editor(PicCircleHotActivity.class, "C-PG03-6");   // the carousel with hot areas (008)
        // Children 1, 3, 7 and 9 take the sizes, and child 5 the slide's picture.
        for (int[] f : new int[][]{{1, 720}, {3, 360}, {7, 720}, {9, 360}}) type((EditText) slides.mList.getChildAt(f[0]), String.valueOf(f[1]));
        type((EditText) slides.mList.getChildAt(5), "http://img.example/slide-hot.jpg");
        tap(withText(slides.getWindow().getDecorView(), "保存"));
        waitFor(slides, t -> slides.isFinishing());
        IntelligenceListGoodsEditActivity smart = editor(IntelligenceListGoodsEditActivity.class, "C-PG03-7");   // the smart list (051)
        // A keyword, a low price of 500, a high of 100, and two counts.
        for (String[] f : new String[][]{{"1", "衫"}, {"3", "500"}, {"5", "100"}, {"7", "2"}, {"9", "2"}}) type((EditText) smart.mList.getChildAt(Integer.parseInt(f[0])), f[1]);
        tap(withText(smart.getWindow().getDecorView(), "保存"));
        // A high price below the low price only toasts.
        assertEquals("最高价不能低于最低价", ShadowToast.getTextOfLatestToast());
        type((EditText) smart.mList.getChildAt(3), "0");
        // Zero for both prices passes the check.
        type((EditText) smart.mList.getChildAt(5), "0");
        tap(withText(smart.getWindow().getDecorView(), "保存"));
        waitFor(smart, t -> smart.isFinishing());
        IntelligenceListGoodsEditActivity smartAgain = editor(IntelligenceListGoodsEditActivity.class, "C-PG03-7");
        // A fresh editor reads the keyword back.
        assertEquals("衫", ((EditText) smartAgain.mList.getChildAt(1)).getText().toString());
        // The tab navigation is modules[2], C-PG03-3.
        assertEquals("当季", entry("decorationPages", "code", "PG03").getAsJsonArray("modules").get(2).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("TabName").getAsString());

        Activity page = shopPage("专题", "春季专题", "当季");   // the page shows them
        android.widget.ListAdapter rows = ((android.widget.ListView) page.findViewById(android.R.id.list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (!(rows.getItem(i) instanceof com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule)) continue;
            com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule m = (com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule) rows.getItem(i);
            if (m.mSpecialData != null) shown.add(m.mSpecialData.ImgUrl);
            if (m.mLunBoZhuanTiData != null) shown.add(m.mLunBoZhuanTiData.Detail.get(0).ImgUrl);
            if (m.mIntelligencePromoteData != null) for (com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromotProductItem p : m.mIntelligencePromoteData.AutoRecommendItem) shown.add(p.StyleCode);
        }
        // The hot picture, the hot slide, and the smart list's two styles, in page order.
        assertEquals(Arrays.asList("http://img.example/hot.jpg", "http://img.example/slide-hot.jpg", "P1002", "P1001"), shown);
    }

    /** The shop's pages of kind (首页, 专题 ...), as the seller centre's 店铺装修 lists them. */
    private Activity shopPages(String kind) throws Exception {
        Activity home = dashboard();
        waitFor(home, "店铺装修");
        // 店铺装修 opens the kinds of pages.
        Activity kinds = tapAndNext(home, withText(home.findViewById(R.id.gridview_column_item), "店铺装修"));
        // The kind's page list opens.
        return tapAndNext(kinds, withText(kinds.getWindow().getDecorView(), kind));
    }

    /** The editor of the page named name among the pages of kind, once it shows texts. */
    private Activity shopPage(String kind, String name, String... texts) throws Exception {
        Activity pages = shopPages(kind);
        // Waiting for the name lets the list load before the tap.
        waitFor(pages, name);
        Activity page = tapAndNext(pages, withText(pages.getWindow().getDecorView(), name));
        waitFor(page, texts);
        return page;
    }

    /** A module's editor as the page editor opens it, once it has loaded the module. */
    private static <T extends Mbs8ModuleEditActivity> T editor(Class<T> cls, String content) throws Exception {
        T e = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(Mbs8ModuleEditActivity.CONTENT_CODE, content)).setup().get();
        // The module has loaded once mList has children.
        waitFor(e, t -> e.mList.getChildCount() > 0);
        return e;
    }

    @Test
    public void aProductListModuleIsAddedToAPageFilledShownThereAndPublished() throws Exception {
        Activity page = shopPage("首页", "店铺首页", "模块名称:商品列表");
        tap(page.findViewById(R.id.layout_shop_dec_tips_ly_two));   // a page's first-use tip, closed by a tap
        assertFalse(page.findViewById(R.id.layout_shop_dec_tips_ly).isShown());
        // Tapping a module's name opens a dialog of actions.
        tap(withText(page.getWindow().getDecorView(), "模块名称:商品列表"));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加模块"));
        // 添加模块 starts the module grid, which next() builds.
        Activity modules = next(page);
        android.widget.GridView grid = modules.findViewById(R.id.id_gv_content);
        waitFor(modules, "轮播图", "商品列表");
        // The tap is confined to the grid's icon.
        tap(withText(grid, "商品列表"));   // the product list module's icon
        giveResult(page, modules);
        // The page opens the added module's editor, which next() builds.
        ListGoodsEditActivity editor = (ListGoodsEditActivity) next(page);   // the added module opens in its editor
        waitFor(editor, "款号（逗号分隔）");
        // The full-width comma still splits, as the toast naming P3001 shows.
        type((EditText) editor.mList.getChildAt(3), "P1001，P3001");   // P3001 is another store's
        tap(withText(editor.getWindow().getDecorView(), "保存"));
        // The unknown style keeps the editor open.
        waitFor(editor, t -> "本店没有款号P3001".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        type((EditText) editor.mList.getChildAt(3), "P1001,P1002");
        tap(withText(editor.getWindow().getDecorView(), "保存"));
        waitFor(editor, t -> editor.isFinishing());
        giveResult(page, editor);
        // The page shows both styles' prices once handed the editor's result.
        waitFor(page, "￥199.0", "￥399.0");
        ((android.widget.ListView) page.findViewById(android.R.id.list)).setSelection(4);   // scrolled to the added module's row
        // Scrolled to the module's row, the styles' names show.
        waitFor(page, "亚麻长袖衬衫", "羊毛针织开衫");
        // Saving a module alone leaves the page unpublished.
        assertEquals(0, entry("decorationPages", "code", "PG01").get("published").getAsInt());
        // save publishes the page and finishes the editor.
        tap(page.findViewById(R.id.save));
        waitFor(page, t -> page.isFinishing());
        assertEquals(1, entry("decorationPages", "code", "PG01").get("published").getAsInt());
    }

    @Test
    public void aPageIsPreviewedAsEditedAndOncePublishedIsWhatTheShopShows() throws Exception {
        Activity pages = shopPages("首页");
        waitFor(pages, "店铺首页");
        SinglePicActivity picture = editor(SinglePicActivity.class, "C-PG01-3");   // the page's empty picture module, as the page editor opens it
        type((EditText) picture.mList.getChildAt(1), "http://img.example/summer.jpg");
        type((EditText) picture.mList.getChildAt(3), "640");
        type((EditText) picture.mList.getChildAt(5), "320");
        tap(withText(picture.getWindow().getDecorView(), "保存"));
        waitFor(picture, t -> picture.isFinishing());
        // Saving the module does not publish the page.
        assertEquals(0, entry("decorationPages", "code", "PG01").get("published").getAsInt());

        // 预览 in the page's row opens the preview.
        Activity preview = tapAndNext(pages, inRow(pages, "店铺首页", "预览"));
        waitFor(preview, t -> pictures(preview).size() == 2);
        // The preview shows the edited page, the new picture included.
        assertEquals(Arrays.asList("/img/decorate/spring.jpg", "http://img.example/summer.jpg"), pictures(preview));

        Activity unpublished = StoreJobsTest.link(com.belrotec.utils.HomePageActionUtil.ACTION_Shop, "S01", com.belrotec.android.activity.shopping.ShopV2Activity.class);
        // Before publishing, the shop shows its products, not the page.
        waitFor(unpublished, "亚麻长袖衬衫");   // a shopper sees the store's products, not the page
        assertFalse(pictures(unpublished).contains("http://img.example/summer.jpg"));

        Activity editor = tapAndNext(pages, withText(pages.getWindow().getDecorView(), "店铺首页"));
        waitFor(editor, "模块名称:商品列表");
        tap(editor.findViewById(R.id.save));   // published
        waitFor(editor, t -> editor.isFinishing());
        // After publishing, the shop shows the page.
        Activity shopPage = StoreJobsTest.link(com.belrotec.utils.HomePageActionUtil.ACTION_Shop, "S01", com.belrotec.android.activity.shopping.ShopV2Activity.class);
        waitFor(shopPage, t -> pictures(shopPage).size() == 2);
        assertEquals(Arrays.asList("/img/decorate/spring.jpg", "http://img.example/summer.jpg"), pictures(shopPage));
    }

    /** The addresses (paths on the stand-in) of the pictures that show on a decorated page, as its list is scrolled through. */
    private static List<String> pictures(Activity a) {
        List<String> out = new ArrayList<>();
        android.widget.ListView list = a.findViewById(android.R.id.list);
        // The list check lets a screen without a list return nothing.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Selecting each row brings it on screen, since shown() keeps only what shows.
            list.setSelection(i);
            for (View v : shown(a.getWindow().getDecorView())) {
                // Only views tagged with ImgData count as pictures.
                if (!(v.getTag() instanceof com.belrotec.android.entity.homepage.ImgData)) continue;
                // The local server's scheme, host and port are stripped, so the asserts compare
                // paths.
                String url = ((com.belrotec.android.entity.homepage.ImgData) v.getTag()).Url.replaceFirst("^http://127\\.0\\.0\\.1:\\d+", "");
                // Each picture is kept at its first appearance, in page order.
                if (!out.contains(url)) out.add(url);
            }
        }
        return out;
    }

    @Test
    public void aShopPageTakesTheModulesOfTheTemplateChosen() throws Exception {
        Activity page = shopPage("首页", "店铺首页", "模块名称:商品列表");
        tap(page.findViewById(R.id.iv_more));
        // 使用自定义模板 in the more menu opens the templates.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "使用自定义模板"));
        Activity templates = next(page);
        android.support.v4.view.ViewPager pager = templates.findViewById(R.id.id_vp_content);
        waitFor(templates, t -> pager.getAdapter().getCount() == 2);   // the custom pages' two, not the shop's
        // The second template's page is index 1.
        pager.setCurrentItem(1);   // swiped to the second
        // id_btn_create applies the template shown.
        tap(templates.findViewById(R.id.id_btn_create));
        giveResult(page, templates);
        // The wait polls the catalogue until the page has three modules.
        waitFor(page, t -> entry("decorationPages", "code", "PG01").getAsJsonArray("modules").size() == 3);
        List<String> texts = waitFor(page, t -> has(t, "模块名称:轮播图"));
        // The template's modules show, with two product lists and no single picture.
        assertEquals(2, texts.stream().filter(x -> x.equals("模块名称:商品列表")).count());
        assertFalse(texts.toString(), has(texts, "模块名称:单图"));
    }

    // ---- helpers ----

    /** Types text into a field as a user does: the field takes the focus, then the text. */
    static void type(EditText field, String text) {
        // The tap gives the field focus listeners a chance to run.
        AppStartTest.tap(field);
        field.requestFocus();
        // Robolectric's activity reports the focus that its shadow is told of
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        // The text is set after the focus, as a user types.
        field.setText(text);
    }

    private JsonObject product(String code) {
        // Products are looked up by their styleCode.
        return entry("products", "styleCode", code);
    }

    /** The control with text control (null: the first that takes a click) in the list row that shows rowText. */
    static View inRow(Activity a, String rowText, String control) {
        View row = null;
        for (View v : shown(a.getWindow().getDecorView())) {
            // The row is the first TextView in tree order whose text contains rowText, a partial
            // match.
            if (row == null && v instanceof TextView && ((TextView) v).getText().toString().contains(rowText)) row = v;
        }
        // The message lists what is on the screen when no row matches.
        assertTrue("no row " + rowText + " in " + onScreen(a), row != null);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // withText() matches exactly inside the row, and null goes on to tap(), which fails.
        if (control != null) return withText(row, control);
        // shown(row) starts with the row itself, so a clickable row is returned before its
        // children.
        for (View v : shown(row)) if (v.hasOnClickListeners()) return v;
        return null;
    }

    private JsonObject order(String code) {
        return entry("orders", "code", code);
    }

    /** A return service of the ware of the order that its buyer applied for (as AfterSaleApi keeps it), waiting for its check. */
    private void returnAsked(String orderCode, String ware) {
        // The services list is created when the catalogue has none.
        if (!shop.state().catalogue.has("services")) shop.state().catalogue.add("services", new com.google.gson.JsonArray());
        // The code is always SV0001, the status 待审核 and the refund ORIGINAL.
        shop.state().catalogue.getAsJsonArray("services").add(com.google.gson.JsonParser.parseString("{\"code\":\"SV0001\",\"order\":\"" + orderCode
                + "\",\"cuscode\":\"" + order(orderCode).get("cuscode").getAsString() + "\",\"billType\":1,\"status\":\"待审核\",\"isDoor\":0,"
                + "\"refundCon\":\"ORIGINAL\",\"lines\":[{\"ware\":\"" + ware + "\",\"qty\":1,\"reason\":\"尺码偏大\",\"reasonCode\":\"R21\"}],"
                + "\"created\":\"2024-05-03 09:00:00\",\"transferName\":\"\",\"transferNum\":\"\"}"));
    }

    /** The entry of a catalogue list whose key has that value. */
    private JsonObject entry(String list, String key, String value) {
        // A scan in list order returns the first entry that matches.
        for (com.google.gson.JsonElement o : shop.state().catalogue.getAsJsonArray(list)) {
            // Every entry must have the key, or getAsString() on null throws.
            if (o.getAsJsonObject().get(key).getAsString().equals(value)) return o.getAsJsonObject();
        }
        // No match gives null.
        return null;
    }

    /** Signs M0001 in, opens tab 4 and taps 卖家中心: the seller centre's dashboard. */
    private Activity dashboard() throws Exception {
        // M0001 is the seller of store S01.
        return tab4Item("M0001", "卖家中心");
    }

    private Activity tab4Item(String member, String item) throws Exception {
        // The server takes SESSION followed by the member's code as that member's session.
        shop.state().sessions.put("SESSION" + member, member);
        // The same string under u_cusdes signs the app in as the member.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("u_cuscode", member).putString("u_cusdes", "SESSION" + member)
                .putString("username", entry("members", "cuscode", member).get("name").getAsString()).commit();
        Activity main = AppStartTest.startApp();
        // Six seconds of looper time let the app's start run its course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        // MainActivityGroup hosts its tabs in a LocalActivityManager, whose current one is the
        // user centre.
        Activity centre = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        waitFor(centre, item, "(" + member + ")");   // some items take no tap before the member's profile came
        // The tap is confined to the centre's grid.
        return tapAndNext(centre, withText(centre.findViewById(R.id.user_item_gridview), item));
    }

    /** Taps a view of from and builds the activity that the tap started. */
    /** The page that the terms screen, opened by a tap on text, loads. */
    private static String terms(Activity from, String text) throws Exception {
        // The terms screen opens from the text.
        Activity terms = tapAndNext(from, withText(from.getWindow().getDecorView(), text));
        // MemberCentreJobsTest.webPage() reads what the WebView loaded.
        return com.belrotec.android.activity.member.MemberCentreJobsTest.webPage(terms.findViewById(R.id.webview_provision));
    }

    static Activity tapAndNext(Activity from, View v) {
        // The tap must start an activity, or next() fails.
        tap(v);
        return next(from);
    }

    /** The activity that from started last, built from its Intent. */
    static Activity next(Activity from) {
        // getNextStartedActivity() takes the Intent off the shadow's queue, so each one is built
        // once.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Polling idles the looper 100 ms at a time, up to 20 seconds of real time.
        for (long end = System.currentTimeMillis() + 20_000; i == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            i = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("nothing started", i != null);
        try {
            // setup() takes the activity through create, start and resume.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            // A class not found fails the test.
            throw new AssertionError(e);
        }
    }

    /** Hands the result that child finished with to the activity that started it. */
    static void giveResult(Activity parent, Activity child) {
        // The child must have finished.
        assertTrue(child.isFinishing());
        // The child's own Intent is the one its parent started for a result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A user's tap: on a list's or grid's row (the row holding view), else on the view; it must show, with a size. */
    static void tap(View view) {
        assertTrue("no such view", view != null);
        View row = view;
        // The walk stops at a clickable view or a row of an AdapterView.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            // A clickable view inside a row is tapped as itself, not as the row.
            if (row.hasOnClickListeners()) break;
            row = (View) row.getParent();
        }
        if (!(row.getParent() instanceof AdapterView)) {
            // Outside a row, the clickable view found is tapped, or else the view.
            AppStartTest.tap(row.hasOnClickListeners() ? row : view);
            return;
        }
        // shown() lays the row out so that it has a size.
        shown(view);
        // A tap on a row that does not show fails.
        assertTrue("a tap on a row that doesn't show: " + view, view.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The row's position comes from the list.
        int position = list.getPositionForView(row);
        // performItemClick() runs the list's item listener as a tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Waits until the screen shows all texts; the texts on the screen. */
    static List<String> waitFor(Activity a, String... texts) throws InterruptedException {
        // The predicate passes once every text is part of one shown.
        List<String> shown = waitFor(a, t -> Arrays.stream(texts).allMatch(x -> has(t, x)));
        // The message shows both what was read and what AppStartTest reads.
        assertTrue(shown + " / " + AppStartTest.screenTexts(a), Arrays.stream(texts).allMatch(x -> has(shown, x)));
        return shown;
    }

    /** Whether a text of texts holds part. */
    static boolean has(List<String> texts, String part) {
        // Matching parts, so 出售中(5) matches 出售中.
        return texts.stream().anyMatch(t -> t.contains(part));
    }

    static List<String> waitFor(Activity a, java.util.function.Predicate<List<String>> until) throws InterruptedException {
        // Twenty seconds of real time at most.
        long end = System.currentTimeMillis() + 20_000;
        List<String> shown = onScreen(a);
        while (!until.test(shown) && System.currentTimeMillis() < end) {
            // Idling 100 ms of looper time runs the queued work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Sleeping 20 ms lets background threads run in real time.
            Thread.sleep(20);
            shown = onScreen(a);
        }
        // On a timeout the last texts come back, and the caller asserts.
        return shown;
    }

    /** The texts of the activity's views that show on the screen (not a pager's other pages). */
    static List<String> onScreen(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : shown(a.getWindow().getDecorView())) {
            // Texts are trimmed, and blank ones skipped.
            if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.add(((TextView) v).getText().toString().trim());
        }
        return out;
    }

    /** The views under root (laid out at the screen's size) that lie on the screen, in tree order. */
    static List<View> shown(View root) {
        // as a frame would: the window measured, laid out and drawn (which runs scrolls) at the screen's size
        View top = root.getRootView();
        // The display's size in pixels.
        int w = top.getResources().getDisplayMetrics().widthPixels, h = top.getResources().getDisplayMetrics().heightPixels;
        // The window is measured at exactly the screen's size.
        top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, w, h);
        // Drawing runs scrolls and animations, so the views settle.
        top.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        List<View> out = new ArrayList<>();
        // The root starts at 0,0, since its own left and top are taken off.
        collect(root, new Rect(0, 0, root.getWidth(), root.getHeight()), -root.getLeft(), -root.getTop(), out);
        return out;
    }

    private static void collect(View v, Rect clip, int x, int y, List<View> out) {
        // The view's rectangle in the root's coordinates.
        Rect r = new Rect(x + v.getLeft(), y + v.getTop(), x + v.getRight(), y + v.getBottom());
        // A view that is not visible or is off its clip is dropped with its children.
        if (v.getVisibility() != View.VISIBLE || !r.intersect(clip)) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are clipped by the parent's visible part, and the parent's scroll
                // shifts them.
                collect(((ViewGroup) v).getChildAt(i), r, x + v.getLeft() - v.getScrollX(), y + v.getTop() - v.getScrollY(), out);
            }
        }
    }

    /** The view on the screen under root whose text is text. */
    static View withText(View root, String text) {
        for (View v : shown(root)) {
            // Texts are trimmed and must match exactly.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        }
        // No match gives null.
        return null;
    }
}
