/*
 * Robolectric tests of the order and after-sales jobs reached from the personal centre, built on
 * the static helpers of ShoppingJobsTest for starting, tapping, waiting and reading screens. Each
 * test edits the JSON catalogue in shop.state() (orders, members, services) before opening a
 * screen, because screens read it when they load. After the app's requests, the same objects are
 * read back: order status, balance movements, coupons, comments, growth records and service lines.
 * order(), member() and givenBack() look up that shared state. returnApplied() and
 * returnOneOfGiftOrder() set up or drive a return, and several tests build on them.
 */
package com.belrotec.android.activity.member;

import static com.belrotec.android.activity.shopping.ShoppingJobsTest.dialogShown;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.next;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.nextIntent;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.popup;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.startSignedIn;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.tapText;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.until;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.shown;
import static com.belrotec.android.activity.shopping.ShoppingJobsTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.MembersClub.ClubJobsTest;
import com.belrotec.android.activity.shopping.ShoppingJobsTest;
import com.belrotec.server.PromoteApi;
import com.belrotec.server.ShopState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 41-49 from the personal centre (tab 4) of the signed-in member M0001: orders and after-sales. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OrderJobsTest {

    /**
     * A fresh rule per test method, since JUnit builds a new instance of the class for each test.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * This is a linear scan of the orders array by its code field. It returns the live JsonObject,
     * so a caller's addProperty changes what the server will serve, and it returns null when no
     * order matches.
     */
    JsonObject order(String code) {
        for (JsonElement e : shop.state().catalogue.getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** Tab 4 of the started app, then its entry of the given id; the screen it opens. */
    Activity fromCentre(int entry) throws Exception {
        // The app starts signed in on the personal-centre tab; the tap on the given entry then
        // opens the screen that next() returns.
        Activity centre = startSignedIn(shop.state(), R.id.bottom_nav_usercenter, "林小雨(M0001)");
        AppStartTest.tap(centre.findViewById(entry));
        return next();
    }

    @Test
    public void myOrdersListEachStatusWithItsActions() throws Exception {
        Activity list = fromCentre(R.id.allOrder);
        String texts = waitShown(list, "SO2405060003");
        assertTrue(texts, texts.contains("订单号 SO2405010001") && texts.contains("待发货") && texts.contains("订单跟踪") && !texts.contains("地图"));   // no pick-up order
        assertTrue(texts, texts.contains("订单号 SO2404200002") && texts.contains("再次购买") && texts.contains("退换货"));
        AppStartTest.tap(list.findViewById(R.id.waitRece));
        // This first waits for the paid order to leave the list; otherwise waitShown on 物流查询 could
        // pass on the unfiltered list, which already shows that action.
        until(() -> !shown(list).contains("SO2405010001"));
        texts = waitShown(list, "物流查询");
        assertTrue(texts, texts.contains("订单号 SO2405060003") && !texts.contains("SO2404200002"));
    }

    @Test
    public void orderDetailShowsAddressWaresAmountsAndTrace() throws Exception {
        Activity list = fromCentre(R.id.allOrder);
        AppStartTest.waitForTexts(list, t -> t.contains("SO2405010001"), 20_000);
        tapText(list, "订单号 SO2405010001");
        Activity detail = next();
        List<String> texts = AppStartTest.waitForTexts(detail, t -> t.contains("订单编号"), 20_000);
        String all = String.join("\n", texts);
        assertTrue(all, all.contains("订单编号：SO2405010001") && all.contains("您的订单已付款，仓库正在备货"));
        // The tabs and newlines in the expected text are how the shown texts of one screen are
        // joined.
        assertTrue(all, all.contains("林小雨\t13800000001\n广东省广州市天河区天河路100号\t510620") && all.contains("由 旗舰店 发货的商品"));
        assertTrue(all, all.contains("亚麻长袖衬衫") && all.contains("羊毛针织开衫") && all.contains("共2件商品\t￥598.00") && all.contains("订单跟踪"));
        assertChatAbout(detail.findViewById(R.id.ll_contact_seller), "KF1001 旗舰店", "SO2405010001");
    }

    /** 联系客服 of an order's (or a product's) screen opens the chat with its store's customer service (targetId and title), handed the order (none). */
    public static void assertChatAbout(View contact, String service, String order) {
        // The static last conversation is cleared first, so a chat opened by an earlier test or
        // tap cannot satisfy the check.
        io.rong.imkit.RongIM.lastConversation = null;
        AppStartTest.tap(contact);
        android.os.Bundle chat = io.rong.imkit.RongIM.lastConversation;
        // The failure message carries the latest toast, which tells why the chat did not open.
        assertTrue("the chat opens, not " + ShadowToast.getTextOfLatestToast(), chat != null);
        // Comparing one joined string checks the target id, the title and the order code passed in
        // the ImBean extra together.
        assertEquals(service + " " + order, chat.getString("targetId") + " " + chat.getString("title") + " "
                + ((com.belrotec.activity.im.ImBean) chat.getSerializable("ImBean")).orderCode);
    }

    /** M0001's unpaid SO2405090009 (SO2405010001's lines) as the checkout writes it with coupon G01 (20) and cash of the balance, both taken from the member. */
    JsonObject placedWithCouponAndBalance(int cash) {
        // disAmt counts the coupon's 20 plus the cash. For example, cash 50 gives disAmt 70 and
        // leaves a balance of 0.00, and cash 10 gives 30 and leaves 40.00 of the 50.
        JsonObject placed = ShoppingJobsTest.placeUnpaid(shop.state(), "SO2405090009");
        placed.addProperty("disAmt", 20 + cash);
        placed.addProperty("cash", cash);
        placed.addProperty("coupon", "G01");
        // Locale.ROOT keeps the decimal point a dot whatever the default locale, so the balance
        // string compares as "50.00".
        member().addProperty("cashbal", String.format(java.util.Locale.ROOT, "%.2f", 50.0 - cash));
        // Removing the first card takes coupon G01 from the member, as if the order had used it;
        // later checks expect ["G01"] back.
        member().getAsJsonArray("cards").remove(0);
        return placed;
    }

    JsonObject member() {
        // This is the first member in the catalogue, which the tests treat as the signed-in M0001.
        return shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject();
    }

    /** The movements of the member's balance that gave back what an order used. */
    List<String> givenBack() {
        // Only movements whose cause is the order-cancel give-back are kept, each as "bill
        // amount", so the tests can count how many give-backs happened and for how much.
        List<String> back = new java.util.ArrayList<>();
        for (JsonElement e : shop.state().catalogue.getAsJsonArray("cashMovements"))
            if (e.getAsJsonObject().get("cause").getAsString().equals("订单取消返还")) back.add(e.getAsJsonObject().get("bill").getAsString() + " " + e.getAsJsonObject().get("amt").getAsString());
        return back;
    }

    @Test
    public void unpaidOrderIsCancelledThenBoughtAgain() throws Exception {
        // With cash 50 the member's balance is left at 0.00, so any balance after the cancel can
        // only have come back from the order.
        placedWithCouponAndBalance(50);
        Activity list = fromCentre(R.id.allOrder);
        AppStartTest.waitForTexts(list, t -> t.contains("SO2405090009"), 20_000);
        tapText(list, "订单号 SO2405090009");
        Activity detail = next();
        AppStartTest.waitForTexts(detail, t -> t.contains("取消订单"), 20_000);
        tapText(detail, "取消订单");
        tapText(popup(), "重复订购");
        tapText(popup(), "确定");
        // The test waits on the server's status rather than the screen, because the detail screen
        // finishes after cancelling.
        until(() -> "Closed".equals(order("SO2405090009").get("status").getAsString()));
        until(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertTrue(order("SO2405090009").toString(), order("SO2405090009").toString().contains("您取消了订单：重复订购"));
        // The whole 50.00 is back, the coupon is back in the cards, and there is exactly one
        // give-back movement of 50.00.
        assertEquals("50.00 [\"G01\"] [SO2405090009 50.00]", member().get("cashbal").getAsString() + " " + member().get("cards") + " " + givenBack());   // its balance and coupon back

        // the closed order offers 再次购买: its lines go into the cart
        AppStartTest.waitForTexts(list, t -> t.contains("已关闭"), 20_000);
        tapText(list, "订单号 SO2405090009");
        detail = next();
        AppStartTest.waitForTexts(detail, t -> t.contains("再次购买"), 20_000);
        tapText(detail, "再次购买");
        // Re-buying writes both of the order's lines into the member's cart; the test waits for
        // the cart to exist and hold two.
        until(() -> shop.state().carts.containsKey("M0001") && shop.state().carts.get("M0001").size() == 2);
        assertEquals(1, shop.state().carts.get("M0001").get("P100101M").qty);
        // After re-buying, the app opens the main screen group.
        assertEquals("com.belrotec.android.activity.product.MainActivityGroup", nextIntent().getComponent().getClassName());
    }

    @Test
    public void reEditedOrdersBalanceAndCouponServeTheNewOrderAndComeBackOnce() throws Exception {
        // With cash 10 the member has 40.00 left, so balance shown later as 50.00 means the
        // order's 10 was offered again.
        placedWithCouponAndBalance(10);
        Activity list = fromCentre(R.id.waitPay);
        waitShown(list, "订单号 SO2405090009");
        tapText(list, "订单号 SO2405090009");
        Activity detail = next();
        waitShown(detail, "修改订单");
        tapText(detail, "修改订单");
        // The re-edit asks for confirmation in a dialog, and 继续 opens the cart with the order's
        // lines.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        Activity cart = next();
        until(() -> cart.findViewById(R.id.submit2).hasOnClickListeners());   // 下一步 is live once the cart has loaded
        Activity settle = ShoppingJobsTest.settle(shop.state(), cart, "下一步", "需要支付金额：￥598.0");
        String texts = waitShown(settle, "您的账户余额：50.00", "您当前有1张礼券可使用");   // the re-edited order's balance and coupon are offered again
        assertTrue(texts, texts.contains("您的账户余额：50.00") && texts.contains("您当前有1张礼券可使用"));
        tapText(settle, "提交订单");
        // Submitting opens payment with the new order's code as an extra, and the old order's log
        // must name that code.
        String code = nextIntent().getStringExtra("orderCode");
        assertTrue(order("SO2405090009").toString(), order("SO2405090009").toString().contains("\"statusName\":\"已关闭\"") && order("SO2405090009").toString().contains("您修改了订单，新订单 " + code));
        // The balance is back at 50.00 and the coupon is back, but there is exactly one give-back
        // of 10.00 for the old order, so re-editing did not return it a second time.
        assertEquals("50.00 [\"G01\"] [SO2405090009 10.00]", member().get("cashbal").getAsString() + " " + member().get("cards") + " " + givenBack());
    }

    @Test
    public void shipmentIsTrackedFromTheList() throws Exception {
        Activity list = fromCentre(R.id.waitRece);
        AppStartTest.waitForTexts(list, t -> t.contains("物流查询"), 20_000);
        tapText(list, "物流查询");
        Activity trace = next();
        String texts = String.join("\n", AppStartTest.waitForTexts(trace, t -> t.contains("正在派送"), 20_000));
        // The trace screen shows the latest courier event and the waybill number.
        assertTrue(texts, texts.contains("快件已到达广州越秀营业点，正在派送") && texts.contains("SF1002003004"));
    }

    @Test
    public void finishedOrderWareIsReviewedOnce() throws Exception {
        Activity list = fromCentre(R.id.waitEvalute);
        waitShown(list, "去评价");
        tapText(list, "去评价");
        Activity review = next();
        String texts = waitShown(review, "儿童纯棉卫衣", "尺码感受", "卖家服务");
        assertTrue(texts, texts.contains("童装店") && texts.contains("提交评价"));
        // The 尺码感受 row opens a popup of size feelings, and the one picked then shows in that row.
        tapText(review, "尺码感受");
        until(() -> shown(popup()).contains("偏小"));
        tapText(popup(), "偏小");
        assertTrue(shown(review), shown(review).contains("偏小\n尺码感受"));
        EditText height = (EditText) review.findViewById(R.id.editText);
        height.setText("一米二");   // 身高 takes digits only
        ((EditText) review.findViewById(R.id.comment_content)).setText("卫衣很柔软，孩子喜欢");
        tapText(review, "提交评价");
        // Validation happens on submit: the non-digit height is rejected in a dialog that names
        // the field, and nothing is sent.
        until(() -> dialogShown().contains("身高"));
        assertTrue(dialogShown(), dialogShown().contains("身高\t填写有误,请检查后重新提交"));
        ShadowDialog.getLatestDialog().dismiss();
        height.setText("120");
        tapText(review, "提交评价");
        // Only the corrected height gets through; the screen finishes and a success toast follows.
        until(review::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonArray comments = shop.state().catalogue.getAsJsonArray("comments");
        // The newest comment is the last element of the comments array.
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("120", comment.get("height").getAsString());
        assertEquals("卫衣很柔软，孩子喜欢", comment.get("content").getAsString());
        assertEquals("P300106120", comment.get("ware").getAsString());
        assertEquals("偏小", comment.get("尺码感受").getAsString());
        assertEquals("Completed", order("SO2404200002").get("status").getAsString());   // its only ware is reviewed
        com.google.gson.JsonArray records = shop.state().catalogue.getAsJsonArray("growthRecords");
        JsonObject earned = records.get(records.size() - 1).getAsJsonObject();   // the review's 评价 growth
        assertEquals("M0001 评价 20 SO2404200002", earned.get("cuscode").getAsString() + " " + earned.get("name").getAsString() + " " + earned.get("value") + " " + earned.get("bill").getAsString());
        // The club screen of M0001 shows the growth total that includes the 20 earned by this
        // review.
        ClubJobsTest.await(ClubJobsTest.openItem(ClubJobsTest.tab4(shop, "M0001"), "会员俱乐部"), "成长值：140");
    }

    /** The old review screen of SO2404200002's P3001, signed in as M0001: its attribute list once its six rows are loaded. */
    private android.widget.ListView oldReviewList() throws Exception {
        // WriteCommentActivity is built directly with orderCode and styleCode extras. The method
        // then waits until the adapter holds all six attribute rows, since the rows come in after
        // setup.
        UserLoginActivityTest.signIn(shop.state());
        Activity review = org.robolectric.Robolectric.buildActivity(WriteCommentActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), WriteCommentActivity.class)
                .putExtra("orderCode", "SO2404200002").putExtra("styleCode", "P3001")).setup().get();
        android.widget.ListView attrs = review.findViewById(R.id.commentperportylist);
        until(() -> attrs.getCount() == 6);
        return attrs;
    }

    /** The old review screen: a size picked in the 尺码感受 row of the scrolled attribute list shows in that row. */
    @Test
    public void sizePickedInTheScrolledReviewListShowsInItsRow() throws Exception {
        android.widget.ListView attrs = oldReviewList();
        attrs.setSelection(1);   // 商品评分 scrolled away
        until(() -> attrs.getFirstVisiblePosition() == 1);
        // After scrolling by one, child 0 is the first visible row, which is position 1, the 尺码感受
        // row.
        View size = attrs.getChildAt(0);
        AppStartTest.tap(size.findViewById(R.id.sizerelate));
        // Item 1 of the size dialog is expected to be 偏大.
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("偏大", ((android.widget.TextView) size.findViewById(R.id.propertyvalue)).getText().toString());
    }

    /** The old review screen: a height typed in the 身高 row stays there when the row is scrolled away and back. */
    @Test
    public void heightTypedInTheReviewListStaysWhenScrolledBack() throws Exception {
        android.widget.ListView attrs = oldReviewList();
        attrs.setSelection(2);   // 身高
        until(() -> attrs.getFirstVisiblePosition() == 2);
        ((EditText) attrs.getChildAt(0).findViewById(R.id.etcontent)).setText("170");
        attrs.setSelection(5);   // 身高 scrolled away
        // Waiting for more than 3 rather than exactly 5 accepts the list stopping short at its
        // end. All that matters is that the 身高 row leaves the screen, so its view can be recycled.
        until(() -> attrs.getFirstVisiblePosition() > 3);
        attrs.setSelection(2);   // and back
        until(() -> attrs.getFirstVisiblePosition() == 2);
        // The value must come back from the screen's own record of the row, not from a recycled
        // EditText.
        assertEquals("170", ((EditText) attrs.getChildAt(0).findViewById(R.id.etcontent)).getText().toString());
    }

    @Test
    public void paidOrderOffersItsBargain() throws Exception {
        Activity list = fromCentre(R.id.allOrder);
        waitShown(list, "订单号 SO2405010001");
        tapText(list, "订单号 SO2405010001");
        Activity detail = next();
        // The test waits until the gif view is in the layout and measured before tapping it.
        until(() -> detail.findViewById(R.id.order_detail_gifview) != null && detail.findViewById(R.id.order_detail_gifview).getHeight() > 0);
        AppStartTest.tap(detail.findViewById(R.id.order_detail_gifview));   // holds P1001, a bargain style
        Activity bargain = next();
        // The bargain screen shows the price and the helpers of the bargain.
        String texts = waitShown(bargain, "8.7元", "小北");
        assertTrue(texts, texts.contains("阿树") && texts.contains("帮你砍一刀"));
    }

    /** An open return of SO2404200002's 儿童纯棉卫衣, as RtnWare writes it. */
    void returnApplied() {
        // One line: a single piece of ware P300106120 with reason R22.
        JsonObject line = new JsonObject();
        line.addProperty("ware", "P300106120");
        line.addProperty("qty", 1);
        line.addProperty("reason", "尺码偏小");
        line.addProperty("reasonCode", "R22");
        JsonObject service = new JsonObject();
        // Each pair becomes a string property, giving a pending service SV0001 of order
        // SO2404200002 that still has no courier.
        for (String[] kv : new String[][]{{"code", "SV0001"}, {"order", "SO2404200002"}, {"cuscode", "M0001"}, {"status", "待审核"},
                {"refundCon", "ORIGINAL"}, {"created", "2024-04-25 10:00:00"}, {"transferName", ""}, {"transferNum", ""}}) service.addProperty(kv[0], kv[1]);
        // billType 1 is a return; the exchange application writes 2, as the exchange test asserts.
        service.addProperty("billType", 1);
        service.addProperty("isDoor", 0);
        service.add("lines", new com.google.gson.JsonArray());
        service.getAsJsonArray("lines").add(line);
        shop.state().catalogue.getAsJsonArray("services").add(service);
    }

    @Test
    public void returnIsAppliedFromTheOrderList() throws Exception {
        order("SO2404200002").getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("price", 99.0);   // a kit's pieces, paid 99 each
        order("SO2404200002").getAsJsonArray("lines").get(0).getAsJsonObject().add("offs", com.google.gson.JsonParser.parseString("{\"G02\":20}"));
        order("SO2404200002").addProperty("disAmt", 30);   // less a coupon of 20 and 10 of the balance, which is paid
        order("SO2404200002").addProperty("cash", 10);
        Activity list = fromCentre(R.id.allOrder);
        waitShown(list, "退换货");
        tapText(list, "退换货");
        Activity choice = next();
        assertEquals("SO2404200002", choice.getIntent().getStringExtra("orderCode"));
        tapText(choice, "退货申请");
        Activity apply = next();
        String texts = waitShown(apply, "儿童纯棉卫衣", "原路退回");
        // 178 plus the coupon deduction of 20 makes 198, which is two pieces at 99. The 10 paid
        // from the balance does not lower the refundable amount.
        assertTrue(texts, texts.contains("￥99.0") && texts.contains("可退金额：\n￥178.0\n礼券抵扣：\n￥20.0"));   // what was paid for them
        tapText(apply, "提交申请");   // no quantity chosen
        until(() -> dialogShown().contains("请选择退货商品"));
        assertTrue(dialogShown(), dialogShown().contains("请选择退货商品"));
        ShadowDialog.getLatestDialog().dismiss();
        // The + raises the quantity to return from 0 to 1, which the empty submit above lacked.
        tapText(apply, "+");
        tapText(apply, "退换原因");
        until(() -> shown(popup()).contains("尺码偏小"));
        tapText(popup(), "尺码偏小");
        Thread.sleep(2100);   // the screen takes a second tap after 2 s
        tapText(apply, "提交申请");
        until(() -> shop.state().catalogue.getAsJsonArray("services").size() == 1);
        // The message joins the dialog and the screen texts, to show what blocked the submit if
        // the count is wrong.
        assertEquals(dialogShown() + shown(apply), 1, shop.state().catalogue.getAsJsonArray("services").size());
        JsonObject service = shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject();
        assertEquals("SO2404200002", service.get("order").getAsString());
        // The line carries the price of 99.0 actually paid for the piece.
        assertEquals("[{\"ware\":\"P300106120\",\"qty\":1,\"reason\":\"尺码偏小\",\"reasonCode\":\"R22\",\"price\":99.0}]", service.get("lines").toString());
        until(() -> dialogShown().contains("提交成功！"));
        // The success dialog leads on to courier entry, and its intent carries the new service's
        // code.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "填写快递单号");
        assertEquals(service.get("code").getAsString(), nextIntent().getStringExtra("SvcCode"));
    }

    @Test
    public void returnOfAnOrderWithNoRefundWayListsItsWares() throws Exception {
        // Emptying refundCons leaves no refund way to offer, but the ware list must still show.
        shop.state().catalogue.getAsJsonObject("afterSale").add("refundCons", new com.google.gson.JsonArray());
        Activity list = fromCentre(R.id.allOrder);
        waitShown(list, "退换货");
        tapText(list, "退换货");
        tapText(next(), "退货申请");
        Activity apply = next();
        String texts = waitShown(apply, "儿童纯棉卫衣", "提交申请");
        assertTrue(texts, texts.contains("可退金额："));
    }

    /** The return of one 卫衣 of SO2404280008 (3 卫衣 and the gift of 满250赠儿童棉袜), from 退换货's list, submitted with its reason. */
    void returnOneOfGiftOrder(Activity records, String refund) throws Exception {
        // The row defaults to the 卫衣 line of three pieces, and the gift to the 棉袜.
        returnOneOfGiftOrder(records, "黄色 130 *3", "儿童纯棉卫衣", "儿童棉袜", refund);
    }

    /** The return of one ware of the order whose row in 退换货's list shows row, beside its gift; its screen shows the refunds; submitted with its reason. */
    void returnOneOfGiftOrder(Activity records, String row, String ware, String gift, String... refunds) throws Exception {
        waitShown(records, row);
        tapText(ShoppingJobsTest.around(records, row, 3), "退货申请");
        Activity apply = next();
        String texts = waitShown(apply, ware, gift);
        // The gift is labelled 赠品, and every expected refund text must appear.
        assertTrue(texts, texts.contains("赠品\n" + gift) && java.util.Arrays.stream(refunds).allMatch(texts::contains));
        // The ware's own row, so that + and its reason act on that ware and not on the gift.
        View shirt = ShoppingJobsTest.around(apply, ware, 3);
        tapText(shirt, "+");
        Thread.sleep(2100);   // the screen takes a tap 2 s after the last one, an earlier return's too
        tapText(apply, "提交申请");   // no reason chosen
        // The toast names the ware that still lacks a reason.
        until(() -> ("请选择 " + ware + " 的退货原因").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择 " + ware + " 的退货原因", ShadowToast.getTextOfLatestToast());
        tapText(shirt, "退换原因");
        until(() -> shown(popup()).contains("尺码偏小"));
        tapText(popup(), "尺码偏小");
        Thread.sleep(2100);   // the screen takes a second tap after 2 s
        tapText(apply, "提交申请");
    }

    @Test
    public void returnBelowAGiftPromotionsAmountAsksForItsGift() throws Exception {
        order("SO2404280008").addProperty("disAmt", 20);   // 满200减20, borne by the 卫衣, not by the gift
        order("SO2404280008").getAsJsonArray("lines").get(0).getAsJsonObject().add("offs", com.google.gson.JsonParser.parseString("{\"PM03\":20}"));
        Activity records = fromCentre(R.id.returnchange);
        // 367 + 20 = 387, which is three 卫衣 at 129.
        returnOneOfGiftOrder(records, "可退金额：\n￥367.0\n礼券抵扣：\n￥20.0");   // 2 卫衣 (258) still reach 250: no gift step
        until(() -> dialogShown().contains("提交成功！"));
        assertEquals("[{\"ware\":\"P300106130\",\"qty\":1,\"reason\":\"尺码偏小\",\"reasonCode\":\"R22\"}]",
                shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject().get("lines").toString());
        // The first return is already written as services[0]; dismissing the dialog lets the
        // second return start.
        ShadowDialog.getLatestDialog().dismiss();

        // The coupon's 20 is spread over three pieces, 6.67 each, so the two left carry 13.33: 258
        // − 13.33 = 244.67.
        returnOneOfGiftOrder(records, "可退金额：\n￥244.67\n礼券抵扣：\n￥13.33");   // 1 left (129): the gift is asked back
        Activity gift = next();
        String texts = waitShown(gift, "儿童棉袜", "￥29.0");
        assertTrue(texts, texts.contains("原订单已不满足相关赠品的配送条件"));
        // Still one service: the second return is not written until the gift screen submits.
        assertEquals(1, shop.state().catalogue.getAsJsonArray("services").size());
        // The first tap ticks 保留赠品.
        tapText(gift, "保留赠品");
        tapText(gift, "保留赠品");   // not kept: it goes back, with its reason
        // Unticked, the gift row asks for its own return reason.
        waitShown(gift, "退换原因");
        tapText(gift, "提交");   // the gift's reason not chosen yet
        until(() -> "请选择 儿童棉袜 的退货原因".equals(ShadowToast.getTextOfLatestToast()));
        tapText(gift, "退换原因");
        until(() -> shown(popup()).contains("尺码偏小"));
        tapText(popup(), "尺码偏小");
        tapText(gift, "提交");
        until(gift::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject service = shop.state().catalogue.getAsJsonArray("services").get(1).getAsJsonObject();
        // The 卫衣 and the gift go back together in one service, in that order.
        assertEquals("[{\"ware\":\"P300106130\",\"qty\":1,\"reason\":\"尺码偏小\",\"reasonCode\":\"R22\"},"
                + "{\"ware\":\"P300209S\",\"qty\":1,\"reason\":\"尺码偏小\",\"reasonCode\":\"R22\"}]", service.get("lines").toString());
    }

    @Test
    public void giftThatGoesBackTakesItsReasonUnticked() throws Exception {
        order("SO2404280008").getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("qty", 2);   // 2 卫衣 (258) and the gift of 满250
        Activity records = fromCentre(R.id.returnchange);
        // There is no coupon on the order, so the refundable amount is the full 258 of the two.
        returnOneOfGiftOrder(records, "黄色 130 *2", "儿童纯棉卫衣", "儿童棉袜", "可退金额：\n￥258.0");
        Activity gift = next();
        waitShown(gift, "儿童棉袜", "退换原因");   // not kept, as it opens: its reason is asked
        tapText(gift, "退换原因");
        until(() -> shown(popup()).contains("尺码偏小"));
        tapText(popup(), "尺码偏小");
        tapText(gift, "提交");
        until(gift::isFinishing);
        // The gift's line sits in the same, first service as the 卫衣.
        assertEquals("[{\"ware\":\"P300106130\",\"qty\":1,\"reason\":\"尺码偏小\",\"reasonCode\":\"R22\"},"
                + "{\"ware\":\"P300209S\",\"qty\":1,\"reason\":\"尺码偏小\",\"reasonCode\":\"R22\"}]",
                shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject().get("lines").toString());
    }

    @Test
    public void returnThatKeepsItsGiftIsRefundedLessTheGiftsWorth() throws Exception {
        order("SO2404280008").getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("qty", 2);   // 2 卫衣 (258) and the gift of 满250
        Activity records = fromCentre(R.id.returnchange);
        returnOneOfGiftOrder(records, "黄色 130 *2", "儿童纯棉卫衣", "儿童棉袜", "可退金额：\n￥258.0");
        Activity gift = next();
        waitShown(gift, "儿童棉袜", "￥29.0");
        tapText(gift, "保留赠品");   // kept: its worth is paid
        tapText(gift, "提交");
        until(gift::isFinishing);
        // The returns screen is opened again from the centre so its records list loads the new
        // service.
        Activity after = fromCentre(R.id.returnchange);
        tapText(after, "退换货记录");
        String texts = waitShown(after, "服务单号：SV0001");
        assertTrue(texts, texts.contains("交易金额：￥100.0"));   // 129 less the 棉袜's 29
    }

    @Test
    public void mixedBrandOrderRefundsEachLineWhatItPaidAndAsksItsGiftByItsBrands() throws Exception {
        // The member's cart is created if absent; a LinkedHashMap keeps the order in which the
        // lines were put.
        java.util.LinkedHashMap<String, ShopState.CartLine> cart = shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>());
        for (String ware : new String[]{"P100203L", "P20010432", "P600110F"}) cart.put(ware, new ShopState.CartLine());
        cart.values().forEach(l -> l.qty = 1);
        cart.get("P600110F").qty = 3;   // 327 of 素町's tote bag beside 658 of 北岸
        PromoteApi.chosen(shop.state(), "M0001").put("PM01", "");   // 满300减30 and 满500赠羊毛针织开衫, of 北岸, chosen in the cart
        PromoteApi.chosen(shop.state(), "M0001").put("PM02", "P100203M");
        Activity shopCart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(3)");
        // 658 + 327 − 30 = 955, the 满300减30 cut applying to 北岸 only.
        Activity settle = ShoppingJobsTest.settle(shop.state(), shopCart, "去结算(3)", "需要支付金额：￥955.0");
        ShoppingJobsTest.useCoupon(settle, "北岸满减券");
        // The coupon takes a further 20: 955 − 20 = 935.
        waitShown(settle, "您已使用20.0元礼券", "需要支付金额：￥935.0");
        tapText(settle, "提交订单");
        JsonObject placed = order(nextIntent().getStringExtra("orderCode"));
        placed.addProperty("status", "WaitRece");   // paid and sent
        // 368.68 + 30.32 = 399 and 239.32 + 19.68 = 259, which sum to 658. The 50 is split in
        // proportion, so 50 × 399 / 658 ≈ 30.32, while the bags show 327 and 0.0.
        Activity records = fromCentre(R.id.returnchange);
        returnOneOfGiftOrder(records, "米色 F *3", "修身休闲西裤", "羊毛针织开衫", "可退金额：\n￥368.68\n礼券抵扣：\n￥30.32",
                "可退金额：\n￥239.32\n礼券抵扣：\n￥19.68", "可退金额：\n￥327.0\n礼券抵扣：\n￥0.0");   // the cut (30) and the coupon (20) borne by 北岸's 658 only
        Activity gift = next();   // 399 of 北岸 left: 满500's gift is asked back, whatever the bags add
        String texts = waitShown(gift, "原订单已不满足相关赠品的配送条件", "羊毛针织开衫");
        assertTrue(texts, texts.contains("￥399.0"));
        // No service is written yet: the return waits for the gift screen's decision.
        assertEquals(0, shop.state().catalogue.getAsJsonArray("services").size());
    }

    @Test
    public void returnRecordsListWhatMayBeReturnedAndWhatWas() throws Exception {
        returnApplied();
        Activity records = fromCentre(R.id.returnchange);
        String texts = waitShown(records, "订单号 SO2405060003");
        assertTrue(texts, !texts.contains("SO2404200002"));   // its one 卫衣 is being returned
        tapText(records, "退换货记录");
        until(() -> shown(records).contains("服务单号：SV0001"));
        texts = shown(records);
        // The records tab lists the pending service with its ware and leaves out the orders that
        // may still be returned.
        assertTrue(texts, texts.contains("待审核") && texts.contains("儿童纯棉卫衣") && !texts.contains("SO2405060003"));
    }

    @Test
    public void anAgreedReturnShowsItsRefundInTheRecords() throws Exception {
        returnApplied();
        JsonObject service = shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject();
        service.addProperty("status", "已同意");   // as the seller's agreement leaves it, with the refund that it kept
        service.addProperty("refund", 129.0);
        Activity records = fromCentre(R.id.returnchange);
        tapText(records, "退换货记录");
        String texts = waitShown(records, "服务单号：SV0001");
        // An agreed service shows its stored refund amount.
        assertTrue(texts, texts.contains("已同意") && texts.contains("退款金额：￥129.0"));
    }

    @Test
    public void returnIsFollowedAndCancelled() throws Exception {
        Activity detail = appliedReturnsDetail();
        String texts = waitShown(detail, "SV0001", "儿童纯棉卫衣");
        // The detail of a pending service shows its status and the address to send the return to.
        assertTrue(texts, texts.contains("待审核") && texts.contains("地址：广东省广州市天河区售后路1号"));
        tapText(detail, "取消服务单");
        until(() -> "已取消".equals(shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject().get("status").getAsString()));
        until(detail::isFinishing);   // its only parcel is cancelled
        assertTrue(detail.isFinishing());
    }

    @Test
    public void exchangeIsAppliedFromTheOrderList() throws Exception {
        // The centre is started here instead of through fromCentre because the same centre is used
        // again to open the records.
        Activity centre = startSignedIn(shop.state(), R.id.bottom_nav_usercenter, "林小雨(M0001)");
        AppStartTest.tap(centre.findViewById(R.id.allOrder));
        Activity list = next();
        waitShown(list, "退换货");
        tapText(list, "退换货");
        tapText(next(), "换货处理");
        Activity apply = next();
        waitShown(apply, "儿童纯棉卫衣", "130");
        tapText(apply, "+");
        tapText(apply, "换货原因");
        until(() -> shown(popup()).contains("尺码偏小"));
        tapText(popup(), "尺码偏小");
        tapText(apply, "提交申请");   // no size chosen
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择 儿童纯棉卫衣 需换货的颜色尺码", ShadowToast.getTextOfLatestToast());
        // Picking size 130 sets the ware to exchange to.
        tapText(apply, "130");
        tapText(apply, "提交申请");
        until(() -> shop.state().catalogue.getAsJsonArray("services").size() == 1);
        JsonObject service = shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject();
        // billType 2 marks an exchange, against 1 for a return.
        assertEquals(2, service.get("billType").getAsInt());
        // The line's toWare is the 130 variant picked in place of the 120 sent back.
        assertEquals("[{\"ware\":\"P300106120\",\"qty\":1,\"reason\":\"尺码偏小\",\"reasonCode\":\"R22\",\"toWare\":\"P300106130\"}]", service.get("lines").toString());
        // After submitting, the exchange service's detail opens, showing the before and after
        // sizes.
        String texts = waitShown(next(), "SV0001", "换后");
        assertTrue(texts, texts.contains("换货服务详情") && texts.contains("黄色\t\t120\t\t*1\t【换后：黄色\t\t130\t\t*1】"));
        AppStartTest.tap(centre.findViewById(R.id.returnchange));
        Activity records = next();
        tapText(records, "退换货记录");
        texts = waitShown(records, "服务单号：SV0001");
        assertTrue(texts, texts.contains("待审核\n换后：黄色 130 *1\n儿童纯棉卫衣"));
    }

    @Test
    public void returnIsGivenItsCourier() throws Exception {
        Activity detail = appliedReturnsDetail();
        waitShown(detail, "SV0001", "填写快递单号");
        tapText(detail, "填写快递单号");
        Activity courier = next();
        ((EditText) courier.findViewById(R.id.et_express_num)).setText("YT1234567890");
        tapText(courier, "提交");   // no courier chosen
        // The courier check runs at once on the screen, so the toast is read without waiting.
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        AppStartTest.tap(courier.findViewById(R.id.tv_company_name));
        until(() -> shown(popup()).contains("圆通速递"));
        tapText(popup(), "圆通速递");
        tapText(courier, "提交");
        until(courier::isFinishing);
        JsonObject service = shop.state().catalogue.getAsJsonArray("services").get(0).getAsJsonObject();
        assertEquals("圆通速递", service.get("transferName").getAsString());
        assertEquals("YT1234567890", service.get("transferNum").getAsString());
        ShoppingJobsTest.returnResult(detail, courier);
        // Back on the detail, the number, the courier and the 修改快递单号 action show in the service's
        // block.
        String texts = waitShown(detail, "YT1234567890");
        assertTrue(texts, texts.contains("SV0001\nYT1234567890\t\t圆通速递\n修改快递单号"));
    }

    /** The detail of the return that returnApplied applied, opened from its row in 退换货记录. */
    private Activity appliedReturnsDetail() throws Exception {
        // The service is seeded before the centre opens, so the records list has it. Tapping its
        // status text 待审核 opens its detail.
        returnApplied();
        Activity records = fromCentre(R.id.returnchange);
        tapText(records, "退换货记录");
        until(() -> shown(records).contains("服务单号：SV0001"));
        tapText(records, "待审核");
        return next();
    }
}
